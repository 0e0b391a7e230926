package unnamed;

/**
 * Marker parameter of Kotlin's synthetic default-argument constructors (kotlin.jvm.internal's
 * DefaultConstructorMarker, which Java code cannot name).
 */
public final class DefaultConstructorMarker {
}
