package com.dravera.ie.iec.gui.editor.codeblock.fb;

/**
 * Interface for assigning some structural operations available for the fb 
 * editor.
 */
public interface IFBOperationActionHandler {
    
    /** 
     * Executes the passed operation. Note that this method changes the
     * selection.
     * @param operation The operation to execute.
     * @param insertAtID The block-ID of the block the new block is inserted before.
     * @param insertFlag Via this, the position into that the new output is inserted
     * may be specified.
     * @return The result of the operation.
     */
    public boolean executeOperation(short operation, short insertAtID, short insertFlag);
    
    /**
     * Deletes selection. Note that this method changes the selection.
     * @return true if evaluation was successful.
     */
    public boolean deleteSelection();
   
    /**
     * Negates passed slot.
     * @param slot This is the index of the slot to negate.  
     * @return Value indicating the success of the negation. 
     */
    public boolean negate(int slot);
}
