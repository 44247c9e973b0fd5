package com.dravera.ie.mpnoz.model.scan;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The scan request: a SEGMENT_32 telegram that holds the base module type asked for, or no field
 * when every type is asked for.
 */
public class DefaultModuleMessage implements ModuleMessage {

	private String _baseModuleType;

	@Override
	public void setBaseModuleType(final String baseModuleType) {
		_baseModuleType = baseModuleType;
	}

	@Override
	public byte[] createMessageData() {
		final ByteArrayOutputStream fields = new ByteArrayOutputStream();
		if (_baseModuleType != null && !_baseModuleType.isEmpty()) {
			writeField(fields, ScanProtocol.BASE_TYPE_TAG, _baseModuleType.getBytes(StandardCharsets.UTF_8));
		}
		final ByteArrayOutputStream message = new ByteArrayOutputStream();
		writeField(message, ScanProtocol.SEGMENT_32, fields.toByteArray());
		return message.toByteArray();
	}

	private static void writeField(final ByteArrayOutputStream out, final byte[] tag, final byte[] value) {
		out.write(tag, 0, tag.length);
		out.write(value.length >> 8);
		out.write(value.length);
		out.write(value, 0, value.length);
	}

}
