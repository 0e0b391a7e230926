package unnamed;

/**
 * Kotlin's null-check intrinsics as AppUtils' library helpers call them (the served
 * kotlin-stdlib no longer exposes these two names).
 */
public class NullChecks {

    public static void throwParameterIsNull(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
