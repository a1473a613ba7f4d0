/*
 * VERIFY is the only mode this enum offers.
 */
package app.collect.auth;

/**
 * How the user's session is authorised (ServiceConfig.getAuthMode).
 */
public enum LoginMode {
    VERIFY
}
