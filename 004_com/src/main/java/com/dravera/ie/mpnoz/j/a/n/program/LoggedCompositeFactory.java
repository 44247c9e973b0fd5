/*
 * Builds an overall program container whose children are program trees from ProgramTreeBuilder:
 * the main program tree first, then one tree per device program, then an Ethernet configuration
 * composite last, in the same order for generation and parsing. Generation takes device programs
 * from the device program manager and logs the table managers at debug level; parsing reads device
 * entries out of the overall bytestream. Both entry points overwrite the static
 * ProgramTreeBuilder.mainTableManager before building.
 */
package com.dravera.ie.mpnoz.j.a.n.program;

import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.core.project.bytestream.ByteStreamTable;
import com.dravera.ie.mpnoz.directory2.OverallProgramContainer;
import com.dravera.ie.mpnoz.directory2.ProgramImage;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggedCompositeFactory implements CompositeFactory 
{
	private static final Logger LOG = LoggerFactory.getLogger(LoggedCompositeFactory.class);
	
	@Override
	public OverallProgramComposite createOverallProgramCompositeForBSGeneration(ProgramTableManager programTableManagerIn,  boolean baseModuleIsBaseModuleTypeSC)
	{
		// The debug message always carries the hardware byte of the base module for the table's
		// version; the actual hardware byte and version type are appended only when they are
		// non-null.
		BiConsumer<String, ProgramTableManager> actionLogDebug = (s, tm)->
		{
			String msg = s + ":" + tm.getClass().getSimpleName() + "   'nominal' hwByte:" + tm.getBaseModuleForThisTableVersion().getHardwareByte();
			if (  null != tm.getBaseModule() )
			{
				msg += "    'actual' hwByte:" + tm.getBaseModule().getHardwareByte();
			}
			if ( null != tm.getBaseModuleVersionType() )
			{
				msg += "   baseModuleVerType.baseValue:" + tm.getBaseModuleVersionType();
			}
			LOG.debug( msg );
		};			
		
		ProgramTreeBuilder.mainTableManager = programTableManagerIn.getCorrectTableManager();
		// Logged twice so the stored correct manager and the passed-in manager can be compared.
		actionLogDebug.accept( "correct", ProgramTreeBuilder.mainTableManager );
		actionLogDebug.accept( "actual ", programTableManagerIn );
		
		OverallProgramContainer parent = new OverallProgramContainer( programTableManagerIn, baseModuleIsBaseModuleTypeSC );
		
		byte connectedPosition = -1;
		// The main tree is built with the MB1 base module byte for the base module type and the
		// unconnected position ioEmptyMarker.
		byte mb1BaseModuleByte = programTableManagerIn.getmB1BaseModuleByteBasedOnBaseModuleType();
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		
		parent.addToSubTableList( treeBuilder.getProgramTree( programTableManagerIn, ConfigFormat.MAIN_PROG_FS, mb1BaseModuleByte, ProgramTableManager.ioEmptyMarker, baseModuleIsBaseModuleTypeSC ) ); 
		
		for (ProgramInterface deviceProgram: programTableManagerIn.getDeviceProgramManager().getAllDevicePrograms())
		{	
			ProgramTableManager deviceProgramTableManager = deviceProgram.getTableManager();
			
			// Every device program needs a DeviceProgramTable with an associated hardware module:
			// another table type throws ClassCastException, and a missing module throws
			// NullPointerException at getHardwareByte.
			HardwareModule2 hwModule = ((DeviceProgramTable)deviceProgramTableManager).getAssociatedHWModule();
			byte hwByte = hwModule.getHardwareByte();
			byte connectedRhsModulePosition = MBXHardwareConfiguration.toRHSModuleIndex( hwModule.getRelativePosition() );
			
			parent.addToSubTableList( treeBuilder.getProgramTree( deviceProgramTableManager, ConfigFormat.DEVICE_PROG, hwByte, connectedRhsModulePosition, baseModuleIsBaseModuleTypeSC ) ); 
		}
		
		// The Ethernet composite is added after all device trees, so its place in the child list
		// depends on the number of device programs.
		parent.addToSubTableList( treeBuilder.getOverallEthernetComposite(  programTableManagerIn, ConfigFormat.ETHERNET_CONFIG, ProgramTableManager.ioEmptyMarker ) ); 
		
		return parent;
	}

	@Override
	public OverallProgramComposite createOverallProgramCompositeForParsing( ProgramTableManager programTableManagerForBase, byte[] overallBS, boolean baseModuleIsBaseModuleTypeSC )
	{
		// Parsing stores the base manager as given, not its getCorrectTableManager() result.
		ProgramTreeBuilder.mainTableManager = programTableManagerForBase;
		
		OverallProgramContainer parent = new OverallProgramContainer( programTableManagerForBase, baseModuleIsBaseModuleTypeSC );
		byte mb1BaseModuleByteBasedOnBaseModuleType = programTableManagerForBase.getmB1BaseModuleByteBasedOnBaseModuleType();
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		parent.addToSubTableList( treeBuilder.getProgramTree( programTableManagerForBase, ConfigFormat.MAIN_PROG_FS, mb1BaseModuleByteBasedOnBaseModuleType, ProgramTableManager.ioEmptyMarker, baseModuleIsBaseModuleTypeSC ) );

		// Device trees read from the stream go between the main tree and the Ethernet composite,
		// mirroring the generation order.
		List<ProgramImage> subProgramTreeList = getDefaultProgramTreeCompositeList( overallBS, parent);  
		parent.addSubTableListToList( subProgramTreeList );
		
		parent.addToSubTableList( treeBuilder.getOverallEthernetComposite( programTableManagerForBase, ConfigFormat.ETHERNET_CONFIG, ProgramTableManager.ioEmptyMarker ) );
		
		return parent;
	}

	private void getHardwareModuleVersionForPosition( byte[] overallDefaultProgramBS_IN, int version)
	{
	}

	/**
	 * The count byte sits at the format signature length + 4 + the time stamp length + 1. With a
	 * 4-byte signature and a 2-byte time stamp, that is 4 + 4 + 2 + 1 = 11. Each entry is 8 bytes
	 * long: from the count at S, the first position is at S+5 and the format at S+6, and the next
	 * position is at S+13.
	 */
	private List<ProgramImage> getDefaultProgramTreeCompositeList( byte[] overallDefaultProgramBS_IN, OverallProgramContainer overallParent)
	{
		List<ProgramImage> resultList = new ArrayList<>();
		
		int bytesFormatArraySize = 	OverallProgramContainer.FORMAT_SIGNATURE.length;
		int bytesTimeStampSize = 	ByteStreamTable.timeStampCheckSum.length;
		int bytesLengthField =		4;
		int bytesDeviceProgram =	1;
		
		int startingByte = bytesFormatArraySize + bytesLengthField + bytesTimeStampSize;
		startingByte += bytesDeviceProgram;
		byte moduleCountOverall = overallDefaultProgramBS_IN[ startingByte ];
		
		int bytesHwModuleSize = 1;
		
		int bytesModuleCount = 4;
		
		ProgramTableManager programTableManager = null;
		byte positionOfHardwareModule;
		byte programTreeFormatId;
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		
		// The count is read as a signed byte, so a value above 127 gives a negative count and no
		// entries are read.
		for( int i = 0; i < moduleCountOverall; i++ )
		{
			startingByte += bytesModuleCount;
			startingByte += bytesHwModuleSize;
			positionOfHardwareModule = overallDefaultProgramBS_IN[ startingByte ];
			startingByte += 1;
			
			programTreeFormatId = overallDefaultProgramBS_IN[ startingByte ];
			startingByte += 2; // Skip Format Version 
			
			// Only DEVICE_PROG entries produce a tree; others are skipped, but the loop index
			// still counts them when the device stream is extracted by index.
			if(programTreeFormatId == (ConfigFormat.DEVICE_PROG.getFormatId()))
			{
				byte[] deviceBSfromOverallBS = overallParent.getToolProgramBSFromOverallBS(overallDefaultProgramBS_IN, i);
				// Byte 5 of the device stream is the program version; TableRegistry creates a new
				// table for it, and the tree gets hardware byte -1 since the entry supplies only
				// the position.
				byte db_progVersionByte = deviceBSfromOverallBS[ 5 ];
				programTableManager = TableRegistry.createTableByVersion( db_progVersionByte);
				
				resultList.add( treeBuilder.getProgramTree(  programTableManager, ConfigFormat.DEVICE_PROG, (byte)-1, positionOfHardwareModule, true ) );
			}
		}
		
		return resultList;
	}

}
