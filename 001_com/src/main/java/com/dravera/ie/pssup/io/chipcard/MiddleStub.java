/*
 * Holds shared constants, a reference to a card stub and a class-wide hardware version field for
 * the chip card layer; the constructor is protected and does no work.
 */
package com.dravera.ie.pssup.io.chipcard;

public class MiddleStub {
	
	/**
	 * Key of the standard Java system property that holds the working directory.
	 */
	static String USER_DIR = "user.dir";
	/**
	 * File-name pieces: a table file name, its extension and a suffix matched against window
	 * titles.
	 */
	static String MPNOZ_ASCII_TABLE = "MPNOZAsciiTable.txt";
	static String DOT_TXT = ".txt";
	static String TITLE_SUBSTRING = " - PNOZmulti Configurator";
	
	//----------------------------------------------------------------
	//--- Fields
	//----------------------------------------------------------------
		
	CardStub cardInterface; 
	
	// available to anyone
	// to determine is this code should run
	public static final boolean CHECK_EXTRA_BYTES = true;
	
	private String _exportVersion;
	
	//----------------------------------------------------------------
	//--- Constructors
	//----------------------------------------------------------------	
	protected  MiddleStub() {
	}
	
	//----------------------------------------------------------------
	//--- Class Fields
	//----------------------------------------------------------------
	static int _hardwareVersion;

}
