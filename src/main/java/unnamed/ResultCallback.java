package unnamed;

/**
 * A callback for the success or failure of an action.
 */
public interface ResultCallback {
    /**
     * Only the outcome is reported; implementations receive no result data.
     */
    public void onSuccess();
    public void onFailure();
}
