// Stand-in for kotlinx.coroutines' AbortFlowException: owner is the collector that aborted.
package flows

/**
 * This extends RuntimeException directly, while kotlinx.coroutines' AbortFlowException is a
 * CancellationException.
 */
class AbortFlowException(@JvmField val owner: Any) : RuntimeException("Flow was aborted, no more elements needed")
