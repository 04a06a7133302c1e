/*
 * Runs the app's network calls under Robolectric against a local timestamp server and checks what
 * is logged under the "network" tag. Each test points AppServer.baseUrl at that server, then polls
 * the log with idleUntil, since answers reach the main looper from other threads.
 */
package com.android.fox

import c.j.a.b.AppServer
import c.j.c.a.b.ServerRequest
import com.android.fox.activity.MainActivity
import com.android.fox.activity.ResponseLogger
import com.android.volley.Request
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import server.TimestampServer

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
  /**
   * Port 0 lets the system choose a free port, which base then reads back.
   */
  private val server = TimestampServer.start(0)
  private val base = "http://localhost:${server.address.port}/"
  private val defaultBase = AppServer.baseUrl

  @After
  fun stop() {
    server.stop(0)
    // baseUrl is set on AppServer itself, so it is put back for later tests.
    AppServer.baseUrl = defaultBase
  }

  private fun assertLogged(expected: (String) -> Boolean) = idleUntil { ShadowLog.getLogsForTag("network").any { expected(it.msg) } }

  @Test
  fun mainScreenStartLogsTheServerTime() {
    AppServer.baseUrl = base
    buildActivity(MainActivity::class.java).setup()
    assertLogged { it == "onSuccess" }
  }

  @Test
  fun withTheServerStoppedTheFailureIsLogged() {
    server.stop(0)
    AppServer.baseUrl = base
    buildActivity(MainActivity::class.java).setup()
    assertLogged { it.startsWith("code=NoConnectionError,msg=") }
  }

  @Test
  fun anErrorAnswerLogsItsStatus() {
    val request = ServerRequest()
    request.method = Request.Method.GET
    // The local server answers any non-POST request with 405, which this GET relies on.
    request.url = base + "tool-appbase-service/open/common/getTimeStamp/190300/64"
    request.send(ResponseLogger())
    assertLogged { it == "code=405,msg=null" }
  }
}
