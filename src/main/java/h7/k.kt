package h7

/** Completion of a waiting Dart call. */
typealias k = (Any?) -> Unit
