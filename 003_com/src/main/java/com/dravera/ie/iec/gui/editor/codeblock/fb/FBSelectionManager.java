package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.SelectionData;
import com.dravera.ie.iec.gui.editor.codeblock.common.AbstractCompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.IComponentProvider;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelection;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelectionList;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * This class is responsible for providing selection utilities for FBD components.
 */
public class FBSelectionManager extends AbstractCompositeSelectionManager implements IFBSelectionManager {

	/**
	 * Holds the state of whether the full composite was selected or not
	 */
	private boolean _bFullCompositeSelection = false;

	/**
	 * Creates a new FBSelectionManager with the specified component provider
	 * @param componentProvider A component provider delivering all relevant components of the FB-Diagram, this selection manager is to deal with
	 */
	public FBSelectionManager(IComponentProvider componentProvider) {
		super (componentProvider);
	}

	/**
	 * Resets only the flag; the components keep whatever selection marks they have.
	 */
	public void clearFullCompositeSelectionState(){
		_bFullCompositeSelection = false;
	}

	/** 
	 * Marks all components as selected<br>
	 */
	public void selectAll() {
		super.selectAll();
		// The flag is set after the super call, so anything the super call resets cannot undo it;
		// getSelectionData then reports the whole composite instead of a list.
		_bFullCompositeSelection = true;
	}
	
	public void clearSelection(){
		super.clearSelection();
		// Cleared after the super call so a later getSelectionData builds an element list rather
		// than a whole-composite position.
		_bFullCompositeSelection = false;
	}

	/**
	 * Selecting marks only non-input blocks; deselecting also clears every slot, every connection
	 * of those slots and the text selection of every text field.
	 */
	protected void setSelectionForAllComponents(boolean selected) {
		FBBlockModel [] blocks = ((IFBComponentProvider)getComponentProvider()).getBlocks();
		// input blocks are not marked themselves; on deselection all slots and conns of every block are cleared as well
		for (int index = 0; index < blocks.length; index++) {
			// Input blocks show their selection through their output slot, so the block graphics
			// itself is left untouched here.
			if (!FBBlockUtils.isInputType(blocks[index].getType())){
				blocks[index].getGraphics().setSelected(selected);
			}
			Iterator itIn = blocks[index].getInputSlots();
			Iterator itOut = blocks[index].getOutputSlots();
			if (!selected){
				while (itIn.hasNext()){
					FBSlot slot = (FBSlot) itIn.next();
					slot.setSelected(false);
					FBBlockConnection [] conns = slot.getConnections();
					// A slot may return null for its connections; the null check stops the loop
					// instead of throwing.
					for (int x = 0; conns != null && x < conns.length; x++)
						conns[x].setSelected(false);
				}
			}
			if (!selected){
				while (itOut.hasNext()){
					FBSlot slot = (FBSlot) itOut.next();
					slot.setSelected(false);
					FBBlockConnection [] conns = slot.getConnections();
					for (int x = 0; conns != null && x < conns.length; x++)
						conns[x].setSelected(false);
				}
			}
			// clear all text fields as well, because this kind of selection is independant of the selection state of the textfields
			// and has nothing to do with the selection-manager
			PGTextArea [] tf = blocks[index].getGraphics().getAllTextFields();
			// Text fields are only cleared on deselection, and a block without text fields is
			// skipped.
			if (tf == null || selected) continue;
			for (int z = 0; z < tf.length; z++)
				tf[z].clearSelection();
		}
	}

	/**
	 * Returns the list of selected components.<br>
	 * Only those components are added to the list which are marked as selected=true in the slots/blocks.
	 */
	public IPGComponent[] getSelection() {
		// Order of the result is block by block: the block graphics, then its selected input
		// slots, then its selected output slots.
		Vector vec = new Vector();
		FBBlockModel[] blocks = ((IFBComponentProvider)getComponentProvider()).getBlocks();
		for (int index = 0; index < blocks.length; index++)
		{
			if(blocks[index].getGraphics().isSelected())
				vec.add(blocks[index].getGraphics());
			
			for (Iterator i = blocks[index].getInputSlots(); i.hasNext();)
			{
				FBSlot slot = (FBSlot) i.next();
				if(slot.isSelected())
					vec.add(slot);
			}
			for (Iterator i = blocks[index].getOutputSlots(); i.hasNext();)
			{
				FBSlot slot = (FBSlot) i.next();
				if(slot.isSelected())
					vec.add(slot);
			}
		}
		IPGComponent[] selection = new IPGComponent[vec.size()];
		for (int i = 0; i < vec.size(); i++)
			selection[i] = (IPGComponent)vec.get(i);

		return selection;
	}

	/**
	 * Methods converts the slots contained blocks in the list of selected components to an equivalent IFBSelectionList.
	 * 
	 * @return The IFBSelectionList containing all selected components converted to slots and blocks, resulting in slot branches beeing converted to a single IFBSelection automatically<br>
	 * A list containing IFBSelection for: <ul>
	 * <li> blocks: 0</li> 
	 * <li> slots: 3:input side or 4:output side</li>
	 * <li> single connections: 1 or 2</li>
	 *  </ul><br>
	 */
	public IFBSelectionList getJNISelection(){
		// Filter 0 matches none of the special filters 3, 4 and 6, so every block and its slot
		// selections are converted.
		return getJNISelection((short)0);
	}
	
	/**
	 * Checks if the whole composite was selected.<br>
	 * A composite is selected, if all NON-IO-Bloxks are selected. For testing the selection state, <br>
	 * the blocks themselves are investigated for the selection state.<br> 
	 * 
	 * @return true, if all blocks currently visible on the diagram were selected.
	 */
	public boolean isWholeCompositeSelected(){
		// With no non-input blocks at all this stays true, so an empty diagram counts as wholly
		// selected.
		boolean bAllSelected = true;
		FBBlockModel [] blocks = ((IFBComponentProvider)getComponentProvider()).getBlocks();
		// The loop stops at the first unselected non-input block.
		for (int i = 0; i < blocks.length && bAllSelected; i++){
			if (FBBlockUtils.isInputType(blocks[i].getType())) continue;
			bAllSelected &= blocks[i].getGraphics().isSelected();
		}		
		return bAllSelected;
	}

	/**
	 * Method converts the slots/children (if any) contained in the list of selected components to an equivalent IFBSelectionList.<br>
	 * In addition, one can use filters to reduce blocks and only transfer input slots.<br>
	 * 
	 * @return The IFBSelectionList containing all selected components converted to slots and blocks, resulting in slot branches beeing converted to a single IFBSelection automatically<br>
	 * A list containing IFBSelection for: <ul>
	 * <li> blocks: 0</li> 
	 * <li> slots: 3:input side or 4:output side</li>
	 * <li> single connections: 1 or 2</li>
	 *  </ul><br>
	 */
	public IFBSelectionList getJNISelection(short filter) {

		IFBSelectionList selList = new IFBSelectionList(); 

		FBBlockModel[] blocks = ((IFBComponentProvider)getComponentProvider()).getBlocks();
		for (int bl = 0; bl < blocks.length; bl++){
			// input blocks are converted via their slot, unless the filter is 3, 4 or 6
			if (FBBlockUtils.isInputType(blocks[bl].getType()) && filter != 3 && filter != 6 && filter != 4) {
				FBSlot slot = (FBSlot) blocks[bl].getSlot((byte) 1, 0);
				
				// is not in a branch?
				if (!FBBlockUtils.isSlotInBranch(slot)){
					if (blocks[bl].getGraphics().isSelected()){
						// An input block is assumed to have at least one connection on its output
						// slot; connection 0 leads to the slot it feeds.
						FBSlot outSlot = slot.getConnection(0).getInputSlot();
						// if the input-slot is also selected, then combine both into a single IFBSelection by selecting the input-slot
						if (outSlot.isSelected()){
							// Adds the fed slot as an input-side entry (type 3) instead of a
							// connection, so one entry covers both marks.
							int slotNumb = outSlot.getBlock().getSlotIndex(outSlot);
							FBSelectionUtils.addSlotToJNISel(selList, outSlot.getBlock().getID(), slotNumb, 0);	
						}
						// else we directly copy from input to the output of the input-slot block
						else
							// add conn to selection
							FBSelectionUtils.addConnToJNISel(selList, blocks[bl].getID(), 0, 0, true);
					}
				}
				// out-slot is in branch, either the whole branch will be selected,
				// or single connections will be chosen.
				else{
					boolean bAllAreSelected = true;
					// select whole slot-branch, when ALL conns are marked as selected.
					for (int con = 0; bAllAreSelected && con < slot.getNumConnections(); con++) {
						bAllAreSelected = slot.getConnection(con).isSelected();
					}
					// The whole branch is emitted as one output-side slot entry (type 4) only when
					// the block and all its connections are selected.
					if (bAllAreSelected && blocks[bl].getGraphics().isSelected()){ 
						FBSelectionUtils.addSlotToJNISel(selList,blocks[bl].getID(), 0, 1); 
					}
					// dont select whole slot-branch, simply add all single connections to an IFBSelection
					else{ 
						for (int con = 0; con < slot.getNumConnections(); con++) {
							if (slot.getConnection(con).isSelected()) {
								FBSlot outSlot = slot.getConnection(con).getInputSlot();
								int slotNumb = blocks[bl].getSlotIndex(slot);
								// The connection number is looked up by the ID of the target
								// block, not taken from the loop index.
								int cNumber = slot.getConnectionIndex(outSlot.getBlock().getID());
								FBSelectionUtils.addConnToJNISel(selList, blocks[bl].getID(), slotNumb, cNumber, true);

							}
						}					
					}
				}
			}
			// ordinary block-copy, simply select everything possible by collecting all selected slots of a block, when block itself was selected
			else{
				if(blocks[bl].getGraphics().isSelected()){
					// add this block as selected
					IFBSelection sel = new IFBSelection();
					sel.setBlockID(blocks[bl].getID());
					FBSelectionUtils.addBlockToJNISel(selList, blocks[bl].getID());
				}
				// filters 3 and 6 skip the slot selections of the block
				if (filter != 3 && filter != 6)
				{
					addSlotSelectionsToJNISelectionList(selList, blocks[bl]);
				}
			}
		}
		return selList;
	}


	/**
	 * Method will be called by getJNISelection(short filter) and add's all connections occurring between slot and it's neighbours
	 */
	private void addConnSelectionsToJNISelectionList(IFBSelectionList selList, int blID, FBSlot slot, int slotNumb, boolean bIsInputConn){
		FBBlockConnection [] conns = slot.getConnections();
		for (int x = 0; conns != null && x < conns.length; x++){
			if (conns[x].isSelected()) { 
				// The flag is inverted: an output-side caller passes false and gets type 2
				// entries, an input-side caller would get type 1.
				FBSelectionUtils.addConnToJNISel(selList, blID, slotNumb, x, !bIsInputConn); 
			}			
		}
	}
	/**
	 * Method will be called by getJNISelection(short filter) for each Block to check it's slots if they are selected.
	 * If slots are selected, they are handled adequately (branches might also be added as a whole if selected) and the connections are investigated too. 
	 */
	private void addSlotSelectionsToJNISelectionList(IFBSelectionList selList, FBBlockModel block){
		Iterator it = block.getInputSlots();
		while(it.hasNext()){
			FBSlot slot = (FBSlot)it.next();
			if (slot.isSelected()){
				// slot has one connection
				if (slot.getNumConnections() == 1){
					// simply take the output connection if not coming from input
					if (!FBBlockUtils.isInputType(slot.getConnection(0).getOutputSlot().getBlock().getType()))
						FBSelectionUtils.addSlotToJNISel(selList, block.getID(), slot.getSlotIndex(), 0);
				}
				// slot has either 0 or many connection(s)
				else{
					// just add the slot itself, for input slots it's not that big a problem
					// because only branches can go out from the right side of the output
					// inputs in contrast are either connected or not, but cannot have a 
					// 1:n connection at least in the line where they run into
					FBSelectionUtils.addSlotToJNISel(selList, block.getID(), slot.getSlotIndex(), 0);
				}				
			}
		}
		it = block.getOutputSlots();
		while(it.hasNext()){
			FBSlot slot = (FBSlot)it.next();
			if (slot.isSelected()){
				// if output is in branch, either the whole branch will be selected, or only the single selected conns
				if(FBBlockUtils.isSlotInBranch(slot)){
					boolean bAllConnSelected = true;
					// Unlike getJNISelection this checks every connection without stopping early;
					// an unconnected branch counts as all selected.
					for (int con = 0; con < slot.getNumConnections(); con++)
						bAllConnSelected &= slot.getConnection(con).isSelected(); 
					if (bAllConnSelected)
						FBSelectionUtils.addSlotToJNISel(selList, block.getID(), slot.getSlotIndex(), 1);
					else
						addConnSelectionsToJNISelectionList(selList, block.getID(), slot, slot.getSlotIndex(), false);
				}
				// output is contained not in a branch, so specifiy it like this
				else
					FBSelectionUtils.addSlotToJNISel(selList,block.getID(), slot.getSlotIndex(), 1);
			}
		}
	}


	/**
	 * Selects all blocks specified in the selection list passed.
	 * 
	 * @param selList Contains a List of IFBSelection with all IDs to be selected if available
	 */
	public void selectFromSelectionList(IFBSelectionList selList){
		List list = selList.getSelectionList();

		// clear selection, because this is additive only ...
		clearSelection();

		IPGComponent focusComponent = null;
		// select in list
		for (Iterator it = list.iterator(); it.hasNext();){
			IFBSelection co = (IFBSelection)it.next();

			// handle only blocks, note there are no filters, if an ID of the same type/ordering is specified in the list, it will be selected
			if (co.getSelType() != 0) { continue; }

			FBBlockModel blm = ((IFBComponentProvider)getComponentProvider()).getBlock(co.getBlockID());
			// IDs of blocks no longer on the diagram are skipped silently.
			if (blm == null) { continue; }

			// if we have an IO-Block, the corresponding slot will change the color and the border to selectionColor
			// so the ordering in which the objects will be selected is important too
			if (FBBlockUtils.isInputType(blm.getType())){
				// For an input block the slot it feeds is selected and becomes the focus
				// candidate; a later input block replaces it, while an ordinary block only claims
				// focus if none is set yet.
				focusComponent = ((FBSlot)blm.getSlot((byte) 1, 0)).getConnection(0).getInputSlot(); 
				addToSelection(focusComponent);
			}
			else{
				addToSelection(blm.getGraphics());
				if (focusComponent == null)	focusComponent = blm.getGraphics(); 
			} 
		}
		// cannot be null if we at least have one block contained in the list
		if(focusComponent != null) focusComponent.requestFocus();
	}

	/**
	 * Selects all elements in the graphic specified by the IPosition object.
	 * {@inheritDoc}
	 */
	public void select(IPosition position) {
		IFBComponentProvider comps = (IFBComponentProvider)getComponentProvider();
		List list = ((IFBLPosition)position).getSelectionList().getSelectionList();
		for (int i = 0; i < list.size(); i++){
			IFBSelection sel = (IFBSelection)list.get(i); 
			int csn = sel.getConnNumb();
			int sn = sel.getSlotNumb();
			int bid = sel.getBlockID();
			FBBlockModel blm = comps.getBlock(bid);
			if (blm == null) { continue; }

			switch (sel.getSelType()) {

			// block-selection
			case 0:
				blm.getGraphics().requestFocus();
				blm.getGraphics().setSelected(true);
				Point pos_middle = blm.getGraphics().getAbsolutePosition();
				// The rectangle has the position as width and height at origin 0,0, so scrolling
				// covers everything from the top left corner to that point.
				java.awt.Rectangle r = new java.awt.Rectangle(pos_middle.x, pos_middle.y);
				comps.getMainContainer().getRealOwner().scrollRectToVisible(r);
				if (FBBlockUtils.isInputType(blm.getType())){					
					addToSelection(blm.getSlot((byte) 1, 0));
				}
				break;

				// slot-selection (facing left or right)
			case 3:
			case 4:

				// Type 3 maps to side 0 (input slots), type 4 to side 1 (output slots).
				byte side = (sel.getSelType() == 3)? (byte) 0 : (byte) 1;
				FBSlot slot = comps.getSlot(bid, side, sn);																											

				// request focus is used to activate the slot
				slot.requestFocus();

				// mark selected
				slot.setSelected(true);
				Point pos = slot.getAbsolutePosition();
				java.awt.Rectangle r0 = new java.awt.Rectangle(pos.x, pos.y);
				comps.getMainContainer().getRealOwner().scrollRectToVisible(r0);
				break;

				// connection-selection (facing left or right)
			case 1:

				// Type 1 connections are looked up on side 0 and focused via their input slot;
				// type 2 below uses side 1 and the output slot.
				FBBlockConnection conn = comps.getConnection(bid, (byte) 0, sn, csn);	
				conn.getInputSlot().requestFocus();
				conn.setSelected(true);
				// just to be sure that the slot is set selected ...
				conn.getInputSlot().setSelected(true);

				Point pos2 = conn.getInputSlot().getAbsolutePosition();
				java.awt.Rectangle r1 = new java.awt.Rectangle(pos2.x, pos2.y);
				comps.getMainContainer().getRealOwner().scrollRectToVisible(r1);
				break;

			case 2:														
				conn = comps.getConnection(bid, (byte) 1, sn, csn);															
				conn.getOutputSlot().requestFocus();
				conn.getOutputSlot().setSelected(true);
				conn.setSelected(true);

				Point pos3 = conn.getOutputSlot().getAbsolutePosition();
				java.awt.Rectangle r2= new java.awt.Rectangle(pos3.x, pos3.y);
				comps.getMainContainer().getRealOwner().scrollRectToVisible(r2);
				break;
			}
		}
	}

	public SelectionData getSelectionData(){

		FBComposite composite = (FBComposite)getContainer().getIEditorComponent();
		// A stand-alone composite or a prior selectAll is reported as one position of selection
		// type 2 for the whole composite, without an element list.
		if (composite.isStandAlone() || _bFullCompositeSelection){
			IFBLPosition pos = new IFBLPosition();
			pos.setCompType((short) 4);
			pos.setSelType((short) 2);
			pos.setCompositeIndex((short)composite.getIndex());
			IPositionList parent = new IPositionList();
			parent.addPosition(pos);
			return new SelectionData("", parent);
		}
		else{
			// Otherwise selection type 1 carries the element list from getJNISelection with filter
			// 0.
			IPositionList parent = new IPositionList();
			IFBSelectionList selList = getJNISelection();
			IFBLPosition pos = new IFBLPosition();
			pos.setSelectionList(selList);
			pos.setCompType((short) 4);
			pos.setSelType((short) 1);
			pos.setCompositeIndex((short)composite.getIndex());
			parent.addPosition(pos);	
			return new SelectionData("", parent);
		}
	}

	/**
	 * Restores the selection described by the given position after an undo or redo.
	 * @param pos the position holding the selection list
	 */
	public void selectAfterUndoRedo(IPosition pos) {
		IFBSelectionList sublist = ((IFBLPosition)pos).getSelectionList();
		List list = sublist.getSelectionList(); 
		clearSelection();
		IFBComponentProvider comps = (IFBComponentProvider)getComponentProvider();
		// Once a type 2 entry leads from the first element, the flag stays set for all later
		// entries, so the last entry's listener keeps the first element marked.
		boolean bContainsExitInIn = false;
		for (int i = 0; i < list.size(); i++){
			IFBSelection sel = (IFBSelection)list.get(i); 
			FBBlockModel blm = comps.getBlock(sel.getBlockID());
			int bID = sel.getBlockID();
			// Stay -1 for entry types that do not use them.
			int slotNumb = -1;
			int connNumb = -1;
			Point pos3 = null;
			if (blm != null){
				switch(sel.getSelType()){
				case 0:
					blm.getGraphics().setSelected(true);
					// last to be deleted? we only focus that one
					if (i == list.size() - 1)
						applyBlockFocusListenerForUndoSel(blm, bContainsExitInIn);
					pos3 = blm.getGraphics().getAbsolutePosition();					
					break;
				case 1:  
					connNumb = sel.getConnNumb();
					slotNumb = sel.getSlotNumb();
					FBBlockConnection cin = comps.getConnection(bID, (byte) 0, slotNumb, connNumb);
					cin.setSelected(true);
					// last to be deleted? we only focus that one
					if (i == list.size() - 1)
						applyFocusListenerForUndoSel(cin.getInputSlot(), bContainsExitInIn);
					pos3 = cin.getInputSlot().getAbsolutePosition();					
					break;
				case 2: 
					connNumb = sel.getConnNumb();
					slotNumb = sel.getSlotNumb();
					FBBlockConnection cout = comps.getConnection(bID, (byte) 1, slotNumb, connNumb);									
					if (((FBComponent)getComponentProvider()).getFirstElementID() == cout.getConnBlockID())
						bContainsExitInIn = true;
					cout.setSelected(true);
					// last to be deleted? we only focus that one
					if (i == list.size() - 1)
						applyFocusListenerForUndoSel(cout.getOutputSlot(), bContainsExitInIn);
					pos3 = cout.getOutputSlot().getAbsolutePosition();
					break;						
				case 3:
					slotNumb = sel.getSlotNumb();
					FBSlot slotin = comps.getSlot(bID, (byte) 0, slotNumb);
					slotin.setSelected(true);
					// last to be deleted? we only focus that one
					if (i == list.size() - 1)
						applyFocusListenerForUndoSel(slotin, bContainsExitInIn);
					pos3 = slotin.getAbsolutePosition();
					break;
				case 4:
					slotNumb = sel.getSlotNumb();
					FBSlot slotout = comps.getSlot(bID, (byte) 1, slotNumb);
					slotout.setSelected(true);
					// last to be deleted? we only focus that one
					if (i == list.size() - 1)
						applyFocusListenerForUndoSel(slotout, bContainsExitInIn);
					pos3 = slotout.getAbsolutePosition();
					break;
				default:
					break;
				}

				// scroll to the block in the upper zone, else we would not see it
				if (pos3 != null){
					java.awt.Rectangle r = new java.awt.Rectangle(pos3.x, pos3.y);
					comps.getMainContainer().getRealOwner().scrollRectToVisible(r);
				}
			}
		}
	}

	/**
	 * The listener removes itself on the first focus gain of the component, so it runs once even
	 * though requestFocus may be called again later.
	 */
	private void applyFocusListenerForUndoSel(final IPGComponent last, final boolean bContainsExitInIn) {
		last.addFocusChangeListener(new FocusChangeListener() {
			public void FocusChanged(FocusChangedEvent event) {
				if (event.getFocusGainedComponent() == last){
					// simulate a deselect to remove the mark of the first element in the viewport, without it we get the green colored like selected element
					if (!bContainsExitInIn){
						((FBComponent)getComponentProvider()).deSelectFirstElement();
					}
					// really make shure the focus listener gets removed after it has done it's work the first time
					last.removeFocusChangeListener(this);
				}
			}							
		});	
		last.requestFocus();
	}

	private void applyBlockFocusListenerForUndoSel(final FBBlockModel last, final boolean bContainsExitInIn) {
		last.getGraphics().addFocusChangeListener(new FocusChangeListener() {
			public void FocusChanged(FocusChangedEvent event) {
				if (event.getFocusGainedComponent() == last.getGraphics()){
					// simulate a deselect to remove the mark of the first element in the viewport, without it we get the green highlighted as selected element
					if (!bContainsExitInIn){
						((FBComponent)getComponentProvider()).deSelectFirstElement();
					}
					// for input blocks, the input slot is marked as selected as well, because it's color and border must be adjusted as well as well.
					// when the focus changes, the color is reset, so reset to selected again
					if (FBBlockUtils.isInputType(last.getType())){
						FBSlot slot = (FBSlot)last.getSlot((byte) 1, 0);
						slot.setSelected(true);
					}
					// really make shure the focus listener gets removed after it has done it's work the first time
					last.getGraphics().removeFocusChangeListener(this);
				}
			}

		});		

		// Focus is requested later on the event thread, after the selection changes made in this
		// pass.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				last.getGraphics().requestFocus();
			}
		});
	}

}
