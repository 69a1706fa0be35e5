/*
 * Robolectric tests for PlatformCgamesf, run through a GameActivity that is built and set up fresh
 * for each test. Results are checked through log lines: calls that reach the SDK are logged under
 * the SFPlatform tag, and answers sent to Lua under the Cocos2dxLuaJavaBridge tag. The logged
 * helper finds them after idling the main looper. SFPlatform's signed-in user, next payment result
 * and exit state, and the stored Lua function, are all static, so teardown resets them.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

import java.security.Permission;

import net.sifuba.sdk.api.SFPlatform;
import net.sifuba.sdk.api.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	private static final String LUA = "Cocos2dxLuaJavaBridge";
	private static final String SDK = "SFPlatform";
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/** The SDK stand-in and the registered Lua function are static, so each test leaves them as it found them. */
	@After
	public void reset() {
		SFPlatform.signIn(null);
		SFPlatform.setNextPaymentPaid(false);
		SFPlatform.setExitState(2);
		PlatformCgamesf.setLuaFunc(0);
	}

	/** Runs what waits on the main thread, then looks for a log line under the tag that holds the text. */
	private static boolean logged(String tag, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startInitialisesTheSdk() {
		// Setup has already run onCreate, so initialisation with the configured app id, app key
		// and orientation 1 is logged before the test body runs.
		assertTrue(logged(SDK, "init appId=" + PlatformConfig.appid + " appKey=" + PlatformConfig.appKey + " orientation=1"));
	}

	@Test
	public void loginAnswersTheRegisteredFunctionOnce() {
		SFPlatform.signIn(new UserInfo("u1", "t1"));
		// With a signed-in user, login answers function 5 with success and the user's id and token
		// joined by "|", then releases the function. A later event 2 therefore finds no function
		// left to answer with fail.
		PlatformCgamesf.login(5);
		assertTrue(logged(LUA, "function 5 <- success|u1|t1"));
		assertTrue(logged(LUA, "release 5"));
		SFPlatform.sendEvent(2, null);
		assertFalse(logged(LUA, "<- fail"));

		SFPlatform.signIn(null);
		// With nobody signed in, the same login answers function 6 with fail instead.
		PlatformCgamesf.login(6);
		assertTrue(logged(LUA, "function 6 <- fail"));
	}

	@Test
	public void switchAccountLogsInAgainForTheNewFunction() {
		PlatformCgamesf.setLuaFunc(7);
		// Setting the same function twice does not release it. switchAccount then releases 7 and,
		// with nobody signed in, answers the new function 8 with fail.
		PlatformCgamesf.setLuaFunc(7);
		assertFalse(logged(LUA, "release 7"));
		PlatformCgamesf.switchAccount(8);
		assertTrue(logged(LUA, "release 7"));
		assertTrue(logged(LUA, "function 8 <- fail"));
	}

	@Test
	public void payForwardsTheOrderAndAnswersItsOutcome() {
		for (int luaFunc = 11; luaFunc <= 12; luaFunc++) {
			// The first pass, for function 11, leaves the payment unpaid and expects fail. The
			// second pass, for function 12, marks it paid and expects success.
			SFPlatform.setNextPaymentPaid(luaFunc == 12);
			PlatformCgamesf.pay(luaFunc, "order1", 600, "gems", 1, "p1", "info", "role9", "Ann", "3", "12", "S12", "url", 0, "ext");
			assertTrue(logged(LUA, "function " + luaFunc + " <- " + (luaFunc == 12 ? "success" : "fail")));
		}
		// Of the fifteen pay arguments, the SDK log shows only the price, order id, role id, role
		// name and server id.
		assertTrue(logged(SDK, "pay price=600 orderId=order1 roleId=role9 roleName=Ann serverId=12"));
	}

	@Test
	public void exitGameEndsOnlyOnTheConfirmedState() {
		SFPlatform.setExitState(1);
		// Exit state 1 neither finishes the activity nor releases the SDK.
		PlatformCgamesf.exitGame(13);
		assertFalse(activity.isFinishing());
		assertFalse(logged(SDK, "release"));

		// System.exit is refused here, so the test JVM lives on while the call is seen.
		final int[] exitStatus = {-1};
		// The permission check allows everything, so only System.exit is intercepted. Its status
		// is recorded and the exit is refused by throwing.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit refused in the test");
			}
		});
		try {
			SFPlatform.setExitState(2);
			PlatformCgamesf.exitGame(13);
		} finally {
			// Clearing the security manager in finally restores normal exits, even if exitGame
			// throws.
			System.setSecurityManager(null);
		}
		assertTrue(logged(SDK, "release"));
		assertTrue(activity.isFinishing());
		assertEquals(0, exitStatus[0]);
	}

	@Test
	public void submitUserLoginInfoSendsGameEventOneOnlyWithAnIntegerServer() {
		// A server id of "S12" sends no game event. "12" sends event 1 carrying the role name, the
		// level and the server id 12.
		PlatformCgamesf.submitUserLoginInfo("enter", 1, "Ann", 30, "S12", "S12", 0, 0, "club");
		assertFalse(logged(SDK, "onGameEvent"));
		PlatformCgamesf.submitUserLoginInfo("enter", 1, "Ann", 30, "12", "S12", 0, 0, "club");
		assertTrue(logged(SDK, "onGameEvent 1 "));
		assertTrue(logged(SDK, "roleName=Ann"));
		assertTrue(logged(SDK, "roleLevel=30"));
		assertTrue(logged(SDK, "serverId=12"));
	}

	@Test
	public void sdkAccountSwitchCallsTheLuaGlobal() {
		// SDK event 6, sent with no data, calls the Lua global switchAccount.
		SFPlatform.sendEvent(6, null);
		assertTrue(logged(LUA, "global switchAccount <- "));
	}

	@Test
	public void changeAccountTipCannotBeCancelledAndSwitchesAccount() {
		PlatformCgamesf.changeAccountTip();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The tip dialog cannot be cancelled. Its positive button calls the same Lua switchAccount
		// global.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(logged(LUA, "global switchAccount <- "));
	}

	@Test
	public void logoutAndUserCenterOnlyRegisterTheCallback() {
		// logout and userCenter log no login call. Each only stores its function, which the next
		// event 2 answers with fail.
		PlatformCgamesf.logout(14);
		assertFalse(logged(SDK, "login"));
		SFPlatform.sendEvent(2, null);
		assertTrue(logged(LUA, "function 14 <- fail"));
		PlatformCgamesf.userCenter(15);
		SFPlatform.sendEvent(2, null);
		assertTrue(logged(LUA, "function 15 <- fail"));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// Drives the remaining lifecycle steps on top of setup's create, start and resume. The
		// loop then checks each forwarded name; onActivityResult logs its request and result
		// codes, with RESULT_OK being -1.
		controller.newIntent(new Intent("again")).pause().stop().restart();
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		activity.onBackPressed();
		controller.stop().destroy();
		for (String call : new String[] {"onCreate", "onStart", "onResume", "onNewIntent", "onPause", "onStop",
				"onRestart", "onActivityResult 1 -1", "onBackPressed", "onDestroy"}) {
			assertTrue(call, logged(SDK, call));
		}
	}

	@Test
	public void setCurrentActivityMovesLaterCallsToIt() {
		Activity other = Robolectric.setupActivity(BrinetecPluginLoadingActivity.class);
		// After setCurrentActivity, login logs the other activity, and the tip dialog is built on
		// it, as seen through the base context of the dialog's context.
		PlatformCgamesf.setCurrentActivity(other);
		PlatformCgamesf.login(16);
		assertTrue(logged(SDK, "login " + other));
		PlatformCgamesf.changeAccountTip();
		assertSame(other, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void getClipTextReadsTheClipboardOrGivesEmpty() {
		// An empty clipboard reads as an empty string. Once a plain-text clip is set, its text is
		// read back.
		assertEquals("", AppUtils.getClipText());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("label", "copied"));
		assertEquals("copied", AppUtils.getClipText());
	}
}
