/*
 * Supplies four fixed strings, each assembled at runtime from a char array whose slots are small
 * integer expressions using XOR, integer division or subtraction, cast to char.
 */
package com.alvilin;

public class PrefKeys {
    /**
     * Every call builds a new String from these constants alone, so repeated calls give equal
     * strings that should be compared with equals rather than ==.
     */
    public static String keyOne() {
        // The array length has to match the number of filled slots, or unfilled ones stay as the
        // zero char.
        char[] result = new char[6];
        result[0] = (char) (241 ^ 129);
        result[1] = (char) (23735 / 235);
        result[2] = (char) (24624 / 216);
        result[3] = (char) (24045 / 229);
        result[4] = (char) (15429 / 139);
        result[5] = (char) (15200 / 152);
        return String.valueOf(result);
    }

    public static String keyTwo() {
        char[] result = new char[11];
        result[0] = (char) (170 ^ 218);
        result[1] = (char) (259 - 158);
        result[2] = (char) (348 - 234);
        result[3] = (char) (298 - 193);
        result[4] = (char) (21978 / 198);
        result[5] = (char) (156 ^ 248);
        result[6] = (char) (275 - 180);
        result[7] = (char) (328 - 226);
        result[8] = (char) (23112 / 214);
        result[9] = (char) (342 - 241);
        result[10] = (char) (159 ^ 231);
        return String.valueOf(result);
    }

    public static String keyThree() {
        char[] result = new char[8];
        result[0] = (char) (191 ^ 159);
        result[1] = (char) (14224 / 127);
        result[2] = (char) (18988 / 188);
        result[3] = (char) (368 - 254);
        result[4] = (char) (24255 / 231);
        result[5] = (char) (23088 / 208);
        result[6] = (char) (15100 / 151);
        result[7] = (char) (192 - 131);
        return String.valueOf(result);
    }

    public static String keyFour() {
        char[] result = new char[6];
        result[0] = (char) (221 ^ 253);
        result[1] = (char) (238 - 136);
        result[2] = (char) (24516 / 227);
        result[3] = (char) (176 ^ 213);
        result[4] = (char) (22680 / 189);
        result[5] = (char) (209 ^ 236);
        return String.valueOf(result);
    }
}
