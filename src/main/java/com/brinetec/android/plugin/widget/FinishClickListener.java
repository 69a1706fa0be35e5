/*
 * Ends the recording flow. It stops any recording, dismisses the popup, and reports the fixed
 * recording path from FilePaths to the listener.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;

import com.brinetec.android.plugin.common.FilePaths;

final class FinishClickListener implements View.OnClickListener
{
    private final RecordPopup popup;
    
    FinishClickListener(RecordPopup popup)
    {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View view)
    {
        popup.stopRecording();
        popup.dismiss();
        popup.listener.onFinish(FilePaths.RECORD_PATH);
    }
}
