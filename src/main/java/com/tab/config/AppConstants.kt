package com.tab.config

import c.j.a.b.AppServer

object AppConstants {
  /** The main screen's tabs: scan page, the two web pages, mine page */
  val tabTitles = listOf("文件", "记录", "商城", "我的")

  /** The web tabs' pages, on the app's server */
  val tabUrl get() = listOf(AppServer.url("h5/record"), AppServer.url("h5/shop"))

  val aboutUrl get() = AppServer.url("h5/about")
}
