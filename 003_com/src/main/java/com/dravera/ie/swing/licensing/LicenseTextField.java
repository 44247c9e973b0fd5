package com.dravera.ie.swing.licensing;

import com.dravera.ie.swing.help.PilzHelpManager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * =====================================================================
 * Class: LicenseTextField
 * Description: Specific implementation for the _licenseField of the LicenseEnterSerialStep
 *
 *
 * ======================================================================
 */
public class LicenseTextField extends JTextField
{
    /**
     * help tag of the embedded online help
     */
    protected String helpTag = ""; //NOI18N

    /**
     * location of the embedded online help
     */
    protected String helpLocation = ""; //NOI18N

    /**
     * Maximum amount of characters a field must contain.
     */
    private int _maxCharacters;

    /**
     * =========================================================================
     * Class: LicenseTextField
     *
     * @param columns
     *            Width of the field in columns
     * @param maxCharacters
     *            Max amount characters allowed in field
     *
     * =========================================================================
     */
    public LicenseTextField(int columns, int maxCharacters, String helpTag,
                            String helpLocation) {
        // The help tag and location parameters are accepted but not passed on; the field registers
        // with empty help values.
        super(columns);
        this._maxCharacters = maxCharacters;
        // -- register help
        new PilzHelpManager(this, "", ""); // NOI18N
    }

  // ================================================================================================
    protected Document createDefaultModel() {
        // Swing calls createDefaultModel from the JTextField constructor, before _maxCharacters is
        // assigned, so the limit is still 0 at that point.
        LicenseDocument doc = new LicenseDocument();
        // The document listens for keys on its own field so backspace in an empty field can move
        // focus to the previous field.
        this.addKeyListener(doc);
        return doc;
    }

    // ================================================================================================


    // ================================================================================================
    //Attempts to turn the current field into uppercase.
    class LicenseDocument extends PlainDocument implements KeyListener
    {
        // ================================================================================================
        // Get next field's focus if necessary, as we insert a string
        public void insertString(int offs, String string,
                                 AttributeSet attributes) throws BadLocationException {
            // A null insert is ignored rather than passed to PlainDocument.
            if (string == null) return;
            char[] upper = string.toCharArray();
            //Make all text in the field upper case.
            for (int i = 0; i < upper.length; i++) upper[i] = Character.toUpperCase(upper[i]);
            // Check length and move to next field
            int stringLength = this.getLength() + string.length();
            // An insert that would exceed the limit is dropped whole, not truncated; with a limit
            // of 5 and 3 characters present, pasting "ABC" inserts nothing.
            if (stringLength <= _maxCharacters){
                // The upper-cased copy is inserted, so the stored text is always upper case
                // regardless of what was typed or pasted.
                super.insertString(offs, new String(upper), attributes);
                //Move to new field if this is now full
                if (stringLength == _maxCharacters){
                    // Focus moves forward only when the field becomes exactly full; the fourth
                    // field has no successor so filling it keeps focus.
                    if (LicenseEnterSerialStep._licenseField1.hasFocus()){
                        LicenseEnterSerialStep._licenseField2.requestFocus();
                    }
                    else if (LicenseEnterSerialStep._licenseField2.hasFocus()){
                        LicenseEnterSerialStep._licenseField3.requestFocus();
                    }
                    else if (LicenseEnterSerialStep._licenseField3.hasFocus()){
                        LicenseEnterSerialStep._licenseField4.requestFocus();
                    }
                }
            }
       }

        /**
         * Only keyPressed is needed; the other listener methods are required by KeyListener.
         */
        public void keyTyped(KeyEvent m){}
        // ================================================================================================

        // ================================================================================================
        // for moving between fields
        public void keyPressed(KeyEvent m)
        {
            // Backspace is checked on key press, before the document changes, so a field counts as
            // empty only if it already was.
            int keyCode = m.getKeyCode();
            //if BACKSPACE and the number field is empty then move the cursor back to previous field.
            if (keyCode == KeyEvent.VK_BACK_SPACE){
                // Backspace in an empty field moves focus one field back; the first field has no
                // predecessor.
                if (LicenseEnterSerialStep._licenseField4.hasFocus()
                        && LicenseEnterSerialStep._licenseField4.getText().equals("")){
                    LicenseEnterSerialStep._licenseField3.requestFocus();
                }
                else if (LicenseEnterSerialStep._licenseField3.hasFocus()
                        && LicenseEnterSerialStep._licenseField3.getText().equals("")){
                    LicenseEnterSerialStep._licenseField2.requestFocus();
                }
                else if (LicenseEnterSerialStep._licenseField2.hasFocus()
                        && LicenseEnterSerialStep._licenseField2.getText().equals("")){
                    LicenseEnterSerialStep._licenseField1.requestFocus();
                }
            }
        }
        public void keyReleased(KeyEvent m){}
    }
}
