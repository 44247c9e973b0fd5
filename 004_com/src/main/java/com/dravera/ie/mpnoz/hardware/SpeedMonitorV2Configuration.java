/*
 * Holds a two-axis speed monitor configuration as a flat byte array and edits it in place. Axis
 * one uses bytes 6–28 and axis two uses bytes 33–55, the same layout shifted by 27. The
 * constructor reduces sensor-type bytes 6 and 33 to plain sensor types and records whether each
 * held a shaft-break code. When a stream is built, restoreHardwareAndSensorData rebuilds the
 * combined codes from the speed monitor blocks at this module's position. Frequencies are two-byte
 * pairs written with ConfigurationFactory.encodeExponentPair and read with applyExponent, and a
 * 0xFF 0xFF pair marks an unused slot. Pooled two-byte buffers from ByteArray2Pool are released by
 * clearing _isInUse.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.SpeedMonitorCodec;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SpeedMonitorV2Configuration extends RightHandSideConfiguration implements AxisConfiguration {

	private static final long serialVersionUID = 5539975911392871219L;

	/**
	 * True when raw byte 6 equalled 0x71 or 0x51 at construction; the field is final, so later
	 * sensor-type edits do not change it.
	 */
	private final boolean _hasAxisOneSensorTypeShaftBreakEnabled;
	/**
	 * Same as the axis-one flag, but taken from raw byte 33.
	 */
	private final boolean _hasAxisTwoSensorTypeShaftBreakEnabled;

	/**
	 * Reads the raw sensor-type bytes before they are replaced by their decoded plain types.
	 */
	public SpeedMonitorV2Configuration(HardwareConfigManager configManager, byte[] bytes, int version) {

		super(configManager, bytes, version);

		byte[] configDataByteArray = getConfigurationData();

		// Must run before the decode below, which overwrites bytes 6 and 33 and loses the code
		// compared here.
		_hasAxisOneSensorTypeShaftBreakEnabled = (configDataByteArray[6] == 0x71) || (configDataByteArray[6] == 0x51); 
		_hasAxisTwoSensorTypeShaftBreakEnabled = (configDataByteArray[33] == 0x71) || (configDataByteArray[33] == 0x51);

		// keep only the plain sensor type in the stored data
		configDataByteArray[6] = SpeedMonitorCodec.decodeType(configDataByteArray[6]);
		configDataByteArray[33] = SpeedMonitorCodec.decodeType(configDataByteArray[33]);
	}

	/**
	 * Builds the default 58-byte layout (with a two-byte AXIS_DEFAULT_BYTES_X), byte by byte in
	 * order, so each write's position depends on every earlier one.
	 */
	@Override
	public byte[] createDefaultConfigurationData() {

		// Pooled pair filled with -1 (0xFF 0xFF) and used as the unused-slot filler; it is
		// released at the end.
		ByteArray2Wrapper free2ByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		byte[] twoByteValue = new byte [2];

		twoByteValue[0] = 2;
		twoByteValue[1] = 0;

		ByteStreamUtils.writeShort(-1, free2ByteArray._bytes);

		byte[] proximityStandstillBytes = new byte [2];

		proximityStandstillBytes[0] = 1;
		proximityStandstillBytes[1] = 0;


		// Bytes 0–7. Bytes 4–5 and 31–32 differ only in their second byte (0x00 vs 0x01). Sensor
		// type 0xff at byte 6 makes isAxisOneConfigured false, and byte 7 is hysteresis 0.
		bos.write((byte)0x99);
		bos.write((byte)0x2);   
		bos.write((byte)0x0);  
		bos.write((byte)0x0);   
		bos.write((byte)0x89); 
		bos.write((byte)0x00);
		bos.write((byte)0xff); 
		bos.write((byte)0x00);

		// Bytes 8–9 hold frequency slot one. The loop runs for index 2 to 8, seven times, and
		// fills slots two to eight (bytes 10–23) with -1 pairs.
		bos.write(twoByteValue, 0, twoByteValue.length); 
		for(int index = 2; index <= 8; index ++){
			bos.write(free2ByteArray._bytes, 0, 2); 
		}

		// This lands at bytes 24-25, the standstill pair. Proximity at 26, switch-off at 28 and
		// axis two starting at 31 only line up when AXIS_DEFAULT_BYTES_X is two bytes long. The
		// three zeros then fill 28..30.
		bos.write(proximityStandstillBytes, 0, proximityStandstillBytes.length);
		bos.write(AXIS_DEFAULT_BYTES_X, 0, AXIS_DEFAULT_BYTES_X.length);
		bos.write(0);
		bos.write(0);
		bos.write(0);


		// Axis two repeats the layout from byte 31: sensor type 33, hysteresis 34, frequencies
		// 35–50, standstill 51–52, proximity 53–54 and switch-off 55.
		bos.write((byte)0x89); 
		bos.write((byte)0x01);
		bos.write((byte)0xff); 
		bos.write((byte)0x00);

		bos.write(twoByteValue, 0, twoByteValue.length); 
		for(int index = 2; index <= 8; index ++){
			bos.write(free2ByteArray._bytes, 0, 2); 
		}

		bos.write(proximityStandstillBytes, 0, proximityStandstillBytes.length);
		bos.write(AXIS_DEFAULT_BYTES_X, 0, AXIS_DEFAULT_BYTES_X.length);
		bos.write(0);
		bos.write(0);
		bos.write(0);


		free2ByteArray._isInUse = false;

		return bos.toByteArray();
	}

	/**
	 * -1 (0xff) is the unconfigured marker written by createDefaultConfigurationData and
	 * resetAxisOneData.
	 */
	@Override
	public boolean isAxisOneConfigured() {
		return getAxisOneSensorType() != -1;
	}

	@Override
	public boolean isAxisTwoConfigured() {
		return getAxisTwoSensorType() != -1;
	}

	/**
	 * Axis one's eight frequency slots occupy bytes 8–23.
	 */
	@Override
	public int[] getAxisOneInputFrequencies() {
		return getInputFrequencies(8);
	}

	/**
	 * Decodes bytes 24–25 with applyExponent. Unlike the proximity getters, it returns no special
	 * value for a -1 pair.
	 */
	@Override
	public int getAxisOneStandstillFrequency(){
		byte[] configDataByteArray = getConfigurationData();

		int index = 24;

		ByteStreamUtils.bytesToUnsignedShort(configDataByteArray[index], configDataByteArray[index + 1]);

		return ConfigurationFactory.applyExponent(configDataByteArray[index], configDataByteArray[index + 1]);	
	}

	/**
	 * Slot one takes inputFrequencies[0]; see setInputFrequencies for dummy mode.
	 */
	@Override
	public void setAxisOneInputFrequencies(boolean setDummyValues,byte inputDeviceType, int[] inputFrequencies) {
		setInputFrequencies(setDummyValues, inputDeviceType, inputFrequencies, 8 , 0);
	}

	/**
	 * indexOfFirstNonDummyValue picks the element written to slot one, and the elements after it
	 * fill slots two onward.
	 */
	@Override
	public void setAxisOneInputFrequencies(boolean setDummyValues, byte inputDeviceType, int[] inputFrequencies, int indexOfFirstNonDummyValue) {
		setInputFrequencies(setDummyValues, inputDeviceType, inputFrequencies, 8 , indexOfFirstNonDummyValue);
	}


	/**
	 * Bytes 24–25 stay unchanged when encodeExponentPair returns null or an empty array.
	 */
	@Override
	public void setAxisOneStandstillFrequency(int standstillFrequency) {

		byte[] configDataByteArray = getConfigurationData();

		int index = 24;

		byte[] standstillFrequencyExponent = ConfigurationFactory.encodeExponentPair(standstillFrequency);

		if(standstillFrequencyExponent != null && standstillFrequencyExponent.length > 0){
			configDataByteArray[index] = standstillFrequencyExponent[0];
			configDataByteArray[index + 1] = standstillFrequencyExponent[1];
		}
	}

	/**
	 * Axis two's slots occupy bytes 35–50.
	 */
	@Override
	public int[] getAxisTwoInputFrequencies() {
		return getInputFrequencies(35);
	}				

	/**
	 * Reads the standstill pair at bytes 51–52.
	 */
	@Override
	public int getAxisTwoStandstillFrequency(){
		byte[] configDataByteArray = getConfigurationData();

		int index = 51;

		ByteStreamUtils.bytesToUnsignedShort(configDataByteArray[index], configDataByteArray[index + 1]);

		return ConfigurationFactory.applyExponent(configDataByteArray[index], configDataByteArray[index + 1]);
	}

	@Override
	public void setAxisTwoInputFrequencies(boolean setDummyValues, byte inputDeviceType, int[] inputFrequencies) {
		setInputFrequencies(setDummyValues, inputDeviceType, inputFrequencies, 35, 0);
	}

	@Override
	public void setAxisTwoInputFrequencies(boolean setDummyValues, byte inputDeviceType, int[] inputFrequencies, int indexOfFirstNonDummyValue) {
		setInputFrequencies(setDummyValues, inputDeviceType, inputFrequencies, 35, indexOfFirstNonDummyValue);
	}

	/**
	 * Writes bytes 51–52, skipped when the encoded result is null or empty.
	 */
	@Override
	public void setAxisTwoStandstillFrequency(int standstillFrequency) {

		byte[] configDataByteArray = getConfigurationData();

		int index = 51;

		byte[] standstillFrequencyExponent = ConfigurationFactory.encodeExponentPair(standstillFrequency);

		if(standstillFrequencyExponent != null && standstillFrequencyExponent.length > 0){
			configDataByteArray[index] = standstillFrequencyExponent[0];
			configDataByteArray[index + 1] = standstillFrequencyExponent[1];
		}
	}



	/**
	 * Returns the plain type left by the constructor's decode. The shaft-break and motion flags
	 * appear only in output streams.
	 */
	@Override
	public byte getAxisOneSensorType(){
		return getConfigurationData()[6];
	}

	/**
	 * Stores the value unchanged; restoreHardwareAndSensorData adds the flags when a stream is
	 * built.
	 */
	@Override
	public void setAxisOneSensorType(byte sensorType) {
		moduleConfigurationData[6] = sensorType;
	}

	@Override
	public byte getAxisTwoSensorType() {
		return getConfigurationData()[33];
	}
	
	@Override
	public void setAxisTwoSensorType(byte sensorType) {
		moduleConfigurationData[33] = sensorType;
	}
	
	/**
	 * Reads eight pairs starting at startIndex (8 or 35) and returns them as eight ints.
	 */
	private int[] getInputFrequencies(int startIndex){		
		int index = 0;

		int[] inputFrequencies = new int[8];

		index = startIndex;

		byte[] configDataByteArray = getConfigurationData();

		ByteStreamUtils.bytesToUnsignedShort(configDataByteArray[index], configDataByteArray[index + 1]);

		// Slot one is always decoded, with no -1 check.
		inputFrequencies[0] = ConfigurationFactory.applyExponent(configDataByteArray[index], configDataByteArray[index + 1]);

		index = index + 2;

		for(int i = 1; i < inputFrequencies.length; i++){			

			// A raw value of -1 stays as the unused marker; any other value is decoded through
			// applyExponent.
			int value = ByteStreamUtils.bytesToUnsignedShort(configDataByteArray[index], configDataByteArray[index + 1]);

			if(value != -1){			
				value = ConfigurationFactory.applyExponent(configDataByteArray[index], configDataByteArray[index + 1]);
			}

			inputFrequencies[i] = value;

			index = index + 2;
		}	

		return inputFrequencies;
	}

	/**
	 * Writes slot one from a dummy value or from inputFrequencies[indexOfFirstNotDummyValue], then
	 * fills the following slots. Example: indexOfFirstNotDummyValue 2 with eight values writes
	 * element 2 to slot one and elements 3–7 to slots two to six, leaving slots seven and eight
	 * untouched.
	 */
	private void setInputFrequencies(boolean setDummyValues,byte inputDeviceType, int[] inputFrequencies, int startIndex, int indexOfFirstNotDummyValue) {

		byte[] configDataByteArray = getConfigurationData();

		int index = startIndex;

		ByteArray2Wrapper free2ByteArray = ByteArray2Pool.getNewFreeBytes();

		ByteStreamUtils.writeShort(-1, free2ByteArray._bytes);

		// Null or empty input changes nothing, but the pooled buffer must still be released before
		// returning.
		if((inputFrequencies == null) || (inputFrequencies.length == 0)){
			free2ByteArray._isInUse = false;
			return;
		}

		if(setDummyValues){

				
			// Device types 0 and 2 use the incremental-encoder maximum for this module's HTL
			// variant times ten. checkSpeedMonitorConsistency divides by ten and compares the
			// result with that same maximum.
			if((inputDeviceType == 0) || (inputDeviceType == 2)){

				byte[] dummyValue = ConfigurationFactory.encodeExponentPair(MotionControlDataValidator.getMaxIncrementalEncoderFrequency(getHardwareModuleManager().isSpeedMonitorHTLModule(this.getModulePositionWrapper().getPosition())) * 10);

				configDataByteArray[index] = dummyValue[0];
				configDataByteArray[index + 1] = dummyValue[1];

			}
			else{
				// Other device types store 30000, which checkSpeedMonitorConsistency compares as
				// 30000 / 10 = 3000.
				byte[] dummyValue = ConfigurationFactory.encodeExponentPair(30000);

				configDataByteArray[index] = dummyValue[0];
				configDataByteArray[index + 1] = dummyValue[1];
			}

			free2ByteArray._isInUse = false;
		}else{
			byte[] frequencyExponet = ConfigurationFactory.encodeExponentPair(inputFrequencies[indexOfFirstNotDummyValue]);

			configDataByteArray[index] = frequencyExponet[0];
			configDataByteArray[index + 1] = frequencyExponet[1];
		}

		index = index + 2;

		// The slot pointer starts at slot two whatever indexOfFirstNotDummyValue is, so the
		// elements after the chosen one are packed into consecutive slots.
		for(int i = indexOfFirstNotDummyValue + 1; i < inputFrequencies.length; i++){

			if(setDummyValues){
				// Dummy mode marks every following slot unused.
				configDataByteArray[index] = -1;
				configDataByteArray[index + 1] = -1;
			}else{
				if(inputFrequencies[i] == -1){
					inputFrequencies[i] = -1;
				}

				if(inputFrequencies[i] != -1){
					byte[] frequencyExponent = ConfigurationFactory.encodeExponentPair(inputFrequencies[i]);

					configDataByteArray[index] = frequencyExponent[0];
					configDataByteArray[index + 1] = frequencyExponent[1];					
				}
				else{
					// A -1 element rewrites the slot with the -1 pair only if the slot does not
					// already decode to -1.
					if(ConfigurationFactory.applyExponent(configDataByteArray[index], configDataByteArray[index + 1]) != -1){

						configDataByteArray[index] = free2ByteArray._bytes[0];
						configDataByteArray[index + 1] = free2ByteArray._bytes[1];


					}
				}
			}

			index = index + 2;

		}			

		free2ByteArray._isInUse = false;
	}

	/**
	 * Marks axis one unconfigured and restores its default field values.
	 */
	@Override
	public void resetAxisOneData() {

		int index = 0;

		byte[] configDataByteArray = getConfigurationData();

		configDataByteArray[6] = (byte) -1;
		configDataByteArray[7] = (byte) 0;

		index = 8;

		byte[] switchOffTimeBytes = ConfigurationFactory.encodeExponentPair(20);

		ByteArray2Wrapper byte2Array = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(-1, byte2Array._bytes);

		byte[] standstillFrequencyBytes = ConfigurationFactory.encodeExponentPair(10);

		// The pair named switchOffTimeBytes (20) lands at bytes 8–9, which getInputFrequencies
		// reads as frequency slot one.
		configDataByteArray[index++] =  switchOffTimeBytes[0];
		configDataByteArray[index++] =  switchOffTimeBytes[1];

		// Eight pairs from byte 10 reach byte 25, so the last pair overlaps the standstill field.
		// The standstill write below must therefore come after this loop.
		for(int count = 0; count < 8; count++){
			configDataByteArray[index++] =  byte2Array._bytes[0];
			configDataByteArray[index++] =  byte2Array._bytes[1];
		}

		configDataByteArray[24] =  standstillFrequencyBytes[0];
		configDataByteArray[25] =  standstillFrequencyBytes[1];

		configDataByteArray[26] =  AXIS_DEFAULT_BYTES_X[0];
		configDataByteArray[27] =  AXIS_DEFAULT_BYTES_X[1];

		// Switch-off time 0.
		configDataByteArray[28] = 0;

		byte2Array._isInUse = false;

	}

	/**
	 * Axis 0 resets bytes 26–27; any other axis value resets bytes 53–54.
	 */
	@Override
	public void resetProximityValue(int axis) {

		byte[] configDataByteArray = getConfigurationData();

		if(axis == 0){
			configDataByteArray[26] = AXIS_DEFAULT_BYTES_X[0];
			configDataByteArray[27] = AXIS_DEFAULT_BYTES_X[1];
		}else{
			configDataByteArray[53] = AXIS_DEFAULT_BYTES_X[0];
			configDataByteArray[54] = AXIS_DEFAULT_BYTES_X[1];
		}
	}

	/**
	 * Mirrors resetAxisOneData 27 bytes higher. The loop writes bytes 37–52, and bytes 51–52 are
	 * then overwritten by the standstill value.
	 */
	@Override
	public void resetAxisTwoData() {

		int index = 0;

		byte[] configDataByteArray = getConfigurationData();

		configDataByteArray[33] = (byte) -1;
		configDataByteArray[34] = (byte) 0;

		index = 35;

		byte[] switchOffTimeBytes = ConfigurationFactory.encodeExponentPair(20);

		ByteArray2Wrapper byte2Array = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(-1, byte2Array._bytes);

		byte[] standstillFrequencyBytes = ConfigurationFactory.encodeExponentPair(10);

		configDataByteArray[index++] =  switchOffTimeBytes[0];
		configDataByteArray[index++] =  switchOffTimeBytes[1];

		for(int count = 0; count < 8; count++){
			configDataByteArray[index++] =  byte2Array._bytes[0];
			configDataByteArray[index++] =  byte2Array._bytes[1];
		}

		configDataByteArray[51] =  standstillFrequencyBytes[0];
		configDataByteArray[52] =  standstillFrequencyBytes[1];

		configDataByteArray[53] =  AXIS_DEFAULT_BYTES_X[0];
		configDataByteArray[54] =  AXIS_DEFAULT_BYTES_X[1];

		configDataByteArray[55] = 0;

		byte2Array._isInUse = false;
	}

	/**
	 * Checks that the stored frequencies match each speed monitor block placed at this module's
	 * position. Returns false at the first mismatch. Because of assert(false), a mismatch throws
	 * AssertionError instead when assertions are enabled.
	 */
	@Override
	public boolean checkSpeedMonitorConsistency() {

		List<SpeedMonitorBlock> speedMonitorBlocks = getHardwareModuleManager().getTableManager().getBlockManager().getSpeedMonitorBlocks();

		byte inputDeviceType = -1;
		int[] moduleFrequencies = null;
		int axis = 0;
		int inputFrequency1Value = 0;

		boolean isHTLModule = false;

		for (SpeedMonitorBlock smcb : speedMonitorBlocks) {

			if (smcb.getHWPositionWrappper().getPosition() != getModulePositionWrapper().getPosition()) {
				continue;
			}

			isHTLModule = getHardwareModuleManager().isSpeedMonitorHTLModule(this.getModulePositionWrapper().getPosition());

			axis = smcb.getAxis();
			inputDeviceType = smcb.getInputDeviceType();

			if (axis == 0) {
				moduleFrequencies = getAxisOneInputFrequencies();
			} else {
				moduleFrequencies = getAxisTwoInputFrequencies();
			}

			int numInputs = smcb.getNumInputs();

			for (int i = 0; i < numInputs; i++) {
				// Inputs the block reports as available are skipped; only the other inputs are
				// checked.
				if (smcb.isInputAvailable((byte) (i))) {

					continue;
				}

				if (i == 0) {
					int maxInputFrequency;

					if ((inputDeviceType == 0) || (inputDeviceType == 2)) {
						
						maxInputFrequency = MotionControlDataValidator.getMaxIncrementalEncoderFrequency(isHTLModule);

					} else {
						maxInputFrequency = 3000;
					}

					// Slot one is compared in tenths. For example, a slot that reads 30000 gives
					// 3000, which matches the limit of 3000 used for device types other than 0 and
					// 2.
					inputFrequency1Value = moduleFrequencies[0] / 10;

					if(!checkFrequency1ValueConsistency(smcb, maxInputFrequency, inputFrequency1Value)){
						assert(false);
						return false;
					}
				}
				else{
					// Any later checked input must hold the unused marker -1.
					if(moduleFrequencies[i] != -1){
						assert(false);
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * With standstill output enabled, the value must equal maxInputFrequency; otherwise it must
	 * equal exactly 2.
	 */
	private boolean checkFrequency1ValueConsistency(SpeedMonitorBlock smcb,int maxInputFrequency,int inputFrequency1Value) {

		if(smcb.isStandStillOutputEnabled()) {

			if ( inputFrequency1Value != maxInputFrequency) {

				return false;
			}

		} else {

			if (inputFrequency1Value != 2) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Writes the decoded state of both axes to standard output.
	 */
	@Override
	public void print() {

		System.out.println("Axis 1: " + (isAxisOneConfigured() ? " IS " : " ISN'T ") + "configured");
		System.out.println("Axis 2: " + (isAxisTwoConfigured() ? " IS " : " ISN'T ") + "configured");
		System.out.println("Axis 1 Sensor Type: " + getAxisOneSensorType());
		System.out.println("Axis 2 Sensor Type: " + getAxisTwoSensorType());
		System.out.println("Axis One Standstill Frequency is: " + getAxisOneStandstillFrequency());
		System.out.println("Axis Two Standstill Frequency is: " + getAxisTwoStandstillFrequency());

			System.out.println("Axis 1 input frequencies are: ");
			for(int frequency: getAxisOneInputFrequencies() ){
				System.out.print(frequency + " ");
			}
			System.out.println();
			System.out.println("Axis 2 input frequencies are: ");
			for(int frequency: getAxisTwoInputFrequencies() ){
				System.out.print(frequency + " ");
			}
		
		System.out.println("Axis One proximity Standstill Frequency is: " + getAxisOneProximityStandstill() );
		System.out.println("Axis Two proximity Standstill Frequency is: " + getAxisTwoProximityStandstill() );
		System.out.println("Axis One switch off time is: " + getAxisOneSwitchOffTime() );
		System.out.println("Axis Two switch off time is: " + getAxisTwoSwitchOffTime() );

		System.out.println();

	}

	/**
	 * Builds a stream without the 44 level-3 bytes. For a 58-byte configuration the result has 14
	 * bytes: originals 0–6, then 29–33 at indices 7–11, then 56–57 at 12–13.
	 */
	@Override
	public byte[] getConfigurationByteStreamWithoutLevel3Parameters() {

		byte[] configurationWithoutLevel3 = new byte [lengthOfConfigurationBytesUsed - 44];

		// copy everything except the level 3 ranges 7..28 and 34..55
		int k = 0;
		for(int i = 0; i < lengthOfConfigurationBytesUsed; i++){
			if(!((7 <= i) && (i <= 28)) && !((34 <= i) && (i <= 55))){
				configurationWithoutLevel3[k++] = moduleConfigurationData[i];
			}
		}

		// The true flag sends the axis-two code to index 5 rather than 33, because index 33 would
		// lie past the end of a 14-byte result.
		restoreHardwareAndSensorData(configurationWithoutLevel3,true);

		if(configurationWithoutLevel3.length == 0){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		return configurationWithoutLevel3;
	}

	/**
	 * The result holds original bytes 7–28 at indices 0–21 and bytes 34–55 at indices 22–43.
	 * Unlike the other stream builders, it re-encodes no sensor codes.
	 */
	@Override
	public byte[] getConfigurationByteStreamWithLevel3ParametersOnly() {

		byte[] configurationWithoutLevel3 = new byte [44];

		int k = 0;

		for(int i = 0; i < lengthOfConfigurationBytesUsed; i++){
			if(((7 <= i) && (i <= 28)) || ((34 <= i) && (i <= 55))){
				configurationWithoutLevel3[k++] = moduleConfigurationData[i];
			}
		}

		if(configurationWithoutLevel3.length == 0){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		return configurationWithoutLevel3;
	}

	/**
	 * Writes combined sensor codes into the given array only, never into the stored data. If
	 * several blocks share an axis, the last one written wins. A null block workspace leaves the
	 * array unchanged.
	 */
	public void restoreHardwareAndSensorData(byte[] configurationData,boolean restoreHWData) {

		byte currentPosition = this.getModulePositionWrapper().getPosition();

		int versionFromPosition = hardwareModuleManager.getVersionFromPosition(this.getModulePositionWrapper());

		byte modPosition;
		byte axis;
		byte configurationByte;
		byte sensorType;

		boolean leftMotionEnabled;
		boolean rightMotionEnabled;
		boolean shaftBrakeMonitoringEnabled;

		BlockWorkspace bws =  getHardwareModuleManager().getTableManager().getBlockManager();

		if(bws != null){

			List<SpeedMonitorBlock> ssmbs = bws.getSpeedMonitorBlocks();

			for(SpeedMonitorBlock ssmb:ssmbs){
				modPosition = ssmb.getHWPositionWrappper().getPosition();

				if(modPosition != currentPosition){
					continue;
				}

				axis = ssmb.getAxis();

				if (axis == 0) {
					sensorType = getAxisOneSensorType();
				} else {
					sensorType = getAxisTwoSensorType();
				}

				leftMotionEnabled = ssmb.isLeftMotionEnabled();
				rightMotionEnabled = ssmb.isRightMotionEnabled();
				shaftBrakeMonitoringEnabled = ssmb.isShaftBreakMonitoringEnabled();

				
				// Combines the plain sensor type with the block's left-motion, right-motion and
				// shaft-break settings and the module version.
				configurationByte = SpeedMonitorCodec.encodeCode(sensorType, leftMotionEnabled, rightMotionEnabled, shaftBrakeMonitoringEnabled, versionFromPosition);

				if(axis == 0){
					configurationData[6] = configurationByte;

					// For version 7, the axis-one code is also copied to byte 5 (compact stream)
					// or byte 33 (full stream).
					if(versionFromPosition == 7){
						if(restoreHWData){
							configurationData[5] = configurationByte;
						}else{
							configurationData[33] = configurationByte;
						}
					}
				}else if(axis == 1){
					// restoreHWData selects index 5 of the compact stream or index 33 of the full
					// stream.
					if(restoreHWData){
						configurationData[5] = configurationByte;
					}else {
						configurationData[33] = configurationByte;
					}
				}
			}
		}

	}

	/**
	 * With level 3, returns a copy of all used bytes with sensor codes restored at 6 and 33;
	 * otherwise returns the compact stream.
	 */
	@Override
	public byte[] getConfigurationByteStream(boolean configSpeedMonitorLevel3) {


		if(configSpeedMonitorLevel3){

			byte[] currentModuleParameters = new byte [lengthOfConfigurationBytesUsed];

			for(int i = 0; i < currentModuleParameters.length; i++){
				currentModuleParameters[i] = moduleConfigurationData[i];
			}

			restoreHardwareAndSensorData(currentModuleParameters,false);

			if(currentModuleParameters.length == 0){
				return ByteStreamUtils.EMPTY_BYTES;
			}
			return currentModuleParameters;
		}else{
			return getConfigurationByteStreamWithoutLevel3Parameters();
		}
	}

	/**
	 * Hysteresis bytes 7 and 34 fall inside the level-3 ranges, so the compact stream omits them.
	 */
	@Override
	public void setAxisOneHysteresisValue(byte axisOneHysteresisValue) {
		getConfigurationData()[7] = axisOneHysteresisValue;
	}

	@Override
	public void setAxisTwoHysteresisValue(byte axisTwoHysteresisValue) {
		getConfigurationData()[34] = axisTwoHysteresisValue;
	}

	@Override
	public byte getAxisOneHysteresisValue() {
		return getConfigurationData()[7];
	}

	@Override
	public byte getAxisTwoHysteresisValue() {
		return getConfigurationData()[34];
	}

	/**
	 * A raw 0xFF 0xFF pair at bytes 26–27 is returned as -1 without decoding.
	 */
	@Override
	public int getAxisOneProximityStandstill() {

		byte[] configDataByteArray = getConfigurationData();

		int index = 26;

		byte firstByte = configDataByteArray[index];
		byte secondByte = configDataByteArray[index + 1];

		if(firstByte == -1 && secondByte == -1){
			return -1;
		}

		return ConfigurationFactory.applyExponent(firstByte, secondByte);
	}

	/**
	 * Same rule for bytes 53–54.
	 */
	@Override
	public int getAxisTwoProximityStandstill() {

		byte[] configDataByteArray = getConfigurationData();

		int index = 53;

		byte firstByte = configDataByteArray[index];
		byte secondByte = configDataByteArray[index + 1];

		if(firstByte == -1 && secondByte == -1){
			return -1;
		}

		return ConfigurationFactory.applyExponent(firstByte, secondByte);
	}

	/**
	 * Bytes 26–27 stay unchanged when the encoding is null or empty.
	 */
	@Override
	public void setAxisOneProximityStandstill(int proximityStandstill) {

		byte[] configDataByteArray = getConfigurationData();

		int index = 26;
		byte[] proximityStandstillExponent = ConfigurationFactory.encodeExponentPair(proximityStandstill);

		if(proximityStandstillExponent != null && proximityStandstillExponent.length > 0){
			configDataByteArray[index] = proximityStandstillExponent[0];
			configDataByteArray[index + 1] = proximityStandstillExponent[1];
		}
	}

	/**
	 * Bytes 53–54 stay unchanged when the encoding is null or empty.
	 */
	@Override
	public void setAxisTwoProximityStandstill(int proximityStandstill) {

		byte[] configDataByteArray = getConfigurationData();

		int index = 53;
		byte[] proximityStandstillExponent = ConfigurationFactory.encodeExponentPair(proximityStandstill);

		if(proximityStandstillExponent != null && proximityStandstillExponent.length > 0){
			configDataByteArray[index] = proximityStandstillExponent[0];
			configDataByteArray[index + 1] = proximityStandstillExponent[1];
		}

	}

	/**
	 * Byte 28 is read as unsigned and held in tens. Example: stored 0xC8 (-56) becomes -56 + 256 =
	 * 200 and is returned as 2000.
	 */
	@Override
	public int getAxisOneSwitchOffTime() {

		int axisOneSwitchOffValue = getConfigurationData()[28];

		if(axisOneSwitchOffValue < 0){
			axisOneSwitchOffValue = 256 + axisOneSwitchOffValue;
		}

		if(axisOneSwitchOffValue != 0){
			axisOneSwitchOffValue = axisOneSwitchOffValue * 10;
		}

		return axisOneSwitchOffValue;
	}

	/**
	 * Divides by ten, dropping the remainder, so 2005 stores 200. Results above 255 wrap in the
	 * byte cast: 2560 becomes 256, stored as 0. Values of zero or below store 0.
	 */
	@Override
	public void setAxisOneSwitchOffTime(int axisOneSwitchOffValue) {

		byte[] configDataByteArray = getConfigurationData();

		if(axisOneSwitchOffValue > 0){
			configDataByteArray[28] = (byte) (axisOneSwitchOffValue / 10);
		}else{
			configDataByteArray[28] = 0;
		}
	}

	/**
	 * Same unsigned, tens-based decoding for byte 55.
	 */
	@Override
	public int getAxisTwoSwitchOffTime() {

		int axisTwoSwitchOffValue = getConfigurationData()[55];

		if(axisTwoSwitchOffValue < 0){
			axisTwoSwitchOffValue = 256 + axisTwoSwitchOffValue;
		}

		if(axisTwoSwitchOffValue != 0){
			axisTwoSwitchOffValue = axisTwoSwitchOffValue * 10;
		}

		return axisTwoSwitchOffValue;
	}

	/**
	 * Same encoding as the axis-one setter, stored at byte 55.
	 */
	@Override
	public void setAxisTwoSwitchOffTime(int axisTwoSwitchOffValue) {

		byte[] configDataByteArray = getConfigurationData();

		if(axisTwoSwitchOffValue > 0){			
			configDataByteArray[55] = (byte) (axisTwoSwitchOffValue / 10);
		}else{
			configDataByteArray[55] = 0;
		}
	}

	/**
	 * Matches the byte the constructor decodes and the sensor-type getters read.
	 */
	@Override
	public int getAxisOneSensorTypeIndex() {
		return 6;
	}

	@Override
	public int getAxisTwoSensorTypeIndex() {
		return 33;
	}

	@Override
	public byte getConfigurationDataVersion() {
		return 2;
	}


	/**
	 * Reports the flag captured at construction.
	 */
	@Override
	public boolean wasAxisOneShaftBreakOriginallyEnabled(){
		return _hasAxisOneSensorTypeShaftBreakEnabled;
	}

	@Override
	public boolean wasAxisTwoShaftBreakOriginallyEnabled(){
		return _hasAxisTwoSensorTypeShaftBreakEnabled;
	}

	@Override
	public byte[] getFreeBytesIndices() {
		return AXIS_DEFAULT_BYTES_Q;
	}

	/**
	 * MS2P family returns this object unchanged. MS3P copies the full stream, with codes restored,
	 * into a new 58-byte object. MS1P copies the configured fields into a default 44-byte object.
	 * Any other family returns null.
	 */
	@Override
	public AxisConfiguration convertToVersion(HardwareConfigManager configManage, int version, byte modPosition) {

		boolean isMS3P = false;
		boolean isMS1P = false;

		AbstractVersionManager vm = (AbstractVersionManager) configManage.getHardwareModuleFromPosition(new ModulePosition(modPosition, ModuleCategory.RIGHT_HAND_SIDE)).getVersionInformationManager().getVersionManagerForVersion(version);

		if(vm.getSpeedMonitorType() == ModuleFamily.MS2P_FAMILY){
			return this;
		}else if(vm.getSpeedMonitorType() == ModuleFamily.MS3P_FAMILY){
			isMS3P = true;
		}else if(vm.getSpeedMonitorType() == ModuleFamily.MS1P_FAMILY){
			isMS1P = true;
		}

		if(isMS3P){
			SpeedMonitorMs3pConfigurationData ms3P = new SpeedMonitorMs3pConfigurationData(configManage,new byte [58],modPosition);
			ms3P.setConfigurationDataBS(this.getConfigurationByteStream(true));
			ms3P.setMs3pSpecificConfigurationData();
			return ms3P;
		}else if(isMS1P){

			SpeedMonitorConfiguration mSpeedMonitorLibVersion = new SpeedMonitorConfiguration(configManage,new byte [44],modPosition);
			mSpeedMonitorLibVersion.setConfigurationDataBS(mSpeedMonitorLibVersion.createDefaultConfigurationData());

			byte[] array = mSpeedMonitorLibVersion.getRealConfigDataByteArray();

			if(isAxisOneConfigured()){
				// Sensor type 2 is written as 0 in the MS1P layout.
				array[2] = getAxisOneSensorType() == (byte) 2? 0 :getAxisOneSensorType();

				array[3] = getAxisOneHysteresisValue();

				int i=4;

				// Copies frequencies from byte 4 until the first -1 slot. Eight valid slots fill
				// bytes 4–19, and each is rounded against the axis standstill value.
				for (int frequency : getAxisOneInputFrequencies()) {

					if (frequency == -1) {
						break;
					}

					byte[] expFrequency = ConfigurationFactory.encodeExponentPair(roundFrequencyValuesIfNecessary(frequency, getAxisOneStandstillFrequency()));

					array[i++] = expFrequency[0];
					array[i++] = expFrequency[1];

				}

				// The standstill value is rounded with -1 as its reference, so it is only rounded
				// to tens and raised from 0 to 10.
				byte[] encodeExponentPair = ConfigurationFactory.encodeExponentPair(roundFrequencyValuesIfNecessary(getAxisOneStandstillFrequency(), -1));

				array[20] = encodeExponentPair[0];
				array[21] = encodeExponentPair[1];

			}

			if(isAxisTwoConfigured()){
				// Axis two uses MS1P bytes 24 and 25 and frequencies from 26, with standstill at
				// 42–43.
				array[24] = getAxisTwoSensorType() == (byte) 2? 0 :getAxisTwoSensorType();

				array[25] = getAxisTwoHysteresisValue();

				int i=26;

				for (int frequency : getAxisTwoInputFrequencies()) {

					if (frequency == -1) {
						break;
					}

					byte[] expFrequency = ConfigurationFactory.encodeExponentPair(roundFrequencyValuesIfNecessary(frequency, getAxisTwoStandstillFrequency()));

					array[i++] = expFrequency[0];
					array[i++] = expFrequency[1];

				}

				byte[] encodeExponentPair = ConfigurationFactory.encodeExponentPair(roundFrequencyValuesIfNecessary(getAxisTwoStandstillFrequency(), -1));

				array[42] = encodeExponentPair[0];
				array[43] = encodeExponentPair[1];

				return mSpeedMonitorLibVersion;

			}

			return mSpeedMonitorLibVersion;
		}

		return null;
	}

	// rounds to tens and keeps the frequency above the standstill frequency
	private int roundFrequencyValuesIfNecessary(int frequency, int standStillFrequency) {

		if(frequency == -1){
			return frequency;
		}

		// Rounds to the nearest ten with halves rounded up: 1234 becomes 1230 and 1235 becomes
		// 1240.
		if (frequency % 10 > 0) {

			frequency = (int) (Math.round(frequency / 10d) * 10);
		}

		if (frequency == 0 && standStillFrequency == -1) {
			frequency = 10;
		}

		// The standstill value is rounded the same way and raised to at least 10.
		if (standStillFrequency != -1) {

			if (standStillFrequency % 10 > 0) {

				standStillFrequency = (int) (Math.round(standStillFrequency / 10d) * 10);
			}

			if (standStillFrequency == 0) {
				standStillFrequency = 10;
			}

			// Raises the frequency in steps of ten until it exceeds the standstill value. Example:
			// frequency 1000 with standstill 1004 (rounded to 1000) returns 1010, and frequency 0
			// with standstill 0 returns 20.
			while (frequency <= standStillFrequency) {
				frequency = frequency + 10;
			}

		}

		return frequency;
	}

	/**
	 * Writes every element as an encoded pair from byte 8 (axis 0) or byte 35 (any other axis),
	 * with no -1 handling. A ninth element reaches the standstill pair at 24 or 51.
	 */
	public void setInputFrequencies(int[] inputFrequencies, byte axis) {

		byte configDataByteArray;

		if(axis == 0){
			configDataByteArray = 8;
		}else{
			configDataByteArray = 35;
		}

		byte[] configurationByteStream = getConfigurationData();

		for(int freq:inputFrequencies){

			byte[] frequencyExponent = ConfigurationFactory.encodeExponentPair(freq);

			configurationByteStream[configDataByteArray++] =  frequencyExponent[0];
			configurationByteStream[configDataByteArray++] =  frequencyExponent[1];
		}
	}

	/**
	 * Returns the stored array itself, so a caller's writes change this configuration.
	 */
	public byte[] getRealConfigDataByteArray() {
		return moduleConfigurationData;
	}

	/**
	 * Has no effect for this configuration.
	 */
	@Override
	public void setInactivation(byte inactivation) {

	}

	/**
	 * Always false for this configuration.
	 */
	@Override
	public boolean getInactivation(byte signalID) {
		return false;
	}
}
