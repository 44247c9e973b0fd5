/*
 * Entry point that starts rewire mode. Building it creates the rewire dialog on the main frame and
 * keeps that dialog's mediator. It also sets the REWIRE_NOT_RUNNING state to false and locks
 * editing by making the desktop read-only and disabling project actions. Nothing in this class
 * undoes those settings.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.ProjectsActionsManager;

import java.awt.Frame;

class RewireUIComponentFactory implements IRewireUIFacade
{
   private RewireMediator _mediator;

   public RewireUIComponentFactory( Frame mainFrame )
   {
      super();
      _mediator = (new RewireDialog( mainFrame )).getMediator();
      PilzStateManager stateManager = PilzStateManager.getSoleInstance();
      stateManager.getState( "REWIRE_NOT_RUNNING" ).setState( false );

      PGMainFrame pgFrame = (PGMainFrame) PGMainFrame.instance();
      // Während des Rewire-Vorgangs keine Bearbeitung zulassen
      PGMainFrame.getDesktop().setReadOnly( true );
      ProjectsActionsManager.instance().setEnabledOverride( false );
   }

   //Die Factory-Interface Methoden

   public void show()
   {
      _mediator.show();
   }

   public boolean isInRewireMode()
   {
      return _mediator != null && _mediator.isInRewireMode();
   }

   public void showAcceptDialog()
   {
      // The accept dialog becomes the mediator's current dialog, so later show, finish and cancel
      // calls go to it.
      AcceptDialog accept = new AcceptDialog((PGMainFrame) PGMainFrame.instance(), _mediator);
      accept.setCloseSymbolTable( true );
      _mediator.setCurrentDialog( accept );
      _mediator.show();
   }
}
