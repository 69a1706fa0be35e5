/*
 * Static app id and key that initPlatform copies into the SDK configuration.
 */
package com.game.platform;

public class PlatformConfig {
	public static int appid = 10066;
	public static String appKey = "YOUR_APP_KEY";
	public static boolean isDebugMode = false;

}
