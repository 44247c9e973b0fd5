/*
 * Workspace block for an output row, whose outputs are tied to output tags that the workspace's
 * output section keeps under the same grid row, so getGridY() is the key shared with that section.
 * activate sets the connector offset from the block's type and then creates the tags. Selection
 * changes and power-flow data are passed on to those tags. Painting draws the type's icons, up to
 * three lines of user text and the module number.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.swtworkspace.OutputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;

import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class GUIOutputBlock extends GUIBlock {

    public GUIOutputBlock(Composite parent, AWorkspaceManager wmgr, int rowSpan,
			int gridX, int gridY) {
		super(parent, wmgr, rowSpan, gridX, gridY);
		
		setBlockType(1);
		ConnectionsLayout layout = new ConnectionsLayout(1);
		layout.setOutputLayoutType(12);
		layout.setOutputLayoutOffset(0);
		setConnectorLayout(layout);
		this.setLayout(layout);
	}

	@Override
	public boolean isOutputBlock() {
		return true;
	}

	@Override
    public boolean isGUIOutputCell() {
        return true;
    }

	@Override
	public void activate() {
		super.activate();
		// The offset comes from the current type, so it is set after super.activate() and before
		// layout() recomputes connector positions; the tags are added last.
		getConnectorLayout().setOutputLayoutOffset(this.getOutputConnectorStartIndex());
		layout();
		this.addOutputTags();
	}

	@Override
	public void simulatorUpdate(SimulationData state) {
		// no implementation here for output cells
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
		// if on output blocks there are special tags 
		// than these outputTags also need to be selected
		selectOutputs(selected);

		_selected = selected;
	}
	
	/**
	 * Looks at tag positions 0 to 4 of this block's row; only tags that exist and are used take
	 * the new selection, and each one sets the DUMMY_TAG_ONLY_SELECTED state to false.
	 */
	public void selectOutputs(boolean selected) {

		PNOZmultiWorkspace multiWorkspace = (PNOZmultiWorkspace) _wmngr.getCurrentWorkspace();

		OutputTag tag = null;
		for (int i = 0; i < 5; i++) {
			
			tag = multiWorkspace.getOuputTagAt(getGridY(), i);
			if (tag != null && tag.isUsed()) {
				tag.setSelected(selected);
				PilzStateManager.getSoleInstance().getState("DUMMY_TAG_ONLY_SELECTED").setState(false);
			}
		}

	}

	@Override
	public void paintBackgroundImage(GC gc) {
		
		super.paintBackgroundImage(gc);

		Font f = null, oldf = null;
		Point textLoc = null;
		int x = 0, y = 0;

		GUIBlockType type = (GUIBlockType) getType();
		if (isUsed()) {
			if  (getType() == null){
				return;
			}
			// Drawing happens only for a used block; the null check above returns before any font
			// is changed.
			type.drawImageIcons(gc, this, _scale);
			type.drawSpecificInfoText(gc, this, _scale);

			String userText = type.getUserText();
			textLoc = this.getUserTextLocation();
			oldf = gc.getFont();
			f = this.setUserTextFont(gc);
			List<String> strs = PNOZGUIUtil.getBlockPreviewStrings(userText);
			
			if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
				// With wide characters the x position is computed from the first preview line and
				// the GC; otherwise it is the stored location scaled.
				x = this.calculateEastAsianTextCoord(strs.get(0), gc);	
			} else {
				x = (int) (textLoc.x * _scale);
			}
			
			y = (int) (textLoc.y * _scale);

			FontMetrics fm = gc.getFontMetrics();

			int dy = fm.getHeight();
			// Lines are drawn one font height apart, starting one height below y; with five
			// preview strings only the first three appear, at y+dy, y+2dy and y+3dy.
			int nbrLines = Math.min(3, strs.size());
			for (int i = 0; i < nbrLines; i++) {
				gc.drawString(strs.get(i), x, y + (dy * (i + 1)), true);
			}
			
			type.drawModuleNumber(gc, this, _scale);

			// The previous font is restored before the font from setUserTextFont is disposed, so
			// the GC never holds a disposed font.
			gc.setFont(oldf);
			f.dispose();
		}
	}
	
	@Override
	public void setUsed(boolean used) {
		super.setUsed(used);
		
		if (used) {
			// Only connectors that exist are marked; when used is false, connector state is left
			// as it was.
			for (int i=0; i<_outputSet.getNumConnectors(); i++) {
				if (getOutputConnector(i) != null) {
					getOutputConnector(i).setConnected(true);
				}
			}
		}
	}

	@Override
	public void powerFlowUpdate(PowerflowData state) {

		byte[] gateIOs =null, startIOs = null;
		byte[] outputs = null, inputs = null;
		
		int nbActiveGateIOs = 0;
		int nbActiveStartIOs = 0;
		// The IO and flag data are read from the state before super.powerFlowUpdate runs.
		startIOs = state.getIOData();
		nbActiveStartIOs = state.getIoLength();
		gateIOs = state.getFlagData();
		nbActiveGateIOs = state.getFlagLength();
		
		super.powerFlowUpdate(state);
		
		IGUIOutputType type = (IGUIOutputType)this.getType();
		
		int numGUIInputs = 0;
		int nbOutputs = 0;
		if (isUsed()) {
			numGUIInputs =  getNumGUIInputs();
			nbOutputs =  type.getNumPowerflowOutputs();	
		}
        
		// Both arrays start at zero; an unused block gets length zero, so no tags are updated.
		inputs = new byte[numGUIInputs];
		outputs = new byte[nbOutputs];
		
		// if startIOs is null then nothing is fired -> all IOs are deActivated
		if (startIOs == null) {
			for (int i=0; i<outputs.length; i++) {
				outputs[i] = -1;
			}
		} else if (nbActiveStartIOs == 0) {
			// if nothing is activated by startIOs => check if any active
			// gateIOs exist. if gateIOs are also 0 than all are deActivated
			// if at least one gateIO is active than all outputTags should be active
			if (nbActiveGateIOs != 0) {
				for (int i=0; i<outputs.length; i++) {
					outputs[i] = 1;
				}
			}
		} else {
			for (int i=0; i<nbActiveStartIOs; i++) {
				// Each entry of the IO data is used directly as an output index.
				outputs[startIOs[i]] = 1;
			}
		} 
		
		if (gateIOs != null) {
			// set the gate inputs
			for (int i=0; i<nbActiveGateIOs; i++) {
				// Each active flag entry is used as an index into the GUI inputs.
				inputs[gateIOs[i]] = 1;
			}
		}
		
		if (outputs.length > 0) {
			PNOZmultiWorkspace multiWorkspace = (PNOZmultiWorkspace) this._wmngr.getCurrentWorkspace();
			type.updateOutputTags(outputs,  multiWorkspace, this);
		}

	}
	
	/**
	 * The upper row contains logic elements, which 
	 * could have inputs form an other logicelement
	 */
	@Override
	protected boolean isValidMoveTargetType(GUIBlock targetBlock) {
		int tp = 0;
		// A block whose type is a logic type may move onto an output or logic block; any other
		// block may move only onto an output block.
		if (this.getType() instanceof IGUILogicType) {
			tp = (targetBlock instanceof GUIOutputBlock || targetBlock instanceof GUILogicBlock) ? 1 : 2;
		} else {
			tp = (targetBlock instanceof GUIOutputBlock) ? 1 : 2; 
		}

		return (tp == 1);
	}
	
	public int getOutputConnectorStartIndex() {
		int startIndex = 0;
		IGUIOutputType outTp = (IGUIOutputType)this.getType();
		// Returns 0 when no type is set.
		if (outTp != null) {
			startIndex = outTp.getOutputConnectorStartIndex();
		}
		return startIndex;
	}

	@Override
	public Object clone() {
		
		// The row span is passed as 0 and then set from this block. Grid position, read-only flag
		// and selection are copied as well.
		GUIOutputBlock block = new GUIOutputBlock(getParent(), _wmngr, 0, 
				getGridX(), getGridY());
		
		block.setRowSpan(_rowSpan);
		block.setRO(isRO());
		block.setSelected(_selected);
		
		return block;
	}
	
	public void addOutputTag(String label, int outputIndex) {
		PNOZmultiWorkspace multiWorkspace = (PNOZmultiWorkspace) _wmngr.getCurrentWorkspace();
		// The type's controller decides whether the label is a temporary IO; the tag is added at
		// this block's row and the given output index.
		boolean isTempIO = this.getType().getController().isTempIO(label);
		((OutputSection)multiWorkspace.getOutputSection()).addOutputTag(label, getGridY(), outputIndex, isTempIO);
	}

	private void addOutputTags() {
		PNOZmultiWorkspace multiWorkspace = (PNOZmultiWorkspace) this._wmngr
				.getCurrentWorkspace();
		
		((OutputSection)multiWorkspace.getOutputSection()).setOutputTagSetType(getGridY(), 1, this);
		((IGUIOutputType)this.getType()).configureOutputs(this);
	}
}
