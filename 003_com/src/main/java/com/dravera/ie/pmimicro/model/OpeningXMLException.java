/*
 * Checked exception carrying only an int code, FILE_DOES_NOT_EXIST or INVALID_FILE, which getType
 * reads back.
 */
package com.dravera.ie.pmimicro.model;

public class OpeningXMLException extends Exception {
	
	public static final int FILE_DOES_NOT_EXIST = 0;
	public static final int INVALID_FILE = 1;
	
	private int _type;
	
	public OpeningXMLException(int type){
		_type = type;
	}
	
	public int getType(){
		return _type;
	}

}
