package net.ellazo;

/**
 * Thrown by fetch for an unsuccessful status, a missing or empty body, or content that cannot be
 * parsed.
 */
public class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
