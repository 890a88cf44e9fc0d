package com.google.android.gms.internal.ads

/** Holds the scale [e] (millionths) and the limit [j] that b_2.g applies. */
class P0_2(val e: Long, val j: Long)
