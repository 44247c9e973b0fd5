package com.dravera.ie.pmimicro.dialogs.presentation;

import java.util.Locale;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * This class enables the users to add data only in the input controls.
 */
public class PMITextFieldListener implements KeyListener, VerifyListener {
    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
     */
    public void keyPressed( KeyEvent e ) {
        // Ignorable characters pass, such as Backspace (0x08), Delete (0x7F) and keys reporting
        // character 0 like arrows. Tab and Enter are not ignorable and fall into the check below.
        if( Character.isIdentifierIgnorable( e.character ) )  // function characeters
        {
            e.doit = true;
            return;
        }
        if( ( '0' <= e.character && e.character <= '9' ) ||
            ( 'A' <= e.character && e.character <= 'Z' ) ||
            ( 'a' <= e.character && e.character <= 'z' ) ) // limit
            e.doit = true;
        else
            // deny user input for other than alphanumeric chars
            e.doit = false;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
     */
    public void keyReleased( KeyEvent e ) {
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
     */
    @Override
    public void verifyText( VerifyEvent e ) {
        // Input is upper-cased before checking, so typing "ab1" is inserted as "AB1".
        e.text = e.text.toUpperCase( Locale.ROOT );
        char m[] = e.text.toCharArray();
        // One disallowed character rejects the whole insertion, so pasting "AB-1" inserts nothing.
        for( int i = 0; i < m.length; i++ ) {
            if( ( '0' <= m[i] && m[i] <= '9' ) ||
                ( 'A' <= m[i] && m[i] <= 'Z' ) ) {
                // allow
                e.doit = true;
            }
            else {
                // deny
                e.doit = false;
                return;
            }
        }
        // Empty text, as sent for deletions, skips the loop and is always accepted.
        e.doit = true;
    }
}
