/*
 * Main screen: a TabLayout drives a ViewPager2 whose pages are a scan page, one WebFragment per
 * configured tab url, and a "mine" page. Swiping is off, so pages change only through tabs; a
 * selection listener recolours the tab text and swaps its icon. onCreate also fires one POST for a
 * server timestamp and logs the outcome, and permission results are passed on to the attached
 * fragments.
 */
package com.android.fox.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import c.j.a.b.AppServer
import c.j.c.a.b.ServerRequest
import com.android.fox.R
import com.android.fox.fragment.MineFragment
import com.android.fox.listener.TabConfigurator
import com.android.fox.web.WebFragment
import com.android.volley.Request
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.image.scanner.fragment.ScanFragment
import com.tab.config.AppConstants

class MainActivity: AppCompatActivity() {

  var tabLayout: TabLayout? = null
  var viewPager: ViewPager2? = null
  /**
   * The pager's item count comes from this list, so it sets how many pages exist.
   */
  val tabTitles = AppConstants.tabTitles
  /**
   * Built once in onCreate in order: scan, web pages, mine. The adapter indexes it by pager
   * position, so it must hold at least tabTitles.size entries.
   */
  val fragments = ArrayList<Fragment>()
  /**
   * Both icon lists are indexed by tab position and cover positions 0 to 3, in the same order as
   * fragments.
   */
  val selectedIconIds = listOf(R.drawable.file_selected, R.drawable.record_selected, R.drawable.shop_selected, R.drawable.mine_selected)
  val unselectedIconIds = listOf(R.drawable.file_unselected, R.drawable.record_unselected, R.drawable.shop_unselected, R.drawable.mine_unselected)

  companion object {
    // Position used when a tab callback receives a null tab.
    const val DEFAULT_POSITION = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)

    tabLayout = findViewById(R.id.tabLayout)
    viewPager = findViewById(R.id.viewPager)

    fragments.add(ScanFragment())
    // One web page per configured tab url
    AppConstants.tabUrl.forEach { url ->
        val newFragment = WebFragment()
        newFragment.url = url
        // Reassigned on each pass, so after the loop the shared value holds the last tab url; with
        // two urls it ends as the second.
        WebFragment.currentUrl = url
        fragments.add(newFragment)
    }
    fragments.add(MineFragment().apply {
        arguments = Bundle()
    })

    // Swipe input is disabled, so only tab selection moves the pager.
    viewPager?.isUserInputEnabled = false
    viewPager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
    // createFragment hands back the prebuilt instances rather than new ones, so each page keeps
    // the url set above.
    viewPager?.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return tabTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
    tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val position = tab?.position ?: DEFAULT_POSITION
            tab?.customView?.let {
                val text = it.findViewById<TextView>(R.id.tab_item_text)
                val icon = it.findViewById<ImageView>(R.id.tab_item_icon)
                text.setTextColor(getColor(R.color.selected_tab_text_color))
                icon.setImageDrawable(getDrawable(selectedIconIds[position]))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val position = tab?.position ?: DEFAULT_POSITION
            tab?.customView?.let {
                val text = it.findViewById<TextView>(R.id.tab_item_text)
                val icon = it.findViewById<ImageView>(R.id.tab_item_icon)
                text.setTextColor(getColor(R.color.unselected_tab_text_color))
                icon.setImageDrawable(getDrawable(unselectedIconIds[position]))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    })

    val layout = tabLayout
    val pager = viewPager
    if (layout != null && pager != null) {
      // The mediator ties tab selection to pager pages and calls TabConfigurator for each tab it
      // creates; it is attached only when both views were found.
      TabLayoutMediator(layout, pager, TabConfigurator(this)).attach()
    }

    // Requests the server timestamp; the result is only logged
    val url = AppServer.url("tool-appbase-service/open/common/getTimeStamp/190300/64")
    val networkRequest = ServerRequest()
    networkRequest.method = Request.Method.POST
    networkRequest.url = url
    // ResponseLogger receives the success or failure callback.
    networkRequest.send(ResponseLogger())
  }

  /**
   * Results are forwarded to every fragment currently in the support fragment manager, which
   * includes the pager's pages, so a page can see the permission result.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    val fragmentList = supportFragmentManager.fragments
    for (fragment in fragmentList) {
      fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }
}
