package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorts the priority table rows by their value; it re-sorts when the number column changes.
 */
class IndexSorter extends ViewerSorter
{
   private final String _sortProperty;

   IndexSorter( PriorityTabDataComposite composite, String sortProperty )
   {
      _sortProperty = sortProperty;
   }

   @Override
   public int compare( Viewer viewer, Object e1, Object e2 )
   {
      return ( (APNOZGlobal) e1 ).getValue() - ( (APNOZGlobal) e2 ).getValue();
   }

   @Override
   public boolean isSorterProperty( Object element, String property )
   {
      return _sortProperty.equals( property );
   }
}
