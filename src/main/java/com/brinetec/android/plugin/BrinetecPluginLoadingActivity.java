package com.brinetec.android.plugin;

import android.app.Activity;

/**
 * The payment plugin's activity, from which its popups are shown.
 */
public class BrinetecPluginLoadingActivity extends Activity
{
}
