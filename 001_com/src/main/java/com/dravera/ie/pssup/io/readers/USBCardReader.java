package com.dravera.ie.pssup.io.readers;

import com.dravera.ie.pssup.io.IOAccessManager;
import com.dravera.ie.pssup.io.chipcard.CardController;
import com.dravera.ie.pssup.io.chipcard.ChipCard;
import com.dravera.ie.pssup.io.chipcard.ChipCardMonitor;

/**
 * Reads from a chip card through the native USB reader library.
 */
public class USBCardReader {

	private native double readByteSegment(byte[] byteArray, int start,
			int length);

	private native int validateByteArray(byte[] byteArray  );

	private native double getReaderCardStatus();
	
	private native double getReaderCardSize(); 

	/**
	 * A nonzero reader status is stored in ChipCard._errNum and returned as the error code; after
	 * that only a negative read result counts as failure.
	 */
	public int read(byte[] inputByteArray) {
			// first ensure the card status is ok before trying to read a card
			double status = getTheCardStatus();
			if (status != 0) {
				ChipCard._errNum = status;
				return (int)status;
			}
			// Reads the whole card from offset 0, with the length taken from
			// ChipCardMonitor.getCardSize().
			double result = readBytes(inputByteArray, 0, ChipCardMonitor.getCardSize());
			System.out.println("result: "+result);
			if (result < 0) {
				return (int)result;			
			}
		
		return 0;
	}	
	
	/**
	 * The native result is ignored, so this always returns 0.
	 */
	public int validate(byte[] outputByteArray) {
		synchronized (IOAccessManager.canAccess) {
			validateByteArray(outputByteArray);
		}
		return 0;
	}
	
	public void status(){
		synchronized (IOAccessManager.canAccess) {
			CardController.setCardStatus(getReaderCardStatus());
		}
	}
	
	/**
	 * Checks whether any entry of the array is still
	 * the unassigned value -1.
	 * @param array
	 * @return true if at least one entry is -1
	 */
	public boolean notAllAssigned(byte[] array) {
		boolean returnVal = false;
		for(int i = 0; i < array.length; i++) {
			if(array[i]==-1){
				returnVal = true;
				break;
			}
		}
		return returnVal;
	}
	
	public static boolean taken(byte num, byte[] array) {
		boolean returnVal = false;
		for(int i = 0; i < array.length; i++) {
			if(array[i]==num) {
				returnVal = true;
				break;
			}
		}
		return returnVal;
	}
	
	/**
	 * Returns the index of the first -1 entry, or -1 when all are used; the index is cast to byte,
	 * so positions beyond 127 wrap to negative values.
	 */
	public static byte getNextFreeUploadSpot(byte[] array) {
		for(int i = 0; i < array.length; i++) {
			if(array[i]==-1) return (byte)i;
		}
		return -1;
	}
	
	public static void main(String[]arg){
		USBCardReader temp = new USBCardReader( );
		temp.status();
	}
	
	//----------------------------------------------------------------
	
	/**
	 * This method gets the total size of the card for read or writing
	 */
	public double getTheCardSize(){
		synchronized (IOAccessManager.canAccess) {
			return getReaderCardSize();
		}
	}
	
	/**
	 * This method returns the status reported by the card reader.
	 */
	public double getTheCardStatus(){
		synchronized (IOAccessManager.canAccess) {
			return getReaderCardStatus();
		}
	}
	
	/**
	 * This method reads the bytes required, after checking the card status.
	 * @param tmpData
	 * @param start
	 * @param max
	 * @return
	 */
	public double readBytes(byte[] tmpData, int start, int max) {
		// Checking status and reading happen in one lock hold, so no other access can come between
		// them.
		synchronized (IOAccessManager.canAccess) {
			double status = getReaderCardStatus();
			if (status != 0) {
				ChipCard._errNum = status;
				return (int) status;
			}
			
			// read bytes now
			return readByteSegment(tmpData, start, max);
		}
	}
	
	/**
	 * Lazily created without synchronisation, so two threads calling this together can each get a
	 * new instance.
	 */
	public static USBCardReader instance() {
		if(_USBCardReader == null) {
			_USBCardReader = new USBCardReader();
		}
		return _USBCardReader;
	}
	
	private static USBCardReader _USBCardReader;
	
	private USBCardReader( ) {
	}
}
