package intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import o3.f_2;

/** The Kotlin runtime checks under their full names; each delegates to {@link f_2}. */
public class KotlinIntrinsics {
    public static boolean areEqual(Object first, Object second) {
        return f_2.a(first, second);
    }

    public static void checkNotNull(Object value) {
        f_2.f(value);
    }

    public static void checkNotNullExpressionValue(String message, Object value) {
        f_2.h(message, value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        f_2.i(name, value);
    }

    public static void throwUninitializedProperty(String name) {
        f_2.w0(name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        f_2.w0(name);
    }

    public static <T> T runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> task) {
        return f_2.q0(task);
    }
}
