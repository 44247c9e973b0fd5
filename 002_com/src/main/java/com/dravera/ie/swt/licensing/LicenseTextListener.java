/*
 * Filters typing in the four license-key fields of NewLicensePage. Letters are made upper case,
 * characters are inserted by hand, and focus moves on when a field fills. Backspace in an empty
 * field and Tab or Shift+Tab move focus among the key fields and the company name and location
 * fields. Every insert path ends by throwing KeyPressedOverRightException, which keyPressed
 * catches so that nothing else runs for that key. Which field is acted on is found by asking each
 * NewLicensePage field whether it holds focus.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

public class LicenseTextListener implements KeyListener {
    protected int textLimit;
    protected int state = 0;

    public void setTextLimit(int limit) {
        // Stores one less than the given limit. For example, setTextLimit(5) gives 4, so a field
        // already holding 4 chars accepts a fifth and then moves focus on.
        this.textLimit = limit - 1;
    }

    public void keyPressed(KeyEvent e) {
        try {

            // Only letters, digits and space characters go to the insert paths; other keys fall
            // through to the backspace and tab checks.
            if (Character.isDigit(e.character) || Character.isLetter(e.character)
                    || Character.isSpaceChar(e.character)) {

                if (Character.isLetter(e.character)) {
                    // Upper-cases the letter in the event itself, so insertCharacter inserts the
                    // upper-case form.
                    e.character = (String.valueOf(e.character).toUpperCase().charAt(0));
                }
                // Fields are tested in order 1 to 4, and only the focused one receives the
                // character.
                if (NewLicensePage.get_licenseText1().getControl().isFocusControl()) {
                    insertIntoField1(e);
                } else if (NewLicensePage.get_licenseText2().getControl().isFocusControl()) {
                    insertIntoField2(e);
                } else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()) {
                    insertIntoField3(e);
                } else if (NewLicensePage.get_licenseText4().getControl().isFocusControl()) {
                    insertIntoField4(e);
                }
            }

            else if (e.keyCode == SWT.BS) {
                handleBackspace(e);

            }

            else if ((e.stateMask == SWT.SHIFT) && (e.keyCode == SWT.TAB)) {
                moveFocusBack(e);

            }

            else if (e.keyCode == SWT.TAB) {
                moveFocusForward(e);

            }
        } catch (LicenseTextListener$KeyPressedOverRightException ko) {
            // the key has already been handled
        }
    }

    /**
     * Walks focus backwards: company location to company name to field 4, then 4 to 3 to 2 to 1.
     * Tests run in the order written, and the first focused field wins.
     */
    private void moveFocusBack(KeyEvent e) {
        if (NewLicensePage.get_licenseText4().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText3().getControl());

        } else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText2().getControl());
        } else if (NewLicensePage.get_licenseText2().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText1().getControl());
        } else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText4().getControl());
        } else if (NewLicensePage.getCompanyNameText().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText4().getControl());
        } else if (NewLicensePage.getCompanyLocationText().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.getCompanyNameText().getControl());
        }
    }

    /**
     * Acts only when field 2, 3 or 4 is empty. Focus then goes to the previous field with the
     * caret placed at its end. A non-empty field gets no special handling here.
     */
    private void handleBackspace(KeyEvent e) throws LicenseTextListener$KeyPressedOverRightException {
        if (NewLicensePage.get_licenseText2().getControl().isFocusControl()
                && NewLicensePage.get_licenseText2().getText().length() == 0) {
            e.doit = true;
            NewLicensePage.get_licenseText1().getControl().setFocus();
            ((Text) NewLicensePage.get_licenseText1().getControl())
                    .setSelection(((Text) NewLicensePage.get_licenseText1().getControl()).getText()
                            .length());
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        } else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()
                && NewLicensePage.get_licenseText3().getText().length() == 0) {
            e.doit = true;
            NewLicensePage.get_licenseText2().getControl().setFocus();
            ((Text) NewLicensePage.get_licenseText2().getControl()).setSelection(((Text) NewLicensePage
                    .get_licenseText2().getControl()).getText()
                    .length());
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        } else if (NewLicensePage.get_licenseText4().getControl().isFocusControl()
                && NewLicensePage.get_licenseText4().getText().length() == 0) {
            e.doit = true;
            NewLicensePage.get_licenseText3().getControl().setFocus();
            ((Text) NewLicensePage.get_licenseText3().getControl()).setSelection(((Text) NewLicensePage
                    .get_licenseText3().getControl()).getText()
                    .length());
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }
    }

    /**
     * Walks focus forwards from 1 to 2 to 3 to 4, then to company name and company location.
     * Location has no branch, so Tab there is left to the default handling.
     */
    private void moveFocusForward(KeyEvent e) {
        if (NewLicensePage.get_licenseText4().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.getCompanyNameText().getControl());
        } else if (NewLicensePage.getCompanyNameText().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.getCompanyLocationText().getControl());
        } else if (NewLicensePage.get_licenseText1().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText2().getControl());
        } else if (NewLicensePage.get_licenseText2().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText3().getControl());
        } else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()) {
            e.doit = true;
            Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText4().getControl());
        }
    }

    /**
     * Field 4 has no textLimit check. It inserts while the field holds four or fewer chars and
     * never moves focus on.
     */
    private void insertIntoField4(KeyEvent e) throws LicenseTextListener$KeyPressedOverRightException {
        if (((Text) NewLicensePage.get_licenseText4().getControl()).getSelectionCount() > 0) {
            ((Text) NewLicensePage.get_licenseText4().getControl()).cut();
            insertCharacter(e);
            e.doit = false;
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        } else if (NewLicensePage.get_licenseText4().getText().length() <= 4) {
            e.doit = false;
            insertCharacter(e);
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

    }

    private void insertIntoField3(KeyEvent e) throws LicenseTextListener$KeyPressedOverRightException {
        // With a selection, cut removes the selected text, placing it on the clipboard, and the
        // typed char is then inserted in its place.
        if (((Text) NewLicensePage.get_licenseText3().getControl()).getSelectionCount() > 0) {
            ((Text) NewLicensePage.get_licenseText3().getControl()).cut();
            insertCharacter(e);
            e.doit = false;
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText3().getText().equals("     ")) {
            e.doit = false;
            ((Text) e.getSource()).getDisplay().beep();
            NewLicensePage.get_licenseText4().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText3().getText().length() == textLimit) {
            e.doit = false;
            insertCharacter(e);
            NewLicensePage.get_licenseText4().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText3().getText().length() > textLimit) {
            e.doit = false;
            ((Text) e.getSource()).getDisplay().beep();
            NewLicensePage.get_licenseText4().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        // Below the limit: the default insert is cancelled and the char is inserted by hand at the
        // caret.
        e.doit = false;
        insertCharacter(e);
        throw new LicenseTextListener$KeyPressedOverRightException(this);
    }

    /**
     * Follows the same steps as insertIntoField3, with field 2 passing focus to field 3.
     */
    private void insertIntoField2(KeyEvent e) throws LicenseTextListener$KeyPressedOverRightException {
        if (((Text) NewLicensePage.get_licenseText2().getControl()).getSelectionCount() > 0) {
            ((Text) NewLicensePage.get_licenseText2().getControl()).cut();
            insertCharacter(e);
            e.doit = false;
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText2().getText().equals("     ")) {
            e.doit = false;
            ((Text) e.getSource()).getDisplay().beep();
            NewLicensePage.get_licenseText3().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText2().getText().length() == textLimit) {
            e.doit = false;
            insertCharacter(e);
            NewLicensePage.get_licenseText3().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText2().getText().length() > textLimit) {
            e.doit = false;
            ((Text) e.getSource()).getDisplay().beep();
            NewLicensePage.get_licenseText3().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        e.doit = false;
        insertCharacter(e);
        throw new LicenseTextListener$KeyPressedOverRightException(this);
    }

    /**
     * Follows the same steps as insertIntoField3, with field 1 passing focus to field 2.
     */
    private void insertIntoField1(KeyEvent e) throws LicenseTextListener$KeyPressedOverRightException {
        if (((Text) NewLicensePage.get_licenseText1().getControl()).getSelectionCount() > 0) {
            ((Text) NewLicensePage.get_licenseText1().getControl()).cut();
            insertCharacter(e);
            e.doit = false;
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText1().getText().equals("     ")) {
            e.doit = false;
            ((Text) e.getSource()).getDisplay().beep();
            NewLicensePage.get_licenseText2().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText1().getText().length() == textLimit) {
            e.doit = false;
            insertCharacter(e);
            NewLicensePage.get_licenseText2().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        else if (NewLicensePage.get_licenseText1().getText().length() > textLimit) {
            e.doit = false;
            ((Text) e.getSource()).getDisplay().beep();
            NewLicensePage.get_licenseText2().getControl().setFocus();
            throw new LicenseTextListener$KeyPressedOverRightException(this);
        }

        e.doit = false;
        insertCharacter(e);
        throw new LicenseTextListener$KeyPressedOverRightException(this);
    }

    /**
     * Rebuilds the source field's text around the caret. Text.getText(start, end) includes end, so
     * text before the caret comes from 0 to caret-1. For "AB|C" with caret 2, the before part is
     * "AB" and the after part is "C"; typing X gives "ABXC" with the caret at 3.
     */
    private void insertCharacter(KeyEvent e) {
        String text = ((Text) e.getSource()).getText(0,
                ((Text) e.getSource()).getCaretPosition() - 1);
        String afterCursor = ((Text) e.getSource()).getText(
                ((Text) e.getSource()).getCaretPosition(), ((Text) e.getSource()).getText()
                        .length());
        text += e.character + afterCursor;
        // The caret is read before setText so the new caret can be placed just after the inserted
        // char.
        int caretPos = ((Text) e.getSource()).getCaretPosition();
        ((Text) e.getSource()).setText(text);
        ((Text) e.getSource()).setSelection(caretPos + 1, caretPos + 1);
    }

    /**
     * All handling happens on key press, so release does nothing.
     */
    public void keyReleased(KeyEvent e) {
    }

}
