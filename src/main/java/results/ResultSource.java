/*
 * Writes the result or error code before the volatile complete flag, so a reader that sees
 * complete as true also sees the value.
 */
package results;

/** Completes the PendingResult of one call. */
public final class ResultSource {
    public final PendingResult pending = new PendingResult();

    public void setResult(Object result) {
        pending.result = result;
        pending.complete = true;
    }

    public void setError(int errorCode) {
        pending.errorCode = errorCode;
        pending.complete = true;
    }
}
