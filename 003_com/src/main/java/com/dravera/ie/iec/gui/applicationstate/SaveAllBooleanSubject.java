package com.dravera.ie.iec.gui.applicationstate;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;

/**
 * <CODE>SaveAllBooleanSubject</CODE> trys to act as a delegate between all the things that might modify
 * a project and inform the ApplicationStateRegister PROJECT_MODIFIED BooleanSubject.
 * 
 * It should be hooked up to the other Subjects that might modify a project to make use of a 
 * state change. The state change should cause the PROJECT_MODIFIED to have its state set to true
 * which in turn informs its observers. 
 */
public class SaveAllBooleanSubject extends BooleanSubject implements IBooleanObserver
{

	/**
	 * Constructor. Assign this state of type saveAll 
	 * @param theStateType type of the instanceOf SaveAllBooleanSubject
	 */
	public SaveAllBooleanSubject(String theStateType)
    {
	    super(theStateType);
    }

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
	 */
	public void update(IBooleanSubject dataSubject)
	{
		// Only true states pass through; a false from an observed subject leaves PROJECT_MODIFIED
		// as it is.
		if(dataSubject.getState())
		{
			//once PROJECT_MODIFIED is set it is never reset here
			setState(true);
		}
	}
}
