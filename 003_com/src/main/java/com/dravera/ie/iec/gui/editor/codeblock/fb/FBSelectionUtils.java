package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.util.pathfinder.PathFinder;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelection;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelectionList;

import java.util.ArrayList;

/**
 * This class provides support methods to initialize IFBSelectionList-Information
 * 
 * @see com.dravera.ie.iec.gui.middletiermodel.IFBSelection
 * @see com.dravera.ie.iec.gui.middletiermodel.IFBSelectionList
 */
final class FBSelectionUtils {

	/** specifies the debug mode */
	public static boolean DEBUG_MODE = false;

	/**
	 * Add a block to a given IFBSelectionList
	 * @param selList The list to add the block to
	 * @param blockID The ID of the block
	 */
	public static final void addBlockToJNISel(IFBSelectionList selList, int blockID) {

		IFBSelection o = new IFBSelection();
		o.setBlockID(blockID);
		o.setSelType((short) 0);
		selList.addFBSelection(o);

		if (DEBUG_MODE)
			System.out.println("adding block: blockID:" + blockID);
		
	}

	/**
	 * Add a slot to a given IFBSelectionList
	 * @param selList The list to add the slot to
	 * @param blockID The ID of the block containing the slot
	 * @param slotNumb The slotIndex 
	 * @param side the side of the slot (0 gives selection type 3, anything else 4)
	 */
	public static final void addSlotToJNISel(IFBSelectionList selList,int blockID,int slotNumb, int side) {

		// Any side other than 0 counts as the output side, so 1 and 2 both give type 4.
		int selType = 0;
		if (side == 0)
			selType = 3;
		else
			selType = 4;

		IFBSelection o = new IFBSelection();	
		o.setBlockID(blockID);
		o.setSlotNumb(slotNumb);
		o.setSelType((short) selType);
		selList.addFBSelection(o);

		if (DEBUG_MODE)
			System.out.println("adding slot: blockID:" + blockID + " slotNum:" + slotNumb + " slotType:" + selType);
		
	}

	/**
	 * Add a connection to a given IFBSelectionList
	 * @param selList The list to add the slot to
	 * @param blockID The ID of the block containing the slot, the connection of this block to another block is added to the list
	 * @param slotNumb the slot number of the block containing this connection
	 * @param connNumb The connection number of the slot containing this connection
	 * @param isInput true gives selection type 2, false gives selection type 1
	 */
	public static final void addConnToJNISel(IFBSelectionList selList,int blockID,int slotNumb,int connNumb, boolean isInput) {

		// Type 2 for input, 1 otherwise; the caller in the manager passes the inverted flag for
		// output-side connections.
		int connType = 0;
		if (isInput)
			connType = 2;
		else
			connType = 1;

		IFBSelection o = new IFBSelection();	
		o.setBlockID(blockID);
		o.setSlotNumb(slotNumb);
		o.setSelType((short) connType);
		o.setConnNumb(connNumb);
		selList.addFBSelection(o);

		if (DEBUG_MODE)
			System.out.println("adding conn: blockID:" + blockID + " slotNum:" + slotNumb + " connType:" + connType + " connNum:" + connNumb);
		
	}


	/**
	 * Constructs a IFBSelectionList from the specified block ID 
	 * @param blockID The block ID to create the selection list from
	 * @return A selection list containing the single block from the parameter
	 */
	public static final IFBSelectionList getSelListFromBlock(int blockID) {

		// create list and add
		IFBSelectionList selList = new IFBSelectionList();
		addBlockToJNISel(selList, blockID);
		return selList;
	}

	/**
	 * Constructs an IFBSelectionList from a given block ID, slot Number and side.
	 * @param blockID The block ID to create the selection list from
	 * @param slotNumb The slot number to use for a selection list
	 * @param side The side of this slot
	 * @return A selection list containing the single slot from the parameter
	 */
	public static final IFBSelectionList getSelListFromSlot(int blockID, int slotNumb, int side) {

		IFBSelectionList selList = new IFBSelectionList();
		addSlotToJNISel(selList, blockID, slotNumb, side);
		return selList;
	}

	/**
	 * Selects the shortest path to the from component(slot) to the to component(slot).
	 * @param from the component the path starts at
	 * @param to the component the path ends at
	 */
	public static final void selectPath(IPGComponent from, IPGComponent to) {

		FBBlockModel b1 = getNearestBlockModel(from);
		FBBlockModel b2 = getNearestBlockModel(to);
		// The start component is always marked, even when no path can be computed.
		from.setSelected(true);

		// Without a block model at either end no path is searched.
		if (b1 == null || b2 == null) { return; }
		ArrayList list = PathFinder.getShortestPathTo(b1,b2);

		for (int i=0; i<list.size(); i++)
		{
			FBBlockModel model = (FBBlockModel) list.get(i);
			model.getGraphics().setSelected(true);
			// Input blocks on the path also mark their output slot, matching how input blocks show
			// selection elsewhere.
			if (FBBlockUtils.isInputType(model.getType()))
				((FBSlot) model.getSlot((byte) 1, 0)).setSelected(true);
		}
	}

	/**
	 * Returns the block model of the specified components. If the component is already a graphics component<br> 
	 * its model will be returned, if it is a slot, the block of the slot will be<br> 
	 * returned. Otherwise null will be returned.<br>
	 * 
	 * @param comp The component to find a model to get from
	 * @return the Block model of the specified component
	 */
	private static final FBBlockModel getNearestBlockModel(IPGComponent comp) {

		// Any component that is neither a graphics component nor a slot yields null.
		FBBlockModel ret = null;

		if (comp instanceof IFBGraphicsComponent)
			ret = (FBBlockModel) ((IFBGraphicsComponent) comp).getModel();
		else if (comp instanceof FBSlot)
			ret = ((FBSlot)comp).getBlock();
		return ret;
	}
}
