/*
 * Receives the date picked in the expiry dialog, stores its month and year as strings on the
 * keyboard, and shows them as month/year.
 */
package com.brinetec.android.plugin.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSelectCallback implements DatePickerDialog.OnDateSetListener
{
    private final CreditKeyboard keyboard;
    
    DateSelectCallback(CreditKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // the picker's month is zero based
        keyboard.selectedMonth = String.valueOf(month + 1);
        keyboard.selectedYear = String.valueOf(year);
        // For example, year 2030 and month index 4 store "5" and "2030" and show "5/2030". The day
        // is not kept.
        keyboard.validityText.setText(keyboard.selectedMonth + "/" + keyboard.selectedYear);
    }
}
