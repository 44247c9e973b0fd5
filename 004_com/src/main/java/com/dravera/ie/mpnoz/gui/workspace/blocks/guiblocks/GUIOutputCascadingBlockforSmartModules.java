/*
 * Narrows the cascading output type to a single output in the last slot, with one or two inputs
 * depending on whether the controller has a standard reset. When a reset is present, the reset
 * icon is drawn as well. Tags are built from the smart-module controller's IO text.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.model.blocks.SmartModuleCascadingOutputBlock;

import org.eclipse.swt.graphics.GC;

public class GUIOutputCascadingBlockforSmartModules extends GUIOutputCascadingBlock implements IGUICascadingBlock, IGUIOutputType {

	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double scale) {
		block.drawMainIcon(gc, this.getController().getMainImage());
		if (this.getController().hasStandardReset()) {
			this.drawResetIcon(gc, this.getController().getResetImage(), block, scale);
		}
	}
	
	@Override
	public int getOutputConnectorStartIndex() {
		// With one output, this gives 4 - 1 = 3, the last slot.
		return 4 - getNumGUIOutputs();
	}
	
	@Override
	public int getNumGUIOutputs() {
		return 1;
	}
	
	@Override
	public int getNumGUIInputs() {
		return this.getController().hasStandardReset() ? 2 : 1; 
	}
	
	@Override
	public int getNumPowerflowOutputs() {
		return this.getNumGUIOutputs();
	}

	@Override
	public void configureOutputs(GUIOutputBlock block) {
		
		String ioText = null;
		int numInputs = this.getNumGUIOutputs();
		
		SmartModuleCascadingOutputBlock csOutput = (SmartModuleCascadingOutputBlock)this.getController();
		
		int start = 4 - numInputs;
		int stop = start + numInputs;
		byte count = 0;
		// This loop runs once and labels slot 3 with IO text 0, or with an empty label when the
		// text is null.
		for (int i=start; i<stop; i++) {
			ioText = csOutput.getIOText(count++);
			if (ioText != null) {
				block.addOutputTag(ioText, i);
			} else {
				block.addOutputTag("", i);
			}
		}
		
	}
	

	@Override
	public void setConnectorsLayout(ConnectionsLayout layout) {
		
		// Only the block type on the layout is changed; offsets stay as they are.
		layout.setBlockType(25);
	}

}
