/*
 * The mine tab's page. Its settings entry opens SettingActivity, and the click is wired once the
 * fragment's view exists.
 */
package com.android.fox.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.android.fox.R
import com.android.fox.activity.SettingActivity

class MineFragment : Fragment(R.layout.fragment_mine) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<View>(R.id.setting_entry).setOnClickListener {
      startActivity(Intent(requireContext(), SettingActivity::class.java))
    }
  }
}
