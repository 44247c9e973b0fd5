/*
 * Base controller that sits between a block's editing dialog and the logic program model, keeping
 * a working copy of one TableBlock2 and writing edits back through commands from the model's
 * command factory. setupController loads the block, its diagnostic state and subclass data, and
 * initUIConfiguration copies the block's equipment ID and location text into staged fields before
 * building the UI model. saveBlock pushes the staged values, module ID and diagnostic settings
 * into a new block and runs an add or update command, while processCancelAction reloads the block
 * kept on first setup. The module-ID methods build the selectable diagnostic module ID list from
 * unused IDs, the block's own IDs and IDs held by other blocks. Most boolean and image methods are
 * defaults that subclasses override for their block kind.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedRadioButton;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticInstanceManager;
import com.dravera.ie.mpnoz.exceptions.ValidationException2;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.model.MacroModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public abstract class AbstractBlockController implements FilterTimeSupport, BlockContext {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractBlockController.class);
    /**
     * Fetched once when the controller is built, so later changes in MiddlewareHolder do not reach
     * an existing controller.
     */
    private final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();

    public static final int INACTIVE_STATUS_MODULE_ID = 0;
    public static final int MAX_ELEMENT_ID = 100;

    /**
     * Module ID used for a temporary assignment; the "?" selection maps to it and getElementIDs
     * offers "?" only when the block holds this value.
     */
    public static final int TEMP_MODULE_ID = -106;
    public static final String UNKNOWN_MODULE_ID_SELECTION = "?";
    private List<ConnectionInfo> _connections;
    private IGUICellType _guiBlock;
    private TableBlock2 _block;
    /**
     * Block handed to the first setBlock call, kept so processCancelAction can set the controller
     * up from it again.
     */
    private TableBlock2 _originalBlock;
    protected DiagnosticInstanceManager _pvisController;
    protected String _equipmentId;
    protected String _locationDescription;
    private int _moduleID;
    /**
     * Both translation keys start as "-1", the same value createNote gives a new note's text key.
     */
    protected String _locationDescriptionTranslationKey = "-1";
    protected String _equipmentIdTranslationKey = "-1";
    private boolean _pvisActivated;
    private Map<BaseType3, List<DiagnosticInstance2>> _availableDiagTypesMap;
    /**
     * One entry per diagnostic type of the block, sized by getNumDiagnosticTypesForBlock and
     * indexed by setDiagnosticInstanceId.
     */
    private byte[] _diagnosticInstanceIds;
    private int _ioDecentralisedOutputType = -1;
    protected PageDataModelInterface _modelManager;
    protected IPilzResourceManager _resMgr;
    private boolean _canActivateBlock = true;
    private String _errMsg;


    public AbstractBlockController(final PageDataModelInterface modelManager) {
        _modelManager = modelManager;
        _resMgr = MPNOZResourceManager.instance();
    }

    public boolean isDoubleBlock() {
        return false;
    }

    public boolean isDoubleBlockForPrint() {
        return false;
    }

    public void setOutputTypeForDecentralised(final int outputType) {
        _ioDecentralisedOutputType = outputType;
    }

    public int getDecentralisedOutputType() {
        return _ioDecentralisedOutputType;
    }

    public Command createUpdateBlockCommand(final TableBlock2 newBlock) {
        return _modelManager.getCommandFactory().getUpdateCommand(newBlock);
    }

    public boolean isConnected() {
        return _block.isConnected();
    }

    /**
     * Asks the model whether the link is valid; if not, a warning dialog is shown and the
     * connection is dropped when the dialog returns 128, the same value passed to it. Any other
     * answer, or a valid link, runs the add-connection command, and a ValidationException2 from it
     * is only logged, so the caller gets no sign of failure.
     */
    public void addConnection(final AbstractBlockController ctrl2, final byte fromIndex, final byte toIndex) {
        // Display a warning in case the new connection is not valid
        if (!getModelManager().getCommonBlockInterface().isConnectionValid(getBlock(), ctrl2.getBlock(), fromIndex, toIndex)) {
            final IPilzResourceManager pilzResourceManager = MPNOZResourceManager.instance();
            final int messageBoxSelection = AppController.getInstance().openWarningDialog(
                    pilzResourceManager.getResourceString("BMS_SV1_SV2_CONNECTION_WARNING_1") + "\n"
                            + pilzResourceManager.getResourceString("BMS_SV1_SV2_CONNECTION_WARNING_2"),
                    128);
            if (128 == messageBoxSelection) {
                return; // don't make connection
            }
        }

        final Command command =
                _modelManager.getCommandFactory().getAddConnectionCommand(getBlock(), ctrl2.getBlock(),
                        fromIndex, toIndex);
        try {
            command.execute();
        } catch (final ValidationException2 e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * Builds the remove command for the working block; toInput picks the input or output side at
     * the given index, and a ValidationException2 is logged rather than thrown.
     */
    public void removeConnection(final boolean toInput, final byte index) {
        final Command command =
                _modelManager.getCommandFactory().getRemoveConnectionCommand(_block, toInput, index);
        try {
            command.execute();
        } catch (final ValidationException2 e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    public Command createAddBlockCommand(final TableBlock2 newBlock) {
        return _modelManager.getCommandFactory().getAddBlockCommand(newBlock);
    }

    protected void setGUIBlock(final IGUICellType guiBlock) {
        _guiBlock = guiBlock;
    }

    protected abstract IGUICellType createGUIBlock();

    /**
     * Creates the GUI cell on first request through the subclass factory and returns the same
     * instance afterwards, unless setGUIBlock replaces it.
     */
    public IGUICellType getGUIBlock() {
        if (_guiBlock == null) {
            _guiBlock = createGUIBlock();
        }
        return _guiBlock;
    }

    public abstract IPnozPropertyDialog getGUIEditor();

    protected abstract void setDataFromBlock(TableBlock2 block);

    /**
     * The shared LinkedRadioButton observables are cleared first so links from a previously edited
     * block do not carry over. setBlock must come before the diagnostic step because that step
     * reads _block, and setDataFromBlock runs last so subclasses see the diagnostic state already
     * loaded.
     */
    public void setupController(final TableBlock2 block) {
        LinkedRadioButton.getAffectedObservables().clear();
        setBlock(block);
        setDiagnosticDataFromBlock(block);
        setDataFromBlock(block);
    }

    /**
     * Only the first call, while no block is held, keeps the given block as the original and works
     * on a clone of it; if cloning fails the original itself becomes the working block. Later
     * calls store the given block as is and leave _originalBlock unchanged.
     */
    protected void setBlock(TableBlock2 block) {
        if (getBlock() == null) {
            try {
                _originalBlock = block;
                block = (TableBlock2) _originalBlock.clone();
            } catch (final Exception e) {
                LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                block = _originalBlock;
            }
        }
        _block = block;
    }

    /**
     * Existing blocks take their stored PVIS flag. For a new block the flag is set only while the
     * PVIS_ENABLED state is on: the enablePVISforNewBlocks preference makes it follow whether the
     * block has a status, and a DiagnosticPointBlockController then replaces it with
     * isActivateDiagnosticsSetByDefault. With the state on, the preference off and no diagnostic
     * point, the flag keeps its previous value.
     */
    protected void setDiagnosticDataFromBlock(final TableBlock2 block) {
        if (isExistingBlock()) {
            _pvisActivated = _block.isPVISActivated();
        } else {// Activate PVIS checkbox for new block based on options.
            if (PilzStateManager.getSoleInstance().getState("PVIS_ENABLED").getState()) {
                if (Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue(
                        "enablePVISforNewBlocks")))
                    _pvisActivated = _block.isModuleWithStatus();
                if (this instanceof DiagnosticPointBlockController) {
                    _pvisActivated = isActivateDiagnosticsSetByDefault();
                }
            } else {
                _pvisActivated = false;
            }
        }
        _moduleID = _block.getDiagnosticModuleID();
        // setAvailableDiagnosticTypes reallocates _diagnosticInstanceIds and zero-fills it, so the
        // copy of the block's IDs below has to come after this call or it would be wiped.
        setAvailableDiagnosticTypes(_block.getBaseTypes());
        _diagnosticInstanceIds = new byte[_block.getDiagnosticInstanceIds().length];
        for (int i = 0; i < _diagnosticInstanceIds.length; i++) {
            _diagnosticInstanceIds[i] = _block.getDiagnosticInstanceIds()[i];
        }
        // A new DiagnosticInstanceManager is created on every setup, so diagnostic edits made
        // before a cancel or reload are not kept.
        _pvisController = new DiagnosticInstanceManager(this);
    }

    public BaseType3[] getBaseTypes() {
        return _block.getBaseTypes();
    }

    public void resetType() {
        // Not overridden for default operation
    }

    @Override
    public TableBlock2 getBlock() {
        return (_block);
    }

    public int getNumInputs() {
        return (_block.getNumInputs());
    }

    public int getNumOutputs() {
        return (_block.getNumOutputs());
    }

    public int getNumUsedInputs() {
        return (_block.getNumUsedInputsForGUI());
    }

    public int getNumUsedOutputs() {
        return (_block.getNumUsedOutpusForGUI());
    }


    /**
     * Reads from the working block, while setEquipmentId only stages a value for saveBlock; a
     * value set here is not visible through this getter until a save.
     */
    @Override
    public String getEquipmentId() {
        return _block.getEquipmentId();
    }

    public void setEquipmentId(final String equipmentId) {
        _equipmentId = equipmentId;
    }

    /**
     * Like getEquipmentId, this reads the block while the setter stages a value applied in
     * saveBlock.
     */
    @Override
    public String getLocationDescription() {
        return _block.getLocationDescription();
    }

    public void setLocationDescription(final String locationDescription) {
        _locationDescription = locationDescription;
    }

    public abstract String getMainImage();

    public String getPrintImage() { // When printing we use the above image by default, but can be overridden in
        // subclasses for special cases.
        return getMainImage();
    }

    public int getBlockX() {
        return _block.getX();
    }

    public int getBlockY() {
        return _block.getY();
    }

    /**
     * The model converts the block's table coordinates into a GUI row; getGridYPosition adds one
     * to this row.
     */
    public int getGuiY() {
        return _modelManager.getCommonBlockInterface().getGuiYCoord(getBlockX(), getBlockY());
    }

    public int getGridYPosition() {
        return getGuiY() + 1;
    }

    public int getGridXPosition() {
        return getBlockX();
    }

    /**
     * Accepts 0 up to but not including getNumInputs(), so a block with 4 inputs accepts 0 to 3.
     */
    public boolean isInputAvailable(final byte index) {
        return (0 <= index) && (index < _block.getNumInputs());
    }

    /**
     * Same range rule as isInputAvailable, using the block's output count; a negative byte index
     * is always rejected.
     */
    public boolean isOutputAvailable(final byte index) {
        return (0 <= index) && (index < _block.getNumOutputs());
    }

    public boolean isStandardInput(final byte index) {
        return false;
    }

    public boolean isNumericInput(final byte index) {
        return false;
    }

    public boolean isNumericOutput(final byte index) {
        return false;
    }

    public boolean isDeviceProgramConnectorIOSafe(final String connectorName) {
        return getBlockInterface().isDeviceProgramConnectorIOSafe(connectorName);
    }

    public boolean isDeviceProgramConnectorIO(final String connectorName) {
        return getBlockInterface().isDeviceProgramConnectorIO(connectorName);
    }


    public boolean isStandardIO(final SafetyBlockType output) {
        return false;
    }


    public String getSpecificInfo() {
        return _block.getSpecificInfo();
    }

    /**
     * Logs every connection on its own line, with a leading newline when there is at least one so
     * the list starts below the log prefix. The list is stored by reference, so later changes by
     * the caller are seen here.
     */
    public void setConnections(final List<ConnectionInfo> connections) {
        String debugData = connections.stream().map(ConnectionInfo::toString).collect(Collectors.joining("\n "));
        if (!debugData.isEmpty()) {
            debugData = '\n' + debugData;
        }

        LOG.debug(debugData);

        _connections = connections;
    }

    /**
     * Returns an immutable copy; ImmutableList.copyOf throws if setConnections was never called
     * and the field is still null, or if the list holds a null entry.
     */
    public List<ConnectionInfo> getConnections() {
        return ImmutableList.copyOf(_connections);
    }

    protected Shell getApplicationShell() {
        return MPNOZFrame.getInstance().getShell();
    }

    // UI interaction methods
    public void updateTable(final TableBlock2 newBlock) throws ValidationException2 {
        final Command command =
                isExistingBlock() ? createUpdateBlockCommand(newBlock) : createAddBlockCommand(newBlock);
        command.execute();

        // if Option of Auto Display of error enabled. If yes, open the Problem Window immediately after the save of
        // each Block and show all associated errors and warning.
        if (PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").getState()) {
            final int errorAndWarningCount = IProblemController.SingleTon.getInstance().getErrorAndWarningCount();
            if (errorAndWarningCount > 0) { // If Errors or Warnings found then only open the problem window,
                // otherwise not.
                IProblemController.SingleTon.getInstance().openProblemWindow();
            }
        }


    }

    @Override
    public boolean isExistingBlock() {
        // Existence is judged only by whether the model holds a block at the working block's X and
        // Y.
        return _modelManager.getCommonBlockInterface().existsBlock(_block.getX(), _block.getY());
    }

    @Override
    public boolean isModuleWithStatus() {
        // A block counts as having a status only when the block says so and it is not marked as an
        // uninteresting status module.
        return (_block.isModuleWithStatus() && !_block.isUninterestingModuleWithStatus());
    }

    /**
     * Needs both a status module and the HW_AND_BLOCK_LOCATION_DESCRIPTION_ENABLED state.
     */
    public boolean isLongUserTextSupported() {
        return isModuleWithStatus()
                && PilzStateManager.getSoleInstance().getState("HW_AND_BLOCK_LOCATION_DESCRIPTION_ENABLED")
                .getState();
    }

    @Override
    public int getDiagnosticModuleID() {
        return _moduleID;
    }

    @Override
    public void setDiagnosticModuleID(final int moduleID) {
        _moduleID = moduleID;
    }

    public boolean isStandardBlock() {
        return _block.isStandardBlock();
    }

    public boolean isInputFree(final byte index) {
        return _block.isGUIInputFree(index);
    }

    public int getNumEnabledInputs() {
        return (_block.getNumEnabledInputs());
    }

    public boolean isOutputFree(final byte index) {
        return _block.isGUIOutputFree(index);
    }

    /**
     * Macro editor blocks always show an empty string. A positive ID shows its number, for example
     * 7 gives "7"; any value below -1, such as TEMP_MODULE_ID, shows the TEMP_MODULE_ID resource
     * text; 0 and -1 show nothing.
     */
    public String getModuleIDDisplayStr() {
        String displayStr = "";

        if (isMacroEditorBlock()) {
            return displayStr;
        }

        if (_moduleID > 0) {
            displayStr = Integer.toString(_moduleID);
        } else if (_moduleID < -1) {
            displayStr = MPNOZResourceManager.instance().getResourceString("TEMP_MODULE_ID");
        } else {
            // Displays nothing for 0 and -1 module ID
        }

        return displayStr;
    }

    public boolean isInputNegated(final int index) {
        return getBlock().isInputNegated((byte) index);
    }

    public boolean isOutputNegated(final int index) {
        return getBlock().isOutputNegated((byte) index);
    }

    public final Middleware getLnkMiddle() {
        return (_lnkMiddle);
    }

    @Override
    public final LogicProgramManager getBlockInterface() {
        return (_modelManager.getProgramInterface().getBlockInterface());
    }

    public final HardwareConfiguration getHWInterface() {
        return (_modelManager.getProjectInterface().getHardwareInterface());
    }

    /**
     * The index is cast to byte before the switch, so only values whose low byte is 0 to 4 get an
     * image; for example 256 becomes 0 and maps to TestPulse0, while 5 or -1 return null.
     */
    public String getTestPulseIconName(final int index) {
        switch ((byte) index) {
            case 0:
                return ("images/TestPulse0.png");
            case 1:
                return ("images/TestPulse1.png");
            case 2:
                return ("images/TestPulse2.png");
            case 3:
                return ("images/TestPulse3.png");
            case 4:
                return ("images/TestPulse4.png");
            default:
                return (null);
        }
    }

    public boolean isRLO() {
        return (false);
    }

    public boolean isLOOPInputBlock() {
        return false;
    }

    public boolean isLOOPOutputBlock() {
        return false;
    }

    public boolean isConnectionModule() {
        return false;
    }

    public boolean isInterfaceModule() {
        return false;
    }

    public boolean levelThreeAccess() {
        return (false);
    }

    /**
     * This method is just to reset controller data model from the previous block chosen by user.
     */
    public void processCancelAction() {
        setupController(_originalBlock);
    }

    public boolean isTempBlock() { // Returns false for the macro editor, as storing module IDs does
        // not apply there.
        if (getModelManager().isMacroModel()) {
            return false;
        }
        return getBlock().isTempBlock();
    }

    public boolean isTempIO(final String equipmentID) {
        // Compares against TableBlock2.TEMP_STRING; a null ID gives false instead of throwing.
        return ((null != equipmentID) && (equipmentID.equals(TableBlock2.TEMP_STRING)));
    }

    public boolean problemExists() {
        // Only the block's connected state is checked here, unlike isProblemBlock, which builds
        // the full problem data.
        return !getBlock().isConnected();
    }

    public boolean isProblemBlock() {
        // Builds the block's problem entries for the program's short name and reports true when at
        // least one entry exists.
        return getBlock().buildProblemBlockData(
                getBlock().getBlockManager().getTableManager().getProgramDataManager()
                        .getShortProgramName()).size() > 0;
    }

    public boolean isPvisActivated() {
        return _pvisActivated;
    }

    public void setPvisActivated(final boolean pvisActivated) {
        _pvisActivated = pvisActivated;
    }

    public void setLocationDescriptionTranslationKey(final String locationDescriptionTranslationKey) {
        _locationDescriptionTranslationKey = locationDescriptionTranslationKey;
    }

    public String getLocationDescriptionTranslationKey() {
        return _locationDescriptionTranslationKey;
    }

    public void setEquipmentIdTranslationKey(final String equipmentIdTranslationKey) {
        _equipmentIdTranslationKey = equipmentIdTranslationKey;
    }

    public String getEquipmentIdTranslationKey() {
        return _equipmentIdTranslationKey;
    }

    public boolean blockReservesAdditionalModuleIds() {
        return (false);
    }


    @Override
    public int getNumDiagnosticTypesForBlock() {
        return getBlock().getNumberOfDiagnosticIdsForThisBlock();
    }


    public boolean areDiagnosticsAvailable() {
        // True only when the map from getAvailableDiagnosticTypes holds at least one base type.
        final Map availabledDiagnosticTypes = getAvailableDiagnosticTypes();
        return (availabledDiagnosticTypes != null && availabledDiagnosticTypes.size() != 0);
    }

    /**
     * Built lazily on first call from the first getNumDiagnosticTypesForBlock base types, each
     * mapped to its instance list. Once setAvailableDiagnosticTypes has run the map is non-null
     * and is returned as filled there, which may include every base type rather than only the
     * counted ones.
     */
    public Map<BaseType3, List<DiagnosticInstance2>> getAvailableDiagnosticTypes() {
        if (_availableDiagTypesMap == null) {
            _availableDiagTypesMap = new LinkedHashMap<BaseType3, List<DiagnosticInstance2>>();
            final int numDiagnosticTypesForBlock = getNumDiagnosticTypesForBlock();
            for (int i = 0; i < numDiagnosticTypesForBlock; i++) {
                _availableDiagTypesMap.put(getBaseTypes()[i],
                        getBaseTypes()[i].getBaseDiagnosticTypeInstanceList());
            }
        }
        return _availableDiagTypesMap;
    }

    /**
     * Clears and refills the shared map in base-type order; a null array leaves it empty. The
     * instance ID array is then reallocated to the block's diagnostic-type count with every entry
     * 0, dropping earlier selections.
     */
    protected void setAvailableDiagnosticTypes(final BaseType3[] baseTypes) {
        if (_availableDiagTypesMap == null) {
            _availableDiagTypesMap = new LinkedHashMap<BaseType3, List<DiagnosticInstance2>>();
        }

        _availableDiagTypesMap.clear();

        if (baseTypes != null) {
            for (final BaseType3 baseType : baseTypes) {
                _availableDiagTypesMap.put(baseType, baseType.getBaseDiagnosticTypeInstanceList());
            }
        }

        // Allocate memory after updating the Available DiagTypes Map for BaseTypes
        _diagnosticInstanceIds = new byte[getNumDiagnosticTypesForBlock()];
        for (int i = 0; i < _diagnosticInstanceIds.length; i++) {
            _diagnosticInstanceIds[i] = 0;
        }
    }

    public DiagnosticInstance2[] getDiagnostics() {
        return (getBlock().getDiagnostics());
    }

    public byte[] getDiagnosticInstanceIds() {
        return _diagnosticInstanceIds;
    }

    /**
     * The diagnostic methods below all delegate to the manager created in
     * setDiagnosticDataFromBlock, so setupController must have run first.
     */
    public void setDiagnosticData(final DiagnosticInstance2[] diagTypes) {
        _pvisController.setDiagnosticData(diagTypes);
    }

    public boolean diagnosticTypeModified(final DiagnosticInstance2 diagnostic) {
        return _pvisController.diagnosticTypeModified(diagnostic);
    }

    public void addDiagnosticType(final DiagnosticInstance2 diagnostic) {
        _pvisController.addDiagnosticType(diagnostic);
    }

    public DiagnosticInstance2[] getConfiguredDiagnosticTypes() {
        return _pvisController.getConfiguredDiagnosticTypes();
    }

    public void updateDiagnosticType(final DiagnosticInstance2 diagnostic) {
        _pvisController.updateDiagnosticType(diagnostic);
    }

    public void setDiagnosticInstanceId(final int diagnosticTypeNumber, final byte selection) {
        // diagnosticTypeNumber must be below the array length set from
        // getNumDiagnosticTypesForBlock, or an ArrayIndexOutOfBoundsException is thrown.
        _diagnosticInstanceIds[diagnosticTypeNumber] = selection;
    }

    /**
     * Copies the staged equipment ID, location text and keys into the new block, and the staged
     * module ID only for status modules, before the diagnostic manager writes its settings. The
     * add or update command then runs; if it throws ValidationException2 the error is logged and
     * the note step is skipped.
     */
    public void saveBlock(final TableBlock2 newBlock) {
        try {
            // Set the equipment ID
            newBlock.setEquipmentIdAndTranslationKey(_equipmentId, _equipmentIdTranslationKey);
            // Set the Location description and description Translation key
            newBlock.setLocationDescTranslationKey(_locationDescriptionTranslationKey);
            newBlock.setLocationDescription(_locationDescription);

            if (isModuleWithStatus()) {
                LOG.debug(_moduleID + " ON " + newBlock.toString());
                newBlock.setDiagnosticModuleID(_moduleID);
            }
            LOG.debug(newBlock.getDiagnosticModuleID() + " ON " + newBlock.toString());

            if (_pvisController != null)
                _pvisController.saveBlock(newBlock);

            updateTable(newBlock);

            // A note is carried over only when the working block has one, taken from the working
            // block rather than the new block, and stored through the block interface.
            if (hasAnnotation()) {
                // get the NoteModel from the original block associated with this Controller and set in new block.
                newBlock.setNoteModel(getBlock().getNoteModel());
                // Save the associated annotation with this block.
                getBlockInterface().setNoteToBlock(newBlock);

            }
        } catch (final ValidationException2 e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    public abstract void processBlock();

    /**
     * The base getUIModel returns null, so this only works where a subclass returns an
     * ABlockUIModel; the element ID chosen in the UI becomes the staged module ID.
     */
    public void updateControllerValues() {
        // Assumes the UI model is an ABlockUIModel.
        setDiagnosticModuleID(((ABlockUIModel) getUIModel()).getElementIDValue());
    }

    public boolean isInputBlockController() {
        return false;
    }

    public boolean isAnalogBlockController() {
        return false;
    }

    public boolean isSpeedMonitorBlock() {
        return false;
    }

    /** Only a block with a startup reset input has a reset connector. */
    public boolean hasResetConnector() {
        return false;
    }

    public boolean isBMSBlockController() {
        return false;
    }


    public PageDataModelInterface getModelManager() {
        return (_modelManager);
    }

    /**
     * Returning true or false based upon whether called on Macro model or program model.
     *
     * @return true if called on Macro model else false.
     */
    public boolean isMacroEditorBlock() {
        return (_modelManager.isMacroModel());
    }

    public boolean isLongIOUserTextByteStreamWithoutIOSupported() {
        return getBlockInterface().isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE);
    }

    public boolean supportsUserText() {
        return true;
    }

    /**
     * Passing null clears the message and allows activation; any non-null text blocks activation
     * and becomes the message returned by getActivationError.
     */
    protected void setActivationError(final String error) {
        _canActivateBlock = (error == null);
        _errMsg = error;
    }

    public boolean canActivateBlock() {
        return (_canActivateBlock);
    }

    public String getActivationError() {
        return (_errMsg);
    }

    /**
     * This function is used to validate the user selection and displays the warning message.
     *
     * @param inputVal the selected number of inputs
     * @return StatusMessageUpdate
     */
    public StatusMessageUpdate validateInputConnectionChange(final int inputVal) {
        if (isExistingBlock()) { // If existing block, displays the warning status message.
            final int connectedInputs = getNumUsedInputs();
            if (inputVal < connectedInputs) {
                return new StatusMessageUpdate(
                        MPNOZResourceManager.instance().getResourceString(
                                "ATTEMPTING_TO_REDUCE_NUMBER_OF_CONNECTED_INPUTS"),
                        3);
            }
        }

        return null;
    }

    /**
     * This function is used to validate the user selection and displays the warning message.
     *
     * @param outputVal the selected number of outputs
     * @return StatusMessageUpdate
     */
    public StatusMessageUpdate validateOutputConnectionChange(final int outputVal) {
        if (isExistingBlock()) { // If existing block, displays the warning status message.
            final int connectedOutputs = getNumUsedOutputs();
            if (outputVal < connectedOutputs) {
                return new StatusMessageUpdate(
                        MPNOZResourceManager.instance().getResourceString(
                                "ATTEMPTING_TO_REDUCE_NUMBER_OF_CONNECTED_OUTPUTS"),
                        3);
            }
        }

        return null;
    }

    public boolean isResetBlockController() {
        return false;
    }

    public boolean isBlockLocationDescriptionSupported() {
        return getBlockInterface().isFeatureSupported(FeatureId.BLOCK_LOCATION_DESCRIPTION_FEATURE);

    }

    public boolean hasStandardReset() {
        return (false);
    }

    /**
     * When a subclass reports the project cannot hold this block, nothing is staged and no UI
     * model is built. Otherwise the editable fields are seeded from the block so saveBlock writes
     * back unchanged values when the user edits nothing.
     */
    public void initUIConfiguration() {
        if (!validateProjectSupportsBlock()) {
            return;
        }

        setEquipmentId(getBlock().getEquipmentId());
        setEquipmentIdTranslationKey(getBlock().getEquipmentIdTranslationKey());
        setLocationDescription(getBlock().getLocationDescription());
        setLocationDescriptionTranslationKey(getBlock().getLocationDescTranslationKey());

        initUIModel();
    }

    protected boolean validateProjectSupportsBlock() {
        return true;
    }


    /**
     * This function is used to clear the previous configuration from the block controller.
     */
    public void clearConfiguration() {
        // Disposes the UI model only when one exists; the base getUIModel returns null, so this
        // does nothing unless a subclass supplies a model.
        if (getUIModel() != null) {
            getUIModel().dispose();
        }
    }

    @Override
    public boolean isBlockEditable() {
        final boolean isReadOnlyProject = getLnkMiddle().getProject().isLevel3Password();
        final boolean isServiceModeOn = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
        final boolean isMonitoring = OnlineManager.getInstance().isOnline();
        final boolean isCertifiedMode = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
        final boolean isDebugMode = PilzStateManager.getSoleInstance().getState(
                "DEBUG_MODE").getState();
        return !(isReadOnlyProject || isServiceModeOn || isMonitoring || isCertifiedMode || isDebugMode);
    }

    public List<IBlockConfigurationStatus> validateConfiguration() {
        // TODO: list should be empty if configuration is valid
        return null;
    }

    @Override
    public boolean isEquipmentIDApplicable() {
        return !isMacroEditorBlock();
    }

    @Override
    public boolean isLocationDescriptionApplicable() {
        return !isMacroEditorBlock() && isLongUserTextSupported() && isBlockLocationDescriptionSupported();
    }

    public DiagnosticInstanceManager getPvisController() {
        return _pvisController;
    }

    public boolean isActivateDiagnosticsSetByDefault() {
        return isModuleWithStatus();
    }

    @Override
    public boolean getActivatePVISSelection() {
        return isExistingBlock() ? getBlock().isPVISActivated() : (isActivateDiagnosticsSetByDefault() && isActivatePVISEnabled());
    }

    @Override
    public boolean isActivatePVISSetByDefault() {
        return Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue(
                "enablePVISforNewBlocks"));
    }

    @Override
    public boolean isActivatePVISEnabled() {
        return isBlockEditable() && !PilzStateManager.getSoleInstance().getState(
                "LEVEL_3").getState()
                && (getDiagnosticModuleID() > 0);
    }

    public boolean showPVISTab() {
        // Needs the diagnostic manager from setupController, and both PVIS support and a status
        // module.
        return getPvisController().isPVISSupported() && isModuleWithStatus();
    }

    public void initUIModel() {
        // NO OP
    }

    public IUIModel getUIModel() {
        // NO OP
        return null;
    }

    @Override
    public int getModuleIDValueForSelection(final String moduleIDStr) {
        if (moduleIDStr.equals(UNKNOWN_MODULE_ID_SELECTION)) {
            return TEMP_MODULE_ID;
        } else if (moduleIDStr.trim().length() == 0) {
            return INACTIVE_STATUS_MODULE_ID;
        } else {
            return Integer.parseInt(moduleIDStr.trim());
        }
    }

    @Override
    public String getElementIDSelection() {
        final List<String> elementIDs = getElementIDs();

        if (elementIDs.size() == 0) {
            return "";
        } else {
            if (elementIDs.contains(String.valueOf(getDiagnosticModuleID()))) {
                return String.valueOf(getDiagnosticModuleID());
            } else {
                return elementIDs.get(0);
            }
        }
    }

    /**
     * The list starts with every unused ID from 1 to the maximum, then adds the block's own ID and
     * the IDs after it for each diagnostic type, so a block at 4 with 2 types adds "4" and "5" if
     * absent. For multi-type blocks, IDs reserved below other status blocks and the top IDs
     * counting down from 101 are removed, "?" is added for a temporary ID, and the result is
     * sorted.
     */
    public List<String> getElementIDs() {
        final List<Integer> unusedElementIDs = getBlockInterface().getUnusedDiagnosticModuleIDs();
        String currentModuleID;
        List<String> enabledElementIDList = new ArrayList<String>();

        // Adding all unused module ids and current selection into the element id list first.
        final int max_diag_ids = getBlockInterface().getMaxNumDiagIDs();

        for (int i = 1; i <= max_diag_ids; i++) {
            if (unusedElementIDs.contains(i)) {
                enabledElementIDList.add(new Integer(i).toString());
            }
        }

        // Adding the current moduleID and its reserved module IDs separately as current moduleID can have same module ID
        // with different base type.
        final int currentElementIDSelection = getBlock().getDiagnosticModuleID();
        // Uses the ID stored on the block, not the staged _moduleID, so an unsaved selection does
        // not change which IDs are added here.
        int currentIndex = 0;
        final int numDiagIDsForBlock = getNumDiagnosticTypesForBlock();
        // Inactive (0), -1 and temporary IDs add nothing, since they do not occupy real numbers.
        if ((currentElementIDSelection != INACTIVE_STATUS_MODULE_ID) && (currentElementIDSelection != -1)
                && (currentElementIDSelection != TEMP_MODULE_ID)) {
            for (int j = 0; j < numDiagIDsForBlock; j++) {
                currentIndex = currentElementIDSelection + j;
                currentModuleID = (new Integer(currentIndex)).toString();
                if (!enabledElementIDList.contains(currentModuleID)) {
                    enabledElementIDList.add(currentModuleID);
                }
            }
        }

        // Removing all reserved element IDs except current element ID from enabledElementIDList which may be reserved by
        // other modules.
        final List<TableBlock2> modulesWithStatusActivated =
                getBlockInterface().getModulesWithStatusActivated();
        for (final TableBlock2 currentBlock : modulesWithStatusActivated) {
            // Another status block at ID 10 on a controller with 3 types removes "9" and "8";
            // blocks sharing this block's ID are skipped, and single-type blocks skip the step
            // entirely.
            if ((currentBlock.getDiagnosticModuleID() != currentElementIDSelection) && (numDiagIDsForBlock > 1)) {
                for (byte j = 1; j < numDiagIDsForBlock; j++) {
                    final String moduleIDString = new Integer(currentBlock.getDiagnosticModuleID() - j).toString();
                    if (enabledElementIDList.contains(moduleIDString)) {
                        enabledElementIDList.remove(moduleIDString);
                    }
                }
            }
        }

        // Removing the module IDs counting down from 101
        if (numDiagIDsForBlock > 1) {
            // With 3 diagnostic types this removes "101", "100" and "99" when present, so a block
            // cannot be given a start ID whose following IDs run past the top.
            for (byte j = 0; j < numDiagIDsForBlock; j++) {
                currentIndex = 101 - j;
                currentModuleID = (new Integer(currentIndex)).toString();
                if (enabledElementIDList.contains(currentModuleID)) {
                    enabledElementIDList.remove(currentModuleID);
                }
            }
        }

        // Adding the ? option for a temporary module ID.
        if (currentElementIDSelection == TEMP_MODULE_ID) {
            enabledElementIDList.add(0, UNKNOWN_MODULE_ID_SELECTION);
        }

        // "?" is inserted at the front before sorting, so its final position is whatever
        // BmkComparator gives it.
        Collections.sort(enabledElementIDList, new BmkComparator());
        return (enabledElementIDList);
    }

    public String[] getElementIDsArray() {
        final List<String> elementIDs = getElementIDs();
        return elementIDs.toArray(new String[elementIDs.size()]);
    }

    /**
     * Reads the current selection from the UI model, which must be a subclass-supplied
     * ABlockUIModel with a numeric selection. It lists the next two IDs, so a selection of 10
     * gives "11, 12", passed as the first argument of the RESERVED_MODULE_IDS message pattern.
     */
    public String getReservedModuleIdsStr() {
        final StringBuilder moduleIdStr = new StringBuilder();
        final int currentValue = Integer.valueOf(((ABlockUIModel) getUIModel()).getElementIDSelection());
        moduleIdStr.append(currentValue + 1);
        moduleIdStr.append(", ").append(currentValue + 2);
        final MessageFormat mf = new MessageFormat(
                MPNOZResourceManager.instance().getResourceString(
                        "RESERVED_MODULE_IDS"));
        return (mf.format(new String[] { moduleIdStr.toString() }).toString());
    }


    public boolean hasReset() {
        // NO OP
        return false;
    }

    public MonitorMode getResetType() {
        return MonitorMode.NONE;
    }

    public boolean isLowerSectionStandard() {
        return false;
    }

    public boolean isProgramConnector() {
        return false;
    }

    public boolean isCascadingInput() {
        return false;
    }

    public boolean canDropMB1SupportedBlock() {
        // Allowed only when the hardware supports mB1 or device programs and the page is not a
        // macro model.
        return getHWInterface().supportsmB1OrDevicePrograms() && !_modelManager.isMacroModel();
    }

    public String getResetImage() {
        return "images/FB_STARTUP_MODE_NS_23.png";
    }

    public boolean createNote() {
        // A note is made only when the block has none and the model is not a MacroModel. It sits
        // at the block's grid position with zero offset, visible, and is linked to the program's
        // hardware module position; it is attached to the block but not yet stored, and the return
        // value tells whether one was made.
        boolean isCreated = false;
        if (!hasAnnotation() && !(_modelManager instanceof MacroModel)) {
            final NoteModel note = new NoteModel();
            note.setProgramId(_modelManager.getProgramInterface().getAssociatedHWModuleAbsoluteBSPosition());
            note.setOffSetX(0);
            note.setOffSetY(0);
            note.setGridPositionX(getBlockX());
            note.setGridPositionY(getBlockY());
            note.setHidden(false);
            note.setTextTranslationKey("-1");
            getBlock().setNoteModel(note);
            isCreated = true;
        }
        return isCreated;
    }

    /**
     * Creates the block's note and stores it with the block, as the create annotation action asks.
     */
    public void addAnnotation() {
        // Only a note newly made by createNote is saved, so calling this on a block that already
        // has a note changes nothing.
        if (createNote()) {
            saveNote();
        }
    }

    public NoteModel getNote() {
        return getBlock().getNoteModel();
    }

    public boolean hasAnnotation() {
        return getBlock().getNoteModel() != null;
    }

    public void saveNote() {
        getBlockInterface().setNoteToBlock(getBlock());
    }

    /**
     * Always looks in the project's main program, whichever page this controller belongs to.
     */
    public boolean isDPConnectorUsedInUserProgram(final String connectorName) {
        return _modelManager.getProjectInterface().getMainProgram().getTableManager().getBlockManager()
                .isDPConnectorUsedInUserProgram(connectorName);
    }

    /**
     * Counts uses in the current program, unlike isDPConnectorUsedInUserProgram, which checks the
     * main program.
     */
    public int getNumOfTimesPgmConnectorUsedInFunctionBlocks(final String connectorName) {
        return _modelManager.getProjectInterface().getCurrentProgram().getTableManager().getBlockManager()
                .getNumOfTimesPgmConnectorUsedInFunctionBlocks(connectorName);
    }

    @Override
    public boolean isForceableInput(final int inputNumber) {
        return false;
    }

    @Override
    public boolean isForceableOutput(final int outputNumber) {
        return true;
    }
}
