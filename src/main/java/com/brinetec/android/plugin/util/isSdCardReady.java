package com.brinetec.android.plugin.util;

import android.os.Environment;

public final class isSdCardReady
{
    /**
     * Whether external storage is mounted, so that a recording can be written there.
     */
    public static boolean check()
    {
        // A read-only mount reports a different state, so it counts as not ready.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
