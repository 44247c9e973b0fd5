/*
 * Produces the project-name bytes for the device stream and compares the identifying fields of two
 * projects. projectNameBytes pads the name on the right with spaces to eight characters through
 * padRight, then encodes it with a new S30Charset. projectMatch is static and uses only the shared
 * logger. It checks the project name and then the hardware version, logging and returning false at
 * the first difference.
 */
package com.dravera.ie.s30.transformation.bytegenerators;

import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.S30BytesConstants;
import com.dravera.ie.s30.transformation.bytestreamconstants.S30Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30ProjectDataBytesGenerator
{

	@Autowired
	S30BytesConstants constants;
	private static final Logger LOGGER = LoggerFactory.getLogger(S30EncoderSettingsGenerator.class);
	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;

	public S30ProjectDataBytesGenerator()
	{

	}

	/**
	 * Whether names longer than eight characters are cut depends on padRight, and the final byte
	 * count depends on how S30Charset encodes each character.
	 */
	public byte[] projectNameBytes(final String projectName)
	{
		return byteStreamUtilities.padRight(projectName, 8, ' ')
				.getBytes(new S30Charset("S30Charset", new String[] {}));
	}

	/**
	 * Null names or versions on the actual project throw NullPointerException from equals.
	 */
	public static boolean projectMatch(final S30Project actualProject, final S30Project originalProject)
	{
		// check project name
		if (!actualProject.getProjectName().equals(originalProject.getProjectName()))
		{
			LOGGER.error("projectName mismatch. Had [" + originalProject.getProjectName() + "]. got ["
					+ actualProject.getProjectName() + "]");
			return false;
		}

		// check the hardware version matches
		if (!actualProject.getHardwareVersion().equals(originalProject.getHardwareVersion()))
		{
			LOGGER.error("projectName mismatch. Had " + originalProject.getProjectName() + ". got "
					+ actualProject.getProjectName());
			return false;
		}

		return true;
	}
}
