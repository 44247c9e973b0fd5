package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <PRE>
 * Abstract implementation of CrossReferenceHandler-Interface.
 * Supplies common methods
 *  
 * </PRE>
 * 
 */
public abstract class ACrossReferenceHandler implements ICrossReferenceHandler {
	private final String _crossReferenceLabel;

	/**
	 * Slot 0 stays null until the subclass fills it in defineTableColumns(); slots 1 and 2 are
	 * shared by every handler.
	 */
	protected CrossReferenceColumn[] columns = { null,
			CrossReferenceColumn.EQUIP_ID, CrossReferenceColumn.PAGE_NUM };

	protected ProjectInterface currentProject;
	private ProgramInterface currentProgram;

	public static final String USER_PROGRAM_NAME = MPNOZResourceManager
			.instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");

	/**
	 * Map of program name --> ProgramInterface. The main program is always
	 * stored under the key {@link #USER_PROGRAM_NAME}.
	 * 
	 */
	protected final Map<String, ProgramInterface> programsMap = new HashMap<String, ProgramInterface>();

	/**
	 * @param crossReferenceLabel
	 *            label/description of the dialog, e.g. asking the user to
	 *            select the element to cross reference
	 */
	public ACrossReferenceHandler(String crossReferenceLabel) {
		_crossReferenceLabel = crossReferenceLabel;
		currentProject = MiddlewareHolder.getMiddleware().getProject();
		// Runs inside the base constructor, so a subclass override runs before the subclass's own
		// field initializers. It may rely only on columns and currentProject, which is assigned
		// just above.
		defineTableColumns();
	}

	@Override
	public String getDialogLabel() {
		return _crossReferenceLabel;
	}

	/**
	 * @return the {@link IPilzResourceManager}
	 */
	protected IPilzResourceManager getResMgr() {
		return MPNOZResourceManager.instance();
	}

	@Override
	public boolean isCrossReferenceAllElement(ICrossReferenceElement element) {
		// TODO:consider giving this class an attribute that would make comparing
		// the element-ID field a simple comparing with that value (or throw an
		// exception if the ID not match the attribute's type).
		boolean isAll = false;
		if (element != null) {
			// An ID of -1 marks the "show all" entry. Integer and Byte IDs are both checked; an ID
			// of any other type, or a null element, never counts as "all".
			Object id = element.getID();
			if (id instanceof Integer) {
				isAll = ((Integer) id).intValue() == -1;
			} else if (id instanceof Byte) {
				isAll = ((Byte) id).byteValue() == -1;
			}
		}
		return isAll;
	}

	@Override
	public String getTableColumnText(int index) {
		// The index is 1-based: index 1 gives columns[0], and index 0 throws
		// ArrayIndexOutOfBoundsException.
		return columns[index - 1].toString();
	}

	protected abstract void defineTableColumns();

	@Override
	public int numOfColumns() {
		return columns.length;
	}

	@Override
	public String[] getColumns() {
		// Always builds exactly three names, and needs slot 0 to be filled by defineTableColumns()
		// first.
		return new String[] {columns[0].toString(), columns[1].toString(), columns[2].toString()}; 
	}

	@Override
	public String getProgDialogLabel() {
		return MPNOZResourceManager.instance().getResourceString(
				"GRP_MISC_CrossReferenceDialog_Select_Program");
	}

	/**
	 * Creates a list of strings, built from the program names of the project.
	 * The user program is always represented by {@link #USER_PROGRAM_NAME}. As
	 * a by-product the programsMap field is also set with the keys/values
	 * USER_PROGRAM_NAME -> main prog and sprogname -> sprog
	 * 
	 * @param prefixDevProgName
	 *            if true each sprog is represented with its name on the list
	 *            else only the main prog is inside the list.
	 * @return the list of program names
	 */
	@Override
	public List<String> getProgChoicesList(boolean prefixDevProgName) {
		List<String> list = new ArrayList<String>();

		// Set up the defaults
		list.add(USER_PROGRAM_NAME);
		// The main program is always the first entry and is always stored under USER_PROGRAM_NAME.
		programsMap.put(USER_PROGRAM_NAME, currentProject.getMainProgram());

		if (prefixDevProgName) {
			List<ProgramInterface> programList = new ArrayList<ProgramInterface>(
					currentProject.getAllDevicePrograms());

			// The map is never cleared here, so entries from earlier calls remain. With duplicate
			// names the later program replaces the earlier one, including a device program named
			// like USER_PROGRAM_NAME.
			for (ProgramInterface prog : programList) {
				String deviceName = prog.getProgramInfoInterface()
						.getProgramName();
				list.add(deviceName);
				programsMap.put(deviceName, prog);
			}
		}

		return list;
	}

	@Override
	public void setCurrentProgram(String progName) {
		if (progName == null) {
			this.currentProgram = currentProject.getCurrentProgram();
		}
		// The map is filled with the main and all device programs only on first use, or after
		// clearProgramKeyMapData().
		if (programsMap.isEmpty()) {
			this.getProgChoicesList(true);
		}
		// A null or unknown name leaves currentProgram null; getCurrentProgram() and
		// getProgramInterface() then fall back to the project's current program.
		this.currentProgram = programsMap.get(progName);
	}

	/**
	 * @return the current program interface
	 */
	public ProgramInterface getCurrentProgram() {
		if (currentProgram == null) {
			currentProgram = currentProject.getCurrentProgram();
		}
		return currentProgram;
	}

	/**
	 * @return the name of the current program, {@link #USER_PROGRAM_NAME} if
	 *         it is not a device program
	 */
	public String getProgramName() {
		// Reads the field directly without the fallback, so currentProgram must already be
		// non-null.
		String progName = currentProgram.getProgramInfoInterface()
				.getProgramName();
		if (!currentProgram.isDeviceProgram()) {
			progName = USER_PROGRAM_NAME;
		}
		return progName;
	}

	@Override
	public ProgramInterface getProgramInterface() {
		if (currentProgram == null) {
			currentProgram = currentProject.getCurrentProgram();
		}
		return currentProgram;
	}

	@Override
	public void clearProgramKeyMapData() {
		// The next setCurrentProgram() call refills the map.
		this.programsMap.clear();
	}

	@Override
	public void setUpProgramKeyMap() {
		// Fills the same keys as getProgChoicesList(true) but builds no list.
		programsMap.put(USER_PROGRAM_NAME, currentProject.getMainProgram());

		List<ProgramInterface> programList = new ArrayList<ProgramInterface>(
				currentProject.getAllDevicePrograms());

		for (ProgramInterface prog : programList) {
			String deviceName = prog.getProgramInfoInterface().getProgramName();
			programsMap.put(deviceName, prog);
		}

	}

}
