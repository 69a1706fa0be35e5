package com.brinetec.android.plugin.widget;

/**
 * What the caller of RecordPopup.show learns: the recording's path on finish, or a cancel.
 */
public interface RecordListener
{
    /**
     * The finish button passes FilePaths.RECORD_PATH.
     */
    void onFinish(String path);
    
    void onCancel();
}
