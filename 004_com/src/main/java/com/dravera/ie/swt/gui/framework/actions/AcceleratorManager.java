package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;

import org.eclipse.swt.SWT;

/**
 * Converts human readable input into SWT based accelerators
 */
public class AcceleratorManager {

	// translate user input into SWT keyvalues and masks
  	protected  static HashMap<String,Integer> _keyCodes;
	static {
	    // Keys are resolved from resources once, at class load. Input is upper-cased before
	    // lookup, so resource values must be upper case to match. If two resources resolve to the
	    // same text, the later put wins.
	    IPilzResourceManager rm = MPNOZResourceManager.instance();
		_keyCodes = new HashMap<String,Integer>(40);

	    //non printing ASCII chars
	    _keyCodes.put(rm.getResourceString("ACCEL_BACKSPACE",false),new Integer(SWT.BS)); //backspace key code
	    _keyCodes.put(rm.getResourceString("ACCEL_TAB",false),new Integer(SWT.TAB)); //tab key code
	    _keyCodes.put(rm.getResourceString("ACCEL_RETURN",false),new Integer(SWT.CR)); //return key code
	    _keyCodes.put(rm.getResourceString("ACCEL_ENTER",false),new Integer(SWT.CR));  //enter-key code
	    _keyCodes.put(rm.getResourceString("ACCEL_ESCAPE",false),new Integer(SWT.ESC));  //escape-key code
	    _keyCodes.put(rm.getResourceString("ACCEL_ESC",false),new Integer(SWT.ESC));      //escape-key code
	    // DELETE and F1 to F12 are literal keys and are the same in every language.
	    _keyCodes.put("DELETE",new Integer(SWT.DEL));  //delete-key code
	    _keyCodes.put(rm.getResourceString("ACCEL_SPACE",false),new Integer(SWT.SPACE));  //space-key code
	    
	    //non printing keys
	    _keyCodes.put(rm.getResourceString("ACCEL_ARROW_UP",false),new Integer(SWT.ARROW_UP)); //arrow-up key code
	    _keyCodes.put(rm.getResourceString("ACCEL_ARROW_DOWN",false),new Integer(SWT.ARROW_DOWN)); //arrow-down key code
	    _keyCodes.put(rm.getResourceString("ACCEL_ARROW_LEFT",false),new Integer(SWT.ARROW_LEFT)); //arrow-left key code
	    _keyCodes.put(rm.getResourceString("ACCEL_ARROW_RIGHT",false),new Integer(SWT.ARROW_RIGHT)); //arrow-right key code
	    _keyCodes.put(rm.getResourceString("ACCEL_PAGE_UP",false),new Integer(SWT.PAGE_UP)); //page-up key code
	    _keyCodes.put(rm.getResourceString("ACCEL_PAGE_DOWN",false),new Integer(SWT.PAGE_DOWN)); //page-down key code
	    _keyCodes.put(rm.getResourceString("ACCEL_HOME",false),new Integer(SWT.HOME)); //home key code
	    _keyCodes.put(rm.getResourceString("ACCEL_END",false),new Integer(SWT.END)); //end key code
	    _keyCodes.put(rm.getResourceString("ACCEL_INSERT",false),new Integer(SWT.INSERT)); //insert key code
	    	    
	    //function keys
	    _keyCodes.put("F1",new Integer(SWT.F1)); //F1 function key 
	    _keyCodes.put("F2",new Integer(SWT.F2)); //F2 function key
	    _keyCodes.put("F3",new Integer(SWT.F3)); //F3 function key
	    _keyCodes.put("F4",new Integer(SWT.F4)); //F4 function key
	    _keyCodes.put("F5",new Integer(SWT.F5)); //F5 function key
	    _keyCodes.put("F6",new Integer(SWT.F6)); //F6 function key
	    _keyCodes.put("F7",new Integer(SWT.F7)); //F7 function key
	    _keyCodes.put("F8",new Integer(SWT.F8)); //F8 function key
	    _keyCodes.put("F9",new Integer(SWT.F9)); //F9 function key
	    _keyCodes.put("F10",new Integer(SWT.F10)); //F10 function key
	    _keyCodes.put("F11",new Integer(SWT.F11)); //F11 function key
	    _keyCodes.put("F12",new Integer(SWT.F12)); //F12 function key
	    
	    //keypad
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 0",new Integer(SWT.KEYPAD_0)); // keypad 0	    
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 1",new Integer(SWT.KEYPAD_1)); // keypad 1	    
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 2",new Integer(SWT.KEYPAD_2)); // keypad 2
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 3",new Integer(SWT.KEYPAD_3)); // keypad 3
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 4",new Integer(SWT.KEYPAD_4)); // keypad 4
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 5",new Integer(SWT.KEYPAD_5)); // keypad 5
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 6",new Integer(SWT.KEYPAD_6)); // keypad 6
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 7",new Integer(SWT.KEYPAD_7)); // keypad 7
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 8",new Integer(SWT.KEYPAD_8)); // keypad 8
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " 9",new Integer(SWT.KEYPAD_9)); // keypad 9
	    
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " +",new Integer(SWT.KEYPAD_ADD)); // keypad +
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " -",new Integer(SWT.KEYPAD_SUBTRACT)); // keypad -
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " *",new Integer(SWT.KEYPAD_MULTIPLY)); // keypad *
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " /",new Integer(SWT.KEYPAD_DIVIDE)); // keypad /
	    _keyCodes.put(rm.getResourceString("ACCEL_KEYPAD",false) + " .",new Integer(SWT.KEYPAD_DECIMAL)); // keypad .

	    //masks
	    _keyCodes.put(rm.getResourceString("ACCEL_CTRL",false),new Integer(SWT.CTRL)); //CTRL mask
	    _keyCodes.put(rm.getResourceString("ACCEL_ALT",false),new Integer(SWT.ALT)); //ALT mask
	    _keyCodes.put(rm.getResourceString("ACCEL_SHIFT",false),new Integer(SWT.SHIFT)); //SHIFT mask
	    _keyCodes.put(rm.getResourceString("ACCEL_COMMAND",false),new Integer(SWT.COMMAND)); //COMMAND mask
	}
	
    /**
     * Converts a human readable input string into its SWT accelerator value
     * @param s the accelerator string
     * @return the SWT accelerator value 
     */
    public static int getAcceleratorValue(String s) {
        // Parts are separated by "&". For example, "x&F1" gives 'X' (88) | SWT.F1. Unknown parts
        // longer than one character are silently skipped.
        String[] s2 = StringUtil.tokenize(s,"&");
        int accelerator = 0;
        if (s2.length>0) {
            for (String element : s2) {
                String key = element.toUpperCase();
                Integer keyCode =  _keyCodes.get(key);
                if (keyCode!=null)
                {
                    accelerator = accelerator | keyCode.intValue();
                }
                else if (key.length()==1)
                {
                    // A single unknown character contributes its upper-case char code; for
                    // example, "q" gives 81, not 113.
                    accelerator = accelerator | ((int)key.charAt(0));
                }
            }
        }
        // Returns 0 when no part is recognised.
        return accelerator;
    }
    
    /**
     * Appends the accelerator to the text of a button or menu item.
     * @param text the text of the attached button or menu button
     * @param accelerator a human readable accelerator string
     * @return the text followed by the accelerator formatted for SWT (for display on menu) 
     */
    public static String getTextWithAccelerator(String text, String accelerator)
    {
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        String[] s2 = StringUtil.tokenize(accelerator, "&");
        if (s2.length>0)
        {
            // The tab separates the label from the accelerator text that SWT menu items show
            // right-aligned.
            text += "\t";
	        // Modifiers are written in the fixed order Ctrl, Alt, Shift, whatever the input order.
	        // All other parts follow as written. For example, "Shift&Ctrl&s" appends CTRL_PLUS,
	        // then SHIFT_PLUS, then "s". The key keeps its original case, and COMMAND is appended
	        // like a plain key.
	        for(String element : s2) 
	            if (element.toUpperCase().equals(rm.getResourceString("ACCEL_CTRL", false)))
	                text += rm.getResourceString("ACCEL_CTRL_PLUS", false);
	        for(String element : s2) 
	            if (element.toUpperCase().equals(rm.getResourceString("ACCEL_ALT", false)))
	                text += rm.getResourceString("ACCEL_ALT_PLUS", false);
	        for(String element : s2) 
	            if (element.toUpperCase().equals(rm.getResourceString("ACCEL_SHIFT", false)))
	                text += rm.getResourceString("ACCEL_SHIFT_PLUS", false);
	        for(int i=0;i<s2.length;i++)
	        {
	            if (!(s2[i].toUpperCase().equals(rm.getResourceString("ACCEL_CTRL", false))) &&
	         	   !(s2[i].toUpperCase().equals(rm.getResourceString("ACCEL_ALT", false))) && 
				   !(s2[i].toUpperCase().equals(rm.getResourceString("ACCEL_SHIFT", false)))    )
	                text += s2[i];
	        }
        }
        return text;
    }
	

}
