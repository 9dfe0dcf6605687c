package o3

import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Kotlin's null checks, equality, the uninitialised-property throw and runBlocking, under the name the callers use. */
object f_2 {
    /** The expression named by [message] must not be null. */
    @JvmStatic
    fun h(message: String, value: Any?) = Intrinsics.checkNotNullExpressionValue(value, message)

    /** The parameter [name] must not be null. */
    @JvmStatic
    fun i(name: String, value: Any?) = Intrinsics.checkNotNullParameter(value, name)

    /** Throws for a lateinit property read before it was set. */
    @JvmStatic
    fun w0(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

    @JvmStatic
    fun f(value: Any?) = Intrinsics.checkNotNull(value)

    @JvmStatic
    fun a(first: Any?, second: Any?): Boolean = first == second

    /** Runs a suspend task to its end, blocking the calling thread. */
    @JvmStatic
    fun <T> q0(task: suspend CoroutineScope.() -> T): T = runBlocking(block = task)
}
