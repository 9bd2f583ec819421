/*
 * Static helpers for random indexes and left padding.
 */
package com.belmevo.tools;

import java.util.Random;

public class Tool {
    /**
     * Returns 0 to maxRandCount minus 1; for example, random(3) gives 0, 1 or 2.
     */
    public static int random(int maxRandCount) {
    	Random rand = new Random();
    	return rand.nextInt(maxRandCount);
    }
    public static String setStringLength(String str, int length, String supply) {
        // Prepends supply until the string is long enough: ("7", 2, "0") gives "07".
        while (str.length() < length) {
                str = supply + str;
        }
        return str;
    }
}
