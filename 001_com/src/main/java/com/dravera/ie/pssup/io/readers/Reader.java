package com.dravera.ie.pssup.io.readers;

/**
 * This is an abstract reader, specialised readers extend this class
 * They may have other specialised methods as well but these should aid
 * other classes in interacting with the reader
 *
 */
public abstract class Reader {
	
	private String _message;
	
	/**
	 * Reads data into the given byte array.
	 * 
	 * @param data byte[] the array the contents are added to
	 * @return 0 if success, others for problems
	 */
	public abstract int read( byte[] data );	
	
	/**
	 * Validates the given data.
	 * 
	 * @param pnxData byte[] the data to validate against
	 */
	public abstract int validate(byte[] pnxData);
	
	public void setMessage(String message){
		_message = message;
	}
	
	public String getMessage(){
		return _message;
	}
	
	/**
	 * Starts with an empty message, so getMessage never returns null until setMessage(null) is
	 * called.
	 */
	public Reader() {
		setMessage("");
	}
	
}
