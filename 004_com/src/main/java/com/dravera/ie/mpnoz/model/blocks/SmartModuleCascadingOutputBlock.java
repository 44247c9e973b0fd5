/*
 * Models a cascading output block for smart modules through two flags, standard and auto reset.
 * setDataFromBlock loads both flags from the stored block, and processBlock writes them back
 * through the CrossRefBlock builder. Each setter runs the same builder so the available diagnostic
 * types follow the current flags. The main image and the reset answers are derived from the flags.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputCascadingBlockforSmartModules;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.CascadingBlockSettingsDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class SmartModuleCascadingOutputBlock extends CascadingOutputBlock {

    public SmartModuleCascadingOutputBlock(PageDataModelInterface pageDataModel) {
        super(pageDataModel);
    }

    /**
     * Every builder call receives this flag negated as its last argument, and the main image is
     * chosen from it; it starts as true.
     */
    private boolean _standard = true;
    /**
     * While this is false, hasStandardReset and hasReset both return true.
     */
    private boolean _autoReset = false;


    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIOutputCascadingBlockforSmartModules();
    }

    @Override
    public String getMainImage() {
        return _standard ? "images/newPalette_CascadingOutput_Standard_32.png" : "images/newPalette_CascadingOutput_32.png";
    }

    @Override
    public String getResetImage(){
     return "images/FB_STARTUP_MODE_NS_23.png";
    }

    @Override
    public String getIOText(final byte bitNumninternal) {
        // The stored block is cast to CrossRefBlock, so it must be one when labels are requested.
        return ((CrossRefBlock)
                getBlock()).getIOString(bitNumninternal);
    }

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

    @Override
    public boolean isStandard() {
        return _standard;
    }

    public boolean isAutoReset(){
        return _autoReset;
    }

    @Override
    public boolean hasStandardReset(){
        // hasReset delegates here, so both reset queries turn false together once auto reset is
        // set.
        return !isAutoReset();
    }

    @Override
    public void setStandard(final boolean standard) {
        _standard = standard;
        // Like setAutoReset, this builder includes the auto reset flag, so both setters offer the
        // same diagnostic types.
        setAvailableDiagnosticTypes(CrossRefBlock.createBuilder(SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE, getBlockX(), getBlockY(), !_standard )
                .withAutoReset(_autoReset).build().getBaseTypes());
    }

    /**
     * The rebuild reads the current _standard as well, so after both setters run the diagnostic
     * types reflect both flags, whichever setter ran last.
     */
    public void setAutoReset(final boolean autoReset){
        _autoReset = autoReset;
        setAvailableDiagnosticTypes(CrossRefBlock.createBuilder(SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE, getBlockX(), getBlockY(), !_standard )
                .withAutoReset(_autoReset).build().getBaseTypes());
    }

    @Override
    public boolean isStandardOutputSupported() {
        // The answer comes from the current program's block interface, so a project and current
        // program must be reachable through getLnkMiddle.
        return getLnkMiddle().getProject().getCurrentProgram().getBlockInterface().isFeatureSupported(FeatureId.UNSAFE_CASCADING_OUTPUT_FEATURE);
    }

    @Override
    public int getCascadeType() {
        return 1;
    }

    @Override
    public void processBlock() {
        // Builds the same block as the setters but saves it, rather than only taking its base
        // types.
        saveBlock(CrossRefBlock.createBuilder(SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE, getBlockX(), getBlockY(), !_standard)
                .withAutoReset(_autoReset).build());
    }

    @Override
    protected void setDataFromBlock(TableBlock2 block) {
        // Both flags are read back through getBlock(), not from the block parameter.
        _standard = isStandardBlock();
        _autoReset = isAutoResetSetOnBlock();
    }

    private boolean isAutoResetSetOnBlock(){
        return ((CrossRefBlock) getBlock()).isAutoReset();

    }

    @Override
    public boolean isStandardBlock() {
        return getBlock().isStandardBlock();
    }

    @Override
    public boolean isModuleWithStatus() {
        // The result is simply whether the block interface supports diagnostic module IDs.
        if (!getBlockInterface().areDiagnosticModuleIDsSupported()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean hasReset(){
        return hasStandardReset();
    }

    @Override
    /**
     * Answers the type for the input bit of this block.
     *
     * @param bitNo
     *            The bit number to get the state for
     * @return The state for the input bit.
     */
    public boolean isStandardInput(byte bitNo) {
            return getBlock().isConnectedToAStandardInput(bitNo);
    }

    @Override
    public MonitorMode getResetType() {
       // The same reset type is returned whatever _autoReset holds.
       return MonitorMode.MONITORED_MS;
    }

}
