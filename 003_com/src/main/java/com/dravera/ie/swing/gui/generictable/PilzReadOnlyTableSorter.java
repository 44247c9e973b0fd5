package com.dravera.ie.swing.gui.generictable;

/**
 * <p>Title: PilzReadOnlyTableSorter</p>
 * <p>Description:this can be used to wrap in an implementation of
 * IPilzReadOnlyTableModel in order to allow the data to be sorted</p>
 *
 */
public class PilzReadOnlyTableSorter extends PilzGenericTableSorter implements IPilzReadOnlyTableSorter
{ 
 /**
  * Constructor for the PilzReadOnlyTableSorter which creates the sorter with the given model
  * @param model the model to be wrapped
  */
	public PilzReadOnlyTableSorter(IPilzReadOnlyTableModel model)
	{     
		// The cast means the model passed in must also implement IPilzTableModel, or construction
		// fails with a ClassCastException.
		super((IPilzTableModel)model);       		
	}  
	
}
