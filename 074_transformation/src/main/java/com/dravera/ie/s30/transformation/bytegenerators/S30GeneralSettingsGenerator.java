/*
 * Encodes general device settings and input settings into small byte arrays for the device byte
 * stream, and compares rebuilt settings against those of the original project. Label-style values
 * go through the SignalMapping, Language and ChannelSelection code tables. When the string value
 * or mode is null, a fixed default code is used instead. Numeric values fill two-byte buffers from
 * the injected S30ByteStreamUtilities. combinedFlagsBytes merges the language code and the shifted
 * channel-selection code into one byte. Each match method logs the first difference it finds and
 * returns false.
 */
package com.dravera.ie.s30.transformation.bytegenerators;

import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30InputSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.ChannelSelection;
import com.dravera.ie.s30.transformation.bytestreamconstants.Language;
import com.dravera.ie.s30.transformation.bytestreamconstants.SignalMapping;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30GeneralSettingsGenerator
{
	/**
	 * Size of every buffer this class allocates, including the non-BCD value and delay buffers.
	 */
	private static final int BCD_BYTE_COUNT = 2;
	private static final int MAX_TIME_LIMIT = 60000;
	private static final int DEFAULT_ZERO = 0;
	/**
	 * Multiplier applied in valueBytes before rounding, so two decimal places survive as an
	 * integer: 12.34 becomes 1234.
	 */
	public static final int VALUE_SCALE = 100;
	private static final int DEFAULT_TWO = 2;
	private static final int MAX_DELAY_TIME_MS = 30000;
	private final static int NO_MODE = 0;
	private final static int MODE_ONE = 1;
	private final static int MODE_TWO = 2;
	private final static int MODE_TWO_ALT = 2;
	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;

	public void reserved() {
		// NOTE: This method shall be empty
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(S30GeneralSettingsGenerator.class);

	/**
	 * Returns a single code byte: the TIME_V_AB_POS code when no string value is set, otherwise
	 * the code of the SignalMapping entry that fromLabel returns for that string.
	 */
	public byte[] timeVabPosBytes(final S30GeneralDeviceSettings settings)
	{
		Byte code = SignalMapping.TIME_V_AB_POS.getCode();
		if (settings.getStringValue() != null)
		{
			code = SignalMapping.fromLabel(settings.getStringValue()).getCode();
		}
		return new byte[]
		{ code };
	}

	/**
	 * Falls back to LANG_ENGLISH when no string is set; otherwise looks the string up with
	 * Language.fromLabel.
	 */
	private byte languageByte(final S30GeneralDeviceSettings settings)
	{
		Byte code = Language.LANG_ENGLISH.getCode();
		if (settings.getStringValue() != null)
		{
			code = Language.fromLabel(settings.getStringValue()).getCode();
		}
		return code;
	}

	/**
	 * Scales by VALUE_SCALE, rounds half up and writes the result as a short, e.g. 3.456 becomes
	 * 345.6 and then 346; narrowing to short keeps only the low 16 bits, so scaled values outside
	 * -32768..32767 wrap.
	 */
	public byte[] valueBytes(final S30GeneralDeviceSettings settings)
	{
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(BCD_BYTE_COUNT);
		buffer.putShort((short) (double) Math.round(settings.getValue() * VALUE_SCALE));
		return buffer.array();
	}

	/**
	 * Writes the delay unchanged as a short; the assertions run only with -ea and require
	 * millisecond units, a whole number and 0..MAX_DELAY_TIME_MS, which fits in a short; without
	 * -ea, a fraction is truncated by the cast.
	 */
	public byte[] delayBytes(final S30InputSettings settings)
	{
		assert settings.getDelayTimeUnits().equals("ms");
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(BCD_BYTE_COUNT);
		final double scaledTime = settings.getDelayTime() * 1.0;
		assert Math.floor(scaledTime) == scaledTime;
		assert scaledTime <= MAX_DELAY_TIME_MS && scaledTime >= 0;
		buffer.putShort((short) scaledTime);
		return buffer.array();
	}

	/**
	 * Uses NONE's code when mode is null, otherwise the code ChannelSelection.fromChannels returns
	 * for the mode narrowed to a byte; shifting left by six moves the code's low two bits into
	 * bits 6 and 7, e.g. code 2 gives 0x80.
	 */
	private byte modeByte(final S30InputSettings settings)
	{
		Byte code = ChannelSelection.NONE.getCode();
		if (settings.getMode() != null)
		{
			code = ChannelSelection.fromChannels((byte) (int) settings.getMode()).getCode();
		}
		return (byte) (code << 6);
	}

	/**
	 * Parses the string as a decimal long and stores decimalToBCD's bytes at the buffer start; a
	 * null or non-numeric string makes new Long throw NumberFormatException, more than two BCD
	 * bytes make put throw BufferOverflowException, and unused bytes stay zero.
	 */
	public byte[] bcdBytes(final S30GeneralDeviceSettings settings)
	{
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(BCD_BYTE_COUNT);
		final String stringValue = settings.getStringValue();
		buffer.put(byteStreamUtilities.decimalToBCD(new Long(stringValue)));
		return buffer.array();
	}

	/**
	 * Produces exactly the same bytes as bcdBytes for the same settings.
	 */
	public byte[] bcdBytesCopy(final S30GeneralDeviceSettings settings)
	{
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(BCD_BYTE_COUNT);
		final String stringValue = settings.getStringValue();
		buffer.put(byteStreamUtilities.decimalToBCD(new Long(stringValue)));
		return buffer.array();
	}

	/**
	 * ORs the language code with the shifted channel-selection bits into one byte, e.g. language
	 * code 1 with channel code 2 gives 0x81.
	 */
	public byte[] combinedFlagsBytes(final S30GeneralDeviceSettings settings, final S30InputSettings inputSettings)
	{
		final byte langByte = this.languageByte(settings);
		final byte topLevelByte = (byte) (langByte | this.modeByte(inputSettings));
		return new byte[]
		{ topLevelByte };
	}

	/**
	 * Both sets are turned into maps by buildGeneralDeviceSettingsMap; after the size check, only
	 * keys 0 through size-1 are read and compared with shadowCompare, and a key missing from a map
	 * reaches shadowCompare as null.
	 */
	public boolean globalSettingsMatch(final Set<S30GeneralDeviceSettings> actualSettings,
			final Set<S30GeneralDeviceSettings> originalProjectSettings)
	{

		final Map<Integer, S30GeneralDeviceSettings> origSettingsMap = S30ServerCommonUtilities
				.buildGeneralDeviceSettingsMap(originalProjectSettings);
		final Map<Integer, S30GeneralDeviceSettings> actualSettingsMap = S30ServerCommonUtilities
				.buildGeneralDeviceSettingsMap(actualSettings);

		if (actualSettingsMap.size() != origSettingsMap.size())
		{
			LOGGER.error("Global Device Settings size  mismatch. Expected size:[" + origSettingsMap.size() + "], actual size ["
					+ actualSettingsMap.size() + "]");
			return false;
		}

		for (int i = 0; i < actualSettingsMap.size(); i++)
		{

			final S30GeneralDeviceSettings origSettings = origSettingsMap.get(i);
			final S30GeneralDeviceSettings actSettings = actualSettingsMap.get(i);

			if (!S30ByteStreamUtilities.shadowCompare(origSettings, actSettings))
			{
				LOGGER.error("Mismatch for global function setting expected [" + origSettings + "] but was [" + actSettings + "]");
				return false;
			}

		}
		return true;
	}

	/**
	 * @return true if the settings match
	 */
	public boolean inputSettingsMatch(final S30InputSettings actualSettings, final S30InputSettings originalProjectSettings)
	{
		// Checks mode, then delay time, then delay time units, stopping at the first difference.
		if (actualSettings.getMode() != originalProjectSettings.getMode())
		{
			LOGGER.error("operating mode mismatch. expected [" + originalProjectSettings.getMode() + "], got ["
					+ actualSettings.getMode() + "]");
			return false;
		}

		if (!actualSettings.getDelayTime().equals(originalProjectSettings.getDelayTime()))
		{
			LOGGER.error("select input time. expected [" + originalProjectSettings.getMode() + "], got ["
					+ actualSettings.getMode() + "]");
			return false;
		}
		if (!actualSettings.getDelayTimeUnits().equals(originalProjectSettings.getDelayTimeUnits()))
		{
			LOGGER.error("select input time units. expected [" + originalProjectSettings.getMode() + "], got ["
					+ actualSettings.getMode() + "]");
			return false;
		}

		return true;
	}
}
