/*
 * Hosts one web page. Once the view exists, the CommonWebView gets the url, a HeaderHelper, this
 * fragment as file chooser and a CustomWebInterface on its bridge, and then loads. The page's file
 * requests go through one GetContent launcher, whose result answers whichever WebView callback is
 * waiting. Resuming the fragment is passed on to the page.
 */
package com.android.fox.web

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import base.web.core.view.file.chooser.FileChooserCallback
import base.web.core.view.header.HeaderHelper
import com.android.fox.R
import com.android.fox.web.js.CustomWebInterface
import com.velratix.chrome.web.view.CommonWebView

/** A web page: loads url in a CommonWebView, with the JavaScript bridge and the page's file input. */
class WebFragment : Fragment(R.layout.fragment_web), FileChooserCallback {
  var url: String? = null
  private var webView: CommonWebView? = null
  private var filesCallback: ValueCallback<Array<Uri>>? = null
  private var fileCallback: ValueCallback<Uri>? = null
  /**
   * Registered as the fragment is constructed, as the result API requires. One launcher serves
   * both chooser forms.
   */
  private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
    filesCallback?.onReceiveValue(uri?.let { arrayOf(it) })
    fileCallback?.onReceiveValue(uri)
    filesCallback = null
    fileCallback = null
  }

  companion object {
    var currentUrl: String? = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val web = view.findViewById<CommonWebView>(R.id.common_web_view)
    web.firstUrl = url
    web.headerHelper = HeaderHelper()
    web.setFileChooserCallBack(this)
    web.webView.addJavascriptObject(CustomWebInterface(activity), null)
    web.loadPage()
    webView = web
  }

  override fun onResume() {
    super.onResume()
    webView?.notifyResume()
  }

  override fun showFileChooser(uploadMsg: ValueCallback<Array<Uri>>?) {
    filesCallback = uploadMsg
    filePicker.launch("*/*")
  }

  override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
    fileCallback = uploadMsg
    filePicker.launch(if (acceptType.isNullOrEmpty()) "*/*" else acceptType)
  }
}
