/*
 * Deletes a given number of the oldest records from the start of an XML log file in place, keeping
 * everything after the last removed </record> end tag. changeFile reads the file in 300-byte
 * chunks and counts end tags. Once enough are found, it copies each remaining chunk back toward
 * the start of the file and then truncates it. readEndOfBuffer handles an end tag that is split
 * across two chunks.
 */
package com.dravera.ie.common.logger;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RecordRemover {

	private static final String ACCESS_MODE = "rw";
	private static final String XML_HEADER = "<?xml version='1.0' encoding = 'ISO-8859-1'?>\n<log>";
	private static final String END_RECORD = "</record>";
	private static final int BUFFER_SIZE = 300;
	
	/**
	 * Position where reading resumes after each write-back.
	 */
	private long _currentFilePointer;
	/**
	 * Position where the next kept text is written; at the end it becomes the new file length.
	 */
	private long _moveToFilePointer;
	
	/**
	 * Constructor.
	 * @param logFile path of the log file
	 * @param numRecordsToRemove the number of records to remove from the log file
	 */
	public RecordRemover(String logFile, int numRecordsToRemove){
		changeFile(logFile, numRecordsToRemove);
	}
	
	/**
	 * Removes the given number of records from the start of the log file.
	 * @param filename path of the log file
	 * @param numRecordsToRemove the number of records to remove from the log file
	 */
	public void changeFile(String filename, int numRecordsToRemove){
	
		int count = 0;
		String toLookFor = null;
		boolean lookForEndRec = false;
		boolean recSearch = false;
		byte[] buffer = null;
		int bytesRead = -1;
		int recordsRead = -1;
		RandomAccessFile raf = null;
		
		try{	
			// Create the RandomAccessFile
			raf = new RandomAccessFile(filename, ACCESS_MODE);
			_currentFilePointer = 0;
			_moveToFilePointer = 0;
			buffer = new byte[BUFFER_SIZE];
			bytesRead = raf.read(buffer);
			recordsRead = 0;
		
			while(bytesRead != -1){
				
				// ISO-8859-1 maps each byte to one char, so string lengths equal byte counts and
				// re-encoding on write restores the same bytes.
				String bufStr = new String(buffer, "ISO-8859-1");
				if(bytesRead < BUFFER_SIZE){
					bufStr = bufStr.substring(0, bytesRead);
				}
			
				if(recordsRead < numRecordsToRemove){
					// Finishes an end tag that the previous chunk began: a chunk ending in </rec
					// leaves ord> to be found here.
					if(lookForEndRec){
						if(bufStr.indexOf(toLookFor) != -1){
							bufStr = bufStr.substring(bufStr.indexOf(toLookFor) + toLookFor.length(), bufStr.length());
							recordsRead++;
						}
					}
		
					lookForEndRec = false;
					recSearch = true;
					
					while((recordsRead < numRecordsToRemove) && recSearch){
						if(bufStr.indexOf(END_RECORD) != -1){
							recordsRead++;
							bufStr = bufStr.substring(bufStr.indexOf(END_RECORD) + END_RECORD.length(), bufStr.length());
							if(recordsRead == numRecordsToRemove){
								recSearch = false;
							}
						}else{
							// No full end tag remains in this chunk, so check whether it ends with
							// the start of one.
							toLookFor = readEndOfBuffer(bufStr, buffer);
							if(!toLookFor.equals("")){
								toLookFor = END_RECORD.substring(toLookFor.length(), END_RECORD.length());
								lookForEndRec = true;
								recSearch = false;
							}else{
								lookForEndRec = false;
								recSearch = false;
							}
						}
					}
				}
				// Only text after the last removed record is written; the bytes before it are
				// dropped simply by never being copied.
				if(recordsRead >= numRecordsToRemove){
					
					// Change the current file pointer to the current position of the RAF
					_currentFilePointer = raf.getFilePointer();
					raf.seek(_moveToFilePointer);
					
					// The header replaces the declaration and <log> lines that sat before the
					// removed records.
					if(_moveToFilePointer == 0 && numRecordsToRemove > 0){
						raf.write(XML_HEADER.getBytes());
					}
					
					raf.write(bufStr.getBytes("ISO-8859-1"));
					_moveToFilePointer = raf.getFilePointer();
					raf.seek(_currentFilePointer);
				}
					bytesRead = raf.read(buffer);
			}
			// If the file holds fewer records than requested, nothing is written and the file is
			// truncated to zero length. With zero requested, every chunk is copied back unchanged
			// and no header is added.
			raf.setLength(_moveToFilePointer);
			raf.close();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}finally{
			if(raf != null){
				try{
					raf.close();
				}catch(IOException ioe){
					ioe.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns the prefix of </record> that the string ends with, or an empty string. A tail is
	 * considered only when the last < is the final character or is followed by /. Example:
	 * ...</rec gives </rec, ...</sou gives empty on reaching s, and ...<source gives empty without
	 * any comparison.
	 */
	private String readEndOfBuffer(String bufStr, byte[] buffer){
	
		String retVal = null;
		int lastBracket = -1;
		int bytesToRead = -1;
		int count = -1;
		
		retVal = "";
			
		lastBracket = bufStr.lastIndexOf("<");
		if((lastBracket != -1) && ((lastBracket == bufStr.length() - 1) || (bufStr.charAt(lastBracket+1) == '/'))){
			bytesToRead = BUFFER_SIZE - lastBracket;	
			count = 0;
			char[] endRecordArr = END_RECORD.toCharArray();
			char[] bufStrArr = bufStr.toCharArray();
			for(int i= BUFFER_SIZE - bytesToRead; i < BUFFER_SIZE; i++){
				if(i < bufStr.length()){
					if(endRecordArr[count] == bufStrArr[i]){
						retVal += bufStrArr[i];
						count++;
					}else{
						return "";
					}
				}
			}
		}
		return retVal;
	}
}
