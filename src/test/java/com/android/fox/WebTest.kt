/*
 * Tests the app's web screens under Robolectric, with PostingWebView recording every postUrl as an
 * address and a parsed JSON body. Most tests open CommonWebActivity on a fixed local address and
 * fire the web view's client callbacks by hand. They then check which of the loading, page and
 * error views is visible, idling the looper to move the clock to timeouts and delayed refreshes.
 * Others cover the resume event, the file chooser, the main screen's web tab and the plain second
 * web screen.
 */
package com.android.fox

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import base.web.core.view.event.WebEvent
import com.android.fox.activity.CommonWebActivity
import com.android.fox.activity.CommonWebActivity2
import com.android.fox.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import com.tab.config.AppConstants
import com.velratix.chrome.web.view.CommonWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit

/** Records what a web view posts, which Robolectric's own web view does not. */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
  /**
   * Robolectric sends WebView.postUrl here; a body that is not a JSON object makes JSONObject
   * throw and fails the test that caused the post.
   */
  @Implementation
  fun postUrl(url: String, postData: ByteArray) {
    posts += url to JSONObject(String(postData))
  }

  companion object {
    /**
     * One list shared by every shadow and test, living as long as the class, hence the clear in
     * WebTest.
     */
    val posts = mutableListOf<Pair<String, JSONObject>>()
  }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingWebView::class])
class WebTest {
  private val url = "http://localhost/page"
  /**
   * Cleared on each test instance, so counts such as the two posts below start from zero.
   */
  private val posts = PostingWebView.posts.apply { clear() }
  private val events = mutableListOf<WebEvent>()

  @Subscribe
  fun onEvent(event: WebEvent) {
    events += event
  }

  private fun open(): Pair<Activity, CommonWebView> {
    val activity = buildActivity(CommonWebActivity::class.java, Intent(app, CommonWebActivity::class.java).putExtra("url", url)).setup().get()
    return activity to activity.findViewById(R.id.common_web_view)
  }

  private fun assertShown(web: CommonWebView, shown: View) {
    // Exactly one of the three views may be VISIBLE; the other two must be GONE, not just
    // INVISIBLE.
    for (view in listOf(web.loadingView, web.webView, web.errorView)) {
      assertEquals(if (view == shown) View.VISIBLE else View.GONE, view.visibility)
    }
  }

  @Test
  fun pageIsPostedWithItsHeadsAndShownWhenFinished() {
    val (_, web) = open()
    assertShown(web, web.loadingView)
    assertEquals(url, posts.single().first)
    assertEquals(app.packageName, posts.single().second.getJSONObject("phead").getString("pkgName"))
    assertTrue(posts.single().second.has("adHead"))
    shadowOf(web.webView).webViewClient.onPageStarted(web.webView, url, null)
    shadowOf(web.webView).webViewClient.onPageFinished(web.webView, url)
    assertShown(web, web.webView)
    // Idling 30 seconds after the finish shows that no timeout turns a loaded page into the error
    // view.
    ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
    assertShown(web, web.webView)
  }

  @Test
  fun failedTimedOutAndGetLoads() {
    val (_, web) = open()
    val client: WebViewClient = shadowOf(web.webView).webViewClient
    // An error before the finish makes the finish show the error view instead of the page.
    client.onReceivedError(web.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", url)
    client.onPageFinished(web.webView, url)
    assertShown(web, web.errorView)
    web.errorView.findViewById<View>(R.id.web_refresh).performClick()
    assertShown(web, web.loadingView)
    assertEquals(2, posts.size)

    // The timeout counts from the refresh: at 29 seconds the loader still shows, at 30 the error
    // view takes over.
    ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
    assertShown(web, web.loadingView)
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    assertShown(web, web.errorView)

    // With usePost off, loadPage goes through loadUrl with the same two heads as headers, and
    // posts stays at two.
    web.usePost = false
    web.loadPage()
    assertEquals(url, shadowOf(web.webView).lastLoadedUrl)
    assertEquals(setOf("adHead", "phead"), shadowOf(web.webView).lastAdditionalHttpHeaders.keys)
    assertEquals(2, posts.size)
  }

  @Test
  fun autoRefreshLoadsAgainOnlyOnceEnabled() {
    val (_, web) = open()
    // Refresh is off at first, so this call posts nothing within the two seconds.
    web.autoRefresh()
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    assertEquals(1, posts.size)
    web.setRefreshEnabled(true)
    web.autoRefresh()
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    assertEquals(2, posts.size)
  }

  @Test
  fun resumeSendsTheEventAndThePagesOnResume() {
    val controller = buildActivity(CommonWebActivity::class.java, Intent(app, CommonWebActivity::class.java).putExtra("url", url)).setup()
    val web = controller.get().findViewById<CommonWebView>(R.id.common_web_view)
    web.headerHelper.resumeEvent = "resumed"
    EventBus.getDefault().register(this)
    // Unregistering in finally keeps this test object from staying on the default bus if pause or
    // resume throws.
    try {
      controller.pause().resume()
    } finally {
      EventBus.getDefault().unregister(this)
    }
    assertEquals("resumed", events.single().event)
    assertEquals("javascript:onResume()", shadowOf(web.webView).lastEvaluatedJavascript)
  }

  @Test
  fun pageFileInputGetsTheChosenFile() {
    val (activity, web) = open()
    var chosen: Array<Uri>? = null
    shadowOf(web.webView).webChromeClient.onShowFileChooser(web.webView, { chosen = it }, null)
    val pick = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
    val file = Uri.parse("content://files/1")
    // Feeding RESULT_OK with one data URI back to the activity should reach the callback as a
    // one-element array.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(file))
    assertEquals(listOf(file), chosen!!.toList())
  }

  @Test
  fun webTabLoadsItsAddress() {
    val main = buildActivity(MainActivity::class.java).setup().get()
    // Selecting the second tab is expected to post the first entry of tabUrl; idling runs the work
    // posted to the main looper.
    main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(AppConstants.tabUrl[0] in posts.map { it.first })
  }

  @Test
  fun plainPageLoadsItsAddress() {
    val activity = buildActivity(CommonWebActivity2::class.java, Intent(app, CommonWebActivity2::class.java).putExtra("url", url)).setup().get()
    assertNotNull(activity)
    val web = activity.findViewById<WebView>(R.id.web)
    assertEquals(url, shadowOf(web).lastLoadedUrl)
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
  }
}
