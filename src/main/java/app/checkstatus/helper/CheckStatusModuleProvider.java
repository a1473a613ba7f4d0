package app.checkstatus.helper;

import app.checkstatus.request.CheckStatusRequest;

import d.a.b_2;
import d.a.d_2;

/**
 * Guards the module's request so a null never reaches the helper.
 */
public final class CheckStatusModuleProvider implements b_2<CheckStatusRequest> {

  public static CheckStatusRequest provideRequest(CheckStatusModule instance) {
    CheckStatusRequest request = instance.provideRequest();
    // Fails at once with this message if the module's provideRequest returns null.
    d_2.a(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
