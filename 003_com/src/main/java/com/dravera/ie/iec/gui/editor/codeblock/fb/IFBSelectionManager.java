package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelectionList;

/**
 * Interface for providing information about the current selection of function
 * block elements.
 */
public interface IFBSelectionManager {
    
    /**
     * This method returns the current selection.
     * @return The current selected components.
     */
    public IPGComponent[] getSelection();
	
	/**
	 * Returns the selection built up as IFBSelectionList object.
	 * @return A representation of the current selection as an IFBSelectionList. 
	 */
	public IFBSelectionList getJNISelection();

    
    /** 
     * Indicates whether the selection covers all elements of the current
     * program.
     * @return True if all program elements are selected.
     */
    public boolean isWholeCompositeSelected();
    
    /**
     * Selects all elements.
     */
    public void selectAll();

}
