// Stand-in for kotlinx.coroutines' ensureActive: without a Job in the context there is nothing to
// check, and this stand-in knows of no Job.
package s6

import kotlin.coroutines.CoroutineContext

object t_2 {
    @JvmStatic
    fun a(context: CoroutineContext) {
    }
}
