/*
 * Creates a new AparaAppInitializeRequest per call; AppComponentImpl.get() calls create() before
 * injecting members.
 */
package com.mirovel.android.apara.config;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<AparaAppInitializeRequest> {
  @Override
  public AparaAppInitializeRequest get() {
    return create();
  }

  public static AparaAppInitializeRequest create() {
    return new AparaAppInitializeRequest();
  }
}
