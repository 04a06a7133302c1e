package com.android.fox

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app: Application get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until the condition holds, for work that other threads hand back to it. */
fun idleUntil(condition: () -> Boolean) {
  val end = System.currentTimeMillis() + 10_000
  while (!condition() && System.currentTimeMillis() < end) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(20)
  }
  assertTrue("timed out", condition())
}
