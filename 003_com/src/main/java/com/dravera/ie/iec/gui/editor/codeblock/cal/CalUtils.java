package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.editor.codeblock.ICompositeConstants;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * this class contains usefull methods, which are used by the CalEditor and its 
 * subcomponents.
 * 
 * 
 */
public class CalUtils implements ICompositeConstants {

	/**
	 * creates a parameter string in the form [in1,in2,in3], when a CompCalIl with 3 params is passed.
	 * 
	 * @param compo The composite, which parameters should be returned
	 * @param numParams number of parameters to use
	 * @param isInput true for the input parameters, false for the output parameters
	 * @return the compositestring as described above.
	 */
	public static String createParamString(ICompositeCalIL compo, int numParams, boolean isInput) {

		// The string stays empty only when numParams is 0 or less, which the check below turns
		// into "[]".
		String back = "";

		for (int i = 0; i < numParams; i++) {

			if (i == 0) {
				back += "[";
			}
			if (isInput) {
				// Kind 1 reads input parameters and kind 2 output parameters; numParams must not
				// exceed the count held by compo.
				back += compo.GetParameter((short) 1, i).getM_awcAddrText();
			}
			else {
				back += compo.GetParameter((short) 2, i).getM_awcAddrText();
			}
			if (i == numParams - 1) {
				back += "]";
			} else {
				back += ",";
			}
		}

		if (back.equals("")) {
			back = "[]";
		}

		return back;
	}
	
	/**
	 * Builds "[a=x ,b=y ]" from parameter name and address text; a name of "????" makes the whole
	 * result "[]" even if earlier parameters were added.
	 */
	public static String createParamStringWithFormalParams(ICompositeCalIL compo, int numParams, boolean isInput) {

		String back = "";

		for (int i = 0; i < numParams; i++) {
			if (i == 0) {
				back += "[";
			}
			if (isInput) {
				if (compo.GetParameter((short) 1, i).getM_awcName().trim().equals("????")) {
					return "[]";
				}
				back += compo.GetParameter((short) 1, i).getM_awcName() + "=" + compo.GetParameter((short) 1, i).getM_awcAddrText();
			}
			else {
				if (compo.GetParameter((short) 2, i).getM_awcName().trim().equals("????")) {
					return "[]";
				}
				back += compo.GetParameter((short) 2, i).getM_awcName() + "=" + compo.GetParameter((short) 2, i).getM_awcAddrText();
			}
			if (i == numParams - 1) {
				back += " " + "]";
			} else {
				back += " ,";
			}
		}		
		
		if (back.equals("")) {
			back = "[]";
		}

		return back;
	}	
	
	/**
	 * extracts the parameters from a String.
	 * 
	 * 
	 * @param aString
	 * @return the contents of the first and of the last bracket pair, null where empty
	 */
	public static String[] getParamStrings(String aString) {
		// A missing "[" gives indexOf -1, so charAt reads index 0; a "[" at the very end makes
		// charAt throw StringIndexOutOfBoundsException.
		aString = aString.trim();
		String ins = null;
		String outs = null;
		
		char c1 = aString.charAt(aString.indexOf("[") + 1);
		if ("]".equals(String.valueOf(c1))) {
			ins = null;
		}
		else {
			// When the first "]" comes before the first "[", there is no valid pair and the result
			// stays null.
			if (aString.indexOf("[") + 1 > aString.indexOf("]")) {
				ins = null;
			}
			else {
				ins = aString.substring(aString.indexOf("[") + 1, aString.indexOf("]"));
			}
		}
		
		// With a single bracket pair, the first and last pairs are the same, so ins and outs are
		// equal.
		char c2 = aString.charAt(aString.lastIndexOf("[") + 1);
		if ("]".equals(String.valueOf(c2))) {
			outs = null;
		}
		else {
			if (aString.lastIndexOf("[") + 1 > aString.lastIndexOf("]")) {
				outs = null;
			}
			else {
				outs = aString.substring(aString.lastIndexOf("[") + 1, aString.lastIndexOf("]"));
			}
		}
		
		return new String[] {ins, outs};
	}
	
	/**
	 * Analyzes a given string with formal parameters and returns a map with 
	 * the formal parameters as keys and the actual parameters as values.
	 * 
	 * @param param String with parameters in the style formalparam=actualparam. To seperate the
	 * paramters a comma should be used. 
	 * @return the map of parameters, or null if none were found
	 */
	public static Map getParams(String param) {

		// A string with no "=" at all gives null, as no formal parameter can be found.
		if((param==null)||((param!=null)&&param.indexOf("=")<0))
				return null;
		StringTokenizer token = new StringTokenizer(param,",");
		String value ="";
		String currTokenKey ="";
		Map mapParams = new HashMap();	
		int numToken=0;
	    
		while(token.hasMoreTokens()){			
			value=token.nextToken();
			
			//we can have the following cases:
			//i.e. param: formalparam=p1_Belt1Sta,p2_Belt2Sta ...
			//1. we have the first token, then we extract key & param => value "formalparam=p1_Belt1Sta"-
			//2. for all following tokens we have either key & param "formalparam=p1_Belt1Sta" or only param => value p2_Belt2Sta"
			//2a. if it's only the param, than we add this to mapParams param, if it is key+param, we add such a key/value pair
			
			// no "=" => we have only a param with no key => 
			//we have a second param for the first key
			int equalSignIndex = value.indexOf("=");
			if(equalSignIndex==-1){ 
					// A value without "=" is joined to the last key with a comma, e.g. "a=x,y"
					// gives a mapped to "x,y"; before any key, it is stored under "" with the text
					// "null," in front.
					String currentParam = (String)mapParams.get(currTokenKey);
					mapParams.remove(currTokenKey);
					mapParams.put(currTokenKey,(currentParam + "," + value).trim());  
			}
			else {
				//"=" detected => We have new param in the form of key & value
				String currentKey = value.substring(0,equalSignIndex).trim();	
				String currentParam = value.substring(equalSignIndex+1,value.length()).trim();
				// The raw text after "=" is compared with exactly one space, so "a= " is skipped
				// while "a=" stores an empty value, and a skipped key also takes no follow-on
				// values.
				if(!value.substring(value.indexOf("=")+1,value.length()).equals(" ")){
					mapParams.put(currentKey,currentParam); 
					currTokenKey =  currentKey;
				}							
			}
			numToken++;
		}	
		
		if(mapParams.isEmpty()){
			mapParams = null;
		}

		value = null;
		currTokenKey = null;
		return mapParams;		
	}
}
