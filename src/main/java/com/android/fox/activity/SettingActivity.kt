/*
 * Settings screen that gives each of three rows (about us, version info, log off) its own click
 * listener.
 */
package com.android.fox.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.fox.R
import com.android.fox.listener.AboutUsClickListener
import com.android.fox.listener.LogOffClickListener
import com.android.fox.listener.VersionInfoClickListener

class SettingActivity: AppCompatActivity() {
  companion object {
    const val INITIAL_VALUE = 0
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_setting)

    // Each listener receives this activity, so it can use it as its context.
    findViewById<View>(R.id.about_us_layout).setOnClickListener(AboutUsClickListener(this))
    findViewById<View>(R.id.version_info_layout).setOnClickListener(VersionInfoClickListener(this))
    findViewById<View>(R.id.log_off_layout).setOnClickListener(LogOffClickListener(this))
  }
}
