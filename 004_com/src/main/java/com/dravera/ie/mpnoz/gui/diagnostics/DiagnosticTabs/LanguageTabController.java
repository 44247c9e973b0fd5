/*
 * Holds the user and diagnostic language tags for the language tab. It passes a
 * diagnostic-language change to the project's language manager and then tells each registered
 * listener to refresh. Both tags are read from the diagnostics manager once, when the controller
 * is built, and after that change only through the setters. Listeners are kept in registration
 * order.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;

import java.util.ArrayList;
import java.util.List;

public class LanguageTabController
{
   private String _userLanguage=DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
   private String _pilzLanguage=DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
   private List <IDiagnosticConfigChangeListener>_listeners=new ArrayList<IDiagnosticConfigChangeListener>() ;
   
   public String getUserLanguage()
   {
      return _userLanguage;
   }
   public void setUserLanguage(String userLanguage)
   {
      _userLanguage = userLanguage;
   }
   public String getPilzLanguage()
   {
      return _pilzLanguage;
   }
   public void setPilzLanguage(String pilzLanguage)
   {
      _pilzLanguage = pilzLanguage;
   }
   
   public void updatePilzDiagnosticLanguage(String language)
   {
      // The active project language is read at call time, so the new diagnostic language is paired
      // with whatever language is primary at that moment.
      ProjectLanguageManager _languageInterface=IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject().getLanguageInterface();
      _languageInterface.updateProjectAndDiagnosticLanguageSet(_languageInterface.getActiveProjectLanguage(), language);
      // Action code 3 is passed unchanged to every listener's refresh.
      notifyListeners(3);
   }
   /**
    * Register a listener for change in List
    * 
    * @param listener
    */
   public void registerChangeListener( IDiagnosticConfigChangeListener listener )
   {
      _listeners.add( listener );
   }

   /**
    * unregisters listener
    * 
    * @param listener
    */
   public void unRegisterChangeListener( IDiagnosticConfigChangeListener listener )
   {
      _listeners.remove( listener );
   }
   protected void notifyListeners(int actionPerformed)
   {
      // The list allows duplicates, so a listener registered twice is refreshed twice. Because
      // remove drops only the first copy, it then needs two unregisters.
      for( IDiagnosticConfigChangeListener listener : _listeners )
      {
         listener.refresh(actionPerformed);
      }
   }
}
