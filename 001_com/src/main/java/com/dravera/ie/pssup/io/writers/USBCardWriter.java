package com.dravera.ie.pssup.io.writers;

import com.dravera.ie.pssup.io.IOAccessManager;
import com.dravera.ie.pssup.io.chipcard.ChipCard;

/**
 * Writes data to a chip card through the native USB card writer.
 */
public class USBCardWriter {

	/**
	 * Native write of length bytes of buffer from position; write treats a negative result as
	 * failure.
	 */
	private static native double writeByteSegment(byte[] buffer, int position, int length);

	private static native void validateByteArray(byte[] buffer);

	private static native double getWriterCardStatus();

	private static native double getWriterCardSize();

	/**
	 * Created lazily by instance() with no locking, so it relies on callers reaching instance()
	 * from one thread at a time.
	 */
	private static USBCardWriter _USBCardWriter;

	public static USBCardWriter instance() {
		if (_USBCardWriter == null) {
			_USBCardWriter = new USBCardWriter();
		}
		return _USBCardWriter;
	}

	private USBCardWriter() {
	}

	/**
	 * Returns the card status when it is non-zero, a negative native result as an int, and 0
	 * otherwise; positive native results are also reported as 0.
	 */
	public int write(byte[] newTable) {
		double status;
		synchronized (IOAccessManager.canAccess) {
			status = getWriterCardStatus();
		}
		System.out.println("getWriterCardStatus: " + status);
		if (status != 0) {
			ChipCard._errNum = status;
			return (int) status;
		}
		double retVal = writeSegment(0, newTable);
		System.out.println("Wrote the segment... returnVal is: " + retVal);
		System.out.println("retVal: " + retVal);
		if (retVal < 0) {
			return (int) retVal;
		}
		return 0;
	}

	/**
	 * Write a segment of data. If the card status is not 0, the status is
	 * recorded as the chip card error and returned; otherwise the result of
	 * the native write is returned.
	 */
	public double writeSegment(int position, byte[] buffer) {
		// Every native call is made while holding IOAccessManager.canAccess.
		synchronized (IOAccessManager.canAccess) {
			double status = getWriterCardStatus();
			System.out.println("getWriterCardStatus: " + status);
			if (status != 0) {
				ChipCard._errNum = status;
				return (int) status;
			}
			// The whole buffer is written starting at position; an empty buffer passes length 0.
			return writeByteSegment(buffer, position, buffer.length);
		}
	}

	public int validate(byte[] buffer) {
		synchronized (IOAccessManager.canAccess) {
			validateByteArray(buffer);
		}
		return 0;
	}

	public static int status() {
		synchronized (IOAccessManager.canAccess) {
			return (int) getWriterCardStatus();
		}
	}

	/**
	 * True as soon as any element equals -1; an empty array gives false.
	 */
	public static boolean notAllAssigned(byte[] array) {
		boolean returnVal = false;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == -1) {
				returnVal = true;
				break;
			}
		}
		return returnVal;
	}

	/**
	 * True if num occurs anywhere in array; an empty array gives false.
	 */
	public static boolean taken(byte num, byte[] array) {
		boolean returnVal = false;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == num) {
				returnVal = true;
				break;
			}
		}
		return returnVal;

	}

	public double getTheCardSize() {
		synchronized (IOAccessManager.canAccess) {
			return getWriterCardSize();
		}
	}

	public static void main(String[] args) {

		status();
	}

}
