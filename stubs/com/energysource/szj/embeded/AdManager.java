/*
 * Stand-in for the ad SDK's AdManager, which can't be had here. It holds only the four calls
 * that HeroActivity makes, and shows no ads.
 */
package com.energysource.szj.embeded;

import android.content.Context;

public class AdManager {

	public static void openPermissionJudge() {
	}

	public static void initAd(Context context, String key) {
	}

	public static void addAd(int id, int interval, int gravity, int x, int y) {
	}

	public static void destoryAd() {
	}
}
