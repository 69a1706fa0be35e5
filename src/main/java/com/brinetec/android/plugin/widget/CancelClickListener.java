/*
 * Handles the keyboard's cancel key. It dismisses the credit keyboard first, then reports a cancel
 * through the keyboard's callback, with no input passed on.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    private final CreditKeyboard keyboard;
    
    CancelClickListener(CreditKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }
    
    @Override
    public void onClick(View view)
    {
        keyboard.dismiss();
        keyboard.callback.onCancel();
    }
}
