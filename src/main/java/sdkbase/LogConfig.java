/*
 * Two mutable static fields shared across the process; they are null and false until something
 * sets them.
 */
package sdkbase;

/** The DalneTro setup's log tag and switch, read by logging.LogHelper. */
public class LogConfig {
    public static String tag;
    public static boolean enabled;
}
