// Stand-in for kotlinx.coroutines' AbortFlowException: a is the collector that aborted.
package w6

class a_2(@JvmField val a: Any) : RuntimeException("Flow was aborted, no more elements needed")
