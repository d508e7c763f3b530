package com.free.music.lite.business.error;

/**
 * A track's stream could not be resolved.
 */
public class ResolveException extends Exception {

    public ResolveException(String message) {
        super(message);
    }

    public ResolveException(String message, Throwable cause) {
        super(message, cause);
    }
}
