/*
 * Shows a short toast with the installed version name after a v, for example v1.0.0, read from the
 * package manager on each click.
 */
package com.android.fox.listener

import android.app.Activity
import android.view.View
import android.widget.Toast

/** Version info: shows the app's version name. */
class VersionInfoClickListener(private val activity: Activity) : View.OnClickListener {
  override fun onClick(v: View?) {
    val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
    Toast.makeText(activity, "v$versionName", Toast.LENGTH_SHORT).show()
  }
}
