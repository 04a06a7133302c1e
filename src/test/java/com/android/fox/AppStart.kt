/*
 * Walks through the app's start and prints what a user would see instead of asserting it. It
 * prints the consent dialog's visible texts first, then agrees and prints the main screen's
 * visible texts together with the selected tab.
 */
package com.android.fox

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.fox.activity.MainActivity
import com.android.fox.activity.SplashActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The host's part in starting the app (README): launches SplashActivity, takes the consent
 * dialog's agree button and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

  /**
   * Collects the texts of shown TextViews depth-first in child order. A hidden view cuts off its
   * whole subtree, since isShown also checks the view's ancestors.
   */
  private fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun start() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val dialog = ShadowDialog.getLatestDialog()
    println("Consent dialog: " + shownTexts(dialog.window!!.decorView))
    dialog.findViewById<View>(R.id.privacy_agree).performClick()
    // The main screen is built from the intent the splash screen started, as a real launch would
    // be.
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    // Idling runs the posted tab and pager work, so the printed texts match the settled screen.
    shadowOf(Looper.getMainLooper()).idle()
    val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
    println("Main screen, tab " + tabs.selectedTabPosition + " selected: " + shownTexts(main.window.decorView))
  }
}
