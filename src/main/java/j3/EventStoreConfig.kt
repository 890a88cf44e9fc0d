package j3

/** [eventCleanUpAge]: the age in milliseconds after which events are cleaned up. */
class EventStoreConfig(val eventCleanUpAge: Long)
