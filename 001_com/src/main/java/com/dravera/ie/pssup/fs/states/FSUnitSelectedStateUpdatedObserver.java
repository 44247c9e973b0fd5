package com.dravera.ie.pssup.fs.states;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

/**
 * When the observed state turns true, this sets FSUNITSELECTED to true only if the selected unit's
 * module is not a head-only one.
 */
public class FSUnitSelectedStateUpdatedObserver implements IBooleanObserver 
{
	public void update(IBooleanSubject subject) 
	{	 
		if (subject.getState())
		{
			// If the selected tab is Fail-Safe then depending on the 
			// selected unit set the state of state FSUNITSELECTED
			try
			{
			    TableTreeInfo selectedTreeNode = TableTreeController.getSelectedUnit();
			
			    if (selectedTreeNode != null)
			    {
			    	// At this point we should check whether the selected unit 
			    	// is a single unit module or single unit controller. 
			    	// This is determined by checking the valued returned 
			    	// when getSTOnlyHead() is applied to the unit
			    	
			    	Unit selectedUnit = selectedTreeNode.getUnit();
			    	
			    	if (selectedUnit != null)
			    	{
			    		HeadModule headMod = selectedUnit.getHeadModule();
			    		if (headMod != null)
			    		{
			    			Module mod = headMod.getModule();
			    			// A null module throws here, and the catch below absorbs it, leaving
			    			// FSUNITSELECTED unchanged.
			    			PilzStateManager.getSoleInstance().getState("FSUNITSELECTED").setState(!mod.getSTOnlyHead());
			    		}
			    	}			
			    }
			}
			catch (NullPointerException ne)
			{
				// An exception is thrown if an object has not yet been instantiated.
			}
		}
	}
}
