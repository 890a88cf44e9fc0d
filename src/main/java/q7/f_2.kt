package q7

/** [b] completes a pigeon_newInstance call. */
class f_2(val b: (Result<Unit>) -> Unit)
