package runtime;

import o3.f_2;

/** Adds the names these callers use to {@link intrinsics.KotlinIntrinsics}. */
public class KotlinIntrinsics extends intrinsics.KotlinIntrinsics {
    public static void checkExpressionNotNull(String message, Object value) {
        f_2.h(message, value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        f_2.i(name, value);
    }

    public static void throwUninitialized(String name) {
        f_2.w0(name);
    }
}
