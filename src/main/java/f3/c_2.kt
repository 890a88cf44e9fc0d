package f3

/** Why events were dropped, stored by ordinal. */
enum class c_2 { REASON_UNKNOWN, MESSAGE_TOO_OLD }
