/*
 * Returns the clipboard text through the activity stored in PlatformCgamesf, so one of its
 * activity setters must have run first.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	public static String getClipText()
	{
		ClipboardManager clipboard = (ClipboardManager)PlatformCgamesf.getGameActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE); 
		// an empty clipboard yields no text
		CharSequence clipText = clipboard.getText();
		return clipText == null ? "" : clipText.toString();
	}
}
