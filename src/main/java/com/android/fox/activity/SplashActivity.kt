/*
 * Gate at launch: without the "agree" flag in the "sp_data" preferences it shows the privacy
 * dialog, otherwise it goes straight to MainActivity.
 */
package com.android.fox.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.fox.dialog.PrivacyDialog

class SplashActivity: AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // No layout is set, so the splash shows only the dialog or nothing.
    val sp = getSharedPreferences("sp_data", Context.MODE_PRIVATE)
    // Until the user has agreed, show the privacy dialog instead of the main screen
    if (!sp.getBoolean("agree", false)) {
      val privacyDialog = PrivacyDialog(this)
      privacyDialog.listener = object : PrivacyDialog.PrivacyDialogListener {
        override fun onAgree() {
          // The flag is saved before navigating, so later launches skip the dialog.
          sp.edit().putBoolean("agree", true).apply()
          startActivity(Intent(this@SplashActivity, MainActivity::class.java))
          // Finishing removes the splash, so Back from MainActivity does not return here.
          finish()
        }

        override fun onDisagree() {
          // Declining closes the splash without saving anything, so the dialog appears again on
          // the next launch.
          finish()
        }
      }
      privacyDialog.show()
    } else {
      startActivity(Intent(this, MainActivity::class.java))
      finish()
    }
  }
}
