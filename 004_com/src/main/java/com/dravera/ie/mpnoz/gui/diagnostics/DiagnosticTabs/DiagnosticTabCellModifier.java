package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticTypeModelManager;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell modifier of the scope (type 0) and responsibility (type 1) tables: only the name column
 * (2) is edited, with the same checks as the priority table.
 */
class DiagnosticTabCellModifier implements ICellModifier
{
   private final DiagnosticTabDataComposite _composite;
   private final DiagnosticsListModel _list;
   private final int _type;
   private final DiagnosticTabController _controller = new DiagnosticTabController();

   DiagnosticTabCellModifier( DiagnosticTabDataComposite composite, DiagnosticsListModel list, int type )
   {
      _composite = composite;
      _list = list;
      _type = type;
   }

   @Override
   public boolean canModify( Object element, String property )
   {
      return _composite.getColumnNames().indexOf( property ) == 2;
   }

   @Override
   public Object getValue( Object element, String property )
   {
      String text = ( (APNOZGlobal) element ).getText( DiagnosticsManager.getInstance().getActiveProjectLanguageTag() );
      return text == null ? "" : text; //$NON-NLS-1$
   }

   @Override
   public void modify( Object element, String property, Object value )
   {
      APNOZGlobal global = (APNOZGlobal) ( (TableItem) element ).getData();
      String langTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      String newName = value == null ? "" : ( (String) value ).trim(); //$NON-NLS-1$
      String oldName = global.getMap().get( langTag );
      if( _controller.errorCheck( global, newName ) || newName.equals( oldName == null ? "" : oldName ) ) //$NON-NLS-1$
      {
         return;
      }
      if( newName.equals( "" ) && DiagnosticTypeModelManager.getInstance().typesAssociated( global ) //$NON-NLS-1$
               && _controller.deleteCheck( global.getType(), oldName ) )
      {
         return;
      }
      if( newName.equals( "" ) ) //$NON-NLS-1$
      {
         LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed( global.getGlobalNameTranslationKey() );
         global.setGlobalNameTranslationKey( "-1" ); //$NON-NLS-1$
      }
      else
      {
         global.setGlobalNameTranslationKey( LanguageDataManager.getInstance().updateTranslationTable( langTag, newName,
                  global.getGlobalNameTranslationKey(), "E" ) ); //$NON-NLS-1$
      }
      if( _type == 0 )
      {
         ( (ScopeList) _list ).scopeChanged( global );
      }
      else
      {
         ( (ResponsibilitiesList) _list ).responsibilityChanged( global );
      }
   }
}
