package c.u.a.i

import java.util.Locale

object FileSizeFormatter {
  private val units = arrayOf("B", "KB", "MB", "GB")

  /** The size as people read it: 512B, 1.50KB, 2.00MB. */
  fun format(size: Long): String {
    var value = size.toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
      value /= 1024
      unit++
    }
    return if (unit == 0) "${size}B" else String.format(Locale.US, "%.2f%s", value, units[unit])
  }
}
