package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.common.printing.PGGenericTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * PGTableFrame is extended to create
 * the frame in which generic table is placed
 * 
 */
public abstract class PGTableFrame extends PGFrame  {
	
	private boolean _isModified;
    /*title of the frame*/
    String _tableName;
    /* Generic Table */
    PilzGenericTable _table;
    
    /**
     * The focus listener marks this frame as the focused window whenever it gains focus.
     */
    public PGTableFrame(String tableName)
    {
    	super(tableName,true,true,true,true);
    	_tableName = tableName;
    	this.addFocusListener(new TableFrameFocusAdapter());
    }
    
    /***
     * Any frame that overrides highlight should take a parameter of IHighlightParam
     * @see com.dravera.ie.iec.gui.editor.PGFrame#highlight(com.dravera.ie.iec.gui.editor.IHighlightParam)
     */
    @Override
    public void highlight(IHighlightParam p) {}

    /**
     * Returns the Blockid for compatability with IBlock.
     * @see com.dravera.ie.iec.gui.editor.PGFrame#getBlockID()
     */
    public short getBlockID() {
        // Table frames are not tied to a block and always report ID 0.
        return 0;
    }

    /**
     * Abstract methods. Ensures that corresponding methods are implemented in subclasses.
     * @throws ExceptionFrameOpen 
     * @see com.dravera.ie.iec.gui.editor.PGFrame#createEditorPane()
     */
    public abstract JComponent createEditorPane() throws ExceptionFrameOpen;

    public abstract boolean isModified();

     /**
     * Returns a reference to the named state in PilzStateManager.
     *
     * @param stateName Name of the Boolean Subject to get.
     * @return Reference to the named IBooleanSubject
     */
    public IBooleanSubject getState(String stateName) {
        return PilzStateManager.getSoleInstance().getState(stateName);
    }
    /**
     * @see com.dravera.ie.iec.gui.editor.PGFrame#print()
     */
    public void print() {
    	// A frame without a table prints nothing.
    	if(getTable() == null)
    		return;    
        // Any cell still being edited is committed first so the printout shows the edited value.
        this.getTable().editingStopped(null);
        Vector printAdapters = this.getPrintAdapters();
        PGPrintManager pm = (PGPrintManager) PGPrintManager.getInstance();
        pm.printBigObjects(printAdapters, this.title);
    }

    /**
     * @see com.dravera.ie.iec.gui.editor.PGFrame#printPreview()
     */
    public void printPreview() {
    	if(getTable() == null)
    		return;
    	this.getTable().editingStopped(null);
        Vector printAdapters = this.getPrintAdapters();
        PGPrintManager pm = (PGPrintManager) PGPrintManager.getInstance();
        pm.previewBigObjects(printAdapters, this.title);
    }

    /**
     * Returns the frame being printed as a list of PageAdapter objects.
     * @return A Vector of PageAdapter objects to be printed.
     */
    public Vector getPrintAdapters() {
        Vector vector = new Vector();

        // The table name set here is what the print adapter and page carry.
        this.getTable().setName(_tableName);
		PGGenericTableAdapter pa = new PGGenericTableAdapter(getTable(),
				PGPrintManager.getInstance());
		pa.setPageName(_tableName);
        vector.add(pa);

        return vector;
    }

	/* Abstract method. Ensures that corresponding methods are
	 *  implemented in subclasses. 
	 */
	public abstract PilzGenericTable getTable();
	
	/**
	 * Get property change listener to listen to the "Save needed"-state.
	 * 
	 * @return the property change listener which updates the save status
	 */
	protected PropertyChangeListener getSaveChangeListener() {
        return new SavePropertyChangeListener();
    }
	
	/**
	 * Property change listener to listen to the "Save needed"-state.
	 * 
	 */
	protected class SavePropertyChangeListener implements PropertyChangeListener {
		/**
		 * The state reference is fetched once when the listener is created.
		 */
		IBooleanSubject blockSaveNeeded = PGTableFrame.this
	.getState("BLOCK_SAVE_NEEDED");

		public void propertyChange(PropertyChangeEvent e) {
			// The save-needed state is only ever set to true here; clearing it happens elsewhere.
			if (PGTableFrame.this.isModified()) {
				blockSaveNeeded.setState(true);
			}
		}
	}
	
	private class TableFrameFocusAdapter extends FocusAdapter
	{
		/* (non-Javadoc)
		 * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
		 */
		public void focusGained(FocusEvent e)
		{
			// Save the state to focus to this frame.
			WindowFocusManager.get().setFocusedWindow(1);
		}
	}
}
