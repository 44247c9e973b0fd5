/*
 * Decodes a little-endian byte section of encoder settings into an S30EncoderSettings object.
 * parseSettings wraps the bytes, then reads each field at the offset that bytestreamProperties
 * returns for that field name. It turns raw codes into descriptions or boolean flags, and scaled
 * integers into decimal values. No state is kept between calls, and both injected collaborators
 * must be set before parseSettings runs.
 */
package com.dravera.ie.s30.transformation.byteparsers;

import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.AbDirection;
import com.dravera.ie.s30.transformation.bytestreamconstants.EncoderType;
import com.dravera.ie.s30.transformation.bytestreamconstants.StrackMode;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Transform the byte C&C section into UI-readable data structures for the encoder settings section
 *
 */
@Component
public class S30EncoderSettingsParser {

	@Autowired
	S30BytestreamProperties bytestreamProperties;

	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;

	public S30EncoderSettings parseSettings(byte[] settingsBytes) {

		// Writing and parsing fields to byte arrays.
		ByteBuffer settingsBuffer = byteStreamUtilities.wrapByteBufferLE(settingsBytes);

		// The encoder byte is looked up through EncoderType, and its description text, not the raw
		// code, is what the settings object is built with.
		String encoderTypeUnsigned = EncoderType.fromCode(settingsBuffer.get(
				bytestreamProperties.getAddress("u8PARA_ENCODER")))
				.getDescription();

		S30EncoderSettings encoderSettings = new S30EncoderSettings(encoderTypeUnsigned);
		// The voltage limits are stored in tenths, so a raw value of 245 becomes 24.5.
		encoderSettings.setSTrackUMax(settingsBuffer.getShort(bytestreamProperties.getAddress("u16PARA_S_UMAX")) / 10.0);
		encoderSettings.setSTrackUMin(settingsBuffer.getShort(bytestreamProperties.getAddress("u16PARA_S_UMIN")) / 10.0);

		int u32PARA_FAB_FZ = settingsBuffer.getInt(bytestreamProperties.getAddress("u32PARA_FAB_FZ"));

		// The ratio is stored in ten-thousandths: after convertToUnsigned, a raw 25000 gives 2.5.
		encoderSettings.setEncoderABtoZFrequencyRatio(byteStreamUtilities.convertToUnsigned(u32PARA_FAB_FZ) / 10000.0);

		short u16PARA_AB_GEBER_FMAX = settingsBuffer.getShort(bytestreamProperties.getAddress("u16PARA_AB_GEBER_FMAX"));
		encoderSettings.setEncoderABMaxFrequency(byteStreamUtilities.getFrequencyFromShort(u16PARA_AB_GEBER_FMAX).doubleValue());
		// Only the unit label is set here; the frequency value above comes from
		// getFrequencyFromShort.
		encoderSettings.setEncoderABMaxFrequencyUnits("mHz");

		short u16PARA_Z_GEBER_FMAX = settingsBuffer.getShort(bytestreamProperties.getAddress("u16PARA_Z_GEBER_FMAX"));
		encoderSettings.setEncoderZMaxFrequency((double) byteStreamUtilities.getFrequencyFromShort(u16PARA_Z_GEBER_FMAX).floatValue());
		encoderSettings.setEncoderZMaxFrequencyUnits("mHz");

		// Only the enabled flag is kept from the S-track mode code.
		encoderSettings.setSTrackEnabled(StrackMode.fromCode(settingsBuffer.get(
				bytestreamProperties.getAddress("u8PARA_TRACK_S"))).isEnabled());

		encoderSettings.setEncoderABDirectionInverted(AbDirection.fromCode(settingsBuffer.get(
				bytestreamProperties.getAddress("u8PARA_DIRECTION"))).isInverted());

		return encoderSettings;
	}
}
