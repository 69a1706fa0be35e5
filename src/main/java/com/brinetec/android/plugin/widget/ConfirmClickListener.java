/*
 * Checks the keyboard's input on confirm, password before expiry. It hands both to the callback
 * only when the password is non-empty and a month and a year are chosen.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    private final CreditKeyboard keyboard;
    
    ConfirmClickListener(CreditKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }
    
    @Override
    public void onClick(View view)
    {
        String password = keyboard.passwordField.getText().toString();
        // An empty password is reported first, together with the error drawable for its field. A
        // missing expiry is therefore reported only once something has been typed.
        if (password.length() == 0)
        {
            keyboard.showMessage("请输入密码", "brinetec_edit_error");
        }
        else if (keyboard.selectedMonth == null || keyboard.selectedYear == null)
        {
            // no drawable of that name: only the password's error marks its field
            keyboard.showMessage("请选择有效期", "");
        }
        else
        {
            // The keyboard is dismissed before the callback runs, so the caller gets control after
            // the popup is gone.
            keyboard.dismiss();
            keyboard.callback.onConfirm(password, keyboard.selectedMonth, keyboard.selectedYear);
        }
    }
}
