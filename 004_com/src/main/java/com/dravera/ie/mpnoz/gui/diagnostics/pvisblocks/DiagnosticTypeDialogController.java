/*
 * Backs the dialog that edits the diagnostic type assigned to one row of a block. The constructor
 * puts a working clone of the model's diagnostic into the shared DiagnosticTypeInfo and keeps a
 * second clone as the original. For a diagnostic point block with no instances available, it first
 * builds and registers a new bit diagnostic. The dialog then calls diagnosticTypeModified to fold
 * the edits back in and decide whether anything changed, and validateName to check a name. It
 * commits with addDiagnosticType or updateDiagnostic, or backs out with resetOriginal and
 * firstDiagPointBitCancelled. Translation-table usage counts are raised and lowered along each of
 * these paths.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.action.ErrorDefinitionImpl;
import com.dravera.ie.mpnoz.middleware.action.ActionImpl;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiagnosticTypeDialogController
{
    /**
     * Shared model the dialog edits; after construction its diagnostic type is _diagnostic until a
     * commit or reset replaces it.
     */
    private final DiagnosticTypeInfo _diagTypeModel;
    /**
     * Working copy the dialog edits, taken with getClone(false) from the model's type at
     * construction.
     */
    private final DiagnosticInstance2 _diagnostic;
    private final AbstractBlockController _blockController;
    /**
     * Set only by createBitDiagnostic, so it is true exactly when the constructor built and
     * registered a new bit diagnostic that a cancel has to discard again.
     */
    private boolean _removeIfCancelDiagnosticTypeDialog = false;
    /**
     * getClone(true) of the type as it was before editing, or null when a diagnostic point block
     * was opened with no type. diagnosticTypeModified compares against it and resetOriginal
     * restores it. updateNewDiagnosticWithNewTranslationKeys reads its strings, so that method
     * needs it non-null.
     */
    private DiagnosticInstance2 _origDiag;
    /**
     * Index into the block controller's getDiagnosticInstanceIds array; only getNumTimesReferenced
     * reads it.
     */
    private int _rowIndex = 0;

    /**
     * For controllers other than DiagnosticPointBlockController, the model must already hold a
     * diagnostic type, because the clone step dereferences it without a null check.
     */
    public DiagnosticTypeDialogController(AbstractBlockController blockController, DiagnosticTypeInfo diagTypeModel, int rowIndex)
    {
        _diagTypeModel = diagTypeModel;
        _blockController = blockController;
        _rowIndex = rowIndex;

        // Decided before the model is touched, since the branch below may assign a type and this
        // test must see what the caller passed in.
        boolean addFirstDiagnostic = false;
        if (_blockController instanceof DiagnosticPointBlockController)
        {
            if (diagTypeModel.getDiagnosticType() == null)
                addFirstDiagnostic = true;
        }

        Map availableDiagnosticTypes = _blockController.getAvailableDiagnosticTypes();
        if (blockController instanceof DiagnosticPointBlockController)
        {
            // The first type string listed for the diagnostic point block is resolved to its
            // registry base type, which is the key into the map of available instances.
            String baseTypeString = SafetyBlockType.DIAGNOSTIC_POINT_BLOCK.getDiagnosticTypeKey().getDiagnosticTypes().get(0);
            BaseType3 baseType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseTypeString);
            List diagList = (List) availableDiagnosticTypes.get(baseType);
            // An empty list means no instance of this base type exists yet, so a new one is built.
            // Otherwise an empty model takes the first available instance, and a model that
            // already has one keeps it.
            if (diagList.size() == 0)
            {
                DiagnosticInstance2 diagInst = createBitDiagnostic();
                _diagTypeModel.setDiagnosticType(diagInst);
            }
            else
            {
                if (_diagTypeModel.getDiagnosticType() == null)
                {
                    _diagTypeModel.setDiagnosticType((DiagnosticInstance2) diagList.get(0));
                }
            }
        }
        // From here on, edits go to this clone rather than to the instance the block references.
        _diagnostic = diagTypeModel.getDiagnosticType().getClone(false);

        // Only instances with a positive diagnostic id, not base types with id 0, get the clone's
        // translation string counters reduced here.
        if (diagTypeModel.getDiagnosticType().getDiagnosticId() > 0)
        {
            LanguageDataManager.getInstance().reduceTheTranslationKeyCounterForDiagnosticStrings(_diagnostic);
        }
        LanguageDataManager.getInstance().storeTemporaryDiagnostic(_diagnostic);

        // get a reference to the original
        if (addFirstDiagnostic)
        {
            // With no prior state, diagnosticTypeModified reports a change for diagnostic point
            // blocks, and resetOriginal puts null back into the model.
            _origDiag = null;
        }
        else
        {
            // Taken before the next statement swaps the working clone into the model; in the other
            // order the original would be a copy of the clone.
            _origDiag = diagTypeModel.getDiagnosticType().getClone(true);
        }

        // setDiagnosticType also empties the model's bit list, so the bits are rebuilt from the
        // clone on the next getSafetyDiagList.
        _diagTypeModel.setDiagnosticType(_diagnostic);
    }

    /**
     * Builds a new instance of the diagnostic point base type carrying one safety diagnostic with
     * one action, and registers it with the base type. Example: getNextInstance returns 3, so the
     * id is 3 and the name suffix is "4"; if it returns 0, both the id and the suffix are 0.
     */
    private DiagnosticInstance2 createBitDiagnostic()
    {
        String baseTypeString = SafetyBlockType.DIAGNOSTIC_POINT_BLOCK.getDiagnosticTypeKey().getDiagnosticTypes().get(0);
        BaseType3 baseType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseTypeString);
        DiagnosticInstance2 diagnosticType = new DiagnosticInstance(baseType, false);
        byte id = diagnosticType.getNextInstance();
        diagnosticType.setDiagnosticId(id);
        // The increment comes after setDiagnosticId, so it changes only the number appended to the
        // generated name, not the stored id.
        if (id!=0)
            id++;

        _removeIfCancelDiagnosticTypeDialog = true;

        // Generate diagnostic name
        String baseIdName = MPNOZResourceManager.instance().getResourceString("BIT_DIAGNOSTIC_BASE_NAME").concat(Byte.toString(id));
        String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        // The generated name is entered in the translation table for the project's active
        // language, and the returned key becomes the instance's name key.
        String nameKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, baseIdName, "-1", "F");
        diagnosticType.setDiagnosticNameTranslationKey(nameKey);

        ErrorDefinitionImpl errorDefinition = new ErrorDefinitionImpl();

        // genertate diagnosticEvent
        List actionList = new ArrayList<>();
        ActionImpl action = new ActionImpl();
        action.setScopeValue((byte) 2);
        action.setResponsibilityValue((byte) 3);
        action.setOverrideValue((byte) 0);

        actionList.add(action);
        // The event is owned by the new instance and gets the empty error definition and the
        // single-action list; its other arguments are fixed literals.
        SafetyDiagnosticImpl diagnosticEvent = new SafetyDiagnosticImpl(diagnosticType, (short) 0, errorDefinition, (byte) 0x08,
                (byte) 0x02, 4, actionList, true, true);
        diagnosticType.addSafetyDiagnostic(diagnosticEvent);

        // Registering with the base type makes the instance available to other blocks;
        // firstDiagPointBitCancelled undoes this by clearing every instance of that base type.
        baseType.addDiagnosticTypeInstance(diagnosticType,false);

        return diagnosticType;
    }

    /**
     * True only when the base type string is not "DIAG_PT" and the id is still 0. For example,
     * another base string with id 0 gives true, "DIAG_PT" with id 0 gives false, and any non-zero
     * id gives false.
     */
    boolean isBaseType()
    {
        DiagnosticInstance2 diagInst = _diagnostic;

        return !"DIAG_PT".equals(diagInst.getBaseTypeString()) && (diagInst.getDiagnosticId() == 0);
    }

    /**
     * Counts other than one are returned unchanged. A single reference is raised to two when it is
     * not this row's own: the id differs from the row's id, the id is 0 on a block that does not
     * exist yet, or, for a diagnostic point, the instance's operand differs from the block's.
     * Example: count 1, instance id 5, row id 3 gives 2; the same count with row id 5 on an
     * existing non-point block gives 1.
     */
    int getNumTimesReferenced()
    {
        DiagnosticInstance2 diagInst = _diagTypeModel.getDiagnosticType();
        int instances = diagInst.getNumberOfTimesInstanceIsReferenced();
        boolean isDiagPointBlock = false;
        int blockOpId = -1, diagInstOpId = -1;
        if (instances == 1)
        {
            isDiagPointBlock = diagInst.getBaseTypeString().equals("DIAG_PT");
            byte currentDiagInstId = diagInst.getDiagnosticId();
            byte blockDiagId = _blockController.getDiagnosticInstanceIds()[_rowIndex];
            if (isDiagPointBlock)
            {
                // The cast relies on a "DIAG_PT" instance being edited from a block whose getBlock
                // returns a DiagnosticPointBlockImpl.
                blockOpId = ((DiagnosticPointBlockImpl) _blockController.getBlock()).getOperandId();
                // Looks up, in the main program's block interface, which operand is tied to this
                // instance id, so it can be compared with this block's own operand.
                diagInstOpId = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface()
                        .getOperandIdAssociatedWithDiagnosticInstance(currentDiagInstId);
            }

            if ((currentDiagInstId != blockDiagId) || (currentDiagInstId == 0 && !_blockController.isExistingBlock()) || (isDiagPointBlock && (blockOpId != diagInstOpId)))
            {
                instances += 1;
            }
        }
        return instances;
    }

    DiagnosticTypeInfo getDiagnosticModel()
    {
        return _diagTypeModel;
    }

    /**
     * Decides whether the edit must be committed. For id 0 the block controller decides; for other
     * ids the result is inequality with the original clone, and a null original counts as
     * unchanged. Diagnostic point controllers with no original always report a change. When an
     * id-0 diagnostic is unchanged, its string counters are reduced again.
     */
    boolean diagnosticTypeModified()
    {
        int oldDiagnosticId = 0;
        boolean diagnosticUpdated = false;

        // reflect changes in diagnostic object
        DiagnosticTypeInfo diagInfo = _diagTypeModel;
        // Must run before the comparisons below; otherwise they would see the type without the
        // edited bits.
        diagInfo.rebuildDiagnostic();

        // check whether diagnostic already exists
        if (_diagnostic.getDiagnosticId() == 0)
        {
            diagnosticUpdated = _blockController.diagnosticTypeModified(_diagnostic);
        }
        else
        {
            diagnosticUpdated = (_origDiag != null) && !_origDiag.equals(_diagTypeModel.getDiagnosticType());
        }

        // for first time diagnostic point block insertion update model if selection made from dropdown.
        if (_blockController instanceof DiagnosticPointBlockController)
        {
            if (_origDiag == null)
            {
                diagnosticUpdated = true;
            }

        }
        // The counter reduction applies only to id-0 diagnostics that are not being committed;
        // changed or numbered ones keep their counts.
        if (!diagnosticUpdated && _diagnostic.getDiagnosticId() == 0)
        {
            LanguageDataManager.getInstance().reduceTheTranslationKeyCounterForDiagnosticStrings(_diagnostic);
        }
        return diagnosticUpdated;
    }

    /**
     * Function to validate the diagnostic and
     * returns null if the name is valid
     * else returns the corresponding ValidationError
     * message.
     *
     * @param name
     * @return The validation error with relevant message.
     */
    public ValidationError validateName(String name)
    {
        ValidationError error = null;

        IPilzResourceManager resManager = MPNOZResourceManager.instance();

        // The null test comes first so that isNameEmpty never calls trim on null; whitespace-only
        // names count as empty.
        if (name == null || isNameEmpty(name))
        {
            error = new ValidationError(resManager.getResourceString("DIAG_TYPE_NAME_EMPTY"));
        }

        if (error == null)
        {
            // Reached only for a non-empty name, so only one of the two errors can be returned.
            if (isUsed(name))
            {
                // The rejected name is filled in as argument {0}; MessageFormat treats single
                // quotes in the resource pattern as quoting.
                MessageFormat mf = new MessageFormat(resManager.getResourceString("DIAG_TYPE_NAME_INVALID"));
                Object[] args =
                    {name};
                String message = mf.format(args);
                error = new ValidationError(message);
            }
        }

        return error;
    }

    private boolean isNameEmpty(String text)
    {
        String trimmedText = text.trim();
        return (trimmedText.length() == 0);
    }

    private boolean isUsed(String name)
    {
        return DiagnosticsManager.getInstance().isNameUsed(name);
    }

    void setModelUpdated()
    {
        _diagTypeModel.diagnosticUpdated();
    }

    /**
     * Commits the working diagnostic as a new instance. It gets a fresh id, and the id text is
     * registered as its name key. If updateKeys is set, its strings are reconciled against
     * _origDiag, which must then be non-null. It is handed to the block controller before the
     * model and its listeners are told.
     */
    public void addDiagnosticType(String id, boolean updateKeys)
    {
        DiagnosticInstance2 origDiagnostic = _diagTypeModel.getDiagnosticType();

        // The next instance number is asked of the diagnostic itself and written back as its id.
        byte nextId = origDiagnostic.getNextInstance();
        origDiagnostic.setDiagnosticId(nextId);

        String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        // The id argument is registered as the name text, with the same "-1" and "F" arguments
        // that createBitDiagnostic uses.
        String nameKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, id, "-1", "F");

        origDiagnostic.setDiagnosticNameTranslationKey(nameKey);
        if (updateKeys)
        {
            origDiagnostic = updateNewDiagnosticWithNewTranslationKeys(origDiagnostic);
        }

        _blockController.addDiagnosticType(origDiagnostic);
        _diagTypeModel.setDiagnosticType(origDiagnostic);
        _diagTypeModel.diagnosticTypeAdded(origDiagnostic);
    }

    /**
     * Pushes the edited diagnostic into every configured slot of the block whose base type is the
     * same object. Example: slots [X on base A, null, Y on base B] with the edited diagnostic on A
     * become [edited, null, Y]. The array is then written back and both the controller and the
     * model are notified.
     */
    public void updateDiagnostic(String id)
    {
        DiagnosticInstance2 origDiagnostic = _diagTypeModel.getDiagnosticType();

        DiagnosticInstance2[] diagnosticInstances = _blockController.getConfiguredDiagnosticTypes();

        for (int index = 0; index < diagnosticInstances.length; index++)
        {
            DiagnosticInstance2 diagInst = diagnosticInstances[index];
            if (diagInst != null)
            {
                // Compared with ==, so only slots sharing the identical base type object are
                // replaced.
                if (diagInst.getBaseType() == origDiagnostic.getBaseType())
                {
                    diagnosticInstances[index] = origDiagnostic;
                }
            }
        }

        _blockController.setDiagnosticData(diagnosticInstances);
        _blockController.updateDiagnosticType(origDiagnostic);
        _diagTypeModel.diagnosticTypeChanged(origDiagnostic);
    }
    
    /**
     * Pairs the original and edited safety diagnostics by array index, and their actions by list
     * index. For each of four text fields it compares the active-language text. Changed text: the
     * old text is passed with the existing key under "B", the new text is registered with "-1",
     * and the returned key replaces the field's key. Unchanged text: the existing key's use count
     * is incremented. Returns the same object, updated in place.
     */
    private DiagnosticInstance2 updateNewDiagnosticWithNewTranslationKeys(DiagnosticInstance2 newDiag)
    {
        Diagnostic[] oldDiagnostics = _origDiag.getSafetyDiagnostics();
        Diagnostic[] newDiagnostics = newDiag.getSafetyDiagnostics();
        
        // The loop length comes from the original, so the edited array must be at least that long;
        // slots that are null in the original are skipped.
        int numDiags = oldDiagnostics.length;
        
        Diagnostic newDiagnostic = null;
        Diagnostic oldDiagnostic = null;
        DiagnosticError newErrorData = null;
        DiagnosticError oldErrorData = null;
        
        Action2 newAction, oldAction;
        List<Action2> oldDiagActions;
        List<Action2> newDiagActions;
        
        String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        String key="";
        String oldKey = "";
        String oldString = "-1";
        String newString = "-1";
        
        for (int i = 0; i < numDiags; i++)
        {
            if (oldDiagnostics[i] != null)
            {
                // Diagnostic data
                oldDiagnostic = oldDiagnostics[i];
                newDiagnostic = newDiagnostics[i];
                //Diagnostic Error Data
                oldErrorData = oldDiagnostic.getError();
                newErrorData = newDiagnostic.getError();
                // Error data is reconciled only when the edited diagnostic has some, and the
                // original's error data is then read without a null check.
                if (newErrorData != null)
                {
                    newString = newErrorData.getErrorText(languageTag);
                    key = newErrorData.getErrorTextTranslationKey();

                    oldString = oldErrorData.getErrorText(languageTag);
                    //Remove old string and add it again to update it.
                    if (!newString.equals(oldString))
                    {
                        // The old text goes first with the key currently on the edited error data,
                        // and only afterwards is a key obtained for the new text.
                        LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement on old and updates the old
                        String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                        newErrorData.setErrorTextTranslationKey(nKey);
                    }
                    else
                    {
                        LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                    }

                    // The same compare-and-rekey step is repeated for the device name, equipment
                    // id and location description.
                    newString = newErrorData.getDeviceName(languageTag);
                    key = newErrorData.getDeviceNameTranslationkey();

                    oldString = oldErrorData.getDeviceName(languageTag);
                    //Remove old string and add it again to update it.
                    if (!newString.equals(oldString))
                    {
                        LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement on old and updates the old
                        String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                        newErrorData.setDeviceNameTranslationKey(nKey);
                    }
                    else
                    {
                        LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                    }

                    newString = newErrorData.getEquipmentId(languageTag);
                    key = newErrorData.getEquipmentIdTranslationKey();

                    oldString = oldErrorData.getEquipmentId(languageTag);
                    //Remove old string and add it again to update it.
                    if (!newString.equals(oldString))
                    {
                        LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement old and updates the old
                        String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                        newErrorData.setEquipmentIdTranslationKey(nKey);
                    }
                    else
                    {
                        LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                    }

                    newString = newErrorData.getLocationDescription(languageTag);
                    key = newErrorData.getLocationDescTranslationKey();

                    oldString = oldErrorData.getLocationDescription(languageTag);
                    //Remove old string and add it again to update it.
                    if (!newString.equals(oldString))
                    {
                        LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement old and updates the old
                        String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                        newErrorData.setLocationDescTranslationKey(nKey);
                    }
                    else
                    {
                        LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                    }
                }

                oldDiagActions = oldDiagnostic.getActions();
                newDiagActions = newDiagnostic.getActions();
                if (oldDiagActions != null)
                {
                    // The bound is the original action count. Example: 3 original and 2 edited
                    // actions process j = 0 and 1 and skip j = 2. Edited actions beyond the
                    // original count, such as two extra of four, get no handling here.
                    int actionSize = oldDiagActions.size();
                    for (int j = 0; j < actionSize; j++)
                    {
                        if (newDiagActions != null && j<newDiagActions.size())
                        {
                            newAction = newDiagActions.get(j);
                            if (newAction != null)
                            {
                                newString = newAction.getText(languageTag);
                                key = newAction.getActionTextTranslationKey();

                                oldString = oldDiagActions.get(j).getText(languageTag);
                                //Remove old string and add it again to update it.
                                if (!newString.equals(oldString))
                                {
                                    LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement old and updates the old
                                    String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                                    newAction.setActionTextTranslationKey(nKey);
                                }
                                else
                                {
                                    LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                                }

                                newString = newAction.getDeviceName(languageTag);
                                key = newAction.getDeviceNameTranslationKey();

                                oldString = oldDiagActions.get(j).getDeviceName(languageTag);
                                //Remove old string and add it again to update it.
                                if (!newString.equals(oldString))
                                {
                                    LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement old and updates the old
                                    String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                                    newAction.setDeviceNameTranslationKey(nKey);
                                }
                                else
                                {
                                    LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                                }

                                newString = newAction.getEquipmentId(languageTag);
                                key = newAction.getEquipmentIdTranslationKey();

                                oldString = oldDiagActions.get(j).getEquipmentId(languageTag);
                                //Remove old string and add it again to update it.
                                if (!newString.equals(oldString))
                                {
                                    LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement old and updates the old
                                    String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                                    newAction.setEquipmentIdTranslationKey(nKey);
                                }
                                else
                                {
                                    LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                                }

                                newString = newAction.getLocationDescription(languageTag);
                                key = newAction.getLocationDescTranslationKey();

                                oldString = oldDiagActions.get(j).getLocationDescription(languageTag);
                                //Remove old string and add it again to update it.
                                if (!newString.equals(oldString))
                                {
                                    LanguageDataManager.getInstance().updateTranslationTable(languageTag, oldString, key, "B"); // decrement old and updates the old
                                    String nKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag, newString, "-1", "B");// add new string
                                    newAction.setLocationDescTranslationKey(nKey);
                                }
                                else
                                {
                                    LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(key,false);
                                }
                            }
                        }
                    }
                }
            }
        }
        return newDiag;
    }

    /**
     * True only when the constructor created a fresh bit diagnostic, which the caller should then
     * remove on cancel.
     */
    public boolean isRemoveIfCancelDiagnosticTypeDialog()
    {
        return _removeIfCancelDiagnosticTypeDialog;
    }

    /**
     * Puts the pre-edit object back, which is null for a first diagnostic point insertion.
     * setDiagnosticType empties the bit list, so listeners are handed an empty list before the
     * translation backup is stored.
     */
    public void resetOriginal()
    {
        _diagTypeModel.setDiagnosticType(_origDiag);
        setModelUpdated();
        LanguageDataManager.getInstance().storeBackUpOfDiagnosticDataFromTranslationMap();
    }
    
    /**
     * Removes every instance of the diagnostic point base type, not just the one
     * createBitDiagnostic added; that method only runs when the available list for this base type
     * was empty.
     */
    public void firstDiagPointBitCancelled()
    {
        String baseTypeString = SafetyBlockType.DIAGNOSTIC_POINT_BLOCK.getDiagnosticTypeKey().getDiagnosticTypes().get(0);
        BaseType3 baseType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseTypeString);
        ((BaseType2) baseType).removeAllBaseDiagnosticTypeInstances();
    }
}
