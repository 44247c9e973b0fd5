package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.DefaultSlotComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIConn;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNISlot;

import java.awt.event.KeyEvent;
import java.util.List;

/**
 * Representation of a block slot.
 */
public class FBSlot extends DefaultSlotComponent implements IFBSlot {
	/**
	 * The block connections which start at this slot. If this slot is an 
	 * input-slot, this array should contain one entry. In the case of an 
	 * output slot, there might be multiple entries. Of course, there might 
	 * also be zero entries in the array.
	 */
	private FBBlockConnection[] _blockConn = new FBBlockConnection[0];
	
	
	/**Contains the block id of the block to which this input slot is
	 * connected. If not connected to a block, _connectedBlockID will contain
	 * -1
	 */
	private int _connectedBlockID = -1;
	
	/**Contains the block id's of the blocks to which this slot is
	 * connected.
	 */
	private int[] _connectedBlockIDs;		
	
	
	
	
	/**
	 * The block which this slot represents.
	 */
	private FBBlockModel _block;
	
	/**
	 * The selection-manager which administers this object.
	 */
	private FBSelectionManager _selMan;
	
	/**
	 * The component-provider of the editor.
	 */
	private IFBComponentProvider _componentProvider;
	
	/**
	 * Creates a new slot, begin and end of the slot will be calculated as soon 
	 * as all block-positions are calculated and a new paint iteration starts.
	 * @param slot      Provides the connections of the slot.
	 * @param compProv  Specifies the component-provider of the editor.
	 * @param block     Specifies the block this slot will represent.
	 * @param slotType  Specifies the type of the slot.
	 * @param selMan	Specifies the SelectionManager this object will add
	 * its connections to.
	 */
	public FBSlot(IFBJNISlot slot, IFBComponentProvider compProv, FBBlockModel block,
			byte slotType, FBSelectionManager selMan) {
		// The parent container comes from the component provider, so compProv must not be null;
		// the fields below are set only after the superclass constructor has run.
		super(compProv.getMainContainer(), slotType);
		
		_componentProvider = compProv;
		_block = block;
		_selMan = selMan;
		
		// Runs last because it reads _block and _selMan, which must already be assigned.
		initConnections(slot);
	}
	
	/**
	 * Initializes all block-connections which start at this slot.
	 * @param slot Provides the connections of the slot.
	 */
	private void initConnections(IFBJNISlot slot) {
		// An empty connection list leaves _connectedBlockIDs empty, _blockConn empty and
		// _connectedBlockID at -1.
		List fbconnectionList = slot.getConnections().getFBConnectionList();
	
		// Block ids are kept for every connection, input or output, so getConnectionIndex() and
		// getConnectedBlockID(int) work for both slot types.
		_connectedBlockIDs = new int[fbconnectionList.size()];
		
		// Only the slot's line flag is set here; input slots get no FBBlockConnection objects, so
		// _blockConn stays empty for them.
		this.setConnectedWithLine(fbconnectionList.size() > 0);
		
		// slot type 1 is an output slot
		if (this.getSlotType() == 1) {
			// One graphical connection per model connection, in the same order as
			// _connectedBlockIDs, so index i in both arrays refers to the same connection.
			_blockConn = new FBBlockConnection[fbconnectionList.size()];
			
			for (int i = 0; i < fbconnectionList.size(); i++) {
				_connectedBlockIDs[i] = ((IFBJNIConn)fbconnectionList.get(i)).getBlockId();
				
				// The connection is built with getParent(), which is already set by the superclass
				// constructor at this point.
				_blockConn[i] = new FBBlockConnection(getParent(), (IFBJNIConn)fbconnectionList.get(i),_selMan);
				_blockConn[i].setOutputSlot(this);

				// block type 1 draws its output connections negated
				if (_block.getType() == 1) {
					// Every output connection of such a block is negated, not only the first.
					_blockConn[i].setNegated(true);
				}
			}
		} else {
			for(int i=0;i<fbconnectionList.size();i++) {
				_connectedBlockIDs[i] = ((IFBJNIConn)fbconnectionList.
														get(i)).getBlockId();
			}
			/*
			 * Now obtain the block id of the block wired to the input slot
			 * (there will be only one connection, since input slots can only be
			 * connected to one block, or to an input variable)
			 */
			if(fbconnectionList.size() > 0) {
				// Only the first entry is used; any further entries are recorded in
				// _connectedBlockIDs but ignored here.
				_connectedBlockID =
					((IFBJNIConn)fbconnectionList.get(0)).getBlockId();
			}
		}
	}
	
	/**
	 * Adds a connection to the slot.
	 * @param connection Specifies the connection to add.
	 */
	public void addConnection(FBBlockConnection connection) {
		// The null check lets this method run even if _blockConn was cleared elsewhere.
		if (_blockConn == null || _blockConn.length == 0) {
			_blockConn = new FBBlockConnection[1];
			_blockConn[0] = connection;
		} else {
			for (int i = 0; i < _blockConn.length; i++) {
				// Duplicates are detected by identity, not by equals(); adding the same object
				// twice leaves the array unchanged.
				if (_blockConn[i] == connection) {
					return;
				}
			}
			// The array grows by exactly one per call. Because _connectedBlockIDs is not extended,
			// indices added here have no entry there.
			FBBlockConnection[] newConn = new FBBlockConnection[_blockConn.length + 1];
			System.arraycopy(_blockConn, 0, newConn, 0, _blockConn.length);
			newConn[_blockConn.length] = connection;
			_blockConn = newConn;
		}
	}
	
	/**
	 * The block connections which start at this slot. If this slot is an 
	 * input-slot, this array contains one entry. In the case of an output slot,
	 * there might be multiple entries. Of course, there might also be zero 
	 * entries in the array.
	 * @return The block connections of this slot.
	 */
	public FBBlockConnection[] getConnections() {
		// Returns the internal array itself, so callers can change the slot's connections through
		// it.
		return _blockConn;
	}
	
	/**
	 * Returns the connection with the specified index.
	 * @param index Specifies the index of the connection to get.
	 * @return The connection with the specified index.
	 */
	@Override
	public FBBlockConnection getConnection(int index) {
		// An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
		return _blockConn[index];
	}
	
	/**
	 * Returns the number of connections.
	 * @return The number of connections attached to this slot.
	 */
	@Override
	public int getNumConnections() {
		int ret = 0;
		
		// Input slots have no FBBlockConnection objects, so a wired input slot still reports one
		// connection through _connectedBlockID.
		if (_blockConn == null || _blockConn.length == 0) {
			if (_connectedBlockID >= 0) {
				ret = 1;
			}
		} else {
			ret = _blockConn.length;
		}
		return ret;
	}
	
	/**
	 * Retrieves the next free connection for the specified blockID.
	 * Or null if there is none.
	 * @param blockID
	 * @return FBBlockConnection 
	 */
	public FBBlockConnection getNextFreeConnectionForBlockID(int blockID){
		FBBlockConnection ret = null;
		
		// A connection is free when no input slot has been assigned to it yet; the first match in
		// array order is returned.
		for(int i=0; i< _blockConn.length; i++) {
			if(_blockConn[i] != null
					&& _blockConn[i].getConnBlockID() == blockID
					&& _blockConn[i].getInputSlot() == null) {
				ret = _blockConn[i];
				break;
			}
		}
	
		return ret;
	}
	
	/**
	 * Returns the index of the corresponding connection in the underlying
	 * middle tier model object that belongs to the specified block id.
	 * 
	 * @param blockID
	 * @return int
	 */
	public int getConnectionIndex(int blockID) {
		// Returns -1 when no connection leads to the given block; if several do, the lowest index
		// wins.
		int ret = -1;
		/*
		 * we're only concerned about the connections; not the physical objects
		 */
		for(int i=0; i<_connectedBlockIDs.length; i++) {
			if(_connectedBlockIDs[i] == blockID) {
				ret = i;
				break;
			}
		}	
	
		return ret;
	}
	
	/**
	 * The block which this slot represents.
	 * @return The block which this slot represents.
	 */
	public FBBlockModel getBlock() {
		return _block;
	}
	
	/**
	 * The block which this slot represents.
	 * @return The block which this slot represents.
	 */
	@Override
	public IFBBlockModel getBlockModel() {
		return _block;	
	}
	
	/**
	 * Returns the connected block ID. Note that this method may only be called
	 * if the slot is an input slot.
	 * @return The connected block id
	 */
	public int getConnectedBlockID() {
		/*
		 * fire exception (slot type 0 is an input slot)
		 */
		if(getSlotType() != 0) {
			// Only slot type 0 holds a meaningful _connectedBlockID; output slots would always see
			// -1.
			throw new SevereRuntimeException(
					"FBSlot.getConnectedBlockID() may only be called if the" +
					" slot is an input slot");
		}
		return _connectedBlockID;
	}
	
	/**
	 * Returns the block id of the connection with the specified index.
	 */
	public int getConnectedBlockID(int index){
		// The index refers to the model's connection order as read in initConnections(); it is not
		// checked against the array length.
		return _connectedBlockIDs[index]; 
	}

	/**
	 * Method for informing this object when the focus has changed.
	 * @param fcEvent
	 */
	@Override
	protected void notifyFocusChange(FocusChangedEvent fcEvent) {
	    super.notifyFocusChange(fcEvent);
	    
        // Only focus gained by this slot is handled; losing focus only triggers the superclass
        // behaviour.
        if (fcEvent.getFocusGainedComponent() == this) {
        		//show focus BlockModel
        		if(FBBlockUtils.isInputType(getBlock().getType())) { 
        			// Focus is passed on to the graphics of input-type blocks only.
        			getBlock().getGraphics().requestFocus();
        		}
            if (isSelected()){
                PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
            }
            
            repaint();
		}
	    
	}
	
	/**
	 * This method allows to access all keyboard events. The event is consumed
	 * by this component, if it was an relevant key-event. The event may be 
	 * ignored, if it is a key-stroke about which this component does not care. 
	 * @param kEvent Specifies the key-event.
	 */
	@Override
	public void doKeyEvent(KeyEvent kEvent) {
	    
		// The superclass handles the event first; the logic below runs even if the superclass has
		// already consumed it.
		super.doKeyEvent(kEvent);
		
		if (kEvent.getID() == KeyEvent.KEY_PRESSED) {
			boolean shiftPressed = CodeBlockUtils.isShiftModifier(kEvent.getModifiersEx());
			boolean ctrlPressed  = CodeBlockUtils.isCtrlModifier(kEvent.getModifiersEx());
			boolean altPressed   = CodeBlockUtils.isAltModifier(kEvent.getModifiersEx());

			// Only Tab, Enter and F2 move focus into the block's text fields; all other keys are
			// left alone.
			if (kEvent.getKeyCode() == KeyEvent.VK_TAB ||
					kEvent.getKeyCode() == KeyEvent.VK_ENTER ||
					kEvent.getKeyCode() == KeyEvent.VK_F2){
				/*
				 * We have to sort out special cases first.
				 */
				// Avoid editing input field when in online mode.
				if (PilzStateManager.getSoleInstance().getState(
						"ONLINE").getState())
					return;
				
				// When there's no connection attached to this slot, we go out.
				if (_blockConn == null || _blockConn.length <= 0) {
					return;
				}
				// In this case, we should always have only one connection per output slot.
				FBBlockModel block = _blockConn[0].getOutputSlot().getBlock();
				// We should always possess an input block when we come to this place.
				if (!FBBlockUtils.isInputType(block.getType())) {
					// Only input-type blocks have editable text fields to jump into.
					return;
				}
				// When a power-flow is running, no editing of address-fields is allowed.
				if (_componentProvider.getPowerFlowView().isPowerFlowRunning()) {
					return;
				}
				
				/*
				 * Next, we switch over all keys that might be pressed.
				 */
				switch (kEvent.getKeyCode()) {
					case KeyEvent.VK_TAB :
						// For any other case, we just go out.
						if (ctrlPressed || altPressed) {
							return;
						}
						// Now focus the correct textfields.
						if(shiftPressed && block.getBlockAddressModel((byte) 3)!=null) {
							// Shift+Tab goes to text field 3 only if the block has one; otherwise
							// it falls back to field 2.
							block.getGraphics().focusTextField((byte) 3);
						} else {
							block.getGraphics().focusTextField((byte) 2);
						}
						// The event is consumed only once focus has actually moved, so ignored key
						// combinations reach other handlers.
						kEvent.consume();
						return;
					case KeyEvent.VK_ENTER :
						// Now focus the correct textfield.
						block.getGraphics().focusTextField((byte) 2);
						kEvent.consume();
						return;
					case KeyEvent.VK_F2 :
						// For any other case, we just go out.
						if (shiftPressed || ctrlPressed || altPressed) {
							return;
						}
						// Now focus the correct textfield.
						block.getGraphics().focusTextField((byte) 2);
						kEvent.consume();		
						return;
				}
			}
		}
	}
	
	/**
	 * Sets the selected-state of this component and, if requested, updates
	 * the selection of the connections which start at this slot.
	 * @param selected true means selected, false means unselected.
	 * @param directlyFromFrame true if the connections shall be updated, too.
	 */
	public void setSelected(boolean selected, boolean directlyFromFrame){
		// Nothing happens, not even updating connections, if the state is unchanged. This stops
		// repeated selection calls.
		if (selected != isSelected()) {
		    super.setSelected(selected);
			if(FBBlockUtils.isInputType(getBlock().getType())) { 
				getBlock().getGraphics().setSelected(selected);
			}
			if(directlyFromFrame) {
				// Callers that already manage the connections pass false so the selection manager
				// is not changed twice.
				selectConnections();
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		setSelected(selected, true);
	}
	
	/**
	 * Sets the selection on the connections which start at this slot according 
	 * to the value returned from isSelected().
	 */
	public void selectConnections() {
			// Selecting a slot selects all of its connections. Deselecting an output slot keeps a
			// connection selected while its input slot is still selected.
			for (int i = 0; i < _blockConn.length; i++) {
				if(isSelected()) {
					_selMan.addToSelection(_blockConn[i]);
				} else {
					// slot type 1 is an output slot
					if (getSlotType() == 1) {
						// A connection without an input slot is always removed from the
						// selection.
						if(_blockConn[i].getInputSlot() == null
								|| !_blockConn[i].getInputSlot().isSelected()) {
							_selMan.removeFromSelection(_blockConn[i]);
						}
					} else {
						_selMan.removeFromSelection(_blockConn[i]);
					}
				}
			}
		}
	
	
	@Override
	public int getSlotIndex() {
		// Returns -1 when the slot has no block.
		int ret = -1;
		
		if(getBlock() != null) {
			ret = getBlock().getSlotIndex(this); 
		}	
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.codeblock.common.AbstractPGComponent#setParent(com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer)
	 */
	@Override
	public void setParent(IPGContainer parentContainer) {
		// Sets the field directly.
		this.parent=parentContainer;
	}
	
	
}
