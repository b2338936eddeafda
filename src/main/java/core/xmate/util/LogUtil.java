/*
 * Holds one global debug flag; setDebug switches it, and it starts off.
 */
package core.xmate.util;

/** The DalneTro setup's debug switch for its logging. */
public class LogUtil {
    public static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
