package com.dravera.ie.s30.transformation.bytestreamconstants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.springframework.stereotype.Component;

/**
 * Constants shared by the byte generators and parsers.
 */
@Component
public class S30BytesConstants {

	/**
	 * Code of a function slot with no function configured: a zero frequency, which reads back as
	 * itself.
	 */
	public static final int NO_FUNCTION_CONFIGURED_VALUE = 0;

	/** Charset of the single-byte characters written to the device. */
	public static final Charset ISO_8859_ENCODING = StandardCharsets.ISO_8859_1;
}
