/*
 * Robolectric tests of the user flows: privacy consent on the splash screen, the main screen's
 * tabs and the settings rows. Consent lives in the "sp_data" preferences under "agree".
 * Robolectric resets app state between tests, so each test starts with no consent stored.
 */
package com.android.fox

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.fox.activity.CommonWebActivity2
import com.android.fox.activity.MainActivity
import com.android.fox.activity.SettingActivity
import com.android.fox.activity.SplashActivity
import com.android.fox.dialog.PrivacyDialog
import com.android.fox.web.WebFragment
import com.google.android.material.tabs.TabLayout
import com.tab.config.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
  /**
   * A getter, so every read goes to the preferences of the current test's application.
   */
  private val prefs get() = app.getSharedPreferences("sp_data", Context.MODE_PRIVATE)

  private fun startMain(): Pair<MainActivity, TabLayout> {
    // setup takes the activity through create, start and resume until it is visible, so the tab
    // layout is built.
    val main = buildActivity(MainActivity::class.java).setup().get()
    return main to main.findViewById(R.id.tabLayout)
  }

  private fun select(tabs: TabLayout, position: Int) {
    tabs.getTabAt(position)!!.select()
    // Selecting a tab posts pager and tab-listener work to the main looper. Idling runs that work,
    // so the page, colours and icons are settled before the asserts.
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun firstStartAsksConsentAndDisagreeClosesWithNothingStored() {
    val splash = buildActivity(SplashActivity::class.java).setup().get()
    // A first start has no stored consent, so the splash screen must show the dialog.
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog is PrivacyDialog && dialog.isShowing)
    dialog.findViewById<View>(R.id.privacy_disagree).performClick()
    // Disagree must close the splash screen, store nothing and open no other screen.
    assertTrue(splash.isFinishing)
    assertFalse(prefs.contains("agree"))
    assertNull(shadowOf(app).nextStartedActivity)
  }

  @Test
  fun agreeIsRememberedAndLaterStartsGoStraightToTheMainScreen() {
    val splash = buildActivity(SplashActivity::class.java).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacy_agree).performClick()
    // Agree stores true and moves on to MainActivity.
    assertTrue(prefs.getBoolean("agree", false))
    assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

    val again = buildActivity(SplashActivity::class.java).setup().get()
    // The second start finds the stored consent and shows no new dialog, so only the first dialog
    // was ever shown. It goes straight to MainActivity and finishes.
    assertEquals(1, ShadowDialog.getShownDialogs().size)
    assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    assertTrue(again.isFinishing)
  }

  @Test
  fun mainScreenTabsShowTheirPagesAndSwapIconAndColour() {
    val (main, tabs) = startMain()
    // Each tab's custom view shows its title from AppConstants, in order.
    assertEquals(AppConstants.tabTitles, (0 until tabs.tabCount).map { text(tabs, it).text.toString() })
    assertEquals(0, tabs.selectedTabPosition)
    assertLooks(main, tabs, 0, true)
    // Tab 2 is checked before and after the selection to prove that the selected colour and icon
    // swap over.
    assertLooks(main, tabs, 2, false)

    select(tabs, 2)
    assertEquals(2, main.viewPager!!.currentItem)
    // ViewPager2's fragment adapter tags pages "f" plus the item id, which is the position by
    // default, so f2 is tab 2's page.
    val page = main.supportFragmentManager.findFragmentByTag("f2") as WebFragment
    assertTrue(page.isResumed)
    // Tab 2 shows tabUrl[1] because tab 1 holds the first web page.
    assertEquals(AppConstants.tabUrl[1], page.url)
    assertLooks(main, tabs, 0, false)
    assertLooks(main, tabs, 2, true)
  }

  private fun text(tabs: TabLayout, i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_item_text)

  /**
   * Compares the text's colour and the icon drawable's source resource with the list for the
   * expected state.
   */
  private fun assertLooks(main: MainActivity, tabs: TabLayout, i: Int, selected: Boolean) {
    val color = if (selected) R.color.selected_tab_text_color else R.color.unselected_tab_text_color
    assertEquals(main.getColor(color), text(tabs, i).currentTextColor)
    val icon = tabs.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.tab_item_icon).drawable
    val icons = if (selected) main.selectedIconIds else main.unselectedIconIds
    assertEquals(icons[i], shadowOf(icon).createdFromResId)
  }

  @Test
  fun minePageOpensSettingsWhoseRowsWork() {
    val (main, tabs) = startMain()
    select(tabs, 3)
    main.supportFragmentManager.findFragmentByTag("f3")!!.requireView().findViewById<View>(R.id.setting_entry).performClick()
    // The click only records an intent. Building SettingActivity from that intent runs the real
    // settings screen.
    val settings = buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

    settings.findViewById<View>(R.id.about_us_layout).performClick()
    val about = shadowOf(settings).nextStartedActivity
    assertEquals(CommonWebActivity2::class.java.name, about.component!!.className)
    assertEquals(AppConstants.aboutUrl, about.getStringExtra("url"))

    settings.findViewById<View>(R.id.version_info_layout).performClick()
    // The test build's version name is 1.0.0, shown after a v.
    assertEquals("v1.0.0", ShadowToast.getTextOfLatestToast())

    // commit rather than apply, so the key is stored before the click removes it.
    prefs.edit().putBoolean("agree", true).commit()
    settings.findViewById<View>(R.id.log_off_layout).performClick()
    // Log off removes the key instead of writing false, and finishAffinity finishes the settings
    // screen.
    assertFalse(prefs.contains("agree"))
    assertTrue(settings.isFinishing)
  }
}
