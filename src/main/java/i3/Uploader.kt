package i3

/** The uploader and its event [store]. */
class Uploader(val store: j3.SQLiteEventStore)
