/*
 * Subclass with no members; its static block builds an empty SparseIntArray and keeps no
 * reference.
 */
package com.velratix.kwy.web;

import android.util.SparseIntArray;

import f.k.a;

public class DataBinderMapperImpl extends a {

  static {
    new SparseIntArray(0);
  }
}
