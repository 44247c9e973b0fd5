/*
 * Marks the owning dialog's diagnostic settings as changed when a non-primary language combo fires
 * either a normal or a default selection, so the dialog knows there is unsaved work.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ChangeListener implements SelectionListener
{
   final LanguageTabDataComposite tabComposite;

   ChangeListener(LanguageTabDataComposite tabComponent)
   {
      tabComposite=tabComponent;
   }

   public void widgetSelected( SelectionEvent event )
   {
      tabComposite._dialog.setDiagnosticChanged(true);
   }

   public void widgetDefaultSelected( SelectionEvent event )
   {
      tabComposite._dialog.setDiagnosticChanged(true);
   }
}
