/*
 * Collects identifying details of the running app and flattens them into a Properties map. The
 * constructor fills every field once: package name, version code and name from the package
 * manager, a StatsReporter version, and the caller's token, topics and time. toProperties then
 * walks the public fields by reflection. Each field is keyed by its KeyName value or else its
 * field name, and fields marked Excluded are skipped.
 */
package com.alvilin;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Properties;

public class AppInfo {

	/**
	 * Each KeyName value becomes the property key in toProperties, so editing one changes the
	 * emitted key.
	 */
	@KeyName(value = "g_pkgname")
	public String packageName;

	@KeyName(value = "g_pkgvercode")
	public int versionCode;
	
	@KeyName(value = "g_pkgvername")
	public String versionName;
	
	@KeyName(value = "g_bid")
	public String bid;
	
	@KeyName(value = "g_token")
	public String token;
	
	@KeyName(value = "g_topics")
	public String topics;
	
	/**
	 * Boxed Long, so the primitive constructor argument is autoboxed and String.valueOf prints its
	 * number.
	 */
	@KeyName(value = "g_client_time")
	public Long clientTime;

	public AppInfo(Context context, String token, String topics, long clientTime) {
		this.packageName = context.getPackageName();
		// Catching Throwable keeps a failed package lookup from aborting construction; the field
		// then falls back to 0.
		try {
			this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Throwable e) {
			this.versionCode = 0;
		}
		try {
			this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Throwable e) {
			this.versionName = getUnknownVersion();
		}
		this.bid = String.valueOf(StatsReporter.getInstance().getVersion());
		this.token = token;
		this.topics = topics;
		this.clientTime = clientTime;
	}
	
	public static String getUnknownVersion()
	{
		// Builds a one-character string by dividing a constant by the single table entry.
		char[] chars = new char[] { 144 };
		return String.valueOf(new char[] { (char) (6912 / chars[0]) });
	}
	
	public Properties toProperties() {
		Properties props = new Properties();
		// getFields returns only public fields, so private state never reaches the map.
		Field[] fs = this.getClass().getFields();

		for (int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			try {
				if (!f.isAnnotationPresent(Excluded.class)) {
					String key = f.isAnnotationPresent(KeyName.class) ? f.getAnnotation(KeyName.class).value() : f
							.getName();
					// A null field value is written as the text null by String.valueOf.
					props.setProperty(key, String.valueOf(f.get(this)));
				}
			} catch (Exception e) {
				// A failing read drops only that field; the loop goes on with the rest.
				String string = getErrorPrefix() + e.getMessage();
			}
  
		}

		return props;
	}
	
	public static String getErrorPrefix()
	{
		char[] chars = new char[] { 197, 252, 132, 234, 253, 207, 251, 170, 243,
				209, 232 };
		return String.valueOf(new char[] { (char) (16548 / chars[0]),
				(char) (chars[1] ^ 0x93), (char) (14124 / chars[2]),
				(char) (23634 / chars[3]), (char) (363 - chars[4]),
				(char) (14076 / chars[5]), (char) (chars[6] ^ 0x9a),
				(char) (chars[7] ^ 0xde), (char) (23571 / chars[8]),
				(char) (267 - chars[9]), (char) (7424 / chars[10]) });
	}

}
