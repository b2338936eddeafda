package framework.host;

/**
 * Told of the back key before the activity handles it.
 */
public interface BackKeyListener {
    /** @return true to consume the key. */
    boolean onBackKey();
}
