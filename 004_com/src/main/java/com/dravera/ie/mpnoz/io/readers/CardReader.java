package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.pssup.io.chipcard.CardController;
import com.dravera.ie.mpnoz.io.SyncLock;
import com.dravera.ie.mpnoz.io.buffer.BufferSizes;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;

/**
 * Chip card reader that accesses the card through native methods on the chip card port.
 * 
 */
public class CardReader extends BaseReader {
	
	private native int validateByteArray(int returnval, byte[] cardData);
	
	private native double getReaderCardStatus(int pcPortNumber);
	
	private native double getReaderCardSize(int pcPortNumber);
	
	private native double isFormatted(int pcPortNumber);
	
	private native double hasReaderCardPilzSignature(int pcPortNumber);
	
	private double returnval;

	private native double readByteSegment(int pcPortNumber, byte[] buffer,
			int offset, int length);
	private static CardReader instance;

	/**
	 * Reads data from the chip card into the given array
	 * 
	 * @param cardData
	 *            byte array receiving the data read from the card
	 * @return Shows whether reading was successful or not
	 */
	@Override
	public int read(byte[] cardData,String directory) {
		// The full configured input buffer size is requested from offset 0, not cardData.length,
		// so cardData must be at least BufferSizes.getInputBufferSize() bytes long. The directory
		// argument is not used.
		final double returnVal = readBytes(cardData, 0, BufferSizes.getInputBufferSize());
		// Negative native results are error codes and are passed on cut to int. Any result of zero
		// or more becomes 0.
		if (returnVal < 0) {
			return (int) returnVal;
		}
		return 0;
	}
	 
	@Override
	public int validate(byte[] cardData) {
		// Every native call in this class and in USBCardReader holds SyncLock.LOCK, so only one
		// card operation runs at a time.
		synchronized (SyncLock.LOCK) {
			// The port is looked up on every call, so a change of chip card port takes effect on
			// the next call.
			int pcPortNumber = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
			if (pcPortNumber != -6){
				// The native result is returned to the caller.
				return validateByteArray(pcPortNumber, cardData);
			}
			else
				return -6;
		}
		
	}


	/**
	 * this returns status of chip card.
	 */
	public void status() {
		synchronized (SyncLock.LOCK) {
			int pcPortNumber = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
			// A missing port is reported to the controller with the same -6 code.
			if (pcPortNumber != -6)
				CardController.setCardStatus(getReaderCardStatus(pcPortNumber));
			else
				CardController.setCardStatus(-6.0);
		}
	}

	/**
	 * 
	 * @param cardData data to check
	 * @return false if cardData doesn't contains (byte) 0xFF true otherwise
	 */
	public boolean notAllAssigned(byte[] cardData) {
		// Returns true as soon as one byte equals 0xFF. An empty array gives false.
		boolean containsByte = false;
		for (byte b : cardData) {
			if (b == (byte) 0xFF) {
				containsByte = true;
				break;
			}
		}
		return containsByte;
	}

	/**
	 * Utility method to check if byte array contains a byte value.
	 * 
	 * @param needle value to look for
	 * @param haystack array to search
	 * @return true if needle is found inside haystack.
	 */
	public static boolean containsByte(byte needle, byte[] haystack) {
		boolean containsByte = false;
		for (byte b : haystack) {
			if (b == needle) {
				containsByte = true;
				break;
			}
		}
		return containsByte;
	}

	/**
	 * 
	 * @param cardData data to search
	 * @return index of first cell that is not assigned to any data.
	 */
	public static byte indexOfUnassigned(byte[] cardData) {
		// The index is cast to byte, so indexes above 127 wrap round: 200 becomes -56, and 255
		// becomes -1, the same as "not found".
		for (int i = 0; i < cardData.length; i++) {
			if (cardData[i] == (byte) 0xFF) {
				return (byte) i;
			}
		}
		return -1;
	}

	/**
	 * used to test functionality
	 * @param args unused
	 */
	public static void main(String[] args) {
		// This calls the private constructor directly, so it makes its own instance apart from
		// getInstance.
		CardReader reader = new CardReader();
		reader.status();
	}
	
	/**Check if card is formatted or not
	 * @return result of the native check, or -6 if no chip card port is available
	 *
	 */
	public double isCardFormatted() {
		synchronized (SyncLock.LOCK) {
			int pcPortNumber = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
			// returnval is shared by several methods and holds the last result. It is only written
			// while the lock is held.
			returnval = -6;
			if (pcPortNumber != -6) {
				returnval = isFormatted(pcPortNumber);
				return returnval;
			}
			
			else return -6;		}
	}
	
	
	/**Get size of card
	 * @return card size, or -6 if no chip card port is available
	 *
	 */
	public double getTheCardSize() {
		synchronized (SyncLock.LOCK) {
			int pcPortNumber = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
			returnval = -6;
			if (pcPortNumber != -6){
				returnval = getReaderCardSize(pcPortNumber);
				return returnval;
			}
			else return -6;
		}

	}

	
	/**Checks whether the card carries the vendor signature
	 * @return result of the native check, or -6 if no chip card port is available
	 *
	 */
	public double hasCardPilzSignature() {
		synchronized (SyncLock.LOCK) {
			int pcPortNumber = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
			returnval = -6;
			if (pcPortNumber != -6){
				returnval = hasReaderCardPilzSignature(pcPortNumber);
				return returnval;
			}
			else return -6;
		}

	}

	
	/**Reads a segment of data from the chip card
	 * @param buffer array receiving the data
	 * @param offset start position
	 * @param length number of bytes to read
	 * @return result of the native read, or -6 if no chip card port is available
	 *
	 */
	public double readBytes(byte[] buffer, int offset, int length) {
		synchronized (SyncLock.LOCK) {
			int pcPortNumber = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
			returnval = -6;
			if (pcPortNumber != -6){
				returnval = readByteSegment(pcPortNumber, buffer, offset, length);
				return returnval;
			}
			else return -6;
		}
	}
	
	/**
	 * The constructor is private; use getInstance, which creates the instance on the first call
	 * and reuses it.
	 */
	private CardReader() {}
	
	public static CardReader getInstance() {
		if (instance == null) {
			instance = new CardReader();
		}
		return instance;
	}

}
