package i3

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler

/** The event [store] and the upload [scheduler]. */
class WorkInitializer(val store: j3.SQLiteEventStore, val scheduler: WorkScheduler)
