/*
 * Shows one web page: the "url" intent extra goes to a new WebFragment, is also stored as
 * WebFragment's shared current url, and the fragment is placed in the web_fragment container.
 */
package com.android.fox.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.fox.R
import com.android.fox.web.WebFragment

class CommonWebActivity: AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_common_web)
    // The string template turns a missing extra into the text "null", so url is never a null
    // reference.
    val url = "${intent.getStringExtra("url")}"
    val fragment = WebFragment()
    fragment.url = url
    WebFragment.currentUrl = url
    supportFragmentManager.beginTransaction().replace(R.id.web_fragment, fragment, "web_fragment").commit()
  }
}
