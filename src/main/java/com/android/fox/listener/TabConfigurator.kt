/*
 * Builds each tab's custom view from tab_item, taking the title and the unselected icon from
 * MainActivity's lists by the tab's position.
 */
package com.android.fox.listener

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.android.fox.R
import com.android.fox.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Gives each tab its icon and title, unselected; MainActivity's tab listener marks the selected one. */
class TabConfigurator(private val activity: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    // The tab view is passed as parent only for layout params and is not attached. Setting
    // customView attaches it.
    val view = LayoutInflater.from(activity).inflate(R.layout.tab_item, tab.view, false)
    val text = view.findViewById<TextView>(R.id.tab_item_text)
    text.text = activity.tabTitles[position]
    text.setTextColor(activity.getColor(R.color.unselected_tab_text_color))
    // position indexes both lists, so tabTitles and unselectedIconIds need an entry for every
    // page.
    view.findViewById<ImageView>(R.id.tab_item_icon).setImageResource(activity.unselectedIconIds[position])
    tab.customView = view
  }
}
