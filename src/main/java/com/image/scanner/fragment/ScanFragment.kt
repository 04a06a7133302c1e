/*
 * The scan tab's page, made only of its layout, with no code of its own.
 */
package com.image.scanner.fragment

import androidx.fragment.app.Fragment
import com.android.fox.R

class ScanFragment : Fragment(R.layout.fragment_scan)
