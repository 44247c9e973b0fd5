package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import java.awt.event.KeyEvent;

/**
 * Listener auf die Editier-Events in den FB Bloecken.
 * 
 */
public interface IFBGraphicsKeyListener
    {
        /**
         * Keypress auf den FB Block
         */
        void handleKeyEventBlock(final KeyEvent e, final IFBGraphicsComponent block);
        
        /**
         * Key(s) auf ein Input 
         */
        void handleKeyEventInput(final KeyEvent e, final IFBGraphicsComponent block);
    }
