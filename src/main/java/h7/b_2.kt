package h7

enum class b_2 { AUTHORIZE_FAILURE }
