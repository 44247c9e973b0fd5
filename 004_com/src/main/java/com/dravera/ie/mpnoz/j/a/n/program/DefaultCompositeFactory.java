/*
 * Builds an overall program container that holds exactly one device program tree, made by
 * ProgramTreeBuilder with the DEVICE_PROG format and false as its last argument, while the SC flag
 * goes only to the container. Generation takes the hardware byte and right-hand position from the
 * table manager's associated hardware module. Parsing builds the same tree shape with both values
 * left at -1.
 */
package com.dravera.ie.mpnoz.j.a.n.program;

import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.directory2.OverallProgramContainer;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

public class DefaultCompositeFactory implements CompositeFactory {

	@Override
	public OverallProgramComposite createOverallProgramCompositeForBSGeneration(ProgramTableManager programTableManagerIn, boolean baseModuleIsTypeSC) 
	{
		OverallProgramContainer parent = new OverallProgramContainer(programTableManagerIn,baseModuleIsTypeSC);
		// Both values stay -1 when the table has no associated hardware module.
		byte connectedPosition = -1;
		byte hWbyte = -1;
		// The manager must be a DeviceProgramTable; any other type makes this cast throw
		// ClassCastException.
		HardwareModule2 ext = (((DeviceProgramTable) programTableManagerIn).getAssociatedHWModule());
		if (ext !=null) {
			connectedPosition = MBXHardwareConfiguration.toRHSModuleIndex(ext.getRelativePosition());
			hWbyte=ext.getHardwareByte();
		}
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		parent.addToSubTableList(treeBuilder.getProgramTree( programTableManagerIn, ConfigFormat.DEVICE_PROG, hWbyte, connectedPosition , false)); 
		return parent;
	}

	@Override
	public OverallProgramComposite createOverallProgramCompositeForParsing(	ProgramTableManager tm, byte[] overallBSArray, boolean baseModuleIsTypeSC) 
	{	
		OverallProgramContainer parent = new OverallProgramContainer(tm,baseModuleIsTypeSC);
		 
		// Parsing reads no hardware module, so position and hardware byte are always -1 here.
		byte connectedPosition = -1;
		byte hWbyte = -1;
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		parent.addToSubTableList(treeBuilder.getProgramTree( tm, ConfigFormat.DEVICE_PROG, hWbyte, connectedPosition, false)); 
		return parent;
	}

}
