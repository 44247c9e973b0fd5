package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUIOutputCopyModule;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

/**
 * Model for a copy module on the output side. While the block is temporary, it answers with
 * TableBlock2.TEMP_STRING instead of querying the block.
 */
public class OutputCopyBlock extends CopyModuleBlockModel {

	/**
     * Constructor
     * @param pageDataModel model holding the information regarding the page
     */
    public OutputCopyBlock(PageDataModelInterface pageDataModel) {
        super(pageDataModel);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#createGUIBlock()
     */
    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIOutputCopyModule();
    }

	@Override
	public String getMainImage() {
		// No image is needed
		return null;
	}

	@Override
	public boolean isFilterBlock() {
		return false;
	}

	@Override
	public boolean isPhysicalInput() {
		// Requires the block to be an AbstractIOBlock, otherwise the cast throws.
		return ((AbstractIOBlock) this.getBlock()).isPhysicalInput();
	}
	
	public String getOutput() {
        AbstractIOBlock block = ((AbstractIOBlock) this.getBlock());
        String out;
        // A temporary block is not asked for its output; the placeholder is returned instead.
        if (this.isTempBlock()) {
            out = TableBlock2.TEMP_STRING;
        } else {
            out = block.getOutput();
        }
    	return out;
    }

	@Override
	public List<String> getPhysicalInputList() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}
	
	 /**
     * return the list of available outputs 
     * 
     * @return list of available outputs
     */
    @Override
    public List<String> getPhysicalOutputList() {
    	// Offers every output available on the output side, not just unused semiconductor outputs.
    	return getHWInterface().getAllAvailableOutputsForOutputSide();
    }
	 /**
     * @param port which is not used
     */
    @Override
 	public boolean isStandardInput(byte port) {
 		// The port is ignored, so the answer is the same for every port.
 		return this.getBlock().isStandardBlock();
 	}
    
    @Override
    public String getIOString() {

        String iosString;

        if (this.isTempBlock()) {
            iosString = TableBlock2.TEMP_STRING;
        } else {
            iosString = super.getIOString();
        }
 		return iosString;
 	}

}
