/*
 * Sets a fixed Tab order for a dialog whose focusable parts are passed in as an indexed component
 * array and a radio-button group. Forward traversal runs through _comp in index order and wraps
 * from slot 9 to slot 0. Between _comp[1] and _comp[3] it passes through the selected radio button
 * only. It jumps over slots 5 to 7 when _comp[5] is disabled. The callers' index layout is the
 * contract: at least ten components and three radio buttons.
 */
package com.dravera.ie.swing.gui.findreplacedialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JRadioButton;

public class PilzFindReplaceDialogTraversalPolicy extends FocusTraversalPolicy
{
    /**
     * The traversal methods address slots 0, 1 and 3 to 9 directly, so this array needs at least
     * ten entries.
     */
    private Component[] _comp;
    /**
     * Only the first three entries are read. Whichever one whichRadioBtnHasFocus picks sits
     * between _comp[1] and _comp[3] in the cycle.
     */
    private JRadioButton[] _radioButtons;
    public PilzFindReplaceDialogTraversalPolicy (Component[] comp, JRadioButton[] radioButtons)
    {
        super();
        _comp = comp;
        _radioButtons = radioButtons;
    }
    public Component getFirstComponent (Container focusCycleRoot)
    {
        // First and default are both slot 0, so focus enters the dialog at _comp[0].
        return _comp[0];
    }
    
    public Component getDefaultComponent (Container focusCycleRoot)
    {
        return _comp[0];
    }
    
    public Component getLastComponent (Container focusCycleRoot)
    {
        return _comp[_comp.length - 1];
    }
    
    public Component getComponentBefore (Container focusCycleRoot,
        Component aComponent)
    {
        // Read on every call, though only the _comp[3] branch uses the index.
        int hasFocus = whichRadioBtnHasFocus ();
        // Going back from the first slot wraps to the last, matching the forward wrap from
        // _comp[9] to _comp[0].
        if (aComponent == _comp[0])
            return _comp[9];
        if (aComponent == _comp[1])
            return _comp[0];
        else if (aComponent == _comp[3])
            return _radioButtons[hasFocus];
        else if (aComponent == _comp[4])
            return _comp[3];
        else if (aComponent == _comp[5])
            return _comp[4];
        else if (aComponent == _comp[6])
            return _comp[5];
        else if (aComponent == _comp[7])
            return _comp[6];
        else if (aComponent == _comp[8])
        {
            // A disabled _comp[7] sends Shift+Tab straight to _comp[4]. This is the backward
            // counterpart of the forward jump from _comp[4].
            if (_comp[7].isEnabled ())
                return _comp[7];
            return _comp[4];
        }
        else if (aComponent == _comp[9])
            return _comp[8];
        // Any other component (the radio buttons) goes back to _comp[1]
        return _comp[1];
    }

    public Component getComponentAfter (Container focusCycleRoot,
        Component aComponent)
    {
        int hasFocus = whichRadioBtnHasFocus ();
        if (aComponent == _comp[0])
            return _comp[1];
        // Enters the radio group at the selected button only. For example, with button 1 selected,
        // Tab from _comp[1] goes to _radioButtons[1] and the next Tab goes to _comp[3].
        if (aComponent == _comp[1])
            return _radioButtons[hasFocus];
        else if (aComponent == _comp[3])
            return _comp[4];
        else if (aComponent == _comp[4])
        {
            // With _comp[5] disabled, Tab skips _comp[5] through _comp[7] and lands on _comp[8].
            if (_comp[5].isEnabled ())
                return _comp[5];
            return _comp[8];
        }
        else if (aComponent == _comp[5])
            return _comp[6];
        else if (aComponent == _comp[6])
            return _comp[7];
        else if (aComponent == _comp[7])
            return _comp[8];
        else if (aComponent == _comp[8])
            return _comp[9];
        else if (aComponent == _comp[9])
            return _comp[0];
        // Any other component (the radio buttons) moves on to _comp[3]
        return _comp[3];
    }
    
    /**
     * Reads selection, not focus: it returns 0 or 1 for the first selected of the first two
     * buttons, and 2 otherwise, including when none is selected.
     */
    protected int whichRadioBtnHasFocus ()
    {
        if (_radioButtons[0].isSelected ())
            return 0;
        if (_radioButtons[1].isSelected ())
            return 1;
        return 2;
    }

}
