package com.dravera.ie.pssup.failsafeConfiguration.exception;

/**
 * Exception to be thrown when creating an invalid settings pair on the ethernet port
 * 
 */
public class InvalidEthernetConnectionException extends Exception {

	/**
	 * Class variables
	 */
	private String _message;
	/**
	 * Stays 0 unless setId is called after construction.
	 */
	private int _id;
	private static final long serialVersionUID = 0L;
	
	/**
	 * Constructor 
	 * @param message The exception message
	 */
	public InvalidEthernetConnectionException(String message){
		this._message = message;
	}
	
	@Override
	public String getMessage(){
		return this._message;
	}
	
	public int getId(){
		return this._id;
	}
	
	public void setId(int id){
		this._id = id;
	}
	
}
