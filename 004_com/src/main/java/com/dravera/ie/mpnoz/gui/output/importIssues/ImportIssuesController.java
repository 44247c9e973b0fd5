/*
 * Builds and maintains the import-issues tab of the output window. It filters reported import
 * issues against the hardware and speed monitor modules now in the project and shows the issues
 * that remain. General issues arrive through displayImportIssues and pass through
 * configureImportList, which keys issues and project modules by an uppercased name plus a version.
 * It pairs project modules with recorded imports first, then drops the issues covered by the
 * leftover modules. Speed monitor warnings arrive through displayWarnings and are rechecked on
 * model changes while the table exists. Both paths end in displayIssues, which creates or reuses
 * the table, or in closeImportIssues, which disposes it and clears the held state.
 */
package com.dravera.ie.mpnoz.gui.output.importIssues;

import com.dravera.ie.mpnoz.blocks.SpeedMonitorDefinition;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ImportIssue;
import com.dravera.ie.mpnoz.gui.exportimport.controller.SpeedModulesDeviceTypesImported;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Table;

public class ImportIssuesController
    implements IImportIssuesController, ModelListener
{
    /**
     * Table widget shown as a tab in the output window; null before the first display and after
     * closeImportIssues.
     */
    private ImportIssuesTable _importIssuesWindow;
    /**
     * Output window hosting the tab, looked up from the frame.
     */
    private IOutputWindow _outputWindow;
    /**
     * Row data behind the table; null until the first display that has issues, and reset to null
     * on close.
     */
    private ImportIssuesInfoList _importIssuesInfoList;
    /**
     * General import issues, held by reference from displayImportIssues and narrowed to the
     * still-relevant issues by configureImportList.
     */
    private ArrayList<ImportIssue> _listImportIssues;
    /**
     * Speed monitor warnings, shortened by updateSpeedMonitorWarnings as matching definitions
     * appear in the project.
     */
    private ArrayList<ImportIssue> _speedImportIssues;
    /**
     * Keys of modules already accounted for as imported; set by setImportedModules and extended by
     * updateImportIssuesVector.
     */
    private Vector<String> _vImportedModules;
    /**
     * One key per named issue still open, rebuilt on each configureImportList call.
     */
    private Vector<String> _vImportIssues;
    private ArrayList _speedModulesImportedList;
    /**
     * Device type and version pairs of MS1p modules already matched to a definition;
     * updateSpeedMonitorWarnings appends to it.
     */
    private List<SpeedModulesDeviceTypesImported> _importedMS1Ps;
    /**
     * Same as the MS1p list, for MS2p modules.
     */
    private List<SpeedModulesDeviceTypesImported> _importedMS2Ps;


    /**
     * Caches the output window and registers for project model changes. The issue list starts
     * empty, so a refresh before any displayImportIssues call finds zero issues and only reaches
     * closeImportIssues.
     */
    public ImportIssuesController()
    {
        Middleware middleware =
            MiddlewareHolder.getMiddleware();

        _outputWindow = MPNOZFrame.getInstance().getPerspectiveController()
            .getWorkspaceTab().getOutputWindow();

        middleware.getProject().addModelListener(this);
        if (_listImportIssues == null)
        {
            _listImportIssues = new ArrayList<ImportIssue>();

        }
    }

    /**
     * Ensures the table tab exists and is visible. A table that is null, or whose widget was
     * disposed, is rebuilt and registered as a new custom tab. Otherwise the live table is
     * redrawn, its tab title reset and the tab brought to the front.
     */
    private void createImportIssuesWindow()
    {
        if(_importIssuesWindow == null || _importIssuesWindow.getTableComponent().isDisposed())
        {
            // We need to create a new composite
            if (_outputWindow == null)
            {
                // Fetched again here because the cached reference may be null.
                _outputWindow = MPNOZFrame.getInstance()
                .getPerspectiveController().getWorkspaceTab()
                .getOutputWindow();
            }

            _importIssuesWindow = new ImportIssuesTable(_outputWindow.getComposite());

            Table tableComponent =
                _importIssuesWindow.getTableComponent();

            if (tableComponent != null)
            {
                _outputWindow.addCustomComposite(MPNOZResourceManager.instance()
                        .getResourceString("ImportIssuesController_Import_Issues_Name"),
                        tableComponent,
                        true);
            }
            // After closeImportIssues the info list is null, so this runs only when the widget was
            // disposed while the rows were kept.
            if (_importIssuesInfoList != null)
            {
                _importIssuesWindow.init(_importIssuesInfoList);
            }
        }
        else
        {
            // We can reuse an existing composite. Just update it:
            _importIssuesWindow.getTableComponent().update();

            String resourceString = MPNOZResourceManager.instance()
                .getResourceString("ImportIssuesController_Import_Issues_Name");

            _outputWindow.setTabText(resourceString,
                    _importIssuesWindow.getTableComponent());

            _outputWindow.showComposite(_importIssuesWindow.getTableComponent());
        }

    }

    /**
     * Reruns the filtering on the currently held issue list against the project's current
     * hardware, without rebuilding the imported-module keys from new input.
     */
    @Override
    public void refresh()
    {
        configureImportList();
    }
    
    /**
     * The imported list must become keys before configureImportList runs, because
     * getHardwareModulesNotUsedinImport reads those keys. The issue list is held by reference, so
     * later filtering and clearing change the caller's list object.
     */
    @Override
    public void displayImportIssues(ArrayList<ImportIssue> importIssues,ArrayList<ImportIssue> importedIssues)
    {
        setImportedModules(importedIssues);

        _listImportIssues = importIssues;
        configureImportList();

    }

    /**
     * Each issue key is the resource string looked up for its hardware name, uppercased and
     * trimmed, followed by its version. For example, a lookup giving "Relay module " with version
     * 2 yields "RELAY MODULE2". Issues with an empty name get no key and so can never be kept.
     */
    public void configureImportList()
    {
        String hardwareName;
        int size = _listImportIssues.size();
        boolean openWindow = false;

        _vImportIssues = new Vector<String>(size);

        //------------------------------------------------------------------------
        // Prepare a list of hardware modules not imported before or has issues
        // We build the vector _vImportIssues which will be used in the next 
        // steps.
        //------------------------------------------------------------------------
        for(int i=0; i < size; i++)
        {
            // The lookup is made with the uppercased name, and its result is uppercased again so
            // keys compare without regard to case with module names.
            hardwareName = (_listImportIssues.get(i)).getHardwareName().toUpperCase().trim();
            if(hardwareName!= null && !hardwareName.isEmpty())
            {
                hardwareName = MPNOZResourceManager.instance().getResourceString(hardwareName).toUpperCase().trim();            
                String version = String.valueOf((_listImportIssues.get(i)).getVerison());            
                hardwareName = String.valueOf(new StringBuilder(hardwareName).append(version));
                _vImportIssues.add(hardwareName);
            }
        }

        // Drop the issues of modules that are present in the project
        updateImportIssuesVector(getHardwareModulesNotUsedinImport(MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareInfo()));
     
        // Build a list of valid issues which must be displayed on the output window
        ImportIssue[] validIssues = new ImportIssue[_vImportIssues.size()];
        // Counts the filled slots of validIssues, which is sized to the keys left after project
        // modules removed theirs.
        int i=0;
        
        // _vImportIssues contains old modules also. So we need to 
        // find effectively the ones that were imported recently. 
        Iterator issues = _listImportIssues.iterator();
        while (issues.hasNext())
        {
            ImportIssue issue = (ImportIssue) issues.next();
            hardwareName = issue.getHardwareName().toUpperCase().trim();
            
            if( hardwareName != null && !hardwareName.isEmpty())
            {
                String version = String.valueOf(issue.getVerison());            
                hardwareName = MPNOZResourceManager.instance().getResourceString(hardwareName).toUpperCase().trim();
                hardwareName = String.valueOf(new StringBuilder(hardwareName).append(version));
                // The key is tested but not removed, so two issues with the same key are both kept
                // while that key remains.
                if(_vImportIssues.contains(hardwareName))
                {
                    //We insert them into the list of valid issues
                    validIssues[i] = issue;
                    ++i;
                    openWindow = true;
                }
            }
            
        }
        // Replaces the held issue list with the kept issues, so a later refresh starts from them.
        updateListImportIssues(validIssues);
        //---------------------------------------------------------------------
        // Open Output window showing the import issues or close the window
        //---------------------------------------------------------------------
        if(_vImportIssues.isEmpty())
        {
            closeImportIssues();
        }
        else
        {
            displayIssues(validIssues,openWindow);
        }
    }

    /*
     * Removes from the given list the modules that match a previously imported
     * module, each imported module being matched at most once.
     */
    public List<HardwareModule2> getHardwareModulesNotUsedinImport(List<HardwareModule2> hardwareModules)
    {
        List<HardwareModule2> modules = hardwareModules;
        String hardwareName = " ";
        String version = "";
        int size = 0;
        ModuleCategory cat = null;

        // With no recorded imports, the copy stays empty and no module is removed.
        if(_vImportedModules != null)
        {
            size = _vImportedModules.size();
        }
        // A copy, so consuming matches does not shrink _vImportedModules itself.
        Vector<String> vImportedMod = new Vector<String>(size);

        for(int i=0; i < size; i++)
        {
            vImportedMod.add(i,String.valueOf(_vImportedModules.get(i)));

        }

        if(modules.size() < 1)
        {
            return modules;
        }

        for(int i = 0; i < modules.size(); i++)
        {
            HardwareModule2 module =  modules.get(i);
            hardwareName = module.getPhysicalHardwareName().toUpperCase().trim();
            version = module.getVersionString();
            cat = module.getModulePositionCategory();
            hardwareName = String.valueOf(new StringBuilder(hardwareName).append(version));

            if(vImportedMod != null)
            {
                // This branch handles only modules that are not fieldbus communication modules.
                if (cat != ModuleCategory.FIELDBUS_COMMS
                        && vImportedMod.contains(hardwareName))
                {
                    modules.remove(i);
                    vImportedMod.remove(hardwareName);
                    // After a removal the loop increment brings the index to 0, so the shifted
                    // list is scanned again from the start.
                    i = -1;
                    continue;
                }
                else if(cat == ModuleCategory.FIELDBUS_COMMS)
                {
                    String fieldbusName = String.valueOf("");

                    // Virtual fieldbus modules get a different key from other fieldbus modules, so
                    // neither pairs with the other's imports.
                    if(module instanceof VirtualFieldbusModule)
                    {
                        fieldbusName = MPNOZResourceManager.instance().getResourceString("VIRTUAL_FIELDBUS_MODULE").toUpperCase().trim();
                    }
                    else
                    {
                        fieldbusName = MPNOZResourceManager.instance().getResourceString("FIELDBUS_MODULE").toUpperCase().trim();
                    }

                    fieldbusName = String.valueOf(new StringBuilder(fieldbusName).append(version));

                    if(vImportedMod.contains(fieldbusName))
                    {
                        modules.remove(i);
                        vImportedMod.remove(fieldbusName);
                        i = -1;
                        continue;
                    }
                }
            }
        }

        return modules;
    }

    /*
     * Removes the issues of the given modules and records those modules
     * as imported.
     */
    public void updateImportIssuesVector(List<HardwareModule2> hardwareModules)
    {
        String hardware = " ";
        ModuleCategory cat = null;
        String version = " ";
        String modName = "";

        if(hardwareModules.size() < 1)
        {
            return;
        }
        Iterator modules = hardwareModules.iterator();
        while (modules.hasNext())
        {
            HardwareModule2 module =  (HardwareModule2) modules.next();
            hardware = module.getPhysicalHardwareName().toUpperCase().trim();
            cat = module.getModulePositionCategory();
            version = module.getVersionString();
            hardware = String.valueOf(new StringBuilder(hardware).append(version));


            // Fieldbus modules are excluded here because their key is derived below from a
            // resource name, not from the physical name.
            if ( cat != ModuleCategory.FIELDBUS_COMMS && _vImportIssues.contains(hardware))
            {
                _vImportIssues.remove(hardware);

                // Issue names are turned into keys exactly as in configureImportList so they
                // compare equal with the module key; only the first match is removed.
                for(int i = 0; i < _listImportIssues.size(); i++)
                {
                    modName = (_listImportIssues.get(i)).getHardwareName().toUpperCase().trim();
                    modName = MPNOZResourceManager.instance().getResourceString(modName).toUpperCase().trim();
                    modName = String.valueOf(new StringBuilder(modName).append(String.valueOf((_listImportIssues.get(i)).getVerison())));

                    if(modName.equals(hardware))
                    {
                        _listImportIssues.remove(i);
                        break;
                    }

                }
                _vImportedModules.addElement(hardware);
            }
            else if(cat == ModuleCategory.FIELDBUS_COMMS)
            {
                String fieldbusName = String.valueOf("");

                if(module instanceof VirtualFieldbusModule)
                {
                    fieldbusName = MPNOZResourceManager.instance().getResourceString("VIRTUAL_FIELDBUS_MODULE").toUpperCase().trim();
                }
                else
                {
                    fieldbusName = MPNOZResourceManager.instance().getResourceString("FIELDBUS_MODULE").toUpperCase().trim();
                }

                fieldbusName = String.valueOf(new StringBuilder(fieldbusName).append(version));

                // Only a fieldbus key that still has an open issue removes that issue and is
                // recorded as imported.
                if(_vImportIssues.contains(fieldbusName))
                {
                    _vImportIssues.remove(fieldbusName);

                    for(int i = 0; i < _listImportIssues.size(); i++)
                    {
                        modName = (_listImportIssues.get(i)).getHardwareName().toUpperCase().trim();
                        modName = MPNOZResourceManager.instance().getResourceString(modName).toUpperCase().trim();
                        modName = String.valueOf(new StringBuilder(modName).append(String.valueOf((_listImportIssues.get(i)).getVerison())));

                        if(modName.equals(fieldbusName))
                        {
                            _listImportIssues.remove(i);
                            break;
                        }

                    }
                    _vImportedModules.addElement(fieldbusName);
                }


            }
        }
    }

    /**
     * Stores the warnings and both device type lists by reference for later rechecks, then shows
     * all given warnings or closes the tab when there are none. Closing also clears the general
     * import issues, since one table serves both kinds.
     */
    @Override
    public void displayWarnings(ArrayList<ImportIssue> speedIssues,List<SpeedModulesDeviceTypesImported> ms1pImports,List<SpeedModulesDeviceTypesImported> ms2pImports)
    {
        boolean openWindow = false;

        setSpeedImportIssues(speedIssues);
        setImportedMS1Ps(ms1pImports);
        setImportedMS2Ps(ms2pImports);

        int size = speedIssues.size();
        ImportIssue[] validIssues = new ImportIssue[size];
        
        for(int i=0; i < size ;i++)
        {
            validIssues[i] = speedIssues.get(i);
            // Ends true exactly when the warning list is non-empty.
            openWindow = true;
        }

        if(!openWindow)
        {
            closeImportIssues();
        }
        else
        {
            displayIssues(validIssues,openWindow);
        }
    }

    /**
     * Rechecks speed monitor warnings against the MS1p and MS2p definitions now in the main
     * program. Definitions already covered by recorded imports are removed first. A warning is
     * dropped when a remaining definition has its device type and version; that pairing is
     * recorded and the definition removed, so it cannot satisfy a second warning.
     */
    private void updateSpeedMonitorWarnings()
    {
        LogicProgramManager interfaceLP = MiddlewareHolder.getMiddleware().getProject()
            .getMainProgram().getBlockInterface();

        List speedModules1PList =
            interfaceLP.getSpeedMonitorDevicesObjectForMS1p();

        List speedModules2PList =
            interfaceLP.getSpeedMonitorDevicesObjectForMS2p();

        List importedMS1Ps = getImportedMS1Ps();
        List importedMS2Ps = getImportedMS2Ps();
        
        List unMatchedMS1P = null;
        List unMatchedMS2P = null;

        // A null definition list leaves the unmatched list null, and
        // checkIfUpdateNeededForSpeedModule then returns -1 for every warning of that type.
        if(speedModules1PList != null)
        {
            unMatchedMS1P = removeAlreadyImportedDeviceTypes(importedMS1Ps,speedModules1PList);
        }

        if(speedModules2PList != null)
        {
            unMatchedMS2P = removeAlreadyImportedDeviceTypes(importedMS2Ps,speedModules2PList);
        }

        // Compared with each issue's uppercased raw hardware name with no resource lookup, unlike
        // the keys used for general issues.
        String ms1pName =  "SPEED_MONITOR_MODULE_PNOZ_MS1P";
        String ms2pName =  "SPEED_MONITOR_MODULE_PNOZ_MS2P";

        String version = " ";
        String modName = " ";

        // With no stored warnings, nothing is rechecked or redisplayed.
        if(_speedImportIssues == null)
        {
            return;
        }

        int index = -1 ;

        for(int i = 0; i < _speedImportIssues.size(); i++)
        {
            index = -1;
            ImportIssue issue =  _speedImportIssues.get(i);
            modName = issue.getHardwareName().toUpperCase().trim();
            version = String.valueOf((_speedImportIssues.get(i)).getVerison());
            byte deviceType = issue.getSpeedMonitorDeviceType();
            
            if(modName.equals(ms1pName))
            {
                index = checkIfUpdateNeededForSpeedModule(unMatchedMS1P,version,deviceType);
                if(index != -1)
                {
                    SpeedModulesDeviceTypesImported s
                        = new SpeedModulesDeviceTypesImported(deviceType,version);
                    _importedMS1Ps.add(s);
                    unMatchedMS1P.remove(index);
                }                
            }
            else if(modName.equals(ms2pName))
            {
                index = checkIfUpdateNeededForSpeedModule(unMatchedMS2P,version,deviceType);
                if(index != -1)
                {
                    SpeedModulesDeviceTypesImported s
                        = new SpeedModulesDeviceTypesImported(deviceType,version);
                    _importedMS2Ps.add(s);
                    unMatchedMS2P.remove(index);
                }
            }

            if(index != -1)
            {
                _speedImportIssues.remove(i);
                // Steps back because the removal shifts the next warning into index i.
                --i;
            }
        }
      
        // Passes the same list objects back, so displayWarnings stores them again and redraws with
        // the shorter list, or closes the tab when none remain.
        displayWarnings(_speedImportIssues,importedMS1Ps, importedMS2Ps);

    }

	/**
	 * Removes from the given definition list one definition per recorded import with equal device
	 * type and version, and returns that same list object. A null import list leaves it unchanged.
	 * Example: definitions [(3,"1.0"), (3,"1.0")] with one import (3,"1.0") leave one definition.
	 */
	private List<SpeedMonitorDefinition> removeAlreadyImportedDeviceTypes(List<SpeedModulesDeviceTypesImported> importedDeviceTypes
                                                            ,List<SpeedMonitorDefinition> unMatchedMS1P)
    {
        if(importedDeviceTypes != null )
        {
            int i = 0;
            while( i < importedDeviceTypes.size())
            {
                SpeedModulesDeviceTypesImported s = importedDeviceTypes.get(i);
                unMatchedMS1P = unmatchedSpeedModuleList(unMatchedMS1P,s.getVersion(),s.getDeviceType());
                ++i;
            }
        }

        return unMatchedMS1P;
    }

    /**
     * Removes only the first definition whose device type and hardware version equal the given
     * ones; the list is changed in place and also returned.
     */
    private List<SpeedMonitorDefinition> unmatchedSpeedModuleList(List<SpeedMonitorDefinition> unMatchedList
            ,String importedVersion, byte deviceType)
    {

        if(unMatchedList != null)
        {
            int i = 0;
            while(i < unMatchedList.size())
            {
                SpeedMonitorDefinition s = unMatchedList.get(i);
                String version = s.getHardwareVersion();

                if((deviceType == s.getDeviceType()) && importedVersion.equals(version))
                {
                    unMatchedList.remove(i);
                    return unMatchedList ;
                }
                ++i;
            }
        }

        return unMatchedList;
    }

    /**
     * Returns the index of the first definition with the given device type and version, or -1 when
     * none matches or the list is null. It removes nothing and leaves that to the caller.
     */
    private int checkIfUpdateNeededForSpeedModule(List<SpeedMonitorDefinition> unMatchedImports,String versionComparable
            , byte type)
    {

        if(unMatchedImports != null)
        {
            int i = 0;

            while(i < unMatchedImports.size())
            {
                SpeedMonitorDefinition s = unMatchedImports.get(i);
                String version = s.getHardwareVersion();

                if((type == s.getDeviceType()) && versionComparable.equals(version))
                {
                    return i;
                }
                ++i;
            }
        }
        return -1;
    }

    /**
     * Creates or reuses the tab first, then supplies rows. The first display with issues builds a
     * new info list and initialises the table; later displays replace its rows and redraw. With no
     * info list and openWindow false, the tab is created without rows.
     */
    private void displayIssues(ImportIssue[] importIssues, boolean openWindow)
    {
        createImportIssuesWindow();

        if(_importIssuesInfoList == null)
        {
            if(importIssues != null && openWindow)
            {
                _importIssuesInfoList = new ImportIssuesInfoList(importIssues);
                _importIssuesWindow.init(_importIssuesInfoList);
            }
        }
        else
        {
            _importIssuesInfoList.update(importIssues);
            _importIssuesWindow.update();
        }
    }

    /**
     * Does nothing unless both the output window and the table exist. Otherwise it removes the tab
     * and forgets the rows, keys and held issue list, so the next display starts with a fresh
     * table and info list. _speedImportIssues and _vImportedModules are kept.
     */
    @Override
    public void closeImportIssues()
    {

        if (_outputWindow != null && _importIssuesWindow != null)
        {

            // The tab is removed from the output window before its widget is disposed.
            _outputWindow.disposeComposite(_importIssuesWindow.getTableComponent());
            _importIssuesWindow.getTableComponent().dispose();
            _importIssuesWindow = null;
            _importIssuesInfoList = null;
            if(_vImportIssues != null)
            {
                _vImportIssues.clear();
            }
            if(_listImportIssues != null)
            {
                _listImportIssues.clear();
            }
        }
    }           
    
    /**
     * Empties the held list and refills it from the array in array order, copying every slot.
     */
    public void updateListImportIssues(ImportIssue[] importIssues)
    {
        if(_listImportIssues != null && !_listImportIssues.isEmpty())
        {
            _listImportIssues.clear();
        }
        
        for(ImportIssue issue : importIssues)
        {
            _listImportIssues.add(issue);
        }
    }

    /**
     * Only speed monitor warnings are rechecked on a model change, and only while the table
     * exists. General issues are filtered again only through refresh or displayImportIssues.
     */
    @Override
    public void modelChanged()
    {
        // This method is called when something in the main model is changed.
        if (_importIssuesWindow != null)
        {
            updateSpeedMonitorWarnings();
        }
    }

    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    public ArrayList getSpeedModulesImportedList() {
        return _speedModulesImportedList;
    }
    public void setSpeedModulesImportedList(ArrayList speedModulesList)
    {
        _speedModulesImportedList = speedModulesList;
    }

    /**
     * Returns the live list that updateSpeedMonitorWarnings appends new MS1p pairings to.
     */
    public List<SpeedModulesDeviceTypesImported> getImportedMS1Ps() {
        return _importedMS1Ps;
    }

    public void setImportedMS1Ps(List<SpeedModulesDeviceTypesImported> ms1pList) {
        this._importedMS1Ps = ms1pList;
    }

    /**
     * Returns the live list that updateSpeedMonitorWarnings appends new MS2p pairings to.
     */
    public List<SpeedModulesDeviceTypesImported> getImportedMS2Ps() {
        return _importedMS2Ps;
    }

    public void setImportedMS2Ps(List<SpeedModulesDeviceTypesImported> ms2pList) {
        this._importedMS2Ps = ms2pList;
    }

    public ArrayList<ImportIssue> getSpeedImportIssues()
    {
        return _speedImportIssues;
    }
    public void setSpeedImportIssues(ArrayList<ImportIssue> speedImportIssues)
    {
        this._speedImportIssues = speedImportIssues;
    }

    /**
     * Returns the live vector, which updateImportIssuesVector keeps extending.
     */
    public Vector<String> getImportedModules() {
        return _vImportedModules;
    }

    /**
     * Replaces the imported-module keys with keys built from the given issues, in the same way
     * configureImportList keys issues. Issues with empty names add nothing.
     */
    public void setImportedModules(ArrayList<ImportIssue> importIssues) {
        String name = "";
        int size = importIssues.size();
        this._vImportedModules = new Vector<String>(size);

        for(int i=0; i < size; i++)
        {
            name = (importIssues.get(i)).getHardwareName().toUpperCase().trim();
            if(name!= null && !name.isEmpty())
            {
                name = MPNOZResourceManager.instance().getResourceString(name).toUpperCase().trim();
                String version = String.valueOf((importIssues.get(i)).getVerison());
                name = String.valueOf(new StringBuilder(name).append(version));
                this._vImportedModules.add(name);
            }
        }
    }
}
