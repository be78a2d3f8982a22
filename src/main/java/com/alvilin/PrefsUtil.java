/*
 * Reads and writes small app preferences through SecureStorage: a flag, the current topic with its
 * save time, a token, caller-keyed settings and strings, a last-time stamp and a topic list. Each
 * accessor opens a new SecureStorage on a store name from one of the builder methods at the
 * bottom, reads or writes one key, and calls commit on every edit. saveTopic reads the previous
 * value before writing and calls saveFlag when the topic differs. The builders compute each
 * character from a fixed char table, so no store or key name appears as a literal.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;

public class PrefsUtil {

	/**
	 * Overwrites any earlier value under getFlagKey in the getFlagPrefsName store.
	 */
	public static void saveFlag(Context mContext, boolean check) {

		SecureStorage ts_pref = new SecureStorage(mContext, getFlagPrefsName());
		ts_pref.edit().putBoolean(getFlagKey(), check).commit();
	}

	public static void saveTopic(Context mContext, String topic) {

		// A null or empty topic returns at once, so the topic, timestamp and flag all stay
		// unchanged.
		if (!TextUtils.isEmpty(topic)) {
			// prefs
			SecureStorage topics_pref = new SecureStorage(mContext, getTopicsPrefsName());
			// The old value must be read before the edit below, or the comparison would see the
			// new topic. When nothing is stored it is the empty default, so any non-empty topic
			// counts as a change.
			String topics_before = topics_pref.getString(getTopicsEntryKey(), getEmptyDefault());
			// store
			topics_pref.edit()
					.putString(getTopicEntryName(), topic)
					.putLong(getTimeKey(), System.currentTimeMillis())
					.commit();

			// 判断topic是否有变化
			if (!topic.equals(topics_before)) {
				// Only ever sets true; an identical topic leaves the flag as it was and nothing
				// here clears it.
				saveFlag(mContext, true);
			}
		}
	}

	public static String getStoredToken(Context mContext) {
		SecureStorage pref = new SecureStorage(mContext, getPrefsName());
		// Falls back to the value built by getTokenDefault when no token is stored.
		return pref.getString(getTokenKey(), getTokenDefault());
	}

	public static void saveSetting(Context mContext, String key, String value) {
		SecureStorage pref = new SecureStorage(mContext, getSettingsPrefsName());
		// The caller chooses the key; an existing value under it is replaced.
		pref.edit().putString(key, value).commit();
	}

	public static long getLastTime(Context mContext) {
		// prefs
		SecureStorage pref = new SecureStorage(mContext, getLastTimePrefsName());
		// timestamp
		return pref.getLong(getLastTimeKey(), 0L);
	}

	public static String getStoredString(Context mContext, String key) {
		SecureStorage pref = new SecureStorage(mContext, getStringPrefsName());
		// A missing key yields the empty string from getStringDefault.
		return pref.getString(key, getStringDefault());
	}

	public static boolean getStoredFlag(Context mContext) {
		// prefs
		SecureStorage pref = new SecureStorage(mContext, getCheckPrefsName());
		// flag
		return pref.getBoolean(getCheckKey(), false);
	}

	public static String[] getTopics(Context mContext) {
		SecureStorage pref = new SecureStorage(mContext, getTopicsStoreName());
		// topics
		String topics = pref.getString(getTopicsKey(), getEmptyString());
		// An absent or empty value gives a zero-length array rather than split's one empty
		// element. Because split takes a regular expression and drops trailing empty pieces, a
		// value ending in the separator loses its last empty element.
		return TextUtils.isEmpty(topics) ? new String[0] : topics.split(getSeparator());
	}


	public static String getTopicsPrefsName()
	{
		// Each output character comes from the entry at the same index by subtraction from, XOR
		// with, or division into a constant. The table and the constants must change together, and
		// the builders below follow the same pattern.
		char[] chars = new char[]{221,194,250,193,149,242,139,127,225,156,175};
		return String.valueOf(new char[]{ (char)(329 - chars[0]),(char)(chars[1] ^ 0xae),(char)(345 - chars[2]),(char)(295 - chars[3]),(char)(248 - chars[4]),(char)(26378 / chars[5]),(char)(13205 / chars[6]),(char)(chars[7] ^ 0x1b),(char)(322 - chars[8]),(char)(272 - chars[9]),(char)(16975 / chars[10]) });
	}

	public static String getTopicsEntryKey()
	{
		// Key read by saveTopic for the previous topic.
		char[] chars = new char[]{177,249,218,254,250};
		return String.valueOf(new char[]{ (char)(chars[0] ^ 0xc5),(char)(chars[1] ^ 0x96),(char)(23326 / chars[2]),(char)(355 - chars[3]),(char)(360 - chars[4]) });
	}

	public static String getTopicEntryName()
	{
		// Key that saveTopic writes the new topic under.
		char[] chars = new char[]{171,178,203,168,196};
		return String.valueOf(new char[]{ (char)(19836 / chars[0]),(char)(289 - chars[1]),(char)(21721 / chars[2]),(char)(16968 / chars[3]),(char)(306 - chars[4]) });
	}

	public static String getTimeKey()
	{
		// Key for the save time written beside the topic.
		char[] chars = new char[]{161,226,159,238,227,219,218,253,198,198,160,204,250,210,209,157,145};
		return String.valueOf(new char[]{ (char)(chars[0] ^ 0xd5),(char)(25086 / chars[1]),(char)(266 - chars[2]),(char)(chars[3] ^ 0x8b),(char)(337 - chars[4]),(char)(264 - chars[5]),(char)(chars[6] ^ 0xaf),(char)(chars[7] ^ 0x8d),(char)(chars[8] ^ 0xa2),(char)(chars[9] ^ 0xa7),(char)(18560 / chars[10]),(char)(chars[11] ^ 0xa9),(char)(chars[12] ^ 0xd7),(char)(chars[13] ^ 0xa6),(char)(21945 / chars[14]),(char)(17113 / chars[15]),(char)(chars[16] ^ 0xf4) });
	}

	public static String getEmptyDefault()
	{
		// Builds a new empty string on each call, the same result as getStringDefault and
		// getEmptyString.
		return String.valueOf(new char[0]);
	}

	public static String getSettingsPrefsName()
	{
		char[] chars = new char[]{237,218,207,131,228,177,189,129,252,180,158};
		return String.valueOf(new char[]{ (char)(25596 / chars[0]),(char)(23544 / chars[1]),(char)(19665 / chars[2]),(char)(chars[3] ^ 0xe5),(char)(chars[4] ^ 0x87),(char)(chars[5] ^ 0xdc),(char)(284 - chars[6]),(char)(229 - chars[7]),(char)(24444 / chars[8]),(char)(chars[9] ^ 0xc0),(char)(255 - chars[10]) });
	}

	public static String getFlagPrefsName()
	{
		char[] chars = new char[]{252,239,233,153,225,166,249,143,145,229,153};
		// Store name used only by saveFlag.
		return String.valueOf(new char[]{ (char)(chars[0] ^ 0x90),(char)(347 - chars[1]),(char)(328 - chars[2]),(char)(255 - chars[3]),(char)(324 - chars[4]),(char)(18094 / chars[5]),(char)(344 - chars[6]),(char)(243 - chars[7]),(char)(242 - chars[8]),(char)(chars[9] ^ 0x91),(char)(14841 / chars[10]) });
	}

	public static String getFlagKey()
	{
		char[] chars = new char[]{201,175,158,181,249,218,147,254,150,152,217,204,246,227,153};
		return String.valueOf(new char[]{ (char)(23316 / chars[0]),(char)(286 - chars[1]),(char)(265 - chars[2]),(char)(18281 / chars[3]),(char)(359 - chars[4]),(char)(263 - chars[5]),(char)(chars[6] ^ 0xfd),(char)(chars[7] ^ 0x9b),(char)(15150 / chars[8]),(char)(252 - chars[9]),(char)(9765 / chars[10]),(char)(chars[11] ^ 0xbf),(char)(29766 / chars[12]),(char)(24970 / chars[13]),(char)(15147 / chars[14]) });
	}

	public static String getLastTimePrefsName()
	{
		char[] chars = new char[]{157,151,177,207,156,228,234,183,177,205,226};
		// Store name read by getLastTime.
		return String.valueOf(new char[]{ (char)(chars[0] ^ 0xf1),(char)(259 - chars[1]),(char)(chars[2] ^ 0xee),(char)(chars[3] ^ 0xa9),(char)(chars[4] ^ 0xff),(char)(337 - chars[5]),(char)(chars[6] ^ 0xb5),(char)(chars[7] ^ 0xd3),(char)(274 - chars[8]),(char)(23780 / chars[9]),(char)(323 - chars[10]) });
	}

	public static String getLastTimeKey()
	{
		char[] chars = new char[]{182,235,222,149,244,221,150,215,205,223,161,179,170,252,152,251,150};
		// Key read by getLastTime; no method shown writes it.
		return String.valueOf(new char[]{ (char)(21112 / chars[0]),(char)(26085 / chars[1]),(char)(23754 / chars[2]),(char)(15049 / chars[3]),(char)(26840 / chars[4]),(char)(chars[5] ^ 0xf0),(char)(267 - chars[6]),(char)(327 - chars[7]),(char)(305 - chars[8]),(char)(chars[9] ^ 0xbe),(char)(277 - chars[10]),(char)(280 - chars[11]),(char)(215 - chars[12]),(char)(368 - chars[13]),(char)(15960 / chars[14]),(char)(27359 / chars[15]),(char)(15150 / chars[16]) });
	}

	public static String getStringPrefsName()
	{
		char[] chars = new char[]{173,218,163,207,147,254,228,207,159,254,180};
		return String.valueOf(new char[]{ (char)(18684 / chars[0]),(char)(23544 / chars[1]),(char)(15485 / chars[2]),(char)(309 - chars[3]),(char)(246 - chars[4]),(char)(chars[5] ^ 0x93),(char)(323 - chars[6]),(char)(20700 / chars[7]),(char)(256 - chars[8]),(char)(29464 / chars[9]),(char)(277 - chars[10]) });
	}

	public static String getStringDefault()
	{
		return String.valueOf(new char[0]);
	}

	public static String getPrefsName()
	{
		char[] chars = new char[]{187,251,243,222,129,245,195,187,154,232,133};
		// Store name used by getStoredToken.
		return String.valueOf(new char[]{ (char)(295 - chars[0]),(char)(chars[1] ^ 0x97),(char)(chars[2] ^ 0xac),(char)(chars[3] ^ 0xb8),(char)(chars[4] ^ 0xe2),(char)(chars[5] ^ 0x98),(char)(18525 / chars[6]),(char)(18700 / chars[7]),(char)(251 - chars[8]),(char)(348 - chars[9]),(char)(230 - chars[10]) });
	}

	public static String getTokenDefault()
	{
		char[] chars = new char[]{194,215,149,233};
		// Default returned by getStoredToken when no token is stored, built the same way as the
		// names.
		return String.valueOf(new char[]{ (char)(21340 / chars[0]),(char)(332 - chars[1]),(char)(257 - chars[2]),(char)(341 - chars[3]) });
	}

	public static String getTokenKey()
	{
		char[] chars = new char[]{147,205,189,244,223};
		return String.valueOf(new char[]{ (char)(263 - chars[0]),(char)(chars[1] ^ 0xa2),(char)(296 - chars[2]),(char)(24644 / chars[3]),(char)(333 - chars[4]) });
	}

	public static String getTopicsStoreName()
	{
		char[] chars = new char[]{231,249,240,135,171,233,224,149,154,173,205};
		// Store read by getTopics.
		return String.valueOf(new char[]{ (char)(24948 / chars[0]),(char)(26892 / chars[1]),(char)(335 - chars[2]),(char)(237 - chars[3]),(char)(chars[4] ^ 0xc8),(char)(25397 / chars[5]),(char)(chars[6] ^ 0xbf),(char)(chars[7] ^ 0xf1),(char)(chars[8] ^ 0xfb),(char)(289 - chars[9]),(char)(302 - chars[10]) });
	}

	public static String getTopicsKey()
	{
		char[] chars = new char[]{241,172,134,181,239,228,219,172,191,151,213,219,148,228,155,171,245,138,236,128,150,167};
		// Key whose value getTopics splits into an array.
		return String.valueOf(new char[]{ (char)(358 - chars[0]),(char)(287 - chars[1]),(char)(235 - chars[2]),(char)(20634 / chars[3]),(char)(23900 / chars[4]),(char)(23028 / chars[5]),(char)(321 - chars[6]),(char)(chars[7] ^ 0xc5),(char)(301 - chars[8]),(char)(252 - chars[9]),(char)(21300 / chars[10]),(char)(chars[11] ^ 0xf6),(char)(17168 / chars[12]),(char)(25308 / chars[13]),(char)(267 - chars[14]),(char)(17955 / chars[15]),(char)(chars[16] ^ 0x96),(char)(183 - chars[17]),(char)(25488 / chars[18]),(char)(chars[19] ^ 0xe9),(char)(chars[20] ^ 0xe5),(char)(283 - chars[21]) });
	}

	public static String getSeparator()
	{
		char[] chars = new char[]{176};
		// One character from one division. Since split treats it as a regular expression, changing
		// it to a regex metacharacter would change how topics are split.
		return String.valueOf(new char[]{ (char)(1584 / chars[0]) });
	}

	public static String getEmptyString()
	{
		return String.valueOf(new char[0]);
	}

	public static String getCheckPrefsName()
	{
		char[] chars = new char[]{190,159,212,146,210,128,231,217,172,223,251};
		// Store name read by getStoredFlag.
		return String.valueOf(new char[]{ (char)(chars[0] ^ 0xd2),(char)(chars[1] ^ 0xf3),(char)(chars[2] ^ 0x8b),(char)(chars[3] ^ 0xf4),(char)(309 - chars[4]),(char)(13952 / chars[5]),(char)(chars[6] ^ 0xb8),(char)(21700 / chars[7]),(char)(269 - chars[8]),(char)(339 - chars[9]),(char)(chars[10] ^ 0x9a) });
	}

	public static String getCheckKey()
	{
		char[] chars = new char[]{177,156,206,186,150,244,129,181,222,190,186,149,244,137,252};
		// Key read by getStoredFlag, defaulting to false.
		return String.valueOf(new char[]{ (char)(293 - chars[0]),(char)(chars[1] ^ 0xf3),(char)(313 - chars[2]),(char)(chars[3] ^ 0xdf),(char)(260 - chars[4]),(char)(chars[5] ^ 0xd9),(char)(14190 / chars[6]),(char)(chars[7] ^ 0xd0),(char)(22422 / chars[8]),(char)(19000 / chars[9]),(char)(chars[10] ^ 0x97),(char)(17135 / chars[11]),(char)(29524 / chars[12]),(char)(chars[13] ^ 0xe7),(char)(351 - chars[14]) });
	}

}
