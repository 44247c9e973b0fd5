/*
 * Writes to a card through native code, with every native call made inside synchronized on
 * S30IOAccessManager.canAccess. init must run first to set the card name that write and
 * writePNOZs30Identifier pass on; before that it is null. Both write paths go through writeSegment
 * and turn any nonzero native result into an S30HWException.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.s30.hwinterface.exception.S30HWException;
import com.dravera.ie.s30.hwinterface.io.S30IOAccessManager;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class USBCardWriter {
	private final static Logger _logger = LoggerFactory.getLogger(USBCardWriter.class);
	
	/**
	 * Card name set by init and passed to every native write and status call.
	 */
	private String card = null;

	public static final byte[] PNOZ_IDENTIFIER_ARRAY = {0x50,0x4e,0x4f,0x5a,0x73,0x33,0x30}; // "PNOZs30"
	/**
	 * Start offset of the identifier; being non-final, it can be reassigned at run time.
	 */
	public static int PNOZ_IDENTIFIER_INDEX = 2040;

	private static USBCardWriter _USBCardWriter = null;

	
	private native static double writeByteSegment(byte[] byteArray, int start, int length, String card);
	private native static void validateByteArray(byte[] array);
	private native double getWriterCardStatus(String card );
	private native double getWriterCardSize(String card) ;
	

	private USBCardWriter(){
	}
	
	
	public void init(final String card) {
		synchronized (S30IOAccessManager.canAccess)
		{
			this.card = card;
		}
	}

	
	/**
	 * The buffer is cardSizeToBeRetrieved long, so theBytes must not be longer or arraycopy
	 * throws; for 3 bytes and a size of 8, five trailing zero bytes are written after them.
	 */
	public void write(final byte[] theBytes, final int cardSizeToBeRetrieved) throws S30HWException {
		
		
		final byte[] bytesToDownload = new byte[cardSizeToBeRetrieved];

		System.arraycopy(theBytes, 0, bytesToDownload, 0, theBytes.length);
		
		_logger.trace("USB Card Writer - writeSegment"+theBytes.length+")");
		// The padded buffer goes to the card, starting at offset 0, so bytes past theBytes are
		// cleared.
		final double retVal = writeSegment( 0, bytesToDownload, card);
		if(retVal!=0)
		{
			// The code is logged as long hex, so -1.0 appears as ffffffffffffffff.
			_logger.error("<<< USBCardWriter.write(newTable: length: "+theBytes.length+") failure result = " + Long.toHexString((long)(double)Double.valueOf(retVal)));
			throw new S30HWException(S30EnumErrorCodes.ERROR_WRITING_SEGMENT);
		}
		 _logger.trace("<<< USBCardWriter.write(newTable: length: "+theBytes.length+") result = " + Double.toHexString(retVal));
		 
	}
	
	/*
	 * Writes the PNOZs30 identifier to the card at PNOZ_IDENTIFIER_INDEX.
	 * @throws S30HWException
	 */
	public void writePNOZs30Identifier() throws S30HWException {
			// The seven marker bytes land at offsets 2040 to 2046.
			final double retVal = writeSegment( PNOZ_IDENTIFIER_INDEX,   PNOZ_IDENTIFIER_ARRAY, card);
			
			if(retVal != 0){
				_logger.error("<<< USBCardWriter.writePNOZs30Identifier failure result = "+Long.toHexString((long)(double)Double.valueOf(retVal)));
				throw new S30HWException(S30EnumErrorCodes.ERROR_WRITING_SEGMENT);
			}
			
	}

	/**
	 * The offset becomes the native start argument, and the whole array is written.
	 */
	private double writeSegment(final int offset, final byte[] theBytes, final String card) {
		synchronized (S30IOAccessManager.canAccess)
		{
			return writeByteSegment(theBytes, offset, theBytes.length, card);
		}
	}

	/**
	 * The native status is narrowed to int under the same lock.
	 */
	private int status() {
		_logger.trace("status waiting on IOAccessManager.canAccess");
		synchronized (S30IOAccessManager.canAccess)
		{
			_logger.trace("status obtained sync lock on IOAccessManager.canAccess, getting writer card status...");
			return (int) getWriterCardStatus(card);
		}
	}
	

}
