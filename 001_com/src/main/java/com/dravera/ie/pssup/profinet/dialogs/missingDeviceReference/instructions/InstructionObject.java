package com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference.instructions;

import com.dravera.ie.pssup.model.project.Unit;

/**
 * simple helper object to remember the instruction selection in the table
 *
 */
public class InstructionObject
{
	public final static int CREATE_NEW = 0;
	public final static int MAP = 1;
	public final static int EXCLUDE = 2;

	public final int instructionID;

	public Unit tpfUnit = null;         // The related Unit given in TPF file as model object
	public String tpfUnitStr = null;    // The related Unit given in TPF file as String

	public InstructionObject (int nInstructionID, Unit givenTpfUnit)
	{
		this.instructionID = nInstructionID;
		this.tpfUnit = givenTpfUnit;
		// Only a non-null Unit fills tpfUnitStr. With null, both tpfUnit and tpfUnitStr stay null.
		if (givenTpfUnit != null) {
			this.tpfUnitStr = tpfUnit.getUnitName();
		}
	}

	/**
	 * This form leaves tpfUnit null, so only the String names the TPF unit.
	 */
	public InstructionObject (int nInstructionID, String sTpfUnit)
	{
		this.instructionID = nInstructionID;
		this.tpfUnitStr = sTpfUnit;
	}
}
