/*
 * Hands out the module's request and throws if it is null, so the helper is never built around a
 * null request.
 */
package app.checkstatus.helper;

import app.checkstatus.request.CheckStatusRequest;

import dagger.internal.Preconditions;

public final class CheckStatusModuleProvider {

  public static CheckStatusRequest provideRequest(CheckStatusModule instance) {
    CheckStatusRequest request = instance.provideRequest();
    Preconditions.checkNotNull(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
