package com.google.android.gms.internal.ads

/** Holds the [scale] (millionths) and the [limit] that b_2.scale applies. */
class P0_2(val scale: Long, val limit: Long)
