package com.android.fox.listener

import android.app.Activity
import android.content.Context
import android.view.View

/** Log off: forgets the consent to the privacy policy and closes the app. */
class LogOffClickListener(private val activity: Activity) : View.OnClickListener {
  override fun onClick(v: View?) {
    activity.getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit().remove("agree").apply()
    activity.finishAffinity()
  }
}
