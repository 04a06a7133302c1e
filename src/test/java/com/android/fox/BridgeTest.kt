/*
 * Robolectric tests of the page bridge. Each test builds CommonWebActivity, takes the object
 * registered as _dsbridge on its web view and calls its call method by reflection, as page script
 * would. Answers come back as script the web view evaluates, in the form callback("json"), which
 * answer unwraps. MediaStoreProvider answers media queries with the rows each test sets.
 */
package com.android.fox

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import c.c.a.e.StoragePermissions
import com.android.fox.activity.CommonWebActivity
import com.blankj.utilcode.util.Utils
import com.sun.net.httpserver.HttpServer
import com.yy.mobile.utils.permission.PermissionGuideActivity
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

/** Plays the device's media store with the rows a test gives, oldest first. */
class MediaStoreProvider : ContentProvider() {
  override fun onCreate() = true
  /**
   * Ignores the uri, selection and sort order. Every query returns all rows in list order under
   * the asked projection, so each row must have one value per projected column.
   */
  override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
    MatrixCursor(projection).apply { rows.forEach { addRow(it) } }
  override fun getType(uri: Uri): String? = null
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
  override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

  companion object {
    /**
     * The tests fill each row as full path, relative path, size in bytes and a time in seconds.
     */
    var rows = listOf<Array<Any>>()
  }
}

/** Plays the page: calls CustomWebInterface through the bridge that WebFragment registers. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
  private lateinit var web: WebView
  private val root get() = Environment.getExternalStorageDirectory()
  private var calls = 0

  @Before
  fun open() {
    // What the app's UtilsFileProvider does as the process starts, which Robolectric leaves out
    Utils.init(app)
    // With storage mounted, the tests can create and read files under external storage.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    val intent = Intent(app, CommonWebActivity::class.java).putExtra("url", "http://localhost/page")
    // The activity's web view, whose bridge object the tests call.
    web = buildActivity(CommonWebActivity::class.java, intent).setup().get().findViewById(R.id.ptr_webview)
  }

  private fun call(method: String, argument: String): String {
    // Robolectric runs no page script, so the test takes the interface the shadow recorded under
    // _dsbridge and calls it directly.
    val bridge = shadowOf(web).getJavascriptInterface("_dsbridge")
    // call takes the method name, the JSON argument and the callback's name.
    val call = bridge.javaClass.getMethod("call", String::class.java, String::class.java, String::class.java)
    // Each call gets a fresh callback name, answer0, answer1 and so on, so a reply can be told
    // apart from earlier ones.
    val callback = "answer${calls++}"
    call.invoke(bridge, method, argument, callback)
    // Runs the main-thread work that the call posted. Work on other threads still needs idleUntil.
    shadowOf(Looper.getMainLooper()).idle()
    return callback
  }

  private fun answer(method: String, argument: String): JSONObject {
    val callback = call(method, argument) + "("
    // The "(" appended above keeps answer1 from matching a reply to answer10. The test waits until
    // the last evaluated script starts with this call's name.
    idleUntil { shadowOf(web).lastEvaluatedJavascript.startsWith(callback) }
    val quoted = shadowOf(web).lastEvaluatedJavascript.removePrefix(callback).removeSuffix(")")
    // The argument is a quoted JSON string. The tokenizer unquotes it, and the result is then
    // parsed as an object.
    return JSONObject(JSONTokener(quoted).nextValue() as String)
  }

  /**
   * Creates each file under external storage, together with its folders, holding four bytes of
   * text.
   */
  private fun files(vararg paths: String) = paths.forEach { File(root, it).apply { parentFile!!.mkdirs() }.writeText("data") }

  /**
   * The text of the latest toast, or null when no toast has been shown.
   */
  private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

  /**
   * Grants both storage permissions, so requests answer at once without the guide activity.
   */
  private fun grant() = shadowOf(app).grantPermissions(*StoragePermissions.PERMISSIONS)

  @Test
  fun recentFilesAreTheNewestThreeWithAnImageFolderOnce() {
    files("pics/1.jpg", "pics/2.png", "pics/note.txt")
    val now = System.currentTimeMillis() / 1000
    MediaStoreProvider.rows = listOf("docs/d.doc" to 10L, "docs/c.apk" to 20L, "docs/a.pdf" to 2048L, "pics/1.jpg" to 4L, "pics/2.png" to 4L)
      .mapIndexed { i, (path, size) -> arrayOf("$root/$path", path, size, now - 500 + i * 100) }
    Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")

    val recent = JSONArray(answer("queryRecentFiles", "{}").getString("data"))
    // The two newest rows, the images in pics, fold into one image_folder entry. The three entries
    // are that folder, a.pdf and c.apk, and the oldest, d.doc, is left out.
    assertEquals(3, recent.length())
    assertEquals("image_folder", recent.getJSONObject(0).getString("fileType"))
    // note.txt sits in pics but is not a media row, so the folder counts only its two images.
    assertEquals(2, recent.getJSONObject(0).getInt("count"))
    assertEquals(2, recent.getJSONObject(0).getJSONArray("imagesPath").length())
    assertEquals("a.pdf", recent.getJSONObject(1).getString("fileName"))
    // 2048 bytes is 2048/1024 = 2 KB, printed to two places as 2.00KB.
    assertEquals("2.00KB", recent.getJSONObject(1).getString("fileSize"))
    assertEquals("APK", recent.getJSONObject(2).getString("fileType"))
  }

  @Test
  fun multimediaNumbersCountTheFilesOnStorage() {
    grant()
    // b.MP4 must count for the total to reach 3, so extensions match regardless of case. The
    // videos are a.mp4, b.MP4 and c.3gp, the images are x.png, y.jpg and z.gif, and n.txt counts
    // as neither.
    files("v/a.mp4", "v/b.MP4", "w/c.3gp", "a/x.png", "b/y.jpg", "b/z.gif", "b/n.txt")
    // The answer echoes mediaType next to number.
    assertEquals("""{"number":3,"mediaType":"videos"}""", answer("getMultimediaNumber", """{"mediaType":"videos"}""").toString())
    assertEquals("""{"number":3,"mediaType":"images"}""", answer("getMultimediaNumber", """{"mediaType":"images"}""").toString())
  }

  @Test
  fun imageIsDownloadedIntoTheAlbum() {
    grant()
    // Port 0 lets the system pick a free port, which is read back from server.address.
    val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    server.createContext("/a.png") { exchange ->
      exchange.sendResponseHeaders(200, 4)
      exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3, 4)) }
    }
    server.start()
    try {
      call("downloadImageInPhoto", """{"imageUrl":"http://localhost:${server.address.port}/a.png"}""")
      // The download finishes off the main thread, so the test idles until the expected toast
      // appears. The server must stay up until then.
      idleUntil { toast() == "图片保存到相册成功" }
    } finally {
      server.stop(0)
    }
    val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list()!!
    // Exactly one file lands in DCIM, named content_ plus digits, ending in .png.
    assertTrue(album.single().matches(Regex("content_\\d+\\.png")))
  }

  @Test
  fun scenePagesOpenInCommonWebActivity() {
    val url = "http://localhost/scene"
    // Both argument shapes, a direct webview param and one nested under ownerJumpProtocol, must
    // open htmlUrl in CommonWebActivity.
    for (argument in listOf("""{"type":"webview","param":{"htmlUrl":"$url"}}""", """{"type":"ownerJumpProtocol","param":{"param":{"htmlUrl":"$url"}}}""")) {
      call("launchSceneSdkPage", argument)
      val page = shadowOf(app).nextStartedActivity
      assertEquals(CommonWebActivity::class.java.name, page.component!!.className)
      assertEquals(url, page.getStringExtra("url"))
    }
  }

  @Test
  fun refusalsAndEmptyInputs() {
    // With no permission yet, the call starts PermissionGuideActivity carrying the storage
    // message.
    call("downloadImageInPhoto", """{"imageUrl":""}""")
    val ask = shadowOf(app).nextStartedActivity
    assertEquals(PermissionGuideActivity::class.java.name, ask.component!!.className)
    assertEquals("请同意存储权限后才能使用该功能", ask.getStringExtra("EXTRA_MESSAGE"))
    val guide = buildActivity(PermissionGuideActivity::class.java, ask).setup().get()
    val request = shadowOf(guide).lastRequestedPermission
    // Denies both permissions through the guide's result handler, which answers the pending
    // request as refused.
    guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PERMISSION_DENIED })
    // Drops the intents recorded so far, so the null check below sees only the next call.
    shadowOf(app).clearNextStartedActivities()
    call("downloadImageInPhoto", """{"imageUrl":""}""")
    // After the refusal, a second call shows a toast instead of asking again.
    assertEquals("请先到设置页打开存储权限", toast())
    assertNull(shadowOf(app).nextStartedActivity)

    call("launchSceneSdkPage", """{"type":"webview","param":{"htmlUrl":""}}""")
    // An empty htmlUrl opens nothing.
    assertNull(shadowOf(app).nextStartedActivity)

    grant()
    call("downloadImageInPhoto", """{"imageUrl":""}""")
    // With permission granted, the empty imageUrl gets past the check, the download itself fails
    // and a different toast shows.
    assertEquals("图片下载失败", toast())
  }
}
