/*
 * Drives PermissionGuideActivity under Robolectric with the storage permissions and records each
 * answer its callback gives. start registers a callback under tag 7 in the static pendingCallbacks
 * map before launching. The intent carries that tag, the message and, optionally, the permission
 * list. answer then plays the system's reply to the activity's last permission request.
 */
package com.android.fox

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.MotionEvent
import android.widget.TextView
import c.c.a.e.StoragePermissions
import com.yy.mobile.utils.permission.PermissionGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionGuideTest {
  private val permissions = StoragePermissions.PERMISSIONS.toList()
  /**
   * Each pair is the all-granted flag and the permission list passed to the callback.
   */
  private val answers = mutableListOf<Pair<Boolean, List<String>>>()

  private fun start(withPermissions: Boolean = true): PermissionGuideActivity {
    PermissionGuideActivity.pendingCallbacks[7L] = PermissionGuideActivity.PermissionResultCallback { all, list -> answers += all to list }
    val intent = Intent(app, PermissionGuideActivity::class.java).putExtra("EXTRA_TAG", 7L).putExtra("EXTRA_MESSAGE", "tip")
    if (withPermissions) intent.putStringArrayListExtra("EXTRA_PERMISSIONS", ArrayList(permissions))
    return buildActivity(PermissionGuideActivity::class.java, intent).setup().get()
  }

  private fun answer(guide: PermissionGuideActivity, result: Int) {
    val request = shadowOf(guide).lastRequestedPermission
    assertEquals(permissions, request.requestedPermissions.toList())
    // On a grant the shadow app is also given the permissions, so later permission checks agree
    // with the reported result.
    if (result == PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
    // Every permission gets the same result, so the reply is all granted or all denied.
    guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(permissions.size) { result })
  }

  @Test
  fun showsTheMessageAsksAndAGrantFinishesAndAnswersOnce() {
    val guide = start()
    assertEquals("tip", guide.findViewById<TextView>(R.id.permission_message).text.toString())
    answer(guide, PERMISSION_GRANTED)
    assertTrue(guide.isFinishing)
    assertEquals(listOf(true to permissions), answers)
    // The test expects the callback's entry to be gone once it has answered.
    assertFalse(PermissionGuideActivity.pendingCallbacks.containsKey(7L))
  }

  @Test
  fun refusalToastsAnswersFalseAndAnOutsideTouchFinishes() {
    val guide = start()
    answer(guide, PERMISSION_DENIED)
    assertEquals(listOf(false to permissions), answers)
    assertEquals("请打开设置页授予存储权限", ShadowToast.getTextOfLatestToast())
    // A refusal alone does not close the screen; the outside touch below does.
    assertFalse(guide.isFinishing)
    guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
    assertTrue(guide.isFinishing)
  }

  @Test
  fun withoutPermissionsItAsksNothing() {
    val guide = start(withPermissions = false)
    assertNull(shadowOf(guide).lastRequestedPermission)
    assertTrue(answers.isEmpty())
  }
}
