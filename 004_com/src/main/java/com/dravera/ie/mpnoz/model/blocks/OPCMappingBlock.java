/*
 * Controls the OPC mapping block, whose own setting is an OPC value. initUIModel must run before
 * getGUIEditor or processBlock, because both read the UI model field and would otherwise get null.
 * processBlock takes the OPC value and equipment ID from that model, and saves a new GenericBlock2
 * at the controller's position. getOPCValue reads the value back from the stored block.
 * validateProjectSupportsBlock refuses a new block when the current program lacks the OPC feature,
 * and records a localized activation error.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOPCBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.OPCBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.OPCBlockUIModel;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.text.MessageFormat;
import java.util.List;

/**
 * This class represents all Block of type {@link SafetyBlockType#OPC_MAPPING_BLOCK}.
 * 
 */
public class OPCMappingBlock extends AbstractBlockController {

    /**
     * Holds block specific UI Dataholder.
     */
    private OPCBlockUIModel _uiModel;
    /**
     * Taken from the middleware once, at construction. validateProjectSupportsBlock uses it, while
     * the other project lookups go through getLnkMiddle().
     */
    private final ProjectInterface _currentProject;

    /**
     * Constructor of the class
     * 
     * @param currentModel
     */
    public OPCMappingBlock(PageDataModelInterface currentModel) {
        super(currentModel);
        this._currentProject = MiddlewareHolder.getMiddleware().getProject();
    }

    @Override
    public String getMainImage() {
        return "images/Analog_OPC_Mapping_32.png";
    }

    public int getOPCValue() {
        // The cast relies on the stored block being a GenericBlock2, which is what processBlock
        // builds.
        GenericBlock2 block = (GenericBlock2) this.getBlock();
        return block.getOPCValue();
    }

    public String getHardwareModuleEquipmentId() {
        ProjectInterface project = this.getLnkMiddle().getProject();
        String id = project.getCurrentProgram().getAssociatedHWModuleEquipmentID();
        return id;
    }

    public List<Integer> getUnusedOPCValues() {
        return this.getLnkMiddle().getProject().getCurrentProgram().getBlockInterface().getUnusedOPCValues();
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIOPCBlock();
    }

    /**
     * Initializes the UI Model
     * 
     */
    @Override
    public void initUIModel() {
        this._uiModel = new OPCBlockUIModel(this);
    }

    @Override
    public IUIModel getUIModel() {
        return this._uiModel;
    }

    /**
     * {@inheritDoc}</br>
     * Opens a dialog to show Properties for this Block
     */
    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new OPCBlockDialog(this.getApplicationShell(), (OPCBlockUIModel) this.getUIModel());
    }

    /**
     * @see AbstractBlockController#processBlock()
     */
    @Override
    public void processBlock() {
        OPCBlockUIModel uiModel = (OPCBlockUIModel) this.getUIModel();
        int opcVal = uiModel.getOPCValue();
        // The equipment ID goes onto the controller, not into the built block, which carries only
        // the type, OPC value and position.
        this.setEquipmentId(uiModel.getEquipmentIDValue());
        GenericBlock2 block = GenericBlock2.builder(SafetyBlockType.OPC_MAPPING_BLOCK, opcVal, this.getBlockX(),
                this.getBlockY()).build();
        this.saveBlock(block);
    }

    /**
     * Dummy Implementation for OPC block
     */
    @Override
    protected void setDataFromBlock(TableBlock2 block) {

    }

    @Override
    public boolean isNumericInput(byte idx) {
        // Every input index counts as numeric, whatever value is passed.
        return true;
    }

    /**
     * Check for current program supports opc block or not.
     */
    @Override
    public boolean validateProjectSupportsBlock() {
        // Clears any earlier error first, so a passing check leaves none behind.
        this.setActivationError(null);
        // No need for validation if block is already existing
        if (this.isExistingBlock()) { return true; }

        // Only new blocks reach this check. Support is asked of the current program of the project
        // captured in the constructor.
        ProgramInterface blockProgram = this._currentProject.getCurrentProgram();
        if (!blockProgram.getBlockInterface().isFeatureSupported(FeatureId.OPC_ELEMENT_FEATURE)) {
            String blockName = this.getBlock().getPhysicalBlockName();

            // The resource pattern receives the block's physical name as {0} and the program name
            // as {1}.
            String message = MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
                    "GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_BLOCK_TO_PROGRAM"), blockName, blockProgram
                    .getProgramInfoInterface().getProgramName());
            this.setActivationError(message);
            return false;
        }
        return true;
    }
}
