/*
 * Loads the "url" intent extra straight into a WebView from the layout, after setting that view up
 * with JavaScript, DOM storage, zoom, a private database directory and geolocation, while blocking
 * cross-origin access from file pages and mixed content.
 */
package com.android.fox.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.android.fox.R

class CommonWebActivity2: AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_common_web_2)
    // The template yields the text "null" when the extra is absent.
    val url = "${intent.getStringExtra("url")}"
    val webView = findViewById<WebView>(R.id.web)
    // Settings are applied only when the layout has a view with id web.
    webView?.let {
      val appContext = applicationContext
      // This is a static switch, so remote debugging is turned off for every WebView in the
      // process, not just this one.
      WebView.setWebContentsDebuggingEnabled(false)
      it.webChromeClient = WebChromeClient()
      val settings = it.settings
      settings?.also {
        it.javaScriptEnabled = true
        it.javaScriptCanOpenWindowsAutomatically = true
        it.domStorageEnabled = true
        it.useWideViewPort = true
        it.loadWithOverviewMode = true
        it.setSupportZoom(true)
        it.builtInZoomControls = true
        it.displayZoomControls = false
        it.allowFileAccess = true
        it.loadsImagesAutomatically = true
        it.cacheMode = WebSettings.LOAD_DEFAULT
        it.setSupportMultipleWindows(false)
        it.databaseEnabled = true
        // getDir creates the "database" directory in app-private storage if needed, and its path
        // is used for WebView databases.
        it.databasePath = appContext.getDir("database", Context.MODE_PRIVATE).path
        it.setGeolocationEnabled(true)
        it.textZoom = 100
        // Pages loaded from file URLs get no access to other origins or other files, even though
        // allowFileAccess above is on.
        it.allowUniversalAccessFromFileURLs = false
        it.allowFileAccessFromFileURLs = false
        // An HTTPS page never loads HTTP subresources.
        it.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
      }
    }
    webView.loadUrl(url)
  }
}
