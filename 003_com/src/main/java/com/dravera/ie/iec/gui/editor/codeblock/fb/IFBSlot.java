package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel;

/**
 * Definition of the public API of a slot in a fb program.
 */
public interface IFBSlot extends ISlot {
	/**
	 * Returns the connection with the specified index.
	 * @param index Specifies the index of the connection to get.
	 * @return The connection with the specified index.
	 */
	public FBBlockConnection getConnection(int index);
	
	/**
	 * The block that contains the slot.
	 * @return The block that contains the slot.
	 */
	public IFBBlockModel getBlockModel();
	
	/**
	 * Returns the index of this slot within the block that contains it.
	 * @return The index of this slot.
	 */
	public int getSlotIndex();
	
	/**
	 * Returns the number of connections attached to this slot.
	 * @return The number of connections.
	 */
	public int getNumConnections();

}
