package results;

/** The outcome of one call to the service, filled in by its ResultSource when the answer comes. */
public final class PendingResult {
    volatile boolean complete;
    Object result;
    Integer errorCode;

    public boolean isComplete() {
        return complete;
    }

    /** The answer, or null while there is none or the call failed. */
    public Object getResult() {
        return result;
    }

    /** The service's error code when the call failed, else null. */
    public Integer getErrorCode() {
        return errorCode;
    }
}
