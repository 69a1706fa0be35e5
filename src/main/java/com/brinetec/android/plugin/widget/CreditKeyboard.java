/*
 * Shows a full-screen popup keyboard for a card password and an expiry date, whose ten digit keys
 * get a new random order each time it is built. show inflates a portrait or landscape layout,
 * creates the one instance kept in a static field and places it at the bottom of the window;
 * dismiss clears that field so the next show builds a fresh keyboard. init wires the controls to
 * listener objects that are given this keyboard and work through its package-private fields. Below
 * Honeycomb the date is picked with month and year spinners, otherwise through a clickable text
 * view.
 */
package com.brinetec.android.plugin.widget;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

@SuppressLint("ViewConstructor")
public final class CreditKeyboard extends PopupWindow
{
    KeyboardCallback callback;
    BrinetecPluginLoadingActivity activity;
    private View anchorView;
    private int orientation;
    private static CreditKeyboard instance;
    private LinearLayout spinnerLayout;
    private List yearItems;
    List allMonths;
    List remainingMonths;
    Calendar calendar;
    TextView validityText;
    String selectedMonth;
    String selectedYear;
    int offsetX;
    int offsetY;
    KeyboardCallback listener;
    private Button confirmButton;
    EditText passwordField;
    LinearLayout editLayout;
    LinearLayout validBgLayout;
    boolean ready;
    private View.OnClickListener digitClickListener;
    
    private CreditKeyboard(BrinetecPluginLoadingActivity activity, View view, int offsetY, int offsetX, int orientation, KeyboardCallback listener)
    {
        // false means the popup does not take focus.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        yearItems = new ArrayList();
        allMonths = new ArrayList();
        remainingMonths = new ArrayList();
        this.offsetX = 0;
        this.offsetY = 0;
        digitClickListener = new DigitClickListener(this);
        this.activity = activity;
        anchorView = view;
        this.orientation = orientation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        callback = listener;
        // init looks views up by name through anchorView and activity, so both must be assigned
        // before it runs.
        init();
    }
    
    private View findView(String name)
    {
        return ResourceUtils.findViewByName(anchorView, activity, name);
    }
    
    /**
     * When an instance already exists it is returned as is, with its earlier callback, offsets and
     * orientation, and it is not shown again.
     */
    public static CreditKeyboard show(BrinetecPluginLoadingActivity activity, View view, int offsetY, int offsetX, int orientation, KeyboardCallback listener)
    {
    	View anchorView;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            anchorView = ResourceUtils.inflateLayout(activity, "brinetec_plugin_credit_keyboard");
        }
        else
        {
            anchorView = ResourceUtils.inflateLayout(activity, "brinetec_plugin_credit_keyboard_land");
        }
        if (instance == null)
        {
            instance = new CreditKeyboard(activity, anchorView, offsetY, offsetX, orientation, listener);
            instance.setBackgroundDrawable(new BitmapDrawable());
            instance.update();
            // The popup is anchored to the bottom of the window.
            instance.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            instance.callback = listener;
        }
        return instance;
    }
    
    // current password text with the given characters appended
    static String appendToPassword(CreditKeyboard keyboard, CharSequence text)
    {
        // Returns a new string and leaves the field unchanged, so a caller has to write the result
        // back itself.
        return new StringBuilder(keyboard.passwordField.getText()).append(text).toString();
    }
    
    private void init()
    {
        ((Button)this.findView("brinetec_digit_clear")).setOnClickListener(new ClearClickListener(this));
        // digits starts as 0..9 (index 0 keeps its default of zero) and shuffled receives a random
        // permutation of it.
        int i;
        int[] shuffled = new int[10];
        int[] digits = new int[10];
        digits[1] = 1;
        digits[2] = 2;
        digits[3] = 3;
        digits[4] = 4;
        digits[5] = 5;
        digits[6] = 6;
        digits[7] = 7;
        digits[8] = 8;
        digits[9] = 9;
        // shuffle the digits so the key layout differs each time
        Random random = new Random();
        // Partial Fisher-Yates draw: each step picks one of the 10 - i digits still unused at the
        // front of digits, then moves the last unused one into the picked slot. Example: i = 0,
        // place = 3 gives shuffled[0] = 3 and digits[3] = 9; i = 1, place = 3 gives shuffled[1] =
        // 9 and digits[3] = 8. Each digit lands in shuffled exactly once.
        for (i = 0; i < digits.length; i++)
        {
            int place = random.nextInt(digits.length - i);
            shuffled[i] = digits[place];
            digits[place] = digits[digits.length - 1 - i];
        }
        for (i = 0; i <= 9; i++)
        {
            // Buttons are looked up by name as brinetec_digit_0 to brinetec_digit_9, so the layout
            // must define all ten.
            Button digitButton = (Button)this.findView("brinetec_digit_" + i);
            digitButton.setOnClickListener(digitClickListener);
            // Button brinetec_digit_i is labelled shuffled[i], so a button's name does not say
            // which digit it shows; all ten share one click listener.
            digitButton.setText(String.valueOf(shuffled[i]));
        }
        int editId = ResourceUtils.getResourceId(this.activity, "brinetec_keyboard_editText", "id");
        int validBgId = ResourceUtils.getResourceId(this.activity, "brinetec_ckb_vailbg", "id");
        this.editLayout = (LinearLayout)this.anchorView.findViewById(editId);
        this.validBgLayout = (LinearLayout)this.anchorView.findViewById(validBgId);
        final int cancelId = ResourceUtils.getResourceId(this.activity, "brinetec_keyborad_cancel", "id");
        // A zero id is taken to mean the layout has no cancel view, which leaves cancel unwired
        // instead of failing.
        if (cancelId != 0)
            this.anchorView.findViewById(cancelId).setOnClickListener(new CancelClickListener(this));
        this.spinnerLayout = ((LinearLayout)this.anchorView.findViewById(ResourceUtils.getResourceId(this.activity, "brinetec_plugin_ckb_spinnerlayout", "id")));
        validityText = ((TextView)this.anchorView.findViewById(ResourceUtils.getResourceId(this.activity, "brinetec_ckb_vail", "id")));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            this.spinnerLayout.setVisibility(View.VISIBLE);
            this.validityText.setVisibility(View.GONE);
            Spinner month = (Spinner)this.anchorView.findViewById(ResourceUtils.getResourceId(this.activity, "brinetec_cqpAuth_month_edit", "id"));
            Spinner year = (Spinner)this.anchorView.findViewById(ResourceUtils.getResourceId(this.activity, "brinetec_cqpAuth_year_edit", "id"));
            this.calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so adding one gives 1 to 12; in March, MONTH is 2,
            // currentMonth is 3 and remainingMonths holds months 3 to 12.
            int currentMonth = this.calendar.get(Calendar.MONTH) + 1;
            int currentYear = this.calendar.get(Calendar.YEAR);
            for (i = currentYear; i <= currentYear + 20; i++)
                this.yearItems.add(" " + i + "年");
            for (i = currentMonth; i <= 12; i++)
                this.remainingMonths.add(" " + i + "月");
            for (i = 1; i <= 12; i++)
                this.allMonths.add(" " + i + "月");
            // The month spinner gets no adapter here; it is passed to the year spinner's selection
            // listener together with the year adapter, and both month lists stay reachable through
            // this keyboard.
            ArrayAdapter yearAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, this.yearItems);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            year.setAdapter(yearAdapter);
            year.setOnItemSelectedListener(new MonthSelectListener(this, yearAdapter, month));
        }
        else
        {
            spinnerLayout.setVisibility(View.GONE);
            validityText.setVisibility(View.VISIBLE);
            DateSelectCallback dateSelectCallback = new DateSelectCallback(this);
            validityText.setOnClickListener(new ValidClickListener(this, dateSelectCallback));
        }
        passwordField = (EditText)findView("brinetec_keyboard_password");
        passwordField.setTextColor(Color.BLACK);
        passwordField.setOnClickListener(new PasswordClickListener(this));
        confirmButton = (Button)findView("brinetec_confirm_keyboard");
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
    
    /**
     * Tints the input area only when the named drawable resolves to a positive id and the input
     * layout was found; the message is shown as a long toast in every case.
     */
    public final void showMessage(String message, String drawName)
    {
        int drawId = ResourceUtils.getResourceId(activity, drawName, "drawable");
        if (drawId > 0 && editLayout != null)
        {
            editLayout.setBackgroundResource(drawId);
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Clearing instance after the popup closes is what lets the next show create a new keyboard;
     * without it show would keep returning this closed one.
     */
    @Override
    public final void dismiss()
    {
        super.dismiss();
        instance = null;
    }
    
}
