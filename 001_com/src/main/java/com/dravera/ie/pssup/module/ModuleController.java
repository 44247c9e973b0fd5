/*
 * Places modules into a unit and turns a module's settings into rows of text for display. The
 * slot, position, ID and limit helpers read a Unit's module list in order, and placeNewModule
 * relies on them after an updateModule overload has found a catalogue module by name, copied
 * settings onto it and handed it over. placeNewModule keeps three views in step: the workspace
 * module list, the Unit's module list and the table tree. It then refreshes the status bar size,
 * the tree selection and the output messages. getModuleDescription is static and builds
 * label/value rows from a module's ST, FS or diagnostic settings using resource strings. One
 * lazily created instance holds pasting, moving and undo/redo flags that other code sets and reads
 * around those operations.
 */
package com.dravera.ie.pssup.module;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.compare.FSComparison;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.st.StConstants;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * ModuleController contains a set of methods to get properties
 * from the modules of a unit. These include "getNextAvailableSlot"
 * and "getNextAvailableModuleID". Also, the "isMaxModules" method returns
 * true once 64 modules count towards the process image of the unit.
 *
 * The "updateModule" methods clone a catalogue module, copy the relevant
 * settings onto the clone and place it in the current unit.
 *
 * The "getModuleDescription" method takes a module and builds a list of
 * label/value rows describing its configured properties.
 */



public class ModuleController
{
    // Class Variables ---------------------------------------------------------------------------
    private static final Logger logger = org.apache.log4j.Logger.getLogger(ModuleController.class);

    /**
     * Static, so one value is shared by every ModuleController object, whereas the three flags
     * below belong to a single object such as the one getInstance returns.
     */
    private static boolean _folderSelected     = false;
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static ModuleController _instance = null;
    /**
     * Only stored and returned through its getter and setter; nothing in this class branches on
     * it, and the same holds for the moving and undo/redo flags.
     */
    private        boolean _isPasting         = false;
    private        boolean _isMoving          = false;
    private        boolean _isUndoRedo        = false;

    // Local Methods -----------------------------------------------------------------------------

    // Check the getInstance() to see if it is null; if so, create a new instance
    public static ModuleController getInstance()
    {
        // The null check creates the object once; later calls skip it and return the same object.
        if (_instance == null)
            _instance = new ModuleController();

        return _instance;
    }


    // Calculate the next available slot in the unit
    public int getNextAvailableSlot(Unit unit)
    {
        // Stays -1 when no module has a slot of 0 or more, which includes an empty unit, because
        // the loop then never assigns it.
        int    nextSlot = -1;
        int modCount = unit.getModuleCount();

        // Walks from the last module backwards and stops at the first one with a real slot, so the
        // answer comes from the last such module in list order. Modules with negative slots are
        // passed over; placeNewModule gives those to wireless, link and OTHER types. Example:
        // slots [1, 2, -2, -7] skip -7 and -2, stop at 2 and return 3.
        for (int i = modCount - 1; i >= 0; i--)
        {
            Module lastModule = unit.getModule(i);

            if (lastModule.getSlot() > -1)
            {
                nextSlot = lastModule.getSlot() + 1;
                break;
            }
        }

        return nextSlot;
    }


    // Calculate the position after the last module of the unit
    public int getNextAvailablePosition(Unit unit)
    {
        // Reads the module at index count - 1, so the unit must already hold at least one module.
        // Only that last list entry is used, not the largest position: a last position of 5 gives
        // 6.
        int modCount = unit.getModuleCount();

        Module lastModule = unit.getModule(modCount - 1);
        int    nextPos    = lastModule.getPosition() + 1;

        return nextPos;
    }


    // Calculate the next free module ID
    public int getNextAvailableModuleID(Unit unit)
    {
        // Starting at 0 means an empty unit, or one whose IDs are all 0 or below, gets ID 1.
        int maxID = 0;

        // Takes the maximum instead of counting, so gaps left by removed modules are never reused.
        // IDs 3, 7 and 5 give 8, not 4.
        for (int i = 0; i < unit.getModuleCount(); i++)
            if (unit.getModule(i).getId() > maxID)
                maxID = unit.getModule(i).getId();

        int next = maxID + 1;

        return next;
    }


    // Limit the user from adding too many modules to his workspace
    public boolean isMaxModules(Unit unit)
    {
        // Only modules that take part in the process image count, so OTHER and link modules never
        // push a unit toward the limit; wireless types are not excluded by that count.
        int moduleCount = getProcessImageModuleCount(unit);

        // The limit is reached at exactly 64. With 63 counted modules one more may be placed; with
        // 64, placeNewModule refuses and shows its error.
        if (moduleCount >= 64)
            return true;

        return false;
    }

    // Count the modules of the unit, excluding "OTHER" and link modules
    public int getProcessImageModuleCount(Unit unit)
    {
        int moduleCount = 0;

        for (int i = 0; i < unit.getModuleCount(); i++)
        {
            Module module = unit.getModule(i);

            // Three type constants are excluded here. placeNewModule's own exclusion list is
            // longer: it also skips the wireless types before it calls isMaxModules at all.
            if (!module.getType().equals(IPSSUP.OTHER) &&
                !module.getType().equals(IPSSUP.LINK_BASE) &&
                !module.getType().equals(IPSSUP.LINK_REMOTE))
                    moduleCount += 1;
        }

        return moduleCount;
    }


    // Update the currently selected module and its properties
    public void updateModule(Module module, int insertLocation, boolean keepModuleBaseModuleProperties)
    {
        System.out.println("ModuleController.java - updateModule: " + module.getName());

        // The catalogue entry with the same name supplies the name set on the clone, and its type
        // decides the PS check further down.
        Module mod  = getModuleFromName(module.getName());
        Module mod2 = null;

        try
        {
            // The passed module is the one given to PSSU.cloneObject, not the catalogue entry, so
            // the caller's edits are the starting point; the lines after the try block then set
            // named fields explicitly from the right source.
            mod2 = (Module) PSSU.cloneObject(module);
        }
        catch (PSSUException e)
        {
             // A failed clone is written as a stack trace to the application logger and to
             // standard error; no exception reaches the caller.
             ILogger.Singleton.getInstance().logp(4, getClass().toString(), "updateModule", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        }

        mod2.setName(mod.getName());
        mod2.setCRail(module.getCRail());
        mod2.setBaseModule2(module.getBaseModule2());
        mod2.setC1Selected(module.getC1Selected());
        mod2.setKompaktModuleConnector(module.getKompaktModuleConnector());

        // FS settings are only carried over while the state manager reports the CONFIG state as
        // active; in any other state the clone keeps whatever FS data came from the cloning.
        if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            // setFSInfo gets both the source and the clone first, so the FS array assignments that
            // follow are applied after whatever it sets.
            WorkspaceController.getInstance().setFSInfo(module, mod2);

            // Io and block switching are handled as alternatives: a module choice with an Io never
            // reaches the block-switching copy, and one with neither skips FS copying entirely.
            if (module.getModuleChoice().getIo() != null)
            {
                // A null Input is skipped, and so is an empty FS config array, so the clone keeps
                // its own array in that case; the output check on the next condition follows the
                // same rule.
                if ((module.getModuleChoice().getIo().getInput() != null) && (module.getModuleChoice().getIo().getInput().getInputFSConfig().length != 0))
                    mod2.getModuleChoice().getIo().getInput().setInputFSConfig(module.getModuleChoice().getIo().getInput().getInputFSConfig());

                if ((module.getModuleChoice().getIo().getOutput() != null) && (module.getModuleChoice().getIo().getOutput().getOutputFSConfig().length != 0))
                    mod2.getModuleChoice().getIo().getOutput().setOutputFSConfig(module.getModuleChoice().getIo().getOutput().getOutputFSConfig());
            }
            else if (module.getModuleChoice().getBlockSwitching() != null)
            {
                if ((module.getModuleChoice().getBlockSwitching().getIo().getInput() != null) && (module.getModuleChoice().getBlockSwitching().getIo().getInput().getInputFSConfig().length != 0))
                    mod2.getModuleChoice().getBlockSwitching().getIo().getInput().setInputFSConfig(mod.getModuleChoice().getBlockSwitching().getIo().getInput().getInputFSConfig());

                if ((module.getModuleChoice().getBlockSwitching().getIo().getOutput() != null) && (module.getModuleChoice().getBlockSwitching().getIo().getOutput().getOutputFSConfig().length != 0))
                    mod2.getModuleChoice().getBlockSwitching().getIo().getOutput().setOutputFSConfig(mod.getModuleChoice().getBlockSwitching().getIo().getOutput().getOutputFSConfig());
            }
        }

        // A catalogue type of "PS" leaves the cloned IO as it is. For any other type one value of
        // the passed module is assigned onto the clone, with block switching checked before OTHER
        // and OTHER before plain IO.
        if (!mod.getType().equals("PS"))
        {
            if (module.getModuleChoice().getBlockSwitching() != null)
                mod2.getModuleChoice().getBlockSwitching().setIo(module.getModuleChoice().getBlockSwitching().getIo());
            else if (module.getModuleChoice().getOther() != null)
            {
                // For OTHER only a non-null current-used value is copied; a null one leaves the
                // clone's value in place.
                if (module.getModuleChoice().getOther().getCurrentUsed() != null)
                    mod2.getModuleChoice().getOther().setCurrentUsed(module.getModuleChoice().getOther().getCurrentUsed());
            }
            else if (module.getModuleChoice().getIo() != null)
            {
                // Plain IO is only reassigned when it has an Output; an Io without one keeps what
                // the cloning produced.
                if (module.getModuleChoice().getIo().getOutput() != null)
                    mod2.getModuleChoice().setIo(module.getModuleChoice().getIo());
            }
        }

        // The keep flag is passed as both hasRemoteId and hasLinkId. With true the clone keeps its
        // own wireless remote and link station IDs; with false placeNewModule overwrites them from
        // the workspace module next to the insert location.
        placeNewModule(mod2, insertLocation, keepModuleBaseModuleProperties, keepModuleBaseModuleProperties);

        // Uses the same selection type 4 that placeNewModule sets, then selects the workspace's
        // selected module by its position in the workspace unit.
        TableTreeController.setSelectionType(4);
        TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule().getPosition());
    }

   // Update the currently selected module and its properties
    public void updateModule(String moduleName, int insertLocation)
    {
        // Starts from the catalogue module, so apart from the C-rail, base module 2 and C1 fields
        // set below, the placed module carries catalogue defaults.
        Module mod = getModuleFromName(moduleName);

        Module mod2 = null;

        try
        {
            // This overload applies PSSU.clone to the catalogue entry, while the Module overload
            // applies PSSU.cloneObject to the module it is given.
            mod2 = PSSU.clone(mod);
        }
        catch (PSSUException e)
        {
             ILogger.Singleton.getInstance().logp(4, getClass().toString(), "updateModule", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        }

        mod2.setName(mod.getName());
        // C-rail and base module 2 follow the current workspace's unit, so a new module starts
        // with the same settings as the unit it joins.
        mod2.setCRail(WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getCRail());
        mod2.setBaseModule2(WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getBase2Module());

        // Device 771 always uses base module 2
        if (mod.getDeviceId() == 771)
            mod2.setBaseModule2(true);

        // C1 defaults to false. It becomes true only when base module 2 is in use and the clamp
        // variant, or failing that the screw variant, marks its C1 C-rail option as recommended.
        boolean c1Recommended = false;
        try
        {
            // A module on a unit without base module 2 skips the check and stays false; a device
            // 771 module always enters it because of the override above.
            if (mod2.getBaseModule2())
            {
                if (mod2.getBModuleClamp().getWithC1CRail().getRecommended())
                    c1Recommended = true;
                else if (mod2.getBModuleScrew().getWithC1CRail().getRecommended())
                    c1Recommended = true;
            }
        }
        catch (Exception e) {} // Module has no C-rail data

        mod2.setC1Selected(c1Recommended);

        // Both ID flags are false, so when an insert location is given, the remote and link IDs
        // come from the workspace module next to it.
        placeNewModule(mod2, insertLocation, false, false);
    }

    // Update the currently selected module and its properties with an embedded module name
    public void updateModule(String moduleName, int insertLocation, String embeddedName)
    {
        // Same flow as the two-argument overload; the only difference is that the clone is marked
        // as embedded and given the embedded name before placement.
        Module mod = getModuleFromName(moduleName);

        Module mod2 = null;

        try
        {
            mod2 = PSSU.clone(mod);
        }
        catch (PSSUException e)
        {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "updateModule", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        }

        mod2.setName(mod.getName());
        // The embedded name and flag are set on the clone before the unit-derived fields, and all
        // are in place before placeNewModule adds the module to any list.
        mod2.setEmbeddedModuleName(embeddedName);
        mod2.setIsEmbeddedModule(true);
        mod2.setCRail(WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getCRail());
        mod2.setBaseModule2(WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getBase2Module());

        // Device 771 always uses base module 2
        if (mod.getDeviceId() == 771)
            mod2.setBaseModule2(true);

        // Same C1 rule as the two-argument overload: any exception while reading the clamp or
        // screw C-rail data leaves the value false.
        boolean c1Recommended = false;
        try
        {
            if (mod2.getBaseModule2())
            {
                if (mod2.getBModuleClamp().getWithC1CRail().getRecommended())
                    c1Recommended = true;
                else if (mod2.getBModuleScrew().getWithC1CRail().getRecommended())
                    c1Recommended = true;
            }
        }
        catch (Exception e) {} // Module has no C-rail data

        mod2.setC1Selected(c1Recommended);

        // As in the two-argument overload, both ID flags are false, so remote and link IDs follow
        // the neighbouring workspace module.
        placeNewModule(mod2, insertLocation, false, false);
    }

    /**
     * insertLocation is a workspace list index, or -1 to let the wireless position lookup decide
     * and otherwise append. With hasRemoteId or hasLinkId true the module keeps that ID; with
     * false it takes the neighbour's. Nothing happens when the tree has no current unit. When the
     * limit is hit, the method shows an error, deselects everything and returns before the module
     * gets an ID.
     */
    public void placeNewModule(Module mod, int insertLocation, boolean hasRemoteId, boolean hasLinkId)
    {
        boolean bFound = false;
        int currentModuleId = 0;

        // Every step, including the limit check, depends on the tree having a current unit;
        // without one the module is neither numbered nor added anywhere.
        if(TableTreeController.getCurrentUnit() != null)
        {
            // OTHER, link and wireless types bypass the limit check, so they can still be added to
            // a unit that already counts 64 process image modules.
            if (!mod.getType().equals(IPSSUP.OTHER) &&
                !mod.getType().equals(IPSSUP.LINK_REMOTE) &&
                !mod.getType().equals(IPSSUP.LINK_BASE) &&
                !mod.getType().equals(IPSSUP.WIRELESS_BASE) &&
                !mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) &&          
                !mod.getType().equals(IPSSUP.WIRELESS_REMOTE))
            {
                // Check whether the unit already holds the maximum number
                // of modules and show an error message to the user
                if (ModuleController.getInstance().isMaxModules(TableTreeController.getCurrentUnit()))
                {
                    // The dialog is parented on the active shell of Display.getCurrent, which SWT
                    // only provides on the UI thread, so this method has to run on that thread.
                    MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_ERROR | SWT.OK);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MAX_MODULES"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();

                    // The refused module was never given an ID or added to a list, so deselecting
                    // everything is the only state change on this path.
                    WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();

                    return;
                }
            }

            // Uses the unit of the selected tree unit, or the current unit when no unit is
            // selected.
            Unit unit = TableTreeController.getSelectedUnit() != null ? TableTreeController.getSelectedUnit().getUnit() : TableTreeController.getCurrentUnit();
            PSSUPModel.getSingleton().getProject();

            // Get next available module ID based on the current Unit
            currentModuleId = ModuleController.getInstance().getNextAvailableModuleID(unit);

            // Set this module's id
            mod.setId(currentModuleId);

            // An insert location of -1 means no location was given
            if (insertLocation != -1)
            {
                // The workspace module read is the one just before the insert point, except at
                // location 0, where element 0 itself is used because there is no earlier one.
                // Example: insertLocation 3 reads element 2; insertLocation 0 reads element 0.
                int headModOffset = 0;

                if(insertLocation != 0)
                   headModOffset = 1;

                // elementAt is called with this index, so insertLocation must lie within the
                // workspace module list.
                IWorkspaceModule slotModule = WorkspaceController.getInstance().getCurrentWorkspace().getModules().elementAt(insertLocation - headModOffset);

                // Wireless module remote ID
                if (!hasRemoteId)
                {
                    // The new module takes the neighbour's wireless remote ID whenever hasRemoteId
                    // is false, whatever the neighbour's type.
                    mod.setWirelessRemoteID(slotModule.getRemoteId());

                    // If that neighbour is a wireless remote, IP67 wireless remote or head, the
                    // index is replaced by the workspace's wireless position for mod. That lookup
                    // may return -1, which sends the module to the append path.
                    if (slotModule.getType().equals(IPSSUP.WIRELESS_REMOTE) || slotModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) || slotModule.getType().equals(IPSSUP.HEAD))
                        insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getWirlessModulePosition(mod);
                }

                // Link module link id
                if (!hasLinkId)
                {
                    // Same pattern for the link station ID: it is always copied when hasLinkId is
                    // false, and the index is only recomputed behind a link remote.
                    mod.setLinkModuleStationId(slotModule.getLinkId());

                    // The remote check above runs first, so when both apply, this second lookup
                    // sets the final index.
                    if (slotModule.getType().equals(IPSSUP.LINK_REMOTE))
                        insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getWirlessModulePosition(mod);
                }
            }

            // For wireless modules
            if(insertLocation == -1)
                insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getWirlessModulePosition(mod);

            // No position found, so append the module at the end of the unit
            if (insertLocation == -1)
            {
                System.out.println("PDALY - Insert location is -1");

                // The workspace receives the module before its slot and position are set, while
                // the unit receives it only after both are computed.
                WorkspaceController.getInstance().addModule(mod);

                // An ordinary module takes the next real slot from the unit before mod is added,
                // so getNextAvailableSlot sees only the existing modules; if the last real slot is
                // 4, mod gets 5. Special types get fixed negative slots, which that method later
                // skips. The device ID checks at the end are only reached by OTHER modules, since
                // every other special type matches an earlier case.
                if(!mod.getType().equals(IPSSUP.OTHER) && !mod.getType().equals(IPSSUP.WIRELESS_BASE) &&
                   !mod.getType().equals(IPSSUP.WIRELESS_REMOTE) && !mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) && !mod.getType().equals(IPSSUP.LINK_REMOTE) && !mod.getType().equals(IPSSUP.LINK_BASE))
                    mod.setSlot(getNextAvailableSlot(unit));

                else if (mod.getType().equals(IPSSUP.WIRELESS_BASE))
                    mod.setSlot(-2);

                else if (mod.getType().equals(IPSSUP.WIRELESS_REMOTE))
                    mod.setSlot(-3);

                else if (mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
                    mod.setSlot(-10);

                else if (mod.getType().equals(IPSSUP.LINK_REMOTE))
                    mod.setSlot(-8);

                else if (mod.getType().equals(IPSSUP.LINK_BASE))
                    mod.setSlot(-7);

                else if(mod.getDeviceId() == 7)
                    mod.setSlot(-4);

                else if(mod.getDeviceId() == 8)
                    mod.setSlot(-5);

                else if(mod.getDeviceId() == 9)
                    mod.setSlot(-6);

                else if(mod.getDeviceId() == 3)
                    mod.setSlot(-9);
                else
                    mod.setSlot(-1);

                // Worked out from the current last module before unit.addModule, so the new module
                // ends up one position after it.
                mod.setPosition(getNextAvailablePosition(unit));
                mod.setUnitId(unit.getUnitID());

                unit.addModule(mod);

                // Update the status bar with the correct module size
                StatusbarSizeComp.getSoleInstance().recalc();
            }

            // Insert the module at the given location
            else
            {
                System.out.println("PDALY - Insert location is no longer -1");
                // Adjust the slot of this module
                if(mod.getType().equals(IPSSUP.OTHER) || mod.getType().equals(IPSSUP.WIRELESS_BASE) ||
                   mod.getType().equals(IPSSUP.WIRELESS_REMOTE) || mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
                   mod.getType().equals(IPSSUP.LINK_REMOTE) || mod.getType().equals(IPSSUP.LINK_BASE))
                {
                    // Within the special types only OTHER is split further: devices 7, 8, 9 and 3
                    // each get their own fixed negative slot and any other OTHER device gets -1,
                    // the same values the append branch gives.
                    if(mod.getType().equals(IPSSUP.OTHER))
                    {
                        if(mod.getDeviceId() == 7)
                            mod.setSlot(-4);

                        else if(mod.getDeviceId() == 8)
                            mod.setSlot(-5);

                        else if(mod.getDeviceId() == 9)
                            mod.setSlot(-6);

                        else if(mod.getDeviceId() == 3)                           
                            mod.setSlot(-9);
                        
                        else
                            mod.setSlot(-1);
                    }
                    else if (mod.getType().equals(IPSSUP.WIRELESS_BASE))
                        mod.setSlot(-2);

                    else if (mod.getType().equals(IPSSUP.WIRELESS_REMOTE))
                        mod.setSlot(-3);

                    else if (mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
                        mod.setSlot(-10);

                    else if (mod.getType().equals(IPSSUP.LINK_REMOTE))
                        mod.setSlot(-8);

                    else if (mod.getType().equals(IPSSUP.LINK_BASE))
                        mod.setSlot(-7);
                }
                else
                {
                    // Slot 1 is kept when no ordinary module lies before the insert point, for
                    // example when inserting at the start or behind special modules only.
                    mod.setSlot(1);

                    // Calculate its correct slot number before we add it
                    for (int j = insertLocation; j > 0; j--)
                    {
                        // After the first ordinary module is found, bFound stops any further
                        // checks, but the loop still counts down to j = 1.
                        if (!bFound)
                        {
                            IWorkspaceModule slotModule = WorkspaceController.getInstance().getCurrentWorkspace().getModules().elementAt(j - 1);

                            // Special modules carry negative fixed slots, so they are skipped and
                            // the search moves on to the next earlier module.
                            if (slotModule.getType().equals(IPSSUP.OTHER) ||
                                slotModule.getType().equals(IPSSUP.WIRELESS_BASE) ||
                                slotModule.getType().equals(IPSSUP.WIRELESS_REMOTE) ||
                                slotModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
                                slotModule.getType().equals(IPSSUP.LINK_REMOTE) ||
                                slotModule.getType().equals(IPSSUP.LINK_BASE))
                                    continue;

                            // Only the element at insertLocation - 1 gives its slot number
                            // unchanged; any earlier element gives its slot plus one. Example at
                            // insertLocation 4: if element 3 is ordinary with slot 6, mod gets 6;
                            // if element 3 is a link module and element 2 has slot 6, mod gets 7.
                            if (j == insertLocation)
                            {
                                mod.setSlot(slotModule.getSlotNumber());
                                bFound = true;
                            }
                            else
                            {
                                mod.setSlot(slotModule.getSlotNumber() + 1);
                                bFound = true;
                            }
                        }
                    }
                }

                // The position equals the workspace index; the loop below then moves every later
                // unit module up by one.
                mod.setPosition(insertLocation);
                mod.setUnitId(unit.getUnitID());

                // The workspace list and the unit's list are both inserted at the same
                // insertLocation index.
                WorkspaceController.getInstance().insertModule(mod, insertLocation, true);
                unit.addModule(insertLocation, mod);

                //Damit die Größe auf dem Statusbar angezeigt wird
                StatusbarSizeComp.getSoleInstance().recalc();

                // Run through the remaining modules and adjust their slot and position
                for (int i = insertLocation + 1; i < unit.getModuleCount(); i++)
                {
                    // The loop starts one past the insert index, so mod itself is not shifted.
                    Module module = unit.getModule(i);

                    // Slots move only when both the inserted module and the later module are
                    // ordinary types, so adding a special module never renumbers real slots and
                    // special modules keep their fixed values. Example: inserting an ordinary
                    // module in front of slots 3, -7, 4 turns them into 4, -7, 5.
                    if(!mod.getType().equals(IPSSUP.OTHER) &&
                       !mod.getType().equals(IPSSUP.WIRELESS_BASE) &&
                       !mod.getType().equals(IPSSUP.WIRELESS_REMOTE) &&
                       !mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) &&
                       !mod.getType().equals(IPSSUP.LINK_REMOTE) &&
                       !mod.getType().equals(IPSSUP.LINK_BASE))
                        if(!module.getType().equals(IPSSUP.OTHER) &&
                           !module.getType().equals(IPSSUP.WIRELESS_BASE) &&
                           !module.getType().equals(IPSSUP.WIRELESS_REMOTE) &&
                           !module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) &&
                           !module.getType().equals(IPSSUP.LINK_REMOTE) &&
                           !module.getType().equals(IPSSUP.LINK_BASE))
                        {
                            int id = module.getSlot();
                            module.setSlot(id+1);
                        }

                    // Every later module's position goes up by one whatever its type, so no two
                    // modules share the position just given to mod.
                    int pos = module.getPosition();
                    module.setPosition(pos + 1);
                }
            }

            System.out.println("rlogue - ModuleController.java - updateModule: adding a module to the unit [" + mod.getName() + ", " + mod.getDeviceId() + "]");
            // The tree node goes under the selected unit when there is one, matching the unit
            // chosen earlier; otherwise it goes under the current unit.
            if (TableTreeController.getSelectedUnit() != null)
                TableTreeController.addModule(unit, mod);
            else
                TableTreeController.addModule(TableTreeController.getCurrentUnit(), mod);

            // Make sure that the TreeViewer shows the restructured unit
            // with new order of modules
            TableTreeController.sortTree(unit);

            // Select the tree item!
            TableTreeController.setSelectionType(4);
            // Selection reads the workspace's selected module position, so a module must already
            // be selected there; the workspace add or insert has run before this point.
            TableTreeController.setTreeSelection(WorkspaceController.getInstance().getCurrentWorkspace().getUnit(), WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule().getPosition());

            // Output messages are checked last, so they see the unit after all slots and positions
            // have changed.
            MainController.getInstance().validateOutputMessages();
        }
    }


    // Fetch a copy of the catalogue module with the given name
    public Module getModuleFromName(String moduleName)
    {
        // Remains null only when the catalogue is empty, in which case null is returned.
        Module mod = null;

        Hashtable eModules = MainController.getInstance().getCatalogue();

        // Hashtable enumeration order is not specified, so if two catalogue entries share a name,
        // which one is returned is not fixed.
        for (Enumeration keys = eModules.keys(); keys.hasMoreElements();)
        {
            try
            {
                // Each entry up to the match goes through PSSU.cloneObject before its name is
                // compared, so the search cost grows with the catalogue size.
                mod = (Module) PSSU.cloneObject(eModules.get(keys.nextElement()));
            }
            catch (PSSUException pe)
            {
                 ILogger.Singleton.getInstance().logp(4, getClass().toString(), "getModuleFromName", StackTraceUtil.getStackTrace(pe));
                pe.printStackTrace();
            }

            if (mod.getName().equals(moduleName))
                return mod;
        }

        // When no name matches, the value left by the last enumerated entry is returned; a null
        // result therefore only comes from an empty catalogue.
        return mod;
    }


    // Sets whether the user has selected a folder
    public void setFolderSelected(boolean selected)
    {
        // Writes the static field, so the new value is seen through every ModuleController object.
        _folderSelected = selected;
    }


    // Retrieves the boolean value for if the user has selected a folder
    public boolean getFolderSelected()
    {
        return _folderSelected;
    }


    // Sets whether the user is pasting a module
    public void setIsPasting(boolean isPasting)
    {
        // Only stored here; placeNewModule and the updateModule overloads do not read this flag.
        _isPasting = isPasting;
    }


    // Returns the boolean value for checking if the user is pasting a module
    public boolean getIsPasting()
    {
        return _isPasting;
    }


    // Sets whether the user is moving a module
    public void setIsMoving(boolean isMoving)
    {
        // Like the pasting flag, this is only stored and returned by this class.
        _isMoving = isMoving;
    }


    // Returns the boolean value for validating if a user is moving a module
    public boolean getIsMoving()
    {
        return _isMoving;
    }


    // Returns whether the current command is an undo or redo
    public boolean isUndoRedo()
    {
        return _isUndoRedo;
    }


    /**
     * Pairs with isUndoRedo; this class only stores the value for other code to read.
     */
    public void setUndoRedo(boolean isUndoRedo)
    {
        _isUndoRedo = isUndoRedo;
    }

    /*
     * Builds a list of label/value rows describing the
     * configured properties of the given module.
     */
    public static Vector<String[]> getModuleDescription(Module _module)
    {
        System.out.println("foneill - ModuleController: getModuleDescription for " + _module);
        logger.debug( "Getting ModuleDescription for " + _module );
        // clamp is shared by all channel loops and set before each use; the branch for devices 800
        // to 802 sets it to an empty string.
        String clamp = null;
        // Each row is either a one-element array used for a header or a blank separator, or a
        // two-element array holding a label and its value, so callers must handle both lengths.
        Vector <String[]> description = new Vector<String[]>();
        // Both tables are built on every call and used to turn an operating mode and a filter
        // constant into the text shown in the rows.
        Hashtable <OperatingModeType,String> _modeStringTable  = StConstants.setUpOperatingModeStringTable();
        Hashtable <String,String >_filterStringTable  = StConstants.setUpFilterConstantStringTable();

        // Three branches exclude each other: an Io of type 0 gives ST rows; otherwise a module of
        // type "FS", in any letter case, gives failsafe rows; otherwise device IDs 0x410, 0x411
        // and 0x0a give diagnostic rows. Any other module returns an empty list.
        if (_module.getModuleChoice().getIo() != null && _module.getModuleChoice().getIo().getType().getType() == 0)
        {
            int modId = _module.getDeviceId();
            ModuleSTConfig moduleConfig;
            Io io = _module.getModuleChoice().getIo();

            // Get ModuleSTConfig
            if (io != null)
            {
                // A missing ST config is created and stored on the Io, so describing such a module
                // adds an empty ModuleSTConfig to it.
                if (io.getModuleSTConfig() != null)
                    moduleConfig = io.getModuleSTConfig();
                else
                {
                    moduleConfig = new ModuleSTConfig();
                    io.setModuleSTConfig(moduleConfig);
                }

                // Module operating mode
                String operatingModule = null;
                System.out.println(_module);

                // With no mode set, the default mode's name is used. Either way the name is
                // converted with OperatingModeType.valueOf and looked up in the mode table, and a
                // mode with no table entry leaves the row value null.
                if( _module.getSTModuleOperatingMode() == null )
                {
                    operatingModule = _modeStringTable.get(OperatingModeType.valueOf(_module.getDefaultSTModuleOperatingMode()));
                }
                else
                {
                    operatingModule = _modeStringTable.get(OperatingModeType.valueOf(_module.getSTModuleOperatingMode().toString()));
                }

                description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_OP_MODE_LABEL"),operatingModule});

                Output o;
                Input inp;
                int numOuts, numInps;
                OutputSTParams oParams;
                InputSTParams iParams;
                o = io.getOutput();
                inp = io.getInput();

                // Output channels come first and input channels after them, so a module with both
                // lists its outputs first.
                if (o != null)
                {
                    numOuts = o.getNumOutputs();

                    // Clamp labels depend only on the channel index: 0 gives 11, 1 gives 21, 2
                    // gives 14, 3 gives 24, and every index from 4 on gives 3. Example: output 2
                    // is labelled with index 2 and clamp 14.
                    for (int j = 0; j < numOuts; j++)
                    {
                        // Clamp number of the output channel
                        if(j == 0) { clamp = "11"; } else if (j == 1) { clamp = "21"; } else if (j == 2) { clamp = "14"; } else if (j == 3) { clamp = "24"; } else { clamp = "3"; }

                        // If there is no parameters defined create a new ST parameters object
                        if (io.getOutput().getOutputSTParamsCount() >= j + 1)
                            oParams = io.getOutput().getOutputSTParams(j);
                        else
                            oParams = new OutputSTParams();

                        // A blank separator precedes each channel. A channel with no stored ST
                        // params still gets all its rows, filled from a new OutputSTParams.
                        description.add(new String[]{""});

                        // Output Label
                        description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + j +
                            " (" + clamp + ")"});

                        // Manufacturer Scaling
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_MANU_SCALING_BUTTON"),
                            FSComparison.getEnabledText (oParams.getManufacturerScaling ())});

                        // Manufacturer Offset
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_MANU_OFFSET_LABEL"),
                            "" + oParams.getManufacturerScalingOffset ()});

                        // Manufacturer Gain
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_MANU_GAIN_LABEL"),
                            "" + oParams.getManufacturerScalingGain ()});

                        // User Scaling
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_USER_SCALING_BUTTON"),
                            FSComparison.getEnabledText (oParams.getUserScaling ())});

                        // User Scaling Offset
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_USER_OFFSET_LABEL"),
                            "" + oParams.getUserScalingOffset ()});

                        // User Scaling Gain
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_USER_GAIN_LABEL"),
                            "" + oParams.getUserScalingGain ()});

                        // Switch-On Value
                        String switchOnName;
                        // Only SWITCH_ON_MANU selects the first combo text; any other value shows
                        // the second.
                        if (oParams.getSwitchOn().equals(StConstants.SWITCH_ON_MANU))
                            switchOnName = PilzResourceManager.instance().getResourceString ("ANALOG_SWITCHON_COMBO1");
                        else
                            switchOnName = PilzResourceManager.instance().getResourceString ("ANALOG_SWITCHON_COMBO2");

                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_SWITCHON_LABEL"),
                                                                       switchOnName});

                        // Manufacturer Switch-On Value
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_MANU_SWITCHON_LABEL"),
                            "" + oParams.getManufacturerSwitchOnValue ()});

                        // User Switch-On Value
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_USER_SWITCHON_LABEL"),
                            "" + oParams.getUserSwitchOnValue ()});

                        // Sign/Presentation
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_SIGN_BUTTON"),
                            FSComparison.getEnabledText (oParams.getSign ())});

                        // Absolute Value
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_ABSOLUTE_BUTTON"),
                            FSComparison.getEnabledText (oParams.getAbsoluteValue ())});

                        // DAC Raw Value Only
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_DAC_BUTTON"),
                            FSComparison.getEnabledText (oParams.getDACRawValueOnly ())});
                    }
                }

                if (inp != null)
                {
                    // Devices 800, 801 and 802 skip the per-channel input rows and use the
                    // single-parameter branch at the end of this block.
                    if (modId != 800 && modId != 801 && modId != 802)
                    {
                   // These two devices always get exactly one input block built from params index
                   // 0, whatever getNumInputs reports.
                   if(_module.getDeviceId() == 1824 || _module.getDeviceId() == 1825) // serial communication modules
                   {
                      // If there is no parameters defined create a new ST parameters object
                      if (io.getInput().getInputSTParamsCount() >= 1)
                      {
                          iParams = io.getInput().getInputSTParams(0);
                      }
                      else
                      {
                          iParams = new InputSTParams();
                      }

                      // Combo values become resource keys by appending the stored value; for
                      // example, a data frame value of 2 looks up ANALOG_PROPS_DATA_FRAME_COMBO_2.
                      description.add(new String[]{""});

                      // Input Label
                      description.add(new String[]{PilzResourceManager.instance().getResourceString ("UNIT_ST_INPUT") + 0});

                      // transmission rate
                      description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_TRANSMISSION_RATE"),
                                                              PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TRANSMISSION_RATE_COMBO_" + iParams.getTransmissionRate())});

                      //Data_Frame
                      description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DATA_FRAME"),
                                                   PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_" + iParams.getDataFrame())});

                      //Stop Bits
                      description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_STOP_BITS"),
                                                   PilzResourceManager.instance().getResourceString("ANALOG_PROPS_STOP_BITS_COMBO_" + iParams.getStopBits())});

                      // Continuous sending
                      description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_CONTINUOUS_SENDING"),
                                                                FSComparison.getEnabledText (iParams.getContinuousSending ())});

                      // TxXonXoff
                      description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_TX_XON_XOFF"),
                                                               FSComparison.getEnabledText (iParams.getTxXonXoff ())});

                      // RxXonXoff
                      description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_RX_XON_XOFF"),
                                                               FSComparison.getEnabledText (iParams.getRxXonXoff ())});

                      // Mode of module
                      if(_module.getDeviceId() == 1824)
                      {
                          // Device 1824 shows RTS/CTS as enabled text, and 1825 shows the duplex
                          // combo text in its place.
                          description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_RTS_AND_CTS_ENABLED"),
                                                                   FSComparison.getEnabledText (iParams.getRTSCTSenabled())});
                      }
                      else
                      {
                          // Mode of module
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DUPLEX"),
                                                       PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DUPLEX_COMBO_" + iParams.getDuplex())});
                      }

                      // RxBufferThreshold
                      description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_RX_BUFFER_THRESHOLD"),
                                                            "" + iParams.getRxBufferThreshold ()});
                  }

                  else if((_module.getDeviceId() == 771 || _module.getDeviceId() == 772)) // temperature modules
                  {
                      // Only assigned and used in the 772 part of the loop, where it selects the
                      // filter key prefix.
                      String comboList;

                      // Iterate over the two inputs
                      for (int i = 0; i < 2; i++)
                      {
                          // If there is no parameters defined create a new ST parameters object
                          if (io.getInput().getInputSTParamsCount() >= i + 1)
                          {
                              // Exactly two inputs are described for these devices whatever
                              // getNumInputs reports; a missing params entry falls back to a new
                              // InputSTParams.
                              iParams = io.getInput().getInputSTParams(i);
                          }
                          else
                          {
                              iParams = new InputSTParams();
                          }

                          //create clamp label based on device ID
                          if(_module.getDeviceId() == 771)
                          {
                              // For 771 each input lists four clamps and for 772 two; in both
                              // cases both loop indexes set clamp before the label uses it.
                              switch(i)
                              {
                                  case 0: clamp = "11, 12, 21, 22"; break;
                                  case 1: clamp = "14, 15, 24, 25"; break;
                              }
                          }
                          else if(_module.getDeviceId() == 772)
                          {
                              switch(i)
                              {
                                  case 0: clamp = "11, 21"; break;
                                  case 1: clamp = "14, 24"; break;
                              }
                          }                         

                          // A blank row separates the two input blocks, just as it separates
                          // channels in the other loops.
                          description.add(new String[]{""});

                          // Input Label
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + i + " (" + clamp + ")"});

                          // Manufacturer Scaling
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON"), FSComparison.getEnabledText (iParams.getManufacturerScaling())});
						  
						  // Manufacturer Offset
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL"), "" + iParams.getManufacturerScalingOffset()});
                          
                          // Manufacturer Gain Signed
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_MANU_GAIN_SIGNED_LABEL"), "" + iParams.getManufacturerScalingGainRTD()});

                          // User Scaling
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_USER_SCALING_BUTTON"), FSComparison.getEnabledText (iParams.getUserScaling())});

                          // User Offset
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_USER_OFFSET_LABEL"), "" + iParams.getUserScalingOffset()});

                          // User Scaling Gain
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_USER_GAIN_LABEL"), "" + iParams.getUserScalingGain()});

                          // Sign Presentation
                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_SIGN_PRESENTATION"), FSComparison.getEnabledText (iParams.getSignPresentation())});

                          // The rows after the shared scaling rows differ by device: 771 lists the
                          // filter then range monitoring, while 772 lists range monitoring and
                          // then a filter text whose key prefix depends on reference temperature
                          // measuring.
                          if(_module.getDeviceId() == 771)
                          {
                              // Filter characteristic
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC"),
                                                              PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_" + iParams.getFilterConstantInt())});

                              // Range monitoring
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_RANGE_MONITORING"),
                                                              FSComparison.getEnabledText (iParams.getRangeMonitoring())});
                          }

                          else if(_module.getDeviceId() == 772)
                          {
                              // Range monitoring
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_RANGE_MONITORING"),
                                                              FSComparison.getEnabledText (iParams.getRangeMonitoring())});

                              // Filter characteristic, the combo list depends on reference temperature measuring
                              comboList = "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_";

                              // Example: with reference measuring on and filter constant 1, the
                              // key is the WITH_REFERENCE_TEMP_MEASUREMENT prefix followed by 1;
                              // with it off, the plain filter prefix followed by 1.
                              if(iParams.getReferenceTempMeasuring())
                                  comboList = "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_WITH_REFERENCE_TEMP_MEASUREMENT_COMBO_";

                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC"),
                                                              PilzResourceManager.instance().getResourceString(comboList + iParams.getFilterConstantInt())});
                          }

                          // Metering range
                          // The resource key is the combo prefix followed by the metering range value
                          int meteringRange = 0;
                          // Both are set on every pass because the loop is only entered for
                          // devices 771 and 772.
                          String selectionResource = "";

                          if (_module.getDeviceId() == 771)
                          {
                              // Device 771 reads getMeteringRange and 772 reads
                              // getMeteringRangeTC, each with its own key prefix; for example, 772
                              // with range 3 looks up ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_3.
                              meteringRange = iParams.getMeteringRange();
                              selectionResource = "ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_";
                          }
                          else if(_module.getDeviceId() == 772)
                          {
                              meteringRange = iParams.getMeteringRangeTC();
                              selectionResource = "ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_";
                          }

                          description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE"),
                                                          PilzResourceManager.instance().getResourceString(selectionResource + meteringRange)});

                          // 771 ends with connection type, ADC raw value and offset register rows,
                          // and 772 with wire break and reference temperature rows, so the two
                          // devices end with different rows.
                          if(_module.getDeviceId() == 771)
                          {
                              // Connection type
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE"),
                                                              PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_" + iParams.getConnectionType())});

                              // ADCRaw value
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_ADC_RAW_VALUE"),
                                                              PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_" + iParams.getADCRawValue())});

                              // Offset register
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_OFFSET_REGISTER"),
                                                       "" + iParams.getOffsetRegister2Wire()});
                          }
                          else if(_module.getDeviceId() == 772)
                          {
                              // Wire break detection
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON"),
                                                              FSComparison.getEnabledText (iParams.getWireBreakDetection())});

                              // Check if reference temperature measurement has been selected
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_REFERENCE_TEMP_BUTTON"),
                                                              FSComparison.getEnabledText (iParams.getReferenceTempMeasuring())});
                          }
                      }
                  }
                      // Input
                      else
                      {
                          // Every other device gets one block per input reported by getNumInputs,
                          // with the same clamp order as the outputs.
                          numInps = inp.getNumInputs();

                          for (int j = 0; j < numInps; j++)
                          {
                              // Clamp number of the input channel
                              if(j == 0) { clamp = "11"; } else if (j == 1) { clamp = "21"; } else if (j == 2) { clamp = "14"; } else if (j == 3) { clamp = "24"; } else { clamp = "3"; }

                              // If there is no parameters defined create a new ST parameters object
                              if (io.getInput().getInputSTParamsCount() >= j + 1)
                              {
                                  iParams = io.getInput().getInputSTParams(j);
                              }
                              else
                              {
                                  iParams = new InputSTParams();
                              }

                              // As for outputs, a missing params entry still yields the full block
                              // of rows, filled from a new InputSTParams.
                              description.add(new String[]{""});

                              // Input Label
                              description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + j
                                      + " (" + clamp + ")"});

                              // Manufacturer Scaling
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_MANU_SCALING_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getManufacturerScaling())});

                              // Manufacturer Offset
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_MANU_OFFSET_LABEL"),
                                  "" + iParams.getManufacturerScalingOffset()});

                              // Manufacturer Gain
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_MANU_GAIN_LABEL"),
                                  "" + iParams.getManufacturerScalingGain()});

                              // User Scaling
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_USER_SCALING_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getUserScaling())});

                              // User Scaling Offset
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_USER_OFFSET_LABEL"),
                                  "" + iParams.getUserScalingOffset()});

                              // User Scaling Gain
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_USER_GAIN_LABEL"),
                                  "" + iParams.getUserScalingGain()});

                              // Overrange Protection
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_OVERRANGE_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getOverrangeProtection())});

                              // Overrange limit
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_OVERRANGE_LABEL"),
                                  "" + iParams.getOverrangeLimit()});

                              // Underrange limit
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_UNDERRANGE_LABEL"),
                                  "" + iParams.getUnderrangeLimit()});

                              // Limit Value 1
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_LIMIT1_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getLimitValue1Enabled())});

                              // Limit Value 1 Label
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_LIMIT1_LABEL"),
                                  "" + iParams.getLimitValue1()});

                              // Limit Value 2
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_LIMIT2_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getLimitValue2Enabled())});

                              // Limit Value 2 Label
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_LIMIT2_LABEL"),
                                  "" + iParams.getLimitValue2()});

                              // ADC Value
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_ADC_LABEL"),
                                  "" + iParams.getADCHardwarePreset()});

                              // Filter
                              if (_module.getDeviceId() != 769)
                              {
                                  // Device 769 has no filter rows. For every other device the
                                  // filter constant is looked up in the filter table, and
                                  // concatenating with "" turns a missing table entry into the
                                  // text null.
                                  description.add(new String[]{PilzResourceManager.instance().getResourceString
                                          ("ANALOG_PROPS_FILTER_BUTTON"),
                                      FSComparison.getEnabledText(iParams.getFilter())});

                                  // Filter Constant
                                  description.add(new String[]{PilzResourceManager.instance().getResourceString
                                          ("ANALOG_PROPS_FILTERCONST_LABEL"),
                                      "" + _filterStringTable.get(iParams.getFilterConstant())});
                              }

                              // Sign/Presentation
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_SIGN_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getSign())});

                              // ADC Raw Value Only
                              description.add(new String[]{PilzResourceManager.instance().getResourceString
                                      ("ANALOG_PROPS_ADC_BUTTON"),
                                  FSComparison.getEnabledText(iParams.getADCRawValueOnly())});
                          }
                      }
                   }
                   else
                   {
                       // No clamp is shown for these devices. Only params index 0 is used, with
                       // defaults when the list is empty.
                       clamp = "";

                       if (io.getInput().getInputSTParamsCount() == 0)
                       {
                           iParams = new InputSTParams();
                       }
                       else
                       {
                           iParams = io.getInput().getInputSTParams(0);
                       }

                       description.add(new String[]{""});

                       // Input Label
                       description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + 0});

                       // 800 lists baud rate, gray/binary, data frame fault detection and data
                       // length; 801 lists counter and measuring rows; 802 gets only the separator
                       // and the input label.
                       if (modId == 800)
                       {
                           // Baud rate
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_BAUD_RATE_BUTTON"),
                                                                   PilzResourceManager.instance().getResourceString ("ANALOG_BAUD_RATE_COMBO_"+ iParams.getBaudRateInt())});

                           // Gray or binary numbers
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_GRAY_BIN_NUMBERS_BUTTON"),
                                                              FSComparison.getEnabledText (iParams.getGrayBinaryNumbers ())});

                           // Data Frame fault detection
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_DATA_FAULT_DETECTION_BUTTON"),
                                                              FSComparison.getEnabledText (iParams.getDataFrameFaultDetection ())});

                           // Data Length
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_DATA_LEN_LABEL"),
                                                                  "" + iParams.getDataLength ()});
                       }
                       else if (modId == 801)
                       {
                           // Counter Mode
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_COUNTER_MODE_BUTTON"),
                                                                  FSComparison.getEnabledText (iParams.getCounterMode ())});

                           // Counter Block
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_COUNTER_BLOCK_BUTTON"),
                                                                 FSComparison.getEnabledText (iParams.getCounterBlockLow ())});

                           // Period Measuring
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_PERIOD_MEASURING_BUTTON"),
                                                                  PilzResourceManager.instance().getResourceString ("ANALOG_PERIOD_MEASURING_COMBO_" + iParams.getPeriodMeasuring ())});

                           // Quadruple Evaluation
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_QUAD_EVAL_BUTTON"),
                                                                  PilzResourceManager.instance().getResourceString ("ANALOG_QUAD_EVAL_COMBO_" + iParams.getQuadrupleEvaluation ())});

                           // Status Import
                           description.add(new String[]{PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_STATUS_IMPORT_BUTTON"),
                                                                  PilzResourceManager.instance().getResourceString ("ANALOG_STATUS_IMPORT_COMBO_" + iParams.getStatusImport ())});
                       }
                   }
            }
        }
        }
        else if (_module.getType().equalsIgnoreCase("FS"))
        {
            // No null check is made on the Io here, so FS modules are expected to have one.
            Io io = _module.getModuleChoice().getIo();
            InputFSConfig[] inputConfig = null;
            OutputFSConfig[] outputConfig = null;

            //get InputFSConfig array
            if (io.getInput() != null)
            {
                // A stored FS config array is used as it is. An empty one is replaced by one new
                // InputFSConfig per input, so index reads find entries; 4 inputs with nothing
                // stored give four defaults. A null Input leaves inputConfig null.
                if (io.getInput().getInputFSConfig().length != 0)
                {
                    inputConfig = io.getInput().getInputFSConfig();
                }
                else
                {
                    InputFSConfig inConf;
                    inputConfig = new InputFSConfig[io.getInput().getNumInputs()];

                    for (int i = 0; i < io.getInput().getNumInputs(); i++)
                    {
                        inConf = new InputFSConfig();
                        inputConfig[i] = inConf;
                    }
                }
            }

            // Describe the FS configuration depending on the device
            if (_module.getDeviceId() == 0x0e00)
            {
                io = _module.getModuleChoice().getIo();

                // The literal "ST" and "FS" header rows are not resource strings; they split this
                // device's rows into its module ST part and its failsafe part.
                description.add(new String[]{"ST"});

                // Open Circuit
                description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_OPEN_CIRCUIT"),
                                                               FSComparison.getEnabledText (io.getModuleSTConfig().getOpenCircuit())});


                description.add(new String[]{""});
                description.add(new String[]{"FS"});
                // Input 0 shows the test pulse of the first FS config, whether stored or default.
                description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + 0});

                // Testpulse configuration
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_TESTPULSE_CONFIG"), inputConfig[0].getTestPulse()});

                description.add(new String[]{""});
                // Input 1 gets one fixed row made of resource texts and has no stored values
                // behind it.
                description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + 1 + " (" + PilzResourceManager.instance().getResourceString ("UNIT_FS_NO_CLAMP_CONFIG") + ")", "(" + PilzResourceManager.instance().getResourceString ("ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON") + ")"});
                description.add(new String[]{""});

                // Output 0 always reports on-test and off-test as enabled because true is passed
                // directly; only the anding row depends on stored data.
                description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + 0});

                // OnTest Configuration
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_ONTEST_CONFIG"), FSComparison.getEnabledText (true)});

                // OffTest Configuration
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_OFFTEST_CONFIG"), FSComparison.getEnabledText (true)});

                OutputFSConfig[] outputFSConfigs = io.getOutput().getOutputFSConfig();

                // The anding row is left out when the output has no FS configs or its first entry
                // is null.
                if(outputFSConfigs != null && outputFSConfigs.length > 0 && outputFSConfigs[0] != null)
                    description.add(new String[]{PilzResourceManager.instance().getResourceString("MODULE_FS_STOUTPUT_CONFIG"), FSComparison.getEnabledText(outputFSConfigs[0].getAnding())});
            }
            else if (_module.getDeviceId() == 0xa00)
            {
                // The two channel groups are written with a blank row between them. io.getInput()
                // is passed directly, so the module's own stored FS configs are read, not the
                // defaults built above.
                getChannelgroupNode(description, io.getInput(), true);
                description.add(new String[]{""});
                getChannelgroupNode(description, io.getInput(), false);
            }
            else if (_module.getDeviceId() == 0xc01 || _module.getDeviceId() == 0xc00)
            {
                // The clamp table has four entries indexed by output number, so this branch relies
                // on at most four outputs.
                int[] clamps = new int[]{11, 21, 14, 24};

                if (io.getOutput() != null)
                {
                    // Same fallback as for inputs: an empty stored array becomes one default
                    // OutputFSConfig per output, and a null Output leaves outputConfig null, so no
                    // rows are added.
                    if (io.getOutput().getOutputFSConfig().length != 0)
                    {
                        outputConfig = io.getOutput().getOutputFSConfig();
                    }
                    else
                    {
                        OutputFSConfig outConf;
                        outputConfig = new OutputFSConfig[io.getOutput().getNumOutputs()];

                        for (int i = 0; i < io.getOutput().getNumOutputs(); i++)
                        {
                            outConf = new OutputFSConfig();
                            outputConfig[i] = outConf;
                        }
                    }
                }

                if (outputConfig != null)
                {
                    // Each output gives a header with its clamp, the on-test, off-test and anding
                    // rows, then a blank separator; output 2, for example, is labelled with clamp
                    // 14.
                    for (int i = 0; i < outputConfig.length; i++)
                    {
                        // clamps
                        description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + i + " (" + clamps[i] + ")"});

                        // activation
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_ONTEST_CONFIG"), FSComparison.getEnabledText (outputConfig[i].getActivation())});
                        // deactivation
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_OFFTEST_CONFIG"), FSComparison.getEnabledText (outputConfig[i].getDeactivation())});
                        // anding
                        description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_STOUTPUT_CONFIG"), FSComparison.getEnabledText (outputConfig[i].getAnding())});
                        //Seperating line
                        description.add(new String[]{""});
                    }
                }
            }
            else if (_module.getDeviceId() == 0xc03)
            {
                // Both outputs of this device always show on-test and off-test as disabled because
                // false is passed directly; nothing is read from the module.
                description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + 0 + " (11)"});
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_ONTEST_CONFIG"), FSComparison.getEnabledText (false)});
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_OFFTEST_CONFIG"), FSComparison.getEnabledText (false)});
                description.add(new String[]{""});
                description.add(new String[]{PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + 1 + " (21)"});
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_ONTEST_CONFIG"), FSComparison.getEnabledText (false)});
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("MODULE_FS_OFFTEST_CONFIG"), FSComparison.getEnabledText (false)});
                description.add(new String[]{""});
            }
        }
        else if (_module.getDeviceId() == 0x410 || _module.getDeviceId() == 0x411 || _module.getDeviceId() == 0x0a)
        {
            Io io = _module.getModuleChoice().getIo();
            ModuleSTConfig config = null;

            if (io != null)
          {
              // A missing ST config is replaced by a local object that is not stored on the Io, so
              // defaults are shown without changing the module, unlike the ST branch above, which
              // stores it.
              if (io.getModuleSTConfig() != null)
                  config  = io.getModuleSTConfig();
              else
                  config = new ModuleSTConfig();
          }

            int diagnosticOptions = 0;

            // 1040 is 0x410, so that device gets three rows: two diagnostic outputs and
            // temperature monitoring. 0x411 and 0x0a get five rows: four outputs and temperature
            // monitoring.
            if (_module.getDeviceId() == 1040)
                diagnosticOptions = 3;
            else
                diagnosticOptions = 5;

            for (int d = 0; d < diagnosticOptions; d++)
            {
                // The last index always becomes the temperature monitoring row. With 5 options, d
                // = 0 to 3 add outputs 0 to 3 and d = 4 adds temperature monitoring.
                if (d!= diagnosticOptions-1)
                {
                    // The label key embeds d, so d = 1 gives
                    // DIAGNOSTIC_OUTPUT1_ENABLED_DIAGNOSTICS_PARAM_STRING; the value starts empty
                    // and the switch fills it for d from 0 to 3.
                    String[] text = {PilzResourceManager.instance().getResourceString (
                              "DIAGNOSTIC_OUTPUT" + d + "_ENABLED_DIAGNOSTICS_PARAM_STRING"), ""};

                    switch(d)
                    {
                        case 0:
                           text[1] = FSComparison.getEnabledText (config.getEnabledDiagnosticsOutput0());
                            break;

                        case 1:
                           text[1] = FSComparison.getEnabledText (config.getEnabledDiagnosticsOutput1());
                            break;

                        case 2:
                           text[1] = FSComparison.getEnabledText (config.getEnabledDiagnosticsOutput2());
                            break;

                        case 3:
                           text[1] = FSComparison.getEnabledText (config.getEnabledDiagnosticsOutput3());
                            break;

                        default:
                            System.err.println("Error");
                    }

                    description.add(text);
                }
                else
                {
                    description.add(new String[]{PilzResourceManager.instance().getResourceString (
                             "DIAGNOSTIC_MODULE_TEMPERATURE_MONITORING_PARAM_STRING"),
                             FSComparison.getEnabledText (config.getTemperatureMonitoring())});
                }
            }
        }

        // Returns the filled list, or an empty one when none of the three branches matched.
        return description;
    }

    /**
     * Appends the rows for one channel group. Group 1 covers inputs 0 and 2 on clamps 11 and 14,
     * group 2 covers inputs 1 and 3 on clamps 21 and 24, so input must hold FS configs at indexes
     * 0 to 3.
     */
    private static void getChannelgroupNode(Vector <String[]> description, Input input, boolean isChannelGroup1)
    {
        String clamp0 = null;

        // These prefixes start the label of each test pulse row; group 2's first one, for example,
        // is the input text followed by "1 (21) - ".
        if (isChannelGroup1)
            clamp0 = PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + "0 (11) - ";
        else
            clamp0 = PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + "1 (21) - ";

        String clamp1 = null;

        if (isChannelGroup1)
            clamp1 = PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + "2 (14) - ";
        else
            clamp1 = PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + "3 (24) - ";

        // Sensor evaluation and the other group settings come only from the group's first config:
        // index 0 for group 1 and index 1 for group 2.
        InputFSConfig mainConfig = isChannelGroup1 ? input.getInputFSConfig(0) : input.getInputFSConfig(1);

        // With "1oo1", each input is listed with the test pulse from its own config. Any other
        // evaluation value lists the group's shared settings from the main config instead.
        if (mainConfig.getSensorEvaluation().equals("1oo1"))
        {
            if (isChannelGroup1)
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_CHANNEL") + " 0, 2 (11,14)"});
            else
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_CHANNEL") + " 1, 3 (21,24)"});

            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"), mainConfig.getSensorEvaluation()});

            if (isChannelGroup1)
            {
                description.add(new String[]{clamp0 + PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), input.getInputFSConfig(0).getTestPulse ()});
                description.add(new String[]{clamp1 + PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), input.getInputFSConfig(2).getTestPulse ()});
            }

            else
            {
                description.add(new String[]{clamp0 + PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), input.getInputFSConfig(1).getTestPulse ()});
                description.add(new String[]{clamp1 + PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), input.getInputFSConfig(3).getTestPulse ()});
            }
        }

        else
        {
            // The channel group heading gets the group number and its clamp pair appended, such as
            // " 0 (11,14)" for group 1.
            String text = PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP");

            if (isChannelGroup1)
                text += " 0 (11,14)";

            else
                text += " 1 (21,24)";

            description.add(new String[]{text});
            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"), mainConfig.getSensorEvaluation()});
            // Sensor type and the discrepancy combo values become resource keys by appending the
            // stored value to a fixed prefix.
            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE"), PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_" + mainConfig.getSensorType())});
            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_SHORT_DETECTION"), FSComparison.getEnabledText (mainConfig.getShortDetection ())});

            String testPulse0 = null;
            String testPulse1 = null;

            // Test pulse labels follow short detection. When it is off, both inputs show 24V. When
            // it is on, the first input shows T0 and the second shows T1 with cross-short
            // detection or T0 without it.
            if (mainConfig.getShortDetection ())
                testPulse0 = PilzResourceManager.instance().getResourceString ("UNIT_FS_T0_CONFIG");

            // The cross-short row only appears when short detection is on, so the number of rows
            // differs between the two cases.
            if (mainConfig.getShortDetection ())
            {
                description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_CROSS_SHORT_DETECTION"), FSComparison.getEnabledText (mainConfig.getCrossShortDetection ())});

                if (mainConfig.getCrossShortDetection ())
                    testPulse1 = PilzResourceManager.instance().getResourceString ("UNIT_FS_T1_CONFIG");

                else
                    testPulse1 = PilzResourceManager.instance().getResourceString ("UNIT_FS_T0_CONFIG");
            }

            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR"), PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_" +mainConfig.getDiscrepancyBehaviour ())});
            // The discrepancy time is shown as its plain number through String.valueOf, with no
            // resource lookup.
            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME"), String.valueOf (mainConfig.getDiscrepancyTime ())});
            description.add(new String[]{PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR"), PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_" + mainConfig.getReintegrationAfterDiscrepError ())});

            // A null here means short detection was off, so both labels fall back to the 24V text.
            if (testPulse0 == null)
                testPulse0 = PilzResourceManager.instance().getResourceString ("UNIT_FS_24V_CONFIG");

            if (testPulse1 == null)
                testPulse1 = PilzResourceManager.instance().getResourceString ("UNIT_FS_24V_CONFIG");

            // These two rows always come last in the group, after the discrepancy rows, whichever
            // test pulse texts were chosen.
            description.add(new String[]{clamp0 + PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), testPulse0});
            description.add(new String[]{clamp1 + PilzResourceManager.instance().getResourceString ("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), testPulse1});
        }
    }
}
