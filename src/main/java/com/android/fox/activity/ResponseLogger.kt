/*
 * Logs a network request's outcome under the tag "network", printing code and message on failure
 * and ignoring the success value.
 */
package com.android.fox.activity

import android.util.Log
import com.google.volley.network.response.IResponse

class ResponseLogger: IResponse<Any> {

  override fun onFailure(code: String?, msg: String?) {
    Log.e("network", "code=$code,msg=$msg")
  }

  override fun onSuccess(t: Any?) {
    Log.e("network", "onSuccess")
  }
}
