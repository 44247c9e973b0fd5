package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the priority table the priorities of its list, and updates a row when the list reports a
 * changed priority.
 */
class PriorityTabTableContentProvider implements IDiagnosticTabViewer, IStructuredContentProvider
{
   private final PriorityTabDataComposite _composite;

   PriorityTabTableContentProvider( PriorityTabDataComposite composite )
   {
      _composite = composite;
   }

   @Override
   public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
   {
      if( oldInput instanceof PriorityList )
      {
         ( (PriorityList) oldInput ).removeChangeListener( this );
      }
      if( newInput instanceof PriorityList )
      {
         ( (PriorityList) newInput ).addChangeListener( this );
      }
   }

   @Override
   public void dispose()
   {
      _composite._priorityList.removeChangeListener( this );
   }

   @Override
   public Object[] getElements( Object inputElement )
   {
      return _composite._priorityList.get_priorities();
   }

   @Override
   public void updatePriority( APNOZGlobal currentGlobal )
   {
      _composite._tableViewer.update( currentGlobal, null );
   }

   @Override
   public void updateScope( APNOZGlobal currentGlobal )
   {
      // the priority table shows no scopes
   }

   @Override
   public void updateResponsibilites( APNOZGlobal currentGlobal )
   {
      // the priority table shows no responsibilities
   }
}
