/*
 * Loads the priority globals from the diagnostic interface and keeps them as an array. It tracks
 * whether any priority was edited since the last save and tells registered tab viewers about each
 * edited priority. The cell modifier reports edits through priorityChanged, and saveData writes
 * the whole array back and clears the dirty state.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class encapsulate the List of Priorities and notifies its listeners
 * when a priority changes.
 * 
 * 
 */
class PriorityList extends DiagnosticsListModel
{
   private APNOZGlobal[] _priorities;
   /**
    * A HashSet gives no defined notification order, and a viewer added twice is stored and
    * notified once.
    */
   private final Set _changeListeners = new HashSet();
   private boolean _dirtyFlag;
   /**
    * Constructor
    */
   
   public PriorityList ()
   {
      initData();
   }
   
  
   private void initData()
   {
      PvisGlobalsManager pvisGlobalsManager = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
      IPVISFactory priofactory = PrioFactory.instance();
      // The factory's original global size is set before the display priorities are fetched.
      priofactory.setOriginalGlobalSize();
      _priorities = pvisGlobalsManager.getPriorityGlobalsForDisplay();
   }

   public APNOZGlobal[] get_priorities()
   {
      return _priorities;
   }

   public void priorityChanged(APNOZGlobal priority)
   {
      // The flag stays set until saveData, no matter how many edits follow.
      if(!_dirtyFlag)
      {
         _dirtyFlag=true;
      }
      for (Iterator iterator = _changeListeners.iterator(); iterator.hasNext();)
      {
         IDiagnosticTabViewer viewer = (IDiagnosticTabViewer) iterator.next();
         viewer.updatePriority(priority);
      }
   }

   public void addChangeListener(IDiagnosticTabViewer viewer)
   {
      _changeListeners.add(viewer);
   }

   public void removeChangeListener(IDiagnosticTabViewer viewer)
   {
      _changeListeners.remove(viewer);
   }

   public void saveData()
   {
      // The same array instance that viewers edited is written back; after that the list counts as
      // unchanged.
      MiddlewareHolder.getMiddleware().getDiagnosticInterface().setPriorityGlobals(_priorities);
      _dirtyFlag=false;
   }
   
   public void updateData()
   {
      // Refreshes through the inherited listener mechanism with action 0, not through the viewers
      // in _changeListeners.
      notifyListeners(0);
   }
   
   /**
    * Method Name: isListChanged
    * 
    * Description: method to check for the dirty flag for the current tabwise instance of the priority values
    * 
    * Returns: 
    *    boolean value
    */
   @Override
   public  boolean isListChanged()
   {
      return _dirtyFlag;
   }

}
