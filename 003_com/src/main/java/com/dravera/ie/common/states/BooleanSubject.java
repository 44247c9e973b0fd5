/*
 * Holds one named boolean state and pushes each change to the attached observers: setState stores
 * the value and then calls update(this) on every observer in attach order, so observers read the
 * new value back through getState.
 */
package com.dravera.ie.common.states;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Subject / Observable.
 */
public class BooleanSubject implements IBooleanSubject
{
   /**
    * Constructor
    */
   public BooleanSubject(String pStateType)
   {
      _stateType = pStateType;
   }

   public void attach(IBooleanObserver observer)
   {
      // The Vector allows duplicates, so an observer attached twice is updated twice, and detach
      // removes only its first occurrence.
      _observersVector.addElement(observer);
   }

   public void detach(IBooleanObserver observer)
   {
      _observersVector.removeElement(observer);
   }

   /**
    * Observers are informed on every call, even when the new value equals the old one.
    */
   public void setState(boolean pState)
   {
      _bState = pState;

      // Inform all observers
      inform();
   }

   public boolean getState()
   {
      return _bState;
   }

   public String getStateType()
   {
      return _stateType;
   }

   private void inform()
   {
      // Notify all the observers in the Vector about
      // a change in the state.
      for (Enumeration enum1 = _observersVector.elements();
           enum1.hasMoreElements(); )
      {
         ((IBooleanObserver) enum1.nextElement()).update(this);
      }
   }

   private Vector _observersVector = new Vector();
   private boolean _bState = false;
   private String _stateType;

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#toggleState()
	 */
	public boolean toggleState() {
			// Goes through setState so observers are told of the flip; returns the value after the
			// flip.
			setState(!_bState);
			return getState();
	}

}
