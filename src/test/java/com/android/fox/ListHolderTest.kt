/*
 * Checks that a ListHolder built from another starts with the source's primary and secondary
 * items, using anonymous subclasses to create both holders.
 */
package com.android.fox

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.ListHolder

class ListHolderTest {
  @Test
  fun aHolderBuiltFromAnotherCopiesItsLists() {
    val source = object : ListHolder(null) {}
    source.primaryItems.add("a")
    source.secondaryItems.add("b")
    val copy = object : ListHolder(source) {}
    assertEquals(listOf<Any>("a"), copy.primaryItems)
    assertEquals(listOf<Any>("b"), copy.secondaryItems)
  }
}
