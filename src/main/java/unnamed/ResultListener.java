package unnamed;

/**
 * Told by ResultFetchTask when a page of draws is stored, or when the fetch failed.
 */
public interface ResultListener {
    void onLoaded();

    void onError(int error);
}
