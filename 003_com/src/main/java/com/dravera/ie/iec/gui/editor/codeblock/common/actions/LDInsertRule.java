package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;

import java.util.Arrays;

/****************************************************************************************
 * Description     : Class representing an Insertion Rule for Ladder Diagram Programs
 * 
 ***************************************************************************************/
class LDInsertRule {
	
	/**
	 * Instance variables
	 */
	private final short[] _mustHaveAll;
	/**
	 * Arrays.binarySearch is used on this and the other selection lists, so each list must be
	 * sorted ascending or lookups can miss present types.
	 */
	private final short[] _mustHaveOne;
	private final short[] _mustHaveNone;
	/**
	 * Checked with modelContains for each entry, so this list need not be sorted.
	 */
	private final short[] _modelHasNone;
	/**
	 * Only whether this is null matters; its contents are never read.
	 */
	private final short[] _selectionBelowHasNone;
	private boolean insertableBesideRightPowerLine = true;
	/**
	 * Set on every call to isPrimitiveValidForInsertion; the rule methods read it, so calling them
	 * before that throws NullPointerException.
	 */
	private CompositeSelectionManager _manager;
	
	/**
	 * Constructor
	 * @param _insertableBesideRightPowerLine Whether the primitive may be inserted
	 * 								 while an element next to the right power line is selected.
	 * @param mustHaveOne          List sorted in ascending order of all primitives 
	 * 					            out of which one atleast is expected on the 
	 * 								current selection for operation to be valid.
	 * @param selectionMustHaveAll List sorted in ascending order of all primitives 
	 * 					            which are all expected to be present on the 
	 * 								current selection for operation to be valid.
	 * @param selectionMustHaveNone  List sorted in Ascending order of all primitives 
	 * 					            such that current selection must contain NONE of 
	 * 								these primitives for operation to be valid.
	 * @param modelMustHaveNone     List sorted in ascending order of all primitives 
	 * 								such that program model must contain NONE of these
	 * 								primitives for operation to be valid.
	 * @param isElementBelowSelection    If not null, there must be no element below
	 * 									 the current selection for operation to be valid.
	 */
	LDInsertRule(boolean _insertableBesideRightPowerLine
						,short[] mustHaveOne
						,short[] selectionMustHaveAll
						,short[] selectionMustHaveNone
						,short[] modelMustHaveNone 
						,short[] isElementBelowSelection) {	
		// Arrays are stored as passed, not copied, so later changes by the caller alter the rule.
		_mustHaveOne = mustHaveOne;
		_mustHaveAll = selectionMustHaveAll;
		_mustHaveNone = selectionMustHaveNone;
		_modelHasNone = modelMustHaveNone;
		_selectionBelowHasNone = isElementBelowSelection;		
		// Defaults to true, but the constructor always overwrites it with the argument.
		insertableBesideRightPowerLine = _insertableBesideRightPowerLine;
	}		
			
	/**
	 * Test to check if the argument primitive(s) can be inserted into the program at the
	 * current insertion point.
	 * 
	 * @param manager selection manager of the program
	 * @return Returns true if the above test condition is Positive otherwise false
	 */
	boolean isPrimitiveValidForInsertion(CompositeSelectionManager manager) {
		
		// Must be stored before any rule method runs, since they all read the manager from this
		// field.
		_manager = manager;
				
		/*** See if the composite selection from the program satisfies the atleast one occurence rule ***/
		boolean return_value = false;
		// Rules run in order and stop at the first failure, so later rules never query the manager
		// once one fails.
		return_value = doesMustHaveOneRulePass();
		
		/*** See if the MustHaveNone rule passes ***/
		if (return_value) {
			return_value = doesMustHaveNoneRulePass();
		}
		
		/*** See if MustHaveAll rule passes ***/
		if (return_value) {
			return_value = doesMustHaveAllRulePass();
		}
		
		/*** See if ModelHasNone rule passes ***/
		if (return_value) {
			return_value = doesModelHaveNoneRulePass();			
		}
		
		/*** See if SelectionBelow rule passes ***/
		if (return_value) {
			return_value = doesSelectionBelowHaveNonePass();
		}
		
		/*** See if the composite Selection passes the positional rules for insertion **/
		if(return_value) {
			return_value = isSelectionValid();
		}

		return return_value;
	}		
	
	/**
	 * Test to see if the program is in this particular state
	 * 
	 * @return It returns true if the program in the above state, false otherwise
	 */
	 boolean doesMustHaveOneRulePass() {
						
		/** If explicitly no atleast once rule is set on the primitive then return true **/
		boolean returnValue = true;
		// Null means no such rule and passes; an empty array fails, because no selected type can
		// be found in it.
		if(_mustHaveOne != null) { 			
			returnValue = false;
			
		 /** Get the selection from the passed in program manager of the program */
			CompositeElement[] selection_info = _manager.getSelectedComponents();
						
		/**
		 * Go through each of the components that make of the composite selection
		 * and see if at least one of the components is present in the atleast once 
		 * rule primitive list set by the primitive for which this rule has been created
		 */
			for(int i = 0; i < selection_info.length; i++) {
				// Once a match is found the remaining elements are skipped, but the loop still
				// runs to the end.
				if(!returnValue) {
					// A non-negative binarySearch result means the type is in the list, e.g. type
					// 4 in {2,4,7} gives index 1.
					if(Arrays.binarySearch(_mustHaveOne,selection_info[i].getIElementLD().getLDType()) >= 0) {
						returnValue = true;
					}
				}
			}
		}						
		// An empty selection returns false here whenever the list is non-null.
		return returnValue;
	 }	
	
	 /**
	  * Test to see if the program is in this particular state
	  * 
	  * @return It returns true if the program in the above state, false otherwise
	  */
	boolean doesMustHaveAllRulePass() {
		
		/** If there is no MustHaveAll rule specified then return true **/
		boolean return_value = true;
		// Every selected element's type must be in the list; an empty selection passes.
		if(_mustHaveAll != null) {				
		 /** Get the selection from the passed in program manager of the program */
			CompositeElement[] selection_info = _manager.getSelectedComponents();
			/**
			 * Go through each of the components that make of the composite selection
			 * and see if every one of the components is present in the must have all
			 * rule primitive list set by the primitive for which this rule has been created
			 */
			for(int i = 0; i < selection_info.length; i++) {
				if(return_value) {
					// A negative result means not found, e.g. type 5 in {2,4,7} gives -3.
					if(Arrays.binarySearch(_mustHaveAll,selection_info[i].getIElementLD().getLDType()) < 0) {
						return_value = false;
					} 
				}
			}
		}
		return return_value;
	}
	
	/**
	 * Test to see if the program is in this particular state
	 * 
	 * @return It returns true if the program in the above state, false otherwise
	 */
	boolean doesMustHaveNoneRulePass() {
		boolean return_value = true;
		// Fails if any selected element's type is in the list; an empty selection passes.
		if(_mustHaveNone != null) {
			CompositeElement[] components = _manager.getSelectedComponents();
			for(int i = 0; i < components.length; i++) {
				if(return_value) {
					if(Arrays.binarySearch(_mustHaveNone, components[i].getIElementLD().getLDType()) >= 0) {
						return_value = false;
					}
				}
			}
		}
		return return_value;
	}
	
	/**
	 * Test to see if the program is in this particular state
	 * 
	 * @return It returns true if the program in the above state, false otherwise
	 */
	boolean doesModelHaveNoneRulePass() {
		boolean return_value = true; 
		// Fails if the model contains any listed type; an empty array passes.
		if(_modelHasNone != null) {
			
			/**
			 *  Go through each primitive and see if it present in the 
			 *  model 
			 */
			for(int i = 0; i < this._modelHasNone.length; i++) {
				if(return_value) {
					if(this._manager.modelContains(this._modelHasNone[i])) {
						return_value = false;
					}	
				}
			}
		}
		return return_value;
	}
	
	/**
	 * Test to see if the program is in this particular state
	 * 
	 * @return It returns true if the program in the above state, false otherwise
	 */
	boolean doesSelectionBelowHaveNonePass() {
		boolean return_value = true;
		if(_selectionBelowHasNone != null) {
			// Any non-null array, even an empty one, turns the check on.
			return_value = !_manager.isElementBelowSelection();
		}
		return return_value;
	}
	
	/**
	 * Test to see if the program is in this particular state
	 * 
	 * @return It returns true if the program in the above state, false otherwise
	 */
	private boolean isSelectionValid() {
		boolean bisPermissible=true;
		if(!insertableBesideRightPowerLine) {
			// Only checked when the rule forbids insertion beside the right power line.
			bisPermissible=!_manager.isElementNextToRightPowerSelected();
		}
		return bisPermissible;
	}
}
