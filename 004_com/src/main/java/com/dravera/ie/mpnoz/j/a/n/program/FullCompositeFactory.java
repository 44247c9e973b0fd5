/*
 * Builds the tree of table objects that describes a whole program image, once for producing a byte
 * stream and once for reading one back. Both public entry points set the static
 * ProgramTreeBuilder.mainTableManager, add the same six top-level tables, a run of right-hand
 * module tables and a CRC table, and finish with a FirmwareDirectory holding one ToolDirectory per
 * program. Each ToolDirectory built here is filled by getProgramToolComposite with eight child
 * composites in a fixed order, which the index constants mirror. The generation path takes device
 * programs from the device program manager, while the parsing path finds them by reading entries
 * out of the supplied byte stream. The smart motion monitor bytes are stored in a field by the
 * generation path and read when the hardware data composite is built, so calls on one instance
 * share that state.
 */
package com.dravera.ie.mpnoz.j.a.n.program;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.j.a.n.directory.FirmwareDirectory;
import com.dravera.ie.mpnoz.j.a.n.directory.ToolDirectory;
import com.dravera.ie.mpnoz.subtable.BlockPositionSubTable;
import com.dravera.ie.mpnoz.subtable.ConnectionPointSubTable;
import com.dravera.ie.mpnoz.subtable.DiagPointBlockDataSubTable;
import com.dravera.ie.mpnoz.subtable.DiagPointBlockPositionSubTable;
import com.dravera.ie.mpnoz.subtable.DiagPointBlockTableSubTable;
import com.dravera.ie.mpnoz.subtable.LoopIdAndPositionSubTable;
import com.dravera.ie.mpnoz.subtable.PowerSupplyBlockSubTable;
import com.dravera.ie.mpnoz.subtable.RLoBlockSubTable;
import com.dravera.ie.mpnoz.subtable.StandardInputSubTable;
import com.dravera.ie.mpnoz.subtable.UserDefinedBlockNameSubTable;
import com.dravera.ie.mpnoz.subtable.UserDefinedBlockTemplateSubTable;
import com.dravera.ie.mpnoz.table.subtable.BlockInstanceSubTable;
import com.dravera.ie.mpnoz.table.subtable.ChoiceSubTable;
import com.dravera.ie.mpnoz.table.subtable.CompositeSubTable;
import com.dravera.ie.mpnoz.table.subtable.DiagnosticWordSubTable;
import com.dravera.ie.mpnoz.table.subtable.PrioritySubTable;
import com.dravera.ie.mpnoz.table.subtable.ResponsibilitySubTable;
import com.dravera.ie.mpnoz.table.subtable.ScopeSubTable;
import com.dravera.ie.mpnoz.table.subtable.SystemInfoSubTable;
import com.dravera.ie.mpnoz.table.subtable.UserMessageSubTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.ExtendedVirtualIOTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.HeaderLengthTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.LhsModuleVersioningTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.RhsModuleVersioningTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.SmartMotionMonitorConfigTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.UserDefinedUnitsTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroConnectorBlocksTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroDiagBitBlockTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroHeaderTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroPropertiesTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroRealBlockPositionTable;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedBuild;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedDate;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedVersionAndBuild;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.page.Page;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.page.PageComment;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.page.PageHeader;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.FirstSavedDate;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.FirstSavedVersionAndBuild;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.Language2;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.Password;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ProgramComment;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ProgramInfo;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ProgramInfoHeader;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ReadWriteProtection;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.BlockEquipIdAndLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusOutputTextSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.HardwareModuleSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IOUserTextSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.LHSChildModulesSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.LHSModulesSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.ModuleEquipmentSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SubTableContainer;
import com.dravera.ie.mpnoz.j.a.n.overalltable.ClockConfigTable;
import com.dravera.ie.mpnoz.j.a.n.overalltable.CrcSubTable;
import com.dravera.ie.mpnoz.j.a.n.overalltable.FieldbusConfigTable;
import com.dravera.ie.mpnoz.j.a.n.overalltable.HardwareSubTable;
import com.dravera.ie.mpnoz.j.a.n.overalltable.HeaderSubTable;
import com.dravera.ie.mpnoz.j.a.n.overalltable.OverallToolProgramTable;
import com.dravera.ie.mpnoz.j.a.n.program.tool.ToolCompositeBuilder;
import com.dravera.ie.mpnoz.j.a.n.subtables.BlockSubTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.HardwareModuleConfigTable;
import com.dravera.ie.mpnoz.core.project.table.subtables.connector.right.RightHandModuleTable;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.ArrayList;
import java.util.List;

public class FullCompositeFactory implements CompositeFactory {

	/**
	 * Holds the smart motion monitor configuration bytes that getHardwareDataComposite hands to
	 * SmartMotionMonitorConfigTable. Only createOverallProgramCompositeForBSGeneration resets and
	 * fills it. The parsing path leaves it as the last generation call set it, or as empty bytes
	 * on a fresh instance.
	 */
	private byte[] _smartMotionMonitorConfigBS = ByteStreamUtils.EMPTY_BYTES;
	
	/**
	 * These are the positions of the child composites inside each ToolDirectory, in the order
	 * getProgramToolComposite adds them. Block info comes first at index 0 and non-CRC data comes
	 * last at index 7.
	 */
	public static final int BLOCK_INFO_INDEX = 0; 
	public static final int MACRO_DATA_INDEX = 1;		
	public static final int USER_TEXT_DATA_INDEX = 2;		
	public static final int DIAGNOSTIC_DATA_INDEX = 3;		
	public static final int PROGRAM_DATA_INDEX = 4;
	public static final int PAGE_DATA_INDEX = 5;		
	public static final int HARDWARE_DATA_INDEX = 6;		
	public static final int NON_CRC_DATA_INDEX = 7;
	
	@Override
	public OverallProgramComposite createOverallProgramCompositeForBSGeneration(ProgramTableManager programTableManagerIn, boolean baseModuleIsTypeSC) 
	{	
		// Publishes the manager through a static field of ProgramTreeBuilder, so every builder in
		// the process sees it and the most recent caller wins. This path stores the result of
		// getCorrectTableManager, not the argument itself.
		ProgramTreeBuilder.mainTableManager = programTableManagerIn.getCorrectTableManager();
		
		// The reset comes before the lookup so that a null smart program manager yields empty
		// bytes instead of the previous call's configuration.
		_smartMotionMonitorConfigBS  = ByteStreamUtils.EMPTY_BYTES;
		UserDefinedUnitsSource smartMonitorConfigMgr = programTableManagerIn.getSmartProgramMgr();
		if (null != smartMonitorConfigMgr)
		{
			_smartMotionMonitorConfigBS = smartMonitorConfigMgr.getMB0SmartProgramConfigBS(); 
		}
		
		// The children are the six fixed tables, then the right-hand module tables, then the CRC
		// table, then the firmware directory, in that order.
		OverallToolProgramTable parent = new OverallToolProgramTable(programTableManagerIn);
		parent.addToSubTableList(new HeaderSubTable(programTableManagerIn));
		parent.addToSubTableList(new BlockSubTable(programTableManagerIn));
		parent.addToSubTableList(new HardwareSubTable(programTableManagerIn));
		parent.addToSubTableList(new ClockConfigTable(programTableManagerIn));
		parent.addToSubTableList(new FieldbusConfigTable(programTableManagerIn));
		parent.addToSubTableList(new HardwareModuleConfigTable(programTableManagerIn));
		// The bound is inclusive, so a last index of 2 adds tables for modules 0, 1 and 2. The
		// counter is a byte to match the module-number argument of RightHandModuleTable.
		for( byte rhsModuleNumber = 0; rhsModuleNumber <= programTableManagerIn.getHardwareModuleManager().getLastIndexForAllRHSModules(); rhsModuleNumber++ )
		{
			parent.addToSubTableList(new RightHandModuleTable(programTableManagerIn, rhsModuleNumber, true));
		}
		parent.addToSubTableList(new CrcSubTable(programTableManagerIn));
		// The firmware directory is always the last child, after the CRC table.
		parent.addToSubTableList(createOverallToolCompositeForBSGeneration(programTableManagerIn,baseModuleIsTypeSC)); 
		return parent;
	}

	
	/**
	 * Groups the main program's ToolDirectory, built by this factory, with one ToolDirectory per
	 * device program, built by ToolCompositeBuilder, in the order getAllDevicePrograms returns
	 * them.
	 */
	private FirmwareDirectory createOverallToolCompositeForBSGeneration(ProgramTableManager mainTableManager, boolean baseModuleIsBaseModuleTypeSC)
	{
		FirmwareDirectory parent = new FirmwareDirectory(mainTableManager); 
		// The main program has no connected module, so it uses the ioEmptyMarker position and the
		// MAIN_PROG_FS format id.
		ToolDirectory subTable = getProgramToolComposite( mainTableManager, ProgramTableManager.ioEmptyMarker, ConfigFormat.MAIN_PROG_FS, baseModuleIsBaseModuleTypeSC ); 
		parent.addToSubTableList(subTable);

		for (ProgramInterface deviceProgram: mainTableManager.getDeviceProgramManager().getAllDevicePrograms()) 
		{	
			ProgramTableManager deviceTableManager = deviceProgram.getTableManager();
			
			// The cast requires each device program's table manager to be a DeviceProgramTable, or
			// a ClassCastException is thrown. The hardware module position is converted to a
			// right-hand module index, which becomes the connected position of that program's
			// ToolDirectory.
			byte associatedRhsModulePosition = MBXHardwareConfiguration.toRHSModuleIndex( ((DeviceProgramTable)deviceTableManager).getAssociatedHWModulePosition() );
			ToolCompositeBuilder toolCompositeBuilder = new ToolCompositeBuilder( deviceTableManager );  
			ToolDirectory toolDirectory = toolCompositeBuilder.getProgramToolComposite( deviceTableManager, associatedRhsModulePosition, ConfigFormat.DEVICE_PROG, baseModuleIsBaseModuleTypeSC );
			parent.addToSubTableList( toolDirectory ); 
		}
		
		return parent; 
	}
	
	@Override
	public OverallProgramComposite createOverallProgramCompositeForParsing(ProgramTableManager tm, byte[] overallBSItemIn, boolean baseModuleIsTypeSC) 
	{
		// Unlike the generation path, this stores tm itself rather than the result of its
		// getCorrectTableManager.
		ProgramTreeBuilder.mainTableManager=tm;
		OverallToolProgramTable parent = new OverallToolProgramTable(tm); 
		FirmwareDirectory tcParent;
		parent.addToSubTableList(new HeaderSubTable(tm));	
		parent.addToSubTableList(new BlockSubTable(tm));	
		parent.addToSubTableList(new HardwareSubTable(tm));
		parent.addToSubTableList(new ClockConfigTable(tm));
		parent.addToSubTableList(new FieldbusConfigTable(tm));
		parent.addToSubTableList(new HardwareModuleConfigTable(tm));
	
			// Always adds exactly eight right-hand module tables, indices 0 to 7, without
			// consulting the hardware module manager.
			for( byte rhsModuleNumber = 0; rhsModuleNumber <= 7; rhsModuleNumber++ )
		{	
			parent.addToSubTableList(new RightHandModuleTable(tm, rhsModuleNumber, true));
		}
		parent.addToSubTableList(new CrcSubTable(tm));	
		// Passes the caller's SC flag through.
		tcParent=createOverallToolCompositeForParsing(tm,baseModuleIsTypeSC, overallBSItemIn);
		parent.addToSubTableList(tcParent);	
		
		return parent;
	}
	
	/**
	 * Builds the main program's ToolDirectory, then appends directories for the device programs
	 * recorded in overallBSArray, but only when tm is not itself a device program.
	 */
	private FirmwareDirectory createOverallToolCompositeForParsing(	ProgramTableManager tm, boolean baseModuleIsTypeSC, byte[] overallBSArray)
	{
		List<ToolDirectory>tcParentList;
		FirmwareDirectory tcParent = new FirmwareDirectory(tm);
		ToolDirectory subTable = getProgramToolComposite( tm, ProgramTableManager.ioEmptyMarker, ConfigFormat.MAIN_PROG_FS, baseModuleIsTypeSC ); 
		tcParent.addToSubTableList(subTable);	
		// For a device program's table manager, the firmware directory holds only its own
		// ToolDirectory and the byte stream is not scanned.
		if(!tm.isDeviceProgram()) {
			tcParentList=getDefaultProgramTreeCompositeList(tm, overallBSArray, baseModuleIsTypeSC); 
			tcParent.addSubTableListToList( tcParentList );
		}
		
		return tcParent;
	}

	/**
	 * Scans the device program entries in the overall byte stream and builds a ToolDirectory only
	 * for entries whose format id equals DEVICE_PROG; entries with other ids are skipped. The
	 * count is read as a signed byte, so a count of zero, or of 0x80 and above, returns an empty
	 * list.
	 */
	private List<ToolDirectory> getDefaultProgramTreeCompositeList(
			ProgramTableManager programTableManager,
			byte[] overallBS, boolean baseModuleIsBaseModuleTypeSC)
	{
		OverallToolProgramTable table = new OverallToolProgramTable(programTableManager);
		// This table object serves only to locate offsets in the stream and is never added to a
		// tree.
		int location = table.getOverallToolProgramTreeLocation(overallBS);
		int deviceProgramLengthBytes = 4; 
		// Skips the tool tree's file format header and a 4-byte length field to land on the entry
		// count byte.
		int byteStreamLocation = location + table.getFileFormatLength() + deviceProgramLengthBytes;
		int formatLength = 1;  
		byte[] tableTool=null;
		byte tableVersion;
		byte subTableHWData = overallBS[byteStreamLocation];
		int positionLength = 1;
		List<ToolDirectory> parentTreefromListOfComposite = new ArrayList<>(); 
		// Each iteration moves a fixed 6 bytes. With the count byte at offset c, entry i's
		// position byte is read at c + 5 + 6i and its format id at c + 6 + 6i, so entry 1 uses
		// offsets c + 11 and c + 12.
		for(int index = 0; index < subTableHWData; index++)
		{			
			byteStreamLocation+= deviceProgramLengthBytes + formatLength;
			byte connectedPosition = overallBS[byteStreamLocation]; 
			byteStreamLocation+= positionLength;
			byte programTreeFormatId = overallBS[byteStreamLocation];
			if (programTreeFormatId == ConfigFormat.DEVICE_PROG.getFormatId())					
			{
				// The loop index counts every entry, including skipped ones, so it picks the tool
				// program bytes of the same entry whose header was just read.
				tableTool=table.getToolProgramBSFromOverallBS( overallBS, index);
				// Byte 5 of the extracted tool program stream is taken as the table version.
				// TableRegistry creates a fresh DeviceProgramTable of that version for the builder
				// instead of reusing programTableManager.
				tableVersion = tableTool[5];
				DeviceProgramTable programTableManager2 = TableRegistry.createTableByVersion(tableVersion);
				ToolCompositeBuilder treeBuilder = new ToolCompositeBuilder(programTableManager2);
				ToolDirectory  parentTreeTool = treeBuilder.getProgramToolComposite(programTableManager2, connectedPosition, ConfigFormat.DEVICE_PROG, baseModuleIsBaseModuleTypeSC);
				parentTreefromListOfComposite.add(parentTreeTool);
			}
		}
		return parentTreefromListOfComposite;
	}

	/**
	 * Adds the eight composites in the order the index constants name, so reordering these adds
	 * shifts every later index. The SC flag only reaches the diagnostic data composite.
	 */
	private ToolDirectory getProgramToolComposite(ProgramTableManager tm, byte connectedPosition, ConfigFormat configFormat, boolean baseModuleIsBaseModuleTypeSC)
	{
		//Create and return the Tool Composite for the tool tree being supplied...
		ToolDirectory parent = new ToolDirectory(tm, connectedPosition, configFormat.getFormatId());
		
		parent.addToSubTableList(getBlockInfoComposite(tm));
		
		parent.addToSubTableList(getMacroComposite(tm));
		
		parent.addToSubTableList(getToolUserTextComposite(tm));
		
		parent.addToSubTableList(getDiagnosticDataComposite( tm, baseModuleIsBaseModuleTypeSC ));
		
		parent.addToSubTableList(getProgramDataComposite(tm));
		
		parent.addToSubTableList(getPageDataComposite(tm));

		parent.addToSubTableList(getHardwareDataComposite(tm)); 
		
		parent.addToSubTableList(getNonCRCDataComposite(tm));
		 
		return parent;
	}
	
	/**
	 * The container type is the subtable-package HeaderSubTable, written fully qualified because
	 * the overall-table HeaderSubTable is the one imported. It receives eleven block-related
	 * subtables in a fixed order.
	 */
	private com.dravera.ie.mpnoz.subtable.HeaderSubTable getBlockInfoComposite(ProgramTableManager tm)
	{
		//Create and return the 'Block Info' composite...
		com.dravera.ie.mpnoz.subtable.HeaderSubTable parent = new com.dravera.ie.mpnoz.subtable.HeaderSubTable(tm);
		
		parent.addToSubTableList(new BlockPositionSubTable(tm));
		
		parent.addToSubTableList(new ConnectionPointSubTable(tm));
		
		parent.addToSubTableList(new UserDefinedBlockTemplateSubTable(tm));
		
		parent.addToSubTableList(new UserDefinedBlockNameSubTable(tm));
		
		parent.addToSubTableList(new PowerSupplyBlockSubTable(tm));
		
		parent.addToSubTableList(new RLoBlockSubTable(tm));

		parent.addToSubTableList(new DiagPointBlockTableSubTable(tm));
		
		parent.addToSubTableList(new DiagPointBlockPositionSubTable(tm));
		
		parent.addToSubTableList(new DiagPointBlockDataSubTable(tm));
		
		parent.addToSubTableList(new LoopIdAndPositionSubTable(tm));
		
		parent.addToSubTableList(new StandardInputSubTable(tm));
		
		return parent;
	}
	
	
	/**
	 * Puts four macro subtables under a MacroHeaderTable, in the order connector blocks, diag bit
	 * blocks, properties and real block positions.
	 */
	private MacroHeaderTable getMacroComposite(ProgramTableManager tm)
	{
		//Create and return the 'Macro' composite...
		MacroHeaderTable parent = new MacroHeaderTable(tm);
		
		parent.addToSubTableList(new MacroConnectorBlocksTable(tm));
		
		parent.addToSubTableList(new MacroDiagBitBlockTable(tm));
		
		parent.addToSubTableList(new MacroPropertiesTable(tm));
		
		parent.addToSubTableList(new MacroRealBlockPositionTable(tm));
		
		return parent;
	}
	
	/**
	 * Seven subtables are always added. FieldbusEquipIdSubTable becomes an eighth only when the
	 * version reported through getCorrectTableManager, not through tm directly, is at least 105; a
	 * version of 104 leaves seven children.
	 */
	private SubTableContainer getToolUserTextComposite(ProgramTableManager tm)
	{
		//Create and return the 'User Text' composite...
		SubTableContainer parent = new SubTableContainer(tm);
		
		parent.addToSubTableList(new HardwareModuleSubTable(tm));
		
		parent.addToSubTableList(new LHSModulesSubTable(tm));
		
		parent.addToSubTableList(new ModuleEquipmentSubTable(tm));
		
		parent.addToSubTableList(new LHSChildModulesSubTable(tm));
		
		parent.addToSubTableList(new BlockEquipIdAndLocDesc(tm));
		
		parent.addToSubTableList(new IOUserTextSubTable(tm)); 
		
		parent.addToSubTableList(new FieldbusOutputTextSubTable(tm));
		// The FieldbusEquipIdSubTable is only added from base module version 105 on.
		if((tm.getCorrectTableManager().getBaseModuleVersionForThisTable() >= 105)) {
			parent.addToSubTableList(new FieldbusEquipIdSubTable(tm));
		}
		
		return parent;
	}
	
	/**
	 * The SC flag goes to five of the eight subtables: diagnostic word, scope, responsibility,
	 * priority and choice. Block instance, system info and user message take only the table
	 * manager.
	 */
	private CompositeSubTable getDiagnosticDataComposite(ProgramTableManager tm, boolean baseModuleIsBaseModuleTypeSC)
	{
		//Create and return the 'Diagnostic Data' composite...
		CompositeSubTable parent = new CompositeSubTable(tm);
		
		parent.addToSubTableList(new DiagnosticWordSubTable(tm, baseModuleIsBaseModuleTypeSC));
		
		parent.addToSubTableList(new ScopeSubTable(tm, baseModuleIsBaseModuleTypeSC));
		
		parent.addToSubTableList(new ResponsibilitySubTable(tm, baseModuleIsBaseModuleTypeSC));
		
		parent.addToSubTableList(new PrioritySubTable(tm, baseModuleIsBaseModuleTypeSC));
		
		parent.addToSubTableList(new BlockInstanceSubTable(tm));
		
		parent.addToSubTableList(new SystemInfoSubTable(tm));
		
		parent.addToSubTableList(new ChoiceSubTable(tm, baseModuleIsBaseModuleTypeSC));
		
		parent.addToSubTableList(new UserMessageSubTable(tm));
		
		return parent;
	}
	
	/**
	 * Adds seven program-level subtables in a fixed order, from password through program comment.
	 */
	private ProgramInfoHeader getProgramDataComposite(ProgramTableManager tm)
	{
		//Create and return the 'Program Data' composite...
		ProgramInfoHeader parent = new ProgramInfoHeader( tm );
		
		parent.addToSubTableList(new Password(tm));
		
		parent.addToSubTableList(new Language2( tm ));
		
		parent.addToSubTableList(new FirstSavedDate(tm));
		
		parent.addToSubTableList(new FirstSavedVersionAndBuild(tm));
		
		parent.addToSubTableList(new ReadWriteProtection(tm));
		
		parent.addToSubTableList(new ProgramInfo(tm));
		
		parent.addToSubTableList(new ProgramComment(tm));
		
		return parent;
	}
	
	/**
	 * Page data holds two children: the page table, then the page comment table.
	 */
	private PageHeader getPageDataComposite(ProgramTableManager tm)
	{
		//Create and return the 'Page Data' composite...
		PageHeader parent = new PageHeader(tm);
		
		parent.addToSubTableList(new Page(tm));
		
		parent.addToSubTableList(new PageComment(tm));
		
		return parent;
	}
	
	/**
	 * Five hardware tables in a fixed order. Only the smart motion monitor table receives extra
	 * input beyond the table manager.
	 */
	private HeaderLengthTable getHardwareDataComposite(ProgramTableManager tm)
	{
		//Create and return the 'Hardware Data' composite...
		HeaderLengthTable parent = new HeaderLengthTable(tm);
		
		parent.addToSubTableList(new RhsModuleVersioningTable(tm));
		
		parent.addToSubTableList(new LhsModuleVersioningTable(tm));			
		
		parent.addToSubTableList(new ExtendedVirtualIOTable(tm));		
		
		// Receives the array the field refers to at call time. During parsing, that is whatever
		// the last generation call stored, or empty bytes.
		parent.addToSubTableList(new SmartMotionMonitorConfigTable(tm, _smartMotionMonitorConfigBS));		
		
		parent.addToSubTableList(new UserDefinedUnitsTable(tm));
		
		return parent;
	}
	
	/**
	 * Builds the last composite, at NON_CRC_DATA_INDEX, with the last-saved date and the
	 * last-saved version and build under a LastSavedBuild parent.
	 */
	private LastSavedBuild getNonCRCDataComposite(ProgramTableManager tm)
	{
		//Create and return the 'No CRC Data' composite...
		LastSavedBuild parent = new LastSavedBuild(tm);
		
		parent.addToSubTableList(new LastSavedDate(tm));
		
		parent.addToSubTableList(new LastSavedVersionAndBuild(tm));
		
		return parent;
	}
}
