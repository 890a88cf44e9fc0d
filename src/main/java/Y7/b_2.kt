package Y7

typealias b_2 = (Any?) -> Unit
