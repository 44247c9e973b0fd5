/*
 * Sends the primary-language combo's current text to the language tab as the new diagnostic
 * language on both normal and default selection. The tab then applies it through its controller
 * and refreshes its listeners.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SystemLanguageChangedListener implements SelectionListener
{
   private final CCombo combo;
   final LanguageTabDataComposite tabComposite;

   public SystemLanguageChangedListener( LanguageTabDataComposite component, CCombo languageCombo )
   {
      tabComposite=component;
      combo=languageCombo;
   }

   public void widgetDefaultSelected( SelectionEvent event )
   {
      tabComposite.systemLanguageChanged(combo.getText());
   }

   public void widgetSelected( SelectionEvent event )
   {
      tabComposite.systemLanguageChanged(combo.getText());
   }
}
