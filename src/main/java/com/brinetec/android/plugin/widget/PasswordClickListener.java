package com.brinetec.android.plugin.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps the system soft keyboard hidden, so only the keypad types into the password field.
 */
final class PasswordClickListener implements View.OnClickListener
{
    private final CreditKeyboard keyboard;
    
    PasswordClickListener(CreditKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }
    
    @Override
    public void onClick(View view)
    {
        InputMethodManager imm = (InputMethodManager)keyboard.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs on every tap, since each tap on the editable field may raise the system keyboard
        // again.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
