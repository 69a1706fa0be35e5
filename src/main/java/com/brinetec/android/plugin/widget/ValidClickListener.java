/*
 * Handles taps on the expiry text. Each tap opens a new date picker dialog that starts on the
 * current date, and its pick goes to the shared DateSelectCallback.
 */
package com.brinetec.android.plugin.widget;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker on today for the card's expiry.
 */
final class ValidClickListener implements View.OnClickListener
{
    private final CreditKeyboard keyboard;
    private final DateSelectCallback callback;
    
    ValidClickListener(CreditKeyboard keyboard, DateSelectCallback callback)
    {
        this.keyboard = keyboard;
        this.callback = callback;
    }
    
    @Override
    public void onClick(View view)
    {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero based, as DatePickerDialog expects, so it is passed without
        // adjustment.
        new DatePickerDialog(keyboard.activity, callback, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
