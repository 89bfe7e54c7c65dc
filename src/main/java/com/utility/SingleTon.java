package com.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the channel's stream URL for the whole app: each getJsonRespone sets it and MainActivity's
 * play tab reads it. It stays null until a response has been parsed.
 */
public class SingleTon {
	private static String channel;

	public static String getChannel() {
		return channel;
	}

	public static void setChannel(String channel) {
		SingleTon.channel = channel;
	}

	public static boolean appInstalledOrNot(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
