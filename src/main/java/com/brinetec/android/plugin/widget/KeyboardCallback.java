package com.brinetec.android.plugin.widget;

/**
 * What the caller of CreditKeyboard.show learns: the password and the chosen expiry, or a cancel.
 */
public interface KeyboardCallback
{
    /**
     * Month and year arrive as digit strings, for example "5" and "2030".
     */
    void onConfirm(String password, String month, String year);
    
    void onCancel();
}
