/*
 * Builds, edits and checks the byte layout of an MS4P speed-monitor configuration: a four-byte
 * header followed by two axis blocks starting at byte 4 and byte 31. The axis-one setters write
 * each shared field into both blocks (sensor type at 6 and 33, hysteresis at 7 and 34, standstill
 * at 24-25 and 51-52, switch-off time at 28 and 55). The axis-two setters do nothing, and the
 * axis-two getters return fixed values. Input frequencies form one 16-slot list whose first eight
 * slots lie in the first block and last eight in the second. getInputFrequencies and
 * setInputFrequencies map these slots the same way, and checkSpeedMonitorConsistency re-reads the
 * stream to enforce the mirroring and the default values.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.common.util.dconverter.DataConverter;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Configuration manager for MS4P modules.
 */
public class Ms4pConfigurationData extends SpeedMonitorV2Configuration {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Ms4pConfigurationData.class);
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -9106981729697109901L;

	/** Index of the first frequency that belongs to the second axis. */
	private final int FIRST_AXIS_TWO_FREQUENCY = 8;
	
	/** Index of free byte of the second axis. */
	private final int SECOND_AXIS_FREE_BYTE_INDEX = 56;
	
	/**
	 * Construct byte stream data manager.
	 * 
	 * @param config
	 *            The hardware config manager instance the table is part of
	 * @param byteStream
	 *            the byte stream
	 * @param offset
	 *            offset into the byte stream
	 */
	public Ms4pConfigurationData(HardwareConfigManager config, byte[] byteStream, int offset) {
		super(config, byteStream, offset);
	}
	
	/**
	 * Produces a fresh stream in the order that resetAxisOneData and resetAxisTwoData later
	 * rewrite in place: the header, then for each axis hardware ID 120, axis number 0 or 1, sensor
	 * type -1, hysteresis 0, nine default frequency pairs, one AXIS_DEFAULT_BYTES_X pair and three
	 * zero switch-off bytes.
	 */
	@Override
	public byte[] createDefaultConfigurationData() {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		
		// header data
		baos.write(-103);
		baos.write(2);
		baos.write(0);
		baos.write(0);

		// first axis data
		baos.write(120); // hardware ID
		baos.write(0); // axis number
		baos.write(-1); // sensor type
		baos.write(0); // hysteresis

		// Nine pairs fill bytes 8-25 for axis one; the ninth, at 24-25, is the standstill slot
		// that setAxisOneStandstillFrequency overwrites.
		for(int i=1; i<=9; i++) {
			baos.write(AXIS_DEFAULT_BYTES_A, 0, AXIS_DEFAULT_BYTES_A.length);
		}
		// This pair is the same constant that getAxisTwoProximityStandstill decodes, instead of
		// reading the stream.
		baos.write(AXIS_DEFAULT_BYTES_X, 0, AXIS_DEFAULT_BYTES_X.length);

		baos.write(0); // switch-off time
		baos.write(0);
		baos.write(0);

		// second axis data

		baos.write(120); // hardware ID
		baos.write(1); // axis number
		baos.write(-1); // sensor type
		baos.write(0); // hysteresis

		// Axis two repeats the layout from byte 31, so its frequency pairs occupy 35-52 and its
		// standstill pair is 51-52.
		for(int i=1; i<=9; i++) {
			baos.write(AXIS_DEFAULT_BYTES_A, 0, AXIS_DEFAULT_BYTES_A.length);
		}
		baos.write(AXIS_DEFAULT_BYTES_X, 0, AXIS_DEFAULT_BYTES_X.length);

		baos.write(0); // switch-off time
		baos.write(0);
		baos.write(0);
		
		return baos.toByteArray();
	}

	/**
	 * Target version 7 returns this instance unchanged; any other target goes to the superclass
	 * conversion.
	 */
	@Override
	public AxisConfiguration convertToVersion(HardwareConfigManager config, int targetVersion, byte startAddress) {
		
		if ( targetVersion == 7) {
			return this;
		} else {
			return super.convertToVersion(config, targetVersion, startAddress);
		}
	}

	/**
	 * The argument is not used. This always writes AXIS_DEFAULT_BYTES_BB to bytes 49-50, which are
	 * also read back as input frequency slot 15 by getInputFrequencies.
	 */
	@Override
	public void setInactivation(byte inActivationValue) {
		byte[] cfgData = getConfigurationData();
		cfgData[49] = AXIS_DEFAULT_BYTES_BB[0];
		cfgData[50] = AXIS_DEFAULT_BYTES_BB[1];		
	}

	/**
	 * The argument is not used. This is true only when both bytes 49 and 50 match
	 * AXIS_DEFAULT_BYTES_BB.
	 */
	@Override
	public boolean getInactivation(byte inActivationValue) {
		byte[] cfgData = getConfigurationData();
		return cfgData[49] == AXIS_DEFAULT_BYTES_BB[0] && cfgData[50] == AXIS_DEFAULT_BYTES_BB[1];
	}

	@Override
	public byte getConfigurationDataVersion() {
		return 4;
	}

	/**
	 * The sensor type is written into both axis blocks, because checkSpeedMonitorConsistency fails
	 * when byte 33 differs from byte 6.
	 */
	@Override
	public void setAxisOneSensorType(byte sensorType) {
		byte[] cfgData = getConfigurationData();
		cfgData[6] = sensorType;
		cfgData[33] = sensorType;
	}

	/**
	 * Hysteresis is mirrored to byte 34 for the same reason; the consistency check compares bytes
	 * 34 and 7.
	 */
	@Override
	public void setAxisOneHysteresisValue(byte newHysteresis) {
		byte[] cfgData = getConfigurationData();
		cfgData[7] = newHysteresis;
		cfgData[34] = newHysteresis;
	}

	/**
	 * Both standstill pairs receive the same encoded value. If encodeExponentPair returns null or
	 * an empty array, neither pair changes.
	 */
	@Override
	public void setAxisOneStandstillFrequency(int standstillFrequency) {
		byte[] cfgData = getConfigurationData();
		byte[] exponentsStandStill = ConfigurationFactory.encodeExponentPair(standstillFrequency);		
		if (exponentsStandStill != null && exponentsStandStill.length > 0)  {
			cfgData[24] = exponentsStandStill[0];
			cfgData[25] = exponentsStandStill[1];
			cfgData[51] = exponentsStandStill[0];
			cfgData[52] = exponentsStandStill[1];
		}
	}

	/**
	 * The time is stored divided by ten, so 250 becomes 25, and zero or negative input stores 0.
	 * Inputs of 1280 or more give quotients above 127, which wrap when cast to byte. Byte 55 gets
	 * the same value, as the consistency check requires.
	 */
	@Override
	public void setAxisOneSwitchOffTime(int switchOffTime) {
		byte[] cfgData = getConfigurationData();
		byte tswoff = 0x00;
		if (switchOffTime > 0)	{
			tswoff = (byte) (switchOffTime / 10);
		} 
		cfgData[28] = tswoff;
		cfgData[55] = tswoff;
	}

	 /**
     * Set the first input frequencies.
     * 
     * @param clear
     *            true if the frequencies shall be cleared
     * @param firstFreeIndex
     *            the index of the first frequency to set
     * @param freqs
     *            the new values of all frequencies
     */
	private void setInputFrequencies(boolean clear, byte inputFrequencyRange, int[] freqs, int offset, int firstFreeIndex)  {
		// Maps list slots to byte pairs the same way getInputFrequencies does. The slot at
		// firstFreeIndex is written at offset, and later slots go to consecutive pairs. The eighth
		// slot after firstFreeIndex jumps to byte 35 in the second block. With offset 8 and
		// firstFreeIndex 0, slots 1-7 go to 10-23 and slots 8-15 go to 35-50.
		final byte[] cfgData = getConfigurationData();
		// The pooled two-byte wrapper holds the -1 marker written into unused slots. Each exit
		// path clears _isInUse so that the pool can hand the wrapper out again.
		final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(-1, freeBytes._bytes);
		
		// A null or empty array leaves the configuration data unchanged.
		if (freqs == null || freqs.length == 0)	{
			freeBytes._isInUse = false;
			return;
		} else	{
			if (clear)	{
				// When clearing with range 0, the first slot gets ten times the maximum
				// incremental encoder frequency, chosen by whether this module position is an HTL
				// module. With any other range, the first slot keeps its bytes.
				if (inputFrequencyRange == 0) {
					// maximum incremental encoder frequency
					final byte[] newValues = ConfigurationFactory.encodeExponentPair(MotionControlDataValidator.getMaxIncrementalEncoderFrequency(getHardwareModuleManager().isSpeedMonitorHTLModule(getModulePositionWrapper().getPosition())) * 10);
					cfgData[offset] = newValues[0];
					cfgData[offset+1] = newValues[1];
				}
				freeBytes._isInUse = false;
			} else	{
				final byte[] newValues = ConfigurationFactory.encodeExponentPair(freqs[firstFreeIndex]);				
				cfgData[offset] = newValues[0];
				cfgData[offset+1] = newValues[1];
			}	

			offset += 2;
			
			for (int nCount = firstFreeIndex + 1; nCount < freqs.length; nCount++) {
				if (nCount == FIRST_AXIS_TWO_FREQUENCY + firstFreeIndex) {
					// Second axis' first frequency, hardcoded offset
					offset = 35;
				}
				// Clearing writes 0xFF 0xFF into every later slot, regardless of the array
				// contents.
				if (clear) {
					cfgData[offset] = (byte)0xFF;
					cfgData[offset+1] = (byte)0xFF;
				} else	{
					if (freqs[nCount] == -1)	{
						freqs[nCount] = -1;
					}	
					// A -1 entry means unused. Its pair is overwritten with the marker only when
					// it currently decodes to something other than -1, so pairs already marked
					// unused are left as they are.
					if (freqs[nCount] != -1)	{
						final byte[] newValues = ConfigurationFactory.encodeExponentPair(freqs[nCount]);
						cfgData[offset] = newValues[0];
						cfgData[offset+1] = newValues[1];
					} else if (ConfigurationFactory.applyExponent(cfgData[offset], cfgData[offset+1]) != -1)	{
						// Previous frequency is something different than not used.
						// Thus we must write the 2 bytes
						cfgData[offset] = freeBytes._bytes[0];
						cfgData[offset+1] = freeBytes._bytes[1];
					}
				}
				offset += 2;
			}
			
			freeBytes._isInUse = false;
			
		}
	}

	@Override
	public int[] getAxisOneInputFrequencies() {
		return getInputFrequencies(8);
	}


	/**
	 * Always returns 16 values. Slot 0 is decoded at offset without a -1 test. Slots 1-7 follow in
	 * consecutive pairs, and slot 8 jumps to byte 35, so from offset 8 the reads cover 8-23 and
	 * then 35-50. A pair whose assembled word equals -1 yields -1; otherwise the exponent-decoded
	 * value is returned.
	 */
	private int[] getInputFrequencies(int offset) {

		final int[] frequencies = new int[16];
		
		byte[] cfgData = getConfigurationData();
		int rawFreq = DataConverter.assembleWord(cfgData[offset],cfgData[offset+1]);

		// First frequency is at the given offset
		frequencies[0] = ConfigurationFactory.applyExponent(cfgData[offset],cfgData[offset+1]);
		offset += 2;

		for (int nCount = 1; nCount < frequencies.length; nCount++) {
			if (nCount == FIRST_AXIS_TWO_FREQUENCY) {
				// Second axis' first frequency, hardcoded offset
				offset = 35;
			}
			rawFreq = DataConverter.assembleWord(cfgData[offset],cfgData[offset+1]);
			frequencies[nCount] = (rawFreq != -1) ? ConfigurationFactory.applyExponent(cfgData[offset], cfgData[offset + 1]) : -1;
			offset += 2;
	
		}
		return frequencies;
		
	}

	/**
	 * Passes only if the superclass check passes and every rule below holds. Each failure sets the
	 * table manager message, logs it with the PILZ_FATAL marker, prints it and returns false at
	 * once, so only the first problem found is reported.
	 */
	@Override
	public boolean checkSpeedMonitorConsistency() {

		if (super.checkSpeedMonitorConsistency())	{

			final String errorString = new String("[SpeedMonitorMs4pConfigurationDataManager:checkSpeedMonitorConsistency] Ms4p HW at position: " 
					+ getModulePositionWrapper().getPosition() + ". Problem :");
			// The checks read the stream returned by getConfigurationByteStream(true), using the
			// same absolute byte positions as the setters.
			final byte[] configBs = getConfigurationByteStream(true);
			
			byte cfgByte = configBs[4];
			
			// Both blocks must carry hardware ID 120, at bytes 4 and 31, whether or not axis one
			// is configured.
			if (cfgByte != 120)	{
				final String errorMessage = errorString + " Axis 1 hardwareID should be : 120 but the value at index : 4 is: " +  cfgByte;
				hardwareModuleManager.getTableManager().setMessage(errorMessage);
				LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
				System.out.println("Failure 1 : " + errorMessage);
				return false;
			}
			
			cfgByte = configBs[31];	

			if (cfgByte != 120)	{
				final String errorMessage = errorString + " Axis 2 hardwareID should be : 120 but the value at index : 31 is: " +  cfgByte;
				hardwareModuleManager.getTableManager().setMessage(errorMessage);
				LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
				System.out.println("Failure 2 : " + errorMessage);
				return false;
			}
			
			
			// For a configured axis one, the sensor type must be 0, and n1 (bytes 8-9) and
			// standstill (24-25) must both differ from the default pair.
			if (isAxisOneConfigured())	{
				cfgByte = configBs[6];
				if (cfgByte != 0)	{
					final String errorMessage = errorString + " Axis 1 sensor type should be incremental encoder, but it's not. Value at index : 6 is: " +  cfgByte;
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 3 : " + errorMessage);
					return false;
				}

				if (ByteStreamUtils.bytesEqualNullSafe(new byte[] {configBs[8],configBs[9]}, AXIS_DEFAULT_BYTES_A))	{
					final String errorMessage = errorString + " Axis 1 is configured so n1 should not be default but it is. Value at index : 8 is: " +  configBs[8]
							+ " and at index: 9 is: " +  configBs[9];
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 4 : " + errorMessage);
					return false;
				}	

				if (ByteStreamUtils.bytesEqualNullSafe(new byte[] {configBs[24],configBs[25]}, AXIS_DEFAULT_BYTES_A))	{
					final String errorMessage = errorString + " Axis 1 is configured so standstill should not be default but it is. Value at index : 24 is: " +  configBs[24]
							+ " and at index: 25 is: " +  configBs[25];
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 5 : " + errorMessage);
					return false;
				}
				
				// Following should be similar on both axis
				
				if (configBs[33] != configBs[6])	{
					final String errorMessage = errorString + " For ms4p, axis two's sensor type needs to be the same as axis one's sensor type, but it's not. Value at index : 33 is: " 
								+  configBs[33];
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 6 : " + errorMessage);
					return false;
				}

				if (configBs[34] != configBs[7])	{
					final String errorMessage = errorString + " For ms4p, axis two's hysteresis value needs to be the same as axis one's hysteresis, but it's not. Value at index : 34 is: "
					+  configBs[34];
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 7 : " + errorMessage);
					return false;
				}	
				
				if (!ByteStreamUtils.bytesEqualNullSafe(new byte[] {configBs[51],configBs[52]},
						new byte[] {configBs[24],configBs[25]} ))	{
					final String errorMessage = errorString + " For ms4p, axis two's user defined standstill needs to be the same as axis one's user defined standstill, but it's not. Value at index : 51 is: " 
							+  configBs[51] 
									+ " and value at index: 52 is: " +  configBs[52];
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 8 : " + errorMessage);
					return false;
				}	
			
				if (configBs[55] != configBs[28])	{
					final String errorMessage = errorString + " For ms4p, axis two's switch off time needs to be the same as axis one's switch off time, but it's not. Value at index : 55 is: " 
							+  configBs[55];
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 9 : " + errorMessage);
					return false;
				}	
				
				// Inactivation is judged from bytes 49-50 of the working data. When inactive, both
				// bytes must equal AXIS_DEFAULT_BYTES_BB. When active, a match in either byte
				// alone fails, so both bytes must differ.
				if (getInactivation((byte) 0))	{
					if (configBs[49]!= AXIS_DEFAULT_BYTES_BB[0] || configBs[50] != AXIS_DEFAULT_BYTES_BB[1])	{
						final String errorMessage = errorString + " Axis 1, has been inactivated so values at index: 49 and : 50" +
								" should be : " + AXIS_DEFAULT_BYTES_BB[0] + " but the values are: " +  configBs[49] + " and " + configBs[50];
						hardwareModuleManager.getTableManager().setMessage(errorMessage);
						LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
						System.out.println("Failure 10 : " + errorMessage);
						return false;
					}
				} else	{
					if (configBs[49]== AXIS_DEFAULT_BYTES_BB[0] || configBs[50] == AXIS_DEFAULT_BYTES_BB[1])	{
						final String errorMessage = errorString + " Axis 1, has not been inactivated so values at index: 49 and : 50" +
								" should not be :" + AXIS_DEFAULT_BYTES_BB[0] + " but the values are: " +  configBs[49] + " and " + configBs[50];
						hardwareModuleManager.getTableManager().setMessage(errorMessage);
						LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
						System.out.println("Failure 11 : " + errorMessage);
						return false;
					}
				}
				
			} else {
				
				// An unconfigured axis one requires the default sensor type -1, hysteresis 0 and
				// switch-off byte 0 in both blocks.
				byte cfgByte1, cfgByte2;
				cfgByte1 = configBs[6];
				cfgByte2 = configBs[33];
				
				if (cfgByte1 != -1 || cfgByte2 != -1)	{
					final String errorMessage = errorString + " Axis 1 is not configured so sensor type should be default for both axis, but it's not. "
							+ "Axis 1 sensor type index : 6 and value is: " +  cfgByte1
							+ " and axis 2 sensor type index :33 and value is :" + cfgByte2;
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 12 : " + errorMessage);
					return false;
				}

				cfgByte1 = configBs[7];
				cfgByte2 = configBs[34];
				if (cfgByte1 != 0 || cfgByte2 != 0)	{
					final String errorMessage = errorString + " Axis 1 is not configured so hysteresis should be default for both axis, but it's not. "
							+ "Axis 1 hysteresis index : 7 and value is: " +  cfgByte1
							+ " and axis 2 hysteresis index :34 and value is :" + cfgByte2;
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 13 : " + errorMessage);
					return false;
				}

				cfgByte1 = configBs[28];
				cfgByte2 = configBs[55];
				if (cfgByte1 != 0 || cfgByte2 != 0)	{
					final String errorMessage = errorString + " Axis 1 is not configured so switch-off time should be default for both axis, but it's not. "
							+ "Axis 1 switch-off time index : 28 and value is: " +  cfgByte1
							+ " and axis 2 hysteresis index :55 and value is :" + cfgByte2;
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
					System.out.println("Failure 14 : " + errorMessage);
					return false;
				}
				
				// Checks sixteen pairs against the default. Iterations 0-8 read pairs at 8-24,
				// including the standstill pair 24-25. After iteration 8 the index jumps to 35, so
				// iterations 9-15 read pairs 35-48. Pairs 49-52 are not checked in this loop.
				int nextIndex = 8;
				for (int i=0; i<=15; i++)	{
					if (!ByteStreamUtils.bytesEqualNullSafe(new byte[] {configBs[nextIndex],configBs[nextIndex + 1]}, AXIS_DEFAULT_BYTES_A))	{
						final String errorMessage = errorString + " Axis 1 is not configured so all frequencies should be default, but they are not. Value at index : " + nextIndex + " is: " +  configBs[nextIndex]
								+ " and at index: " + (nextIndex + 1) + " is: " +  configBs[nextIndex+1];
						hardwareModuleManager.getTableManager().setMessage(errorMessage);
						LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorMessage);
						System.out.println("Failure 15 : " + errorMessage);
						return false;
					}
					nextIndex += 2;
					if (i==8)
						nextIndex = 35;
				}
				
			}
		
		} else	{
			return false; 
		}
		
		return true;
	}

	/**
	 * Starts the slot mapping at byte 8 and writes slot 0 first.
	 */
	@Override
	public void setAxisOneInputFrequencies(boolean clear, byte inputFrequencyRange, int[] freqs) {
		setInputFrequencies(clear, inputFrequencyRange, freqs, 8, 0);
	}

	/**
	 * Uses the same mapping, but the slot at firstFreeIndex is written at byte 8, and the jump to
	 * byte 35 comes eight slots after firstFreeIndex.
	 */
	@Override
	public void setAxisOneInputFrequencies(boolean clear, byte inputFrequencyRange, int[] freqs, int firstFreeIndex) {
		setInputFrequencies(clear, inputFrequencyRange, freqs, 8, firstFreeIndex);
	}

	/**
	 * Rewrites bytes 4-30 with the defaults from createDefaultConfigurationData, then resets the
	 * second block. Resetting axis one therefore also resets axis two.
	 */
	@Override
	public void resetAxisOneData() {

		LOGGER.trace("Speedy4config:" + "resetting axis1 data");

		byte[] cfgData = getConfigurationData();

		int currentOffset = 4;
		cfgData[currentOffset++] = 120; // hardware ID
		cfgData[currentOffset++] = 0; // axis number
		cfgData[currentOffset++] = -1; // sensor type
		cfgData[currentOffset++] = 0; // hysteresis

		// frequencies
		for(int i=1; i<=9; i++) {
			cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_A[0];
			cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_A[1];
		}

		cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_X[0];
		cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_X[1];

		// switch-off time
		cfgData[currentOffset++] = 0;		
		cfgData[currentOffset++] = 0;
		cfgData[currentOffset++] = 0;	

		resetAxisTwoData();
		
	}

	/**
	 * The second axis is never reported as configured; its shared fields are written by the
	 * axis-one setters.
	 */
	@Override
	public boolean isAxisTwoConfigured() {
		return false;
	}

	@Override
	public byte getAxisTwoHysteresisValue() {
		return 0;
	}

	/**
	 * Decodes the constant default pair, not bytes from the stream.
	 */
	@Override
	public int getAxisTwoProximityStandstill() {
		return ConfigurationFactory.applyExponent(AXIS_DEFAULT_BYTES_X[0], AXIS_DEFAULT_BYTES_X[1]);
	}

	@Override
	public int getAxisTwoSwitchOffTime() {
		return 0;
	}

	/**
	 * Does nothing; the axis-one setter already writes slots 8-15 into the second block.
	 */
	@Override
	public void setAxisTwoInputFrequencies(boolean clear, byte inputFrequencyRange, int[] freqs) {
	}

	@Override
	public void setAxisTwoInputFrequencies(boolean clear, byte inputFrequencyRange, int[] freqs, int firstFreeIndex) {
	}

	/**
	 * Rewrites bytes 31-57 in place, following the second half of createDefaultConfigurationData.
	 */
	@Override
	public void resetAxisTwoData() {
		byte[] cfgData = getConfigurationData();
		int currentOffset = 31;
		cfgData[currentOffset++] = 120; // hardware ID
		cfgData[currentOffset++] = 1; // axis number
		cfgData[currentOffset++] = -1; // sensor type
		cfgData[currentOffset++] = 0; // hysteresis

		for(int i=1; i<=9; i++) {
			cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_A[0];
			cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_A[1];
		}

		cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_X[0];
		cfgData[currentOffset++] = AXIS_DEFAULT_BYTES_X[1];

		// switch-off time
		cfgData[currentOffset++] = 0;		
		cfgData[currentOffset++] = 0;
		cfgData[currentOffset++] = 0;	
	}

}
