package com.android.fox.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.fox.R
import com.android.fox.listener.SettingClickListenerOne
import com.android.fox.listener.SettingClickListenerThree
import com.android.fox.listener.SettingClickListenerTwo

class SettingActivity: AppCompatActivity() {
  companion object {
    const val INITIAL_VALUE = 0
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_setting)

    findViewById<View>(R.id.about_us_layout).setOnClickListener(SettingClickListenerOne(this))
    findViewById<View>(R.id.version_info_layout).setOnClickListener(SettingClickListenerTwo(this))
    findViewById<View>(R.id.log_off_layout).setOnClickListener(SettingClickListenerThree(this))
  }
}
