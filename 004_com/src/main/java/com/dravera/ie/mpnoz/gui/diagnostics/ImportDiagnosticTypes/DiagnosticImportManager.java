package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.ProjectLock;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.ProjectFileInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.pvis.UserDefinedDiagnostics;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * This class is created to maintain only state information that must exist while the Import Diagnostics process occurs
 * or after diagnostic configurations have been selected for import. It is created as a singleton so that it can be
 * shared by different views, dialogs, and compare objects.  A lot of data must be collected at the beginning of the
 * import process for easier lookup when comparing differing diagnostic configurations
 */
public class DiagnosticImportManager implements IDiagnosticImportManager
{
    public static final String   HELP_TAG = "DIA_IMPORT_DIAG_TYPES";
    private final MPNOZFrame     _mainFrame;
    private final Middleware     _lnkMiddle;
    /**
     * The single filter label is paired by index with EXTENSIONS, so both arrays must keep the
     * same length.
     */
    private static final String[] FILTER_NAMES = { ".mpnoz / .mpnoz2" };
    /**
     * One wildcard pattern matches both .mpnoz and .mpnoz2 project files.
     */
    private static final String[] EXTENSIONS = { "*.mpnoz*" };
    private UserDefinedDiagnostics _importProjUserDefDiags;
    private UserDefinedDiagnostics _wsProjUserDefDiags;
    /**
     * Both base-type maps are keyed first by base type name, then by instance name.
     */
    private Map<String, Map<String, DiagnosticInstance2>> _wsProjMapOfBaseTypes;
    private Map<String, Map<String, DiagnosticInstance2>> _importProjMapOfBaseTypes;
    /**
     * Maps instance name to base type name, built from the import project only; see
     * setInstanceNamesToBaseTypesMap.
     */
    private Map<String, String> _instanceNamesToBaseTypesMap;
    private Map<String, Map<String, DiagnosticInstance2>> _mapOfBaseTypesToBeImported; // instances selected for import, grouped by base type
    private HashMap<String, DiagnosticInstance2> _instanceAndDiagnostic; // used for additions to the above map

    /**
     * A class variable for holding the new name of a Diagnostic instance after the Rename operation in the Duplicate
     * Diagnostic Instances dialog has been completed. This variable is used when placing the renamed Diagnostic
     * Instance into the map of base types to be imported.
     */
    private String _diagnosticNameAfterRename = null;
    
    /**
     * Set when the user chooses Overwrite All in the Duplicate Diagnostic Instance dialog.
     */
    private boolean _overwriteAll = false;
    
    /**
     * Shared instance handed out by instance(). The constructor is public, so an object built with
     * new is separate from this one and does not share its state.
     */
    private static IDiagnosticImportManager _importManager = null;
    
    /**
     * Allows access to getting a DiagnosticImportManager so calls between objects can all be made to one consistent
     * instance.
     * 
     * @return A singleton instance of the Diagnostic Import Manager
     */
    public static IDiagnosticImportManager instance()
    {
        // Created on the first call; every later call returns the same object, so import state
        // survives across dialogs until resetMaps clears the maps.
        if (_importManager == null)
        {
            _importManager = new DiagnosticImportManager();
        }
        return _importManager;
    }

    /**
     * Constructor
     */
    public DiagnosticImportManager()
    {
        // Requires the main frame to exist already. The middleware link is read once here and kept
        // for the life of the object.
        _mainFrame = MPNOZFrame.getInstance();
        _lnkMiddle = _mainFrame.getMiddleInterface();
    }
    
    @Override
    public boolean isOverwriteAll()
    {
        return _overwriteAll;
    }

    /**
     * Once set, the flag stays true until it is set back; resetMaps does not clear it.
     */
    @Override
    public void setOverwriteAll(boolean overwriteAll)
    {
        this._overwriteAll = overwriteAll;
    }
    
    /** 
     * Pops up a FileDialog to ask a user which project from which to import.
     * If this is cancelled, then just nothing happens.
     */ 
    public void getFileForImport()
    {
        File inputFile = null;
        String inputFileAbsolutePath = null;
        List<String> imported_rts_Proj_languageTags = null;
        UserDefinedDiagnostics[] diagsToBeImportedArray = null;
        Map<String, Map<String, String>> indexedTranslationMap = null;
        FileDialog fileChooser = null;

        //create a file choose dialog in order to get the location of the project to import from
        fileChooser = new FileDialog(_mainFrame.getShell(), SWT.OPEN);

        fileChooser.setFilterNames(FILTER_NAMES);
        fileChooser.setFilterExtensions(EXTENSIONS);
        fileChooser.open();

        // The result of open() is not used. A cancelled dialog is recognised by an empty filter
        // path or an empty file name, and in both cases the method returns without a message.
        StringBuilder path = new StringBuilder(fileChooser.getFilterPath());
        if (path.length() > 0)
        {
            path.append(System.getProperty("file.separator"));
            String filename = fileChooser.getFileName();
            if (filename.length() == 0)
            {
                return;
            }
            path.append(filename);

            // if the user selects the current project, then display an error
            // saying the active project cannot be imported.
            String activeProjectFileLocation = _mainFrame.getMiddleInterface().getProject().getProjectName();
            IPilzResourceManager resMgr = MPNOZResourceManager.instance();
            // Plain string comparison, so the same project reached through a differently spelled
            // path is not caught here.
            if (activeProjectFileLocation.equals(path.toString()))
            {
                AppController.getInstance().openErrorDialog(resMgr.getResourceString("IMPORT_DIAG_TYPES_SAME_PROJECT"));
                return;
            }

            // Check to see if the project containing folder is locked.
            // If it is, report that the Project cannot be imported.
            if (PNOZProjectFileUtils.isProjectWritable(new File(path.toString())))
            {

                // The lock check runs only when the location is writable; a read-only project goes
                // straight on to the file checks.
                if (ProjectLock.getInstance().projectFolderContainsLockedProject(path.toString()))
                {
                    MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
                            "File_in_use_msg"));
                    String[] args =
                    { path.toString() };
                    final String msg = form.format(args);
                    AppController.getInstance().openErrorDialog(msg);
                    return;
                }
                
            }
            inputFile = new File(path.toString());
            // A name typed without an extension is completed: ".mpnoz" is used if that file
            // exists, otherwise ".mpnoz2" is assumed. For "C:\p\demo" with only demo.mpnoz2
            // present, the path becomes "C:\p\demo.mpnoz2".
            if (PNOZGUIUtil.getExtension(inputFile) == null)
            {
                File mpnoz2File = new File(path + ".mpnoz");
                if (mpnoz2File.exists())
                {
                    path.append(".mpnoz");
                }
                else
                {
                    path.append(".mpnoz2");
                }
                inputFile = new File(path.toString());
            }

            // Existence is checked only after the extension has been completed, so the error
            // message shows the completed path.
            if (!inputFile.exists())
            {
                Object[] args =
                {
                    path.toString()
                };
                final String msg = MessageFormat.format(resMgr.getResourceString("Cannot_open_file_0_Filename_invalid"),
                        args);
                AppController.getInstance().openErrorDialog(msg);
                return;
            }
            inputFileAbsolutePath = inputFile.getAbsolutePath();

            // Get the interface to use for populating diagnostics
            ProjectFileInterface fileInterface = _lnkMiddle.getPersistInterface();
            // Populate the Configurator with diagnostic instances from the imported project
            diagsToBeImportedArray = fileInterface.populateImportDiagnosticsDialog(inputFileAbsolutePath);

            // if diagsToBeImportedArray is null, nothing could be read for import. So just return.
            if (diagsToBeImportedArray == null)
            {
                return;
            }

            // Check to see if the imported project contains equipment ID strings that are too long. If it does, an
            // error msg is displayed and the import stops.
            if (fileInterface.doesImportedProjectContainExtendedEquipmentIDStrings())
            {
                Object[] args =
                {
                    path.toString()
                };
                AppController.getInstance().openErrorDialog(
                        MessageFormat.format(resMgr.getResourceString("IMPORT_DIAG_EQUIPMENT_ID_EXCEEDED"),
                                             args));
                return;
            }

            // Check to see if the imported project contains device name strings that are too long. If so
            // display an error msg and stop the import.
            if (fileInterface.doesImportProjectContainExtendedDeviceNameStrings())
            {
                Object[] args =
                {
                    path.toString()
                };
                AppController.getInstance()
                        .openErrorDialog(MessageFormat.format(resMgr.getResourceString("IMPORT_DIAG_DEVICE_NAME_EXCEEDED"), args));
                return;
            }

            // The translation map is fetched only after both length checks have passed; its
            // language tags decide whether anything can be imported.
            indexedTranslationMap = fileInterface.getTranslationMapFromImportedProject();

            // get the language tags from the translation map of the imported project
            imported_rts_Proj_languageTags = LanguageDataManager.getInstance()
                    .getLanguageTagsFromMap(indexedTranslationMap);

            // get the languages that exist within the current project
            Set<String> projLanguages = LanguageDataManager.getInstance().getProjectLanguageSet();
            // set up a flag for keeping track of whether or not there are any languages in common between the current
            // and imported projects
            boolean anyCommonLanguages = false;

            // this sets the flag to true if there are common language tags
            // as soon as there is one found, the loop stops.
            for (Iterator<String> iter = projLanguages.iterator(); iter.hasNext()
                    && !anyCommonLanguages;)
            {
                // The loop condition also tests anyCommonLanguages, so iteration ends at the first
                // shared tag.
                if (imported_rts_Proj_languageTags.contains(iter.next()))
                {
                    anyCommonLanguages = true;
                }
            }

            // Set up flags for priority, scope, and responsibility configurations to determine if the imported
            // project's configurations differ from the defaults. The flags are handed to the Import Diagnostic Types
            // dialog.
            boolean priorityConfigurationsDiffer = false;
            boolean scopeConfigurationsDiffer = false;
            boolean responsibilityConfigurationsDiffer = false;

            // if there are common languages between the two projects, check whether the priorities, scopes and
            // responsibilities of the imported project differ from the defaults. The flags stay false otherwise.
            if (anyCommonLanguages)
            {

                // set up the _wsProjUserDefDiags field to hold the diagnostic types data
                _wsProjUserDefDiags = diagsToBeImportedArray[0];
                // get the map of base types from the _wsProjUserDefDiags object
                _wsProjMapOfBaseTypes = _wsProjUserDefDiags.getDiagnosticTypes();
                // set up the _importProjUserDefDiags field to hold the diagnostic types data
                _importProjUserDefDiags = diagsToBeImportedArray[1];
                // get the map of base types from the _importProjUserDefDiags object
                _importProjMapOfBaseTypes = _importProjUserDefDiags.getDiagnosticTypes();
                // Must follow the assignments above, because it reads _importProjMapOfBaseTypes.
                // Index 1 of the array is the imported project and index 0 is the workspace
                // project. These fields are filled only when the two projects share a language.
                this.setInstanceNamesToBaseTypesMap();

                // compare priority arrays against the defaults
                priorityConfigurationsDiffer = PrioFactory.instance().parameterListDiffersFromDefaults(diagsToBeImportedArray[1].getPriorities(),
                                                                                                       indexedTranslationMap);
                // compare scope arrays against the defaults
                scopeConfigurationsDiffer = ScopeFactory.instance().parameterListDiffersFromDefaults(diagsToBeImportedArray[1].getScopes(),
                                                                                                     indexedTranslationMap);
                // compare responsibility arrays against the defaults
                responsibilityConfigurationsDiffer = ResponsibilityFactory.instance().parameterListDiffersFromDefaults(diagsToBeImportedArray[1].getResponsibilities(),
                                                                                                                       indexedTranslationMap);
            }

            // if the two projects have no languages in common, or if there are no diagnostic types and no differing
            // diagnostic parameters (scopes, priorities, and responsibilities), show an error dialog with the name of
            // the project the user tried to import from, and return.
            if ((!anyCommonLanguages) || ((diagsToBeImportedArray[1].getDiagnosticTypes() == null)
                    && (!responsibilityConfigurationsDiffer)
                    && (!scopeConfigurationsDiffer) && (!priorityConfigurationsDiffer)))
            {
                // Reached when no language is shared, or when the type map is null and none of the
                // three parameter lists differs. An empty, non-null type map does not lead here.
                Object[] args =
                { path.toString() };
                AppController.getInstance()
                        .openErrorDialog(MessageFormat.format(resMgr.getResourceString("IMPORT_DIAG_TYPES_NO_DIAGS"),
                                                              args));
                return;
            }

            // the main frame is the parent of the dialog
            MPNOZFrame frame = MPNOZFrame.getInstance();

            // The three flags are passed in responsibility, scope, priority order, not in the
            // order they were computed above.
            new ImportDiagTypesDialog(responsibilityConfigurationsDiffer, scopeConfigurationsDiffer, priorityConfigurationsDiffer, frame.getShell(), SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL, resMgr.getResourceString("IMPORT_DIAG_TYPES_TITLE"), true, HELP_TAG, null);
        }
    }
    
    /**
     * Method builds a map of Diagnostic Instance names with the value being
     * the name of the base type of that instance.  It then stores that map
     * in the local class variable so it can later be used to find overwrites
     * of instance names when import is attempted and the user chooses to overwrite
     */
    public void setInstanceNamesToBaseTypesMap() 
    {
        // Rebuilt from scratch on each call. With a null or empty import map it stays empty rather
        // than null. If an instance name appears under two base types, the base type iterated last
        // wins.
        _instanceNamesToBaseTypesMap = new HashMap<String, String>(1);
        if (_importProjMapOfBaseTypes != null && _importProjMapOfBaseTypes.size() > 0)
        {
            // these will hold a reference to the base type members
            String baseTypeStr = "";
            String instanceTypeStr = "";
            Map<String, DiagnosticInstance2> instances = null;
            for (final Iterator<String> baseTypeNameIter = _importProjMapOfBaseTypes.keySet().iterator(); baseTypeNameIter.hasNext();)
            {
                baseTypeStr = baseTypeNameIter.next();
                instances = _importProjMapOfBaseTypes.get(baseTypeStr);

                for (final Iterator<String> instanceNameIter = instances.keySet().iterator(); instanceNameIter.hasNext();)
                {
                    instanceTypeStr = instanceNameIter.next();
                    _instanceNamesToBaseTypesMap.put(instanceTypeStr, baseTypeStr);
                }
            }
        }
    }
    
   /**
    * Clears only the per-import maps. The overwrite-all flag, the pending rename name and the two
    * UserDefinedDiagnostics fields keep their values.
    */
   @Override
   public void resetMaps()
   {
        // reset the diagnostic name maps during import of diagnostic types
        _importProjMapOfBaseTypes = null;
        _wsProjMapOfBaseTypes = null;
        _instanceAndDiagnostic = null;
        _instanceNamesToBaseTypesMap = null;        
        _mapOfBaseTypesToBeImported = null;        
    }

    /**
     * Gets the map of base types of the project being imported from
     * 
     * @return the map of base type names to their instances
     */
   @Override
    public Map<String, Map<String, DiagnosticInstance2>> getImportProjMapOfBaseTypes()
    {
        return _importProjMapOfBaseTypes;
    }
    
   @Override
    public Map<String, Map<String, DiagnosticInstance2>> getWsProjMapOfBaseTypes()
    {
        return _wsProjMapOfBaseTypes;
    }
   
    
    /**
     * Adds one selected instance of the import project under its base type. Requires
     * setInstanceNamesToBaseTypesMap to have run. Names unknown to the import project are ignored,
     * and adding a name again replaces its entry.
     */
    @Override
    public void addToMapOfBaseTypesToBeImported(String instanceName) 
    {
        String baseTypeStr = "";
        Map<String, DiagnosticInstance2> instances = null;
        
        if (_mapOfBaseTypesToBeImported == null)
        {
            // A linked map keeps base types in the order their first instance was selected.
            _mapOfBaseTypesToBeImported = new LinkedHashMap<String, Map<String, DiagnosticInstance2>>();
        }
        
        if (_instanceAndDiagnostic == null)
        {
            // The lookup is built once on first use and reused until resetMaps sets it back to
            // null.
            buildInstanceAndDiagnosticMapFromImportProj();
        }
        
        // check to make sure _instanceNames... contains the instanceName param as a key
        if (_instanceNamesToBaseTypesMap.containsKey(instanceName))
        {
            // get the diagnostic's baseType name from the _instanceNamesToBaseTypesMap
            baseTypeStr = _instanceNamesToBaseTypesMap.get(instanceName);
            // check to see if _mapOfBaseTypesToBeImported contains the baseTypeStr as a key
            if (_mapOfBaseTypesToBeImported.containsKey(baseTypeStr))
            {
                // if it does add to the already existing instances entry.
                _mapOfBaseTypesToBeImported.get(baseTypeStr).put(instanceName, _instanceAndDiagnostic.get(instanceName));
            }
            else
            {
                // if not, create a new one.
                instances = new LinkedHashMap<String,DiagnosticInstance2>();
                
                // put in the instance name and pair....
                instances.put(instanceName, _instanceAndDiagnostic.get(instanceName));
                
                // put the new baseTypeStr key with the instances map as it's value
                _mapOfBaseTypesToBeImported.put(_instanceNamesToBaseTypesMap.get(instanceName), instances);
            }
        }
    }
    
    /**
     * Null until the first instance is added.
     */
    @Override
    public Map<String, Map<String, DiagnosticInstance2>> getMapOfBaseTypesToBeImported()
    {
        return _mapOfBaseTypesToBeImported;
    }

    /**
     * helper method to build a map of an instance name that is the key, and the Diagnostic object itself that
     * is a value. This is just built here so it's easier/more efficient to perform lookups into the Map of import
     * project base types when creating the _mapOfBaseTypesToBeImported one this operation is run
     */
    void buildInstanceAndDiagnosticMapFromImportProj()
    {
        // Flattens the import project's two-level map and requires _importProjMapOfBaseTypes to be
        // non-null. A name that appears under several base types keeps the instance iterated last.
        _instanceAndDiagnostic = new HashMap<String, DiagnosticInstance2>(1);
        String baseTypeStr = "";
        Map<String, DiagnosticInstance2> instances = null;

        for (final Iterator<String> baseTypeNameIter = _importProjMapOfBaseTypes.keySet().iterator(); baseTypeNameIter.hasNext();)
        {
            baseTypeStr = baseTypeNameIter.next();
            // get the instances map of the baseTypeStr derived from the iterator
            instances = _importProjMapOfBaseTypes.get(baseTypeStr);
                
            // go through the instances map and get each instance name
            for (final Iterator<String> instanceNameIter = instances.keySet().iterator(); instanceNameIter.hasNext();)
            {
                // get the string of the instance name from the instanceNameIter
                String instanceStr = instanceNameIter.next();
                        
                // put the key (string) and value (DiagnosticInstance)
                _instanceAndDiagnostic.put(instanceStr, instances.get(instanceStr));
            }
        }
    }

    /**
     * A method to import the diagnostic instances selected for import together with the checked configurations of
     * the import project.
     * 
     * @param responsibilityConfigurationsChecked -
     *            flag to indicate if the Responsibility checkbox on the Import Diagnostic dialog was checked or not
     * @param scopeConfigurationsChecked -
     *            flag to indicate if the Scope checkbox on the Import Diagnostic dialog was checked or not
     * @param priorityConfigurationsChecked -
     *            flag to indicate if the Priority checkbox on the Import Diagnostic dialog was checked or not
     * 
     * @return the return code of the warning dialog, or 0 if no warning was shown
     */
    @Override
    public int importDiagnostics(boolean responsibilityConfigurationsChecked, boolean scopeConfigurationsChecked, boolean priorityConfigurationsChecked)
    {
        // set up local variables to hold the selections from the Selection Lists
        APNOZGlobal[] responsibilitiesToBeImported = null;
        APNOZGlobal[] scopesToBeImported = null;
        APNOZGlobal[] prioritiesToBeImported = null;
        // check the flags to see if the associated checkboxes were checked
        if (responsibilityConfigurationsChecked)
        {
            // if it was checked, then get the responsibilities of the import project
            responsibilitiesToBeImported = _importProjUserDefDiags.getResponsibilities();
        }
        if (scopeConfigurationsChecked)
        {
            scopesToBeImported = _importProjUserDefDiags.getScopes();
        }
        if (priorityConfigurationsChecked)
        {
            prioritiesToBeImported = _importProjUserDefDiags.getPriorities();
        }

        // this is the return code of the warning dialog; 0 if no warning is shown. SWT.NO (128) and SWT.CANCEL (256)
        // stop the import.
        int userDefDialogReturnCode = 0;
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        // if any of the three arrays got filled up from the checkboxes being selected, warn the user before
        // importing them
        if ((responsibilitiesToBeImported != null) ||
                (scopesToBeImported != null) ||
                (prioritiesToBeImported != null))
        {
            // Any return other than SWT.NO or SWT.CANCEL, including SWT.YES, continues with the
            // import of the checked lists.
            userDefDialogReturnCode = AppController.getInstance().openWarningDialog(resMgr.getResourceString("IMPORT_DIAG_TYPES_WARNING"),
                                                                                    SWT.YES);
            if (userDefDialogReturnCode == SWT.NO)
            {
                responsibilitiesToBeImported = null;
                scopesToBeImported = null;
                prioritiesToBeImported = null;
                return SWT.NO;
            }
            else if (userDefDialogReturnCode == SWT.CANCEL)
            {
                return SWT.CANCEL;
            }
        }

        // Unchecked lists are passed as null. The map of selected instances is null if no instance
        // was ever added.
        UserDefinedDiagnostics diagnosticsToBeImported = new UserDefinedDiagnostics(_mapOfBaseTypesToBeImported,
                                                                                    responsibilitiesToBeImported,
                                                                                    scopesToBeImported,
                                                                                    prioritiesToBeImported);
        // The outcome of persisting is only shown to the user. The value returned below is the
        // warning dialog's code and does not tell success from failure.
        if (_lnkMiddle.getPersistInterface().importDiagnostics(diagnosticsToBeImported))
        {
            AppController.getInstance().openInfoDialog(resMgr.getResourceString("IMPORT_DIAG_TYPES_COMPLETE"));
        }
        else
        {
            AppController.getInstance().openErrorDialog(resMgr.getResourceString("IMPORT_DIAG_TYPES_COMPLETE_CONFIG_ERROR"));
        }
        // return the userDefDialogReturnCode in case you need it in upstream logic
        return userDefDialogReturnCode;
    }
    
    /**
     * Replaces the entry for instanceName among the selected instances of baseTypeStr. Does
     * nothing if the name is unknown to the import project or if baseTypeStr has no selected
     * instances yet.
     */
    public void addOverwriteMapToMapOfBaseTypesToBeImported(String instanceName,
                                                            DiagnosticInstance2 diagnosticInstance,
                                                            String baseTypeStr)
    {
        // put the instance into the instances map of its base type, replacing any entry of the same name
        if (_instanceNamesToBaseTypesMap.containsKey(instanceName))
        {
            for (final Iterator<String> baseTypeStrIter = _mapOfBaseTypesToBeImported.keySet().iterator(); baseTypeStrIter.hasNext();)
            {
                String baseTypeStrInMap = baseTypeStrIter.next();
                if (baseTypeStr.equals(baseTypeStrInMap))
                {
                    _mapOfBaseTypesToBeImported.get(baseTypeStrInMap).put(instanceName, diagnosticInstance);
                }
            }
        }
    }

    /**
     * This method serves as both a means to rename and to skip an instance from being imported via a common method. If
     * skipping after rename is false, then a button in the DuplicateDiagnosticInstances dialog called "Skip" was
     * clicked on the dialog.
     * 
     * @param instanceName -
     *            the name of the instance
     * @param skipAfterRename -
     *            a flag indicating if this method is being called from the skip method (false) or the rename method
     *            (true)
     */
    public void updateMapOfBaseTypesToBeImported(String instanceName, 
                                                 boolean skipAfterRename)
    {
        // language tag of the active project, used for the translation entry of a renamed instance
         String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        
        // make sure the instanceNameMaps' containsKey method returns true for the name of the instance in question.
        if (_instanceNamesToBaseTypesMap.containsKey(instanceName))
        {
            String importUpdated_transTable_translationKey = "-1";
            // For a rename, setDiagnosticNameAfterRename must have been called first; the name is
            // consumed and cleared below. The base-type lookup keeps only the original name, so
            // later calls that use the new name find nothing.
            String baseTypeStr = _instanceNamesToBaseTypesMap.get(instanceName);
            
            LanguageDataManager ldm = LanguageDataManager.getInstance();
            
            // Both the rename and the skip branch below change the instances map inside its
            // key-set loop. The return right after them is required, because advancing that
            // iterator after a removal throws ConcurrentModificationException. A renamed entry is
            // re-added at the end of the map's order.
            for (final Iterator<String> baseTypeStrIter = _mapOfBaseTypesToBeImported.keySet().iterator(); baseTypeStrIter.hasNext();)
            {
                String baseTypeStrInMap = baseTypeStrIter.next();
                if (baseTypeStr.equals(baseTypeStrInMap))
                {
                    // this Map hold the Diagnostic Instance whose name needs to be updated
                    Map<String, DiagnosticInstance2> instances = _mapOfBaseTypesToBeImported.get(baseTypeStrInMap);

                    // iterate through the diagnostic instances in the list and find the one whose name needs to be
                    // renamed
                    for (final Iterator<String> instanceNameIter = instances.keySet().iterator(); instanceNameIter.hasNext();)
                    {
                        // store this so it can be compared to get the diagnostic instance name that needs changing
                        String instanceStr = instanceNameIter.next();

                        // check to see if this is the instance in question
                        if (instanceName.equals(instanceStr))
                        {
                            // if doing a rename, need to hit this part
                            if (skipAfterRename)
                            {
                                // get the diagnostic instance to be updated
                                DiagnosticInstance2 oldDiagnostic_changingName = instances.get(instanceStr);

                                // create a HashMap to hold the changed diagnostic name
                                Map<String, DiagnosticInstance2> newDiagnostic_changingName = new HashMap<String, DiagnosticInstance2>();

                                // add the new name to the translation table and use the returned key as the
                                // diagnostic's name translation key
                                oldDiagnostic_changingName.setDiagnosticNameTranslationKey(LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag,
                                                                                                                      _diagnosticNameAfterRename,
                                                                                                                      importUpdated_transTable_translationKey,
                                                                                                                      "F"));

                                // The new name is stored in this translation map under the renamed
                                // instance's fresh translation key.
                                Map<String, Map<String, String>> translationTable = _lnkMiddle.getPersistInterface().getTranslationMapFromImportedProject();
                                
                                // get the translation key from the new oldDiagnostic_changingName
                                String translationKey = oldDiagnostic_changingName.getDiagnosticNameTranslationKey();
                                
                                // get an iterator of all the language tags within the project
                                Iterator<String> langIter = ldm.getProjectLanguageSet().iterator();

                                // create a HashMap to hold the language tags and the _diagnosticNameAfterRename
                                Map<String, String> langAndNameMap = new HashMap<String, String>();

                                // map every project language to the new name
                                while (langIter.hasNext())
                                {
                                    // Every project language maps to the same new name.
                                    langAndNameMap.put(langIter.next(), _diagnosticNameAfterRename);
                                }

                                //update translation table for a diagnostic instance name based on the rename
                                translationTable.put(translationKey, langAndNameMap);
                                
                                // put the new HashMap entry into the HashMap for the renamed Diagnostic Instance name
                                newDiagnostic_changingName.put(instanceStr, oldDiagnostic_changingName);

                                // remove the old entry from the instances Map
                                instances.remove(instanceName);

                                // put the diagnostic into the instances Map at the key of _diagnosticNameAfterRename
                                instances.put(_diagnosticNameAfterRename, oldDiagnostic_changingName);

                                // reset the _diagnosticNameAfterRename class variable in this class
                                _diagnosticNameAfterRename = null;
                            }
                            // otherwise, need to hit here
                            else
                            {
                                // remove the key and value of the instance from the instances Map
                                instances.remove(instanceName);

                            }
                            // get out of here since a matching instance was found and handled.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A method to remove a single instance making up a value in the _mapOfBaseTypesToBeImported and change the name on
     * the instance before importing it into the local (WS proj) from the imported project
     * 
     * @param instanceName -
     *            a string based on the name of the Diagnostic Instance that needs to be imported, but couldn't be
     *            because of a duplicate key of the same name or be renamed and then imported.
     */
    @Override
    public void renameMapToBeImportedInstanceKey(String instanceName)
    {
        // true indicates this is a rename, so that a change is made to the entry
        updateMapOfBaseTypesToBeImported(instanceName, true);
    }

    /**
     * This method is called when a diagnostic instance that has been selected to be imported from an external proj
     * is not to be imported because the user chose to Skip the import of this element. Calls the updateMapOfBaseTypes
     * method in this class passing a 'false' to indicate that this is a skip.
     * 
     * @param instanceName -
     *            a string based on the name of the Diagnostic Instance that needs to be imported, but couldn't be
     *            because of a duplicate key of the same name or be renamed and then imported.
     */
    @Override
    public void skipImportOfDiagnosticInstance(String instanceName)
    {
        // false indicates this is a skip, so the entry is simply removed from the Map
        updateMapOfBaseTypesToBeImported(instanceName, false);
    }
    
    /**
     * Gets the String value from the _diagnosticNameAfterRename variable of this class
     * 
     * @return the String value in the _diagnosticNameAfterRename variable of this class
     */
    @Override
    public String getDiagnosticNameAfterRename()
    {
        return _diagnosticNameAfterRename;
    }

    /**
     * Sets the value of the _diagnosticNameAfterRename variable of this class
     * 
     * @param diagnosticName -
     *            the value to set the _diagnosticNameAfterRename String to
     */
    @Override
    public void setDiagnosticNameAfterRename(String diagnosticName)
    {
        this._diagnosticNameAfterRename = diagnosticName;
    }
    
    /**
     * Gets the Map<String, Map<String, String>> diagnostic name map from the middleware's project file interface
     * class. This is only for the project that is being imported from.
     *
     * @return The Map<String, Map<String, String>> diagnostic name map from the middleware's project file interface
     * class.
     */
    @Override
    public Map<String, Map<String, String>> getImportedDiagnosticNameMap()
    {
        // Fetched from the middleware on every call, not cached here.
        return _lnkMiddle.getPersistInterface().getImportedDiagnosticNameMap();
    }
}
