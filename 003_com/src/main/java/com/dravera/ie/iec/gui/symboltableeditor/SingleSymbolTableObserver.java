package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

/**
 * This class gets notified by the change of state of Intelsingle allocation
 * table flag and responses by updating the SymbolTableManager
 */
public class SingleSymbolTableObserver implements IBooleanObserver
{
   /**
    * Basic constructor
    */
   public SingleSymbolTableObserver()
   {
      //Attach this observer to state manager to be notified by symbol table flag state.
      PilzStateManager.getSoleInstance().getState("INTELSINGLE_ALLOCATION_TABLE").attach(this);
   }

   /**
    * Ignores any subject other than INTELSINGLE_ALLOCATION_TABLE.
    */
   public void update(IBooleanSubject subject)
   {
      if (subject.getStateType().equals("INTELSINGLE_ALLOCATION_TABLE"))
      {
         // Note that the tree needs to be visually updated before calls to the windows.
         PGMainFrame.getBrowserWin().setSingleSymTable(subject.getState());
         // Order matters: the browser tree first, then the project flag, then the reload, so the
         // reload sees the new setting.
         Application.instance().getProject().SetSingleAllocationTable(subject.getState());
         Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();
      }
   }
}
