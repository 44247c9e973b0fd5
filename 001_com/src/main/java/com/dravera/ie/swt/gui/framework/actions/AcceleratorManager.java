/*
 * Turns accelerator strings such as "Ctrl&Shift&S" into SWT accelerator ints and into menu label
 * text. A static table is filled once when the class loads. It maps uppercase key and modifier
 * names to SWT key codes or modifier masks, and many of those names are read from the resource
 * manager. getAcceleratorValue ORs together the codes of all &-separated tokens.
 * getTextWithAccelerator appends a readable form of the same tokens to a label after a tab. Both
 * methods only read the shared table.
 */
package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.util.StringUtil;

import java.util.HashMap;

import org.eclipse.swt.SWT;

public class AcceleratorManager {

	/**
	 * Maps key and modifier names to their SWT codes. Lookups use the uppercased token, so an
	 * entry can only match if its key text is all uppercase. When two names resolve to the same
	 * text, the later put overwrites the earlier value.
	 */
	protected static HashMap<String, Integer> _keyCodes = new HashMap<>();

	static {
		// Virtual Keys
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_BACKSPACE",false), new Integer(8));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_TAB",false), new Integer(9));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_RETURN",false), new Integer(13));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ENTER",false), new Integer(13));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ESCAPE",false), new Integer(27));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ESC",false), new Integer(27));
		// DELETE and ENTF are fixed keys, unlike the resource-based names around them, so both
		// spellings match whatever resources are loaded. The static block calls the resource
		// manager at class load, so it must be able to answer by then.
		_keyCodes.put("DELETE", new Integer(127));
		_keyCodes.put("ENTF", new Integer(127));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_SPACE",false), new Integer(32));
		// non-numeric keypad
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ARROW_UP",false), new Integer(SWT.ARROW_UP) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ARROW_DOWN",false), new Integer(SWT.ARROW_DOWN) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ARROW_LEFT",false), new Integer(SWT.ARROW_LEFT) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ARROW_RIGHT",false), new Integer(SWT.ARROW_RIGHT) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_PAGE_UP",false), new Integer(SWT.PAGE_UP) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_PAGE_DOWN",false), new Integer(SWT.PAGE_DOWN) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_HOME",false), new Integer(SWT.HOME) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_END",false), new Integer(SWT.END) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_INSERT",false), new Integer(SWT.INSERT) );
		//Function Keys
		_keyCodes.put("F1", new Integer(SWT.F1) );
		_keyCodes.put("F2", new Integer(SWT.F2) );
		_keyCodes.put("F3", new Integer(SWT.F3) );
		_keyCodes.put("F4", new Integer(SWT.F4) );
		_keyCodes.put("F5", new Integer(SWT.F5) );
		_keyCodes.put("F6", new Integer(SWT.F6) );
		_keyCodes.put("F7", new Integer(SWT.F7) );
		_keyCodes.put("F8", new Integer(SWT.F8) );
		_keyCodes.put("F9", new Integer(SWT.F9) );
		_keyCodes.put("F10", new Integer(SWT.F10) );
		_keyCodes.put("F11", new Integer(SWT.F11) );
		_keyCodes.put("F12", new Integer(SWT.F12) );
		//Accelerators for Numeric Keypad
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 0", new Integer(SWT.KEYPAD_0) );
		// Each keypad name is the ACCEL_KEYPAD resource text, then a space, then the key
		// character. A token must therefore look like that text followed by " 5", for example.
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 1", new Integer(SWT.KEYPAD_1) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 2", new Integer(SWT.KEYPAD_2) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 3", new Integer(SWT.KEYPAD_3) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 4", new Integer(SWT.KEYPAD_4) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 5", new Integer(SWT.KEYPAD_5) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 6", new Integer(SWT.KEYPAD_6) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 7", new Integer(SWT.KEYPAD_7) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 8", new Integer(SWT.KEYPAD_8) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " 9", new Integer(SWT.KEYPAD_9) );
		
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " +", new Integer(SWT.KEYPAD_ADD) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " -", new Integer(SWT.KEYPAD_SUBTRACT) ); 
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " *", new Integer(SWT.KEYPAD_MULTIPLY) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " /", new Integer(SWT.KEYPAD_DIVIDE) );
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_KEYPAD",false)+ " .", new Integer(SWT.KEYPAD_DECIMAL) );
		     
		// Modifiers
		_keyCodes.put("CTRL", new Integer(SWT.CTRL));
		// CTRL and STRG both map to the control mask. Modifier values are SWT bit masks rather
		// than key codes, so getAcceleratorValue can OR them with one key code into a single
		// accelerator int.
		_keyCodes.put("STRG", new Integer(SWT.CTRL));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_ALT",false), new Integer(SWT.ALT));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_SHIFT",false), new Integer(SWT.SHIFT));
		_keyCodes.put(PCFResourceManager.instance().getResourceString("ACCEL_COMMAND",false), new Integer(SWT.COMMAND));
 	}

	/**
	 * Returns a Int that stands for &-separated accelerators.
	 * @param value The accelerator string, &-separated
	 * @return int, can be used for setAccelerator
	 */
	public static int getAcceleratorValue(String value) {
 		
		// Splits the string on & and ORs each token's code into one int. Example: "Ctrl&S" gives
		// the tokens CTRL and S. CTRL is found in the table and adds SWT.CTRL. S is not in the
		// table but is a single character, so it adds 'S', giving SWT.CTRL | 'S'. If tokenizing
		// yields no tokens, the result is 0.
		String[] _accelerators = StringUtil.tokenize(value, "&");
		int accelerator = 0;
		
		if (_accelerators.length > 0) {
			for (int i = 0; i < _accelerators.length; i++) {
				String token = _accelerators[i].toUpperCase();
				// The table is consulted first, so a name stored in the table takes precedence
				// over the raw-character fallback.
				Integer code = _keyCodes.get(token);
				if (code != null) {
					accelerator |= code.intValue();
				}
				else  if (token.length()==1) { // single character
					// Because the token was uppercased, a letter contributes its uppercase
					// character code, so "ctrl&s" and "CTRL&S" give the same value.
					accelerator |= token.charAt(0);
				}

			}
		}
		return accelerator;
	}
	
	/**
	 * Adds the value string to the name separated by tab
	 * @param name
	 * @param value
	 * @return	the name \t accelerator combination 
	 */
	public static String getTextWithAccelerator(String name, String value){
		// Builds label text from the name, a tab, then each token in order. Example: name "Save"
		// with value "Ctrl&S" gives "Save", a tab, then "Ctrl+S".
		String[] _accelerators = StringUtil.tokenize(value, "&");
		String newText=name;
		if (_accelerators.length > 0) {
			newText=newText+"\t";
			for (int i = 0; i < _accelerators.length; i++) {
				// CTRL/STRG tokens keep their own spelling plus "+". Other modifiers, such as the
				// command name, and a trailing key token are appended with no separator.
				if(_accelerators[i].toUpperCase().equals("CTRL") |_accelerators[i].toUpperCase().equals("STRG")){
					newText=newText+ _accelerators[i] +"+";
				}else if(_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString("ACCEL_ALT",false))){
					newText=newText+ PCFResourceManager.instance().getResourceString("ACCEL_ALT_PLUS",false);
				}else if(_accelerators[i].toUpperCase().equals(PCFResourceManager.instance().getResourceString("ACCEL_SHIFT",false))){
					newText=newText+PCFResourceManager.instance().getResourceString("ACCEL_SHIFT_PLUS",false);
				}else {
					newText=newText+ _accelerators[i];
				}
			}
			return newText;
		}else{
			// With no tokens, the name comes back unchanged and without a tab.
			return name;
		}
		
	}
}
