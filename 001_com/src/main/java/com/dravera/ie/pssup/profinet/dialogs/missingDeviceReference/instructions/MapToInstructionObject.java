package com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference.instructions;

import com.dravera.ie.pssup.model.project.Unit;

/**
 * extends InstructionObject with the mapped to unit given by user 
 *
 */
public class MapToInstructionObject extends InstructionObject
{
	public Unit mappedToUnit = null;         // A Unit in project available to map the unit from TPF to

	public MapToInstructionObject (Unit tpfUnit, Unit unitToMap)
	{
		// The value 1 equals InstructionObject.MAP, so every object of this type carries the MAP
		// instruction.
		super(1, tpfUnit);  // simply put MAP

		this.mappedToUnit = unitToMap;
	}
}
