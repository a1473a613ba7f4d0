package app.core.module.common.cloud.http;

/** Injected into requests beside the decoders; carries no headers of its own. */
public final class Headers {
}
