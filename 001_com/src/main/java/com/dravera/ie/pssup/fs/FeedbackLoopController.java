/*
 * Tracks feedback-loop inputs and outputs in one shared, lazily created instance. addInput and
 * addOutPut collect candidate names, getInputList and getOutputList sort them, and the allocate
 * and deallocate calls record which names a loop already uses. The two fill methods combine these
 * lists to rebuild a combo: a candidate with no matching allocated entry is listed plainly, and a
 * matched one is listed with a suffix for each match, marking it as allocated or as lacking a
 * terminal. The allocated vectors are created on the first allocate call and are only emptied
 * afterwards, so a deallocation before any allocation finds them null. Two flags record whether OK
 * was pressed in the two loop dialogs.
 */
package com.dravera.ie.pssup.fs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.fs.view.FeedbackLoopComparator;

import java.util.Collections;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;

public class FeedbackLoopController
{
	/**
	 * Single instance handed out by getInstance, so every dialog reads and changes the same lists.
	 */
	private static FeedbackLoopController _controller;	
	private Vector<String> _inputs;
	private Vector<String> _outputs;
	private Vector<String> _allocatedOutputs;
	private Vector<String> _allocatedInputs;
	/**
	 * Set on the first allocate call so that later calls reuse the same vector; the deallocate
	 * methods empty the vector but leave this flag set.
	 */
	private boolean _inputVectorCreated;
	private boolean _outputVectorCreated;
	private boolean _11okPressed;
	private boolean _12okPressed;
	
	public static FeedbackLoopController getInstance()
	{
		if (_controller == null)
		{
			_controller = new FeedbackLoopController();
		}

		return _controller;
	}
    
	public boolean isInputAllocated(String input)
	{
		if (input == null) return false;
		
		if (_allocatedInputs == null) return false;
		
		 // Only entries stored in upper case can match, e.g. "i5" is looked up as "I5".
		 input = input.toUpperCase();

		return _allocatedInputs.contains(input);
	}

	public void fillFeedbackInputsCombo(Combo inputs)
    {
    	// Cleared first, so repeated calls rebuild the list instead of appending to it.
    	inputs.removeAll();
    	Vector<String> inputValues = getInputList();
		boolean noTerminal = false;
    	
    	for (int i = 0; i < inputValues.size(); i++)
    	{	    		
    		if (_allocatedInputs != null)
        	{       			
    			boolean found = false;
        		for (int j = 0; j < _allocatedInputs.size(); j++)
        		{	
        			String allocatedInput = _allocatedInputs.elementAt(j).toString().trim();
        			// Reset for each allocated entry so that one entry's marker does not carry
        			// over to the next.
        			noTerminal = false;
        			
        			if (allocatedInput.indexOf(PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG")) != -1 )
        			{
        				noTerminal = true;
            			// Keeps the text before the first space, so an entry "I3   " followed by
            			// the marker compares as "I3".
            			allocatedInput = allocatedInput.substring(0, allocatedInput.indexOf((char)32));  // remove 'no terminal configured' text
        			}
        			
        			if (inputValues.elementAt(i).toString().equals(allocatedInput))
        			{	
        				String input = null;
        				
        				if (noTerminal) 
        				{
        					input = inputValues.elementAt(i).toString() + "   " + 
        					PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG");        				
        				}
        				else
        				{   
        					input = inputValues.elementAt(i).toString() + "   " + 
        					PilzResourceManager.instance().getResourceString("FEEDBACK_ALLOCATED_CONFIG");
        				}
        				
        				found = true;
            			inputs.add(input);
        			}
        		}
        		
        		if (!found)
        		{
        			inputs.add(inputValues.elementAt(i).toString());                   			
        		}
        	}
    		else
    		{
    			inputs.add(inputValues.elementAt(i).toString());            		 		
    		}	
    	}   	
    }
    	
    public void fillFeedbackOutputsCombo(Combo outputs)
    {
    	// Shared across the outer iterations and reset only after a match is added, so each output
    	// starts unmatched.
    	boolean found = false;
    	outputs.removeAll();
    	Vector<String> outputValues = getOutputList();
    	
    	for (int i = 0; i < outputValues.size(); i++)
    	{	    		
    		if (_allocatedOutputs != null)
        	{   
        		for (int j = 0; j < _allocatedOutputs.size(); j++)
        		{	
        			if (outputValues.elementAt(i).toString().equals(_allocatedOutputs.elementAt(j).toString()))
        			{
        			    found = true;
        			}
        		}
        		
        		if (found)
        		{
        			String output = outputValues.elementAt(i).toString() + "   " + 
        			PilzResourceManager.instance().getResourceString("FEEDBACK_ALLOCATED_CONFIG");
        			 
        			outputs.add(output);  
        			found = false;
        		}
        		else
        		{
        			outputs.add(outputValues.elementAt(i).toString());               			
        		}
        	}
    		else
    		{
    			outputs.add(outputValues.elementAt(i).toString());            		 		
    		}	
    	}    	
    }

    /**
     * Sorts the shared vector in place and returns it, not a copy. This throws if any entry does
     * not fit the comparator's letter-plus-number format.
     */
    public Vector<String> getInputList()
	{
		// Created empty on first use, so the fill methods get an empty list rather than null
		// before any addInput.
		if (_inputs == null)
		{
			_inputs = new Vector<String>();
		}
		Collections.sort(_inputs, new FeedbackLoopComparator());
    	return _inputs;
	}
	
	public void clearOutputList()
	{
		if (_outputs != null)
		{
		   _outputs.clear();
		}
	}
	
	public void clearInputList()
	{
		if (_inputs != null)
		{
		   _inputs.clear();
		}
	}	
		
	public Vector<String> getOutputList()
	{
		if (_outputs == null)
		{
			_outputs = new Vector<String>();
		}
		Collections.sort(_outputs, new FeedbackLoopComparator());
    	return _outputs;
	}
	
	public void addInput(String input)
    {
        if (_inputs == null)
        {
        	_inputs = new Vector<String>();
        }
        
        _inputs.addElement(input);
    }
	
	public void addOutPut(String output)
	{
		if (_outputs == null)
        {
        	_outputs = new Vector<String>();
        }
        
        _outputs.addElement(output);
	}
    
	public void setInputToAllocated(String input)
	{
		// The vector is created only once; a new one on each call would drop the earlier
		// allocations.
		if (!_inputVectorCreated)
        {
        	_allocatedInputs = new Vector<String>();
        }
        
        _allocatedInputs.addElement(input);
        _inputVectorCreated = true;
	}

	public void setOutputToAllocated(String output)
	{
		if (!_outputVectorCreated)
        {
			_allocatedOutputs	 = new Vector<String>();
        }
        
		_allocatedOutputs.addElement(output);
		_outputVectorCreated = true;
	}
	
	public void setInputToDeAllocated(String input)
	{		
		if (_allocatedInputs != null)
		{   		 
		    // removeElement drops only the first equal entry, so a name allocated twice stays
		    // allocated once.
		    _allocatedInputs.removeElement(input);	
		}
	}
	
	public void setOutputToDeAllocated(String output)
	{
		_allocatedOutputs.removeElement(output);
	}
	
	public Vector<String> getAllocatedOutputs()
	{
		return _allocatedOutputs;
	}
	
	public Vector<String> getAllocatedInputs()
	{
		return _allocatedInputs;
	}
	
	public void deallocateAllInputs()
	{
		if (_allocatedInputs != null)
		{  
		    _allocatedInputs.removeAllElements();
		}
	}

	public void deallocateAllOutputs()
	{
		if (_allocatedOutputs != null)
		{  
            _allocatedOutputs.removeAllElements();	
		}
	}
	
	/**
	 * FeedbackLoops11 clears this flag when its pane is built and sets it after adding a row.
	 */
	public void set11OKPressed(boolean okfeedback11)
	{
		_11okPressed = okfeedback11;
	}
	
	public void set12OKPressed(boolean okfeedback12)
	{
		_12okPressed = okfeedback12;
	}
	
	public boolean get11OKPressed()
	{
		return _11okPressed;
	}
	
	public boolean get12OKPressed()
	{
		return _12okPressed;
	}
}
