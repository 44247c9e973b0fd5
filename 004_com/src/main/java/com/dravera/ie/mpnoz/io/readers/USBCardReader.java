package com.dravera.ie.mpnoz.io.readers;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.MPNOZ;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.pssup.io.chipcard.CardController;
import com.dravera.ie.mpnoz.io.SyncLock;
import com.dravera.ie.mpnoz.io.buffer.BufferSizes;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chip card reader for USB readers. The reader is chosen by name through setCard, and the native
 * library is loaded when the single instance is created.
 */
public class USBCardReader extends BaseReader {

	private static final Logger logger = LoggerFactory.getLogger(USBCardReader.class);

	private native double readByteSegment(byte[] buffer, int offset, int length, String whichReader);

	private native int validateByteArray(byte[] cardData);

	private native double getReaderCardStatus(String whichReader);

	private native double getReaderCardSize(String whichReader);

	private native String[] getCardReaderList();

	private native double getReaderCardStatus();

	private native double getReaderCardSize();

	private static USBCardReader instance;

	/**
	 * Reads data from the selected chip card into the given array
	 * 
	 * @param cardData
	 *            byte array receiving the data read from the card
	 * @return Shows whether reading was successful or not
	 */
	@Override
	public int read(byte[] cardData, String fileName) {
		logger.trace(">>> USBCardReader.read(); reading data from card...");
		final double returnVal = readBytes(cardData, 0, BufferSizes.getInputBufferSize());
		if (returnVal < 0) {
			// Double.toHexString gives the floating-point hex form, so -6.0 is logged as
			// "-0x1.8p2".
			logger.error("<<< USBCardReader.read() failed with result ==> " + Double.toHexString(returnVal));
			return (int) returnVal;
		}
		logger.trace("<<< USBCardReader.read() success");
		return 0;
	}

	@Override
	public int validate(byte[] cardData) {
		int result;
		synchronized (SyncLock.LOCK) {
			// The native result is returned to the caller.
			result = validateByteArray(cardData);
		}
		return result;
	}

	/**
	 * this returns status of chip card.
	 */
	public void status() {
		logger.trace(">>> [USBCardReader] about to call getReaderStatus().");
		synchronized (SyncLock.LOCK) {
			// card is the reader name set by setCard. It is null until setCard has been called.
			CardController.setCardStatus(getReaderCardStatus(card));
		}
		logger.trace("<<< [USBCardReader] getReaderStatus() complete.");
	}

	/**
	 * 
	 * @param cardData data to check
	 * @return false if cardData doesn't contains (byte) 0xFF true otherwise
	 */
	public boolean notAllAssigned(byte[] cardData) {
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
		for (int i = 0; i < cardData.length; i++) {
			if (cardData[i] == (byte) 0xFF) {
				return (byte) i;
			}
		}
		return -1;
	}

	/**
	 * used to test functionality
	 * 
	 * @param args unused
	 */
	public static void main(String[] args) {
		// The library is loaded here before getInstance, and the constructor loads it again.
		MPNOZ.loadReadFromUSBDll();
		USBCardReader reader = USBCardReader.getInstance();
		reader.status();
	}

	public double getTheCardSize() {
		synchronized (SyncLock.LOCK) {
			return getReaderCardSize(card);
		}
	}

	public double getTheCardStatus() {
		synchronized (SyncLock.LOCK) {
			return getReaderCardStatus(card);
		}
	}

	public List<String> getCardReaders() {
		synchronized (SyncLock.LOCK) {
			// Starts as an empty array so that a failed native listing gives an empty list, not
			// null. Only Exception is caught; an UnsatisfiedLinkError is an Error and passes
			// through.
			String[] foundDevices = new String[0];
			try {
				foundDevices = getCardReaderList();
			} catch (Exception e) {
				logger.error(e.getLocalizedMessage());
			}
			// The result is copied into a new ArrayList, so callers may change it.
			return Lists.newArrayList(Arrays.asList(foundDevices));
		}
	}

	public double readBytes(byte[] buffer, int offset, int length) {
		synchronized (SyncLock.LOCK) {
			return readByteSegment(buffer, offset, length, card);
		}
	}

	private String card;

	private USBCardReader() {
		// This holds the JVM bit width, so on a 64-bit JVM the file name is
		// MPNOZReadFromUSB64.dll.
		String architecture = System.getProperty("sun.arch.data.model");
		final String MPNOZ_USB_DLL_FILE_NAME = String.format("MPNOZReadFromUSB%s.dll", architecture);
		String filePath = MPNOZApp.getInstDir();
		Path path = Paths.get(filePath, MPNOZ_USB_DLL_FILE_NAME);
		try {
			// The installation directory is tried first, then java.library.path. If both fail, the
			// error leaves the constructor, instance stays null, and the next getInstance call
			// tries again.
			System.load(path.toString());
		} catch (UnsatisfiedLinkError e) {
			logger.info("{} not loaded from {}", MPNOZ_USB_DLL_FILE_NAME, path.toString());
			logger.info("Trying to load {} from {}", MPNOZ_USB_DLL_FILE_NAME, System.getProperty("java.library.path"));
			// loadLibrary expects the library name without the platform file extension
			System.loadLibrary(String.format("MPNOZReadFromUSB%s", architecture));
		}
	}

	public static USBCardReader getInstance() {
		if (instance == null) {
			instance = new USBCardReader();
		}
		return instance;
	}

	/**
	 * The name is set under the lock so it cannot change while a native call is running. Returns
	 * this so calls can be chained.
	 */
	public USBCardReader setCard(String card) {
		synchronized (SyncLock.LOCK) {
			this.card = card;
		}
		return this;
	}

	@Override
	public String toString() {
		return String.format("[Chipcard: %s]", card);
	}
}
