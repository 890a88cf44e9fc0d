package i3

/** The uploader; [i] is its event store. */
class h_2(val i: j3.h_2)
