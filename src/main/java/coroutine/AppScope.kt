/*
 * Provides one process-wide coroutine scope whose work runs on the IO dispatcher; the supervisor
 * job keeps a failing child from cancelling the others.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Application-wide scope of the network library's requests.
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    val scope: CoroutineScope get() = this
}

typealias AppCoroutineScope = AppScope
