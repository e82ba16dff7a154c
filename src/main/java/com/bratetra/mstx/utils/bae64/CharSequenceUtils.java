package com.bratetra.mstx.utils.bae64;

/**
 * Miscellaneous {@link CharSequence} manipulation code.
 * <p>
 * Offers {@link String}-like region matching for CharSequence implementations other than String.
 *
 */
public class CharSequenceUtils {

    // Compares two regions char by char; with ignoreCase, chars match if their upper-case
    // or their lower-case forms are equal.
    static boolean regionMatches(final CharSequence cs, final boolean ignoreCase, final int thisStart,
            final CharSequence substring, final int start, final int length)    {
        // Two Strings go through String.regionMatches, which returns false for out-of-range
        // regions; the loop below instead throws from charAt.
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        int index1 = thisStart;
        int index2 = start;
        int tmpLen = length;

        // A zero or negative length skips the loop and reports a match.
        while (tmpLen-- > 0) {
            final char c1 = cs.charAt(index1++);
            final char c2 = substring.charAt(index2++);

            if (c1 == c2) {
                continue;
            }

            if (!ignoreCase) {
                return false;
            }

            // Both case forms are compared because some characters match only in upper case or
            // only in lower case.
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                    && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false;
            }
        }

        return true;
    }
}
