package com.mirovel.android.apara.config;

import dagger.internal.Factory;

/**
 * Each call yields a new request with no members injected; the component fills them in afterwards.
 */
public final class SettingsFactory implements Factory<AppInitializeRequest> {
  @Override
  public AppInitializeRequest get() {
    return create();
  }

  public static AppInitializeRequest create() {
    return new AppInitializeRequest();
  }
}
