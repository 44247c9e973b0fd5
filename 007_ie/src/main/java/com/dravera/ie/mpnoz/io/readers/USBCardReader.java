/*
 * Wraps native card-reader routines: read fills a caller's buffer through readBytes, getCardSize
 * and getCardStatus query a named card, and getTheCardReaderList returns the reader names. Each
 * native call except the reader-list one runs inside synchronized on S30IOAccessManager.canAccess,
 * so it cannot overlap another block holding that lock. Two static helpers scan byte arrays.
 */
package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.s30.hwinterface.io.S30IOAccessManager;
import com.dravera.ie.s30.hwinterface.io.chipcard.S30ChipCardConnectionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class USBCardReader {
	
	private final static Logger _logger = LoggerFactory.getLogger(USBCardReader.class);
	private static USBCardReader _USBCardReader = null;
	
	@Autowired
	S30ChipCardConnectionManager chipCardConnectionManager; 
	
	private native double readByteSegment(byte[] byteArray, int start, int length, String cardName);
	private native int validateByteArray(byte[] array);
	private native double getReaderCardStatus(String cardName);
	private native double getReaderCardSize(String cardName);
	private native double getReaderCardStatus();
	private native double getReaderCardSize();

	private native String[] getCardReaderList();	
	    
	
	 /**
	  * Reads cardSize bytes from offset 0 of the named card into recView, then returns 0 for
	  * success or the negative native code cast to int.
	  */
	 public int read( final byte[] recView, final String fileName, final int cardSize, final String cardName){
		_logger.info(">>> USBCardReader.read(); reading data from card...");

		final double result = readBytes( recView, 0, cardSize, cardName);
		if(result<0){
			// Double.toHexString prints the code in hexadecimal floating-point form, so -1.0
			// appears as -0x1.0p0.
			_logger.error("<<< USBCardReader.read() failed with result ==> " + Double.toHexString(result));
			return (int)result;
		}
		
		_logger.info("<<< USBCardReader.read() success");
		return 0;
		
	 }
	 
	/**
	 * Linear scan that stops at the first element equal to num; an empty array gives false.
	 */
	public static boolean taken(final byte num, final byte[] array) {
		boolean returnVal = false;

		for(byte element : array) {
			if(element == num) {
				returnVal = true;
				break;
			}	
		}
		return returnVal;
	}
	
	/**
	 * A value of -1 marks a free slot: {3, -1, -1} gives 1, and no -1 gives -1. The index is
	 * narrowed to byte, so index 200 would come back as -56.
	 */
	public static byte getNextFreeUploadSpot(final byte[] array) {
			
		for(int i=0; i<array.length;i++){ 
			if(array[i]==-1)   // spot is free 
				return (byte)i; 
		}
		
		return -1;
	}

	 /**
	  * Holds canAccess for the native query, waiting until no other holder of that lock is using
	  * the hardware.
	  */
	 public double getCardStatus(final String cardName) {
		 _logger.info("[USBCardReader] into getCardStatus.");
		 synchronized (S30IOAccessManager.canAccess)
		 {
			 _logger.info("[USBCardReader] IN SYNCHRONISED BLOCK into getCardStatus.cardname is " + cardName);
			 return getReaderCardStatus(cardName);	
		 }
		
	}
	 
	
		 
	  public double readBytes(final byte[] byteArray, final int start, final int length, final String cardname)
	 {
		 synchronized (S30IOAccessManager.canAccess)
		 {
			return readByteSegment(byteArray, start, length, cardname);
		 }
	 }
	
	private USBCardReader(){}
		 
	private double getTheCardSize(final String cardName) {
		
		synchronized (S30IOAccessManager.canAccess)
		{
			_logger.info("*Comms : getTheCardSize for card named ");
			return getReaderCardSize(cardName);
		}
	}
	
	
	/**
	 * Narrowing the double to int saturates out-of-range values at the int limits; every branch
	 * returns cardSize, and the branches only pick the log level.
	 */
	public int getCardSize(final String cardName) {
		
		final int cardSize = (int) getTheCardSize(cardName);
		if(cardSize<0){  		
			_logger.error("<<< S30USBCardWriter.read(newTable: length: "+cardSize+") getting card Size failure result = " + cardSize);
			return cardSize;    // a negative size is an error code
		}
		else if (cardSize<=0){
			if(cardSize==-2147483648|| cardSize==-4294967295.0){
				_logger.error("<<< S30USBCardWriter.read(newTable: length: "+cardSize+") getting card Size failure result = " + cardSize);
				return cardSize;
			}else if(cardSize==-4105){
				_logger.error("<<< S30USBCardWriter.read(newTable: length: "+cardSize+") getting card Size failure result = " + cardSize);
				return cardSize;
			}else{
				_logger.info("<<< S30USBCardWriter.read(newTable: length: "+cardSize+") getting card Size failure result = " + cardSize);
				return cardSize;
			}
		}
		
		return cardSize;
	 }
	

	/**
	 * Unlike the other native calls this one takes no lock; each name is logged with its index
	 * before the array is returned.
	 */
	public String[] getTheCardReaderList() {
	
		_logger.info("Comms : about to get the reader list");
		final String[] cards = getCardReaderList();
		_logger.info("Comms : got the reader list");
		for(int i=0; i < cards.length; i++){
			_logger.info("Comms :  " + i + ": " + cards[i]);
		}
		return cards;
	}

	
	
}
