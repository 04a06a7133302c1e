package com.tab.config

import c.j.a.b.a

object AppConstants {
  /** The main screen's tabs: scan page, the two web pages, mine page */
  val tabTitles = listOf("文件", "记录", "商城", "我的")

  /** The web tabs' pages, on the app's server */
  val tabUrl get() = listOf(a.o("h5/record"), a.o("h5/shop"))

  val aboutUrl get() = a.o("h5/about")
}
