/*
 * Adapts AparaModuleFactory.createStorage to a Dagger Factory of ContextResources, pulling the
 * Context from its provider on each get(). It caches nothing itself; CoreComponentImpl wraps it in
 * DoubleCheck so storage is made once per component.
 */
package com.mirovel.android.apara.config;

import android.content.Context;

import app.config.ContextResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionStoreProvider implements Factory<ContextResources> {
  private final AparaModuleFactory module;

  private final Provider<Context> contextProvider;

  public SessionStoreProvider(
      AparaModuleFactory module,
      Provider<Context> contextProvider
  ) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextResources get() {
    return proxyProvideSessionStore(module, contextProvider.get());
  }

  public static SessionStoreProvider create(AparaModuleFactory module,
      Provider<Context> contextProvider) {
    return new SessionStoreProvider(module, contextProvider);
  }

  public static ContextResources proxyProvideSessionStore(AparaModuleFactory instance,
      Context context) {
    // A null from createStorage becomes a NullPointerException carrying this message instead of
    // reaching callers.
    return Preconditions
        .checkNotNull(instance.createStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
