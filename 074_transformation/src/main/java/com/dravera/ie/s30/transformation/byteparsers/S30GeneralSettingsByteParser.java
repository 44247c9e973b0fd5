package com.dravera.ie.s30.transformation.byteparsers;

import com.dravera.ie.s30.server.common.project.model.settings.S30EnumGeneralDevSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30InputSettings;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.Language;
import com.dravera.ie.s30.transformation.bytestreamconstants.ChannelSelection;
import com.dravera.ie.s30.transformation.bytestreamconstants.SignalMapping;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *
 * Transform the byte C&C section into UI-readable data structures for the section with general settings
 *
 */
@Component
public class S30GeneralSettingsByteParser {

	public static final String PASSWORD_FORMAT = "%04d";

	@Autowired
	S30BytestreamProperties bytestreamProperties;

	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;

	/**
	 * Transform the byte C&C section into java data structures for the general settings section
	 *
	 * @param deviceSettingsBytes bytes for general settings
	 * @return java data structure for the section with general settings
	 */
	public Set<S30GeneralDeviceSettings> parseGeneralSettings(byte[] deviceSettingsBytes) {

		Set<S30GeneralDeviceSettings> generalSettingsList = new HashSet<>();

		// Writing and parsing fields to byte arrays.
		ByteBuffer generalSettingsBuffer = byteStreamUtilities.wrapByteBufferLE(deviceSettingsBytes);

		// PermDisplay.
		String permDisplay = SignalMapping
				.fromCode(generalSettingsBuffer.get(bytestreamProperties.getAddress("u8PARA_DISPLAY"))).getLabel();
		generalSettingsList.add(new S30GeneralDeviceSettings("PermDisplay", permDisplay,
				S30EnumGeneralDevSettings.PERM_DISPLAY.getIndex()));

		// DeviceLanguage.
		// Only read lower 6 bits and disregard highest 2 bits.
		String deviceLanguage = Language
				.fromCode((byte) (generalSettingsBuffer.get(bytestreamProperties.getAddress("u8PARA_LANGUAGE")) & 0b111111))
				.getLabel();
		S30GeneralDeviceSettings deviceLanguageSetting = new S30GeneralDeviceSettings("DeviceLanguage", deviceLanguage,
				S30EnumGeneralDevSettings.DEVICE_LANGUAGE.getIndex());
		// The label is also set as the string value, so readers of getStringValue see the
		// language.
		deviceLanguageSetting.setStringValue(deviceLanguage);
		generalSettingsList.add(deviceLanguageSetting);

		// MASTER PASSWORD.
		String masterPassword = parsePassword(generalSettingsBuffer, bytestreamProperties.getAddress("u16PARA_PW_MASTER"));
		S30GeneralDeviceSettings masterPasswordSetting = new S30GeneralDeviceSettings("masterPassword", masterPassword,
				S30EnumGeneralDevSettings.MASTER_PASSWORD.getIndex());
		generalSettingsList.add(masterPasswordSetting);

		// The confirm entry gets the same value so that both fields match when loaded.
		generalSettingsList.add(new S30GeneralDeviceSettings("masterPasswordConfirm", masterPassword,
				S30EnumGeneralDevSettings.MASTER_PASSWORD_CONFIRM.getIndex()));

		// CUSTOMER PASSWORD.
		String customerPassword = parsePassword(generalSettingsBuffer, bytestreamProperties.getAddress("u16PARA_PW_CUSTOMER"));
		S30GeneralDeviceSettings customerPasswordSetting = new S30GeneralDeviceSettings("customerPassword", customerPassword,
				S30EnumGeneralDevSettings.CUSTOMER_PASSWORD.getIndex());
		generalSettingsList.add(customerPasswordSetting);

		generalSettingsList.add(new S30GeneralDeviceSettings("customerPasswordConfirm", customerPassword,
				S30EnumGeneralDevSettings.CUSTOMER_PASSWORD_CONFIRM.getIndex()));

		// DefaultPassword.
		Boolean defaultPassword;
		// Default means both passwords decode to 0000, after zero padding.
		if ("0000".equals(masterPasswordSetting.getStringValue())
				&& "0000".equals(customerPasswordSetting.getStringValue())) {
			defaultPassword = new Boolean(true);
		} else {
			defaultPassword = new Boolean(false);
		}
		generalSettingsList.add(new S30GeneralDeviceSettings("usesDefaultPassword", defaultPassword,
				S30EnumGeneralDevSettings.USES_DEFAULT_PASSWORD.getIndex()));

		// DelayStartup.
		// Obtain the unsigned value of u16PARA_STARTDELAY.
		double delayStartup = (double) generalSettingsBuffer
				.getShort(bytestreamProperties.getAddress("u16PARA_STARTDELAY"));
		// getShort is signed; adding 65536 turns it back into the unsigned 0 to 65535 range.
		if (delayStartup < 0) {
			delayStartup += 65536.0;
		}
		// E.g. a raw value of 250 gives 2.5 s.
		Double delayStartupSeconds = delayStartup / 100.0; // Stored in units of 10 ms.
		generalSettingsList.add(new S30GeneralDeviceSettings("DelayStartup", delayStartupSeconds
				, "s", S30EnumGeneralDevSettings.DELAY_STARTUP.getIndex()));

		return generalSettingsList;
	}

	/**
	 * Extract the stored password and add leading zeros.
	 *
	 * @param generalSettingsBuffer byte buffer with general settings
	 * @param passwordAddress			 address of the password section
	 * @return the password with leading zeros
	 */
	public String parsePassword(ByteBuffer generalSettingsBuffer, int passwordAddress) {
		// The passwords are stored as BCD WORDs.
		// Note, byte order is reversed due to byteBuffer usage (this is how it is stored in the C&C
		// file).
		byte passwordHigh = generalSettingsBuffer.get(passwordAddress + 1);
		byte passwordLow = generalSettingsBuffer.get(passwordAddress);
		byte[] passwordBytes = new byte[] { passwordHigh, passwordLow };
		String passwordBCDString = byteStreamUtilities.bcdToString(passwordBytes);

		// Add leading zeros.
		return String.format(PASSWORD_FORMAT, Integer.parseInt(passwordBCDString));

	}

	public S30InputSettings parseInputSettings(byte[] inputSettingsBytes) {
		// Writing and parsing fields to byte arrays.
		ByteBuffer settingsBuffer = byteStreamUtilities.wrapByteBufferLE(inputSettingsBytes);

		int encoderCount = 0;
		// The time value is passed on raw as an unsigned short, with no scaling, in ms.
		double tdValue = (double) Short.toUnsignedInt(settingsBuffer
				.getShort(bytestreamProperties.getAddress("u16PARA_SELECT_TD")));
		String tDUnit = "ms";
		byte encoderSelectByte = (byte) ((settingsBuffer
				.get(bytestreamProperties.getAddress("u8PARA_LANGUAGE")) >>> 6)
				& 0b11); // Reads the highest 2 bits, finds the ENC_SELECT value.

		// A selection code of 0b10 is not expected here.
		assert encoderSelectByte == 0b00 || encoderSelectByte == 0b01 || encoderSelectByte == 0b11;

		// Converts to the encoder count value.
		encoderCount = (int) ChannelSelection.fromCode(encoderSelectByte).getChannels();

		return new S30InputSettings(encoderCount, tdValue, tDUnit);
	}

}
