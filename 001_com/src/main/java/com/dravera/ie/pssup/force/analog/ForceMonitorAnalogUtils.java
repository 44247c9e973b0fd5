/*
 * Converts between analog module values and DAC raw values, parses an operating-mode range string,
 * and converts 16-bit values to and from hex strings. The scaling methods read gain, offset and
 * the flags for user and manufacturer scaling from a ModuleIO. Input values apply a linear
 * gain/denominator and offset, and each input method has an inverse. Output values use a
 * single-scale formula or, when both scalings are set, a combined formula with a 65535 factor. All
 * methods are static and share no state.
 */
package com.dravera.ie.pssup.force.analog;

import com.dravera.ie.pssup.force.model.ModuleIO;

/**
 * Utility class used to do the calculations and conversions of analog values.
 */
@SuppressWarnings("nls")
public class ForceMonitorAnalogUtils {
	
	/**
	 * Returns the minimum and maximum current scope of an operating mode
	 * @param operatingMode Operating Mode to extract the scope from
	 * @return An integer array containing the minimum and maximum values for the scope. 
	 * Index 0 contains the minimum and index 1 the maximum.
	 */
	public static int[] getMinAndMaxOperatingMode(String operatingMode){
		// Index 0 gets the number before the dots and index 1 the number before the unit.
		int[] returnValues = new int[2];
		// Lowercasing lets "mA" and "V" match. If there is no 'x', indexOf returns -1, so the
		// substring starts at 0 and keeps the whole string.
		operatingMode = operatingMode.toLowerCase();
		operatingMode = operatingMode.substring(operatingMode.indexOf("x")+1);
		// If only spaces remain after the 'x', this loop throws StringIndexOutOfBoundsException.
		while (operatingMode.charAt(0) == ' '){
			operatingMode = operatingMode.substring(1);
		}
		// For example, "X 0..10V" is "0..10v" by this point, so the minimum is 0.
		returnValues[0] = Integer.parseInt(operatingMode.substring(0,operatingMode.indexOf('.')));
		operatingMode = operatingMode.substring(operatingMode.indexOf('.'));
		// Skips the whole run of dots, so "..10v" becomes "10v".
		while (operatingMode.charAt(0) == '.'){
			operatingMode = operatingMode.substring(1);
		}
		// "ma" is checked before "v". The digits must sit right before the unit, because "20 ma"
		// leaves "20 ", and parseInt throws on that.
		if (operatingMode.indexOf("ma") >= 0){
			returnValues[1] = Integer.parseInt(operatingMode.substring(0, operatingMode.indexOf("ma")));
		}
		else{
			returnValues[1] = Integer.parseInt(operatingMode.substring(0, operatingMode.indexOf("v")));
		}
		return returnValues;
	}

	/**
	 * Calculates the scaled value for a input operating mode
	 */
	public static double calculateInputScaledValue(double DACRawValue, double gain, double offset, double denominator){
		double scaledValue = 0;
		// For example, gain 512, denominator 256, raw 100 and offset 10 give 2*100+10 = 210.
		scaledValue = ((gain/denominator)*DACRawValue)+offset;
		return scaledValue;
	}

	/**
	 * Starts from the module status and undoes user scaling, always with denominator 256, then
	 * manufacturer scaling. Each step uses the inverse overload.
	 */
	public static int calculateInputDACRawValue(ModuleIO module) {
		double DACRawValue = module.getStatus();
		if (module.isUserScalingSet()) {
			DACRawValue = calculateInputDACRawValue(DACRawValue, module.getUserScalingGain(), module.getUserScalingOffset(), 256);
		}
		if (module.isManufacturerScalingSet()) {
			short deviceID = module.getParentModule().getDeviceID();
			double DAC_FULL_RANGE = 256;
			// Only these three device IDs use a 1024 full range for manufacturer scaling. Every
			// other device uses 256.
			if (deviceID == 0x310 || deviceID == 0x300 || deviceID == 0x301) {
				DAC_FULL_RANGE = 1024;
			}
			DACRawValue = calculateInputDACRawValue(DACRawValue, module.getManufacturerScalingGain(), module.getManufacturerScalingOffset(), DAC_FULL_RANGE);
		}
		return (int) Math.round(DACRawValue);
	}

	public static double calculateInputDACRawValue(double scaledValue, double gain, double offset, double denominator){
		double DACRawValue = 0;
		// Inverse of calculateInputScaledValue: (210-10)/(512/256) = 100.
		DACRawValue = (scaledValue-offset)/(gain/denominator);
		return DACRawValue;
	}

	/**
	 * Calculates the scaled value for an output module
	 */
	public static int calculateOutputScaledValue(double DACRawValue, ModuleIO module){
		double scaledValue = 0;
		// The combined formula takes precedence. Unlike the input path, manufacturer-only scaling
		// always uses 256 regardless of device ID. The final cast truncates toward zero.
		if (module.isUserScalingSet() & module.isManufacturerScalingSet()){
			scaledValue = calculateOutputScaledValue(DACRawValue, module.getUserScalingGain(), module.getUserScalingOffset(), module.getManufacturerScalingGain(), module.getManufacturerScalingOffset());
		}
		else if (module.isUserScalingSet()){
			scaledValue = calculateOutputScaledValue(DACRawValue, module.getUserScalingGain(), module.getUserScalingOffset(), 256);
		}
		else if (module.isManufacturerScalingSet()){
			scaledValue = calculateOutputScaledValue(DACRawValue, module.getManufacturerScalingGain(), module.getManufacturerScalingOffset(), 256);
		}
		else{
			scaledValue = DACRawValue;
		}
		return (int)scaledValue;
	}

	/**
	 * Calculates the scaled value if only one of the scales is set.
	 */
	private static double calculateOutputScaledValue(double DACRawValue, double gain, double offset, double denominator){
		double scaledValue = 0;
		// Same formula as the input inverse.
		scaledValue = (DACRawValue - offset)/(gain/denominator);
		return scaledValue;
	}

	/**
	 * If both user scaling and manufacturer scaling is set.
	 */
	private static int calculateOutputScaledValue(double DACRawValue, int userGain, int userOffset, int manufacturerGain, int manufacturerOffset) {
		double scaledValue = 0;
		double denom = manufacturerGain * userGain;
		// For example, raw 100 with both gains 256 and both offsets 0 gives 100*65535/65536, about
		// 99.998.
		scaledValue = ((DACRawValue - manufacturerOffset) * 65535 - manufacturerGain * userOffset * 256.0) / denom;
		// Rounded here, while the single-scale path truncates, so 99.998 becomes 100.
		long returnValue = Math.round(scaledValue);
		return (int) returnValue;
	}

	/**
	 * Calculates the DAC raw value for output modules.
	 */
	public static int calculateOutputDACRawValue(int scaledValue, ModuleIO module){
		int DACRawValue = 0;
		// Same dispatch order as calculateOutputScaledValue, so the two paths undo each other.
		if (module.isUserScalingSet() & module.isManufacturerScalingSet()){
			DACRawValue = calculateOutputDACRawValue(scaledValue, module.getUserScalingGain(), module.getUserScalingOffset(), module.getManufacturerScalingGain(), module.getManufacturerScalingOffset());
		}
		else if (module.isUserScalingSet()){
			DACRawValue = calculateOutputDACRawValue(scaledValue, module.getUserScalingGain(), module.getUserScalingOffset());
		}
		else if (module.isManufacturerScalingSet()){
			DACRawValue = calculateOutputDACRawValue(scaledValue, module.getManufacturerScalingGain(), module.getManufacturerScalingOffset());
		}
		else{
			DACRawValue = scaledValue;
		}
		return DACRawValue;
	}

	/**
	 * Calculates the DAC raw value if both manufacturer and user scaling is set
	 */
	private static int calculateOutputDACRawValue(double scaledValue, double userGain, double userOffset, double manufacturerGain, double manufacturerOffset) {
		double DACRawValue = 0;
		// For example, scaled 100 with both gains 256 and offsets 0 gives 100*65536/65535, about
		// 100.0015, which truncates to 100.
		DACRawValue = (scaledValue * manufacturerGain*userGain + manufacturerGain*userOffset*256) / 65535 + manufacturerOffset;
		return (int) DACRawValue;
	}

	/**
	 * Calculates the DAC raw value if only one of the scales are set.
	 */
	private static int calculateOutputDACRawValue(int scaledValue, int gain, int offset){
		double DACRawValue = 0;
		// For example, scaled 100, gain 512 and offset 10 give 210. Fractions are truncated.
		DACRawValue = (scaledValue * (gain/(double)256)) + offset;
		return (int)DACRawValue;
	}

	/**
	 * Zero is handled first because the leading-zero stripping below would otherwise leave an
	 * empty string.
	 */
	public static String getHexValue(int decimalValue, boolean isSignAndMagnitude){
		if (decimalValue == 0){
			return "0";
		}
		if (isSignAndMagnitude){
			String returnValue = "";
			String binaryValue = "";
			boolean isNegative = false;
			if (decimalValue < 0){
				isNegative = true;
				decimalValue = decimalValue*-1;
			}
			// The char cast keeps only the low 16 bits of the magnitude.
			binaryValue = Integer.toBinaryString((char) decimalValue);
			int bit = 0;
			while (binaryValue.length() < 16){
				binaryValue = "0"+binaryValue;
				bit++;
			}
			if (isNegative){
				// Overwrites the top bit with the sign. For example, -5 becomes 1000000000000101,
				// the nibbles 8,0,0,5, and the result "8005".
				binaryValue = binaryValue.substring(1);
				binaryValue = "1"+binaryValue;
			}
			int[] bytes = {Integer.parseInt(binaryValue.substring(0,4),2), Integer.parseInt(binaryValue.substring(4,8),2),
					Integer.parseInt(binaryValue.substring(8,12),2), Integer.parseInt(binaryValue.substring(12,16),2)};
			for (int b=0; b<bytes.length; b++){
				returnValue = returnValue + Integer.toHexString(bytes[b]);
			}
			// Drops leading zero digits, so 5 gives "5" and not "0005".
			while (returnValue.startsWith("0")){
				returnValue = returnValue.substring(1);
			}
			return returnValue.toUpperCase();
		}
		// Two's complement in 16 bits: -5 becomes 0xFFFB, so "FFFB".
		return (Integer.toHexString((char)decimalValue)).toUpperCase();
	}

	public static int getDecimalValue(String hexValue, boolean isSignAndMagnitude){
		String binaryValue = "";
		String returnValue = "";
		String binary;
		if (isSignAndMagnitude){
			// Pads to four digits so the first bit is the 16-bit sign bit. An empty string becomes
			// "0000" and gives 0.
			while (hexValue.length() < 4){
				hexValue = "0"+hexValue;
			}
			for (int i=0; i<hexValue.length(); i++){
				binary = Integer.toBinaryString(Integer.parseInt(""+hexValue.charAt(i),16));
				while (binary.length() < 4){
					binary = "0"+binary;
				}
				binaryValue = binaryValue + binary;
			}
			boolean isNegativeNumber = false;
			// A set top bit is the sign. It is cleared, and the 15-bit magnitude is negated, so
			// "8005" gives -5.
			if (binaryValue.charAt(0)=='1'){
				isNegativeNumber = true;
			}
			if (isNegativeNumber){
				binaryValue = binaryValue.substring(1);
				binaryValue = "0"+binaryValue;
			}
			int returnValueInt = Integer.parseInt(binaryValue,2);
			if (isNegativeNumber){
				returnValueInt = returnValueInt*-1;
			}
			return returnValueInt;
		}
		else{
			while (hexValue.length() < 4){
				hexValue = "0"+hexValue;
			}
			for (int i=0; i<hexValue.length(); i++){
				binary = Integer.toBinaryString(Integer.parseInt(""+hexValue.charAt(i),16));
				while (binary.length() < 4){
					binary = "0"+binary;
				}
				binaryValue = binaryValue + binary;
			}
			boolean isNegativeNumber = false;
			// Two's complement: a set top bit means negative.
			if (binaryValue.charAt(0)=='1'){
				isNegativeNumber = true;
			}
			if (isNegativeNumber){
				for (int i=0; i<binaryValue.length(); i++){
					if (binaryValue.charAt(i) == '0'){
						returnValue = returnValue+"1";
					}
					else{
						returnValue = returnValue+"0";
					}
				}
			}
			else{
				returnValue = binaryValue;
			}
			int returnValueInt = Integer.parseInt(returnValue,2);
			if (isNegativeNumber){
				// Inverting and adding one restores the magnitude. For "FFFB" the inverted bits
				// are 4, then 5, and the result is -5.
				returnValueInt++;
				returnValueInt = returnValueInt*-1;
			}
			return returnValueInt;
		}
	}

	/**
	 * Reads the low 16 bits as sign-and-magnitude, so 32773 (0x8005) gives -5 and 5 stays 5.
	 */
	public static int getSignAndMagnitudeDecimal(int intValue){
		String binary = Integer.toBinaryString((char)intValue);
		int bit = 0;
		while (binary.length() < 16){
			binary = "0"+binary;
			bit++;
		}
		boolean isNegativeValue = false;
		if (binary.charAt(0) == '1'){
			isNegativeValue = true;
			binary = binary.substring(1);
			binary = "0"+binary;
		}
		intValue = Integer.parseInt(binary,2);
		if (isNegativeValue){
			intValue = intValue*-1;
		}
		return intValue;
	}
}
