/*
 * Bundles many unrelated callback interfaces into one class: each instance keeps a taskType code
 * and a target object, and each override casts target to the type it needs, so an instance only
 * works for the interface its taskType and target were built for. The methods apply, handle,
 * onFailure and every billing listener ignore taskType, while then, reply, onSuccess and execute
 * branch on it. Billing responses are turned into message objects and passed to a function target
 * through Completions.complete, and a user-choice billing event is sent out over a
 * BasicMessageChannel. The reply method turns Pigeon channel replies into FlutterError failures,
 * and execute runs SQLite maintenance on an event store inside transactions that commit only when
 * every statement finishes.
 */
package com.google.firebase.crashlytics.internal

import E0.Ranges
import K2.BasicMessageChannel
import K2.Callbacks
import N7.DeliveryLogger
import U6.Reply
import Y0.DroppedEventsReader
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetails
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.InAppMessageResult.InAppMessageResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.UserChoiceBillingListener
import com.android.billingclient.api.UserChoiceDetails
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.internal.ads.P0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import h7.AuthorizeFailure
import h7.AuthorizeFailureType
import i3.Uploader
import i3.WorkInitializer
import j3.SQLiteEventStore
import j7.AlternativeBillingTokenMessage
import j7.BillingConfigMessage
import j7.Completions
import j7.InAppMessageResultMessage
import j7.InAppMessageStatus
import j7.InAppPurchaseCallbackApi
import j7.ProductType
import j7.PurchasesResultMessage
import j7.ReplyHandler
import j7.ResultForwarder
import j7.Translator
import j7.UserChoiceDetailsMessage
import j7.UserChoiceProductMessage
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import n.NewInstanceErrors
import q7.FlutterError
import q7.NewInstanceCall
import q7.StrongReference

/**
 * Shared callback implementation; [taskType] selects which behaviour runs against [target].
 */
class b_2(
    val taskType: Int,
    val target: Any?
) : Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    SynchronizationGuard.CriticalSection<Any?>,
    UserChoiceBillingListener,
    AlternativeBillingOnlyReportingDetailsListener,
    BillingConfigResponseListener,
    InAppMessageResponseListener,
    PurchasesResponseListener,
    AcknowledgePurchaseResponseListener,
    ConsumeResponseListener,
    AlternativeBillingOnlyInformationDialogListener,
    AlternativeBillingOnlyAvailabilityListener,
    g1.Scaler,
    Reply<Any?> {

    /**
     * Target must be an EventGDTLogger and event a SessionEvent, otherwise the cast throws
     * ClassCastException; the encoded result is returned as is.
     */
    override fun apply(event: Any?): Any? {
        return EventGDTLogger.encode(target as EventGDTLogger, event as SessionEvent)
    }

    /**
     * taskType 1 passes the finished task to onReportSendComplete with a
     * SessionReportingCoordinator target; any other value casts target to CountDownLatch and hands
     * both to Utils.releaseLatch, returning whatever that call returns.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (taskType) {
            1 -> SessionReportingCoordinator.onReportSendComplete(target as SessionReportingCoordinator, task)
            else -> Utils.releaseLatch(target as CountDownLatch, task)
        }
    }

    // Scales the value by scale / 1e6 and clamps it to [0, limit - 1].
    override fun scale(value: Long): Long {
        // Scale and limit are read from the target on each call, so a change to either applies
        // from the next value onward.
        val provider = target as P0_2
        val scale = provider.scale
        val limit = provider.limit
        // The product is formed before dividing so small scales are not lost to integer
        // truncation. For example, value = 4 with scale 250,000 gives 1,000,000 / 1,000,000 = 1,
        // where dividing first would give 0. With limit 100, a result of 150 is clamped to 99.
        return Ranges.clamp(value * scale / 1000000L, 0L, limit - 1L)
    }

    /**
     * Runs with the provider once the deferred dependency is available and forwards it, together
     * with the target listener, to setupListener.
     */
    override fun handle(provider: Provider<Any?>) {
        RemoteConfigDeferredProxy.setupListener(target as CrashlyticsRemoteConfigListener, provider)
    }

    /**
     * Every failure is reported as AUTHORIZE_FAILURE whatever the exception type; the message can
     * be null when the exception carries none.
     */
    override fun onFailure(e: Exception) {
        val error = AuthorizeFailure(AuthorizeFailureType.AUTHORIZE_FAILURE, e.message, null)
        Callbacks.complete(target as (Any?) -> Unit, error)
    }

    /**
     * Only the translated BillingResult reaches the target function; this response carries no
     * other data.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        Completions.complete(Translator.toMessage(result), target as (Any?) -> Unit)
    }

    /**
     * Same pattern as the acknowledge response: the translated result alone completes the target
     * function.
     */
    override fun onAlternativeBillingOnlyAvailabilityResponse(result: BillingResult) {
        Completions.complete(Translator.toMessage(result), target as (Any?) -> Unit)
    }

    override fun onAlternativeBillingOnlyInformationDialogResponse(result: BillingResult) {
        Completions.complete(Translator.toMessage(result), target as (Any?) -> Unit)
    }

    /**
     * Wraps the translated result and the external transaction token into one message for the
     * target function.
     */
    override fun onAlternativeBillingOnlyTokenResponse(
        result: BillingResult,
        details: AlternativeBillingOnlyReportingDetails?
    ) {
        val billingResult = Translator.toMessage(result)
        // A null details object yields an empty token, so the target always gets a non-null string
        // and cannot tell missing details from an empty token.
        val token = details?.externalTransactionToken ?: ""
        val response = AlternativeBillingTokenMessage(billingResult, token)
        Completions.complete(response, target as (Any?) -> Unit)
    }

    override fun onBillingConfigResponse(result: BillingResult, config: BillingConfig?) {
        val billingResult = Translator.toMessage(result)
        // Same null rule as the token response: no config means an empty country code, not null.
        val country = config?.countryCode ?: ""
        val response = BillingConfigMessage(billingResult, country)
        Completions.complete(response, target as (Any?) -> Unit)
    }

    /**
     * purchaseToken is not forwarded; only the translated result completes the target.
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        Completions.complete(Translator.toMessage(result), target as (Any?) -> Unit)
    }

    override fun onInAppMessageResponse(inAppMessageResult: InAppMessageResult) {
        // Only SUBSCRIPTION_STATUS_UPDATED carries through; every other code the billing library
        // returns becomes NO_ACTION_NEEDED.
        val subStatus = when (inAppMessageResult.responseCode) {
            InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED -> InAppMessageStatus.SUBSCRIPTION_STATUS_UPDATED
            else -> InAppMessageStatus.NO_ACTION_NEEDED
        }
        // The purchase token is passed through unchanged and may be null when the library supplies
        // none.
        val response = InAppMessageResultMessage(subStatus, inAppMessageResult.purchaseToken)
        Completions.complete(response, target as (Any?) -> Unit)
    }

    /**
     * The response pairs the translated result with the translated purchase list, so the target
     * gets both in one message.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val billingResult = Translator.toMessage(result)
        val purchaseList = Translator.toMessages(list)
        val response = PurchasesResultMessage(billingResult, purchaseList)
        Completions.complete(response, target as (Any?) -> Unit)
    }

    override fun userSelectedAlternativeBilling(userChoiceDetails: UserChoiceDetails) {
        val originalExternalTransactionId = userChoiceDetails.originalExternalTransactionId
        val externalTransactionToken: String = userChoiceDetails.externalTransactionToken
        val products: List<UserChoiceDetails.Product> = userChoiceDetails.products
        // Capacity is preset to the product count, since exactly one message is added per product.
        val productList = ArrayList<UserChoiceProductMessage>(products.size)

        for (product in products) {
            val id: String = product.id
            val offerToken = product.offerToken
            val type: String = product.type
            // Only the exact string "subs" yields SUBS; "inapp", an empty string or any other
            // value yields INAPP.
            val productType = if (type == "inapp" || type != "subs") ProductType.INAPP else ProductType.SUBS
            productList.add(UserChoiceProductMessage(id, offerToken, productType))
        }

        // The transaction id, the product list and the token are passed in this order to match the
        // UserChoiceDetailsMessage constructor.
        val arg = UserChoiceDetailsMessage(originalExternalTransactionId, productList, externalTransactionToken)

        // The target must be the callback API object whose messenger carries the call to the Dart
        // side.
        val api = target as InAppPurchaseCallbackApi

        // The channel name, including the lower-case "a" in alternativeBilling, is the key the
        // message is delivered under; changing any character would stop it from reaching a handler
        // registered under this exact name.
        val channelName =
            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"
        val codec = InAppPurchaseCallbackApi.codec()
        // A new channel object is built on each call with the API's codec, so nothing is kept
        // between events.
        val channel = BasicMessageChannel(api.messenger, channelName, codec, null)

        // The single message is wrapped in a one-element list as the call's argument, and the
        // reply goes to a ReplyHandler that also holds the channel name.
        channel.send(listOf(arg), ReplyHandler(ResultForwarder(DeliveryLogger(2), 0), channelName, 2))
    }

    /**
     * A List reply with more than one element is read as code, message and details; a List of one
     * or zero elements does nothing; a non-List reply, such as null, is treated as a channel
     * failure. taskType 23 targets a StrongReference, while every other value targets a
     * NewInstanceCall and differs only in class name and channel.
     */
    override fun reply(o: Any?) {
        when (taskType) {
            23 -> {
                // The identifier is used only to make the log line name the reference that failed.
                val identifier = (target as StrongReference).identifier
                if (o is List<*>) {
                    if (o.size > 1) {
                        // Elements are cast directly, so a non-string code or message throws
                        // ClassCastException; details may be null.
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        Result.failure<Unit>(FlutterError(code, message, details))
                        // The error is reported by logging under the PigeonProxyApiRegistrar tag,
                        // with the identifier added.
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: " + identifier
                        )
                    }
                } else {
                    // A non-list reply means no answer came over the channel, so a fixed
                    // channel-error code is used with the channel name in the message and empty
                    // details.
                    Result.failure<Unit>(
                        FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    // Both failure paths log the same line, so the log alone does not show which
                    // kind of failure occurred.
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: " + identifier
                    )
                }
            }
            24 -> {
                // The completion taken from the target is what NewInstanceErrors.fail completes
                // for this class.
                val instance = (target as NewInstanceCall).completion
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        NewInstanceErrors.fail(FlutterError(code, message, details), "AndroidMessage", instance)
                    }
                } else {
                    // The channel error is passed as separate code, message and details strings
                    // rather than a prebuilt FlutterError, with "AndroidMessage" as the class
                    // name.
                    NewInstanceErrors.fail(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                        "",
                        "AndroidMessage",
                        instance
                    )
                }
            }
            25 -> {
                // Same handling as the AndroidMessage case, reporting the Certificate class and
                // its channel.
                val instance = (target as NewInstanceCall).completion
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        NewInstanceErrors.fail(FlutterError(code, message, details), "Certificate", instance)
                    }
                } else {
                    NewInstanceErrors.fail(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                        "",
                        "Certificate",
                        instance
                    )
                }
            }
            26 -> {
                // Same handling, reporting the ClientCertRequest class and its channel.
                val instance = (target as NewInstanceCall).completion
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        NewInstanceErrors.fail(FlutterError(code, message, details), "ClientCertRequest", instance)
                    }
                } else {
                    NewInstanceErrors.fail(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                        "",
                        "ClientCertRequest",
                        instance
                    )
                }
            }
            27 -> {
                // Same handling, reporting the ConsoleMessage class and its channel.
                val instance = (target as NewInstanceCall).completion
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        NewInstanceErrors.fail(FlutterError(code, message, details), "ConsoleMessage", instance)
                    }
                } else {
                    NewInstanceErrors.fail(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                        "",
                        "ConsoleMessage",
                        instance
                    )
                }
            }
            28 -> {
                // Same handling, reporting the CookieManager class and its channel.
                val instance = (target as NewInstanceCall).completion
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        NewInstanceErrors.fail(FlutterError(code, message, details), "CookieManager", instance)
                    }
                } else {
                    NewInstanceErrors.fail(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                        "",
                        "CookieManager",
                        instance
                    )
                }
            }
            else -> {
                // Every taskType not listed above lands here and reports CustomViewCallback, so an
                // unexpected code still needs a NewInstanceCall target.
                val instance = (target as NewInstanceCall).completion
                if (o is List<*>) {
                    if (o.size > 1) {
                        val code = o[0] as String
                        val message = o[1] as String
                        val details = o[2] as String?
                        NewInstanceErrors.fail(FlutterError(code, message, details), "CustomViewCallback", instance)
                    }
                } else {
                    NewInstanceErrors.fail(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                        "",
                        "CustomViewCallback",
                        instance
                    )
                }
            }
        }
    }

    override fun onSuccess(o: Any?) {
        // taskType 4 and any other value each expect a function of one value as the target.
        when (taskType) {
            // The success value is passed to the function unchanged, without being wrapped.
            4 -> (target as (Any?) -> Unit).invoke(o)
            else -> (target as (Any?) -> Unit).invoke(o)
        }
    }

    /**
     * Returns null for taskType 7 and the default branch, the metrics object for 8, and the count
     * of deleted rows for 9.
     */
    override fun execute(): Any? {
        return when (taskType) {
            // Clears dropped-event records and stores the metrics upload time.
            7 -> {
                // The event store is reached through the Uploader target rather than being the
                // target itself.
                val store = (target as Uploader).store
                val database = store.database()
                // Both statements run in one transaction so dropped-event records are never
                // cleared without the upload time also being stored.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock time is joined into the SQL text as a number literal, not bound as
                    // a parameter.
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time
                    ).execute()
                    // Marked successful only after both statements run; if either throws,
                    // endTransaction in the finally block rolls both back.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            // Loads the dropped-event counts into a metrics object.
            8 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetrics.newBuilder()
                // The same map and builder are shared across every row passed to the reader.
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                database.beginTransaction()
                try {
                    // Each row is handed to the DroppedEventsReader together with the shared map and
                    // builder. The resulting metrics are returned only after the transaction is
                    // marked successful.
                    val metrics = SQLiteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        DroppedEventsReader(6, store, map, builder)
                    )
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            // Records and deletes events older than the retention cutoff.
            9 -> {
                val store = target as SQLiteEventStore
                // For example, a clock time of 1,000,000 ms and a clean-up age of 600,000 ms give
                // a cutoff of 400,000; an event at 399,999 is removed, while one at exactly
                // 400,000 is kept because the test is strictly less than.
                val cutoff = store.clock.time - store.config.eventCleanUpAge
                val database = store.database()
                database.beginTransaction()
                try {
                    // The same argument array feeds both the count query and the delete, so both
                    // use one cutoff.
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // One row per transport name, each recorded as that many MESSAGE_TOO_OLD
                        // drops for that transport.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even when recording a drop
                        // throws.
                        cursor.close()
                    }
                    // Counting and deleting inside one transaction keeps the recorded drop counts
                    // in step with the rows removed; the delete's row count is returned.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            // Schedules an upload for every transport context that still has events.
            else -> {
                // Contexts are read from the store held in uploader.store, and uploads are scheduled
                // through uploader.scheduler.
                val uploader = target as WorkInitializer
                val database = uploader.store.database()
                database.beginTransaction()
                val contexts = try {
                    // The join with events keeps only contexts that have at least one stored
                    // event, and distinct stops a context with many events from appearing more
                    // than once.
                    val cursor = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                    val list = try {
                        val result = ArrayList<TransportContext>()
                        while (cursor.moveToNext()) {
                            val builder = TransportContext.builder()
                            builder.setBackendName(cursor.getString(1))
                            // The stored integer priority is mapped back to a Priority value
                            // through PriorityMapping.
                            builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                            val extras = cursor.getString(3)
                            // Extras are stored as Base64 text; a null column gives null extras
                            // instead of an empty array.
                            builder.setExtras(if (extras == null) null else Base64.decode(extras, Base64.DEFAULT))
                            result.add(builder.build())
                        }
                        result
                    } finally {
                        cursor.close()
                    }
                    // The read is committed only after every row has been built into a context.
                    database.setTransactionSuccessful()
                    list
                } finally {
                    database.endTransaction()
                }
                // Scheduling starts after endTransaction, so the transaction is not held open
                // while uploads are scheduled; each context is scheduled with the arguments 1 and
                // false.
                for (context in contexts) {
                    uploader.scheduler.schedule(context, 1, false)
                }
                null
            }
        }
    }
}
