package j3

/** [d]: the age in milliseconds after which events are cleaned up. */
class EventStoreConfig(val d: Long)
