/*
 * Converts answer text to a boolean: only the exact, case-sensitive "Yes" gives true, while null,
 * "No" and any other text give false.
 */
package org.ixdetec.dalberia.renderer;

public class ParseUtil {

    public static boolean parseYesNo(String s) {
        if ("Yes".equals(s)) {
            return true;
        } else if ("No".equals(s)) {
            return false;
        } else {
            return false;
        }
    }

}
