/*
 * Runs a device discovery scan and turns each device reply into a ScanResult. scan chooses a
 * unicast scanner when given ScanSettings and a broadcast scanner for any other ScanConfig, sends
 * one DefaultModuleMessage carrying the base unit type, and registers this object as the scanner's
 * message handler. Each reply passed to parseResponseMessage is walked as a sequence of tagged,
 * length-prefixed segments whose values fill a new DeviceInfoImpl. That object is then handed to
 * every registered listener, the controller first. scanFinished forwards completion to the same
 * controller, and cancelScan acts on the scanner created by the latest scan call.
 */
package com.dravera.ie.mpnoz.model.scan;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

import com.dravera.ie.mpnoz.io.discovery.BroadcastScanner;
import com.dravera.ie.mpnoz.io.discovery.Scanner;
import com.dravera.ie.mpnoz.io.discovery.UnicastScanner;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class DeviceScanner implements ScanProtocol, ScanMessageHandler {
	private static final Logger LOGGER = LoggerFactory
	        .getLogger(DeviceScanner.class);

	/**
	 * Receives scanFinished and, because the constructor registers it as the first listener, every
	 * parsed device.
	 */
	private final NetworkScanner _controller;

	/**
	 * Replaced on each scan call; cancelScan uses whichever scanner was created last.
	 */
	Scanner _scanner;

	private final List<ScanResultListener> _listeners;

	private static final String DOT = ".";

	/**
	 * Used both as the tag width and as the width of the big-endian length field that follows each
	 * tag.
	 */
	private static final int TAG_LENGTH_SIZE = 2;

	/**
	 * A segment is tag (2) + length (2) + value. Skipping the value length plus 3, and letting the
	 * loop's i++ add the fourth byte, lands exactly on the next tag.
	 */
	private static final int TAG_OVERHEAD = TAG_LENGTH_SIZE + 1;

	public DeviceScanner(final NetworkScanner controller) {
		_controller = controller;
		_listeners = new ArrayList<ScanResultListener>();
		_listeners.add(controller);
	}

	@Override
	public void cancelScan() {
		_scanner.cancelScan();
	}

	@Override
	public boolean scan(final ScanConfig settings) {
		// ScanSettings selects unicast; any other ScanConfig implementation gets a broadcast
		// scanner.
		if (settings instanceof ScanSettings) {
			_scanner = new UnicastScanner();
		} else {
			_scanner = new BroadcastScanner();
		}
		_scanner.init(settings);
		final ModuleMessage message = new DefaultModuleMessage();
		message.setBaseModuleType(settings.getBaseUnitType());
		// The handler is registered after init and before sendMessage, so it is already in place
		// when the message goes out.
		_scanner.registerListener(this);

		return _scanner.sendMessage(message, settings.getInterfacesToScan());
	}

	@Override
	public void scanFinished() {

		_controller.scanFinished();

	}

	@Override
	public ScanResult parseResponseMessage(final byte[] response) {
		// Null, -1 and false below mean "tag not seen", which later decides which setters run.
		byte[] extractedData = null;
		String macAddressString = null;
		String ipAddressString = null;
		String crcString = null;
		String baseModuleTypeString = null;
		String projectNameString = null;
		String equipmentIdString = null;
		String senderGroupString = null;
		String senderSubGroupString = null;
		String subnetmaskString = null;
		String gatewayString = null;
		int serialNumber = -1;
		int productCode = -1;
		int ipPort = -1;
		boolean deviceConfig = false;
		// Replies must be at least two bytes long and begin with the SEGMENT_32 pair; anything
		// else returns null without notifying listeners.
		if (response != null && response.length >= TAG_LENGTH_SIZE &&
		        response[0] == SEGMENT_32[0] && response[1] == SEGMENT_32[1]) {
			// extract data structure from response
			// the offset of 2 is to strip out the response header
			extractedData = extractDataFromArray(response, 2);

			// Walks the body looking for two-byte tags. Example: a tag at i = 0 with length bytes
			// 00 04 has its value at 4..7; the branch sets i to 0 + 4 + 3 = 7, and i++ moves to
			// the next tag at 8.
			for (int i = 0; i < extractedData.length; i++) {
				// A final lone byte cannot start a tag, so it is ignored.
				if (i < extractedData.length - 1) {
					if (extractedData[i] == FRAME_TAG_A[0] &&
					        extractedData[i + 1] == FRAME_TAG_A[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
						try {
							// Sender group and subgroup values are decoded as UTF-8 text.
							senderGroupString = new String(segmentData, "UTF-8");
						} catch (final UnsupportedEncodingException ex) {
							LOGGER.error(MarkerFactory
							        .getMarker("EXCEPTION_STACKTRACE"),
							        ex.getMessage(), ex);
						}
					} else if (extractedData[i] == FRAME_TAG_B[0] &&
					        extractedData[i + 1] == FRAME_TAG_B[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
						try {
							senderSubGroupString = new String(segmentData,
							        "UTF-8");
						} catch (final UnsupportedEncodingException ex) {
							LOGGER.error(MarkerFactory
							        .getMarker("EXCEPTION_STACKTRACE"),
							        ex.getMessage(), ex);
						}
					} else if (extractedData[i] == SEGMENT_128[0] &&
					        extractedData[i + 1] == SEGMENT_128[1]) {
						// Next two bytes are length..
						byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						// flip the byte sequence so IP address is correct.
						segmentData = ByteStreamUtils.reverseBytes(segmentData);
						ipAddressString = formatAsIpAddress(segmentData);
					} else if (extractedData[i] == SEGMENT_304[0] &&
					        extractedData[i + 1] == SEGMENT_304[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						final StringBuilder hexString = new StringBuilder();
						// Each byte becomes one char unchanged, so the segment must already hold
						// the address as text; no hex formatting is applied here.
						for (final byte b : segmentData)
							hexString.append((char) b);
						macAddressString = hexString.toString();
					} else if (extractedData[i] == SEGMENT_528[0] &&
					        extractedData[i + 1] == SEGMENT_528[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
						// Integer.toHexString gives lowercase hex without leading zeros, so a
						// value of 255 is stored as "ff".
						crcString = Integer.toHexString(ByteStreamUtils
						        .bytesToIntLittleEndian(segmentData));
					} else if (extractedData[i] == SEGMENT_208[0] &&
					        extractedData[i + 1] == SEGMENT_208[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						productCode = ByteStreamUtils
						        .bytesToIntLittleEndian(segmentData);
					} else if (extractedData[i] == BASE_TYPE_TAG[0] &&
					        extractedData[i + 1] == BASE_TYPE_TAG[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
						try {
							baseModuleTypeString = new String(segmentData, "UTF-8");
						} catch (final UnsupportedEncodingException ex) {
							LOGGER.error(MarkerFactory
							        .getMarker("EXCEPTION_STACKTRACE"),
							        ex.getMessage(), ex);
						}
					} else if (extractedData[i] == SEGMENT_576[0] &&
					        extractedData[i + 1] == SEGMENT_576[1]) {
						byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						segmentData = ByteStreamUtils.reverseBytes(segmentData);

						try {
							// Reversing the bytes, decoding as UTF-16 and then reversing the
							// characters reads little-endian UTF-16 text. For example, 41 00 42 00
							// becomes 00 42 00 41, decodes to "BA" and ends as "AB". The project
							// name uses the same steps.
							equipmentIdString = reverseString(new String(segmentData,
							        "UTF-16"));
						} catch (final UnsupportedEncodingException ex) {
							LOGGER.error(MarkerFactory
							        .getMarker("EXCEPTION_STACKTRACE"),
							        ex.getMessage(), ex);
						}
					} else if (extractedData[i] == SEGMENT_144[0] &&
					        extractedData[i + 1] == SEGMENT_144[1]) {// skip
						// unknown bytes
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						// This tag is recognised but its value is not used; it is skipped by its
						// length so parsing stays aligned.
						i += segmentData.length + TAG_OVERHEAD;

					} else if (extractedData[i] == SEGMENT_512[0] &&
					        extractedData[i + 1] == SEGMENT_512[1]) {
						byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						segmentData = ByteStreamUtils.reverseBytes(segmentData);

						try {
							projectNameString = reverseString(new String(segmentData,
							        "UTF-16"));
						} catch (final UnsupportedEncodingException ex) {
							LOGGER.error(MarkerFactory
							        .getMarker("EXCEPTION_STACKTRACE"),
							        ex.getMessage(), ex);
						}
					} else if (extractedData[i] == SEGMENT_176[0] &&
					        extractedData[i + 1] == SEGMENT_176[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						serialNumber = ByteStreamUtils
						        .bytesToIntLittleEndian(segmentData);
					} else if (extractedData[i] == SEGMENT_544[0] &&
					        extractedData[i + 1] == SEGMENT_544[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						// Only the first four bytes count, combined little-endian: 01 00 00 00
						// gives true and any other value gives false. A shorter segment leaves the
						// flag false.
						if (segmentData.length >= 4) {
							final int data = ((0xff & segmentData[3]) << 24
							        | (0xff & segmentData[2]) << 16
							        | (0xff & segmentData[1]) << 8 | (0xff & segmentData[0]));
							deviceConfig = (data == 1) ? true : false;
						}
					} else if (extractedData[i] == SEGMENT_224[0] &&
					        extractedData[i + 1] == SEGMENT_224[1]) {
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
						ipPort = ByteStreamUtils.bytesToIntLittleEndian(segmentData);
					} else if (extractedData[i] == SEGMENT_560[0] &&
					        extractedData[i + 1] == SEGMENT_560[1]) {
						byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						segmentData = ByteStreamUtils.reverseBytes(segmentData);
						subnetmaskString = formatAsIpAddress(segmentData);
					} else if (extractedData[i] == SEGMENT_592[0] &&
					        extractedData[i + 1] == SEGMENT_592[1]) {
						byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;

						segmentData = ByteStreamUtils.reverseBytes(segmentData);
						gatewayString = formatAsIpAddress(segmentData);
					} else if (extractedData[i] == SEGMENT_160[0] &&
					        extractedData[i + 1] == SEGMENT_160[1]) {
						// skip unknown bytes
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
					} else if (extractedData[i] != 0 || extractedData[i + 1] != 0) {
						// a zero tag marks the end; anything else is unexpected
						final byte[] segmentData = extractDataFromArray(extractedData, i
						        + TAG_LENGTH_SIZE);
						i += segmentData.length + TAG_OVERHEAD;
						// new String without a charset decodes with the platform default charset.
						LOGGER.warn("Unexpected data in Scan Network: " +
						        new String(segmentData) +
						        " whole response: " +
						        ByteStreamUtils.formatByteStream("response",
						                extractedData, extractedData.length, true));
					}
				}
			}

			// A device object is created even when no tag matched, in which case it carries only
			// DeviceInfoImpl defaults.
			final ScanResult newDevice = new DeviceInfoImpl();

			// set the device info
			if (senderGroupString != null) {
				newDevice.setSenderGroup(senderGroupString);
			}

			if (senderSubGroupString != null) {
				newDevice.setSenderSubGroup(senderSubGroupString);
			}

			if (ipAddressString != null) {
				newDevice.setIpAddress(ipAddressString);
			}
			if (macAddressString != null) {
				newDevice.setMacAddress(macAddressString);
			}
			if (serialNumber != -1) {
				newDevice.setSerialNumber(serialNumber);
			}
			if (baseModuleTypeString != null) {
				newDevice.setBaseModuleType(baseModuleTypeString);
			}
			if (crcString != null) {
				newDevice.setCRC(crcString);
			}
			if (ipPort != -1) {
				newDevice.setIpPort(ipPort);
			}
			if (productCode != -1) {
				newDevice.setProductCode(productCode);
			}
			if (subnetmaskString != null) {
				newDevice.setSubnetMask(subnetmaskString);
			}
			if (projectNameString != null) {
				newDevice.setProjectName(projectNameString);
			}
			// The flag is always written, so an absent or short SEGMENT_544 yields false.
			newDevice.setDeviceConfig(deviceConfig);
			if (equipmentIdString != null) {
				newDevice.setEquipmentId(equipmentIdString);
			}
			if (gatewayString != null) {
				newDevice.setGateway(gatewayString);
			}

			// Listeners are called in registration order before the result is returned to the
			// scanner.
			notifyListeners(newDevice);

			return newDevice;
		}
		return null;
	}

	/**
	 * @param data data to be extracted
	 * @param position start of the data extracted. MUST be on the LENGTH BYTE
	 * @return the extracted data
	 */
	private byte[] extractDataFromArray(final byte[] data, int position) {
		// extract data structre from response
		if (position < 0 || position > data.length - TAG_LENGTH_SIZE) {
			// When the position is out of range or fewer than two bytes remain for the length, the
			// empty result makes the caller advance by only 3. With the loop's i++, that moves
			// past the tag and the length field.
			return new byte[0];
		}
		final byte[] length = new byte[TAG_LENGTH_SIZE];
		length[0] = data[position++];
		length[1] = data[position++];

		// getting the length
		final int len = ((0xff & length[0]) << 8) | (0xff & length[1]);
		// The length is big-endian and clipped to the bytes remaining: a declared 00 10 (16) with
		// only 5 bytes left yields a 5-byte array.
		final byte[] extractedData = new byte[Math.min(len, data.length - position)];

		for (int i = 0; i < extractedData.length; i++) {
			extractedData[i] = data[position++];
		}
		return extractedData;
	}

	/**
	 * Reverses the char order; parseResponseMessage uses it to undo the byte reversal done before
	 * UTF-16 decoding.
	 */
	public String reverseString(final String toBeReveresed) {
		final char[] toBeReveresedArray = toBeReveresed.toCharArray();
		final StringBuilder ibuilder = new StringBuilder();
		for (int i = toBeReveresedArray.length - 1; i > -1; i--) {
			ibuilder.append(toBeReveresedArray[i]);
		}
		return ibuilder.toString();
	}

	/**
	 * @return the bytes as a dot-separated address string
	 */
	private String formatAsIpAddress(final byte[] extractedData) {
		String ipAddressString;
		final StringBuilder str = new StringBuilder();
		// Writes each byte as an unsigned decimal and joins the values with dots, for any length.
		// 0xFF gives 255, not -1, and an empty array gives an empty string.
		for (int i = 0; i < extractedData.length; i++) {
			str.append(0xff & extractedData[i]);
			if (i < extractedData.length - 1) {
				str.append(DOT);
			}
		}
		ipAddressString = str.toString();
		return ipAddressString;
	}

	private void notifyListeners(final ScanResult device) {
		for (final ScanResultListener listener : _listeners) {
			listener.handleScanResult(device);
		}

	}

	@Override
	public void registerListener(final ScanResultListener listener) {
		// Duplicates are not checked, so a listener added twice is notified twice for each device.
		_listeners.add(listener);
	}

	@Override
	public void unregisterListener(final ScanResultListener listener) {
		// remove drops only the first match, so a listener registered twice stays registered once.
		if (_listeners.contains(listener)) {
			_listeners.remove(listener);
		}
	}

}
