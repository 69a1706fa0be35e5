package com.brinetec.android.plugin.common;

import android.os.Environment;

/**
 * The one recording file: each recording replaces it, and finish hands this path over.
 */
public final class FilePaths
{
    /**
     * The voice recording's file on external storage.
     */
    public static final String RECORD_PATH = Environment.getExternalStorageDirectory().getPath() + "/brinetec_record.mp4";
}
