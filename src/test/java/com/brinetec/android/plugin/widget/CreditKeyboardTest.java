/*
 * Robolectric tests that drive a shown CreditKeyboard through its named keys and check what it
 * reports through KeyboardCallback. Each test gets a fresh activity and a keyboard shown with
 * orientation 1 in setup. Teardown dismisses that keyboard. The callback appends each outcome to
 * results as a string, so comparing the whole list checks both what was reported and how many
 * times. Keys are found by resource name through ResourceUtils, the same lookup the plugin itself
 * uses.
 */
package com.brinetec.android.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditKeyboardTest
{
    private final List<String> results = new ArrayList<>();
    /**
     * A confirm is recorded as "password month/year"; for example, password 37 with month 5 and
     * year 2030 gives "37 5/2030". A cancel is recorded as "cancel".
     */
    private final KeyboardCallback callback = new KeyboardCallback()
    {
        @Override
        public void onConfirm(String password, String month, String year)
        {
            results.add(password + " " + month + "/" + year);
        }
        
        @Override
        public void onCancel()
        {
            results.add("cancel");
        }
    };
    private BrinetecPluginLoadingActivity activity;
    private CreditKeyboard keyboard;
    
    @Before
    public void show()
    {
        activity = Robolectric.setupActivity(BrinetecPluginLoadingActivity.class);
        keyboard = show(1);
    }
    
    // the shown keyboard is static: dismissing it lets the next test build its own
    @After
    public void dismiss()
    {
        keyboard.dismiss();
    }
    
    private CreditKeyboard show(int orientation)
    {
        // Anchors the keyboard to the activity's decor view at offset 0,0. Orientation is the only
        // argument the tests vary.
        return CreditKeyboard.show(activity, activity.getWindow().getDecorView(), 0, 0, orientation, callback);
    }
    
    private View key(String name)
    {
        return ResourceUtils.findViewByName(keyboard.getContentView(), activity, name);
    }
    
    /**
     * Reads the label of each digit key from 0 to 9 in key order. It asserts that together they
     * hold every digit exactly once, and returns the labels in key order so two layouts can be
     * compared.
     */
    private String sortedDigits()
    {
        char[] digits = new char[10];
        for (int i = 0; i <= 9; i++)
            digits[i] = ((Button)key("brinetec_digit_" + i)).getText().charAt(0);
        String order = new String(digits);
        Arrays.sort(digits);
        assertEquals("0123456789", new String(digits));
        return order;
    }
    
    @Test
    public void showsEachDigitOnceInAShuffledOrderAtTheBottom()
    {
        assertTrue(keyboard.isShowing());
        // The vertical mask drops the horizontal gravity bits, so only placement at the bottom is
        // checked.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)keyboard.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        String order = sortedDigits();
        // While a keyboard is showing, show returns that same instance, even for another
        // orientation.
        assertSame(keyboard, show(2));
        
        keyboard.dismiss();
        // After dismiss, orientation 2 builds a new keyboard with a FrameLayout root and a
        // different digit order. A shuffle could repeat the old order by chance, about once in
        // 3,628,800 (10!) layouts.
        keyboard = show(2);
        assertTrue(keyboard.getContentView() instanceof FrameLayout);
        assertNotEquals(order, sortedDigits());
    }
    
    @Test
    public void digitKeysAppendTheirLabelAndClearEmpties()
    {
        Button three = (Button)key("brinetec_digit_3");
        Button seven = (Button)key("brinetec_digit_7");
        three.performClick();
        seven.performClick();
        // The expected text is built from the labels of keys 3 and 7, because the shuffle means
        // their labels need not be 3 and 7.
        assertEquals("" + three.getText() + seven.getText(), keyboard.passwordField.getText().toString());
        key("brinetec_digit_clear").performClick();
        assertEquals("", keyboard.passwordField.getText().toString());
    }
    
    @Test
    public void tappingThePasswordKeepsTheSoftKeyboardHidden()
    {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is shown first, so the assertion proves that the click hides it rather
        // than that it never appeared.
        imm.showSoftInput(keyboard.passwordField, 0);
        keyboard.passwordField.performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
    
    @Test
    public void thePickedExpiryIsKeptAndShown()
    {
        keyboard.validityText.performClick();
        DatePickerDialog picker = (DatePickerDialog)ShadowDialog.getLatestDialog();
        // Month index 4 in the picker should be kept as "5". Idling the main looper lets any
        // posted work run before the checks.
        picker.updateDate(2030, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", keyboard.selectedMonth);
        assertEquals("2030", keyboard.selectedYear);
        assertEquals("5/2030", keyboard.validityText.getText().toString());
    }
    
    @Test
    public void confirmNamesWhatIsMissingThenHandsOverPasswordAndExpiry()
    {
        View confirm = key("brinetec_confirm_keyboard");
        // With nothing typed, confirm shows the password message and sets the edit layout's
        // background to the brinetec_edit_error drawable.
        confirm.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(ResourceUtils.getResourceId(activity, "brinetec_edit_error", "drawable"),
                shadowOf(keyboard.editLayout.getBackground()).getCreatedFromResId());
        
        key("brinetec_digit_0").performClick();
        // One digit but no expiry keeps the keyboard open and reports nothing to the callback.
        confirm.performClick();
        assertEquals("请选择有效期", ShadowToast.getTextOfLatestToast());
        assertTrue(keyboard.isShowing());
        assertTrue(results.isEmpty());
        
        // The expiry fields are set directly, without the picker. Confirm then dismisses the
        // keyboard and reports the password with 5/2030 exactly once.
        keyboard.selectedMonth = "5";
        keyboard.selectedYear = "2030";
        confirm.performClick();
        assertFalse(keyboard.isShowing());
        assertEquals(Arrays.asList(keyboard.passwordField.getText() + " 5/2030"), results);
    }
    
    @Test
    public void cancelDismissesAndTellsTheCaller()
    {
        // Cancel dismisses the keyboard and reports exactly one "cancel". A later show must then
        // build a new instance rather than return the dismissed one.
        key("brinetec_keyborad_cancel").performClick();
        assertFalse(keyboard.isShowing());
        assertEquals(Arrays.asList("cancel"), results);
        CreditKeyboard next = show(1);
        assertNotSame(keyboard, next);
        // Keeping the new keyboard in the field makes teardown dismiss it instead of the one
        // already dismissed.
        keyboard = next;
    }
}
