package e0

typealias a_2 = (Any?) -> Unit
