package com.dravera.ie.swing.gui.framework.standard;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.DefaultButtonModel;

/**
 * This class is a class which specifies the traversal order of focus events for a component and it's radio buttons.
 */
public class RadioButtonFocusTraversalPolicy extends FocusTraversalPolicy
{
	
	/**
	 * Holds the caller's array as is, in traversal order. It must not be empty, because element 0
	 * is read directly.
	 */
	private Component[] _comp;
	
	/**
	 * Number of disabled components skipped so far in the current search.
	 */
	private int _skipDepth;
	
	public RadioButtonFocusTraversalPolicy(Component[] c)
	{
		_comp = c;
	}
	
	public Component getFirstComponent(Container focusCycleRoot)
	{
		// The first and default components are both element 0.
		return _comp[0];
	}

	public Component getDefaultComponent(Container focusCycleRoot)
	{
		return _comp[0];
	}

	public Component getLastComponent(Container focusCycleRoot)
	{
		return _comp[_comp.length - 1];
	}

	/**
	 * If the component before is a radio button, the selected
	 * button of its group gets the focus.
	 * From a radio button the focus moves to the previous
	 * component outside its group.
	 */
	public Component getComponentBefore(Container c, Component aComponent)
	{
		// A component that is not in the array is treated as index 0.
		int index = findComponentIndex(aComponent);		// Component before radio button
		Component returnComp;							// Component after before...
		int newIndex;									// Index of returnCoMP
				
		if(aComponent instanceof Pilz_JRadioButton)
		{
			// Leaving a radio button skips the rest of its own group.
			newIndex = findPreviousNonRadioButtonComponent(index);
			returnComp = _comp[newIndex];
		}
		else if(index > 0)
		{
			returnComp = _comp[--index];
		}
		else
		{
			// Wraps from the first component to the last.
			returnComp = _comp[_comp.length - 1];
		}
		
		// If returnComp is a radiobutton, check if 
		// a button of the group is selected.
		if(returnComp instanceof Pilz_JRadioButton)
		{
			// Requires a DefaultButtonModel whose group is a Pilz_ButtonGroup. Entering a group
			// focuses that group's selected button, not the neighbouring one.
			DefaultButtonModel mod = (DefaultButtonModel)
								((Pilz_JRadioButton)returnComp).getModel();
			Pilz_ButtonGroup group = (Pilz_ButtonGroup) mod.getGroup();
			returnComp = group.getSelectedButton();
		}
		
		// Important to check if the returnComp is 
		// enabled or not.
		if(!returnComp.isEnabled())
		{
			// For a disabled target, the search continues backwards from that target.
			// Nothing is found if every component is disabled.
			if(_skipDepth >= _comp.length)
			{
				return null;
			}
			_skipDepth++;
			try
			{
				returnComp = getComponentBefore(c,returnComp);
			}
			finally
			{
				_skipDepth--;
			}
		}
		
		return returnComp;
	}

	/**
	 * If one of the radiobuttons is pressed and afterwards
	 * another component is choosen, the focuspolicy has to 
	 * check if the returnComponent is a Radiobutton.
	 * If yes, the selected button of its group is returned,
	 * which then gets the focus.
	 */	
	public Component getComponentAfter(Container focusCycleRoot, 
		Component aComponent)
	{
		int index = findComponentIndex(aComponent);
		Component returnComp;
		int newIndex;
		
		if(aComponent instanceof Pilz_JRadioButton)
		{			
			// Leaving a radio button skips the rest of its own group.
			newIndex = findNextNonRadioButtonComponent(index);
			returnComp = _comp[newIndex];
		}
		else if(index < _comp.length - 1)
		{
			returnComp = _comp[++index];
		}
		else
		{
			// Wraps from the last component to the first.
			returnComp = _comp[0];
		}
		
		// If returnComp is a radiobutton, check if 
		// a button of the group is selected.
		if(returnComp instanceof Pilz_JRadioButton)
		{
			// Entering a group focuses that group's selected button.
			DefaultButtonModel mod = (DefaultButtonModel)
						((Pilz_JRadioButton)returnComp).getModel();
			Pilz_ButtonGroup group = (Pilz_ButtonGroup) mod.getGroup();
			returnComp = group.getSelectedButton();
		}
		
		// Important to check if the returnComp is
		// enabled or not.
		if(!returnComp.isEnabled())
		{
			// For a disabled target, the search continues forwards from that target.
			// Nothing is found if every component is disabled.
			if(_skipDepth >= _comp.length)
			{
				return null;
			}
			_skipDepth++;
			try
			{
				returnComp = getComponentAfter(focusCycleRoot, returnComp);
			}
			finally
			{
				_skipDepth--;
			}
			
		}
		
		return returnComp; 
	}
	
	/**
	 * Returns the index of the given component in the _comp array
	 * @param comp the component
	 * @return the index, if there isn't the component in the array
	 * the methode will return 0
	 */
	private int findComponentIndex(Component comp)
	{
			for (int i=0; i < _comp.length; i++)
			{
				 // Compares identity, not equals.
				 if (comp == _comp[i]) return i ;
			 }
			// Not found returns 0, the same as the first component.
			return 0;
	}
	
	/**
	 * Returns a non radio button field of the component array
	 * before the given index.
	 * @param index the index of the radio button where the method 
	 * search has to be started.
	 */
	private int findPreviousNonRadioButtonComponent(int index)
	{
 	// get radiobutton Group of component
 	Pilz_ButtonGroup group;
 	// _comp[index] must be a Pilz_JRadioButton in a Pilz_ButtonGroup.
 	DefaultButtonModel mod = (DefaultButtonModel) 
 							((Pilz_JRadioButton)_comp[index]).getModel();
 	group = (Pilz_ButtonGroup) mod.getGroup();
 	
 	int newIndex;
 				
 	if(index != 0)
 	{
 		newIndex = index - 1; 
 	}
 	else // index = 0
 	{
 		newIndex = _comp.length - 1;
 	}
 					
 	// Walks backwards with wraparound past buttons of the same group. It stops at the first
 	// non-radio component, at another group, or back at index. For example, with [text, a1, a2,
 	// text2] and a1, a2 in one group, starting at 2 gives 1, then 0 (text).
 	while (		(_comp[newIndex] instanceof Pilz_JRadioButton)
 			&&	(newIndex != index) )
 	{
 		DefaultButtonModel newModel = (DefaultButtonModel) 
 					((Pilz_JRadioButton)_comp[newIndex]).getModel();
 						
 		if (group != ((Pilz_ButtonGroup) newModel.getGroup()))
 		{
 			Pilz_ButtonGroup newGroup;
 			newGroup = ((Pilz_ButtonGroup) newModel.getGroup());
 						 				
 			// get selected button
 			Component returnComp = newGroup.getSelectedButton();
 					
 			// now search for index of this 
 			newIndex = findComponentIndex(returnComp);
 			break;
 		}
 		else // both group are the same. 
 		{
 			if(newIndex != 0)
 			{
 				newIndex--;
 			}
 			else
 			{
 				newIndex = _comp.length - 1;
 			}
 		}
 	}
 	
 	return newIndex;
	}
	
	
	/**
	 * Returns a non radio button field of the component array
	 * after the given index.
	 * @param index the index of the radio button where the method 
	 * search has to be started.
	 */
	private int findNextNonRadioButtonComponent(int index)
	{
		// get radiobutton Group of component
		Pilz_ButtonGroup group;
		DefaultButtonModel mod = (DefaultButtonModel) 
								((Pilz_JRadioButton)_comp[index]).getModel();
		group = (Pilz_ButtonGroup) mod.getGroup();
		
		int newIndex;
					
		// look after all radio button components
		if(index == _comp.length - 1)
		{
			newIndex = 0; // wrap around to the first component
		}
		else
		{
			newIndex = index + 1;
		}
		
		// Mirrors the backward search, moving forwards with wraparound from the last index to 0.
		while (		(_comp[newIndex] instanceof Pilz_JRadioButton)
				&&	(newIndex != index) )
		{
			DefaultButtonModel newModel = (DefaultButtonModel) 
						((Pilz_JRadioButton)_comp[newIndex]).getModel();
			
			if (group != ((Pilz_ButtonGroup) newModel.getGroup()))
			{
				Pilz_ButtonGroup newGroup;
				newGroup = ((Pilz_ButtonGroup) newModel.getGroup());
							 				
				// get selected button
				Component returnComp = newGroup.getSelectedButton();
						
				// now search for index of this comp
				newIndex = findComponentIndex(returnComp);
				break;
			}
			else // both group are the same. 
			{
				if(newIndex == _comp.length - 1)
				{
					newIndex = 0;
				}
				else
				{
					newIndex++;
				}
			}
		}
		
		return newIndex;
	}
	
}
