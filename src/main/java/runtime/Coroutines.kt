@file:JvmName("Coroutines")

package runtime

import kotlinx.coroutines.CoroutineScope

/**
 * kotlinx.coroutines.runBlocking for the Java callers: it declares InterruptedException, which their
 * click and dialog listeners can't throw.
 */
fun <T> runBlocking(task: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = task)
