package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.common.util.FileUtils;
import com.dravera.ie.diagnostic.winpro.Device;
import com.dravera.ie.diagnostic.winpro.Image1;
import com.dravera.ie.diagnostic.winpro.Image2;
import com.dravera.ie.diagnostic.winpro.MMX;
import com.dravera.ie.iec.gui.common.applicationuicomponents.IMessageBox;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.diagnostics.imports.types.ImportTypesDialog;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Holds one import session between two projects; the static _instance makes the session reachable
 * through getCurrentInstance from other code while the import dialog runs.
 */
public class DiagnosticImportProvider
{
    /**
     * Adapter over the project being imported from; it is built by setProjectData from a
     * DiagnosticManager of its own, and import methods read and clone from it.
     */
    private IPvisAdapter _importPvisAdapter;
    /**
     * Adapter over the open project, taken from the DiagnosticManager singleton; all imported data
     * ends up here and save() persists it.
     */
    private IPvisAdapter _localPvisAdapter;
    
    private DiagnosticManager _importDiagnosticManager;
    private DiagnosticManager _localDiagnosticManager;
    
    /**
     * Set by the "Overwrite All" choice; while true, every later duplicate in both the bit/word
     * and the MBS import drops the earlier entry without showing the dialog.
     */
    private boolean _overwriteAll;
    
    /**
     * Set when the user cancels a duplicate dialog; later import steps check it and return early,
     * and save() rolls back both adapters when it is set.
     */
    private boolean _cancelled;
    
    /**
     * Project directories used to build the "Images" folder paths for copying; both are set in
     * setProjectData.
     */
    private String _importProjectPath;
    private String _localProjectPath;
    
    /**
     * Image names referenced by the local diagnostic items, stored as returned without trimming; a
     * foreign image is a conflict if its name is in here.
     */
    private Set _currentImagesDB = new HashSet();
    /**
     * Trimmed image names referenced by imported data that also exist in the foreign Images
     * folder; these are the files importImageFiles acts on.
     */
    private Set _foreignImagesDB = new HashSet();
    
    /**
     * Map from foreign image name to the new name chosen in the rename dialog; created lazily and
     * read by importImageFiles and the reference update methods.
     */
    private Map _renamedImages;
    private Set _overwrittenImages;
    private Set _skippedImages;
    
    /**
     * File names in the foreign project's Images folder, filled by
     * getImageNamesFromForeignImagesDir; it is null until that runs, and the collecting code calls
     * contains on it.
     */
    private Vector foreignImagesFolderContents;
    
    /**
     * Set when the image dialog answers "overwrite all"; importImageFiles then overwrites each
     * image that has no individual choice.
     */
    private boolean _overwriteAllImages;
    
    /**
     * Set by copyAndRenameImage and overwriteImage on an I/O error so importImageFiles leaves out
     * the success message for that file.
     */
    private boolean _imageCopyFailed;
    
    /**
     * Messages written by printMessages at the second message type value; clearMessages empties
     * it.
     */
    List imageDuplicateDiagnostic = new ArrayList();

    private static DiagnosticImportProvider _instance = null;
    
    /**
     * Registering the new object in _instance is what lets instance() call the constructor without
     * keeping the result.
     */
    public DiagnosticImportProvider()
    {
        _instance = this;
        _overwriteAll = false;
        _cancelled = false;
    }

    /**
     * Returns the open project's adapter, the one held in _localPvisAdapter; updateLanguageSet
     * reads the existing language set through it.
     */
    public IPvisAdapter getImportPvisAdapter()
    {
        return _localPvisAdapter;
    }

    
    /**
     * Returns the adapter of the project being imported from, the one held in _importPvisAdapter.
     */
    public IPvisAdapter getExportPvisAdapter()
    {
        return _importPvisAdapter;
    }
    
    /**
     * Reuses any existing instance but always calls setProjectData, so each call reloads the
     * import project and resets the cancel and overwrite-all flags.
     */
    public static DiagnosticImportProvider instance(Locale engLocale, Locale userLocale, String importProjectFileName, String importProjectPath, String localProjectName, String localProjectPath)
    {
        if(_instance == null)
            new DiagnosticImportProvider();
        
        _instance.setProjectData(engLocale, userLocale, importProjectFileName, importProjectPath, localProjectName, localProjectPath);
        
        return _instance;
    }
    
    /**
     * Returns null before the first instance() call and after releaseInstance.
     */
    public static DiagnosticImportProvider getCurrentInstance()
    {
        return _instance;
    }
    
    //------------ Methods for importing bit/word diagnostic types ----------------//
    
    public void assignActionCode(PgDiagnosticType diagType)
    {
            // Hands every action of every event a fresh code from the shared static counter, one
            // per action; for example with the counter at 10 and events holding 2 and 1 actions,
            // the codes become 10, 11, 12 and the counter ends at 13.
            PgDiagEvent[] events = diagType.getDiagEvent();
            for(int i=0;i<events.length;i++)
            {
                PgDiagAction[] actions = events[i].getDiagAction();
                for(int j=0;j<actions.length;j++)
                {
                    actions[j].setActionCode(PgDiagAction._counter);
                    PgDiagAction._counter++;
                }
            }
    }
    
    /**
     * Repoints import-side SSNR items whose type equals the original MBS type to its clone, so
     * items copied later reference the object that goes into the local list.
     */
    public void updatePgSSnrDiagItems(PgMbsDiag oldUserMbsDiag,PgMbsDiag newClonedUserMbsDiag)
    {
        PgSsnrDiagItem[] ssnr  = _importPvisAdapter.getDiagnosticItems().getSSNR();
    
        for(int i=0;i<ssnr.length;i++)
        {
            if(ssnr[i].getType() != null && ssnr[i].getType().equals(oldUserMbsDiag))
                ssnr[i].setType(newClonedUserMbsDiag);
        }
    }
    
    /**
     * Same repointing for operand items and bit/word types; it must run after the clone replaces
     * the array slot and before the original object is no longer held.
     */
    public void updatePgOperandDiagItems(PgUserDiag oldUserMbsDiag,PgUserDiag newClonedUserMbsDiag)
    {
        PgOperandDiagItem[] operands  = _importPvisAdapter.getDiagnosticItems().getOperands();
         
        for(int i=0;i<operands.length;i++)
        {
                if(operands[i].getUserType() != null && operands[i].getUserType().equals(oldUserMbsDiag))
                {
                    System.out.println("Operand: " + operands[i] + " updated with a clone");
                    operands[i].setUserType(newClonedUserMbsDiag);
                }
        }
    }
    
    /**
     * Merges imported bit/word types into the local list. Each one is cloned and prepared, then a
     * combined array is built with local types first and imported types after; every imported slot
     * is checked against the entries before it and the duplicate dialog decides whether to skip,
     * rename, overwrite or cancel. Removed slots become null and are compacted into the final
     * array, which replaces the local list; a report line goes to the output view for each
     * imported or skipped type. Returns the number of imported types kept, counting overwrites as
     * imports.
     */
    public int importBitWordDiagnostics(PgUserDiag[] importDiagnostics)
    {
        // An earlier step was cancelled, so nothing is changed and 0 imported is reported.
        if(_cancelled == true)
            return 0;

        if (importDiagnostics == null || importDiagnostics.length == 0)
            return 0;

        for (int i = 0; i < importDiagnostics.length; ++i)
        {
            PgUserDiag oldUserMbsDiag = importDiagnostics[i];

            // The clone is what gets added, so the import-side type keeps its state;
            // retainBitWordAllLanguages is given the local language set so the copy carries the
            // local project's languages.
            importDiagnostics[i] = (PgUserDiag) importDiagnostics[i].clone();
            importDiagnostics[i].retainBitWordAllLanguages(_localPvisAdapter
                    .getLanguageSetLocales(),
                    importDiagnostics[i].getDiagnosticName());
            
            assignActionCode(importDiagnostics[i]);
            
            // after cloning, the operand diag items should point to the
            // new cloned PgUserDiag objects
            updatePgOperandDiagItems(oldUserMbsDiag, importDiagnostics[i]);
        }

        // Works on a copy of the local list; null entries in it are dropped while merging, so
        // trailing slots of diagTypesCopy stay null if any were found.
        PgUserDiag[] initialList = DiagnosticImportHelper
                .arrayCopy(_localPvisAdapter.getBitWordDiagnosticTypes());
        PgUserDiag[] diagTypesCopy = new PgUserDiag[importDiagnostics.length
                + initialList.length];

        int j = 0;
        for (int i = 0; i < initialList.length; i++)
        {
            if (initialList[i] != null)
            {
                diagTypesCopy[j] = initialList[i];
                j++;
            }
        }

        for (int i = 0; i < importDiagnostics.length; i++)
        {
            if (importDiagnostics[i] != null)
            {
                diagTypesCopy[j] = importDiagnostics[i];
                diagTypesCopy[j].setConfig(_localPvisAdapter
                        .getDiagnosticConfig());
                j++;
            }
        }

        // Positions from skippedIndex on hold imported types; only these are checked, so existing
        // local duplicates among themselves are left alone.
        int skippedIndex = initialList.length;
        int index = 0;
        int possibleOverwriteCount = 0;
        int overwriteCount = 0;

        Map duplicatesMap = new Hashtable();
        DuplicateDiagnosticImportDialog dialog = DuplicateDiagnosticImportDialog
                .instance();

        for (int k = skippedIndex; k < diagTypesCopy.length; k++)
        {
            // DiagnosticImportHelper.indexOf gives the position of a clashing entry for slot k,
            // with -1 meaning no clash.
            index = DiagnosticImportHelper
                    .indexOf(diagTypesCopy, diagTypesCopy[k], k);

            if (index == -1)
                continue;
            else
            {
                // With overwrite-all in force the clashing entry at index is dropped and the
                // imported one kept, without asking again.
                if (_overwriteAll == true)
                {
                    diagTypesCopy[index] = null;
                    possibleOverwriteCount++;
                    overwriteCount++;
                    continue;
                }

                // Names of all entries before k go to the dialog as names already in use; slots
                // that are null or have an empty name stay null in args.
                Object[] args = new Object[k];
                for (int i = 0; i < k; i++)
                {
                    if (diagTypesCopy[i] == null)
                        continue;
                    if (diagTypesCopy[i].getDiagnosticName().length() <= 0)
                        continue;

                    args[i] = diagTypesCopy[i].getDiagnosticName();
                }

                dialog.show(args, diagTypesCopy[k].getDiagnosticName());

                String choice = dialog.getChoice();

                if (choice.equals("5")) // Cancel Command
                {
                    // Returns before setBitWordDiagTypes, so the local list is untouched; the flag
                    // makes later steps skip and save() roll back.
                    _cancelled = true;
                    duplicatesMap.clear();
                    duplicatesMap = null;
                    return 0;
                }
                else if (choice.equals("2")) // Skip Command
                {
                    // A clone of the skipped type is kept under key "2" so the report loop can
                    // name it after its slot is nulled.
                    PgUserDiag cloned = (PgUserDiag) diagTypesCopy[k].clone();
                    
                    Map choiceMap = new Hashtable();
                    choiceMap.put(choice, cloned);
                    duplicatesMap.put(new Integer(k), choiceMap);

                    diagTypesCopy[k] = null;
                    possibleOverwriteCount++;
                }
                else if (choice.equals("1")) // Rename Command
                {
                    // The pre-rename clone goes under key "1" so the report can show old and new
                    // names; the slot then gets a second clone with the new name.
                    String newName = dialog.getNewName();
                    if (newName != null)
                    {
                        // clone the PgUserDiag obj. and put it in the map
                        PgUserDiag cloned = (PgUserDiag) diagTypesCopy[k]
                                .clone();
        
                        Map choiceMap = new Hashtable();
                        choiceMap.put(choice, cloned);
                        duplicatesMap.put(new Integer(k), choiceMap);
                       
                        // clone the PgUserDiag obj. and update its name
                        diagTypesCopy[k] = (PgUserDiag) diagTypesCopy[k]
                                .clone();
                        diagTypesCopy[k].setDiagnosticName(newName);
                        
                        // The name is moved from the import project's user locale to the local
                        // one, then the name is kept for all local languages.
                        changePgUserDiagLocale(diagTypesCopy[k],
                                this._importPvisAdapter.getUserLocale(),
                                this._localPvisAdapter.getUserLocale());
                        
                        diagTypesCopy[k]
                                .retainImportedDiagnosticName(
                                        _localPvisAdapter
                                                .getLanguageSetLocales(),
                                        diagTypesCopy[k].getDiagnosticName());
                    }

                    // Steps back so slot k is checked again on the next pass: a new name that
                    // still clashes brings the dialog back, and a null name shows the same clash
                    // once more.
                    k--;
                }
                else if (choice.equals("3")) // Overwrite Command
                {
                    // Unlike Skip, Overwrite nulls the clashing earlier entry, which may be a
                    // local type or an imported type already accepted.
                    diagTypesCopy[index] = null;
                    possibleOverwriteCount++;
                    overwriteCount++;
                }
                else if (choice.equals("4")) // Overwrite All Command
                {
                    diagTypesCopy[index] = null;
                    this._overwriteAll = true;
                    possibleOverwriteCount++;
                    overwriteCount++;
                }

                dialog.setVisible(false);
            }
        }

        // Size equals the merged length minus every slot nulled; for example 3 local and 2
        // imported types with one skip and one overwrite give 5 - 2 = 3.
        PgUserDiag[] newDiagTypes = new PgUserDiag[diagTypesCopy.length
                - possibleOverwriteCount];

        int newArrayIndex = 0;
        for (int i = 0; i < diagTypesCopy.length; i++)
        {
            if (diagTypesCopy[i] != null)
            {
                newDiagTypes[newArrayIndex] = diagTypesCopy[i];
                newArrayIndex++;

                // Only imported positions produce report lines; a local type nulled by an
                // overwrite has no map entry and is not reported.
                if (i >= skippedIndex)
                {
                    if (diagTypesCopy[i].getIsWord() == true)
                    {
                        // An imported slot that is still filled and has a map entry can only have
                        // been renamed, since Skip nulls its slot, so key "1" holds the old type.
                        Map nestedMap = (Hashtable) duplicatesMap.get(new Integer(
                                i));
                        if (nestedMap != null)
                        {
                            PgDiagnosticType diag = (PgUserDiag) nestedMap.get("1");
                            Object[] args =
                            { diag.getDisplayName(),
                                    diagTypesCopy[i].getDisplayName() };
                            this.viewImportMsgInfo(
                                    "IMPORT_DIAG_TYPES_WORD_RENAMED", args,
                                    536870912L);
                            
                        }
                        else
                        {
                            Object[] args =
                            { diagTypesCopy[i].getDisplayName() };
                            this.viewImportMsgInfo(
                                    "IMPORT_DIAG_TYPES_WORD_OUTPUT", args,
                                    536870912L);
                        }
                    }
                    else
                    {
                        Map nestedMap = (Hashtable) duplicatesMap.get(new Integer(
                                i));
                        if (nestedMap != null)
                        {
                            PgDiagnosticType diag = (PgUserDiag) nestedMap.get("1");
                            Object[] args =
                            { diag.getDisplayName(),
                                    diagTypesCopy[i].getDisplayName() };
                            this.viewImportMsgInfo(
                                    "IMPORT_DIAG_TYPES_BIT_RENAMED", args,
                                    536870912L);
                        }
                        else
                        {
                            Object[] args =
                            { diagTypesCopy[i].getDisplayName() };
                            this.viewImportMsgInfo(
                                    "IMPORT_DIAG_TYPES_BIT_OUTPUT", args,
                                    536870912L);
                        }
                    }
                }
            }
            else
            {
                // A nulled imported slot with key "2" was skipped; nulled overwritten entries have
                // no map entry and fall through silently.
                Map nestedMap = (Hashtable) duplicatesMap
                        .get(new Integer(i));
                if (nestedMap != null && nestedMap.get("2") != null)
                {
                    PgDiagnosticType diagnosticType = (PgUserDiag) nestedMap.get("2");
                    Object[] arguments =
                    { diagnosticType.getDisplayName() };
                    if (diagnosticType.getIsWord() == true)
                    {
                        this.viewImportMsgInfo("IMPORT_DIAG_TYPES_WORD_SKIPED",
                                arguments, 536870912L);
                    }
                    else
                    {
                        this.viewImportMsgInfo("IMPORT_DIAG_TYPES_BIT_SKIPED",
                                arguments, 536870912L);
                    }
                }
            }
        }

        duplicatesMap.clear();
        duplicatesMap = null;

        _localPvisAdapter.setBitWordDiagTypes(newDiagTypes);

        // Kept imported types plus overwrites; with 3 local types, 2 imported and one local
        // overwritten, newDiagTypes holds 4, giving 4 - 3 + 1 = 2.
        return newDiagTypes.length - initialList.length + overwriteCount;
    }
    
    public void clearMessages()
    {
        imageDuplicateDiagnostic.clear();
    }
    
    /**
     * Sends each collected message to the output view with the second message type value.
     */
    public void printMessages()
    {
        for(int i=0;i<imageDuplicateDiagnostic.size();i++)
            ResultViewFactory.getSoleInstance().getOutputView().addMessage(imageDuplicateDiagnostic.get(i).toString(), 1610612736L);
    }
    
    /**
     * Runs the instance import for the list returned by getPilzMbsDiagnosticTypes and then for the
     * user MBS list, then hands both lists back through setUserMbsDiagTypes after instances were
     * added to them in place.
     */
    public void importInstances()
    {
        importInstances(true);
        importInstances(false);
        
        IMbsDiagnosticType[] pilzMbsDiagTypes = _localPvisAdapter.getPilzMbsDiagnosticTypes();
        IMbsDiagnosticType[] userMbsDiagTypes = _localPvisAdapter.getUserMbsDiagnosticTypes();
        _localPvisAdapter.setUserMbsDiagTypes(userMbsDiagTypes, pilzMbsDiagTypes);
    }
    
    /**
     * Copies instances of imported MBS types into local types. importUserMbsDiagnosticTypes clears
     * instances on the types it copies, so instances arrive only here, and only when a local type
     * with the same block name (ignoring case) and the same diagnostic name exists and has no
     * instance with that instance value. Instances without such a local type are dropped without a
     * message.
     */
    private void importInstances(boolean pilz)
    {
        IMbsDiagnosticType[] importedTypes = null;
        IMbsDiagnosticType[] localTypes = null;
        
        if(pilz == true)
        {
            importedTypes = this._importPvisAdapter.getPilzMbsDiagnosticTypes();
            localTypes = this._localPvisAdapter.getPilzMbsDiagnosticTypes();
        }
        else
        {
            importedTypes = this._importPvisAdapter.getUserMbsDiagnosticTypes();
            localTypes = this._localPvisAdapter.getUserMbsDiagnosticTypes();
        }
        
        for(int i=0;i<importedTypes.length;i++)
        {
            IMbsInstance[] instances = importedTypes[i].getInstances();
            for(int k=0;k<instances.length;k++)
            {
                IMbsInstance clonedInstance = (IMbsInstance) instances[k].clone();
                String refDiagName = clonedInstance.getDiagnosticName();
                
                // For user types, the cloned instance keeps its name in every language of the
                // local language set, read through DiagnosticManager.instance(), the same manager
                // setProjectData stores as local.
                if(pilz == false)
                {
                    ((PgMbsDiag)clonedInstance).retainImportedDiagnosticName(DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales(), refDiagName);
                }
                
                String refBlockName = clonedInstance.getBlockName();
                for(int j=0;j<localTypes.length;j++)
                {
                    // refDiagName was read before the language retain, so matching uses the name
                    // as it is in the import project; the first matching local type takes the
                    // instance.
                    if(localTypes[j].getBlockName().equalsIgnoreCase(refBlockName) && localTypes[j].getDiagnosticName().equals(refDiagName) && localTypes[j].getInstance(clonedInstance.getInstance()) == null)
                    {
                        // Action codes are assigned only to instances actually added, and the
                        // config is switched to the local one after adding.
                        assignActionCode((PgMbsDiag)clonedInstance);
                        localTypes[j].addInstance(clonedInstance);
                        clonedInstance.setConfig(_localPvisAdapter.getDiagnosticConfig());
                        break;
                    }
                }
            }
        }
    }
    
    public void importAllBitWordDiagnostics()
    {
        importBitWordDiagnostics(_importPvisAdapter.getBitWordDiagnosticTypes());
    }

    /**
     * Looks up the resource text, fills in the arguments and adds it to the output view with the
     * given message type.
     */
    public void viewImportMsgInfo(String resourceID, Object[] arguments, long type)
    {
        ResultViewFactory.getSoleInstance().getOutputView().addMessage(
                ResUtils.getArgString(resourceID, arguments), type);
    }

    //------------ Methods for importing MBS diagnostic types ----------------//
    /**
     * Tells whether the imported project contains any instances of diagnostic types.
     * @return true for yes, otherwise false.
     */
    public boolean hasInstances()
    {
        IMbsDiagnosticType[] pilzMbsDiagTypes = _importPvisAdapter.getPilzMbsDiagnosticTypes();
        IMbsDiagnosticType[] userMbsDiagTypes = _importPvisAdapter.getUserMbsDiagnosticTypes();
        
        for(int i=0; i<pilzMbsDiagTypes.length;i++)
        {
            if(pilzMbsDiagTypes[i].getInstances().length>0)
                return true;
        }
        
        for(int i=0; i<userMbsDiagTypes.length;i++)
        {
            if(userMbsDiagTypes[i].getInstances().length>0)
                return true;
        }
        
        return false;
    }
    
    /**
     * @param importDiagnostics diagnostic type to be imported
     * @return Number of diagnostic type actually imported
     */
    public int importUserMbsDiagnosticTypes(IMbsDiagnosticType[] importDiagnostics)
    {
        // Resets the message list that printMessages writes out at the end of this method.
        clearMessages();
        
        if(_cancelled == true)
            return 0;
        
        // Sets the import adapter to the local adapter's locale from getPilzLocale before any type
        // is cloned.
        this._importPvisAdapter.setPilzLocale(this._localPvisAdapter.getPilzLocale());

        if (importDiagnostics == null || importDiagnostics.length == 0)
            return 0;

        for (int i = 0; i < importDiagnostics.length; ++i)
        {
            PgMbsDiag oldUserMbsDiag = ((PgMbsDiag) importDiagnostics[i]);
            
            // Each imported MBS type is cloned, given names for its languages, switched to the
            // local config and stripped of instances, which importInstances adds later.
            importDiagnostics[i] = (PgMbsDiag) ((PgMbsDiag) importDiagnostics[i])
                    .clone();
            
            ((PgMbsDiag) importDiagnostics[i])
                    .retainImportedUserMbsAllLanguages(importDiagnostics[i]
                            .getDiagnosticName());

            importDiagnostics[i].setConfig(DiagnosticManager.instance()
                    .getPvisAdapter().getDiagnosticConfig());
            importDiagnostics[i].clearInstances();

            assignActionCode((PgMbsDiag) importDiagnostics[i]);
            // Repoints the import project's SSNR items to the clone, as updatePgOperandDiagItems
            // does for bit/word types.
            updatePgSSnrDiagItems(oldUserMbsDiag, (PgMbsDiag) importDiagnostics[i]);
            
        }
                

        // From here the merge and duplicate handling follows the bit/word import: local types
        // first, imported types from skippedIndex, nulled slots compacted at the end.
        IMbsDiagnosticType[] initialList = DiagnosticImportHelper
                .arrayCopy(_localPvisAdapter.getUserMbsDiagnosticTypes());
        IMbsDiagnosticType[] newList = new IMbsDiagnosticType[importDiagnostics.length
                + initialList.length];

        int j = 0;
        for (int i = 0; i < initialList.length; i++)
        {
            if (initialList[i] != null)
            {
                newList[j] = initialList[i];
                j++;
            }
        }
        
        for (int i = 0; i < importDiagnostics.length; i++)
        {
            if (importDiagnostics[i] != null)
            {
                newList[j] = importDiagnostics[i];
                j++;
            }
        }

        
        int skippedIndex = initialList.length;
        int index = 0;
        int possibleOverwriteCount = 0;
        int overwriteCount = 0;
        
        Map duplicatesMap = new Hashtable();
        DuplicateDiagnosticImportDialog dialog = DuplicateDiagnosticImportDialog
                .instance();

        for (int k = skippedIndex; k < newList.length; k++)
        {
            index = DiagnosticImportHelper.indexOf(newList, newList[k], k);

            if (index == -1)
                continue;
            else
            {
                // A choice of Overwrite All made during the bit/word import also applies here, as
                // the flag is shared.
                if (_overwriteAll == true)
                {
                    newList[index] = null;
                    possibleOverwriteCount++;
                    overwriteCount++;
                    continue;
                }

                Object[] args = new Object[k];
                for (int i = 0; i < k; i++)
                {
                    if (newList[i] == null)
                        continue;
                    if (newList[i].getDiagnosticName().length() <= 0)
                        continue;

                    args[i] = newList[i].getDiagnosticName();
                }

                dialog.show(args, newList[k].getDiagnosticName());

                String selection = dialog.getChoice();

                if (selection.equals("5")) // Cancel Command
                {
                    _cancelled = true;
                    duplicatesMap.clear();
                    duplicatesMap = null;
                    return 0;
                }
                else if (selection.equals("2")) // Skip Command
                {
                    IMbsDiagnosticType cloned = (IMbsDiagnosticType) newList[k]
                            .clone();
                    
                    Map choiceMap = new Hashtable();
                    choiceMap.put(selection, cloned);
                    duplicatesMap.put(new Integer(k), choiceMap);

                    newList[k] = null;
                    possibleOverwriteCount++;
                }
                else if (selection.equals("1")) // Rename Command
                {
                    String newName = dialog.getNewName();
                    if (newName != null)
                    {
                        // clone the diagnostic type and put it in the map
                        IMbsDiagnosticType cloned = (IMbsDiagnosticType) newList[k]
                                .clone();
        
                        Map choiceMap = new Hashtable();
                        choiceMap.put(selection, cloned);
                        duplicatesMap.put(new Integer(k), choiceMap);
        
                        // clone the diagnostic type and update its name
                        newList[k] = (IMbsDiagnosticType) newList[k]
                                .clone();
                        newList[k].setDiagnosticName(newName);
                        
                        ((PgMbsDiag) newList[k]).retainImportedUserMbsAllLanguages(newList[k].getDiagnosticName());
                        
                        // Here the names are kept for all languages first and the locale change
                        // follows, the reverse of the bit/word rename.
                        changeUserMbsLocale(newList[k], this._importPvisAdapter.getUserLocale(), this._localPvisAdapter.getUserLocale());
                    }

                    // Re-examines slot k so a renamed type that still clashes is offered to the
                    // dialog again.
                    k--;
                }
                else if (selection.equals("3")) // Overwrite Command
                {
                    newList[index] = null;
                    possibleOverwriteCount++;
                    overwriteCount++;
                }
                else if (selection.equals("4")) // Overwrite All Command
                {
                    newList[index] = null;
                    this._overwriteAll = true;
                    possibleOverwriteCount++;
                    overwriteCount++;
                }

                dialog.setVisible(false);
            }
        }

        IMbsDiagnosticType[] realList = new IMbsDiagnosticType[newList.length
                - possibleOverwriteCount];
        j = 0;
        for (int i = 0; i < newList.length; i++)
        {

            if (newList[i] != null)
            {
                realList[j] = newList[i];
                j++;

                if (i >= skippedIndex)
                {
                    // As with bit/word types, a filled imported slot with a map entry was renamed,
                    // so key "1" holds the pre-rename type.
                    Map nestedMap = (Hashtable) duplicatesMap.get(new Integer(
                            i));
                    if (nestedMap != null)
                    {
                        IMbsDiagnosticType diag = (IMbsDiagnosticType) nestedMap.get("1");
                        Object[] args =
                        { diag.getDisplayName(),
                                newList[i].getDisplayName() };
                        this.viewImportMsgInfo(
                                "IMPORT_DIAG_TYPES_MBS_RENAMED", args,
                                536870912L);
                    }
                    else
                    {
                        Object[] args =
                        { newList[i].getDisplayName() };
                        this.viewImportMsgInfo(
                                "IMPORT_DIAG_TYPES_MBS_OUTPUT", args,
                                536870912L);
                    }
                }
            }
            else
            {
                Map nestedMap = (Hashtable) duplicatesMap
                        .get(new Integer(i));
                // Any map entry on a nulled slot here is taken as a skip; MBS types get one report
                // text with no word or bit split.
                if (nestedMap != null)
                {
                    IMbsDiagnosticType diagType = (IMbsDiagnosticType) nestedMap.get("2");
                    Object[] arguments =
                    { diagType.getDisplayName() };

                    this.viewImportMsgInfo("IMPORT_DIAG_TYPES_MBS_SKIPED",
                            arguments, 536870912L);
                }
            }
        }

        duplicatesMap.clear();
        duplicatesMap = null;

        // setUserMbsDiagTypes takes both MBS lists, so the other list is read back and passed
        // through unchanged.
        IMbsDiagnosticType[] pilzMbsDiagTypes = 
            _localPvisAdapter.getPilzMbsDiagnosticTypes();
        
        _localPvisAdapter.setUserMbsDiagTypes(realList, pilzMbsDiagTypes);

        newList = null;
        
        printMessages();

        // Kept imported types plus overwrites, the same count rule as in importBitWordDiagnostics.
        return realList.length - initialList.length + overwriteCount;
    }
    
    public void importAllUserMbsDiagnosticTypes()
    {
        importUserMbsDiagnosticTypes(_importPvisAdapter.getUserMbsDiagnosticTypes());
    }

    //------------ Methods for importing priorities, responsibilities and ranges ----------------//
    
    public int importPriorities(PgPriority[] importPriorities)
    {
        // Adds every given priority without filtering or duplicate checks; the count is just the
        // array length.
        for (int i = 0; i < importPriorities.length; ++i)
            _localPvisAdapter.addToUserPriorities(importPriorities[i]);

        return importPriorities.length;
    }

    /**
     * Fills an array sized by getUserPriorityCount from the iterator, mapping each priority in
     * place to the local language set and config, then adds them all.
     */
    public int importAllPriorities()
    {
        Iterator it = _importPvisAdapter.getUserPriorityList();

        PgPriority[] priorities = new PgPriority[_importPvisAdapter
                .getUserPriorityCount()];
        int i = 0;

        while (it.hasNext())
        {
            priorities[i] = (PgPriority) it.next();
            
            priorities[i].mapPriorityToLanguageSet(this._localPvisAdapter
                    .getLanguageSetLocales(), _localPvisAdapter
                    .getMappingLocales(), _localPvisAdapter.getAvailablePilzLocale());

            priorities[i].setConfig(_localPvisAdapter.getDiagnosticConfig());
            
            i++;
        }

        return importPriorities(priorities);
    }
    
    /**
     * Adds only priorities for which isPilzObject() is false and that have a priority with a name;
     * the import-side objects are mapped and added themselves, not copies.
     */
    public int importUserPriorities()
    {
        Iterator it = _importPvisAdapter.getUserPriorityList();
        int count = 0;
        while(it.hasNext())
        {
            PgPriority priority = (PgPriority) it.next();
            if(priority.isPilzObject() == false && priority.getPriority() != null
                && priority.getPriority().getName() != null)
            {
                priority.mapPriorityToLanguageSet(this._localPvisAdapter
                    .getLanguageSetLocales(), _localPvisAdapter
                    .getMappingLocales(), _localPvisAdapter.getAvailablePilzLocale());
                
                priority.setConfig(_localPvisAdapter.getDiagnosticConfig());
                
                this._localPvisAdapter.addToUserPriorities(priority);
                
                count++;
            }
        }
        
        return count;
    }

    /**
     * Same filter and steps as importUserPriorities, applied to responsibilities.
     */
    public int importUserResponsibilities()
    {
        Iterator it = _importPvisAdapter.getUserResponsibilityList();
        int count = 0;
        while(it.hasNext())
        {
            PgResponsibility responsibility = (PgResponsibility) it.next();
            if(responsibility.isPilzObject() == false && responsibility.getResponsibility() != null
                && responsibility.getResponsibility().getName() != null)
            {
                responsibility.mapResponsibilityToLanguageSet(this._localPvisAdapter
                    .getLanguageSetLocales(), _localPvisAdapter
                    .getMappingLocales(), _localPvisAdapter.getAvailablePilzLocale());
                
                responsibility.setConfig(_localPvisAdapter.getDiagnosticConfig());
                
                this._localPvisAdapter.addToUserResponsibilities(responsibility);
                
                count++;
            }
        }
        
        return count;
    }

    /**
     * Same filter and steps as importUserPriorities, applied to ranges.
     */
    public int importUserRanges()
    {
        Iterator it = _importPvisAdapter.getUserRangeList();
        int count = 0;
        while(it.hasNext())
        {
            PgRange range = (PgRange) it.next();
            if(range.isPilzObject() == false && range.getRange() != null
                && range.getRange().getName() != null)
            {
                range.mapRangeToLanguageSet(this._localPvisAdapter
                    .getLanguageSetLocales(), _localPvisAdapter
                    .getMappingLocales(), _localPvisAdapter.getAvailablePilzLocale());
                
                range.setConfig(_localPvisAdapter.getDiagnosticConfig());
                
                this._localPvisAdapter.addToUserRanges(range);
                
                count++;
            }
        }
        
        return count;
    }

    public int importResponsibilities(PgResponsibility[] importResponsibilities)
    {
        for (int i = 0; i < importResponsibilities.length; ++i)
            _localPvisAdapter.addToUserResponsibilities(importResponsibilities[i]);

        return importResponsibilities.length;
    }

    /**
     * Same as importAllPriorities: array sized by the count, every entry mapped to the local
     * language set and config before being added.
     */
    public int importAllResponsibilities()
    {
        Iterator it = _importPvisAdapter.getUserResponsibilityList();
        PgResponsibility[] responsibilities = new PgResponsibility[_importPvisAdapter
                .getUserResponsibilityCount()];
        int i = 0;

        while (it.hasNext())
        {
            responsibilities[i] = (PgResponsibility) it.next();
            
             responsibilities[i].mapResponsibilityToLanguageSet(_localPvisAdapter
                    .getLanguageSetLocales(), _localPvisAdapter
                    .getMappingLocales(), _localPvisAdapter.getAvailablePilzLocale());
             
             responsibilities[i].setConfig(_localPvisAdapter.getDiagnosticConfig());
             
            i++;
        }

        return importResponsibilities(responsibilities);
    }

    public int importRanges(PgRange[] importRanges)
    {
        for (int i = 0; i < importRanges.length; ++i)
            _localPvisAdapter.addToUserRanges(importRanges[i]);

        return importRanges.length;
    }

    /**
     * Same as importAllPriorities for ranges; there is no filter, so every range from the iterator
     * is added.
     */
    public int importAllRanges()
    {
        Iterator it = _importPvisAdapter.getUserRangeList();
        PgRange[] ranges = new PgRange[_importPvisAdapter.getUserRangeCount()];
        int i = 0;

        while (it.hasNext())
        {
            ranges[i] = (PgRange) it.next();
            
            ranges[i].mapRangeToLanguageSet(_localPvisAdapter
                    .getLanguageSetLocales(), _localPvisAdapter
                    .getMappingLocales(), _localPvisAdapter.getAvailablePilzLocale());
            
            ranges[i].setConfig(_localPvisAdapter.getDiagnosticConfig());
            
            i++;
        }

        return importRanges(ranges);
    }
    
    //------------ Methods for importing diagnostic items ----------------//
    
    public int importDiagnosticItems(PgItems importDiagItems)
    {
        PgDevice[] devices = importDiagItems.getDevice();
        PgOperandDiagItem[] operands = importDiagItems.getOperands();
        PgSsnrDiagItem[] ssnrDiagItems = importDiagItems.getSSNR();
        
        int count = 0;
        
        PgItems localDiagItems = _localPvisAdapter.getDiagnosticItems();
        
        for(int i=0;i<devices.length;i++)
        {
            devices[i].setEquipId("");
            devices[i].setConfig(DiagnosticManager.instance().getPvisAdapter().getDiagnosticConfig());
            localDiagItems.addDevice(devices[i]);
            count++;
        }
        
        for(int i=0;i<operands.length;i++)
        {
            operands[i].setEquipId("");
            operands[i].setConfig(DiagnosticManager.instance().getPvisAdapter().getDiagnosticConfig());
            localDiagItems.addOperand(operands[i]);
            count++;
        }
        
        for(int i=0;i<ssnrDiagItems.length;i++)
        {
            ssnrDiagItems[i].setEquipId("");
            ssnrDiagItems[i].setConfig(DiagnosticManager.instance().getPvisAdapter().getDiagnosticConfig());
            localDiagItems.addSSNR(ssnrDiagItems[i]);
            count++;
        }
        
        return count;
    }
    
    /**
     * True as soon as any operand or SSNR row is not blank; empty arrays give false.
     */
    public boolean anyDataInCurrentDiagnosticTable(PgOperandDiagItem[] operands, PgSsnrDiagItem[] ssnrItems)
    {
        for(int i=0;i<operands.length;i++)
        {
            if(operands[i].isBlankRowInDiagnosticTable() == false)
                return true;
        }
        
        for(int i=0;i<ssnrItems.length;i++)
        {
            if(ssnrItems[i].isBlankRowInDiagnosticTable() == false)
                return true;
        }
        
        return false;
    }
    
    /**
     * Replaces the whole local diagnostic table with the imported one. When the local table has
     * any non-blank row, the user must confirm with Yes; any other answer leaves the table as it
     * is and reports that it was not imported.
     */
    public void importDiagnosticTable()
    {
        if(_cancelled == true)
            return;
         
        PgItems localDiagItems = _localPvisAdapter.getDiagnosticItems();
        PgItems sourceDiagItems = _importPvisAdapter.getDiagnosticItems();
        
        if(anyDataInCurrentDiagnosticTable(_localPvisAdapter.getDiagnosticItems().getOperands(), this._localPvisAdapter.getDiagnosticItems().getSSNR()))
        {
            String msg = ResUtils.getResString("IMPORT_DIAG_TYPES_DIAG_TABLE_WARNING");
            if(Pilz_JOptionPane.showConfirmDialog(ImportTypesDialog.instance(), msg, Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
            {
                ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_DIAG_TABLE_NOT_IMPORTED_OUTPUT"), 536870912L);
                return;
            }
        }
        // Checked again after the dialog so a cancel raised elsewhere in the meantime still stops
        // the replacement.
        if(_cancelled == true)
            return;
        
        ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_DIAG_TABLE_OUTPUT"), 536870912L);
    
        // The local items take the import side's arrays as returned by the getters, without
        // cloning here.
        localDiagItems.setDevices(sourceDiagItems.getDevice());
        localDiagItems.setOperand(sourceDiagItems.getOperands());
        localDiagItems.setSSNR(sourceDiagItems.getSSNR());
            
        clearMessages();
        printMessages();
        
    }
    
    public int importAllDiagnosticItems()
    {
        return importDiagnosticItems(_importPvisAdapter.getDiagnosticItems());
    }
    
    //------------ Miscellanious Methods ----------------//
    
    public void validateDiagonsticLanguagesProjectSection()
    {
        // size only records whether the other project's language set is non-empty.
        int size = 0;
        if(ProjectProperties.getForeignProjectLanguageSet().length > 0)
            size = 1;
        
        if (size != 0)
        {
            String[] languages = ProjectProperties.getForeignProjectLanguageSet();
            Locale[] saved = new Locale[languages.length];

            // Each entry is used as a language code with empty country and variant.
            for (int i = 0; i < languages.length; ++i)
                saved[i] = new Locale(languages[i], "", "");

            updateLanguageSet(saved);
            
        }
        else
        {
            // With no language set stored, the import project's user locale is used alone.
            updateLanguageSet (new Locale[] {this._importPvisAdapter.getUserLocale()});
        }
        
    }
    
    public void updateLanguageSet(Locale[] locales)
    {
        IPssProject project = Application.instance().getProject();
        // Existing languages come from getImportPvisAdapter(), which returns the local adapter;
        // the list is read once before the loop.
        Locale[] languageSET = getImportPvisAdapter().getLanguageSetLocales();

        for (int i = 0; i < locales.length; i++)
            if (locales[i] != null)
            {
                Locale selected = locales[i];

                // CreateLanguage is called once, and only when no language-set entry has the
                // selected language, ignoring case.
                boolean exists = false;
                for (int j = 0; j < languageSET.length; j++)
                    if (selected.getLanguage().equalsIgnoreCase(languageSET[j]
                                    .getLanguage()))
                        exists = true;
                if (!exists)
                    project.CreateLanguage(selected.getLanguage(), true);
            }
    }
    
    /**
     * Resets the session flags and rebuilds the import side from disk; the image sets and choices
     * are not reset here. The local side is whatever DiagnosticManager.instance() holds at this
     * time.
     */
    public void setProjectData(Locale engLocale, Locale userLocale, String importProjectFileName, String importProjectPath, String localProjectName, String localProjectPath)
    {
        _overwriteAll = false;
        _cancelled = false;
       
        this._importProjectPath = importProjectPath;
        this._localProjectPath = localProjectPath;
        
        _importDiagnosticManager = new DiagnosticManager();
        
        this._importDiagnosticManager.initialise(new File(importProjectPath), importProjectFileName);
        
        _importPvisAdapter = _importDiagnosticManager.getPvisAdapter();
        
        _localDiagnosticManager = DiagnosticManager.instance();
        _localPvisAdapter = _localDiagnosticManager.getPvisAdapter();
    }
    
    /**
     * After a cancel, both adapters are rolled back before the local one is saved, so the save
     * writes the rolled-back state; the flags are reset either way and the local save result is
     * returned.
     */
    public boolean save()
    {
        if(_cancelled == true)
        {
            _localPvisAdapter.rollback();
            _importPvisAdapter.rollback();
            ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
        }

        _cancelled = false;
        _overwriteAll = false;
        return _localPvisAdapter.save();
    }
    
    /**
     * Rolls back only the local adapter; _overwriteAll keeps its value.
     */
    public void rollback()
    {
        _cancelled = false;
        _localPvisAdapter.rollback();
    }
    
    /**
     * Runs the whole import from the menu: asks for the file, checks that it exists as XML and is
     * not the open project, builds the instance, then shows ImportTypesDialog and releases the
     * instance when setVisible returns. Each failure path hides the hourglass, shows the error and
     * writes the cancel message.
     */
    public static void beginImportProcess()
    {
        File file = DiagnosticImportHelper.getExportProjectFile();
        if (file == null)
        {
            ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
            return;
        }
        else if(DiagnosticImportHelper.doesXMLFileExist(file.getAbsolutePath()) == false)
        {
            IMessageBox msgBox = UIComponentFactory.get().getMessageBox();
            DiagnosticImportHelper.hideHourGlass();
            msgBox.displayErrorMessage((JFrame) PGMainFrame.instance(), 
                    ResUtils.getResString("IMPORT_DIAG_TYPES_NO_DIAGS"));
            ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
            return;
        }
        else
            DiagnosticImportHelper.showHourGlass();
        
        // The local name loses its file extension before the precondition check; the import side
        // keeps the bare file name, which DiagnosticManager.initialise receives.
        IProject project = Application.instance().getOpenedProject();
        
        String localProjectName = DiagnosticImportHelper.stripFileExtension(project.getName());
        String localProjectPath = project.getDirectoryPath();
        
        String importProjectFileName = file.getName();
        String importProjectPath = file.getParent();
        
        if(testPreConditions(localProjectPath, localProjectName, importProjectPath, importProjectFileName) == false)
        {
            IMessageBox msgBox = UIComponentFactory.get().getMessageBox();
            DiagnosticImportHelper.hideHourGlass();
            msgBox.displayErrorMessage((JFrame) PGMainFrame.instance(), 
                    ResUtils.getResString("IMPORT_DIAG_TYPES_SAME_PROJECT"));
            ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
            return;
        }
        
        Locale engLocale =  Locale.ENGLISH;
        // The user locale comes from the current DiagnosticManager adapter, which setProjectData
        // also uses as the local side.
        Locale userLocale = DiagnosticManager.instance().getPvisAdapter().getUserLocale();
        
        instance(engLocale, userLocale, importProjectFileName, importProjectPath, localProjectName, localProjectPath);
        
        ImportTypesDialog dialog = ImportTypesDialog.instance();

        DiagnosticImportHelper.hideHourGlass();
        dialog.setVisible(true);
        DiagnosticImportProvider.releaseInstance();
    }
    
    public static boolean testPreConditions(String localProjectPath, String localProjectName, String importProjectPath, String importProjectName)
    {
            // Returns false when the local directory equals the import directory, or when the
            // local project name equals the import directory string; importProjectName is not
            // compared.
            if(localProjectPath.equals(importProjectPath) || localProjectName.equals(importProjectPath))
                return false;

        return true;
    }
    
    /**
     * Drops both adapters and the singleton; the next instance() call builds a new object with
     * empty image sets.
     */
    public static void releaseInstance()
    {
        if(_instance != null)
        {
            _instance._importPvisAdapter = null;
            _instance._localPvisAdapter = null;
            
        }
        
        _instance = null;
    }
    
    
    //-------- Methods for changing locale information in diagnostics ------//
    
    public void changeUserMbsLocale(IMbsDiagnosticType mbsDiagType, Locale oldLocale, Locale newLocale)
    {
        ((PgMbsDiag)mbsDiagType).changeNameToLocale(oldLocale, newLocale);
        
        ((PgMbsDiag) mbsDiagType).changeLocale(oldLocale, newLocale);
        
        // The type's name is changed before its locale, while each instance gets its locale
        // changed before its name.
        IMbsInstance[] instances = mbsDiagType.getInstances();
        
        for(int i=0;i<instances.length;i++)
        {
            PgDiagnosticType diagType = (PgDiagnosticType) instances[i];

            diagType.changeLocale(oldLocale, newLocale);
            
            diagType.changeNameToLocale(oldLocale, newLocale);
        }
    }
    
    
    /**
     * Moves only the names of the given types from oldLocale to newLocale.
     */
    public void changePgUserDiagLocale(PgDiagnosticType[] diagTypes, Locale oldLocale, Locale newLocale)
    {
        for(int i= 0;i<diagTypes.length;i++)
        {
            diagTypes[i].changeNameToLocale(oldLocale, newLocale);
        }
    }
    
    public void changePgUserDiagLocale(PgDiagnosticType diagType, Locale oldLocale, Locale newLocale)
    {
        diagType.changeNameToLocale(oldLocale, newLocale);
    }
    
    /**
     * True when the import project reports at least one user priority.
     */
    public boolean isForienProjectContainsPriorities()
    {
        boolean flag = false;
        if (_importPvisAdapter.getUserPriorityCount() > 0)
            flag = true;
        
        return flag;
    }
    
    /**
     * Collects image names referenced by the chosen kinds of imported data, then asks the user
     * about each one that clashes with the open project. getImageNamesFromForeignImagesDir must
     * have run first, because foreignImagesFolderContents is used for every lookup. Choices are
     * stored in _renamedImages, _overwrittenImages and _skippedImages; renames are then written
     * into the import-side data so references match the new file names.
     */
    public void importDiagnosticImages(boolean importUserTypes, boolean importBitTypes, boolean importWordTypes, boolean importItems)
    {
        if(importUserTypes == true)
            addImagesToForeignDB(_importPvisAdapter.getUserMbsDiagnosticTypes(), false);

        // Passing importBitTypes, which is true here, limits the scan to types whose hasIsWord()
        // is true.
        if(importBitTypes == true)
            addImagesToForeignDB(_importPvisAdapter.getBitWordDiagnosticTypes(), importBitTypes);

        // This branch passes false, so every bit/word type is scanned.
        if(importWordTypes == true)
            addImagesToForeignDB(_importPvisAdapter.getBitWordDiagnosticTypes(), !importWordTypes);
        
        if(importItems == true)
        {
            // Local item images mark names already in use; they are stored untrimmed, so only
            // exact matches count through this set.
            PgItems items = _localPvisAdapter.getDiagnosticItems();
            PgOperandDiagItem[] operands = items.getOperands();
            
            String img1;
            String img2;
            
            for(int i=0;i<operands.length;i++)
            {
                img1 = operands[i].getImage1();
                img2 = operands[i].getImage2();
                
                // getImage1 and getImage2 must not return null here, since trim is called on them.
                if(img1.trim().equals("") == false)
                    _currentImagesDB.add(img1);
                
                if(img2.trim().equals("") == false)
                    _currentImagesDB.add(img2);
            }

            PgSsnrDiagItem[] ssnrItems = items.getSSNR();
            
            for(int i=0;i<ssnrItems.length;i++)
            {
                img1 = ssnrItems[i].getImage1();
                img2 = ssnrItems[i].getImage2();
                
                if(img1.trim().equals("") == false)
                    _currentImagesDB.add(img1);
                
                if(img2.trim().equals("") == false)
                    _currentImagesDB.add(img2);
            }
            
            // Foreign item images count only when the file is in the foreign Images folder
            // listing, compared after trimming.
            items = _importPvisAdapter.getDiagnosticItems();
            operands = items.getOperands();
            
            for(int i=0;i<operands.length;i++)
            {
                img1 = operands[i].getImage1();
                img2 = operands[i].getImage2();
                
                if(img1.trim().equals("") == false)
                {
                    if(foreignImagesFolderContents.contains(img1.trim()) == true)
                        _foreignImagesDB.add(img1.trim());
                }
                
                if(img2.trim().equals("") == false)
                {
                    if(foreignImagesFolderContents.contains(img2.trim()) == true)
                        _foreignImagesDB.add(img2.trim());
                }
            }
            
            ssnrItems = items.getSSNR();
            
            for(int i=0;i<ssnrItems.length;i++)
            {
                img1 = ssnrItems[i].getImage1();
                img2 = ssnrItems[i].getImage2();
                
                if(img1.trim().equals("") == false)
                {
                    if(foreignImagesFolderContents.contains(img1.trim()) == true)
                        _foreignImagesDB.add(img1.trim());
                }
                
                if(img2.trim().equals("") == false)
                {
                    if(foreignImagesFolderContents.contains(img2.trim()) == true)
                        _foreignImagesDB.add(img2.trim());
                }
            }
            
        }
        
        // No image is referenced and present in the foreign folder, so there is nothing to ask or
        // record.
        if(_foreignImagesDB.size() == 0)
            return;
        
        Iterator it = _foreignImagesDB.iterator();
        String tmpImgName;
        int choice;
    
        // Names in the local Images folder, given to the dialog and updated on rename so a name
        // already picked counts as taken for later images.
        Vector currentImgsDir = new Vector();
        IPssProject currentProject = Application.instance().getProject();
        
        // The folder comes from the project's GetPath(); list() returns null when the folder is
        // missing, and then only _currentImagesDB can show a clash.
        File currentImgsDirFile = new File(currentProject.GetPath() + File.separator + "Images");
        String[] currentImgsList = currentImgsDirFile.list();
        
        if(currentImgsList != null)
        {
            for(int i=0;i<currentImgsList.length;i++)
                currentImgsDir.add(currentImgsList[i]);
        }
        
        _overwriteAllImages = false;
        
        while(it.hasNext())
        {
            
            if(_cancelled == true)
                return;
            
            tmpImgName = (String) it.next();
            
            if(_overwriteAllImages == true)
                continue;

            // A clash is a name used by local items or a file in the local folder, compared
            // ignoring case and outer spaces; for example "Pump.PNG" clashes with a local file
            // "pump.png".
            boolean contains = _currentImagesDB.contains(tmpImgName);
            
            if(contains == true)
            {
               ;  
            }
            else if(currentImgsList != null)
            {
                for(int i=0;i<currentImgsList.length;i++)
                {
                    if(currentImgsList[i].trim().equalsIgnoreCase(tmpImgName.trim()))
                    {
                        contains = true;
                        break;
                    }
                }
            }
            
            if(contains == false)
               continue;
            
            // A new dialog is built for each clash; images without a clash get no choice and are
            // copied plainly later.
            DuplicateImageDialog dialog = new DuplicateImageDialog();
            dialog.showDiagImageFileDiag(tmpImgName, currentImgsDir);
            
            choice = dialog.getChoice();
            
            // The old name is swapped for the new one in currentImgsDir so later dialogs treat the
            // new name as in use.
            if(choice == DuplicateImageDialog.RENAME_OPTION)
            {
                String newName = dialog.getRenamedImageName();
                currentImgsDir.remove(tmpImgName);
                currentImgsDir.add(newName);
                
                if(_renamedImages == null)
                    _renamedImages = new HashMap();
                _renamedImages.put(tmpImgName, newName);
            }
            else if(choice == DuplicateImageDialog.OVERWRITE_OPTION)
            {
                if(_overwrittenImages == null)
                    _overwrittenImages = new HashSet();
                _overwrittenImages.add(tmpImgName);
            }
            else if(choice == DuplicateImageDialog.OVERWRITE_ALL_OPTION)
                 { _overwriteAllImages = true;
                   // Leaves the loop; images not yet asked about have no individual choice, and
                   // importImageFiles overwrites them through _overwriteAllImages.
                   break;
                 }
            else if(choice == DuplicateImageDialog.SKIP_OPTION)
            {
                if(_skippedImages == null)
                    _skippedImages = new HashSet();
                _skippedImages.add(tmpImgName);
            }
            else if(choice == DuplicateImageDialog.CANCEL_OPTION)
            { 
               // A cancel drops every choice made so far and sets _cancelled, so importImageFiles
               // and later steps do nothing.
               if(_overwrittenImages != null) 
               { 
                   _overwrittenImages.clear(); 
                   _overwrittenImages = null;
               }

               if(_skippedImages != null)
               {
                   _skippedImages.clear();
                   _skippedImages = null;
               }
                   
               if(_renamedImages != null)
               {
                   _renamedImages.clear();
                   _renamedImages = null;
               }
               
               if(currentImgsDir != null)
               {
                   currentImgsDir.removeAllElements();
                   currentImgsDir = null;
               }

               _cancelled = true;
               return;
            }
        }
        
        currentImgsDir = null;
        currentImgsList = null;
        
        if(_cancelled == true)
            return;
        
        // Renamed files need new references in the import-side data before it is copied, otherwise
        // imported items would still point at the old names.
        if(_renamedImages != null)
        {
            if(importItems == true)
                updateForeignDiagnosticItems();
            
            if(importUserTypes == true)
                updateForeignDiagnosticTypesImages(_importPvisAdapter.getUserMbsDiagnosticTypes(), false);
            // The bit branch again scans only hasIsWord() types; the user and word branches scan
            // every type in their list.
            if(importBitTypes == true)
                updateForeignDiagnosticTypesImages(_importPvisAdapter.getBitWordDiagnosticTypes(), true);
            if(importWordTypes == true)
                updateForeignDiagnosticTypesImages(_importPvisAdapter.getBitWordDiagnosticTypes(), false);
        }
            
    }
    
    /**
     * Handles every collected foreign image by its recorded choice, checked in this order: rename,
     * overwrite, skip, overwrite-all, and otherwise a plain copy. Afterwards all choices and both
     * image sets are cleared and set to null, so a further importDiagnosticImages needs a fresh
     * instance.
     */
    public void importImageFiles()
    {  
        if(_cancelled == true)
            return;
        
        Iterator it = _foreignImagesDB.iterator();
        while(it.hasNext())
        {
            String tmpName = (String) it.next();
            
            if(_renamedImages != null && _renamedImages.containsKey(tmpName))
            {
                copyAndRenameImage(tmpName, (String)_renamedImages.get(tmpName));
                Object[] args = {tmpName, _renamedImages.get(tmpName)};
                // _imageCopyFailed was just set by copyAndRenameImage, so the message shows only
                // for a successful copy.
                if(_imageCopyFailed == false)
                    this.viewImportMsgInfo("IMPORT_DIAGS_RENAME_OUTPUT_MSG", args, 1610612736L);
            }
            else if(_overwrittenImages != null && _overwrittenImages.contains(tmpName))
                 {
                    overwriteImage(tmpName);
                    Object[] args = {tmpName};
                    if(_imageCopyFailed == false)
                        this.viewImportMsgInfo("IMPORT_DIAGS_OVERWRITTEN_OUTPUT_MSG", args, 1610612736L);
                 }
            else if(_skippedImages != null && _skippedImages.contains(tmpName))
                 {
                    Object[] args = {tmpName};
                    // Skipped images get no file operation, only the report line.
                    this.viewImportMsgInfo("IMPORT_DIAGS_SKIPPED_OUTPUT_MSG", args, 536870912L);
                 }
            else if(_overwriteAllImages == true)
                 {
                    overwriteImage(tmpName);
                    Object[] args = {tmpName};
                    if(_imageCopyFailed == false)
                        this.viewImportMsgInfo("IMPORT_DIAGS_OVERWRITTEN_OUTPUT_MSG", args, 1610612736L);
                 }
            else
                copy(tmpName);
        }
        
        it = null;
        
        if(_overwrittenImages != null) {_overwrittenImages.clear(); _overwrittenImages = null;}
        if(_skippedImages != null){ _skippedImages.clear(); _skippedImages = null;}
        if(_renamedImages != null) {_renamedImages.clear(); _renamedImages = null;}
        if(_currentImagesDB != null){_currentImagesDB.clear(); _currentImagesDB = null;}
        if(_foreignImagesDB != null){_foreignImagesDB.clear(); _foreignImagesDB = null;}
         
        _overwriteAllImages = false;
    }

    /**
     * Copies from the import project's Images folder into the local one under newImageName.
     * FileNotFoundException is caught before IOException, its parent class, so a missing source
     * file gets its own console line; both cases set the failure flag.
     */
    public void copyAndRenameImage(String originalImageName, String newImageName)
    {
        File file = new File(_importProjectPath + File.separator + "Images" + File.separator + originalImageName);
        String targetPath = _localProjectPath + File.separator + "Images" + File.separator;
        _imageCopyFailed = false;
        
        try
        {
            FileUtils.copyAs(file, targetPath, newImageName);
        }
        catch (FileNotFoundException fne)
        {
            System.out.println("Image does not exist: " + file.getAbsolutePath());
            _imageCopyFailed = true;
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            _imageCopyFailed = true;
        }
    }
    
    /**
     * Replaces a local image with the foreign file of the same name.
     */
    public void overwriteImage(String imageName)
    {
        File file = new File(_importProjectPath + File.separator + "Images" + File.separator + imageName);
        
        File localImage = new File(_localProjectPath + File.separator + "Images" + File.separator + imageName);
        // The local image is moved aside and only removed once the foreign copy has succeeded.
        File backup = new File(localImage.getPath() + ".bak");
        // When the rename to ".bak" fails, the local file is deleted outright, so a failed copy
        // then has no backup to restore.
        if(localImage.renameTo(backup) == false)
            localImage.delete();
        _imageCopyFailed = false;
        
        try
        {
            FileUtils.copy(file, _localProjectPath + File.separator + "Images" + File.separator);
            // The backup is deleted only after the copy returns without an exception.
            backup.delete();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            // Removes whatever the failed copy left and moves the backup back; for example
            // "logo.png" is restored from "logo.png.bak".
            localImage.delete();
            backup.renameTo(localImage);
            _imageCopyFailed = true;
        }
    }
    
    /**
     * Copies an image that does not clash; errors are printed only and do not set
     * _imageCopyFailed.
     */
    public void copy(String imageName)
    {
        File file = new File(_importProjectPath + File.separator + "Images" + File.separator + imageName);
        
        try
        {
            FileUtils.copy(file, _localProjectPath + File.separator + "Images" + File.separator);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }
    
    /**
     * Applies recorded renames to image references of the import project's operand and SSNR items.
     * Lookups use the getter values as map keys, while the keys were stored trimmed, so only names
     * without outer spaces match.
     */
    public void updateForeignDiagnosticItems()
    {
        PgItems items = _importPvisAdapter.getDiagnosticItems();
        PgOperandDiagItem[] operands = items.getOperands();
        PgSsnrDiagItem[] ssnrItems = items.getSSNR();
        
        String img1;
        String img2;
        String[] images;
        
        for(int i=0;i<operands.length;i++)
        {
            img1 = operands[i].getImage1().trim();
            img2 = operands[i].getImage2().trim();
            if(img1.length() != 0 || img2.length() != 0)
            {
                images = new String[] {operands[i].getImage1(), operands[i].getImage2()};
                for(int j=0;j<images.length;j++)
                {
                    if(_renamedImages != null && _renamedImages.containsKey(images[j]))
                    {
                        if(j == 0)
                            operands[i].setImage1((String)_renamedImages.get(images[j]));
                        else
                            operands[i].setImage2((String)_renamedImages.get(images[j]));
                    }
                }
            }
        }
        
        for(int i=0;i<ssnrItems.length;i++)
        {
            // SSNR values are tested for emptiness without trimming, unlike the operand loop
            // above.
            img1 = ssnrItems[i].getImage1();
            img2 = ssnrItems[i].getImage2();
            if(img1.length() != 0 || img2.length() != 0)
            {
                images = new String[] {ssnrItems[i].getImage1(), ssnrItems[i].getImage2()};
                for(int j=0;j<images.length;j++)
                {
                    if(_renamedImages != null && _renamedImages.containsKey(images[j]))
                    {
                        if(j == 0)
                            ssnrItems[i].setImage1((String)_renamedImages.get(images[j]));
                        else
                            ssnrItems[i].setImage2((String)_renamedImages.get(images[j]));
                    }
                }
            }
        }
    }
    
    /**
     * Walks events, actions, location, user-defined device, Device and MMX of each type to reach
     * its two images, and replaces any renamed name. With importWordImgs true, bit/word types
     * whose hasIsWord() is false are skipped; MBS types are always walked.
     */
    public void updateForeignDiagnosticTypesImages(Object[] diagnosticTypes, boolean importWordImgs)
    {
        for(int i=0;i<diagnosticTypes.length;i++)
        {
            PgUserDiag typ = null;
            PgDiagEvent[] diagEvents = null;
            
            if(diagnosticTypes[i] instanceof PgMbsDiag)
                diagEvents = ((PgMbsDiag)diagnosticTypes[i]).getDiagEvent();
            else
            {
                typ = ((PgUserDiag)diagnosticTypes[i]);
                if(importWordImgs == true && typ.hasIsWord() == false) 
                    continue;
                diagEvents = typ.getDiagEvent();
            }
            
            for(int j=0;j<diagEvents.length;j++)
            {
                PgDiagAction[] diagActions = diagEvents[j].getDiagAction();
                for(int k=0;k<diagActions.length;k++)
                {
                    PgLocation loc = diagActions[k].getLocation();
                    if(loc != null)
                    {
                        PgDevice pgDevice = loc.getUserDefDevice();
                        if(pgDevice != null)
                        {
                            Device device = pgDevice.getDevice();
                            if(device != null)
                            {
                                MMX mmx = device.getMMX();
                                if(mmx != null)
                                {
                                    Image1 img1 = mmx.getImage1();
                                    Image2 img2 = mmx.getImage2();
                                    if(img1 != null || img2 != null)
                                    {
                                        // A missing image gives null here; containsKey(null) on
                                        // the HashMap is false, so that slot is left alone.
                                        String[] images = {img1 != null ? img1.getContent() : null, img2 != null ? img2.getContent() : null};
                                        for(int m=0;m<images.length;m++)
                                        {
                                            if(_renamedImages != null && _renamedImages.containsKey(images[m]))
                                            {
                                                if(m == 0)
                                                    img1.setContent((String)_renamedImages.get(images[m]));
                                                else
                                                    img2.setContent((String)_renamedImages.get(images[m]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // The import project is saved with the new names; save() rolls it back only when the
        // session was cancelled.
        this._importPvisAdapter.save();
    }
    
    public boolean isCancelled()
    {
        return this._cancelled;
    }
    
    /**
     * Uses the same walk as updateForeignDiagnosticTypesImages but only collects trimmed image
     * names that are present in the foreign Images folder listing.
     */
    public void addImagesToForeignDB(Object[] diagnosticTypes, boolean importWordImgs)
    {
        for(int i=0;i<diagnosticTypes.length;i++)
        {
            PgUserDiag typ = null;
            PgDiagEvent[] diagEvents = null;
            
            if(diagnosticTypes[i] instanceof PgMbsDiag)
                diagEvents = ((PgMbsDiag)diagnosticTypes[i]).getDiagEvent();
            else
            {
                typ = ((PgUserDiag)diagnosticTypes[i]);
                if(importWordImgs == true && typ.hasIsWord() == false) 
                    continue;
                diagEvents = typ.getDiagEvent();
            }
            
            for(int j=0;j<diagEvents.length;j++)
            {
                PgDiagAction[] diagActions = diagEvents[j].getDiagAction();
                for(int k=0;k<diagActions.length;k++)
                {
                    PgLocation loc = diagActions[k].getLocation();
                    if(loc != null)
                    {
                        PgDevice pgDevice = loc.getUserDefDevice();
                        if(pgDevice != null)
                        {
                            Device device = pgDevice.getDevice();
                            if(device != null)
                            {
                                MMX mmx = device.getMMX();
                                if(mmx != null)
                                {
                                    Image1 img1 = mmx.getImage1();
                                    Image2 img2 = mmx.getImage2();
                                    if(img1 != null || img2 != null)
                                    {
                                        // A missing image becomes an empty string so the trim
                                        // checks below need no null test; getContent itself must
                                        // not return null.
                                        String image1 = img1 != null ? img1.getContent() : "";
                                        String image2 = img2 != null ? img2.getContent() : "";
                                        
                                        if(image1.trim().equals("") == false)
                                        {
                                            if(foreignImagesFolderContents.contains(image1.trim()) == true)
                                                _foreignImagesDB.add(image1.trim());
                                        }
                                        
                                        if(image2.trim().equals("") == false)
                                        {
                                            if(foreignImagesFolderContents.contains(image2.trim()) == true)
                                                _foreignImagesDB.add(image2.trim());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The list is always created before the existence check, so a missing or unreadable folder
     * leaves it empty rather than null and later contains calls find nothing.
     */
    public void  getImageNamesFromForeignImagesDir()
    {
        File file = new File(_importProjectPath + File.separator + "Images");
        foreignImagesFolderContents = new Vector();
        
        if(file.exists() == false)
            return;
        
        String[] images = file.list();
        
        if(images == null)
            return;

        // Entries are plain file names as list() returns them, so later contains checks are exact
        // and case-sensitive.
        for(int i=0;i<images.length;i++)
            foreignImagesFolderContents.add(images[i]);
    }
}
