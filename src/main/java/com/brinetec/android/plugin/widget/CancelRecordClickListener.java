/*
 * Handles the record popup's cancel button. It stops any recording and dismisses the popup, and
 * only then tells the listener, so no recording path is ever reported.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;

final class CancelRecordClickListener implements View.OnClickListener
{
    private final RecordPopup popup;
    
    CancelRecordClickListener(RecordPopup popup)
    {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View view)
    {
        popup.stopRecording();
        popup.dismiss();
        popup.listener.onCancel();
    }
}
