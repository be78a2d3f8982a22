/*
 * Limits how often an action may run: each key prefix may pass only after a wait since its last
 * recorded pass, and only a set number of times per formatted date. All state is kept in a
 * SecureStorage store named by prefsName, under four keys made of keyPrefix plus a fixed suffix: a
 * date string, a timestamp, a boolean flag and a count. checkAndRecord is the only method that
 * reads or writes that store. It refuses the call while the wait since the stored timestamp has
 * not passed, carries the count over only when the stored date equals today's, and refuses once
 * the count reaches maxCount. When it allows the call, it writes all four values back. Key
 * suffixes, the date pattern, the time zone id and the text templates are rebuilt on every call by
 * static methods that compute each character from fixed numbers.
 */
package com.alvilin;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds only configuration, so one instance can be reused; nothing is cached between
 * checkAndRecord calls, and every call reads the stored state afresh.
 */
public class UsageLimiter {
    /**
     * Used only to open the SecureStorage store on each checkAndRecord call.
     */
    private Context context;
    /**
     * The wait in milliseconds after the stored timestamp that applies when the stored flag is
     * true.
     */
    private long intervalMillis;
    /**
     * Number of allowed calls per formatted date. With zero or a negative value, every call that
     * gets past the time check is refused.
     */
    private int maxCount;
    /**
     * Name of the store opened by SecureStorage; instances that share this name and keyPrefix
     * share the same counters.
     */
    private String prefsName;
    /**
     * Prepended to each key suffix and to each built message, so different prefixes in one store
     * use different keys.
     */
    private String keyPrefix;
    /**
     * The wait in milliseconds after the stored timestamp that applies when the stored flag is
     * false, which is also the flag's default.
     */
    private long retryIntervalMillis;

    /**
     * Stores the arguments without checks. Note the parameter order: retryIntervalMillis comes
     * before intervalMillis, the opposite of the field order. A zero or negative interval means
     * the time check never blocks.
     */
    public UsageLimiter(Context context, String prefsName, String keyPrefix, long retryIntervalMillis, long intervalMillis, int maxCount) {
        this.context = context;
        this.keyPrefix = keyPrefix;
        this.prefsName = prefsName;
        this.retryIntervalMillis = retryIntervalMillis;
        this.intervalMillis = intervalMillis;
        this.maxCount = maxCount;
    }

    /**
     * Builds the SimpleDateFormat pattern used by currentDate. Each output character comes from
     * one array entry, either subtracted from a constant, divided into a constant, or XORed with a
     * constant. The inputs are fixed, so every call returns an equal string.
     */
    public static String datePattern() {
        char[] cs = {(char) 164, (char) 158, (char) 219, (char) 169, (char) 190, (char) 197, (char) 192, (char) 189,
                (char) 157, (char) 147};
        return String.valueOf(new char[]{(char) (-cs[0] + 285), (char) (19118 / cs[1]), (char) (cs[2] ^ 0xa2),
                (char) (20449 / cs[3]), (char) (8550 / cs[4]), (char) (-cs[5] + 274), (char) (14784 / cs[6]),
                (char) (cs[7] ^ 0x90), (char) (15700 / cs[8]), (char) (cs[9] ^ 0xf7)});
    }

    /**
     * The resulting id is passed to TimeZone.getTimeZone, which falls back to GMT for an id it
     * does not recognise, so the date boundary follows whichever zone that lookup resolves to.
     */
    public static String timeZoneId() {
        char[] cs = {(char) 170, (char) 131, (char) 215};
        return String.valueOf(new char[]{(char) (-cs[0] + 241), (char) (-cs[1] + 208), (char) (-cs[2] + 299)});
    }

    /**
     * Suffix for the stored date key. Changing any of the four key suffixes makes earlier stored
     * values unreachable, so the defaults (0, false, empty) apply again, which resets the limits.
     */
    public static String dateKeySuffix() {
        char[] cs = {(char) 188, (char) 142, (char) 139, (char) 247, (char) 130, (char) 207, (char) 143, (char) 221};
        return String.valueOf(new char[]{(char) (17860 / cs[0]), (char) (-cs[1] + 237), (char) (cs[2] ^ 0xf9),
                (char) (cs[3] ^ 0x91), (char) (12870 / cs[4]), (char) (cs[5] ^ 0x90), (char) (-cs[6] + 243),
                (char) (-cs[7] + 337)});
    }

    /**
     * Suffix for the key holding the millisecond time of the last allowed call.
     */
    public static String timeKeySuffix() {
        char[] cs = {(char) 237, (char) 165, (char) 150, (char) 144, (char) 170, (char) 178, (char) 158, (char) 242};
        return String.valueOf(new char[]{(char) (-cs[0] + 332), (char) (-cs[1] + 260), (char) (-cs[2] + 264),
                (char) (-cs[3] + 246), (char) (-cs[4] + 269), (char) (16910 / cs[5]), (char) (0xf2 ^ cs[6]),
                (char) (cs[7] ^ 0x86)});
    }

    /**
     * Suffix for the key holding the boolean that selects intervalMillis over retryIntervalMillis.
     */
    public static String flagKeySuffix() {
        char[] cs = {(char) 132, (char) 195, (char) 231, (char) 237, (char) 225, (char) 138, (char) 192, (char) 222,
                (char) 150, (char) 247};
        return String.valueOf(new char[]{(char) (12540 / cs[0]), (char) (18525 / cs[1]), (char) (-cs[2] + 345),
                (char) (cs[3] ^ 0x8b), (char) (22275 / cs[4]), (char) (13110 / cs[5]), (char) (20160 / cs[6]),
                (char) (-cs[7] + 330), (char) (-cs[8] + 266), (char) (cs[9] ^ 0x84)});
    }

    /**
     * Suffix for the key holding how many calls were allowed on the stored date.
     */
    public static String countKeySuffix() {
        char[] cs = {(char) 221, (char) 160, (char) 203, (char) 238, (char) 183, (char) 162, (char) 168, (char) 225};
        return String.valueOf(new char[]{(char) (-cs[0] + 316), (char) (15200 / cs[1]), (char) (23142 / cs[2]),
                (char) (24276 / cs[3]), (char) (18117 / cs[4]), (char) (cs[5] ^ 0xfd), (char) (16800 / cs[6]),
                (char) (22275 / cs[7])});
    }

    /**
     * Text placed between keyPrefix and intervalMillis when the flagged wait refuses a call. The
     * array is filled entry by entry, and a few entries reuse values through locals; each output
     * character depends only on the entry at its own position.
     */
    public static String flaggedBlockMessage() {
        char[] cs = new char[40];
        cs[0] = (char) 166;
        cs[1] = (char) 244;
        cs[2] = (char) 233;
        cs[3] = (char) 242;
        cs[4] = (char) 175;
        cs[5] = (char) 250;
        cs[6] = (char) 170;
        char ch207 = cs[7] = (char) 207;
        char ch156 = cs[8] = (char) 156;
        cs[9] = (char) 168;
        cs[10] = (char) 180;
        cs[11] = (char) 200;
        cs[12] = (char) 224;
        cs[13] = (char) 169;
        cs[14] = (char) 154;
        cs[15] = (char) 144;
        cs[16] = (char) 237;
        char ch163 = cs[17] = (char) 163;
        cs[18] = (char) 249;
        char ch141 = cs[19] = (char) 141;
        cs[20] = (char) 148;
        cs[21] = (char) 255;
        cs[22] = (char) 205;
        cs[23] = (char) 216;
        cs[24] = (char) 193;
        cs[25] = (char) 184;
        cs[26] = (char) 161;
        cs[27] = ch141;
        cs[28] = (char) 235;
        cs[29] = ch163;
        cs[30] = (char) 178;
        cs[31] = (char) 241;
        cs[32] = ch207;
        cs[33] = (char) 147;
        cs[34] = (char) 199;
        cs[35] = (char) 194;
        cs[36] = ch156;
        cs[37] = (char) 155;
        cs[38] = (char) 149;
        cs[39] = (char) 230;
        return String.valueOf(new char[]{(char) (-cs[0] + 224), (char) (7808 / cs[1]), (char) (-cs[2] + 349),
                (char) (cs[3] ^ 0x9d), (char) (-cs[4] + 286), (char) (8000 / cs[5]), (char) (cs[6] ^ 0xcc),
                (char) (-cs[7] + 321), (char) (cs[8] ^ 0xf9), (char) (-cs[9] + 281), (char) (21060 / cs[10]),
                (char) (-cs[11] + 301), (char) (24640 / cs[12]), (char) (19604 / cs[13]), (char) (-cs[14] + 262),
                (char) (cs[15] ^ 0xe9), (char) (cs[16] ^ 0xcd), (char) (cs[17] ^ 0x8b), (char) (-cs[18] + 358),
                (char) (14805 / cs[19]), (char) (cs[20] ^ 0xfa), (char) (cs[21] ^ 0xb6), (char) (cs[22] ^ 0xa3),
                (char) (cs[23] ^ 0xac), (char) (-cs[24] + 294), (char) (20976 / cs[25]), (char) (18998 / cs[26]),
                (char) (-cs[27] + 238), (char) (cs[28] ^ 0x87), (char) (11410 / cs[29]), (char) (19758 / cs[30]),
                (char) (cs[31] ^ 0x83), (char) (-cs[32] + 290), (char) (17199 / cs[33]), (char) (-cs[34] + 298),
                (char) (-cs[35] + 293), (char) (-cs[36] + 257), (char) (cs[37] ^ 0xe8), (char) (17135 / cs[38]),
                (char) (cs[39] ^ 0xdb)});
    }

    /**
     * A single character placed after the interval in the flagged-wait text.
     */
    public static String flaggedBlockSuffix() {
        return String.valueOf(new char[]{(char) (-(new char[]{(char) 195})[0] + 236)});
    }

    /**
     * Text placed between keyPrefix and retryIntervalMillis when the unflagged wait refuses a
     * call; it is built the same way as flaggedBlockMessage.
     */
    public static String blockedMessage() {
        char[] cs = new char[40];
        char ch210 = cs[0] = (char) 210;
        cs[1] = (char) 128;
        cs[2] = (char) 131;
        cs[3] = (char) 173;
        cs[4] = (char) 162;
        cs[5] = (char) 211;
        cs[6] = (char) 176;
        cs[7] = (char) 198;
        char ch166 = cs[8] = (char) 166;
        cs[9] = ch210;
        cs[10] = (char) 249;
        cs[11] = (char) 150;
        char ch224 = cs[12] = (char) 224;
        cs[13] = (char) 190;
        cs[14] = (char) 191;
        cs[15] = (char) 136;
        cs[16] = (char) 213;
        cs[17] = (char) 252;
        cs[18] = (char) 253;
        cs[19] = (char) 199;
        cs[20] = (char) 151;
        cs[21] = (char) 241;
        cs[22] = (char) 170;
        cs[23] = (char) 240;
        cs[24] = (char) 238;
        cs[25] = (char) 174;
        cs[26] = (char) 187;
        cs[27] = ch224;
        cs[28] = (char) 220;
        cs[29] = (char) 160;
        cs[30] = ch166;
        cs[31] = (char) 129;
        cs[32] = (char) 239;
        cs[33] = (char) 138;
        cs[34] = (char) 133;
        cs[35] = (char) 231;
        cs[36] = (char) 206;
        cs[37] = (char) 203;
        cs[38] = (char) 218;
        cs[39] = (char) 188;
        return String.valueOf(new char[]{(char) (12180 / cs[0]), (char) (-cs[1] + 160), (char) (cs[2] ^ 0xf7),
                (char) (cs[3] ^ 0xc2), (char) (-cs[4] + 273), (char) (cs[5] ^ 0xf3), (char) (-cs[6] + 278),
                (char) (cs[7] ^ 0xb4), (char) (cs[8] ^ 0xc3), (char) (23730 / cs[9]), (char) (29133 / cs[10]),
                (char) (-cs[11] + 251), (char) (cs[12] ^ 0x8e), (char) (22040 / cs[13]), (char) (cs[14] ^ 0xd3),
                (char) (cs[15] ^ 0xf1), (char) (-cs[16] + 245), (char) (-cs[17] + 292), (char) (27577 / cs[18]),
                (char) (cs[19] ^ 0xae), (char) (16610 / cs[20]), (char) (cs[21] ^ 0xb8), (char) (-cs[22] + 280),
                (char) (-cs[23] + 356), (char) (cs[24] ^ 0x8b), (char) (cs[25] ^ 0xdc), (char) (cs[26] ^ 0xcd),
                (char) (cs[27] ^ 0x81), (char) (-cs[28] + 328), (char) (11200 / cs[29]), (char) (cs[30] ^ 0xc9),
                (char) (-cs[31] + 243), (char) (-cs[32] + 309), (char) (13386 / cs[33]), (char) (cs[34] ^ 0xec),
                (char) (-cs[35] + 339), (char) (24102 / cs[36]), (char) (cs[37] ^ 0xb9), (char) (cs[38] ^ 0xbf),
                (char) (cs[39] ^ 0x81)});
    }

    /**
     * A single character placed after the retry interval in the unflagged-wait text.
     */
    public static String blockedSuffix() {
        return String.valueOf(new char[]{(char) (-(new char[]{(char) 174})[0] + 215)});
    }

    /**
     * Default for the stored date lookup, so with no stored date the count is reset unless
     * currentDate also returns an empty string.
     */
    public static String emptyString() {
        return String.valueOf(new char[0]);
    }

    /**
     * Text placed between keyPrefix and maxCount when the daily count is used up.
     */
    public static String limitMessage() {
        char[] cs = {(char) 249, (char) 186, (char) 150, (char) 128, (char) 193, (char) 142, (char) 188, (char) 251,
                (char) 245, (char) 175, (char) 221, (char) 227, (char) 236, (char) 145, (char) 252, (char) 184,
                (char) 217, (char) 176, (char) 147};
        return String.valueOf(new char[]{(char) (14442 / cs[0]), (char) (-cs[1] + 218), (char) (-cs[2] + 266),
                (char) (cs[3] ^ 0xe8), (char) (-cs[4] + 294), (char) (4544 / cs[5]), (char) (18800 / cs[6]),
                (char) (-cs[7] + 348), (char) (cs[8] ^ 0x9c), (char) (18900 / cs[9]), (char) (cs[10] ^ 0xa4),
                (char) (7264 / cs[11]), (char) (cs[12] ^ 0x80), (char) (15225 / cs[13]), (char) (27468 / cs[14]),
                (char) (19320 / cs[15]), (char) (cs[16] ^ 0xad), (char) (5632 / cs[17]), (char) (cs[18] ^ 0xbb)});
    }

    /**
     * Text placed after maxCount in the used-up text.
     */
    public static String limitSuffix() {
        char[] cs = {(char) 255, (char) 245, (char) 250, (char) 161, (char) 214, (char) 155, (char) 230, (char) 202,
                (char) 178, (char) 175, (char) 224, (char) 209, (char) 205, (char) 171, (char) 246, (char) 179,
                (char) 131, (char) 238};
        return String.valueOf(new char[]{(char) (-cs[0] + 296), (char) (7840 / cs[1]), (char) (cs[2] ^ 0x92),
                (char) (cs[3] ^ 0xc0), (char) (-cs[4] + 329), (char) (cs[5] ^ 0xbb), (char) (22540 / cs[6]),
                (char) (-cs[7] + 303), (char) (cs[8] ^ 0xd7), (char) (cs[9] ^ 0xc1), (char) (cs[10] ^ 0xc0),
                (char) (23826 / cs[11]), (char) (20705 / cs[12]), (char) (-cs[13] + 268), (char) (24354 / cs[14]),
                (char) (cs[15] ^ 0xdb), (char) (-cs[16] + 232), (char) (cs[17] ^ 0x8a)});
    }

    /**
     * Template passed to String.format with the current count (a long) and maxCount (an int). If
     * its specifiers did not fit those types, String.format would throw before anything is
     * written.
     */
    public static String countFormat() {
        char[] cs = new char[29];
        cs[0] = (char) 246;
        cs[1] = (char) 169;
        char ch142 = cs[2] = (char) 142;
        cs[3] = (char) 236;
        cs[4] = (char) 252;
        char ch145 = cs[5] = (char) 145;
        char ch253 = (char) 253;
        cs[6] = ch253;
        cs[7] = (char) 203;
        cs[8] = (char) 135;
        cs[9] = (char) 248;
        cs[10] = (char) 233;
        cs[11] = (char) 247;
        cs[12] = ch145;
        cs[13] = (char) 229;
        cs[14] = (char) 151;
        cs[15] = (char) 197;
        cs[16] = (char) 231;
        cs[17] = (char) 218;
        cs[18] = (char) 198;
        cs[19] = (char) 139;
        cs[20] = (char) 234;
        cs[21] = ch253;
        cs[22] = (char) 223;
        cs[23] = (char) 255;
        cs[24] = ch142;
        cs[25] = (char) 148;
        cs[26] = ch253;
        cs[27] = (char) 202;
        cs[28] = (char) 194;
        return String.valueOf(new char[]{(char) (-cs[0] + 304), (char) (5408 / cs[1]), (char) (14058 / cs[2]),
                (char) (cs[3] ^ 0x84), (char) (-cs[4] + 353), (char) (14355 / cs[5]), (char) (cs[6] ^ 0x96),
                (char) (cs[7] ^ 0xeb), (char) (cs[8] ^ 0xf4), (char) (-cs[9] + 365), (char) (-cs[10] + 332),
                (char) (-cs[11] + 346), (char) (cs[12] ^ 0xf4), (char) (26335 / cs[13]), (char) (-cs[14] + 266),
                (char) (6304 / cs[15]), (char) (-cs[16] + 330), (char) (24198 / cs[17]), (char) (cs[18] ^ 0xb3),
                (char) (cs[19] ^ 0xe5), (char) (-cs[20] + 350), (char) (-cs[21] + 285), (char) (cs[22] ^ 0xf7),
                (char) (cs[23] ^ 0xda), (char) (cs[24] ^ 0xea), (char) (cs[25] ^ 0xbb), (char) (cs[26] ^ 0xd8),
                (char) (20200 / cs[27]), (char) (cs[28] ^ 0xeb)});
    }

    /**
     * Template passed to String.format with, in this order, the flag (boolean), the last
     * timestamp, now, retryIntervalMillis and intervalMillis (all longs).
     */
    public static String stateFormat() {
        char[] cs = new char[103];
        cs[0] = (char) 217;
        cs[1] = (char) 177;
        cs[2] = (char) 244;
        char ch144 = (char) 144;
        cs[3] = ch144;
        cs[4] = (char) 170;
        cs[5] = (char) 158;
        char ch212 = cs[6] = (char) 212;
        cs[7] = (char) 205;
        cs[8] = ch212;
        char ch195 = cs[9] = (char) 195;
        cs[10] = (char) 129;
        char ch237 = cs[11] = (char) 237;
        char ch128 = cs[12] = (char) 128;
        cs[13] = (char) 173;
        char ch240 = (char) 240;
        cs[14] = ch240;
        cs[15] = (char) 159;
        char ch169 = cs[16] = (char) 169;
        cs[17] = (char) 239;
        char ch252 = (char) 252;
        cs[18] = ch252;
        char ch199 = cs[19] = (char) 199;
        char ch141 = (char) 141;
        cs[20] = ch141;
        cs[21] = (char) 131;
        cs[22] = (char) 160;
        cs[23] = ch237;
        char ch179 = cs[24] = (char) 179;
        char ch225 = cs[25] = (char) 225;
        char ch138 = cs[26] = (char) 138;
        char ch245 = cs[27] = (char) 245;
        cs[28] = ch179;
        char ch232 = cs[29] = (char) 232;
        cs[30] = ch141;
        cs[31] = ch245;
        cs[32] = (char) 135;
        char ch254 = cs[33] = (char) 254;
        char ch162 = cs[34] = (char) 162;
        cs[35] = (char) 168;
        char ch182 = cs[36] = (char) 182;
        cs[37] = ch252;
        char ch249 = (char) 249;
        cs[38] = ch249;
        cs[39] = ch240;
        char ch153 = cs[40] = (char) 153;
        cs[41] = (char) 250;
        cs[42] = ch138;
        cs[43] = (char) 210;
        cs[44] = ch249;
        cs[45] = ch249;
        cs[46] = (char) 227;
        cs[48] = cs[47] = (char) 226;
        char ch183 = cs[49] = (char) 183;
        char ch241 = cs[50] = (char) 241;
        cs[51] = ch225;
        char ch190 = cs[52] = (char) 190;
        char ch235 = cs[53] = (char) 235;
        cs[54] = ch153;
        cs[55] = ch190;
        cs[56] = (char) 150;
        char ch185 = (char) 185;
        cs[57] = ch185;
        cs[58] = ch185;
        cs[59] = ch240;
        cs[60] = (char) 213;
        cs[61] = ch141;
        cs[62] = ch144;
        cs[63] = (char) 149;
        cs[64] = (char) 148;
        cs[65] = (char) 203;
        cs[66] = ch240;
        cs[67] = (char) 246;
        cs[68] = (char) 230;
        cs[69] = ch199;
        cs[70] = (char) 219;
        cs[71] = ch182;
        cs[72] = (char) 234;
        cs[73] = (char) 167;
        cs[74] = (char) 139;
        cs[75] = ch141;
        cs[76] = (char) 152;
        cs[77] = ch195;
        cs[79] = cs[78] = (char) 247;
        cs[80] = (char) 130;
        cs[81] = (char) 228;
        cs[82] = ch235;
        cs[83] = ch252;
        cs[84] = ch185;
        cs[85] = (char) 216;
        cs[86] = (char) 236;
        cs[87] = ch183;
        cs[88] = ch254;
        cs[89] = ch241;
        cs[90] = (char) 178;
        cs[91] = ch252;
        cs[92] = (char) 145;
        cs[93] = ch169;
        cs[94] = (char) 222;
        cs[95] = ch144;
        cs[96] = (char) 223;
        cs[97] = (char) 166;
        cs[98] = ch162;
        cs[99] = (char) 220;
        cs[100] = ch128;
        cs[101] = (char) 209;
        cs[102] = ch232;
        return String.valueOf(new char[]{(char) (-cs[0] + 275), (char) (-cs[1] + 209), (char) (27328 / cs[2]),
                (char) (13968 / cs[3]), (char) (-cs[4] + 285), (char) (18170 / cs[5]), (char) (cs[6] ^ 0xb1),
                (char) (20500 / cs[7]), (char) (6784 / cs[8]), (char) (-cs[9] + 297), (char) (-cs[10] + 240),
                (char) (cs[11] ^ 0x9f), (char) (cs[12] ^ 0xa0), (char) (cs[13] ^ 0xc4), (char) (-cs[14] + 355),
                (char) (-cs[15] + 235), (char) (16393 / cs[16]), (char) (cs[17] ^ 0x9c), (char) (cs[18] ^ 0x88),
                (char) (-cs[19] + 282), (char) (-cs[20] + 258), (char) (12969 / cs[21]), (char) (-cs[22] + 259),
                (char) (14457 / cs[23]), (char) (6623 / cs[24]), (char) (22050 / cs[25]), (char) (cs[26] ^ 0xa6),
                (char) (cs[27] ^ 0xd5), (char) (cs[28] ^ 0xdf), (char) (22504 / cs[29]), (char) (-cs[30] + 256),
                (char) (28420 / cs[31]), (char) (11340 / cs[32]), (char) (26670 / cs[33]), (char) (-cs[34] + 271),
                (char) (cs[35] ^ 0xcd), (char) (cs[36] ^ 0x8b), (char) (-cs[37] + 289), (char) (cs[38] ^ 0x9d),
                (char) (-cs[39] + 284), (char) (-cs[40] + 185), (char) (-cs[41] + 349), (char) (16146 / cs[42]),
                (char) (cs[43] ^ 0xa0), (char) (-cs[44] + 333), (char) (-cs[45] + 354), (char) (cs[46] ^ 0x8e),
                (char) (cs[47] ^ 0x87), (char) (13786 / cs[48]), (char) (-cs[49] + 220), (char) (cs[50] ^ 0x95),
                (char) (9900 / cs[51]), (char) (6080 / cs[52]), (char) (cs[53] ^ 0x86), (char) (cs[54] ^ 0xf0),
                (char) (20900 / cs[55]), (char) (cs[56] ^ 0xdf), (char) (20350 / cs[57]), (char) (cs[58] ^ 0xcd),
                (char) (-cs[59] + 341), (char) (24282 / cs[60]), (char) (16638 / cs[61]), (char) (cs[62] ^ 0xf1),
                (char) (-cs[63] + 257), (char) (cs[64] ^ 0xd2), (char) (22533 / cs[65]), (char) (-cs[66] + 354),
                (char) (17220 / cs[67]), (char) (cs[68] ^ 0x87), (char) (cs[69] ^ 0xae), (char) (-cs[70] + 327),
                (char) (21294 / cs[71]), (char) (-cs[72] + 348), (char) (16867 / cs[73]), (char) (cs[74] ^ 0xb6),
                (char) (-cs[75] + 178), (char) (15200 / cs[76]), (char) (-cs[77] + 239), (char) (-cs[78] + 279),
                (char) (26923 / cs[79]), (char) (cs[80] ^ 0xeb), (char) (cs[81] ^ 0x8a), (char) (-cs[82] + 308),
                (char) (cs[83] ^ 0x92), (char) (21460 / cs[84]), (char) (cs[85] ^ 0xbd), (char) (-cs[86] + 350),
                (char) (-cs[87] + 301), (char) (-cs[88] + 351), (char) (-cs[89] + 349), (char) (12460 / cs[90]),
                (char) (cs[91] ^ 0x93), (char) (-cs[92] + 259), (char) (14027 / cs[93]), (char) (-cs[94] + 339),
                (char) (-cs[95] + 243), (char) (cs[96] ^ 0xbc), (char) (cs[97] ^ 0xc3), (char) (18630 / cs[98]),
                (char) (-cs[99] + 335), (char) (7808 / cs[100]), (char) (-cs[101] + 246), (char) (23200 / cs[102])});
    }

    /**
     * Creates a new SimpleDateFormat on every call rather than sharing one, because
     * SimpleDateFormat keeps internal state and is not safe to share between threads. The time
     * zone is set explicitly, so the date string does not depend on the device's default zone.
     */
    private String currentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern());  
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId()));
        return sdf.format(new Date());
    }
    
    /**
     * These four helpers combine keyPrefix with a fixed suffix; the reads and the final write in
     * checkAndRecord must use the same helpers to hit the same keys.
     */
    private String dateKey(){
        return keyPrefix + dateKeySuffix();
    }

    private String timeKey(){
        return keyPrefix + timeKeySuffix();
    }

    private String flagKey(){
        return keyPrefix + flagKeySuffix();
    }

    private String countKey(){
        return keyPrefix + countKeySuffix();
    }

    /**
     * Returns true and records the call when both the time check and the count check pass. Returns
     * false otherwise, and then writes nothing, so a refused call neither moves the timestamp nor
     * raises the count.
     */
    public boolean checkAndRecord() {
        // Opens the store anew on every call; each value read below is read once, and the checks
        // use those values.
        SecureStorage pref = new SecureStorage(context, prefsName);
        // Defaults to 0 when never stored, so on the first call the check reduces to now <
        // retryIntervalMillis, which fails for any realistic clock and interval, and the call goes
        // on.
        long lastWarningTime = pref.getLong(timeKey(), 0L);
        // Defaults to false, so the first call and every call after an allowed one use
        // retryIntervalMillis.
        boolean hasGivenWarning = pref.getBoolean(flagKey(), false);
        long now = System.currentTimeMillis();
        // The messages below are built but never used.
        if (hasGivenWarning) {
            // Example: last = 10000, intervalMillis = 5000, now = 12000 gives 12000 < 15000, so
            // false is returned. At now = 15000 the check fails and the call goes on. A sum that
            // overflows long wraps negative and lets the call through.
            if (now < lastWarningTime + intervalMillis) {
                String message = keyPrefix + flaggedBlockMessage() + intervalMillis + flaggedBlockSuffix();
                return false;
            }
        } else {
            // Same test with the retry wait. Example: last = 10000, retry = 2000, now = 11999
            // refuses; now = 12000 passes.
            if (now < lastWarningTime + retryIntervalMillis) {
                String message = keyPrefix + blockedMessage() + retryIntervalMillis + blockedSuffix();
                return false;
            }
        }
        // Only reached after a time check passes; the date is taken after that check and is the
        // value stored on success.
        String currentDate = currentDate();
        // String equality decides whether stored counts still apply, so the count resets exactly
        // when the formatted date string differs from the stored one.
        String lastDate = pref.getString(dateKey(), emptyString());
        long currentCount = 0;
        // On a different or missing date, currentCount stays 0, so the first call of a new date
        // always passes the count check when maxCount is at least 1.
        if (currentDate.equals(lastDate)) {
            currentCount = pref.getLong(countKey(), 0L);
        }
        // Example with maxCount = 3 on one date: stored counts 0, 1 and 2 pass and become 1, 2 and
        // 3; the next call reads 3, 3 < 3 is false, and it is refused until the date string
        // changes.
        if (currentCount < maxCount) {
            String countMessage = keyPrefix + String.format(countFormat(), currentCount, maxCount);
        } else {
            // The refusal returns before any write, so the timestamp of the last allowed call
            // still governs the next time check.
            String message = keyPrefix + limitMessage() + maxCount + limitSuffix();
            return false;
        }
        // Writes the date, the current time, a false flag and the count plus one in one chain, so
        // the next call waits retryIntervalMillis from now. This method only ever stores false for
        // the flag. The count stored here is at most maxCount.
        pref.edit().putString(dateKey(), currentDate).putLong(timeKey(), now).putBoolean(flagKey(), false).putLong(countKey(), currentCount + 1).apply();
        // Runs after the write has been queued, so an exception from this format would not undo
        // the recorded call.
        String stateMessage = keyPrefix + String.format(stateFormat(), hasGivenWarning, lastWarningTime, now, retryIntervalMillis, intervalMillis);
        // True means the call was allowed and has already been counted.
        return true;
    }
}
