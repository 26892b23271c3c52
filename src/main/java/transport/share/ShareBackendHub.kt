/*
 * Packs several unrelated jobs into one class: the constructor decides what the untyped fields
 * first and second hold, and each method casts them to the types it needs. encode needs the buffer
 * pair from kind 6. getBackendFactory needs a Context in first and caches its backend map in
 * second. onMethodCall needs a Share and a ShareSuccessManager. get needs an InstanceFactory and a
 * MergedProvider. collect branches on kind, chaining to another hub held in first. A method called
 * on an instance built for another purpose fails on its casts.
 */
package transport.share

import dev.fluttercommunity.plus.share.Share
import dev.fluttercommunity.plus.share.ShareSuccessManager
import call.MethodCall
import channel.MethodResult
import messaging.EventSink
import flows.AbortFlowException
import flows.DistinctCollector
import flows.Equivalence
import flows.Predicate
import flows.SafeCollector
import flows.StartAction
import flows.TakeWhileCollector
import android.content.Context
import android.os.BaseBundle
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import app.quirks.DeviceQuirks
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.CreationContextFactory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import inject.InstanceFactory
import inject.MergedProvider
import inject.Provider
import media.EventMessage
import reports.ReportCallback
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject

class ShareBackendHub : Flow<Any?>, EventSink, Provider {
    /**
     * Fixed by the constructor; only collect branches on it, treating 2 and 3 specially and every
     * other value as the take-while case.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(share: Share?, manager: ShareSuccessManager) {
        kind = 7
        first = share
        second = manager
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                // The DataOutputStream in second wraps this same stream, so bytes written through
                // it end up in the buffer that encode returns; 512 is only the starting capacity.
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }
        }
    }

    constructor(name: String?) {
        kind = 0
        // The cast is to a nullable type, so a null lookup result is stored as null.
        first = DeviceQuirks.instance.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        second = MergedProvider(12, name)
    }

    constructor(context: Context?) {
        kind = 8
        second = null
        first = context
    }

    /**
     * Sends a four-key JSON object to the ReportCallback in first, using second as the "random"
     * value; org.json drops keys whose value is null, and if building the object throws
     * JSONException, nothing is reported.
     */
    fun report(success: Boolean, code: JSONObject?, status: String?) {
        try {
            (first as ReportCallback).onReport(JSONObject().put("success", success).put("random", second as String?).put("code", code).put("status", status))
        } catch (e: JSONException) { }
    }

    /**
     * Layout: schemeIdUri, a zero byte, value (empty when null), a zero byte, durationMs and id as
     * 8-byte big-endian longs, then messageData. For schemeIdUri="ab", value=null and 4 bytes of
     * messageData that is 2+1+0+1+8+8+4 = 24 bytes.
     * writeBytes keeps only the low byte of each char.
     */
    fun encode(message: EventMessage): ByteArray {
        val output = second as DataOutputStream
        val buffer = first as ByteArrayOutputStream

        // Clearing the shared buffer first makes each result hold only this message; calls on one
        // instance must not overlap, because they write to the same stream.
        buffer.reset()
        try {
            output.writeBytes(message.schemeIdUri)
            output.writeByte(0)
            // A null value becomes an empty string, so the zero separator after it is still
            // written.
            output.writeBytes(message.value ?: "")
            output.writeByte(0)
            output.writeLong(message.durationMs)
            output.writeLong(message.id)
            output.write(message.messageData)
            output.flush()

            return buffer.toByteArray()
        } catch (e: java.io.IOException) {
            // The streams only write to memory; any IOException is rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    fun getBackendFactory(name: String): com.google.android.datatransport.cct.CctBackendFactory? {
        // A null second means the map has not been built yet. The first call reads the metadata
        // and caches the result, an empty map on failure included, so later calls never read the
        // metadata again.
        if (second as Map<*, *>? == null) {
            val context = first as Context
            // Backends are declared as "backend:<name>" metadata entries on the discovery service.
            try {
                val pm = context.getPackageManager()
                if (pm == null) {
                    android.util.Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val si = pm.getServiceInfo(android.content.ComponentName(context, com.google.android.datatransport.runtime.backends.TransportBackendDiscovery::class.java), android.content.pm.PackageManager.GET_META_DATA)
                    if (si != null) {
                        si.metaData as BaseBundle?
                    } else {
                        android.util.Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                android.util.Log.w("BackendRegistry", "Application info not found.")
                null
            }.let {
                if (it == null) {
                    android.util.Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                    Collections.emptyMap<String, String>()
                } else {
                    val backendProviders = hashMapOf<String, String>()
                    for (key in it.keySet()) {
                        val rawValue = it.get(key)
                        // Only string values under keys starting with "backend:" count. The value
                        // is split on commas and each trimmed piece maps to the key minus its
                        // 8-character prefix. For example, "backend:Foo" with value " a, ,b" gives
                        // a→Foo and b→Foo, and the blank piece is skipped. If two keys list the
                        // same name, the later one in keySet order wins.
                        if (rawValue is String && key.startsWith("backend:")) {
                            for (s in rawValue.split(",")) {
                                val s2 = s.trim()
                                if (s2.isNotEmpty()) {
                                    backendProviders[s2] = key.substring(8)
                                }
                            }
                        }
                    }

                    backendProviders
                }
            }.also { second = it }
        }

        // Unknown names give null. A known name gives a new instance on each call, made through
        // the class's no-argument constructor, and any of the listed reflection failures is logged
        // and turned into null.
        return ((second as Map<*, *>)[name] as String?).let { className ->
            if (className == null) {
                null
            } else {
                return try {
                    Class.forName(className).asSubclass(com.google.android.datatransport.cct.CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
                } catch (e: ClassNotFoundException) {
                    android.util.Log.w("BackendRegistry", "Class $className is not found.", e)
                    null
                } catch (e: IllegalAccessException) {
                    android.util.Log.w("BackendRegistry", "Could not instantiate $className.", e)
                    null
                } catch (e: InstantiationException) {
                    android.util.Log.w("BackendRegistry", "Could not instantiate $className.", e)
                    null
                } catch (e: NoSuchMethodException) {
                    android.util.Log.w("BackendRegistry", "Could not instantiate $className", e)
                    null
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    android.util.Log.w("BackendRegistry", "Could not instantiate $className", e)
                    null
                }
            }
        }
    }

    /**
     * Builds a new registry on every call from the Context held by the factory and the delegate
     * produced by the merged provider.
     */
    override fun get(): Any? {
        val context = (first as InstanceFactory).instance as Context
        val delegate = (second as MergedProvider).get()
        return MetadataBackendRegistry(context, delegate as CreationContextFactory)
    }

    /**
     * Arguments that are not a map throw before the manager is touched. If the manager was idle,
     * compareAndSet claims it. If it was busy, the earlier pending result is first answered with
     * the unavailable string, so that caller is not left waiting. In both cases result is then
     * stored as pending.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val manager = second as ShareSuccessManager
        val arguments = call.arguments
        if (arguments !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        } else if (manager.idle.compareAndSet(true, false)) {
            SharePlusPendingIntent.chosenTarget = ""
            manager.idle.set(false)
            manager.pendingResult = result
        } else {
            manager.pendingResult?.success("dev.fluttercommunity.plus/share/unavailable")
            SharePlusPendingIntent.chosenTarget = ""
            manager.idle.set(false)
            manager.pendingResult = result
        }

        try {
            if ((call.method as String?) == "share") {
                @Suppress("UNCHECKED_CAST")
                (first as Share).share(arguments as Map<String, Any>)
            } else {
                // Any method other than "share" is answered through result.notImplemented().
                result.notImplemented()
            }
        } catch (e: Throwable) {
            // Any failure puts the manager back to idle and drops the pending result before
            // reporting, so the next call takes the compareAndSet path again.
            manager.idle.set(true)
            manager.pendingResult = null
            result.error("Share failed", e.message, e)
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> {
                // Runs the start action through a safe collector, then collects the upstream flow.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (first as StartAction).run(safeCollector)
                } finally {
                    // Runs in finally, so the safe collector is released even when the start
                    // action throws, and the upstream flow is then not collected.
                    safeCollector.release()
                }
                (second as Flow<Any?>).collect(collector)
            }

            // A fresh Ref.ObjectRef is made for each collect call, so whatever the distinct
            // collector keeps in it is not shared between collections.
            3 -> {
                (first as ShareBackendHub).collect(DistinctCollector(Ref.ObjectRef(), collector, second as Equivalence))
            }

            else -> {
                // Any kind other than 2 or 3 lands here; first must be another hub and second a
                // Predicate.
                val whileCollector = TakeWhileCollector(second as Predicate, collector)
                try {
                    (first as ShareBackendHub).collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // An abort raised by this collector ends collection normally.
                    if (e.owner !== whileCollector) {
                        throw e
                    }
                    // After an own abort is swallowed, this still throws if the coroutine was
                    // cancelled meanwhile.
                    coroutineContext.ensureActive()
                }
            }
        }
    }
}
