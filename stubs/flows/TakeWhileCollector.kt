// Stand-in for kotlinx.coroutines' takeWhile collector: passes values on while the predicate
// holds, then aborts the flow with itself as owner.
package flows

import kotlinx.coroutines.flow.FlowCollector

class TakeWhileCollector(private val predicate: Predicate, private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (!predicate.test(value)) {
            throw AbortFlowException(this)
        }
        collector.emit(value)
    }
}
