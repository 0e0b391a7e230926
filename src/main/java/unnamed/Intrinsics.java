package unnamed;

/**
 * The null-parameter failure of Kotlin 1.3's kotlin.jvm.internal.Intrinsics, which the served
 * kotlin-stdlib no longer makes public.
 */
public final class Intrinsics {

    public static void throwParameterIsNullException(String paramName) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        throw new IllegalArgumentException("Parameter specified as non-null is null: method "
                + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + paramName);
    }
}
