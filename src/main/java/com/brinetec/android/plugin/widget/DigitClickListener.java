/*
 * One instance serves the digit keys. It reads the tapped button's label and sets the password
 * field to what CreditKeyboard.appendToPassword returns for that label.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;
import android.widget.Button;

final class DigitClickListener implements View.OnClickListener
{
    private final CreditKeyboard keyboard;
    
    DigitClickListener(CreditKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }
    
    @Override
    public void onClick(View view)
    {
        // The clicked view is cast to Button, because its label is the digit to append.
        keyboard.passwordField.setText(CreditKeyboard.appendToPassword(keyboard, ((Button)view).getText()));
    }
}
