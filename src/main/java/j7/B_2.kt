package j7

enum class B_2 { INAPP, SUBS }
