package unnamed;

/**
 * A library's name and version as Firebase reports it (com.google.firebase.platforminfo's
 * LibraryVersion, which is not public).
 */
public abstract class VersionInfo {
}
