/*
 * Runs the game on a Cocos2dx activity. Each lifecycle override calls the superclass first and
 * then the PlatformCgamesf method of the same name, so the platform sees the step already done.
 * onCreate is the exception and calls initPlatform with this activity.
 */
package com.game.platform;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: starts the platform SDK and hands it each lifecycle callback.
 */
public class GameActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformCgamesf.initPlatform(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		PlatformCgamesf.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformCgamesf.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		PlatformCgamesf.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		PlatformCgamesf.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		PlatformCgamesf.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformCgamesf.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformCgamesf.onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are passed on unchanged, so results of activities started for
		// the platform reach it.
		PlatformCgamesf.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// The superclass is not called here, so the default back handling never runs. Whatever
		// back does is left to PlatformCgamesf.
		PlatformCgamesf.onBackPressed();
	}
}
