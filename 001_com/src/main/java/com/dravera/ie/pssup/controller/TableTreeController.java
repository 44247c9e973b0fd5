package com.dravera.ie.pssup.controller;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.UnitController;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.TreeItem;

public class TableTreeController {

    // Viewers
    private static UnitTreeViewer _treeViewer;


    // The Type of selection on the tree.
    private static int _selectionType;

    // Selected Unit, if a Unit is selected on the tree
    private static Unit _unit;

    // Selected Module, if a Module is selected on the tree
    private static Module _module;

    // Root Category
    private static TableTreeInfo _rootCategory;

    // Unit Items
    private static TableTreeInfo[] _unitItems;

    // Module Items
    private static TableTreeInfo[] _moduleItems;

    private static int _highestConnectionNumber;

    private static int _currentTypeInClipBoard;
    private static MainFrame _app;
    private static boolean _viewingReadOnly;

    private final static Logger logger = Logger.getLogger(TableTreeController.class);

    public TableTreeController() {
        createViewers();
    }

    /**
     * This method creates the initial viewers.
     */
    public static void createViewers() {
        // Must run before any other static method here, since they all dereference _treeViewer or
        // _app.
        _app = (MainFrame) MainFrame.getInstance();
        _treeViewer = _app.getTreeViewer();
    }

    /**
     * This method adds a new project.
     *
     * @param project - the new project to add.
     */
    public static void loadNewProject(Project project) {
        logger.trace(">>> loadNewProject(" + project.getName() + ")");
        _treeViewer.loadNewProject(project);
        logger.trace("<<< loadNewProject(" + project.getName() + ")");
    }

    /**
     * Sets currently Selected module.
     *
     * @param device - device selected.
     */
    public static void setSelectedModule(Module device) {
        _module = device;
    }

    /**
     * Sets currently Selected Unit.
     *
     * @param job - the new job to select.
     */
    public static void setSelectedUnit(Unit job) {
        _unit = job;
    }

    /**
     * Sets the selection of the Unit on the tree for the given Unit
     *
     * @param newJob - the Unit to select on the tree
     */
    public static void setUnitSelection(Unit newJob) {
        // The first root item is taken as the project node; an empty tree throws
        // ArrayIndexOutOfBoundsException here.
        TreeItem projectTreeItems[] = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
        projectTreeItems = _treeViewer.getTreeViewer().getTree().getItems();
        TreeItem projectTreeItem[] = new TreeItem[projectTreeItems[0].getItemCount()];
        projectTreeItem = projectTreeItems[0].getItems();
        if ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
                || PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
            projectTreeItem = projectTreeItems;
        }

        for (int iLoop = 0; iLoop < projectTreeItem.length; iLoop++) {
            // In CONFIG or SETUP state units are matched by their displayed name, otherwise by
            // unit ID from the item data. Every matching item replaces the selection, so the last
            // match wins.
            if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                // Check if the unit of the treeitem is the selected Unit
                if (projectTreeItem[iLoop].getText().equals(newJob.getUnitName())) {
                    TreeItem tiJob = projectTreeItem[iLoop];
                    TreeItem[] unitToSelect = new TreeItem[1];
                    unitToSelect[0] = tiJob;
                    _treeViewer.getTreeViewer().getTree().setSelection(unitToSelect);
                }
            } else if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
                // Check if the unit of the treeitem is the selected Unit
                if (projectTreeItem[iLoop].getText().equals(newJob.getUnitName())) {
                    TreeItem tiJob = projectTreeItem[iLoop];
                    TreeItem[] unitToSelect = new TreeItem[1];
                    unitToSelect[0] = tiJob;
                    _treeViewer.getTreeViewer().getTree().setSelection(unitToSelect);
                }
            } else if (((TableTreeInfo) projectTreeItem[iLoop].getData()) != null && ((TableTreeInfo) projectTreeItem[iLoop].getData()).getUnit().getUnitID() == newJob.getUnitID()) {
                TreeItem tiJob = projectTreeItem[iLoop];
                TreeItem[] unitToSelect = new TreeItem[1];
                unitToSelect[0] = tiJob;
                _treeViewer.getTreeViewer().getTree().setSelection(unitToSelect);
            }
        }
    }

    /**
     * Sets single selection on the treeviewer.
     *
     * @param newJob - new job in context.
     */
    public static void setTreeSelection(Unit newJob, int deviceNumber) {
        if (deviceNumber > -1) {
            TreeItem projectTreeItems[] = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
            projectTreeItems = _treeViewer.getTreeViewer().getTree().getItems();
            TreeItem projectTreeItem[] = new TreeItem[projectTreeItems[0].getItemCount()];
            projectTreeItem = projectTreeItems[0].getItems();
            // In CONFIG without PROFINET_SAFE, or in SETUP, the top-level items are used directly
            // instead of the project node's children, and the unit ID is forced to 1.
            if(PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                projectTreeItem = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
                projectTreeItem = _treeViewer.getTreeViewer().getTree().getItems();
                newJob.setUnitID(1);
            } else if(PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
                projectTreeItem = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
                projectTreeItem = _treeViewer.getTreeViewer().getTree().getItems();
                newJob.setUnitID(1);
            }

            // The bounds check uses the unit ID, but the index used is the selected unit's index,
            // so the two must agree for the index to be valid.
            if(projectTreeItem.length >= newJob.getUnitID() && TableTreeController.getSelectedUnit() != null && projectTreeItem[TableTreeController.getSelectedUnit().getUnitIndex()].getItemCount() > 0) {
                TreeItem[] selectedDevice = new TreeItem[projectTreeItem[newJob.getUnitID() - 1].getItemCount()];
                selectedDevice = projectTreeItem[TableTreeController.getSelectedUnit().getUnitIndex()].getItems();
            }
            // The viewer's device selection is set whether or not the branch above ran.
            _treeViewer.setSelectedDevice(deviceNumber);
        } else {
            // A negative device number clears the tree selection.
            _treeViewer.getTreeViewer().getTree().deselectAll();
        }

    }

    /**
     * Sets multiple selection on the treeviewer.
     *
     * @param devices - devices sleected.
     */
    public static void setTreeSelection(Unit currentJob, int[] devices) {
        // A single device is delegated to the single-selection overload. An empty array goes on to
        // the multi-select path.
        if (devices.length == 1) {
            // If there is only one item in the collection then call the overloaded method to select a single item on the tree(singleton collection)

            setTreeSelection(currentJob, devices[0]);
            return;

        } else {
            TreeItem projectTreeItems[] = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
            projectTreeItems = _treeViewer.getTreeViewer().getTree().getItems();
            TreeItem projectTreeItem[] = new TreeItem[projectTreeItems[0].getItemCount()];
            projectTreeItem = projectTreeItems[0].getItems();

            if(PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                projectTreeItem = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
                projectTreeItem = _treeViewer.getTreeViewer().getTree().getItems();
                currentJob.setUnitID(1);
            } else if(PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
                projectTreeItem = new TreeItem[_treeViewer.getTreeViewer().getTree().getItemCount()];
                projectTreeItem = _treeViewer.getTreeViewer().getTree().getItems();
                currentJob.setUnitID(1);
            }

            if(projectTreeItem.length >= currentJob.getUnitID() && TableTreeController.getSelectedUnit() != null && projectTreeItem[TableTreeController.getSelectedUnit().getUnitIndex()].getItemCount() > 0) {
                TreeItem[] selectedDevice = new TreeItem[projectTreeItem[currentJob.getUnitID() - 1].getItemCount()];
                selectedDevice = projectTreeItem[TableTreeController.getSelectedUnit().getUnitIndex()].getItems();

                // If Unit is not collapsed on the tree otherwise the tree can not hold any selection
                TreeItem[] selectedItem = new TreeItem[devices.length];
                // A collapsed unit cannot hold a selection in the tree, so only the viewer's
                // device list is updated.
                if (projectTreeItem[TableTreeController.getSelectedUnit().getUnitIndex()].getExpanded()) {

                    // Select the items passed
                    for (int iLoop = 0; iLoop < devices.length; iLoop++) {

                        // Tree children are offset by one from the device position
                        TreeItem tiDevice = selectedDevice[devices[iLoop] + 1];

                        // The child index is the device position plus one. For example, device 0
                        // maps to child 1.
                        selectedItem[iLoop] = tiDevice;

                    }
                    _treeViewer.getTreeViewer().getTree().setSelection(selectedItem);
                }
            }
            // This is called even when the tree selection was skipped, so the viewer's list and
            // the visible selection can differ.
            _treeViewer.setSelectedDevices(devices);
        }
    }

    /**
     * Gets Selected devices.
     *
     * @return ArrayList<TableTreeInfo> - selected device list.
     */
    public static ArrayList<TableTreeInfo> getSelectedDevices() {
        return _treeViewer.getSelectedDevices();
    }

    /**
     * Gets Selected device.
     *
     * @return TableTreeInfo - TableTreeInfo.
     */
    public static TableTreeInfo getSelectedDevice() {
        return _treeViewer.getSelectedDevice();
    }

    /**
     * Gets Selected Unit.
     *
     * @return TableTreeInfo - TableTreeInfo.
     */
    public static TableTreeInfo getSelectedUnit() {
        return _treeViewer.getSelectedUnit();
    }

    /**
     * Gets the current job.
     *
     * @return Unit - job.
     */
    public static Unit getCurrentUnit() {
        return _unit;
    }

    /**
     * sets the _selectionType.
     *
     * @param selectionType - Type of selection made on the tree
     */
    public static void setSelectionType(int selectionType) {
        _selectionType = selectionType;
    }

    /**
     * Gets the _selectedType.
     *
     * @return selectedType - Type of selection made on the tree
     */
    public static int getSelectionType() {
        return _selectionType;
    }

    /**
     * add a job to the tree viewer.
     *
     * @param unit - job to add.
     */
    public static void addUnit(Unit unit) {
        // The count is read before the unit is added, so 0 means this is the first unit. The tree
        // is then expanded to level 2 to show it.
        int noOfUnits = PSSUPModel.getSingleton().getProject().getUnitCount();

        // In CONFIG state the unit is added as it is, without checking for a number clash.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _treeViewer = _app.getTreeViewer();
            _treeViewer.addUnit(unit);
            _treeViewer.getTreeViewer().expandToLevel(2);
        } else {
            _treeViewer = _app.getTreeViewer();
            boolean canAddUnit = true;

            if (UnitController.getInstance().isUnitNumTaken(unit.getUnitID())) {
                System.out.println("<TableTreeController> : addUnit, unit number is taken assigning a new job number");
                // On a clash the unit and all its modules get a new unit number, and each module
                // gets the next free module ID.
                int newJobNo = UnitController.getInstance().getNextAvailableUnitNumber();

                // Assign new device numbers and the new unit number to each module of the unit
                for (int deviceLoop = 0; deviceLoop < unit.getModuleCount();
                     deviceLoop++) {

                    System.out.println("<TableTreeController> : Assigning a new device number");
                    // Get the next availabe device no
                    int nextAvailableDeviceNo =
                            ModuleController.getInstance().getNextAvailableModuleID(unit);

                    System.out.println("<TableTreeController> : nextAvailableDeviceNo is : " +
                            nextAvailableDeviceNo);
                    unit.getModule(deviceLoop).setId(nextAvailableDeviceNo);
                    unit.getModule(deviceLoop).setUnitId(newJobNo);

                }

                // canAddUnit is never set to false, so this branch always runs.
                if (canAddUnit) {
                    // Set the new unit ID on the unit
                    unit.setUnitID(newJobNo);
                    System.out.println("JDoe - TableTreeController.java - addUnit: " + _treeViewer);
                    _treeViewer.addUnit(unit);
                }
            } else {

                _treeViewer.addUnit(unit);
                if(noOfUnits == 0) {
                    _treeViewer.getTreeViewer().expandToLevel(2);
                }
            }

        }
    }

    /**
     * Returns true if the connection number supplied has already been used in the project
     * or is above 64. The parameter newUnit holds the unit to be added to the project; its
     * modules are checked together with the units already present.
     */
    public static boolean isConnectionNumTaken(int connectionNumber, Unit newUnit) {
        // The new unit is appended after the project's units so that its own modules also count as
        // taken.
        Unit[] unitsArray = PSSUPModel.getSingleton().getProject().getUnit();

        //Adding a temporary array to hold the array containing existing units and the new unit to be added
        Unit[] tempArray = new Unit[unitsArray.length + 1];

        //Place the new Unit at the last element of the Unit array. This unit is to be added to the project
        tempArray[unitsArray.length] = newUnit;

        //Copy all the units present within the project into the tempArray
        System.arraycopy(unitsArray, 0, tempArray, 0, unitsArray.length);

        //Copy the combined units to the unitsArray to hold all the units present in the project + the new unit to be added
        unitsArray = tempArray;

        // Any number above 64 counts as taken, so the usable range ends at 64.
        if (connectionNumber > 64) {
            return true;
        }
        for (int unitLoop = 0; unitLoop < unitsArray.length; unitLoop++) {

            Unit unit = unitsArray[unitLoop];
            Module[] deviceArray = unit.getModule();

            for (int deviceLoop = 0; deviceLoop < deviceArray.length; deviceLoop++) {
                Module device = deviceArray[deviceLoop];

                System.out.println("<TableTreeController> : isConnectionNumTaken : connection.getConnectionNumber is : " + device.getId());

                // This records the highest module ID seen, but the scan stops at the first match.
                // The value therefore only reflects the modules scanned so far and is never reset
                // between calls.
                if (_highestConnectionNumber < device.getId()) {
                    _highestConnectionNumber = device.getId();
                }

                if (device.getId() == connectionNumber) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * deletes the passed job from the tree viewer.
     *
     * @param unit - job to delete.
     */
    public static void deleteUnit(TableTreeInfo unit) {
        _treeViewer.deleteUnit(unit);
    }

    /**
     * adds the passed Module to the JobNode in the tree.
     *
     * @param module - Module to add.
     */
    public static void addModule(Unit unit, Module module) {
        _treeViewer.addModule(unit, module);
    }

    /**
     * refreshes the tree by reordering the modules information.
     *
     * @param jobNode - job node to refresh.
     */
    public static void sortTree(Unit jobNode) {
        _treeViewer.sortTree(jobNode);
    }

    /**
     * Returns the rootCategory.
     *
     * @return TableTreeInfo - Root category.
     */
    public static TableTreeInfo getRootCategory() {
        return _rootCategory;
    }


    /**
     * Updates job node information onto the tree.
     *
     * @param unit - job.
     */
    public static void updateUnit(Unit unit) {
        _treeViewer.updateUnit(unit);
    }

    /**
     * gets the project node.
     *
     * @return TableTreeInfo - project node.
     */
    public static TableTreeInfo getProjectNode() {
        return _app.getTreeViewer().getProjectNode();
    }

    /**
     * gets the list of job nodes.
     *
     * @return TableTreeInfo[] - list of job nodes.
     */
    public static TableTreeInfo[] getUnitItems() {
        return _unitItems;
    }

    /**
     * gets the list of module nodes.
     *
     * @return TableTreeInfo[] - list of module nodes.
     */
    public static TableTreeInfo[] getModuleItems() {
        return _moduleItems;
    }

    /**
     * Sets the name of the Project
     *
     * @param strRenamedText - new name of the Project
     */
    public static void setProjectName(String strRenamedText) {
        _app.getTreeViewer().setProjectName(strRenamedText);
    }

    /**
     * Sets the if project viewer is to be shown as read only.
     *
     * @param viewingReadOnly - BOOLEAN view it readonly.
     */
    public static void setViewingReadOnly(boolean viewingReadOnly) {
        _viewingReadOnly = viewingReadOnly;
    }

    /**
     * Sets the last data type sent to the clip board.
     *
     * @param type - TYPE of data to copyToClipboard to the clip board.
     */
    public static void setLastTypeSentToClipBoard(int type) {
        _currentTypeInClipBoard = type;
    }

    /**
     * Returns the type of data sent to the clipboard during the last copyToClipboard event.
     *
     * @return int - type of data sent to the clip board.
     */
    public static int getLastTypeSentToClipBoard() {
        return _currentTypeInClipBoard;
    }

    /**
     * Returns whether the project viewer is shown as read only.
     *
     * @return _viewingReadOnly - boolean on whether it is read only.
     */
    public static boolean isViewingReadOnly() {
        return _viewingReadOnly;
    }

    /**
     * Resets the context menu of the tree viewer.
     */
    public static void resetContextMenu() {
        _treeViewer.resetContextMenu();
    }
}
