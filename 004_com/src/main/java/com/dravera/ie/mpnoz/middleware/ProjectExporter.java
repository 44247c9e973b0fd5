/*
 * Turns a program table manager and the current hardware configuration into lists of key=value
 * strings, each ended with the <KEY_END> marker. getExportDataLists first appends seven lists for
 * the main program: CRC, hardware equipment ids, IO user texts, block positions, project details,
 * pages and connection points. It then appends four lists per device program, whose keys carry a
 * DEV_PROG_<equipment id>_ prefix. Every string is assembled in one static StringBuilder that is
 * emptied before each use. The hardware key counter is reset at the start of each main program
 * export, so one export must finish before another starts.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectedBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.HardwarePositioned;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * Class used to build the project export data as key/value strings
 */
public class ProjectExporter implements ProjectKeys
{
	/**
	 * Every string built in this class goes through this builder. Each chain starts from
	 * resetSharedBuilder or delete(0, length) and ends in toString, which copies the text out
	 * before the next reset overwrites it.
	 */
	protected final static StringBuilder sharedBuilder = new StringBuilder();
	
	/**
	 * Running index for the HARDWARE_MODULE_<n> keys. addHardwareEquipIDToList increments it once
	 * per key written, and addMainProgramExportData sets it to 0 first.
	 */
	private int _moduleCounter;	
	
	private static ProjectExporter instance = null;

	/**
	 * Creates the single exporter on the first call. Later calls return the same object and so
	 * share its module counter.
	 */
	public static ProjectExporter getInstance() {

		if(instance == null){

			instance = new ProjectExporter();
		}
		return instance;
	}
		
	/**
	 * Constructor for this class
	 */
	private ProjectExporter()
	{

	}

	/**
	 * Build data to be exported. This data is returned as a list of string lists
	 * 
	 * @param projectTableManager - ProgramTableManager containing all data the user has entered
	 * @return the main program data lists followed by the data lists of each device program
	 */
	public List<List<String>> getExportDataLists(ProgramTableManager projectTableManager)
	{
		List<List<String>> exportDataLists = new ArrayList<List<String>>();		
		
		// The main program's seven lists always come first in the result, followed by each device
		// program's four lists.
		addMainProgramExportData(projectTableManager, exportDataLists);
		addDeviceProgramsExportData(projectTableManager, exportDataLists);
		
		return exportDataLists;
	}
	
	/**
	 * Builds the seven main program lists but adds them to exportDataLists only at the end, in the
	 * order CRC, hardware ids, IO texts, blocks, project details, pages, connection points. An
	 * exception part-way therefore leaves exportDataLists unchanged by this method.
	 */
	private void addMainProgramExportData(ProgramTableManager projectTableManager, List<List<String>> exportDataLists)
	{
		List<String> cpuList = new ArrayList<String>();
		List<String> ioUserStrings = new ArrayList<String>();
		List<String> blockList = new ArrayList<String>();
		List<String> projectDetailsList = new ArrayList<String>();
		List<String> pageDetailsList = new ArrayList<String>();
		List<String> connectorPointList = new ArrayList<String>();	
		
		List<String> crcList = new ArrayList<String>();
		
		// Produces the single CRC entry; for example, an export CRC of 42 gives "CRC=42<KEY_END>".
		String crcStr = resetSharedBuilder().append("CRC").append('=').append(new Integer(projectTableManager.getExportCRC())).append("<KEY_END>").toString();
		crcList.add(crcStr);		

		// add CPU equipment IDs
		HardwareConfigurationDlgController dataManager = new HardwareConfigurationDlgController(true);
		// The hardware data comes from this new controller's interface, not from
		// projectTableManager.
		HardwareConfiguration hwConfiguration = dataManager.getHWInterface();
		
		List<String> moduleWithIOUserDataList = new ArrayList<String>();		
		// Reset here so the numbering restarts at HARDWARE_MODULE_0 on every export from this
		// shared instance.
		_moduleCounter = 0;
		for(HardwareModule2 module : hwConfiguration.getHardwareInfo())
		{
			// Each top-level module adds its own and its descendants' equipment ids to cpuList,
			// and its export IO id list is gathered for the loop below.
			addHardwareEquipIDToList(module, cpuList);
			List<String> moduleIOList = module.getExportUserTextIOList();
			moduleWithIOUserDataList.addAll(moduleIOList);
		}
		
		// add CPU IO user text. Iterate over each HW module and pick out the relevant data
		for(String ioID : moduleWithIOUserDataList)
		{
			// Maps the IO id back to its owning equipment id and module. IOs for which no module
			// is found produce no entries.
			String cpuEquipID = hwConfiguration.getHardwareEquipmentIDFromIO(ioID);
			HardwareModuleInfo cpuModule = hwConfiguration.getHardwareModuleFromEquipmentId(cpuEquipID);
			
			if (cpuModule != null)
			{
				String cpuCode = cpuModule.getHardwareNameForExport();
				
				// get io short & long user text
				String formattedID = ioID.substring(ioID.lastIndexOf('.') + 1);
				// The key is the module's export name followed by the part of the IO id after the
				// last dot. For example, export name M1 and IO id 10.2.I3 give
				// "M1I3_SHORT=<text><KEY_END>". An id with no dot is used whole, because
				// lastIndexOf returns -1. A null text is appended as the word null.
				String cpuShortUserText = resetSharedBuilder().append(cpuCode).append(formattedID).append("_SHORT").append('=').append(hwConfiguration.getShortIOUserTextForIO(ioID)).append("<KEY_END>").toString();
				String cpuLongUserText = resetSharedBuilder().append(cpuCode).append(formattedID).append("_LONG").append('=').append(hwConfiguration.getLongIOUserTextForIO(ioID)).append("<KEY_END>").toString();				

				// add to list
				ioUserStrings.add(cpuShortUserText);
				ioUserStrings.add(cpuLongUserText);
			}
		}
		
		// get base module long/short user text
		HardwareModuleInfo baseModule = hwConfiguration.getBaseModule();

		// get module  cascading input text
		String cascadingInputIOID = sharedBuilder.delete(0, sharedBuilder.length()).append(baseModule.getEquipmentId()).append(".").append("CI").toString();
		// The base module's cascading input IO id is its equipment id plus ".CI", for example
		// 7.CI. These four cascading entries use constant keys. getBaseModule must return a module
		// here, because its id is read without a check.
		String modBaseCascadingInputShortUserText = resetSharedBuilder().append("CASCADING_INPUT_SHORT_TEXT").append('=').append(hwConfiguration.getShortIOUserTextForIO(cascadingInputIOID)).append("<KEY_END>").toString();
		String modBaseCascadingInputLongUserText = resetSharedBuilder().append("CASCADING_INPUT_LONG_TEXT").append('=').append(hwConfiguration.getLongIOUserTextForIO(cascadingInputIOID)).append("<KEY_END>").toString();
		// add to list
		ioUserStrings.add(modBaseCascadingInputShortUserText);
		ioUserStrings.add(modBaseCascadingInputLongUserText);
		
		// get module cascading output text
		String cascadingOutputIOID = sharedBuilder.delete(0, sharedBuilder.length()).append(baseModule.getEquipmentId()).append(".").append("CO").toString();
		String modBaseCascadingOutputShortUserText = resetSharedBuilder().append("CASCADING_OUTPUT_SHORT_TEXT").append('=').append(hwConfiguration.getShortIOUserTextForIO(cascadingOutputIOID)).append("<KEY_END>").toString();
		String modBaseCascadingOutputLongUserText = resetSharedBuilder().append("CASCADING_OUTPUT_LONG_TEXT").append('=').append(hwConfiguration.getLongIOUserTextForIO(cascadingOutputIOID)).append("<KEY_END>").toString();
		// add to list
		ioUserStrings.add(modBaseCascadingOutputShortUserText);
		ioUserStrings.add(modBaseCascadingOutputLongUserText);					
				
		// get motion control IOs of the blocks
		ProgramTableManager ptm = projectTableManager;
		BlockWorkspace blockManager = ptm.getBlockManager();
		// Motion control IOs of the main program's blocks get the same keys as the module IOs
		// above. They are skipped in the same way when no owning module is found.
		List<String> motionIOs = blockManager.getMotionControlIOs();
		
		for(String id : motionIOs)
		{
			HardwareModuleInfo cpuModule = hwConfiguration.getHardwareModuleFromEquipmentId(hwConfiguration.getHardwareEquipmentIDFromIO(id));
			
			if(cpuModule != null)
			{
				String cpuCode = cpuModule.getHardwareNameForExport();
				
				// get io short & long user text
				String formattedID = id.substring(id.lastIndexOf('.') + 1);
				String motionShortUserText = resetSharedBuilder().append(cpuCode).append(formattedID).append("_SHORT").append('=').append(hwConfiguration.getShortIOUserTextForIO(id)).append("<KEY_END>").toString();
				String motionLongUserText = resetSharedBuilder().append(cpuCode).append(formattedID).append("_LONG").append('=').append(hwConfiguration.getLongIOUserTextForIO(id)).append("<KEY_END>").toString();				

				// add to list
				ioUserStrings.add(motionShortUserText);
				ioUserStrings.add(motionLongUserText);
			}
		}
	
		// module block positions and equipment ids
		Collection<TableBlock2> blockList2 = blockManager.getBlocks();
				
		for(TableBlock2 tb : blockList2)
		{
			// connected blocks and hardware positioned blocks are not exported
			if (!(tb instanceof ConnectedBlock) && !(tb instanceof HardwarePositioned))
			{
				// The key comes from the block's grid position alone. For example, a block at x 3,
				// y 5 with equipment id E1 gives "BLOCK_3_5=E1<KEY_END>", so two blocks at one
				// position would produce the same key.
				String position = sharedBuilder.delete(0, sharedBuilder.length()).append("BLOCK_").append(tb.getX()).append('_').append(tb.getY()).toString(); 
				String blockStr = resetSharedBuilder().append(position).append('=').append(tb.getEquipmentId()).append("<KEY_END>").toString();				
				blockList.add(blockStr);
			}
		}
				
		// project details
		ProjectDataAccess projectAccess = projectTableManager.getProgramDataManager();
		
		// Five project detail entries in a set order, from getAuthor through getComment.
		String author = resetSharedBuilder().append("PROJECT_EDITOR").append('=').append(projectAccess.getAuthor()).append("<KEY_END>").toString();
		String reviewer = resetSharedBuilder().append("PROJECT_REVIEWER").append('=').append(projectAccess.getReviewedBy()).append("<KEY_END>").toString();
		String company = resetSharedBuilder().append("PROJECT_COMPANY").append('=').append(projectAccess.getCompanyName()).append("<KEY_END>").toString();
		String customer = resetSharedBuilder().append("PROJECT_CUSTOMER").append('=').append(projectAccess.getCustomerName()).append("<KEY_END>").toString();
		String comment = resetSharedBuilder().append("PROJECT_COMMENT").append('=').append(projectAccess.getComment()).append("<KEY_END>").toString();
		
		projectDetailsList.add(author);
		projectDetailsList.add(reviewer);
		projectDetailsList.add(company);
		projectDetailsList.add(customer);
		projectDetailsList.add(comment);
		
		// page data
		Collection<Page> allPages = projectTableManager.getPageList().values();	

		// Two entries per page, name then comment, keyed by page number, in the iteration order of
		// the page map's values.
		for(Page page : allPages)
		{
			String pageNameStr = resetSharedBuilder().append("PAGE_").append(page.getPageNumber()).append("_NAME").append('=').append(page.getPageName()).append("<KEY_END>").toString();
			String pageCommentStr = resetSharedBuilder().append("PAGE_").append(page.getPageNumber()).append("_COMMENT").append('=').append(page.getPageCommentStr()).append("<KEY_END>").toString();
			pageDetailsList.add(pageNameStr);
			pageDetailsList.add(pageCommentStr);
		}
		
		// connector points
		Collection<LabelInfo> pageConnectorPoint = blockManager.getAllUsedLabelIDsWithUserText();
		
		for(LabelInfo pcp : pageConnectorPoint)
		{
			int labelID = pcp.getLabelID();
			// Three entries for each label that has user text. The _ID entry's value is the label
			// id itself; for example, label 4 gives "CONNECTION_POINT_4_ID=4<KEY_END>".
			String connectorStrID = resetSharedBuilder().append("CONNECTION_POINT_").append(labelID).append("_ID").append('=').append(pcp.getLabelID()).append("<KEY_END>").toString();
			String connectorStrShort = resetSharedBuilder().append("CONNECTION_POINT_").append(labelID).append("_SHORT_TEXT").append('=').append(pcp.getShortLabelUserText()).append("<KEY_END>").toString();
			String connectorStrLong = resetSharedBuilder().append("CONNECTION_POINT_").append(labelID).append("_LONG_TEXT").append('=').append(pcp.getLongLabelUserText()).append("<KEY_END>").toString();
			connectorPointList.add(connectorStrID);
			connectorPointList.add(connectorStrShort);
			connectorPointList.add(connectorStrLong);
		}		

		// add all data item lists to top level list
		exportDataLists.add(crcList);
		exportDataLists.add(cpuList);
		exportDataLists.add(ioUserStrings);
		exportDataLists.add(blockList);
		exportDataLists.add(projectDetailsList);
		exportDataLists.add(pageDetailsList);
		exportDataLists.add(connectorPointList);
	}

	/**
	 * Adds four lists per device program (blocks, project details, pages, connection points) in
	 * the order getAllDevicePrograms yields them. With no device programs, nothing is added.
	 */
	private void addDeviceProgramsExportData(ProgramTableManager projectTableManager, List<List<String>> exportDataLists)
	{
		for(ProgramInterface devProgram : projectTableManager.getDeviceProgramManager().getAllDevicePrograms())
		{
			ProgramTableManager ptm = devProgram.getTableManager();
			// Every key of this device program starts with DEV_PROG_, this id and an underscore.
			String devProgramEquipID = devProgram.getAssociatedHWModuleEquipmentID();
						
			BlockWorkspace blockManager = ptm.getBlockManager();

			List<String> blockList = new ArrayList<String>();
			List<String> projectData = new ArrayList<String>();
			List<String> pageData = new ArrayList<String>();
			List<String> connectorData = new ArrayList<String>();
			
			// module block positions and equipment ids
			Collection<TableBlock2> blockList2 = blockManager.getBlocks();
			Collection<TableBlock2> nonTableBlockList = blockManager.getNonTableBlocks();
			// Unlike the main program, device programs also export non-table blocks. These are
			// merged after the regular blocks into a new list, so neither source collection is
			// changed.
			List<TableBlock2> allBlocks = Lists.newArrayList(blockList2);
			allBlocks.addAll(nonTableBlockList);
			for(TableBlock2 tb : allBlocks)
			{
				// Only GenericBlock instances are left out here; ConnectedBlock and
				// HardwarePositioned blocks are not filtered as they are in the main program.
				if(! (tb instanceof GenericBlock))
				{
					// For example, device id 12 and a block at x 3, y 5 with equipment id E1 give
					// "DEV_PROG_12_BLOCK_3_5=E1<KEY_END>".
					String position = sharedBuilder.delete(0, sharedBuilder.length()).append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("BLOCK_").append(tb.getX()).append('_').append(tb.getY()).toString(); 
					String blockStr = resetSharedBuilder().append(position).append('=').append(tb.getEquipmentId()).append("<KEY_END>").toString();				
					blockList.add(blockStr);
				}
			}
					
			// project details
			ProjectDataAccess projectAccess = ptm.getProgramDataManager();
			
			// Same five detail keys as the main program, read from this device program's own data
			// manager and prefixed with its id.
			String author = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PROJECT_EDITOR").append('=').append(projectAccess.getAuthor()).append("<KEY_END>").toString();
			String reviewer = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PROJECT_REVIEWER").append('=').append(projectAccess.getReviewedBy()).append("<KEY_END>").toString();
			String company = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PROJECT_COMPANY").append('=').append(projectAccess.getCompanyName()).append("<KEY_END>").toString();
			String customer = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PROJECT_CUSTOMER").append('=').append(projectAccess.getCustomerName()).append("<KEY_END>").toString();
			String comment = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PROJECT_COMMENT").append('=').append(projectAccess.getComment()).append("<KEY_END>").toString();
			
			projectData.add(author);
			projectData.add(reviewer);
			projectData.add(company);
			projectData.add(customer);
			projectData.add(comment);
			
			// page data
			Collection<Page> allPages = ptm.getPageList().values();	

			for(Page page : allPages)
			{
				String pageNameStr = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PAGE_").append(page.getPageNumber()).append("_NAME").append('=').append(page.getPageName()).append("<KEY_END>").toString();
				String pageCommentStr = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("PAGE_").append(page.getPageNumber()).append("_COMMENT").append('=').append(page.getPageCommentStr()).append("<KEY_END>").toString();
				pageData.add(pageNameStr);
				pageData.add(pageCommentStr);
			}
			
			// connector points
			Collection<LabelInfo> allUsedLabelIDs = blockManager.getAllUsedLabelIDsWithUserText();
						
			for(LabelInfo info : allUsedLabelIDs)
			{
				int labelID = info.getLabelID();
				// Same keys as the main program's connection point entries with the device prefix
				// added, for example "DEV_PROG_12_CONNECTION_POINT_4_ID=4<KEY_END>".
				String connectorStrID = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("CONNECTION_POINT_").append(labelID).append("_ID").append('=').append(info.getLabelID()).append("<KEY_END>").toString();
				String connectorStrShort = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("CONNECTION_POINT_").append(labelID).append("_SHORT_TEXT").append('=').append(info.getShortLabelUserText()).append("<KEY_END>").toString();
				String connectorStrLong = resetSharedBuilder().append("DEV_PROG_").append(String.valueOf(devProgramEquipID)).append('_').append("CONNECTION_POINT_").append(labelID).append("_LONG_TEXT").append('=').append(info.getLongLabelUserText()).append("<KEY_END>").toString();
				connectorData.add(connectorStrID);
				connectorData.add(connectorStrShort);
				connectorData.add(connectorStrLong);
			}		

			// add all of this device programs data items to top level list
			exportDataLists.add(blockList);
			exportDataLists.add(projectData);
			exportDataLists.add(pageData);
			exportDataLists.add(connectorData);
		}	
	}
	
	/**
	 * Writes HARDWARE_MODULE_<n> entries depth-first, parent before children. A module without
	 * children for which isNullOrEmpty is false is written and ends the call. Otherwise a
	 * non-empty id is written, and each child that is not a FieldbusCommsModule2 is visited, which
	 * skips such a child's whole subtree. Example: module A with leaf children B and C and the
	 * counter at 0 gives HARDWARE_MODULE_0=A, _1=B, _2=C.
	 */
	private void addHardwareEquipIDToList(HardwareModuleInfo cpu, List<String> cpuList)
	{

		String equipID = cpu.getEquipmentId();
		
		if(cpu.getChildModules().size() == 0 && !ByteStreamUtils.isNullOrEmpty(equipID))
		{
			String cpuStr = resetSharedBuilder().append("HARDWARE_MODULE_").append(_moduleCounter).append('=').append(equipID).append("<KEY_END>").toString();
			cpuList.add(cpuStr);
			_moduleCounter++;
			return;
		}
		
		// A module with children is written only when its id is non-null and non-empty, but its
		// children are visited either way.
		if (equipID != null && equipID.length() > 0)
		{
			String cpuStr = resetSharedBuilder().append("HARDWARE_MODULE_").append(_moduleCounter).append('=').append(equipID).append("<KEY_END>").toString();
			cpuList.add(cpuStr);
			_moduleCounter++;
		}	
		
		for(HardwareModuleInfo module : cpu.getChildModules())
		{
			if(!(module instanceof FieldbusCommsModule2))
			{
				addHardwareEquipIDToList(module, cpuList);
			}
		}
	}
	
	/**
	 * Empties the shared builder and returns that same builder, so the calling chain appends onto
	 * a blank buffer. Replacing with an empty string has the same effect as the delete(0, length)
	 * calls used elsewhere.
	 */
	private static final StringBuilder resetSharedBuilder()
	{
		return sharedBuilder.replace(0, sharedBuilder.length(), "");
	}
	
}
