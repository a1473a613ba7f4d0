// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): no Firebase project here; hands out one fixed push token.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  /**
   * Never null here; the library's token can be null until generated.
   */
  public String getToken() {
    return "stand-in-fcm-token";
  }
}
