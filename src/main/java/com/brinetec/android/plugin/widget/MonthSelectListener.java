package com.brinetec.android.plugin.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Listens to the year spinner and then to the month spinner, keeping the digits of each choice.
 */
final class MonthSelectListener implements AdapterView.OnItemSelectedListener
{
    private final CreditKeyboard keyboard;
    private final ArrayAdapter yearAdapter;
    private final Spinner month;
    
    MonthSelectListener(CreditKeyboard keyboard, ArrayAdapter yearAdapter, Spinner month)
    {
        this.keyboard = keyboard;
        this.yearAdapter = yearAdapter;
        this.month = month;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // One listener serves both spinners; only a year choice rebuilds the month list.
        if (parent != month)
        {
            // Non-digits are dropped, so a label such as "2030年" leaves "2030".
            keyboard.selectedYear = String.valueOf(yearAdapter.getItem(position)).replaceAll("\\D", "");
            // The first year is the current one, which offers only the months not yet past.
            ArrayAdapter months = new ArrayAdapter(keyboard.activity, android.R.layout.simple_spinner_item,
                    position == 0 ? keyboard.remainingMonths : keyboard.allMonths);
            months.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A new adapter resets the month choice, so the month is read again below.
            month.setAdapter(months);
            // Registered on the month spinner too, so its own choices come back here with parent
            // == month.
            month.setOnItemSelectedListener(this);
        }
        // Runs for both spinners, so a year change also refreshes the kept month.
        keyboard.selectedMonth = String.valueOf(month.getSelectedItem()).replaceAll("\\D", "");
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
