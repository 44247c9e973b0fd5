package com.dravera.ie.pssup.controller;

/**
 * Checks shared by the dialogs and views of the configuration tool.
 */
public class CommonGUIController {

    /** True when the text is a whole number (digits, with an optional leading minus). */
    public static boolean isValidNumber(String text) {
        if (text == null) {
            return false;
        }
        String digits = text.trim();
        if (digits.startsWith("-")) {
            digits = digits.substring(1);
        }
        if (digits.isEmpty()) {
            return false;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
