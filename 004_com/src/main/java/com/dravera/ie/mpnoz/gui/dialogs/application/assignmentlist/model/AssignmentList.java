/*
 * Builds the assignment tree for the project's hardware, a flat list of every assignment in it,
 * and two filter lists: equipment IDs and IO categories. refreshData takes the tree from the
 * hardware configuration and flattens its leaves into the list, collecting equipment IDs as it
 * goes. Then, for each device program and the main program, it adds connection point and program
 * connector nodes under that program's tree node and appends the same assignments to the flat
 * list. An imported list skips all of this and keeps only the assignments it was given, so its
 * filter lists stay null.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a list of all available assignments
 */
public class AssignmentList
{
	private static final Logger logger = LoggerFactory.getLogger(AssignmentList.class);

	public static final String FS_USER_PROGRAM = MPNOZResourceManager.instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");
	public static final int NO_FILTER_ITEM_INDEX = 0;
	public static final String NO_FILTER_ITEM = MPNOZResourceManager.instance().getResourceString("GRP_ASSIGNMENT-LIST-DIALOG_ALL_ITEMS");
	public static final String CONNECTION_POINTS = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Connection_Block");
	public static final String MINUS_SYMBOL = "-";
	public static final String NO_TEST_PULSE_SET = "-1";
	/**
	 * Flat list of assignments: the tree leaves first, then connection points and program
	 * connectors in the order each program is visited during refresh.
	 */
	private final List<IAssignment> _assignmentList = new ArrayList<>();
	private final List<IAssignmentTreeElement> _assignmentListTreeElements = new ArrayList<>();
	/**
	 * Keyed by equipment ID, matching the keys of the device program map used in refreshData;
	 * replaced, not merged, on each refresh.
	 */
	private Map<String, IAssignmentTreeElement> assignmentProgramList = new HashMap<>();
	private boolean _isImportedAssignList = false;
	/**
	 * Null until initHardwareNamesWithAssignments runs, so it stays null for an imported list or
	 * one built with doRefresh false.
	 */
	private List<String> _equipmentIDFilterList;
	private List<String> _IOFilterList;
	public static final String PROGRAM_CONNECTOR = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Program_Connector");
	private static final String IOS = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Physical_IOs");
	
	public AssignmentList()
	{
		refreshData();
	}
	
	/**
	 * With false, no data is loaded and both filter lists stay null until refreshData is called.
	 */
	public AssignmentList(boolean doRefresh)
	{
		if (doRefresh)
		{
			refreshData();
		}
	}
	
	/**
	 * The entries are copied into the internal list, and the imported flag makes every later
	 * refreshData call return at once, so the tree stays empty.
	 */
	public AssignmentList(List<IAssignment> assignmentList)
	{
		_assignmentList.clear();
		_assignmentList.addAll(assignmentList);
		_isImportedAssignList = true;
	}
	
	public boolean isImportedAssignmentList()
	{
		return _isImportedAssignList;
	}
	
	public void refreshData()
	{
		// An imported list has no project data to reload.
		if (_isImportedAssignList)
		{
			return;
		}
		ProjectInterface projectInterface = MiddlewareHolder.getMiddleware().getProject();
		HardwareConfiguration hardwareInterface = projectInterface.getHardwareInterface();
		_assignmentListTreeElements.clear();
		assignmentProgramList = hardwareInterface.getAssignmentListForHardware();
		// Must run before the tree is flattened on the next line, because addAllAssignments adds
		// to the equipment ID list; on the first refresh that list would otherwise still be null.
		initHardwareNamesWithAssignments(hardwareInterface);
		_assignmentListTreeElements.addAll(assignmentProgramList.values());
		_assignmentList.clear();
		_assignmentList.addAll(getAllAssignmentsFromTreeItems(getAssignmentsTreeList()));

		Map<String, ProgramInterface> deviceProgramMap = projectInterface.getDeviceProgramMapWithEquipmentId();

		// Checked before the main program is put into the map, so this reflects only device
		// programs; initIOList uses it to show or hide the program connector filter.
		boolean hasDevicePrograms = !deviceProgramMap.isEmpty();
		deviceProgramMap.put(projectInterface.getMainProgramKey(), projectInterface.getMainProgram());

		for (String key : deviceProgramMap.keySet())
		{
			// Leaf assignments may already have added this ID, so duplicates are skipped.
			if (!_equipmentIDFilterList.contains(key))
			{
				_equipmentIDFilterList.add(key);
			}
			
			final ProgramInterface programInterface = deviceProgramMap.get(key);
			// May be null when the tree map has no node for this key; connection points are then
			// still added to the flat list, but program connectors are skipped entirely.
			IAssignmentTreeElement currentTreeElement = assignmentProgramList.get(key);
			final boolean isDeviceProgram = programInterface.isDeviceProgram();
			addConnectionPointsToAssignmentList(programInterface, currentTreeElement, isDeviceProgram);
			addProgramConnectorsToAssignmentList(programInterface, currentTreeElement, isDeviceProgram);
		}

		if(_equipmentIDFilterList.size() > 1) //Sorting is only necessary if we got more equipmentIds than the fs_main
		{
			Collections.sort(_equipmentIDFilterList, String.CASE_INSENSITIVE_ORDER);
		}

		initIOList(hasDevicePrograms);
	}
	
	public List<IAssignmentTreeElement> getAssignmentsTreeList()
	{
		return _assignmentListTreeElements;
	}
	
	private List<IAssignment> getAllAssignmentsFromTreeItems(List<IAssignmentTreeElement> assignmentTreeElements)
	{
		final List<IAssignment> assignmentListLoc = new ArrayList<>();
		for (final IAssignmentTreeElement assignmentTreeElement : assignmentTreeElements)
		{
			addAllAssignments(assignmentTreeElement, assignmentListLoc);
		}
		return assignmentListLoc;
	}
	
	/**
	 * Walks the tree depth first, adding each leaf's assignment and recording its hardware
	 * equipment ID once; every child is cast to IAssignmentTreeElement, so a child of another type
	 * would throw ClassCastException.
	 */
	private void addAllAssignments(final IAssignmentTreeElement currTreeElem, final List<IAssignment> assignments)
	{
		// element type 3 is a leaf holding a single assignment
		if (currTreeElem.getElementType() == 3)
		{
			String hardwareEquipmentId = currTreeElem.getAssignment().getHardwareEquipmentID();
			if (!_equipmentIDFilterList.contains(hardwareEquipmentId))
			{
				_equipmentIDFilterList.add(hardwareEquipmentId);
			}
			assignments.add(currTreeElem.getAssignment());
		}
		else
		{
			final IWorkspaceTreeElement[] treeChildren = currTreeElem.getChildren();
			for (final IWorkspaceTreeElement child : treeChildren)
			{
				addAllAssignments((IAssignmentTreeElement) child, assignments);
			}
		}
	}
	
	/**
	 * Adds one assignment for each label in the program, grouped under a single connection point
	 * category node that is created only when the first non-null label is found, so programs
	 * without labels get no empty category.
	 */
	private void addConnectionPointsToAssignmentList(ProgramInterface programInterface, IAssignmentTreeElement programIAssignmentTreeElement, final boolean isDeviceProgram)
	{
		String programName = FS_USER_PROGRAM;
		if (isDeviceProgram)
		{
			programName = programInterface.getProgramInfoInterface().getProgramName();
		}

		List<LabelInfo> connectionBlockInfos = programInterface.getBlockInterface().getAllLabelIDsWithUserText();
		logger.debug("Prog: {}   Label count: {}", programName, null == connectionBlockInfos ? "null" : connectionBlockInfos.size()); //$NON-NLS-1$
		// A null label list adds nothing, and the debug line above logs "null" for it rather than
		// a count.
		if (connectionBlockInfos == null)
		{
			return;
		}
		
		ConnectionPoint connPointId = null;
		String locationDescription = "";
		String ioName = null;
		
		int numConfigs = connectionBlockInfos.size();
		IAssignmentTreeElement connPointCategory = null;
		IAssignment assignment;
		assignment = null;
		
		for (int i = 0; i < numConfigs; i++)
		{
			LabelInfo laberInfo = connectionBlockInfos.get(i);
			logger.debug("Label text [{}]: {}", i, laberInfo); //$NON-NLS-1$
			
			if (laberInfo == null)
				continue;
			
			if (connPointCategory == null)
			{
				connPointCategory = new AssignmentParentNode(programIAssignmentTreeElement, CONNECTION_POINTS, "images/connPointAssignmentCategory.png"); //$NON-NLS-1$
				// With no program node, the category is built but never attached to the tree,
				// while the assignments below still reach the flat list.
				if (programIAssignmentTreeElement != null)
				{
					programIAssignmentTreeElement.addChild(connPointCategory);
				}
			}
			connPointId = programInterface.getBlockInterface().getLabelIDObjectForId(laberInfo.getLabelID());
			ioName = laberInfo.getLabelIDAsString();

			String userText = laberInfo.getShortLabelUserText();
			locationDescription = laberInfo.getLongLabelUserText();
			// Both label texts go through formatTextForDisplay, which calls replaceAll on them, so
			// they must be non-null here.
			userText = formatTextForDisplay(userText);
			locationDescription = formatTextForDisplay(locationDescription);
			assignment = new ConnectionPointAssignment(programName, connPointId, ioName, userText, locationDescription);
			// Connection point assignments are always marked not reusable.
			assignment.setReusable(false);
			connPointCategory.addChild(new AssignmentTreeNode(connPointCategory, assignment));
			assignment.setHardwareEquipmentID(programInterface.getAssociatedHWModuleEquipmentID());
			_assignmentList.add(assignment);
		}
	}

	private void addProgramConnectorsToAssignmentList(ProgramInterface programInterface, IAssignmentTreeElement programIAssignmentTreeElement, final boolean isDeviceProgram) {
		if(programIAssignmentTreeElement == null) return;

		IAssignmentTreeElement programConnectorProgramCategory = null;
		String programName;

		if(!isDeviceProgram)
		{
			programName = FS_USER_PROGRAM;
		}
		else
		{
			programName = programInterface.getProgramInfoInterface().getProgramName();
		}
		// The TreeSet keeps connectors in the comparator's natural order for display and keeps
		// only one of any entries the comparator rates equal.
		SortedSet<IAssignment> blocks = new TreeSet<>(new NaturalOrderComparator());
		if(isDeviceProgram)
		{
			// In a device program, copy blocks give their own IO string, and function blocks give
			// the first input whose prefix matches this program.
			for(TableBlock2 block : programInterface.getBlockInterface().getAllBlocksThatContainProgramConnectors())
			{
				Optional<IAssignment> assignment = Optional.empty();
				boolean isStandard = block.isStandardBlock();
				if(block instanceof AbstractCopyBlock)
				{
					assignment = Optional.of(createProgramConnectorAssignment(programInterface, isDeviceProgram, programName, ((AbstractCopyBlock)block).getIOString(), isStandard));
				}
				else if(block instanceof FunctionBlockBase)
				{
					for(String inputIOValue : ((FunctionBlockBase) block).getInputs())
					{
						// Example: input "Prog1.i5" with programName "Prog1" gives prefix "Prog1",
						// a match; an input without a dot is skipped.
						int indexOfDevicProgram = inputIOValue.lastIndexOf(".");
						if(indexOfDevicProgram >= 0)
						{
							String devProgramName = inputIOValue.substring(0, indexOfDevicProgram);
							if(devProgramName.equals(programName))
							{
								// An IO string already in the set is not added twice, and the loop
								// still stops at this first matching input either way.
								if(!blocks.stream().map(IAssignment::getIO).anyMatch((ioName) -> ioName.equals(inputIOValue)))
								{
									assignment = Optional.of(createProgramConnectorAssignment(programInterface, isDeviceProgram, programName, inputIOValue, isStandard));
								}
								break;
							}
						}
					}
				}
				if(assignment.isPresent())
				{
					blocks.add(assignment.get());
				}
			}
		}
		else
		{
			// In the main program, the connectors come straight from the block interface, and a
			// null result adds nothing.
			List<AbstractCopyBlock> abstractCopyBlocks = programInterface.getBlockInterface().getProgramConnectors(true);
			if(abstractCopyBlocks == null)
			{
				return;
			}
			for(AbstractCopyBlock block : abstractCopyBlocks)
			{
				Optional<IAssignment> assignment = Optional.empty();
				boolean isStandard = block.isStandardBlock();
				if(block instanceof AbstractCopyBlock)
				{
					assignment = Optional.of(createProgramConnectorAssignment(programInterface, isDeviceProgram, programName, block.getIOString(), isStandard));
				}
				if(assignment.isPresent())
				{
					blocks.add(assignment.get());
				}
			}
		}

		// The program connector category is created only when at least one connector was found,
		// and each connector is added both to the tree and to the flat list.
		if(!blocks.isEmpty())
		{
			programConnectorProgramCategory = new AssignmentParentNode(programIAssignmentTreeElement, PROGRAM_CONNECTOR, "images/connPointAssignmentCategory.png");
			programIAssignmentTreeElement.addChild(programConnectorProgramCategory);
			for(IAssignment userObject : blocks)
			{
				programConnectorProgramCategory.addChild(new AssignmentTreeNode(programConnectorProgramCategory, userObject));
				_assignmentList.add(userObject);
			}
		}
	}

	private IAssignment createProgramConnectorAssignment(ProgramInterface programInterface, boolean isDeviceProgram, String programName, String ioString, boolean isStandard)
	{
		// True when ".o" appears anywhere in the IO string, e.g. "Prog1.o3" is input side and
		// "Prog1.i3" is not.
		boolean isInputSide = ioString.lastIndexOf(".o") >= 0;
		String ioPart = programInterface.getTableManager().getIOPartFromIOName(ioString);
		DpConnectorManager connectorManager;
		// A device program uses its own connector manager; for the main program, the manager is
		// taken from the device program that the hardware module manager finds for this IO.
		if (isDeviceProgram)
		{
			connectorManager = programInterface.getTableManager().getDeviceProgramConnectorsManager();
		}
		else
		{
			connectorManager = programInterface.getTableManager().getHardwareModuleManager().getDeviceProgramFromIO(ioString)
					.getTableManager().getDeviceProgramConnectorsManager();
		}	
		String softwareEquipmentID = connectorManager.getIOEquipmentId(ioPart);
		String locationDescription = connectorManager.getIOLocationDescription(ioPart);
		final IAssignment assignment = new ProgramConnectorsAssignment(programName, connectorManager, ioString, softwareEquipmentID, locationDescription);
		assignment.setInputSide(isInputSide);
		if (isDeviceProgram)
		{
			ProjectInterface projectInterface = MiddlewareHolder.getMiddleware().getProject();
			ProgramInterface userProgram = projectInterface.getMainProgram();
			// Example: an output-side connector that the user program already uses gets used true
			// and reusable false; an input-side one stays reusable whether used or not.
			boolean isSubstituteIO = userProgram.getTableManager().getBlockManager().isDPConnectorUsedInUserProgram(ioString);
			assignment.setUsed(isSubstituteIO);
			if (isInputSide)
			{
				assignment.setReusable(true);
			}
			else
			{
				assignment.setReusable(!isSubstituteIO);
			}
		}
		else
		{
			// Connectors seen from the main program are always used, never reusable, and flagged
			// as user program connectors.
			assignment.setUsed(true);
			assignment.setReusable(false);
			assignment.setIsUserProgramConnector(true);
		}
		assignment.setStandardIO(isStandard);
		assignment.setHardwareEquipmentID(programInterface.getAssociatedHWModuleEquipmentID());
		return assignment;
	}
	
	/**
	 * Removes every tab, carriage return and line feed so the text fits on one display line, e.g.
	 * "Door\tA\r\n" becomes "DoorA"; other whitespace is kept.
	 */
	private String formatTextForDisplay(String text)
	{
		String returnText = text.replaceAll("\t", ""); //$NON-NLS-1$
		returnText = returnText.replaceAll("\r", ""); //$NON-NLS-1$
		returnText = returnText.replaceAll("\n", ""); //$NON-NLS-1$
		return returnText;
	}

	/**
	 * Returns the internal list itself, not a copy, so changes made by callers change this list.
	 */
	public synchronized List<IAssignment> getAssignments() {
		return _assignmentList;
	}
	
	/**
	 * Keeps used assignments whose program name matches the one the add methods assigned:
	 * FS_USER_PROGRAM for the main program, otherwise the device program's own name.
	 */
	public synchronized List<IAssignment> getAssignmentsForPrintReport(ProgramInterface programBean) {
		List<IAssignment> assignmentsFilteredList = new ArrayList<>();
		String programName;
		if (!programBean.isDeviceProgram()) {
			programName = FS_USER_PROGRAM;
		} else {
			programName = programBean.getProgramInfoInterface().getProgramName(); //program name
		}
		
		for (IAssignment assignment : _assignmentList) {
			if (assignment.getProgramName().equals(programName) && assignment.isUsed()) {
				assignmentsFilteredList.add(assignment);
			}
		}
		
		return assignmentsFilteredList;
	}
	
	/**
	 * Creates the list on the first refresh and clears it on later ones, keeping the same list
	 * object, so references returned earlier by getEquipmentIDFilterList see the new contents.
	 */
	private void initHardwareNamesWithAssignments(HardwareConfiguration hardwareConfig)
	{
		if (_equipmentIDFilterList == null)
		{
			_equipmentIDFilterList = new ArrayList<>();
		}
		else
		{
			_equipmentIDFilterList.clear();
		}
	}
	
	/**
	 * Built once with the all-items entry at NO_FILTER_ITEM_INDEX, then physical IOs and
	 * connection blocks; with device programs present, the program connector entry is inserted at
	 * index 2, giving [all, IOs, program connector, connection block], and it is removed again
	 * once none remain.
	 */
	private void initIOList(boolean hasDevicePrograms)
	{
		if (_IOFilterList == null)
		{
			_IOFilterList = new ArrayList<>();
			_IOFilterList.add(NO_FILTER_ITEM);
			_IOFilterList.add(IOS);
			_IOFilterList.add(MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Connection_Block"));
		}
		if (hasDevicePrograms)
		{
			if (!_IOFilterList.contains(PROGRAM_CONNECTOR))
			{
				_IOFilterList.add(2, PROGRAM_CONNECTOR);
			}
		}
		else
		{
			_IOFilterList.remove(PROGRAM_CONNECTOR);
		}
	}
	
	public List<String> getEquipmentIDFilterList()
	{
		return _equipmentIDFilterList;
	}
	
	public List<String> getIOFilterList()
	{
		return _IOFilterList;
	}
	
	/**
	 * The main program key maps to FS_USER_PROGRAM, and a module that supports device programs and
	 * has a program maps to that program's name; any other ID, including a supporting module with
	 * no program, is returned unchanged.
	 */
	public String getProgramNameForEquipId(String equipId)
	{	
		ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
		if (equipId.equals(project.getMainProgramKey()))
		{
			return FS_USER_PROGRAM;
		}
		else if (project.getHardwareInterface().getHardwareModuleFromEquipmentId(equipId).supportsDeviceProgram())
		{
			ProgramInterface prgm = project.getProgram(equipId);
			if (prgm != null)
			{
				return prgm.getProgramInfoInterface().getProgramName();
			}
		}
		return equipId;
	}
}
