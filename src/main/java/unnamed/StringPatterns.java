/*
 * Regex matching any single character that is neither a letter nor a digit.
 */
package unnamed;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class StringPatterns {

   @NotNull
   public static final Regex PATTERN = new Regex("[^\\p{L}\\p{Digit}]");
}
