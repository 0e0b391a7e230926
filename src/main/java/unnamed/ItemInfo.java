/*
 * Read-only accessors for an item's title, author, duration, URL and description.
 */
package unnamed;

public interface ItemInfo {

    String getTitle();

    String getAuthor();

    long getDuration();

    String getUrl();

    String getDescription();
}
