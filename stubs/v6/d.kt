// Stand-in for kotlinx.coroutines' Flow: t collects the flow into a collector.
package v6

interface d {
    suspend fun t(collector: e_2)
}
