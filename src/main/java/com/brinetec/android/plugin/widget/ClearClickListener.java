/*
 * Empties the credit keyboard's password field in one step, whatever was typed, and leaves the
 * chosen expiry as it was.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;

final class ClearClickListener implements View.OnClickListener
{
    private final CreditKeyboard keyboard;
    
    ClearClickListener(CreditKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }
    
    @Override
    public void onClick(View view)
    {
        keyboard.passwordField.setText("");
    }
}
