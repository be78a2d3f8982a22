/*
 * Limits how often and how many times per day a feature may run, keeping its state in a
 * SecureStorage store under four keys, each made of prefix plus a fixed suffix: last-allowed date,
 * last-allowed time, a flag, and the day's count. isAllowed reads the time and the flag to enforce
 * a minimum gap, using the longer flagged gap when the flag is set. It then reads the stored date
 * and count to enforce maxCount per day, and on success writes today's date, the current time, a
 * cleared flag and the unchanged count. recordUse raises the count by one and sets the flag, but
 * only when the stored date equals today, so it counts only after isAllowed has written today's
 * date. Every text the class uses is rebuilt by the static builder methods on each call.
 */
package com.alvilin;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds no cached counters of its own; every decision is re-read from storage, so two instances
 * with the same prefName and prefix see and change the same values.
 */
public class UsageLimiter2 {
    /**
     * Name of the store opened anew by each isAllowed and recordUse call.
     */
    private String prefName;
    /**
     * Prepended to every key and every status text; distinct prefixes keep limiters that share one
     * prefName from overwriting each other's values.
     */
    private String prefix;
    /**
     * Only passed on to SecureStorage.
     */
    private Context context;
    /**
     * Minimum milliseconds between one successful isAllowed and the next while the flag is clear.
     */
    private long normalIntervalMillis;
    /**
     * Minimum gap used instead once recordUse has set the flag; isAllowed clears the flag again on
     * its next success.
     */
    private long flaggedIntervalMillis;
    /**
     * Daily cap: isAllowed refuses once the day's count reaches this value, so 0 refuses every
     * call that passes the interval check.
     */
    private int maxCount;

    /**
     * Only stores the arguments, with no range checks; nothing is read from storage until
     * isAllowed or recordUse runs.
     */
    public UsageLimiter2(Context context, String prefName, String prefix, long normalIntervalMillis, long flaggedIntervalMillis, int maxCount) {
        this.context = context;
        this.prefix = prefix;
        this.prefName = prefName;
        this.normalIntervalMillis = normalIntervalMillis;
        this.flaggedIntervalMillis = flaggedIntervalMillis;
        this.maxCount = maxCount;
    }

    // ============ CONSTANTS ============
    // Encoded strings, decoded at run time

    public static String datePattern() {
        // Each builder makes one output char per table entry by XOR with a constant, subtraction
        // from a constant, or integer division of a constant; the result is not cached, so every
        // caller pays for a rebuild.
        char[] codes = {(char) 156, (char) 177, (char) 200, (char) 224, (char) 180, (char) 227, (char) 205, (char) 221,
                (char) 181, (char) 207};
        // The result goes straight into SimpleDateFormat, whose constructor throws
        // IllegalArgumentException for a pattern it cannot parse, so currentDateString depends on
        // this text staying a valid pattern.
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xe5), (char) (-codes[1] + 298), (char) (24200 / codes[2]),
                (char) (-codes[3] + 345), (char) (codes[4] ^ 0x99), (char) (codes[5] ^ 0xae), (char) (codes[6] ^ 0x80),
                (char) (codes[7] ^ 0xf0), (char) (codes[8] ^ 0xd1), (char) (-codes[9] + 307)});
    }

    public static String timeZoneId() {
        // The result is passed to TimeZone.getTimeZone, which falls back to GMT instead of failing
        // for an ID it does not recognise.
        char[] codes = {(char) 130, (char) 184, (char) 156};
        return String.valueOf(new char[]{(char) (-codes[0] + 201), (char) (codes[1] ^ 0xf5), (char) (-codes[2] + 240)});
    }

    public static String dateKeySuffix() {
        // The key suffixes are appended to prefix with no separator; they must stay distinct from
        // one another, or two values would be written under the same key.
        char[] codes = {(char) 139, (char) 228, (char) 169, (char) 146, (char) 233, (char) 185, (char) 247, (char) 185};
        return String.valueOf(new char[]{(char) (-codes[0] + 234), (char) (21660 / codes[1]), (char) (-codes[2] + 283),
                (char) (-codes[3] + 248), (char) (23067 / codes[4]), (char) (17575 / codes[5]), (char) (-codes[6] + 347),
                (char) (codes[7] ^ 0xcd)});
    }

    public static String timeKeySuffix() {
        // Its key holds the System.currentTimeMillis value stored by the last successful
        // isAllowed, read and written as a long.
        char[] codes = {(char) 182, (char) 205, (char) 216, (char) 170, (char) 181, (char) 165, (char) 242, (char) 209};
        return String.valueOf(new char[]{(char) (-codes[0] + 277), (char) (19475 / codes[1]), (char) (24624 / codes[2]),
                (char) (17340 / codes[3]), (char) (-codes[4] + 280), (char) (codes[5] ^ 0xfa), (char) (-codes[6] + 350),
                (char) (24244 / codes[7])});
    }

    public static String flagKeySuffix() {
        // Its key holds a boolean: true after recordUse, false after each successful isAllowed.
        char[] codes = {(char) 135, (char) 134, (char) 181, (char) 186, (char) 233, (char) 239, (char) 134, (char) 127,
                (char) 185, (char) 187};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xd8), (char) (12730 / codes[1]), (char) (-codes[2] + 295),
                (char) (18972 / codes[3]), (char) (23067 / codes[4]), (char) (-codes[5] + 334), (char) (-codes[6] + 239),
                (char) (-codes[7] + 235), (char) (-codes[8] + 301), (char) (21505 / codes[9])});
    }

    public static String countKeySuffix() {
        // Its key holds a long that only recordUse raises; isAllowed writes it back unchanged, or
        // as 0 on a new day.
        char[] codes = {(char) 188, (char) 236, (char) 196, (char) 129, (char) 131, (char) 131, (char) 139, (char) 245};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xe3), (char) (22420 / codes[1]), (char) (-codes[2] + 310),
                (char) (-codes[3] + 231), (char) (12969 / codes[4]), (char) (12445 / codes[5]), (char) (-codes[6] + 239),
                (char) (-codes[7] + 344)});
    }

    public static String flaggedWaitMessage() {
        // Joined by plain concatenation with prefix, flaggedIntervalMillis and flaggedWaitSuffix
        // in isAllowed's flagged branch; it is not used as a format pattern.
        char[] codes = {(char) 219, (char) 171, (char) 196, (char) 221, (char) 194, (char) 237, (char) 127, (char) 244,
                (char) 244, (char) 245, (char) 205, (char) 254, (char) 204, (char) 214, (char) 233, (char) 188,
                (char) 146, (char) 163, (char) 217, (char) 192, (char) 199, (char) 247, (char) 252, (char) 252,
                (char) 167, (char) 182, (char) 227, (char) 175, (char) 237, (char) 150, (char) 219, (char) 219,
                (char) 134, (char) 187, (char) 129, (char) 218, (char) 214, (char) 229, (char) 214, (char) 179};
        return String.valueOf(new char[]{(char) (-codes[0] + 277), (char) (5472 / codes[1]), (char) (22736 / codes[2]),
                (char) (codes[3] ^ 0xb2), (char) (codes[4] ^ 0xad), (char) (7584 / codes[5]), (char) (codes[6] ^ 0x19),
                (char) (-codes[7] + 358), (char) (-codes[8] + 345), (char) (codes[9] ^ 0x84), (char) (23985 / codes[10]),
                (char) (-codes[11] + 355), (char) (codes[12] ^ 0xa2), (char) (24824 / codes[13]), (char) (25164 / codes[14]),
                (char) (22748 / codes[15]), (char) (-codes[16] + 178), (char) (-codes[17] + 203), (char) (-codes[18] + 326),
                (char) (20160 / codes[19]), (char) (codes[20] ^ 0xa9), (char) (18031 / codes[21]), (char) (codes[22] ^ 0x92),
                (char) (codes[23] ^ 0x88), (char) (-codes[24] + 268), (char) (20748 / codes[25]), (char) (26786 / codes[26]),
                (char) (-codes[27] + 272), (char) (codes[28] ^ 0x81), (char) (-codes[29] + 220), (char) (codes[30] ^ 0xb4),
                (char) (24966 / codes[31]), (char) (11122 / codes[32]), (char) (codes[33] ^ 0xce), (char) (-codes[34] + 228),
                (char) (codes[35] ^ 0xb9), (char) (codes[36] ^ 0xb3), (char) (-codes[37] + 344), (char) (-codes[38] + 329),
                (char) (codes[39] ^ 0x8e)});
    }

    public static String flaggedWaitSuffix() {
        // Single-character tail placed after the flagged interval value.
        char[] codes = {(char) 251};
        return String.valueOf(new char[]{(char) (10291 / codes[0])});
    }

    public static String normalWaitMessage() {
        // Counterpart used in the unflagged branch, joined with normalIntervalMillis and
        // normalWaitSuffix.
        char[] codes = {(char) 157, (char) 228, (char) 138, (char) 251, (char) 135, (char) 196, (char) 241, (char) 203,
                (char) 146, (char) 139, (char) 147, (char) 155, (char) 141, (char) 237, (char) 156, (char) 198,
                (char) 132, (char) 218, (char) 216, (char) 249, (char) 242, (char) 147, (char) 134, (char) 243,
                (char) 150, (char) 134, (char) 203, (char) 214, (char) 171, (char) 147, (char) 151, (char) 162,
                (char) 174, (char) 195, (char) 190, (char) 150, (char) 248, (char) 243, (char) 190, (char) 181};
        return String.valueOf(new char[]{(char) (-codes[0] + 215), (char) (7296 / codes[1]), (char) (codes[2] ^ 0xfe),
                (char) (codes[3] ^ 0x94), (char) (codes[4] ^ 0xe8), (char) (-codes[5] + 228), (char) (codes[6] ^ 0x97),
                (char) (-codes[7] + 317), (char) (-codes[8] + 247), (char) (15707 / codes[9]), (char) (codes[10] ^ 0xe6),
                (char) (15655 / codes[11]), (char) (-codes[12] + 251), (char) (27492 / codes[13]), (char) (16848 / codes[14]),
                (char) (codes[15] ^ 0xbf), (char) (codes[16] ^ 0xa4), (char) (-codes[17] + 258), (char) (-codes[18] + 325),
                (char) (-codes[19] + 354), (char) (-codes[20] + 352), (char) (-codes[21] + 220), (char) (14740 / codes[22]),
                (char) (-codes[23] + 359), (char) (codes[24] ^ 0xf3), (char) (15276 / codes[25]), (char) (-codes[26] + 321),
                (char) (-codes[27] + 311), (char) (18468 / codes[28]), (char) (10290 / codes[29]), (char) (-codes[30] + 262),
                (char) (18468 / codes[31]), (char) (codes[32] ^ 0xe8), (char) (18915 / codes[33]), (char) (19950 / codes[34]),
                (char) (-codes[35] + 258), (char) (29016 / codes[36]), (char) (27702 / codes[37]), (char) (codes[38] ^ 0xdb),
                (char) (codes[39] ^ 0x88)});
    }

    public static String normalWaitSuffix() {
        // Single-character tail placed after the normal interval value.
        char[] codes = {(char) 179};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0x9a)});
    }

    /**
     * Default handed to getString when isAllowed finds no stored date; it is then compared with
     * today's string exactly like a real stored date.
     */
    public static String emptyString() {
        return String.valueOf(new char[0]);
    }

    public static String limitMessage() {
        // Concatenated with prefix, maxCount and limitSuffix when the daily cap is reached.
        char[] codes = {(char) 205, (char) 249, (char) 155, (char) 184, (char) 238, (char) 233, (char) 228, (char) 215,
                (char) 244, (char) 130, (char) 214, (char) 249, (char) 204, (char) 129, (char) 170, (char) 127,
                (char) 161, (char) 149, (char) 250};
        return String.valueOf(new char[]{(char) (11890 / codes[0]), (char) (-codes[1] + 281), (char) (17980 / codes[2]),
                (char) (19136 / codes[3]), (char) (codes[4] ^ 0x8b), (char) (-codes[5] + 265), (char) (22800 / codes[6]),
                (char) (codes[7] ^ 0xb6), (char) (-codes[8] + 349), (char) (14040 / codes[9]), (char) (codes[10] ^ 0xaf),
                (char) (-codes[11] + 281), (char) (codes[12] ^ 0xa0), (char) (13545 / codes[13]), (char) (18530 / codes[14]),
                (char) (-codes[15] + 232), (char) (codes[16] ^ 0xd5), (char) (-codes[17] + 181), (char) (-codes[18] + 290)});
    }

    public static String limitSuffix() {
        char[] codes = {(char) 173, (char) 132, (char) 216, (char) 210, (char) 149, (char) 164, (char) 188, (char) 185,
                (char) 228, (char) 198, (char) 161, (char) 224, (char) 193, (char) 141, (char) 182, (char) 206,
                (char) 133, (char) 178};
        return String.valueOf(new char[]{(char) (7093 / codes[0]), (char) (-codes[1] + 164), (char) (22464 / codes[2]),
                (char) (20370 / codes[3]), (char) (codes[4] ^ 0xe6), (char) (-codes[5] + 196), (char) (-codes[6] + 286),
                (char) (-codes[7] + 286), (char) (-codes[8] + 329), (char) (-codes[9] + 308), (char) (codes[10] ^ 0x81),
                (char) (codes[11] ^ 0x92), (char) (-codes[12] + 294), (char) (13677 / codes[13]), (char) (18018 / codes[14]),
                (char) (codes[15] ^ 0xa6), (char) (-codes[16] + 234), (char) (17800 / codes[17])});
    }

    public static String countFormat() {
        // Used as a String.format pattern with the long count and the int maxCount, so its
        // specifiers must accept integral values; a mismatch throws
        // IllegalFormatConversionException before the storage write in isAllowed.
        char[] codes = {(char) 188, (char) 221, (char) 192, (char) 253, (char) 208, (char) 233, (char) 218, (char) 211,
                (char) 172, (char) 227, (char) 206, (char) 129, (char) 139, (char) 160, (char) 236, (char) 243,
                (char) 153, (char) 198, (char) 201, (char) 216, (char) 136, (char) 191, (char) 251, (char) 217,
                (char) 190, (char) 252, (char) 165, (char) 170, (char) 141};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0x86), (char) (codes[1] ^ 0xfd), (char) (19008 / codes[2]),
                (char) (26312 / codes[3]), (char) (21008 / codes[4]), (char) (-codes[5] + 332), (char) (23326 / codes[6]),
                (char) (6752 / codes[7]), (char) (19780 / codes[8]), (char) (-codes[9] + 344), (char) (codes[10] ^ 0xad),
                (char) (codes[11] ^ 0xe2), (char) (-codes[12] + 240), (char) (-codes[13] + 275), (char) (codes[14] ^ 0x9f),
                (char) (7776 / codes[15]), (char) (-codes[16] + 252), (char) (-codes[17] + 309), (char) (codes[18] ^ 0xbc),
                (char) (23760 / codes[19]), (char) (codes[20] ^ 0xfc), (char) (6112 / codes[21]), (char) (10040 / codes[22]),
                (char) (codes[23] ^ 0xfc), (char) (-codes[24] + 290), (char) (-codes[25] + 299), (char) (codes[26] ^ 0x80),
                (char) (17000 / codes[27]), (char) (5781 / codes[28])});
    }

    public static String waitFormat() {
        // Its specifiers are matched by position to the five arguments given in isAllowed;
        // String.format ignores extra arguments, but a specifier with no argument left throws
        // MissingFormatArgumentException.
        char[] codes = {(char) 215, (char) 155, (char) 213, (char) 147, (char) 203, (char) 222, (char) 239, (char) 177,
                (char) 167, (char) 236, (char) 194, (char) 242, (char) 185, (char) 193, (char) 168, (char) 214,
                (char) 196, (char) 192, (char) 249, (char) 235, (char) 187, (char) 224, (char) 226, (char) 140,
                (char) 167, (char) 194, (char) 143, (char) 227, (char) 176, (char) 208, (char) 239, (char) 193,
                (char) 168, (char) 237, (char) 228, (char) 213, (char) 246, (char) 168, (char) 244, (char) 213,
                (char) 244, (char) 243, (char) 173, (char) 133, (char) 132, (char) 172, (char) 245, (char) 132,
                (char) 255, (char) 197, (char) 182, (char) 245, (char) 196, (char) 232, (char) 200, (char) 250,
                (char) 217, (char) 217, (char) 193, (char) 247, (char) 223, (char) 180, (char) 151, (char) 255,
                (char) 215, (char) 254, (char) 148, (char) 185, (char) 164, (char) 163, (char) 177, (char) 164,
                (char) 154, (char) 226, (char) 221, (char) 254, (char) 153, (char) 184, (char) 161, (char) 194,
                (char) 192, (char) 147, (char) 140, (char) 127, (char) 212, (char) 156, (char) 199, (char) 167,
                (char) 189, (char) 201, (char) 147, (char) 175, (char) 238, (char) 224, (char) 217, (char) 196,
                (char) 249, (char) 222, (char) 165, (char) 150, (char) 153, (char) 158, (char) 154};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xed), (char) (-codes[1] + 187), (char) (codes[2] ^ 0xa5),
                (char) (codes[3] ^ 0xf2), (char) (23345 / codes[4]), (char) (codes[5] ^ 0xad), (char) (codes[6] ^ 0x8a),
                (char) (codes[7] ^ 0xd5), (char) (5344 / codes[8]), (char) (24072 / codes[9]), (char) (codes[10] ^ 0xad),
                (char) (-codes[11] + 356), (char) (codes[12] ^ 0x99), (char) (20265 / codes[13]), (char) (19320 / codes[14]),
                (char) (codes[15] ^ 0x9a), (char) (-codes[16] + 293), (char) (22080 / codes[17]), (char) (codes[18] ^ 0x8d),
                (char) (19505 / codes[19]), (char) (-codes[20] + 304), (char) (22176 / codes[21]), (char) (-codes[22] + 325),
                (char) (codes[23] ^ 0xb1), (char) (6179 / codes[24]), (char) (codes[25] ^ 0xa0), (char) (codes[26] ^ 0xa3),
                (char) (7264 / codes[27]), (char) (-codes[28] + 284), (char) (-codes[29] + 305), (char) (27485 / codes[30]),
                (char) (codes[31] ^ 0xb5), (char) (-codes[32] + 252), (char) (24885 / codes[33]), (char) (-codes[34] + 337),
                (char) (codes[35] ^ 0xb0), (char) (codes[36] ^ 0xcb), (char) (-codes[37] + 205), (char) (-codes[38] + 344),
                (char) (9372 / codes[39]), (char) (-codes[40] + 276), (char) (24057 / codes[41]), (char) (codes[42] ^ 0xd8),
                (char) (-codes[43] + 247), (char) (codes[44] ^ 0xd0), (char) (-codes[45] + 277), (char) (26705 / codes[46]),
                (char) (13332 / codes[47]), (char) (-codes[48] + 316), (char) (-codes[49] + 234), (char) (-codes[50] + 282),
                (char) (-codes[51] + 289), (char) (6272 / codes[52]), (char) (-codes[53] + 341), (char) (-codes[54] + 305),
                (char) (codes[55] ^ 0x94), (char) (15841 / codes[56]), (char) (23870 / codes[57]), (char) (codes[58] ^ 0xb5),
                (char) (24947 / codes[59]), (char) (-codes[60] + 337), (char) (21240 / codes[61]), (char) (-codes[62] + 248),
                (char) (codes[63] ^ 0x93), (char) (-codes[64] + 285), (char) (codes[65] ^ 0x91), (char) (-codes[66] + 262),
                (char) (-codes[67] + 255), (char) (-codes[68] + 261), (char) (-codes[69] + 268), (char) (19116 / codes[70]),
                (char) (19188 / codes[71]), (char) (17556 / codes[72]), (char) (22826 / codes[73]), (char) (-codes[74] + 282),
                (char) (codes[75] ^ 0xdb), (char) (-codes[76] + 253), (char) (8096 / codes[77]), (char) (5152 / codes[78]),
                (char) (21146 / codes[79]), (char) (20160 / codes[80]), (char) (-codes[81] + 257), (char) (10220 / codes[82]),
                (char) (codes[83] ^ 0x11), (char) (codes[84] ^ 0xa0), (char) (codes[85] ^ 0xf9), (char) (-codes[86] + 313),
                (char) (codes[87] ^ 0xd1), (char) (-codes[88] + 286), (char) (-codes[89] + 309), (char) (10290 / codes[90]),
                (char) (19425 / codes[91]), (char) (-codes[92] + 352), (char) (codes[93] ^ 0xb3), (char) (-codes[94] + 334),
                (char) (19404 / codes[95]), (char) (-codes[96] + 348), (char) (-codes[97] + 323), (char) (codes[98] ^ 0xd6),
                (char) (17250 / codes[99]), (char) (codes[100] ^ 0xa4), (char) (codes[101] ^ 0xbb), (char) (codes[102] ^ 0xfe)});
    }

    public static String emptyFallback() {
        // Default for the stored date in recordUse; whatever it holds is compared with today in
        // the same exact way as a stored date.
        return String.valueOf(new char[0]);
    }

    public static String incrementMessage() {
        // Concatenated with prefix in recordUse when the stored date is not today.
        char[] codes = {(char) 188, (char) 200, (char) 193, (char) 237, (char) 237, (char) 209, (char) 172, (char) 234,
                (char) 189, (char) 192, (char) 232, (char) 236, (char) 231, (char) 134, (char) 227, (char) 131,
                (char) 148, (char) 216, (char) 166, (char) 181, (char) 231, (char) 157};
        return String.valueOf(new char[]{(char) (-codes[0] + 246), (char) (6400 / codes[1]), (char) (19107 / codes[2]),
                (char) (-codes[3] + 348), (char) (25833 / codes[4]), (char) (codes[5] ^ 0xbc), (char) (codes[6] ^ 0xc5),
                (char) (-codes[7] + 350), (char) (-codes[8] + 272), (char) (22464 / codes[9]), (char) (codes[10] ^ 0x8b),
                (char) (codes[11] ^ 0x8f), (char) (23331 / codes[12]), (char) (codes[13] ^ 0xf5), (char) (26105 / codes[14]),
                (char) (4192 / codes[15]), (char) (-codes[16] + 253), (char) (22248 / codes[17]), (char) (codes[18] ^ 0xc8),
                (char) (-codes[19] + 292), (char) (-codes[20] + 345), (char) (-codes[21] + 258)});
    }

    public static String countUpdateFormat() {
        // Format pattern given the incremented long count and the int maxCount, in that order,
        // after recordUse writes.
        char[] codes = {(char) 136, (char) 244, (char) 233, (char) 144, (char) 158, (char) 161, (char) 190, (char) 225,
                (char) 141, (char) 144, (char) 150, (char) 202, (char) 161, (char) 192, (char) 242, (char) 198,
                (char) 180, (char) 134, (char) 187, (char) 137, (char) 178, (char) 240, (char) 237, (char) 179,
                (char) 145};
        return String.valueOf(new char[]{(char) (codes[0] ^ 0xb2), (char) (7808 / codes[1]), (char) (23067 / codes[2]),
                (char) (codes[3] ^ 0xff), (char) (17222 / codes[4]), (char) (-codes[5] + 270), (char) (19950 / codes[6]),
                (char) (codes[7] ^ 0x95), (char) (-codes[8] + 224), (char) (codes[9] ^ 0xe5), (char) (codes[10] ^ 0xf5),
                (char) (codes[11] ^ 0xa9), (char) (-codes[12] + 262), (char) (-codes[13] + 307), (char) (27830 / codes[14]),
                (char) (6336 / codes[15]), (char) (-codes[16] + 279), (char) (14740 / codes[17]), (char) (21692 / codes[18]),
                (char) (8357 / codes[19]), (char) (codes[20] ^ 0x97), (char) (codes[21] ^ 0x94), (char) (11139 / codes[22]),
                (char) (-codes[23] + 216), (char) (codes[24] ^ 0xf5)});
    }

    // ============ DATE HANDLING ============

    private String currentDateString() {
        // A new formatter is made on each call; SimpleDateFormat instances are not thread-safe, so
        // not sharing one keeps concurrent callers from corrupting each other's output.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern());
        // Fixing the zone makes the day boundary the same on every device whatever its default
        // zone; the count resets at midnight in this zone.
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId()));
        // The whole formatted string is compared with the stored one, so the reset happens
        // whenever this text changes from one call to the next.
        return sdf.format(new Date());
    }

    // ============ KEY GENERATORS ============

    private String dateKey() {
        // Each key generator rebuilds its suffix on every call; the key is prefix followed
        // directly by the suffix.
        return prefix + dateKeySuffix();
    }

    private String timeKey() {
        return prefix + timeKeySuffix();
    }

    private String flagKey() {
        return prefix + flagKeySuffix();
    }

    private String countKey() {
        return prefix + countKeySuffix();
    }

    // ============ CORE LOGIC ============

    /**
     * Determines whether the feature is allowed to be used now.
     * On success stores today's date, the current time, a cleared flag and the day's count.
     * @return true if allowed, false while the interval since the last check has not passed or the daily limit is reached
     */
    public boolean isAllowed() {
        // A fresh store handle for each call; the class keeps none between calls.
        SecureStorage storage = new SecureStorage(context, prefName);
        // Defaults to 0 when nothing has been stored yet, so the first check passes whenever now
        // exceeds the interval, as real clock values do for ordinary intervals.
        long prevTime = storage.getLong(timeKey(), 0);
        // Defaults to false, so a fresh store is checked against the normal interval.
        boolean flagged = storage.getBoolean(flagKey(), false);
        long now = System.currentTimeMillis();

        // Check cooldown based on flag; the status texts are built but not output
        if (flagged) {
            // Example: prevTime 1,000,000, flaggedIntervalMillis 300,000 and now 1,200,000 give
            // 1,200,000 < 1,300,000, so the call is refused; nothing is written, so the wait is
            // measured from the last success, not the last refusal.
            if (now < prevTime + flaggedIntervalMillis) {
                String message = prefix + flaggedWaitMessage() + flaggedIntervalMillis + flaggedWaitSuffix();
                return false;
            }
        } else {
            // Same rule with the normal interval; a refusal leaves the flag untouched, so a
            // flagged limiter stays on the longer gap until one call succeeds.
            if (now < prevTime + normalIntervalMillis) {
                String message = prefix + normalWaitMessage() + normalIntervalMillis + normalWaitSuffix();
                return false;
            }
        }

        // A stored date other than today means the count starts again at zero
        String today = currentDateString();
        // The date is read only after the interval check passes, so a refused call never reads or
        // changes the date or the count.
        String lastDate = storage.getString(dateKey(), emptyString());
        long count;
        // Exact string comparison: any stored date other than today's, earlier or later, starts a
        // new day.
        if (!today.equals(lastDate)) {
            // The reset lives only in this local until the write below stores it.
            count = 0;
        } else {
            // Defaults to 0 when today's date is stored but no count has been written yet.
            count = storage.getLong(countKey(), 0);
        }

        // Check daily limit
        if (count >= maxCount) {
            // Example: maxCount 3 with a stored count of 3 refuses; a count of 2 passes, and
            // recordUse then lifts it to 3.
            String message = prefix + limitMessage() + maxCount + limitSuffix();
            return false;
        }

        // Feature is allowed – store date and time, clear the flag, keep the count
        String countMessage = prefix + String.format(countFormat(), count, maxCount);
        // All four keys go through one editor so the date and count are written together; the
        // count is stored unchanged, so repeated isAllowed calls without recordUse never approach
        // maxCount and only the interval limits them.
        storage.edit()
                .putString(dateKey(), today)
                .putLong(timeKey(), now)
                .putBoolean(flagKey(), false)
                .putLong(countKey(), count)
                .apply();
        // Formatting here comes after the edit above is applied, so if the format string does not
        // fit a boolean, three longs and another long, the new date, time, cleared flag and count
        // are already handed to storage when the exception leaves isAllowed.
        String waitMessage = prefix + String.format(waitFormat(), flagged, prevTime, now, normalIntervalMillis, flaggedIntervalMillis);
        return true;
    }

    /**
     * Increments today's counter and sets the flag, so the next check uses the flagged interval.
     */
    public void recordUse() {
        // Opens the same store as isAllowed; both build their keys from the same prefix, so they
        // read and write the same values.
        SecureStorage storage = new SecureStorage(context, prefName);
        // Compared with the date written by isAllowed; if midnight in the fixed zone passes
        // between isAllowed and this call, the use is not counted.
        String today = currentDateString();
        String storedDate = storage.getString(dateKey(), emptyFallback());
        if (!today.equals(storedDate)) {
            // Nothing is stored when the stored date is not today
            String message = prefix + incrementMessage();
            return;
        }
        // Example: a stored count of 2 becomes 3; a missing count reads as 0 and becomes 1.
        long count = storage.getLong(countKey(), 0) + 1;
        // Setting the flag makes the next isAllowed wait flaggedIntervalMillis from the time
        // isAllowed stored, not from this call, because the time key is left as it was.
        storage.edit()
                .putBoolean(flagKey(), true)
                .putLong(countKey(), count)
                .apply();
        // The incremented count is a long and maxCount an int, so countUpdateFormat must accept
        // those two values in that order.
        String message = prefix + String.format(countUpdateFormat(), count, maxCount);
    }
}
