package com.dravera.ie.pssup.force.model;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.ForceOutputResultObject;
import com.dravera.ie.pssup.firmware.IErrorStackList;

import java.math.BigInteger;

/**
 * This class serves as the Force Monitors interface to the firmware Manager. It
 * encapsulates certain operations such as error stack retrieval and forcing,
 * passing on to the main interface to this component; the FirmwareManager.
 */
public class ForcingManager {

	/**
	 * A new instance is created whenever an Ethernet connection is selected, so callers should not
	 * hold on to the reference.
	 */
	private static ForcingManager _instance = null;
	private FirmwareManager _fm;

	/**
	 * FS_MAX and ST_MAX are the lengths, in bytes, of the padded bit strings, and they match
	 * NUM_FS_BYTES and NUM_ST_BYTES. If a pair differs, the conversion below either drops bits or
	 * reads past the string.
	 */
	private final int FS_MAX = 4;
	private final int ST_MAX = 30;
	private final int BYTE_LEN = 8;
	private final int NUM_FS_BYTES = 4;
	private final int NUM_ST_BYTES = 30;

	/**
	 * These two flags let forceMonitor and getErrorStack take turns. They are not volatile and not
	 * locked, so each side only waits up to 25 × 50 ms, about 1.25 s, and then proceeds
	 * regardless.
	 */
	private boolean _isReading = false;
	private boolean _isErrorStacking = false;

	private ForcingManager() {
		_fm = FirmwareManager.getInstance();
	}

	/**
	 * Gets an instance of the Singleton object. A new instance is created
	 * whenever an Ethernet connection is selected.
	 * 
	 * @return instance
	 */
	public static synchronized ForcingManager getInstance()
			throws FirmwareException {
		
		boolean isEthernetConnectionSelected = PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState();
		
		// Because of this check, getInstance returns a fresh manager on every call while an
		// Ethernet connection is selected.
		if (_instance == null || isEthernetConnectionSelected) {
			_instance = new ForcingManager();
		}

		return _instance;
	}

	/**
	 * Open the connection to the device.
	 */
	public void openConnection() throws FirmwareException, InvalidEthernetConnectionException {
		_fm.openConnection(false, null);
	}

	/**
	 * Informs the firmware manager that the connection is closed.
	 */
	public void closeConnection() throws FirmwareException {
		_fm.connectionLost();
	}

	/**
	 * Return hexadecimal representation of byte[] argument Each byte is
	 * represented by two hexadecimal characters.
	 * 
	 * @param inBytes
	 *            Input byte-array
	 * @return Hex-String representing array argument
	 */
	public static String byteToHex(byte[] inBytes) {
		return byteToHex(inBytes, 0, inBytes.length);
	}

	/**
	 * Return hexadecimal representation of a range of byte[] argument Each byte
	 * is represented by two hexadecimal characters. Bytes are organised from
	 * byte[startIndex] -> byte[endIndex-1]
	 * 
	 * @param inBytes
	 *            input byte[] to be converted to hexadecimal string
	 * @param startIndex
	 *            starting index of the first byte of the range to be converted
	 * @param endIndex
	 *            ending index of the last byte of the range to be converted
	 * @return a hex-String representing of sub array argument between startIndex
	 *         and endIndex
	 */
	public static String byteToHex(byte[] inBytes, int startIndex, int endIndex) {
		byte newByte = 0;
		String hexChars = "0123456789ABCDEF";
		// The buffer is allocated before the null check, so a null inBytes with a valid range
		// still reaches the check and returns null.
		StringBuffer outBuffer = new StringBuffer(endIndex - startIndex);
		if (inBytes == null || endIndex <= startIndex)
			return (String) null;

		for (int i = startIndex; i < endIndex; i++) {
			// Each nibble is masked so that sign extension of negative bytes cannot give an index
			// outside 0..15. For example, 0xA5 is written as "A5".
			newByte = (byte) (inBytes[i] & 0xf0);
			newByte >>>= 4;
			newByte &= 0x0f;
			int hexIndex = newByte;
			outBuffer.append(hexChars.substring(hexIndex, hexIndex + 1));
			newByte = (byte) (inBytes[i] & 0x0f);
			hexIndex = newByte;
			outBuffer.append(hexChars.substring(hexIndex, hexIndex + 1));
		}

		return outBuffer.toString();
	}

	/**
	 * The result is big-endian: 0x1234 becomes {0x12, 0x34}.
	 */
	public static byte[] convertToByteArray(short s) {
		byte[] bytes = new byte[2];
		bytes[0] = (byte) (s >> 8);
		bytes[1] = (byte) s;

		return bytes;
	 }
	
	/**
	 * This method replaces analog forcing request with FirmwareManager's
	 * monitorForcing() method.
	 * 
	 * @param outputBytes
	 *            byte[] representing Output information to force
	 * @param force
	 *            true if Forcing is required, false to simply return input data
	 * @param isFS
	 *            true if monitoring FS outputs. If false then SC outputs are
	 *            monitored
	 * @return new Input byte array, or null if no information is forthcoming
	 */
	public byte[] forceMonitorAnalog(byte[] outputBytes,
											boolean force, boolean isFS) throws FirmwareException, InvalidEthernetConnectionException {
		byte[] inputs = null;
		ForceOutputResultObject forceResult = null;
			
		forceResult = _fm.monitorForcing(outputBytes, force, isFS, true);

		if (forceResult != null) {
			inputs = forceResult.getInputs();
		}
		return inputs;
	}
	
	/**
	 * This wrapper method replaces forcing request with FirmwareManager's
	 * monitorForcing() method.
	 * 
	 * @param outputs
	 *            int[] representing Output information to force
	 * @param force
	 *            true if Forcing is required, false to simply return input data
	 * @param isFS
	 *            true if monitoring FS outputs. If false then SC outputs are
	 *            monitored
	 * @return new Input byte array
	 */
	public byte[] forceMonitor(int[] outputs, boolean force, boolean isFS)
			throws FirmwareException, InvalidEthernetConnectionException {
		try {
			// wait a limited time for a running error stack request
			int counter = 0;

			// Waits for a running error stack request to finish, but gives up after 1.25 s.
			while (_isErrorStacking & counter < 25) {
				Thread.sleep(50);
				++counter;
			}
		} catch (Exception e) {
			ILogger.Singleton.getInstance().logp(
					4, this.getClass().toString(),
					"forceMonitor", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}

		_isReading = true;

		byte[] inputs = null;
		byte[] outputBytes = null;
		ForceOutputResultObject forceResult = null;

		if (isFS) {
			outputBytes = convertToByteArray(outputs, NUM_FS_BYTES, FS_MAX);
		} else {
			outputBytes = convertToByteArray(outputs, NUM_ST_BYTES, ST_MAX);
		}

		try {
			forceResult = _fm.monitorForcing(outputBytes, force, isFS, false);

			// Unlike the analog variant, a null result from the firmware manager causes a
			// NullPointerException here.
			inputs = forceResult.getInputs();
		} finally {
			_isReading = false;
		}
		return inputs;
	}

	/**
	 * Each element of outputs must be 0 or 1, one bit per output. Output 0 ends up as the least
	 * significant bit of the last byte. For example, outputs {1,0,0,0,0,0,0,0,0,1} with 2 bytes
	 * give {0x02, 0x01}. If there are more than maxLen*8 outputs, numZeros becomes negative and
	 * only the first numOutputs bytes of the reversed string are converted.
	 */
	private byte[] convertToByteArray(int[] outputs, int numOutputs, int maxLen) {
		byte[] outBytes = new byte[numOutputs];
		StringBuffer binaryOutputs = new StringBuffer();

		int len = outputs.length;

		// create the binary representation of the output values
		for (int i = 0; i < len; i++) {
			binaryOutputs.append(outputs[i]);
		}

		// deal with lengths where outputs are not a multiple of 8
		int numZeros = (maxLen * BYTE_LEN) - len;

		for (int i = 0; i < numZeros; i++) {
			binaryOutputs.append(0);
		}

		String s = binaryOutputs.reverse().toString();
		int index = 0;
		int i = numOutputs - 1;
		for (int j = 0; j < numOutputs; j++) {
			outBytes[i] = (new BigInteger(s.substring(index, index + BYTE_LEN),
					2)).byteValue();
			index += BYTE_LEN;
			i--;
		}

		return outBytes;
	}

	/**
	 * Gets the error stack from the FirmwareManager.
	 * 
	 * @return the list of error stack records, returned as an IErrorStackList
	 */
	public IErrorStackList getErrorStack(int locale) {
		try {
			int count = 0;

			while (_isReading & count < 25) {
				Thread.sleep(50);
				count++;
			}

			// If getErrorStack throws, this flag is cleared in the catch block below.
			_isErrorStacking = true;

			IErrorStackList errorData = _fm.getErrorStack(locale);
			
			_isErrorStacking = false;

			return errorData;
		} catch (Exception e) {
			_isErrorStacking = false;
			ILogger.Singleton.getInstance().logp(4,
					this.getClass().toString(), "getErrorStack",
					StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
			System.out.println("Error retrieving the error stack");
			return null;
		}
	}

	/**
	 * Request the device table from the Firmware Manager.
	 * 
	 * @return returnResult a list of the devices defined in the current project
	 *         and their associated properties
	 */
	public DeviceList getDeviceTableInformation() throws FirmwareException, InvalidEthernetConnectionException {

		DeviceList returnResult = _fm.getStartupDeviceTableInformation();

		return returnResult;
	}
}
