package c.u.a.d

/** A media file, or a folder of them with their count. */
data class MediaFile(val path: String, val name: String, val size: Long, val count: Int)
