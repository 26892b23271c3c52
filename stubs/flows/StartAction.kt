// Stand-in for an onStart action of kotlinx.coroutines' flows: run runs it on the collector.
package flows

import kotlinx.coroutines.flow.FlowCollector

fun interface StartAction {
    suspend fun run(collector: FlowCollector<Any?>)
}
