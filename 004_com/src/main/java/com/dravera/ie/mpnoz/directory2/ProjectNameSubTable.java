package com.dravera.ie.mpnoz.directory2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

/**
 * Layout: a 4-byte big-endian length that excludes itself, then a tag, a two-byte length and the
 * text for the project name. Outside device programs, the same follows for the base module name.
 */
public class ProjectNameSubTable extends SubTable
{
	private static final long serialVersionUID = -113999343683760403L;

	private static final int PROJECT_NAME_TAG = 0x01;
	private static final int BASE_MODULE_NAME_TAG = 0x02;

	public ProjectNameSubTable(ProgramTableManager tableMgr)
	{
		super(tableMgr);
	}

	/**
	 * Nothing to parse for this sub table
	 */
	@Override
	public void parseOverallSubTableBS(byte[] toolProgramTreeBS)
	{
	}

	/**
	 * Dummy sub program in order to store the name of the program
	 */
	@Override
	public byte[] generateOverallSubTableBS()
	{
		ByteArrayOutputStream projectNameSubProgramBAOS = new ByteArrayOutputStream();

		// Placeholder for the length field, filled in at the end
		projectNameSubProgramBAOS.write(FOUR_ZERO_BYTES, 0, FOUR_ZERO_BYTES.length);

		// Write project name tag
		byte[] projectNameBS = ByteStreamUtils.shortToBytes(PROJECT_NAME_TAG);
		projectNameSubProgramBAOS.write(projectNameBS, 0, projectNameBS.length);

		String projectName = _tableMgr.getShortProjectName();
		byte[] projectNameContent = _tableMgr.getTextConverter().convertStringToBytes(projectName);

		// The length counts converted bytes, not characters.
		byte[] stringLengthBS = ByteStreamUtils.shortToBytes(projectNameContent.length);
		projectNameSubProgramBAOS.write(stringLengthBS, 0, stringLengthBS.length);
		projectNameSubProgramBAOS.write(projectNameContent, 0, projectNameContent.length);

		// Write name of base module, only if this is not a device program
		if (!_tableMgr.isDeviceProgram())
		{
			// Write base module name tag
			byte[] baseModuleNameBS = ByteStreamUtils.shortToBytes(BASE_MODULE_NAME_TAG);
			projectNameSubProgramBAOS.write(baseModuleNameBS, 0, baseModuleNameBS.length);

			// Write base module name content
			String baseModuleName = _tableMgr.getBaseModuleName();
			byte[] baseModuleNameContent = _tableMgr.getTextConverter().convertStringToBytes(baseModuleName);

			byte[] baseModuleStringLengthBS = ByteStreamUtils.shortToBytes(baseModuleNameContent.length);
			projectNameSubProgramBAOS.write(baseModuleStringLengthBS, 0, baseModuleStringLengthBS.length);
			projectNameSubProgramBAOS.write(baseModuleNameContent, 0, baseModuleNameContent.length);
		}

		// Example: a 5-byte name in a device program gives 13 bytes with a stored length of 9.
		byte[] projectNameBSArray = projectNameSubProgramBAOS.toByteArray();

		// Set the total length of the project name sub program
		byte[] projectNameLengthBS = ByteStreamUtils
				.intToBytesBigEndian(projectNameBSArray.length - FOUR_ZERO_BYTES.length);
		int index = 0;
		for (byte b : projectNameLengthBS)
		{
			// Overwrites the four placeholder bytes at the front.
			projectNameBSArray[index++] = b;
		}
		return projectNameBSArray;
	}

}
