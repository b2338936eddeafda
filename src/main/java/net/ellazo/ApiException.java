/*
 * Checked exception that API calls throw when a request or its response fails.
 */
package net.ellazo;

public class ApiException extends Exception {

    /** The server's error code, or -1 when there is none. */
    public int mErr = -1;

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    /**
     * Only this constructor stores a server error code; every other constructor leaves mErr at -1.
     */
    public ApiException(String message, int err) {
        super(message);
        mErr = err;
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
