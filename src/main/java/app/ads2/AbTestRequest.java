/*
 * Starts an A/B request; the call takes and returns nothing.
 */
package app.ads2;

/** An A/B request that can be started. */
public interface AbTestRequest {
    void startRequest();
}
