package com.android.fox

import com.android.fox.activity.MainActivity
import com.android.fox.activity.ResponseLogger
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import server.TimestampServer

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
  private val server = TimestampServer.start(0)
  private val base = "http://localhost:${server.address.port}/"
  private val defaultBase = c.j.a.b.a.baseUrl

  @After
  fun stop() {
    server.stop(0)
    c.j.a.b.a.baseUrl = defaultBase
  }

  private fun assertLogged(expected: (String) -> Boolean) = idleUntil { ShadowLog.getLogsForTag("network").any { expected(it.msg) } }

  @Test
  fun mainScreenStartLogsTheServerTime() {
    c.j.a.b.a.baseUrl = base
    buildActivity(MainActivity::class.java).setup()
    assertLogged { it == "onSuccess" }
  }

  @Test
  fun withTheServerStoppedTheFailureIsLogged() {
    server.stop(0)
    c.j.a.b.a.baseUrl = base
    buildActivity(MainActivity::class.java).setup()
    assertLogged { it.startsWith("code=NoConnectionError,msg=") }
  }

  @Test
  fun anErrorAnswerLogsItsStatus() {
    val request = c.j.c.a.b.a()
    request.a = 0
    request.b_4 = base + "tool-appbase-service/open/common/getTimeStamp/190300/64"
    request.a(ResponseLogger())
    assertLogged { it == "code=405,msg=null" }
  }
}
