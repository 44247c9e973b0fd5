/*
 * Handles one controller response telegram in a segmented read. It copies the payload out of the
 * received telegram and counts runs of all -1 payloads across calls. It then reports MORE_DATA,
 * NO_MORE_DATA or JOB_CANCELLED through machine.setReturnVals. Only the -1 counter is kept between
 * calls.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadDataState extends AbstractState {
	private static final Logger LOG = LoggerFactory.getLogger(ReadDataState.class);
	/**
	 *  Used to determine how much we can read from a controller in succession without getting any
	 *  'useful' data.  i.e. not any -1 values.
	 */
	public int _COUNTER_FOR_CONSEQUTIVE_MINUS_1S = 0;

	public ReadDataState(JobContext context) {
		super(context);
	}

	public void doAction(byte[] data) {
		machine.setNumberOfBusyRetries(0);
		int aLength;
		byte[] telegramReceived = machine.getTelegramReceived();
		aLength = machine.getTelegramLength();

		if (LOG.isTraceEnabled()) LOG.trace("[PVISReadDataAndStoreState] length = " + aLength +
				new HexDumpFormatter(telegramReceived).withTitle("TelegramReceived").truncateToMaxRows(aLength / 16 + 1).asByteFormat());
		
		if (machine.isJobCancelled()) {
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
			return;
		}
		
		// Byte 7 is read as the continue flag, and 0x01 selects the first MORE_DATA branch below;
		// shorter telegrams count as flag 0.
		byte idx = telegramReceived.length > 7 ? telegramReceived[7] : 0;
		if (idx > 0 && LOG.isTraceEnabled()) LOG.trace("[PVISReadDataAndStore] continueByte in response is : " + idx);
		// The payload starts at offset 8 and is aLength - 10 + 2 bytes long, so aLength 30 gives
		// 22 bytes from offsets 8 to 29; aLength of 10 or less gives an empty array.
		byte[] returnedTelegramData = new byte[aLength > 10 ? aLength - 10 + 2 : 0];

		if (aLength > 10 && aLength <= telegramReceived.length) { // Make sure there is some data to copy
			System.arraycopy(telegramReceived, 8, returnedTelegramData, 0, returnedTelegramData.length);
			
			int i = 0;
			// The scan skips the last two payload bytes, so i ends at length - 2 only when every
			// scanned byte is -1.
			while (i < returnedTelegramData.length - 2) {
				if (returnedTelegramData[i] != -1) {
					break;
				}
				i++;
			}

			if (i == returnedTelegramData.length - 2 && machine.isCancelOnMaxMinus1s()) {
				// The count builds up across calls: 20-byte payloads add 18 each, so the twelfth
				// all -1 response reaches 216, which is at least 201.
				_COUNTER_FOR_CONSEQUTIVE_MINUS_1S += i;
				if (_COUNTER_FOR_CONSEQUTIVE_MINUS_1S >= getMaxNumMinus1s()) {
					machine.setReturnVals(returnedTelegramData, returnedTelegramData.length, "NO_MORE_DATA");
					return;
				}
			} else {
				// This also resets the run when cancelOnMaxMinus1s is off.
				_COUNTER_FOR_CONSEQUTIVE_MINUS_1S = 0;
			}
		}

		if (idx == (byte) 0x01) {
			LOG.trace("[PVISReadDataAndStore] continue byte in response is true, Increment Segment number for next request");
			machine.incrementSegmentNumber();
			machine.loadNextDataBlock(false);
			machine.setReturnVals(returnedTelegramData, returnedTelegramData.length, "MORE_DATA");
		} else if (!machine.isFinalBlock()) {
			machine.incrementSegmentNumber();
			machine.loadNextDataBlock(true);
			machine.setReturnVals(returnedTelegramData, returnedTelegramData.length, "MORE_DATA");
		} else {
			machine.setLastSegmentSent();
			if (returnedTelegramData.length == 0) {
				machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "NO_MORE_DATA");
			} else {
				machine.setReturnVals(returnedTelegramData, returnedTelegramData.length, "NO_MORE_DATA");
			}
		}
	}

	/**
	 * 
	 * @return The number of consecutive -1 bytes after which reading stops.
	 */
	private int getMaxNumMinus1s() {
		return 201;
	}
}
