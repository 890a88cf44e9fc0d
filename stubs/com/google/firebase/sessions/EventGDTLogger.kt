// Stand-in for Firebase Sessions' transport logger, written from its callers: only the event encoder.
package com.google.firebase.sessions

import org.json.JSONObject

class EventGDTLogger {
    companion object {
        /** The event's fields as JSON, in UTF-8 bytes. */
        fun encode(logger: EventGDTLogger, event: SessionEvent): ByteArray = JSONObject()
            .put("event_type", event.eventType)
            .put("session_id", event.sessionId)
            .put("timestamp_us", event.timestampUs)
            .toString().toByteArray(Charsets.UTF_8)
    }
}
