/*
 * Immutable pair of a library name and a version string, both required to be non-null. Equality,
 * hashing and the text form are all built from the two fields.
 */
package unnamed;

public final class LibraryVersion extends VersionInfo {
    public final String libraryName;
    public final String version;

    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (o instanceof VersionInfo) {
            VersionInfo libraryVersion = (VersionInfo) o;
            // Two objects are equal only when both the names and the versions match as strings.
            if (!this.libraryName.equals(((LibraryVersion) libraryVersion).libraryName) || !this.version.equals(((LibraryVersion) libraryVersion).version)) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    public LibraryVersion(String libraryName, String version) {
        // A null name is reported before the version is checked, each with a message naming the
        // field.
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    public final int hashCode() {
        // Mixes the name hash into the version hash with the multiplier 1000003, so equal pairs
        // always give equal hashes, matching equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{");
        sb.append("libraryName=");
        sb.append(this.libraryName);
        sb.append(", ");
        sb.append("version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }
}
