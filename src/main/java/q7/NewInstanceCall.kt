package q7

/** [completion] completes a pigeon_newInstance call. */
class NewInstanceCall(val completion: (Result<Unit>) -> Unit)
