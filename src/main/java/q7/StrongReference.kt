package q7

/** [identifier] identifies a native object whose Dart strong reference is being removed. */
class StrongReference(val identifier: Long)
