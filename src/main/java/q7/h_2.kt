package q7

/** [a] identifies a native object whose Dart strong reference is being removed. */
class h_2(val a: Long)
