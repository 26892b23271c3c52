// Stand-in for an onStart action of kotlinx.coroutines' flows: g runs it on the collector.
package z0

import v6.e_2

fun interface n_2 {
    suspend fun g(collector: e_2)
}
