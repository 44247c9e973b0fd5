package com.dravera.ie.iec.gui.applicationmodel;

import java.util.Observable;

/**
 * Observer - Model - Overloading
 */
public class BoolObservable extends Observable
{
   private boolean _state;
   private Integer _id;

   /**
    * Constructor
    */
   public BoolObservable(boolean aState, Integer aId)
   {
      _state = aState;
      _id = aId;
   }


   /**
    * Change the actual boolean boundary condition e.g. FB/LD
    */
   public void changeState()
   {
      setState(!_state);
   }

   /**
    * Switch to Fail Safe or Standard Mode
    */
   public void forceStState(){}

   /**
    * Get the actual boolean boundary condition e.g. FB/LD
    */
   public boolean getState()
   {
      return _state;
   }

   /**
    * Set the actual boolean boundary condition e.g. FB/LD
    */
   public void setState(boolean aState)
   {
      // Setting the same value does not notify; only a real change fires.
      if (!(_state == aState))
      {
         _state = aState;

         setChanged();
         // The ID is passed as the notification argument so observers can tell the source.
         notifyObservers (_id);
      }
   }
}
