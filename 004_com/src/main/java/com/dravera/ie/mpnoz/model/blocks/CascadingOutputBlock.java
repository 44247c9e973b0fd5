package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputCascadingBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.CascadingBlockSettingsDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The concrete controller of the model for a {@link com.dravera.ie.mpnoz.blocks
 * .CascadingOutputBlock}.
 */
public class CascadingOutputBlock extends CascadingBlock {

    /**
     * false (the default) marks an unsafe block; the block builders always receive the inverse,
     * !_standard.
     */
    private boolean _standard;

    /**
     * Creates a new instance of this class.
     *
     * @param pageDataModel
     *            The data model of the page that is owning this element.
     */
    public CascadingOutputBlock(final PageDataModelInterface pageDataModel) {
        super(pageDataModel);
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIOutputCascadingBlock();
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public String getMainImage() {
        return _standard ? "images/newPalette_CascadingOutput_Standard_32.png" : "images/newPalette_CascadingOutput_32.png";
    }

    /**
     * @param bitNumninternal number of the bit
     * @return the IO number to display at the bit
     */
    public String getIOText(final byte bitNumninternal) {
        // The wrapped block must be a com.dravera.ie.mpnoz.blocks.CascadingOutputBlock; any other
        // block type throws ClassCastException here.
        return ((com.dravera.ie.mpnoz.blocks.CascadingOutputBlock) getBlock())
                .getIOString(bitNumninternal);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new CascadingBlockSettingsDialog(getApplicationShell(),
                MPNOZResourceManager.instance().getResourceString(
                    "CascadingBlock_dlg_title"), this);
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    /**
     * Answers whether this is a standard or an unsafe cascading output block.
     *
     * @return <code>true</code> if standard, <code>false</code> if unsafe
     */
    public boolean isStandard() {
        return _standard;
    }

    /**
     * @param standard standard if this value is true. otherwise unsafe
     */
    public void setStandard(final boolean standard) {
        _standard = standard;
        // Builds a throwaway block with the new flag only to read its base types, so the offered
        // diagnostic types follow the standard/unsafe choice. The block itself is saved only by
        // processBlock.
        setAvailableDiagnosticTypes(com.dravera.ie.mpnoz.blocks.CascadingOutputBlock
                .create(SafetyBlockType.CASCADING_OUTPUT_BLOCK, getBlockX(), getBlockY(), !_standard)
                .build().getBaseTypes());
    }

    public boolean isStandardOutputSupported() {
        // Asks the current program's block interface for the unsafe cascading output feature.
        return getLnkMiddle().getProject().getCurrentProgram().getBlockInterface().isFeatureSupported(FeatureId.UNSAFE_CASCADING_OUTPUT_FEATURE);
    }

    @Override
    public int getCascadeType() {
        return 1;
    }

    @Override
    public void processBlock() {
        // Uses the same inverted flag as setStandard; change both together or saved and offered
        // diagnostic types diverge.
        saveBlock(com.dravera.ie.mpnoz.blocks.CascadingOutputBlock.create(SafetyBlockType.CASCADING_OUTPUT_BLOCK, getBlockX(), getBlockY(), !_standard).build());
    }

    @Override
    protected void setDataFromBlock(TableBlock2 block) {
        // Reads the flag from the wrapped block, not from the parameter.
        _standard = isStandardBlock();
    }

    /**
     * Answers if the block is standard type or not.
     *
     * @return <code>true</code> if the block is a standard cascading outputblock.<code>false</code> otherwise
     */
    @Override
    public boolean isStandardBlock() {
        return getBlock().isStandardBlock();
    }

    @Override
    public boolean isModuleWithStatus() {
        // True exactly when diagnostic module IDs are supported.
        if (!getBlockInterface().areDiagnosticModuleIDsSupported()) {
            return false;
        } else {
            return true;
        }
    }

}
