/*
 * Restricts an SWT text field to digits and letters: keyPressed lets through ignorable control
 * characters and ASCII letters or digits, while verifyText upper-cases inserted text and rejects
 * the whole insertion if any character falls outside 0-9 or A-Z.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import java.util.Locale;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class PMITextFieldListener implements KeyListener, VerifyListener {

    public void keyPressed(KeyEvent e) {
        if (Character.isIdentifierIgnorable(e.character)) {
            e.doit = true;
        } else if ((('0' <= e.character) && (e.character <= '9'))
                    || (('A' <= e.character) && (e.character <= 'Z'))
                    || (('a' <= e.character) && (e.character <= 'z'))) {
            e.doit = true;
        } else {
            e.doit = false;
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void verifyText(VerifyEvent e) {
        int i;
        String text = e.text;
        // Upper-casing before the check lets lowercase letters pass; pasting "ab1" inserts "AB1",
        // while "a-b" is rejected entirely.
        e.text = text.toUpperCase(Locale.ROOT);
        char[] chars = new char[e.text.length()];
        e.text.getChars(0, chars.length, chars, 0);
        for (i = 0; i < chars.length; i++) {
            if (!(('0' <= chars[i] && chars[i] <= '9')
                    || ('A' <= chars[i] && chars[i] <= 'Z'))) {
                e.doit = false;
                return;
            } else {
                e.doit = true;
            }
        }
        // Empty inserted text skips the loop and is accepted.
        e.doit = true;
    }

}
