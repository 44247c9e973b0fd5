/*
 * Turns accelerator specifications such as modifier and key names joined by "&" into an SWT key
 * code and into the label text shown beside a menu entry. A static table, built once when the
 * class loads, maps key names to SWT key codes or modifier masks. Most names come from
 * PCFResourceManager, so the recognised words follow the current resource bundle, while DELETE and
 * F1 to F12 are fixed. getAcceleratorValue ORs the codes of all tokens into one int.
 * getTextWithAccelerator adds a tab and a readable shortcut to a command name. Neither method
 * changes the table, so they can be called in any order.
 */
package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.util.StringUtil;

import java.util.HashMap;

import org.eclipse.swt.SWT;

public class AcceleratorManager
{
    /**
     * Key name to Integer code, filled only by the static block below. Lookups in
     * getAcceleratorValue use upper-cased tokens, so an entry matches only if its key is
     * upper-case too. If two resource strings resolve to the same text, the later put replaces the
     * earlier code.
     */
    protected static HashMap _keyCodes = new HashMap(40);
    static
    {
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_BACKSPACE", false),
                new Integer(8));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_TAB", false),
                new Integer(9));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_RETURN", false),
                new Integer(13));
        // RETURN and ENTER both map to 13, and ESCAPE and ESC below both map to 27, so either word
        // gives the same key.
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ENTER", false),
                new Integer(13));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ESCAPE", false),
                new Integer(27));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ESC", false),
                new Integer(27));
        // This key and the function keys are literal English strings and do not depend on the
        // resource bundle.
        _keyCodes.put(
                "DELETE",
                new Integer(127));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_SPACE", false),
                new Integer(32));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ARROW_UP", false),
                new Integer(SWT.ARROW_UP));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ARROW_DOWN", false),
                new Integer(SWT.ARROW_DOWN));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ARROW_LEFT", false),
                new Integer(SWT.ARROW_LEFT));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ARROW_RIGHT", false),
                new Integer(SWT.ARROW_RIGHT));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_PAGE_UP", false),
                new Integer(SWT.PAGE_UP));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_PAGE_DOWN", false),
                new Integer(SWT.PAGE_DOWN));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_HOME", false),
                new Integer(SWT.HOME));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_END", false),
                new Integer(SWT.END));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_INSERT", false),
                new Integer(SWT.INSERT));
        _keyCodes.put(
                "F1",
                new Integer(SWT.F1));
        _keyCodes.put(
                "F2",
                new Integer(SWT.F2));
        _keyCodes.put(
                "F3",
                new Integer(SWT.F3));
        _keyCodes.put(
                "F4",
                new Integer(SWT.F4));
        _keyCodes.put(
                "F5",
                new Integer(SWT.F5));
        _keyCodes.put(
                "F6",
                new Integer(SWT.F6));
        _keyCodes.put(
                "F7",
                new Integer(SWT.F7));
        _keyCodes.put(
                "F8",
                new Integer(SWT.F8));
        _keyCodes.put(
                "F9",
                new Integer(SWT.F9));
        _keyCodes.put(
                "F10",
                new Integer(SWT.F10));
        _keyCodes.put(
                "F11",
                new Integer(SWT.F11));
        _keyCodes.put(
                "F12",
                new Integer(SWT.F12));
        // Each keypad key is the localized keypad word, one space, then the digit or operator. If
        // ACCEL_KEYPAD resolved to "KEYPAD", the entry would be "KEYPAD 5".
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 0",
                new Integer(SWT.KEYPAD_0));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 1",
                new Integer(SWT.KEYPAD_1));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 2",
                new Integer(SWT.KEYPAD_2));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 3",
                new Integer(SWT.KEYPAD_3));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 4",
                new Integer(SWT.KEYPAD_4));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 5",
                new Integer(SWT.KEYPAD_5));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 6",
                new Integer(SWT.KEYPAD_6));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 7",
                new Integer(SWT.KEYPAD_7));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 8",
                new Integer(SWT.KEYPAD_8));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " 9",
                new Integer(SWT.KEYPAD_9));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " +",
                new Integer(SWT.KEYPAD_ADD));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " -",
                new Integer(SWT.KEYPAD_SUBTRACT));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " *",
                new Integer(SWT.KEYPAD_MULTIPLY));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " /",
                new Integer(SWT.KEYPAD_DIVIDE));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_KEYPAD", false) + " .",
                new Integer(SWT.KEYPAD_DECIMAL));
        // The modifiers are SWT bit masks that do not overlap the key codes, so
        // getAcceleratorValue can OR one or more of them with a single key code.
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_CTRL", false),
                new Integer(SWT.CTRL));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_ALT", false),
                new Integer(SWT.ALT));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_SHIFT", false),
                new Integer(SWT.SHIFT));
        _keyCodes.put(PCFResourceManager.instance().getResourceString(
                "ACCEL_COMMAND", false),
                new Integer(SWT.COMMAND));
    }


    /**
     * Splits the value on "&" and ORs together the code of every token. A token found in the table
     * adds its mapped code. An unknown token of exactly one character adds its character code. Any
     * other unknown token is ignored. Returns 0 when no token contributes.
     */
    public static int getAcceleratorValue(String value)
    {
    	String[] _accelerators = StringUtil.tokenize(value,"&");
    
        int accelerator = 0;
     
        if (_accelerators.length > 0)
        {
            for (int i = 0; i < _accelerators.length; i++)
            {
                // Upper-casing makes lookups case-insensitive against upper-case table keys. It
                // also means a single letter always contributes its capital code, so "s" gives 83.
                String token = new String(_accelerators[i].toUpperCase());

                Integer code = (Integer) _keyCodes.get(token);
                if (code != null)
                {
                    accelerator = accelerator | code.intValue();
                } else if (
                	token.length() == 1)
                {
                	// Example, assuming ACCEL_CTRL resolves to "CTRL": "Ctrl&s" gives the tokens
                	// "Ctrl" and "s". These become SWT.CTRL and 'S' (83), so the result is
                	// SWT.CTRL | 83.
                	accelerator = accelerator | (int) token.charAt(0);
                }
            }
        }
        // Tokens are combined with OR, so a repeated token adds nothing new.
        return accelerator;
    }


    /**
     * Builds a menu label of the form name, tab, modifiers, key. Modifiers are matched by
     * comparing the upper-cased token with the plain modifier resource string, and are written
     * using the matching "_PLUS" resource texts. Returns name unchanged when the value splits into
     * no tokens.
     */
    public static String getTextWithAccelerator(String name, String value)
    {
    	String[] _accelerators = StringUtil.tokenize(value,"&");
   
        String newText = name;

        if (_accelerators.length > 0)
        {
            // In SWT menu item text, whatever follows a tab is shown as the accelerator text,
            // aligned to the right of the label.
            newText = newText + "\t";
			
			// Modifiers are written in a fixed order, Ctrl then Alt then Shift then Command,
			// whatever order they have in the value.
			for (int i = 0 ; i < _accelerators.length; i++)
			{
				if(_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
	                   "ACCEL_CTRL", false)))
				{
					newText = newText +PCFResourceManager.instance().getResourceString(
					 "ACCEL_CTRL_PLUS", false);
				}

			}
			for (int i = 0 ; i < _accelerators.length; i++)
			{
				if(_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
	                   "ACCEL_ALT", false)))
				{
					newText = newText + PCFResourceManager.instance().getResourceString(
							 "ACCEL_ALT_PLUS", false);
				}

			}
			for (int i = 0 ; i < _accelerators.length; i++)
			{
				if(_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
	                   "ACCEL_SHIFT", false)))
				{
					newText = newText + PCFResourceManager.instance().getResourceString(
							 "ACCEL_SHIFT_PLUS", false);
				}

			}
			for (int i = 0 ; i < _accelerators.length; i++)
			{
				if(_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
	                   "ACCEL_COMMAND", false)))
				{
					// Command has no "_PLUS" resource here, so its own name is written followed by
					// a literal "+".
					newText = newText + PCFResourceManager.instance().getResourceString(
							 "ACCEL_COMMAND", false) + "+";
				}

			}
				// Every token that is not a modifier is appended in its original case, with no
				// separator between tokens.
				for (int i = 0; i < _accelerators.length; i++)
				{
					if ((!_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
							"ACCEL_CTRL", false))) &&
						(!_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
								"ACCEL_ALT", false))) &&
						(!_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
								"ACCEL_SHIFT", false))) &&
						(!_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString(
								"ACCEL_COMMAND", false))))
					{
						 // Example: name "Save", value "Shift&Ctrl&s" gives "Save", a tab, the
						 // Ctrl-plus text, the Shift-plus text, then "s". This assumes the Ctrl
						 // and Shift resources match the upper-cased tokens.
						 newText = newText + _accelerators[i];
					}
				}
			return newText;
        }
        return name;
    }

}
