/*
 * Lets cells of the priority table be edited, where each row holds an APNOZGlobal. getValue and
 * modify map a column name to an index through the owning composite's column names. getValue
 * returns the text to edit for that column. modify checks the new value and returns early if it
 * fails the checks, is unchanged, or may not be cleared. It then updates or releases the
 * translation key, handles the column-specific change and notifies the PriorityList. All text
 * lookups use the active project language tag captured in the constructor.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticTypeModelManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

class PriorityTabCellModifier implements ICellModifier
{
   private final PriorityTabDataComposite _priorityTabDataComp;
   private final DiagnosticTabController _controller;
   private final PriorityList _priorityList;
   private DiagnosticTypeModelManager _modelMgr;
   IDiagnosticsManager _diagMgr ;
   private final ProjectLanguageManager _languageInterface;
   private final String _activeProjectLanguageTag;

   public PriorityTabCellModifier( PriorityTabDataComposite priorityTabDataComp,
            PriorityList priorityList)
   {
      _priorityList = priorityList;
      _priorityTabDataComp = priorityTabDataComp;
      _controller = new DiagnosticTabController();
      _diagMgr = DiagnosticsManager.getInstance();
      _languageInterface=MiddlewareHolder.getMiddleware().getProject().getLanguageInterface();
      // Captured once, so this instance keeps using the tag that was active when it was created.
      _activeProjectLanguageTag=_languageInterface.getActiveProjectLanguageTag();
      
   }
   /*
    * (non-Javadoc)
    * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object,
    * java.lang.String)
    */
   @Override
   public boolean canModify( Object element, String property )
   {
      // Every cell is reported as editable; all checks happen in modify.
      return true;
   }
   /*
    * (non-Javadoc)
    * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object,
    * java.lang.String)
    */
   @Override
   public Object getValue( Object element, String property )
   {
      // The index is the position of property among the column names. A name that is not found
      // gives -1 and falls to the default branch.
      int index = _priorityTabDataComp.getColumnNames().indexOf( property );
      String displayText = null;
      APNOZGlobal _element = (APNOZGlobal) element;
      switch( index )
      {
         // Column 0 gives "" and column 1 gives null. Column 2 gives the byte value in decimal,
         // for example 5 becomes "5". Column 3 gives the active-language text, or "" when there is
         // none.
         case 0:
         {
            displayText = "";
            break;
         }
         case 1:
         {
            break;
         }
         case 2:
         {
            displayText = Byte.toString( _element.getValue() ); 
            break;
         }
         case 3:
         {
            displayText = _element.getText(_activeProjectLanguageTag);
            if( displayText == null )
            {
               displayText = ""; //$NON-NLS-1$
            }
            break;
         }
         default:
         {
            displayText= ""; //$NON-NLS-1$
         }
             
         
      }
      return displayText;
   }
   /*
    * (non-Javadoc)
    * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
    * java.lang.String, java.lang.Object)
    */
   @Override
   public void modify( Object element, String property, Object value )
   {
      int index = _priorityTabDataComp.getColumnNames().indexOf( property );
      TableItem item = (TableItem)element;
      APNOZGlobal game_element = (APNOZGlobal) ( item ).getData();
      // If errorCheck rejects the value, the method returns before anything changes.
      if(_controller.errorCheck(game_element,value))
      {
         return;
      }
      
      // Returns without changes when the value equals the stored active-language text, or when no
      // text is stored and the value is empty.
      if(((game_element.getMap().get(_activeProjectLanguageTag) != null) && game_element.getMap().get(_activeProjectLanguageTag).equals(value)) || ((game_element.getMap().get(_activeProjectLanguageTag) == null) && (value.equals(""))))
      {
         System.out.println("returning from modify method");//$NON-NLS-1$
         return;
      }
      
      _modelMgr= DiagnosticTypeModelManager.getInstance();
      // Clearing the text of a global that has associated types is passed to deleteCheck first,
      // with its type and current text, and returns when that check says so.
      if(_modelMgr.typesAssociated(game_element))
      {
         if (value == null || "".equals(((String)value).trim()))
         {
            String langTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
            if (_controller.deleteCheck(game_element.getType(), game_element.getMap().get(langTag)))
            {
               return;
            }
         }
      }
      // A non-empty value changes the translation text with scope "E". An empty or null value
      // lowers the usage count of the old key and sets the key to "-1".
      if (value != null && !"".equals(value))
      {
         TranslationKeyUpdater.changeTranslationText(((TableItem) element).getData(), value.toString(), "E");
      }
      else
      {
         String oldKey = game_element.getGlobalNameTranslationKey();
         LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(oldKey);
         game_element.setGlobalNameTranslationKey("-1");
      }
     
      String s = null;
      switch(index)
         {
          case 0:
          {  
             s = ""; //$NON-NLS-1$    
             break;
          }
          
          case 2:
          { 
             game_element.setValue(game_element.getValue());
             break; 
          }
          case 3:
          {
            // Here value is treated as a String and trimmed before it is compared.
            s = ((String) value).trim();
            // Compares against the text of the first global in the priority list that has the same
            // byte value. A new key is stored only when the trimmed text differs.
            String s2 = getCurrentValue( game_element );
            if( s2 == null )
            {
               s2 = ""; //$NON-NLS-1$
            }
            if(!s2.equals(s))
            {
               String nameTransKey=LanguageDataManager.getInstance().updateTranslationTable(_activeProjectLanguageTag, s, game_element.getGlobalNameTranslationKey(),"E");
               game_element.setGlobalNameTranslationKey(nameTransKey);
            }
            break;  
         }
      }
      // Reached by every edit that passes the early returns, whatever the column.
      _priorityList.priorityChanged(game_element);
   }
   
   /**
    * Scans the priority list in order and returns the active-language text of the first global
    * whose byte value equals the given global's value.
    */
   private String getCurrentValue(APNOZGlobal globalInstance)
   {
      String result = ""; //$NON-NLS-1$
      APNOZGlobal matchingGlobal= null;
      byte propertyValue = globalInstance.getValue();
      APNOZGlobal[] globals = _priorityList.get_priorities();
      for( int i=0; i<globals.length; i++ )
      {
         if( globals[i].getValue()== propertyValue )
         {
            matchingGlobal = globals[i];
            break;
         }
      }
      result = matchingGlobal.getText(_activeProjectLanguageTag);
      return result;
   }
}
