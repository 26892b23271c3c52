// Stand-in for kotlinx.coroutines' FlowCollector: receives each value of a flow.
package v6

interface e_2 {
    suspend fun emit(value: Any?)
}
