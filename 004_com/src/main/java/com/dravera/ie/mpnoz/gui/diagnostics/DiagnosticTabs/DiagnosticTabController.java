package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * Checks a name edited in the priority, scope or responsibility table before the cell modifier
 * stores it.
 */
class DiagnosticTabController
{
   private final IDiagnosticsManager _diagMgr = DiagnosticsManager.getInstance();

   /**
    * True, after telling the user, when another entry of the same kind already has the new name.
    */
   boolean errorCheck( APNOZGlobal global, Object value )
   {
      String newName = value == null ? "" : value.toString().trim();
      if( newName.equals( "" ) || newName.equals( global.getText( _diagMgr.getActiveProjectLanguageTag() ) ) )
      {
         return false;
      }
      for( String usedName : getDisplayNames( global.getType() ) )
      {
         if( newName.equals( usedName ) )
         {
            showError( "DIAGNOSTIC_GLOBAL_NAME_IN_USE", newName );
            return true;
         }
      }
      return false;
   }

   /**
    * Called when the name of an entry that diagnostic types use is emptied: the name stays, and
    * the user is told why.
    */
   boolean deleteCheck( byte type, String name )
   {
      showError( "DIAGNOSTIC_GLOBAL_STILL_ASSIGNED", name );
      return true;
   }

   private String[] getDisplayNames( byte type )
   {
      switch( type )
      {
         case APNOZGlobal.SCOPE :
            return _diagMgr.getDisplayScopes();
         case APNOZGlobal.RESP :
            return _diagMgr.getDisplayResponsibilties();
         default :
            return _diagMgr.getDisplayPriorities();
      }
   }

   private void showError( String resourceKey, String name )
   {
      AppController.getInstance().openErrorDialog( new MessageFormat( MPNOZResourceManager.instance()
               .getResourceString( resourceKey ) ).format( new Object[] { name } ) );
   }
}
