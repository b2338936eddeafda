/*
 * Exception that carries a numeric server error code in mErr, with helpers that test a throwable
 * or this instance against specific codes.
 */
package app.action;

import net.ellazo.ApiException;

public class ActionException extends ApiException {

  /**
   * Set to -1 when the exception is built without a code.
   */
  public final int mErr;

  public ActionException(String detailMessage) {
    super(detailMessage);
    mErr = -1;
  }

  public static boolean isErr(Throwable throwable, int err) {
    return throwable instanceof ActionException &&
        err == ((ActionException) throwable).mErr;
  }

  public boolean isEventExpired() {
    return 10001 == mErr;
  }

  public boolean isDuplicatedClaim() {
    return 10010 == mErr;
  }

  public ActionException(String detailMessage, int err) {
    super(detailMessage, err);
    mErr = err;
  }
}
