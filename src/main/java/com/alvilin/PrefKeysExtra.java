/*
 * Supplies four fixed 35-character strings, each built on every call by filling a char array from
 * integer expressions and wrapping it in a new String. The methods keep no state and do not call
 * one another, so they can be called in any order or from any thread. Their names match those in
 * PrefKeys, but results come only from the constants here, so callers must name the class they
 * mean.
 */
package com.alvilin;

public class PrefKeysExtra {
    /**
     * Each slot takes one of three kinds of expression: an XOR of two numbers, an integer quotient
     * or a difference; all give an int, and the cast keeps its low 16 bits as the char.
     */
    public static String keyOne() {
        char[] result = new char[35];
        // Integer division truncates toward zero, so editing a divisor changes the character even
        // when the division stops being exact.
        result[0] = (char) (20295 / 205);
        result[1] = (char) (22866 / 206);
        result[2] = (char) (279 - 170);
        result[3] = (char) (180 ^ 154);
        result[4] = (char) (330 - 227);
        result[5] = (char) (25863 / 233);
        result[6] = (char) (352 - 241);
        result[7] = (char) (207 ^ 168);
        result[8] = (char) (299 - 191);
        result[9] = (char) (23836 / 236);
        result[10] = (char) (250 ^ 212);
        result[11] = (char) (331 - 234);
        result[12] = (char) (241 - 131);
        result[13] = (char) (234 ^ 142);
        result[14] = (char) (258 - 144);
        result[15] = (char) (26196 / 236);
        result[16] = (char) (359 - 254);
        result[17] = (char) (233 - 133);
        result[18] = (char) (233 ^ 199);
        result[19] = (char) (133 ^ 226);
        result[20] = (char) (14824 / 136);
        result[21] = (char) (19665 / 171);
        result[22] = (char) (236 ^ 194);
        result[23] = (char) (189 ^ 207);
        result[24] = (char) (224 ^ 143);
        result[25] = (char) (25272 / 216);
        result[26] = (char) (155 ^ 232);
        result[27] = (char) (23533 / 233);
        result[28] = (char) (9660 / 210);
        result[29] = (char) (181 ^ 252);
        result[30] = (char) (165 ^ 247);
        result[31] = (char) (23754 / 214);
        result[32] = (char) (27027 / 231);
        result[33] = (char) (18860 / 164);
        result[34] = (char) (148 ^ 241);
        return String.valueOf(result);
    }

    /**
     * Same construction as keyOne with its own 35 expressions; the two results share no
     * computation, so changing one leaves the other alone.
     */
    public static String keyTwo() {
        // 35 slots, indexes 0 to 34, each filled exactly once below; a smaller array would throw
        // ArrayIndexOutOfBoundsException at the first out-of-range index, and a larger one would
        // leave trailing zero chars in the result.
        char[] result = new char[35];
        result[0] = (char) (223 ^ 188);
        result[1] = (char) (25641 / 231);
        result[2] = (char) (189 ^ 208);
        result[3] = (char) (278 - 232);
        result[4] = (char) (16377 / 159);
        result[5] = (char) (311 - 200);
        result[6] = (char) (16983 / 153);
        result[7] = (char) (319 - 216);
        result[8] = (char) (175 ^ 195);
        result[9] = (char) (18483 / 183);
        result[10] = (char) (289 - 243);
        result[11] = (char) (252 ^ 157);
        result[12] = (char) (258 - 148);
        result[13] = (char) (240 ^ 148);
        result[14] = (char) (27360 / 240);
        result[15] = (char) (172 ^ 195);
        result[16] = (char) (229 ^ 140);
        result[17] = (char) (315 - 215);
        result[18] = (char) (7130 / 155);
        result[19] = (char) (170 ^ 205);
        result[20] = (char) (150 ^ 251);
        result[21] = (char) (22885 / 199);
        result[22] = (char) (220 ^ 242);
        result[23] = (char) (22002 / 193);
        result[24] = (char) (20535 / 185);
        result[25] = (char) (144 ^ 229);
        result[26] = (char) (227 ^ 144);
        result[27] = (char) (14342 / 142);
        result[28] = (char) (207 ^ 225);
        result[29] = (char) (317 - 244);
        result[30] = (char) (244 ^ 166);
        result[31] = (char) (334 - 223);
        result[32] = (char) (166 ^ 211);
        result[33] = (char) (255 - 140);
        result[34] = (char) (16766 / 166);
        return String.valueOf(result);
    }

    /**
     * Builds its own 35-character result the same way; every call creates a new array and String,
     * so a caller needing it often can keep the value instead of rebuilding it.
     */
    public static String keyThree() {
        char[] result = new char[35];
        result[0] = (char) (337 - 238);
        result[1] = (char) (246 - 135);
        result[2] = (char) (16132 / 148);
        result[3] = (char) (250 ^ 212);
        result[4] = (char) (344 - 241);
        result[5] = (char) (227 ^ 140);
        result[6] = (char) (170 ^ 197);
        result[7] = (char) (188 ^ 219);
        result[8] = (char) (274 - 166);
        result[9] = (char) (15352 / 152);
        result[10] = (char) (244 - 198);
        result[11] = (char) (15132 / 156);
        result[12] = (char) (219 ^ 181);
        result[13] = (char) (20500 / 205);
        result[14] = (char) (333 - 219);
        result[15] = (char) (282 - 171);
        result[16] = (char) (19950 / 190);
        result[17] = (char) (181 ^ 209);
        result[18] = (char) (291 - 245);
        result[19] = (char) (17613 / 171);
        result[20] = (char) (287 - 178);
        result[21] = (char) (26795 / 233);
        result[22] = (char) (7958 / 173);
        result[23] = (char) (261 - 147);
        result[24] = (char) (249 ^ 150);
        result[25] = (char) (254 - 137);
        result[26] = (char) (312 - 197);
        result[27] = (char) (16059 / 159);
        result[28] = (char) (9016 / 196);
        result[29] = (char) (240 - 167);
        result[30] = (char) (184 ^ 234);
        result[31] = (char) (16 ^ 127);
        result[32] = (char) (16848 / 144);
        result[33] = (char) (187 ^ 200);
        result[34] = (char) (241 - 140);
        return String.valueOf(result);
    }

    /**
     * Fourth string, again 35 characters from independent expressions; comparisons should use
     * equals, since each call returns a distinct object.
     */
    public static String keyFour() {
        char[] result = new char[35];
        result[0] = (char) (21384 / 216);
        result[1] = (char) (25752 / 232);
        result[2] = (char) (244 - 135);
        result[3] = (char) (257 - 211);
        result[4] = (char) (18952 / 184);
        result[5] = (char) (24309 / 219);
        result[6] = (char) (22311 / 201);
        result[7] = (char) (315 - 212);
        result[8] = (char) (245 ^ 153);
        result[9] = (char) (17473 / 173);
        result[10] = (char) (271 - 225);
        result[11] = (char) (223 ^ 190);
        result[12] = (char) (14740 / 134);
        result[13] = (char) (326 - 226);
        result[14] = (char) (180 ^ 198);
        result[15] = (char) (24531 / 221);
        result[16] = (char) (16905 / 161);
        result[17] = (char) (22100 / 221);
        result[18] = (char) (215 ^ 249);
        result[19] = (char) (272 - 169);
        result[20] = (char) (312 - 203);
        result[21] = (char) (15065 / 131);
        result[22] = (char) (11730 / 255);
        result[23] = (char) (138 ^ 248);
        result[24] = (char) (162 ^ 205);
        result[25] = (char) (318 - 201);
        result[26] = (char) (22885 / 199);
        result[27] = (char) (154 ^ 255);
        result[28] = (char) (180 ^ 154);
        result[29] = (char) (229 ^ 172);
        result[30] = (char) (238 ^ 188);
        result[31] = (char) (19869 / 179);
        result[32] = (char) (155 ^ 238);
        result[33] = (char) (254 - 139);
        result[34] = (char) (191 ^ 218);
        // String.valueOf(char[]) copies the array, so the returned String does not depend on the
        // local array afterwards.
        return String.valueOf(result);
    }
}
