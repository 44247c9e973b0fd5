package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.blocks.BlockInterface;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.model.command.UpdateSymbolicDataCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import org.eclipse.swt.graphics.Font;

/**
 * 
 * This class is the controller for the AssignmentList. It carries out the
 * actions based on the various buttons that have been selected by the
 * perspective of the various Eclipse Table controls that directly deal with
 * data provided by the model (AssignmentList).
 * 
 * 
 */

public class AssignmentListController implements ModelListener {

	/**
	 * Equipment ID chosen in the hardware filter. Null means nothing chosen yet;
	 * getHardwareEquipmentIDFilter replaces null, or a value not in the listing, with the first
	 * entry.
	 */
	private String _hardwareEquipmentIDFilter = null;

	/**
	 * A IOList filter that is set by the Hardware Filter by the user which
	 * causes the IOs within the AssignmentList to be filtered accordingly.
	 */
	private String _IOFilter = null;

	/**
	 * Filled only once, in the constructor; refreshAssignmentListModel does not rebuild this
	 * listing or its array.
	 */
	private List<String> _hardwareEquipmentIDListing;

	private String[] _hardwareEquipmentIDArray;

	private List<String> _IOListing;

	private String[] _IOArray;

	/**
	 * An application link to the underlying data model.
	 */
	private final Middleware _lnkMiddle;

	/**
	 * An application link to the underlying Assignment List under concerning
	 */
	private final AssignmentList _assignmentList;

	/**
	 * A list of observers
	 */
	private final List<Observer> _observerList;

	/**
	 * If a listener to model updates should be added.
	 */
	private final boolean _listenForModelUpdates;

	/**
	 * Registers with the project only when listenForModelUpdates is true, and then dispose must be
	 * called to unregister. The filter lists are read from assignmentList after registration.
	 */
	public AssignmentListController(AssignmentList assignmentList, boolean listenForModelUpdates) {
		_assignmentList = assignmentList;

		_listenForModelUpdates = listenForModelUpdates;

		_lnkMiddle = MiddlewareHolder.getMiddleware();

		_observerList = new ArrayList<>();

		if (listenForModelUpdates) {

			_lnkMiddle.getProject().addModelListener(this);
		}

		initLists(assignmentList);

		initIOlists(assignmentList);
	}

	public AssignmentListController(AssignmentList assignmentList) {
		this(assignmentList, false);

	}

	/**
	 * Removes the listener only if the constructor added it; the flag is final, so both decisions
	 * always match.
	 */
	public void dispose() {
		if (_listenForModelUpdates) {
			_lnkMiddle.getProject().removeModelListener(this);
		}
	}

	/**
	 * The filters are set after this(...) has built the lists, and are not checked here. An
	 * unknown equipment ID is later replaced by the first entry; an unknown IO filter makes
	 * canFilterByIOList return false.
	 */
	public AssignmentListController(AssignmentList assignmentList, String equipmentIDToFilter, String IOFilterToSelect) {
		this(assignmentList, false);

		_hardwareEquipmentIDFilter = equipmentIDToFilter;

		_IOFilter = IOFilterToSelect;
	}

	/**
	 * This method will be responsible for calculating weather to lock the list
	 * and edit field in this dialog
	 */

	public static boolean isReadOnly() {

		// Any one of these states, or an immutable project, makes the dialog read-only.
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// If the project is in any kind of debug mode then this should be
		// read-only.

		return stateManager.getState("SERVICE").getState() || stateManager.getState("LEVEL_2").getState()
				|| stateManager.getState("LEVEL_3").getState() || stateManager.getState("CERTIFIED").getState()
				|| ProjectSettings.getInstance().isProjectImmutable() || stateManager.getState("DEBUG_MODE").getState();
	}

	/**
	 * This method will be used to calculate when to allow drag capability for
	 * this dialog
	 */

	public static boolean isDragAllowed() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// Drag needs all seven states clear. Unlike isReadOnly, this also checks
		// MACRO_EDITOR_DIRTY and ONLINE, and it does not check project immutability.
		return (!(stateManager.getState("SERVICE").getState()) && !(stateManager.getState("LEVEL_2").getState())
				&& !(stateManager.getState("LEVEL_3").getState()) && !(stateManager.getState("CERTIFIED").getState())
				&& !(stateManager.getState("MACRO_EDITOR_DIRTY").getState())
				&& !(stateManager.getState("ONLINE").getState())) && !(stateManager.getState("DEBUG_MODE").getState());
	}

	/**
	 * This method will be used to calculate when to render the 'Assignments'
	 * dialog
	 */

	public static boolean showAssignmentList() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// Needs both APP_LOADED and PROJECT to be set, and none of the four blocking states.
		return !(stateManager.getState("CERTIFIED").getState()) && !(stateManager.getState("ONLINE").getState())
				&& stateManager.getState("APP_LOADED").getState() && stateManager.getState("PROJECT").getState()
				&& !(stateManager.getState("READ_PROTECTED").getState()) && !(stateManager.getState("MACRO_EDITOR_DIRTY").getState());
	}

	private void initLists(AssignmentList assignmentList) {
		_hardwareEquipmentIDListing = assignmentList.getEquipmentIDFilterList();

		// The array keeps the listing's order, so an index chosen in the combo maps back through
		// _hardwareEquipmentIDListing.get.
		_hardwareEquipmentIDArray = _hardwareEquipmentIDListing.toArray(new String[_hardwareEquipmentIDListing.size()]);
	}

	private void initIOlists(AssignmentList assignmentList) {

		_IOListing = assignmentList.getIOFilterList();

		// Same order as _IOListing, so updateIOFilterSelection can index the listing directly.
		_IOArray = _IOListing.toArray(new String[_IOListing.size()]);

	}

	/**
	 * @return The initially obtained input for the AssignmentList displayed on
	 *         the Advanced Assignments dialog which may have undergone updates
	 *         to the dialog based on the users preference.
	 */

	public List<IAssignment> getAssignmentListInput() {
		return _assignmentList.getAssignments();
	}

	public boolean processApplyAction() {

		// Only assignments flagged as updated are sent. The result is the command's own success
		// flag.
		UpdateSymbolicDataCommand updateSymbolicDataCommand = new UpdateSymbolicDataCommand(getUpdatedAssignments());

		updateSymbolicDataCommand.execute();

		return updateSymbolicDataCommand.isUpdateSuccessful();

	}

	/**
	 * Returns the list of assignments that have currently had modifications.
	 * 
	 * @return The assignments which have currently had modifications.
	 */

	public List<IAssignment> getUpdatedAssignments() {
		final List<IAssignment> updatedAssignments = new ArrayList<>();

		for (final IAssignment assignment : getAssignmentListInput()) {
			if (assignment.isUpdatedAssignment()) {
				updatedAssignments.add(assignment);
			}
		}

		return updatedAssignments;

	}

	/**
	 * Updates part all the assignments which have the same equipment id with
	 * the new computed value
	 * 
	 * @param originalEquipmentID
	 *            The user text which is being replaced.
	 * @param associatedAssignment
	 *            The assignment whose details should be referred to for
	 *            replacing the respective attributes.
	 */
	public void processUserTextUpdateEverywhereAssignments(final String originalEquipmentID, final IAssignment associatedAssignment) {

		// A null or empty original text changes nothing. Matching is exact and case-sensitive.
		// Every match takes the text and the key of associatedAssignment and is flagged, so the
		// next apply includes it.
		if (originalEquipmentID != null && originalEquipmentID.length() != 0) {

			IAssignment assignment = null;

			for (final IAssignment assignmentEle : getAssignmentListInput()) {

				assignment = assignmentEle;

				if (assignmentEle.getUserText().equals(originalEquipmentID)) {

					assignment.updateUserText(associatedAssignment.getUserText());

					assignment.setUserTextTranslationKey(associatedAssignment.getUserTextTranslationKey());

					assignment.setUpdatedAssignment(true);

				}
			}
		}
	}

	/**
	 * Updates part all the assignments which have the same description with the
	 * new computed value
	 * 
	 * @param originalLocationDescription
	 *            The location description which is being replaced.
	 * @param associatedAssignment
	 *            The assignment whose details should be referred to for
	 *            replacing the respective attributes.
	 */
	public void processLocationDescUpdateEverywhereAssignments(final String originalLocationDescription,
			final IAssignment associatedAssignment) {

		// Same rules as the user text update: null or empty skips, exact match, and every match is
		// flagged for apply.
		if (originalLocationDescription != null && originalLocationDescription.length() != 0) {

			IAssignment assignment = null;

			for (final IAssignment assignmentEle : getAssignmentListInput()) {

				assignment = assignmentEle;

				if (assignmentEle.getLocationDescription().equals(originalLocationDescription)) {

					assignment.updateLocationDescription(associatedAssignment.getLocationDescription());

					assignment.setLocDescTranslationKey(associatedAssignment.getLocDescTranslationKey());

					assignment.setUpdatedAssignment(true);

				}
			}
		}

	}

	/**
	 * Refreshes the Assignment List Model and it's dependent managers
	 */
	public void refreshAssignmentListModel() {

		_assignmentList.refreshData();

		// Notifies project listeners, including this controller when it is registered, which then
		// pushes a new tree to the observers.
		_lnkMiddle.getProject().fireModelChanged();
	}

	/**
	 * When the user presses the 'Cancel' button all the updates are reverted.
	 */
	public void processCancelAction() {

		// Restore first, so that the refresh reloads from the restored project.
		_lnkMiddle.getProject().restoreProjectToOriginalStateOnCancel();

		refreshAssignmentListModel();
	}

	/**
	 * OK does nothing beyond apply; the dialog gets the same success flag.
	 */
	public boolean processOKAction() {

		// Apply all outstanding updates
		return processApplyAction();
	}

	/**
	 * Calculates the largest string amongst the equipment id's available in the
	 * filter and returns the pixel value for the table for that string.
	 * 
	 * @see IAssignment#getIO()
	 * 
	 * @return An integer representing the pixels required for the largest id of
	 *         all the available ones.
	 */

	public int getEquipmentIDExtent(Font font) {

		// Widest ID in pixels for the given font, e.g. widths 40, 72 and 55 give 72. An empty
		// array gives 0.
		int maxPixelLength = 0, stringExt = 0;

		String[] equipmentIDs = getFilterByHardwareIDs();

		for (String id : equipmentIDs) {

			stringExt = PNOZGUIUtil.getStringSize(id, font).x;

			maxPixelLength = (maxPixelLength < stringExt) ? stringExt : maxPixelLength;
		}

		return maxPixelLength;

	}

	/**
	 * @return The list of equipment IDs which defines the list of options which
	 *         can be selected by the user for the filtering the Advanced
	 *         Assignment Dialog.
	 * 
	 * @see IAssignment#getIO()
	 */

	public String[] getFilterByHardwareIDs() {
		return _hardwareEquipmentIDArray;

	}

	/**
	 * @return The current equipment id selected by the user for filtering the
	 *         Advanced Assignment Dialog.
	 * 
	 * @see IAssignment#getIO()
	 */
	public String getHardwareEquipmentIDFilter() {
		// This getter also stores its result, so reading it can change the filter.
		if (_hardwareEquipmentIDFilter == null) {
			_hardwareEquipmentIDFilter = getFilterByHardwareIDs()[0];
		} else if (!_hardwareEquipmentIDListing.contains(_hardwareEquipmentIDFilter))
			_hardwareEquipmentIDFilter = getFilterByHardwareIDs()[0];

		return _hardwareEquipmentIDFilter;
	}

	/**
	 * @return The current IO filter selected by the user for filtering the
	 *         Advanced Assignment Dialog.
	 * 
	 * @see IAssignment#getIO()
	 */
	public String getIOFilter() {
		return _IOFilter;
	}

	/**
	 * @return The currently obtained index value of the hardware filter list
	 *         combo box in the Advanced Assignment Dialog.
	 */
	public int getFilterBySelectionIndex() {

		// Stays 0 when filtering is off. Otherwise the getter has already put the filter into the
		// listing, so indexOf finds it.
		int selectionIndex = 0;

		if (canFilterByEquipmentID() && getHardwareEquipmentIDFilter() != null) {

			selectionIndex = _hardwareEquipmentIDListing.indexOf(getHardwareEquipmentIDFilter());
		}

		return selectionIndex;
	}

	/**
	 * @return The currently obtained index value of the IO filter list combo
	 *         box in the Advanced Assignment Dialog.
	 */
	public int getFilterByIOListSelectionIndex() {

		// 0 when there is no IO filter or the combo is disabled. canFilterByIOList requires the
		// filter to be in _IOListing, so indexOf finds it.
		int selectionIndex = 0;

		if (canFilterByIOList() && getIOFilter() != null) {
			selectionIndex = _IOListing.indexOf(getIOFilter());
		}

		return selectionIndex;
	}

	/**
	 * Returns the image name of the assignment to be displayed for the
	 * corresponding column.
	 * 
	 * @param element
	 *            The element for which the image name has to be returned.
	 * @param columnIndex
	 *            The column index number
	 * @return The String value of the relative path for the image_name.
	 */

	public static String getImageNameForAssignment(final IAssignment element, final int columnIndex) {
		// Only column 0 has an image; every other column gets null. A connection point is checked
		// before the used state, so it always shows its own icon.
		if (columnIndex == 0) {
			if (element.isConnectionPoint())
				return "images/assignmentConnectionPoint.png";
			else if (element.isUsed()) {
				if (element.isStandardIO() || element.isStandardVirtualIO()) {
					return "images/12-em-check.png";
				}
				return "images/12-em-check.png";
			} else {
				if (element.isStandardIO() || element.isStandardVirtualIO()) {
					return "images/12-em-cross.png";
				}
				return "images/12-em-cross.png";
			}
		}
		return null;
	}

	/**
	 * Returns the IAssignment for the corresponding LIO/DIO Name. If there is
	 * no such mapping then a null is returned. TODO Ideally this functionality
	 * should go to the utility class of AssignmentList.
	 * 
	 * @return Will return null if no such mapping exists.
	 */
	public static IAssignment getAssignmentForIO(List<IAssignment> availableAssignments, String existingIO) {

		// Returns the first assignment whose IO equals existingIO, or null if none does.
		IAssignment matchedAssignment = null;

		for (IAssignment availAssignment : availableAssignments) {
			if (availAssignment.getIO().equals(existingIO)) {
				matchedAssignment = availAssignment;
				break;
			}
		}

		return matchedAssignment;
	}

	/**
	 * @return true if a user interface preference prevents the use of multiple
	 *         languages.
	 */
	public boolean isMultiLanguagesDisabled() {
		return TranslationKeyUpdater.isMultiLanguageDisabled();
	}

	/**
	 * @return The value defined by the user by under the user preference tag
	 *         "enableAutoComplete". The default value false.
	 */

	public boolean isAutoCompleteEnabled() {

		final String booleanString = PNOZOptions.getInstance().getPreferenceValue("enableAutoComplete");

		// A missing or empty preference gives false. Boolean.valueOf is true only for "true", in
		// any case.
		return (booleanString != null && booleanString.length() != 0) ? Boolean.valueOf(booleanString) : false;
	}

	/**
	 * @return <code>true</code> if the Combo selection widget relating to the
	 *         equipment id filter should be enabled. This can be calculated by
	 *         judging the available number of options.
	 */

	public boolean canFilterByEquipmentID() {

		if (getHardwareEquipmentIDFilter() != null && !_hardwareEquipmentIDListing.contains(getHardwareEquipmentIDFilter()))
			return false;

		// With one option or none there is nothing to choose, so the combo stays disabled.
		return (_hardwareEquipmentIDArray.length > 1) ? true : false;
	}

	/**
	 * @return <code>true</code> if the Combo selection widget relating to the
	 *         Filter by IO List should be enabled. This can be calculated by
	 *         judging the available number of options.
	 */
	public boolean canFilterByIOList() {
		// An IO filter that is not in the listing disables the combo; otherwise more than one
		// option is needed.
		if (getIOFilter() != null && !_IOListing.contains(getIOFilter()))
			return false;

		return (_IOArray.length > 1) ? true : false;
	}

	/**
	 * @return <code>true</code> if the block interface of the main program
	 *         supports location descriptions.
	 */
	public boolean canEditLocationDescription() {

		return _lnkMiddle.getProject().getMainProgram().getBlockInterface().isFeatureSupported(FeatureId.BLOCK_LOCATION_DESCRIPTION_FEATURE);
	}

	/**
	 * @return The user editable character text limit (equipment id editable
	 *         column)
	 */
	public int getUserTextLimit() {

		return _lnkMiddle.getProject().getMainProgram().getBlockInterface().getMaxBlockEquipmentIDSize();
	}

	/**
	 * @return The user editable character text limit (location description
	 *         editable column)
	 */
	public int getLocationDescriptionTextLimit() {
		// TODO To find the max character count which this particular editable
		// columns can hold dynamically via the BlockInterface instance
		return 256;
	}

	/**
	 * @return <code>true</code> if atleast one assignment is updated else
	 *         <code>false</code>
	 */
	public boolean hasUpdatedAssignments() {

		for (IAssignment assignment : getAssignmentListInput()) {
			if (assignment.isUpdatedAssignment()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 
	 * @return Tree representation of the AssignmentList as an array.
	 */
	public IWorkspaceTreeElement[] getAssignmentListTreeModel() {

		List<? extends IWorkspaceTreeElement> treeElementList = _assignmentList.getAssignmentsTreeList();

		return (treeElementList.toArray(new IWorkspaceTreeElement[treeElementList.size()]));
	}

	/**
	 * Add an observer to the controller.
	 * 
	 * @param observer
	 *            The observer to add.
	 */
	public void addObserver(Observer observer) {

		_observerList.add(observer);
	}

	/**
	 * Removes an observer from the controller.
	 * 
	 * @param observer
	 *            The observer to remove.
	 */
	public void removeObserver(Observer observer) {

		_observerList.remove(observer);
	}

	@Override
	public void modelChanged() {

		IWorkspaceTreeElement[] treeElements = getAssignmentListTreeModel();

		// Each observer gets the freshly built tree array as its argument; the Observable argument
		// is null.
		for (Observer observer : _observerList)

			observer.update(null, treeElements);
	}

	/**
	 * Updates the equipment ID filter with the passed index.
	 * 
	 * @param index
	 *            The index of the equipment ID selected by the user in the
	 *            advanced assignment dialog.
	 */
	public void updateEquiIdFilterSelection(int index) {

		// The index comes from the combo, which shows the listing in the same order. An
		// out-of-range index throws IndexOutOfBoundsException.
		_hardwareEquipmentIDFilter = _hardwareEquipmentIDListing.get(index);
	}

	/**
	 * Updates the IO filter with the passed index.
	 * 
	 * @param index
	 *            The index of the IO selected by the user in the advanced
	 *            assignment dialog.
	 */

	public void updateIOFilterSelection(int index) {

		_IOFilter = _IOListing.get(index);

		// Choosing NO_FILTER_ITEM clears the filter to null, which puts the IO selection index
		// back to 0.
		if (_IOFilter.equals(AssignmentList.NO_FILTER_ITEM))
			_IOFilter = null;
	}

	public String[] getTextProposalsForCategory(int textCat) {

		List<String> textProposals = new ArrayList<>();

		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		String projSelectedLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		// Category 1 uses "C" strings limited to the equipment ID size; 2 uses "D" strings limited
		// to 256. Any other value returns an empty array.
		if (textCat == 1) {

			textProposals.addAll(languageDataManager.getAllCategoryStringsMap(projSelectedLanguage,
					"C", getUserTextLimit()).values());

		} else if (textCat == 2) {

			textProposals.addAll(languageDataManager.getAllCategoryStringsMap(projSelectedLanguage,
					"D", getLocationDescriptionTextLimit()).values());

		}

		// Natural String order is case-sensitive, so uppercase sorts before lowercase.
		Collections.sort(textProposals);

		return textProposals.toArray(new String[textProposals.size()]);

	}

	/**
	 * @return String List of all available IO's for the particular
	 *         equipmentID(equipment Msg Id filter)
	 */
	public String[] getAllOptionsForHardwareID() {

		return _IOArray;

	}

	/**
	 * 
	 * @param equipmentID
	 *            The equipmentID for which program name is required
	 * @return equipmentIDs corresponding program name
	 * 
	 */
	public String getProgramNameFromEquipmentID(String equipmentID) {
		return _assignmentList.getProgramNameForEquipId(equipmentID);
	}

	/**
	 * 
	 * 
	 * @param assignment
	 *            The selected assignment based on which the return value will
	 *            be decided
	 * @return <code>true</code> if Hardware Filter Time is being displayed else
	 *         <code>false</code>
	 */
	public boolean canEditHardwareFilterTime(IAssignment assignment) {

		// Program connectors and unused assignments are never editable. Otherwise the time can be
		// edited unless its int value is -1.
		return (assignment.isProgramConnector() || !assignment.isUsed()) ? false : ((assignment.getHardwareFilterTimeInt() != -1));

	}
}
