package com.dravera.ie.mpnoz.middleware;

import java.io.Reader;
import java.io.StringWriter;
import java.util.List;

/**
 * Symbol data export has two overloads, one taking a file name and one taking a StringWriter.
 */
public interface SymbolDataIO {

	public boolean exportSymbData(String filename);

	public boolean exportSymbData(StringWriter symbDataToBeWritten);

	/**
	 * @return a list of symbols read from the given reader
	 */
	public List<String> getImportedData(Reader fileReader);

	/**
	 * Performs the SymData Import Action on the file that was specified by
	 * the filePath
	 * 
	 * @return Status of Import
	 */
	public byte importSymbData(String filePath);

	public byte doVerification(String[] symbolAndLabel);

	/**
	 * Turns a list of lines into a String array of tokens.
	 */
	public String[] getTokens(List<String> inputList);
}
