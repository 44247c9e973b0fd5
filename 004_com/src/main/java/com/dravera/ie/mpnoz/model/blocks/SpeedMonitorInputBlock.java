package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUISpeedMonitorInput;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

/**
 * This class represents the controller logic for a speed monitor input
 */
public class SpeedMonitorInputBlock extends AbstractBlockController
{

    /**
     * constructor
     * 
     * @param model
     *            the data model
     */
    public SpeedMonitorInputBlock(final PageDataModelInterface model)
    {
        super(model);
    }

    @Override
    protected IGUICellType createGUIBlock()
    {
        return new GUISpeedMonitorInput();
    }

    /**
     * speed monitor inputs have no image
     */
    @Override
    public String getMainImage()
    {
        // no image
        return null;
    }

    /**
     * speed monitor inputs have no image
     */
    @Override
    public String getPrintImage()
    {
        // no image
        return null;
    }

    /*
     * speed monitor blocks are always physical
     */
    public boolean isPhysicalInput()
    {
        // Always true, whatever the underlying block.
        return true;
    }
    
    /**
     * convenience method to get the input id
     * @return the input id
     */
    public String getInput()
    {
        // Assumes the current block is a MotionControlDummyBlock; any other type throws
        // ClassCastException.
        MotionControlDummyBlock b = (MotionControlDummyBlock) this.getBlock();
        return b.getInput();
    }

    /**
     * speed monitor inputs have no editor
     */
    @Override
    public IPnozPropertyDialog getGUIEditor()
    {
        // Null means no editor, so callers must not open a dialog for this block.
        return null;
    }

    /**
     * saves the block in the model
     */
    @Override
    public void processBlock()
    {
        // The current block is saved unchanged, because setDataFromBlock copies nothing into this
        // controller.
        this.saveBlock(this.getBlock());
    }

    // do nothing
    @Override
    protected void setDataFromBlock(final TableBlock2 block)
    {
    }
}
