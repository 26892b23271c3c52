// Stand-in for kotlinx.coroutines' distinctUntilChanged collector: passes a value on unless it is
// equivalent to the previous one kept in previous.element.
package flows

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DistinctCollector(private val previous: Ref.ObjectRef<Any?>, private val collector: FlowCollector<Any?>, private val equivalent: Equivalence) : FlowCollector<Any?> {
    private var started = false

    override suspend fun emit(value: Any?) {
        if (started && equivalent.areEquivalent(previous.element, value)) {
            return
        }
        started = true
        previous.element = value
        collector.emit(value)
    }
}
