package unnamed;

/**
 * The app's Firebase sender metadata handed to the topic worker (firebase-iid's Metadata, which is
 * not public).
 */
public class Metadata {
}
