/*
 * Opens the about page in CommonWebActivity2, passing its address from AppConstants under the
 * "url" extra.
 */
package com.android.fox.listener

import android.app.Activity
import android.content.Intent
import android.view.View
import com.android.fox.activity.CommonWebActivity2
import com.tab.config.AppConstants

/** About us: opens the about page. */
class AboutUsClickListener(private val activity: Activity) : View.OnClickListener {
  override fun onClick(v: View?) {
    activity.startActivity(Intent(activity, CommonWebActivity2::class.java).putExtra("url", AppConstants.aboutUrl))
  }
}
