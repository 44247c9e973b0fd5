/*
 * Controls the pulse timer block: supplies its palette and pulse images, its GUI cell and the
 * timer settings dialog, and turns the values the dialog collects into a saved block. The dialog
 * stores the time period and grid position through the setters, and processBlock then builds a
 * TIMER_BLOCK_PULSE block from those three fields and saves it. Reading the time period goes to
 * the current block, not to the stored field.
 */
package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock3;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIPulse;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock.DelayTimerSettingsDialog;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Controller for the pulse timer block dialog
 */
public class PulseTimerBlock extends AbstractBlockController {

    /**
     * Pending period set by the dialog; it is used only when processBlock builds the new block.
     */
    private int _timePeriod;

    private int _xPos;

    private int _yPos;

    /**
     * Creates the block controller.
     * @param pageModel this is the {@link PageDataModelInterface} associated with the block
     */
    public PulseTimerBlock(final PageDataModelInterface pageModel) {
        super(pageModel);
    }

    @Override
    public String getMainImage() {
        return "images/newPalette_Timer_32.png"; //$NON-NLS-1$
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    public String getPulseImage() {
        return "images/PulsePanel.gif"; //$NON-NLS-1$
    }

    public String getPulsePrintImage() {
        return getPulseImage();
    }

    /**
     * Casts the current block to AbstractTimeBlock, so it reports the saved period, not a value
     * passed to setTimePeriod before processBlock runs.
     */
    public int getTimePeriod() {
        return ((AbstractTimeBlock)getBlock()).getTimePeriod();
    }

    public void setTimePeriod(final int time) {
        _timePeriod = time;
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIPulse();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

        return new DelayTimerSettingsDialog(getApplicationShell(),
                resourceManager.getResourceString("TimerBlock_dlg_title"), //$NON-NLS-1$
                this,
                0);
    }

    @Override
    public void processBlock() {
        // Uses the stored x, y and period as they stand; a setter that was never called leaves its
        // field at zero.
        this.saveBlock(GenericBlock3.create(SafetyBlockType.TIMER_BLOCK_PULSE, _xPos, _yPos, _timePeriod).build());
    }

    /**
     * @param xPos The xPos to set.
     */
    public void setXPos(final int xPos) {
        _xPos = xPos;
    }

    /**
     * @param yPos The yPos to set.
     */
    public void setYPos(final int yPos) {
        _yPos = yPos;
    }

    @Override
    protected void setDataFromBlock(final TableBlock2 block) {}

}
