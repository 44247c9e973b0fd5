/*
 * Base for tables that read user defined unit streams. It splits a stream of variable-length
 * entries into one array per entry, and subclasses decode those arrays and attach them to blocks.
 */
package com.dravera.ie.mpnoz.codegen.program.motion;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;

import java.util.ArrayList;
import java.util.List;

public abstract class UserDefinedUnitsBase extends TableManagedBase {

	private static final long serialVersionUID = -5385373265006600860L;

	public UserDefinedUnitsBase(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	/**
	 * Each entry has 12 fixed bytes, a description length byte and the description, 8 fixed bytes,
	 * and then a name length byte and the name. For example, at index 0 with description length 3
	 * and name length 2: the index becomes 12+3+1 = 16, then 24, then 24+2+1 = 27, so the entry is
	 * [0,27).
	 */
	protected List<byte[]> getUserDefinedUnits(byte[] userDefinedUnitsBytestream) {
		List<byte[]> userDefinedUnits = new ArrayList<> ();
		int index = 0;
		while (index < userDefinedUnitsBytestream.length) {
			int userDefinedUnitBytestreamStart = index;

			int descriptionLengthIndex = index + 12;
			// A truncated tail ends the loop and its partial entry is dropped; the complete
			// entries before it are still returned.
			if (descriptionLengthIndex >= userDefinedUnitsBytestream.length) {
				break;
			}
			index = descriptionLengthIndex + (userDefinedUnitsBytestream[descriptionLengthIndex] & 0xFF) + 1; // add one byte for metadata
			index += 4 + 4;

			int unitNameLengthIndex = index;
			if (unitNameLengthIndex >= userDefinedUnitsBytestream.length) {
				break;
			}
			index += (userDefinedUnitsBytestream[unitNameLengthIndex] & 0xFF) + 1; // add one byte for metadata

			if (index > userDefinedUnitsBytestream.length) {
				break;
			}
			int userDefinedUnitBytestreamEnd = index;

			byte[] userDefinedUnitsBS = ByteStreamUtils.subByteStream (userDefinedUnitsBytestream, userDefinedUnitBytestreamStart,
					userDefinedUnitBytestreamEnd);
			userDefinedUnits.add (userDefinedUnitsBS);
		}

		return userDefinedUnits;
	}
}
