/*
 * A consent dialog that cannot be cancelled. Either button dismisses it and then tells the
 * listener, if one is set, whether the user agreed.
 */
package com.android.fox.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.android.fox.R

/** Asks for consent to the privacy policy; the listener hears the answer. */
class PrivacyDialog(context: Context) : Dialog(context) {

  var listener: PrivacyDialogListener? = null

  interface PrivacyDialogListener {
    fun onAgree()
    fun onDisagree()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_privacy)
    // Back and outside taps can't close it, so the only way out is one of the two buttons.
    setCancelable(false)
    findViewById<View>(R.id.privacy_agree).setOnClickListener {
      dismiss()
      listener?.onAgree()
    }
    findViewById<View>(R.id.privacy_disagree).setOnClickListener {
      dismiss()
      listener?.onDisagree()
    }
  }
}
