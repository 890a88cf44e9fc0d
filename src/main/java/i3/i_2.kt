package i3

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler

/** [b] is the event store, [c] the upload scheduler. */
class i_2(val b: j3.h_2, val c: WorkScheduler)
