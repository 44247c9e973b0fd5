package com.dravera.ie.iec.gui.editor.codeblock.paramtable;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.NumberColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzNumberCellData;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzNumberCellRenderer;

import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class implements a parameter table.
 */

public class ParamTable extends PilzGenericTable implements IProjectTextComponent {

   //~ Members ...................................................................................................

    private ParamPopup _tablePopup;
    private ParameterModel _model;

   protected static final int ROWHEIGHT        = 20;
   private static final int   MAX_NAME_LENGTH  = 4;
   private static final int   MAX_SYMBOL_LENGTH = 32;   
   private static final int   MAX_COMMENT_LENGTH  = 256;
   private static final int   MAX_TYPE_LENGTH  = 20;
   
   // column position in the table
   protected static final int NAME_COL_INDEX   = 0;
   protected static final int TYPE_COL_INDEX   = 1;
   public static final int COMMENT_COL_INDEX   = 2;

   /* Different parameter types.
    * The values must be distinct; they are powers of two.
    */
  public static final short PTUNDEF = 0;
  public static final short PTBIT=1;
  public static final short PTBYTE=2;
  public static final short PTWORD=4;
  public static final short PTTIMER = 8;
  public static final short PTDB = 16;
   
  String sUnDef = "";
  String sBit = PilzResourceManager.instance().getResourceString("PG_PW_TYPE_BIT");
  String sByte =  
    PilzResourceManager.instance().getResourceString("PG_PW_TYPE_BYTE");
  String sWord = 
    PilzResourceManager.instance().getResourceString("PG_PW_TYPE_WORD");
  String sTimer =
    PilzResourceManager.instance().getResourceString("PG_PW_TYPE_TIMER");
  String sDb =
    PilzResourceManager.instance().getResourceString("PG_PW_TYPE_DB");
   
   private boolean isCompareTable = false;

    //~ Methods ....................................................................................................

    /**
     * Creates a new parameter table.
     * 
     * @param model The model with the list of parameters.
     */
    public ParamTable( ParameterModel model ) {
        super( model, true );

        // Set the cell font for all cells in the parameter table
        setFont( PGApplicationDefaults.getSoleInstance().getDefaultTextFont() );
        setForeground( PGApplicationDefaults.getSoleInstance().getFontColor() );
        setupCellEditorsAndRenderers();
        
        _model = model;
        // This limit must match the 64 in getMaxAllowedRowsReachedStr, otherwise the message shows
        // the wrong number.
        super.setMaxAllowedRows(64);
        // Registered after _model is set, because the listener reads _model on every change.
        _model.addTableModelListener(new ParamModelListener());
    }


    public boolean getEnablePopup() {

        // The return value is discarded; only the online state decides whether the popup is shown.
        Application.instance().getAppOperationMode();

        // The popup is offered only when the application is not online.
        return !AppOperationMode.online.getState();
    }

    

    /**
     * Sets up the different cell editors and renderers for the table columns.
     */
    public void setupCellEditorsAndRenderers() {
        // first column - parameter name
        PilzCellEditor ce = (PilzCellEditor)super.setupStringEditor(
                                                                    new ColumnDefinition(
                                                                                         getResStr("PG_PARAM_NAME"), //TITLE
                                                                                         MAX_NAME_LENGTH*2+2, // WIDTHINCHARS
                                                                                         true, //EDITABLE
                                                                                         MAX_NAME_LENGTH), // MAXLEN
                                                                    null,
                                                                    null,
                                                                    true,
                                                                    NAME_COL_INDEX // colId
                                                                    );
        ce.setForeground(PGApplicationDefaults.getSoleInstance().getFontColor());

        // second column - parameter type
        NumberColumnDefinition cd = 
          new ParamNumberColumnDefinition(getResStr("PG_PARAM_TYPE"),
                                     MAX_TYPE_LENGTH,
                                     2,
                                     true,
                                     Color.WHITE,
                                     PGApplicationDefaults.getSoleInstance().getFontColor() );
        // The type codes are distinct powers of two (0, 1, 2, 4, 8, 16); keep new codes distinct
        // so each maps to one description.
        cd.addPair(new Short(PTUNDEF),sUnDef);
        cd.addPair(new Short(PTBIT),sBit);
        cd.addPair(new Short(PTBYTE),sByte);
        cd.addPair(new Short(PTWORD),sWord);
        cd.addPair(new Short(PTTIMER),sTimer);
        cd.addPair(new Short(PTDB),sDb);
        PilzNumberCellRenderer renderer = new PilzNumberCellRenderer();
        // An empty or missing type cell is rendered as bit.
        renderer.setDefaultValue(new Short(PTBIT));

        ce = (PilzCellEditor)super.setupNumberEditor( cd,
                                   renderer,
                                   TYPE_COL_INDEX // colId
                                                      );
        ce.setForeground(PGApplicationDefaults.getSoleInstance().getFontColor());
         
        // third column - default comment
        ce = (PilzCellEditor)super.setupStringEditor( new ColumnDefinition(
                                                      getResStr( "PG_PARAM_COMMENT" ), MAX_SYMBOL_LENGTH+36, true, MAX_COMMENT_LENGTH ),
                                 null,
                                 null,
                                 true,
                                  COMMENT_COL_INDEX // colId
                                 );
        // The comment column uses the comment font colour, not the plain text colour used by the
        // other columns.
        ce.setForeground(PGApplicationDefaults.getSoleInstance().getFontColorForComments());

    }
    
    
    /**
     * Returns the parameter model.
     * 
     * @return The parameter model.
     */
    public ParameterModel getParameterModel() {
        return _model;
    }

    /**
     * Return the row height in pixel for the table
     */
    public int getRowHeight() {
        return ROWHEIGHT;
    }

    
  /** Returns whether the parameter model was modified.
   */
  public boolean isModified() 
  {
    return getParameterModel().isModified();
  }  
   /** Save possibly edited values in the current active cell editor.
   */
  public void flushData( )
  {
     closeCellEditors( true );
  }
  
  /** Closes the cell editors and disposes the table.
   */
  public void DisposeTable() {
      closeCellEditors( true );
      super.dispose();
  }

   /** {@inheritDoc}
   */
   protected String getMaxAllowedRowsReachedStr() {
      // The number in the message is fixed at 64 and is not read from the table's limit.
      return ResUtils.getArgString( "PILZ_TABLE_MAX_NUM_ROWS_MSG",
                                    new Object[]{String.valueOf(64)});
   }

  /** Returns the string for a given resource.
   * @param resId The resource request id.
   * @return The string for the given resource id.
   */
  public String getResStr( final String resId )
  {
    return PilzResourceManager.instance().getResourceString( resId );
  }





  /** Stops editing on the up and down keys unless a combo box is edited.
    * @param ks The key stroke.
    * @param e The Key event.
    * @param wfond The wfond parameter.
    * @param flag The flag parameter.
    * @return True, if the key stroke is accepted; otherwise false.
    */
  protected boolean processKeyBinding( KeyStroke ks, KeyEvent e, int wfond, boolean flag ) {
    // force stop editing
    if(isEditing() &&
       !(getEditingComponent() instanceof JComboBox) &&
       (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)) {
      // Up and down keys commit the current edit before moving, except in combo boxes, where those
      // keys change the selected item.
      editingStopped(null);
      return super.processKeyBinding(ks, e, wfond, flag);
    }
    return super.processKeyBinding(ks, e, wfond, flag);    
  }

    class ParamModelListener implements TableModelListener {

        /* Type must not be set to undefined after value change; 
         * an undefined type is reset to bit.
         */
        public void tableChanged(TableModelEvent e) {
            // Deletes are skipped and the row bound is checked because after a delete the reported
            // row may no longer exist in the model.
            if (e.getType() != TableModelEvent.DELETE &&
                e.getFirstRow() >=0 &&
                e.getFirstRow() < _model.getRowCount()) {
                // Only the first row of the event is checked; a change covering several rows fixes
                // up just that one.
                Object val = _model.getValueAt(e.getFirstRow(),TYPE_COL_INDEX);
                // A zero type is replaced by PTBIT (1), matching the renderer default, so a row
                // never keeps the undefined type.
                if(val instanceof PilzNumberCellData &&
                   ((Number)((PilzNumberCellData)val).getValue()).shortValue() == 0) {
                   // Writing the type back fires this listener again, but the second pass sees 1,
                   // not 0, so the recursion stops after one step.
                   _model.setValueAt(new Short((short)1), e.getFirstRow(),TYPE_COL_INDEX);
                 }
            }
        }
    }

  /** Clears the selection when the focus is lost permanently.
   * @param e the focusEvent.
   */
  public void focusLost(FocusEvent e) 
  {
    super.focusLost( e );
    // With an open editor the selection stays, so the cell being edited keeps its row.
    if (   !this.isEditing() 
        && !e.isTemporary()) 
    {
      // Only clear the selection if focus lost
      // was because focus went somewhere else 
      // within the application.  When focus is
      // transferred to another process running
      // on the system, the focus lost is temporary,
      // and we do not want to clear the selection
      // when this happens.
      if (  !isCompareTable())
      {
        clearSelection();
      }
    }
  }

   public boolean stopEditing() {
      boolean b = super.stopEditing();
      // The selection is cleared after a successful commit only when focus has left the table and
      // has not gone to the root pane.
      if( b && !hasFocus() &&
          !(DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof JRootPane) ) {
         clearSelection();
      }
      return b;
   }

  //implementation of IProjectTextComponent
  /** {@inheritDoc}
   */
  public String getPrimaryText() {          
     // With no row selected, getSelectedRow returns -1, which this call passes on to getValueAt
     // unchanged.
     return getValueAt(getSelectedRow(),COMMENT_COL_INDEX).toString();
  }
  /** {@inheritDoc}
   */
  public boolean isDiagnosticComponent() {
     return false;
  }


  public void setCompareTable(boolean pCompareTable) {
      isCompareTable = pCompareTable;
  }

  public boolean isCompareTable() {
      return isCompareTable;
  }



  public void changeSelection(final int row, final int column, final boolean toggle, final boolean extend) { 
        super.changeSelection(row, column, toggle, extend);
  }

  /** Delete the selected rows in the table
   * */
  public void handleTableDeleteRows() {
      String undoString = "handle Table Delete Rows";
      // The begin and end around the deletion put it in one undo step; endTransaction must run
      // with the same string.
      getUndoManager().beginTransaction(undoString);
      // The open editor is committed first so that its value is not written into a row after
      // deletion.
      if (isEditing()) {
        stopEditing();
      }

      // ugly cast!
      if (getModel() instanceof IPilzTableModel) {
        IPilzTableModel model = (IPilzTableModel) getModel();
        if (getListSelectionHandler().areRowsSelected()) {
          // All selected rows are removed in one bulk call, so the row indices stay valid during
          // the delete.
          model.deleteBulk(getListSelectionHandler().getSelectedRows());
        }
        // Row headers are renumbered after the delete so they match the remaining rows.
        _rowHeader.updateRowHeaders();
      }
      getUndoManager().endTransaction(undoString);
  }



  class PopupMouseListener extends MouseAdapter {

      public void mouseReleased(MouseEvent e) {

          if ( e.isPopupTrigger() ) {
	
              if ( getEnablePopup() ) {
					
                  // _tablePopup is never assigned in this class, so it must be set elsewhere
                  // before this call.
                  _tablePopup.show(
                                   e.getComponent(),
                                   e.getX(),
                                   e.getY() );
              }
          }
      }
		
  }

    class ParamNumberColumnDefinition extends NumberColumnDefinition {
        /**
         * Keys are Short values; lookup by equals means a Short of the same number matches, but an
         * Integer would not.
         */
        private Map _descriptions = new HashMap();
        private int _width;

        public ParamNumberColumnDefinition(String name, int width, int maxLen,
                                          boolean editable,Color selectedBackground, Color selectedForeground) {
                  super(name,width,maxLen,editable);
                  // The width is kept here because getWidthInChars returns this field and not the
                  // base class value.
                  _width=width;

        }

        public void addPair(Number value, Object description) {
            super.addPair(value,description);
            // PTUNDEF stays in the base column's value pairs but is left out of the description
            // list, so it is never offered as a choice while still rendering as an empty string.
            if(!value.equals(new Short(PTUNDEF)))
                _descriptions.put(value,description);
        }


        public Vector getDescriptions() {
            // HashMap values come back in no fixed order, so the order of the choices need not
            // follow the order of the addPair calls.
            return new Vector(_descriptions.values());
            
        }

        public int getWidthInChars() {
            return _width;
        }
    }

}

//~ End of File ...................................................................................................
