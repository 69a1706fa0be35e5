// Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. It keeps the
// event handler that init gets and answers it at once: login fails and payments stay unpaid
// unless a test's own call (signIn, setNextPaymentPaid) says otherwise; exit answers state 2, the
// player's confirmation, unless setExitState chose another. Every other call only logs.
package net.sifuba.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SFPlatform {
	private static final String TAG = "SFPlatform";
	private static IEventHandler handler;
	private static UserInfo account;
	private static boolean nextPaymentPaid;
	private static int exitState = 2;

	public static void signIn(UserInfo user) {
		account = user;
	}

	public static void setNextPaymentPaid(boolean paid) {
		nextPaymentPaid = paid;
	}

	public static void setExitState(int state) {
		exitState = state;
	}

	/** Sends an event as the SDK's own screens would, such as 6 when the player switches account there. */
	public static void sendEvent(int eventType, Bundle extra) {
		handler.handleEvent(eventType, extra);
	}

	public static boolean init(Activity activity, SDKConfig config, IEventHandler eventHandler) {
		handler = eventHandler;
		Log.i(TAG, "init appId=" + config.appId + " appKey=" + config.appKey + " orientation=" + config.orientation);
		return true;
	}

	public static void login(Activity activity) {
		Log.i(TAG, "login " + activity);
		Bundle extra = new Bundle();
		if (account == null) {
			handler.handleEvent(2, extra);
			return;
		}
		extra.putSerializable("key_user", account);
		handler.handleEvent(1, extra);
	}

	public static void pay(Activity activity, PayParams payParams) {
		Log.i(TAG, "pay " + payParams);
		Bundle extra = new Bundle();
		if (!nextPaymentPaid) {
			handler.handleEvent(4, extra);
			return;
		}
		nextPaymentPaid = false;
		extra.putString("key_out_order_id", payParams.orderId);
		handler.handleEvent(3, extra);
	}

	public static void exit(Activity activity, Bundle data, IExitGameListener listener) {
		Log.i(TAG, "exit");
		listener.onExit(exitState);
	}

	public static void onGameEvent(int eventType, Bundle extra) {
		Log.i(TAG, "onGameEvent " + eventType + " " + extra);
	}

	public static void release() {
		Log.i(TAG, "release");
	}

	public static void onCreate() {
		Log.i(TAG, "onCreate");
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}

	public static void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
