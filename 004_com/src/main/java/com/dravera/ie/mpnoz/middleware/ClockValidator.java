package com.dravera.ie.mpnoz.middleware;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/*
 * Consistency checks for the clock (test pulse) configuration of a table
 * 
 */
public class ClockValidator {

	/**
	 * Used only for the duplicate-input report, which carries a FATAL marker.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ClockValidator.class);

	/**
	 * Verify that the existing clock bytestream is valid and make any corrections where necessary
	 * 
	 * @param tableManager
	 */
	public static boolean validateClockConfiguration(ProgramTableManager tableManager) {

		// Each test pulse's input bytes appear in turn, with 0xFF closing a column. For example,
		// 05 07 FF 09 FF puts 05 and 07 on pulse 0 and 09 on pulse 1.
		byte[] clockMap = tableManager.getClockByteStream();

		boolean isValid = true;
		// Set only by removals of unmatched or duplicate entries. The output branch alone does not
		// set it.
		boolean needsTotalCRCUpdate = false;

		List<String> totalIOs = tableManager.getHardwareModuleManager().getTotalIO(false);
		// first, check that each IO in a test pulse column is valid for that column
		int pulseMachine = 0;
		for (int bytePosition = 0; bytePosition < clockMap.length; bytePosition++) {
			if (clockMap[bytePosition] != (byte) 0xFF) {
				// a real byte
				String ioName;
				boolean ioFound = false;
				for (Iterator allIos = totalIOs.iterator(); allIos.hasNext();) {
					ioName = (String) allIos.next();
					// when matching against the bytestream, only check against the logic location
					byte logicByte = tableManager.ioToByte(ioName)[1];
					// Only the logic location, index 1 of ioToByte, is compared against the stream
					// byte.
					if (logicByte == clockMap[bytePosition]) {
						// found a match, check if the type corresponds to the test pulse
						if (tableManager.getClockForInput(ioName, true) == pulseMachine) {
							// a valid match
							if (tableManager.isInput(ioName)) {
								// a valid input for this test pulse
								ioFound = true;
								// Stops at the first input whose logic byte and test pulse both
								// match.
								break;

							} else {
								// an output must not have a test pulse, remove it from the clock
								// manager
								System.err.println(
										"The IO " + ioName + " is an output io and should NOT have a test pulse " + pulseMachine);
								// ioFound stays false in this branch. Unless a later IO matches as
								// an input, the entry is removed again below and the CRC update is
								// triggered.
								tableManager.getClockManager().removeClockInput(clockMap[bytePosition]);
								isValid = false;
							}

						} else
							continue;
					}

				}
				if (!ioFound) {
					// an error where the entry is no longer valid
					System.out.println("byte:  " + clockMap[bytePosition] + " is an invalid entry in the clock bytestream" + " at test pulse "
							+ pulseMachine);
					// remove it from the byte stream
					needsTotalCRCUpdate = true;
					tableManager.getClockManager().removeClockInput(clockMap[bytePosition]);
					isValid = false;
				}

			} else {
				// 0xFF
				pulseMachine++;
			}
		}
		// second, check that each input only appears once for a given test pulse
		for (int n = 0; n < 4; n++) {
			// test pulses 0..3
			List<String> matInputs = tableManager.getClockManager().getNonSafetyMatInputsForTestPulse((byte) n);
			// Pairwise check over a list that is fetched once and not refreshed. An input listed
			// three times causes three removals, one for each pair.
			int len = matInputs.size();
			for (int loop = 0; loop < len; loop++) {
				String testInput = matInputs.get(loop);
				for (int comparison = loop + 1; comparison < len; comparison++) {
					String otherInput = matInputs.get(comparison);
					if (testInput.equals(otherInput)) {
						String message = "Consistency Check: the input " + testInput + " appears twice in the list for test pulse " + n;
						System.out.println(message);
						LOGGER.error(MarkerFactory.getMarker("FATAL"), message);
						// delete from clock map
						needsTotalCRCUpdate = true;
						byte[] byteValues = tableManager.ioToByte(testInput);
						tableManager.getClockManager().removeClockInput(byteValues[1]);
						isValid = false;
					}
				}
			}
		}
		if (needsTotalCRCUpdate) {
			// The overall CRC must be regenerated before it is copied into the validation stream.
			tableManager.generateTotalCRC(false);
			// set the validation crc
			tableManager.setValidationCRCByteStream(tableManager.getCRCManager().getOverallCRC().getCRCByteStream());
		}

		// False means at least one entry was removed from the clock manager.
		return isValid;
	}

}
