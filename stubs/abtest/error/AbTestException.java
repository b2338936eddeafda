// Stand-in for the A/B client's request error (abtest.error.AbTestException).
package abtest.error;

public class AbTestException extends Exception {
    public AbTestException(String message) {
        super(message);
    }
}
