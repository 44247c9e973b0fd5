package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.editor.codeblock.common.IComponentProvider;
import com.dravera.ie.iec.gui.editor.codeblock.fb.powerflow.FBPowerFlowView;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;

/**
 * Providing access to FB editor components.
 */
public interface IFBComponentProvider extends IComponentProvider {
    
    /**
     * The model component.
     * @return The model component.
     */
    public ICompositeFB getComposite();
    
    /**
     * Provides the power-flow view.
     * @return The power-flow view.
     */
    public FBPowerFlowView getPowerFlowView();
    
    /**
     * Provides the blocks of the editor.
     * @return The blocks.
     */
    public FBBlockModel[] getBlocks();
    

	/**
	 * Provides the block with the given index
	 * @param index The index of the block to get. 
	 * @return The block model object at the given index
	 */
	public FBBlockModel getBlock(int index);    
	
	/**
	 * Provides the slot with the given properties.
	 * @param blockID
	 * @param slotType
	 * @param pos
	 * @return FBSlot
	 */
	public FBSlot getSlot(int blockID, byte slotType, int pos);
	
	/**
	 * Provides the corresponding block connection that belongs
	 * to the connection prefixed with the specified function block
	 * id and slot surrounding.
	 *  
	 * @param blockID
	 * @param slotType
	 * @param index1
	 * @param index2
	 * @return FBBlockConnection
	 */
	public FBBlockConnection getConnection(int blockID, byte slotType, 
			int index1, int index2);
	
	/**
	 * Indicates if the fb model contains a function block instance with
	 * the specified block identifier.
	 * @param blockID block identifier to check
	 * @return true if a block with the specified id exists - false otherwise
	 */
	public boolean doesModelContain(short blockID);
    
}
