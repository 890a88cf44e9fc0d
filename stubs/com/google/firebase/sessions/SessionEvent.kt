// Stand-in for Firebase Sessions' event, written from its callers: the few fields that are encoded.
package com.google.firebase.sessions

data class SessionEvent(val eventType: String, val sessionId: String, val timestampUs: Long)
