package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.NumberColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;
import com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.TableRowAppender;
import com.dravera.ie.swing.gui.generictablemerge.editors.EachRowEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzRowMapper;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzFormattedStringCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzNumberCellEditor;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzNumberCellRenderer;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * A JTable that is used to display a Data Block. It is a pre-configured concrete implementation based on the <code>PilzGenericTable</code> class.
 * It also provides utility methods for manipulating the table. It attaches to the SERVICE state and switches to read only mode while that state is active.
 * 
 * <P>
 * The context menu of the table offers setting the size of the Data Block.
 * 
 * <P>
 * Errors not specific to Data Blocks are delegated to the super classes i.e : 
 * <UL>
 * <LI><code>PilzGenericTable </code>
 * <LI><code>JTable</code>
 * </UL>
 *
 */

// Note : Data Block layout is dynamic, so JTable's doLayout is overridden to keep the table and its scroll pane in sync.
// Do not change the order of the calls there in case you modify the code, test it completely.
public class DataBlockTable extends PilzGenericTable implements IDataBlockResources,IDataBlockTypes,IDataBlockEditorConsts,IBooleanObserver,IDataContentTypeSize
{
   private static final long serialVersionUID = 3111082306270620906L;
   
   /**
    * A flag which switches the verbosity of the logging.
    */
   public static final boolean VERBOSE = false;

   // fixed row height of the table
   private static final int ROW_HEIGHT = 20;
   
   private DataBlockModel _model;

   private static final int UNSELECTED_ROW = -1;   
   private int _highlightedRow = UNSELECTED_ROW;
   private Color _highlightColor = PGApplicationDefaults.getSoleInstance().getCodeHighlightForCompare();
   
   // constants for column indexes
   private static final int VALUE_COL_INDEX = 2;
   private static final int COMMENT_COL_INDEX = 3;
   
   
   /**
    * Preferred width of this table.
    * Set when the table has set up its editors and column widths.
    */
   private int _preferredWidth;

   /*
    * Border width of the enclosing scroll pane, used when comparing table and scroll pane widths.
    */   
   private static final int SCROLLPANE_BORDER_WIDTH = 3;
   private boolean _tableIsContainerInComparisionFrame = false;

   
 /**
  * Help tag of this table.
  */

   private String _tableHelpTag;

   // change event of the last stopped editing, handled when ENTER is pressed
   private ChangeEvent changeEvent;

   // true once the Data Block size action has been added to the popup menu
   private boolean _setPopupMenu = false;

   private boolean _layoutEnabled = true;

   public String getTableHelpTag()
   {
      return _tableHelpTag;
   }
   public void setTableHelpTag(String tableHelpTag)
   {
      _tableHelpTag = tableHelpTag;
   }

   /**
    * Construct a Data Block Table given the model for this table.
    * Constructing the table does the following :
    * <UL>
    * <LI>sets the help tags
    * <LI>font to use for this table
    * <LI>sets up sub-class related editors and renderers
    * <LI>set maximum allowed rows
    * <LI>set minimum allowed rows
    * <LI>attaches to SERVICE state of the Workbench
    * <LI>disallows reordering of the columns
    * </UL>
    * 
    * @param model - model for this table
    * @param isContainerInComparisonFrame - if the table is the member of Comparison Dialog
    * @throws DataBlockException - if exception occurs when creating
    */
   public DataBlockTable(DataBlockModel model, boolean isContainerInComparisonFrame) throws DataBlockException
   {
      // Unlike the other constructor, this one does not attach to REWIRE_NOT_RUNNING, but dispose
      // still detaches from both states.
      super(model, true);
      _tableIsContainerInComparisionFrame = isContainerInComparisonFrame;
      
      // each table is given a context sensitive help
      setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_DB"));
      setTableHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_DB"));
      
      // sub class related
      _model  = model;
      
      super.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());

      setupCellEditorsAndRenderers();

      // The base table is capped at 1024 rows here, while getMaxAllowedRows below reports 1025;
      // whichever value the base class reads decides where the size-limit errors fire.
      super.setMaxAllowedRows(1024);
      super.setMinAllowedRows(1);
      
      // attach to SERVICE state
      PilzStateManager.getSoleInstance().getState("SERVICE").attach(this);

      // This table's header cannot be reordered
      getTableHeader().setReorderingAllowed(false);
      
      // TAB is not used for focus traversal in this table   
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);
      setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);      
   }
   
   /**
    * Construct a Data Block JTable given the model for this table. In addition to the SERVICE state it also attaches to the REWIRE_NOT_RUNNING state.
    * @param model - model for this table
    */
   public DataBlockTable(DataBlockModel model)
   {
     super(model,true);

     // each table is given a context sensitive help
     setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_DB"));
     setTableHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_DB"));
     
     // sub class related
     _model  = model;

     super.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
   
     setupCellEditorsAndRenderers();

     super.setMaxAllowedRows(1024);
     super.setMinAllowedRows(1);
     
     // attach to SERVICE state
     PilzStateManager.getSoleInstance().getState("SERVICE").attach(this);

     // for read only state of IData Block to be readonly
     PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").attach(this);
     
     // This table's header cannot be reordered
     getTableHeader().setReorderingAllowed(false);

     // TAB is not used for focus traversal in this table
     setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);
     setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);   
   }
   
   /**
    * Frees up all resources used by this table.
    * Passes the call to the super class and detaches from the observed states.
    */
   public void dispose()
   {
     super.dispose();
     
     // de-register listener from states
     PilzStateManager.getSoleInstance().getState("SERVICE").detach(this);
     // Detaching is needed so the state manager no longer calls update on a disposed table.
     PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").detach(this);
   }
   
   /*
    * Max allowed rows for a data block is one more than the maximum block size
    * @return maximum allowed rows for a Data Block Table
    */
   public int getMaxAllowedRows()
   {
      // This override returns a fixed 1025 regardless of the value passed to setMaxAllowedRows in
      // the constructors, so changing the cap needs both places kept in step.
      return 1025;
   }
   
   /**
    * Sets up cell editors and renderers for each Data Block specific column and the column widths.
    */
   private void setupCellEditorsAndRenderers()
   {
      // editor for data block index column
      super.setupStringEditor(new ColumnDefinition(ResUtils.getResString("PG_DB_COLUMN_DATA_WORD_INDEX"),15), null,null,true,0);
      
      // editor and renderer for data block type column
      setupTypeEditorAndRenderer();
      
      // editors and renderer for each content type
      setupDataWordEditorsAndRenderer();
      
      // editor for data block comment column
      ColumnDefinition commentCol = new ColumnDefinition(ResUtils.getResString("PG_DB_COLUMN_DATA_COMMENT"),35);
      
      // comments can be entered
      CommentDocument doc = new CommentDocument(getDataBlockModel(),256);
      
      // set up editor
      TableCellEditor editor = super.setupStringEditor(commentCol, null, doc,false,3);

      
      // The document tells the editor when its content changes, but only if the editor can listen
      // for this.
      if (editor instanceof IPilzModifiedStateListener)
      {
        doc.addModifiedStateListener((IPilzModifiedStateListener)editor);
      }

      
      // Column widths are counted in widths of 'W' for the table font, so they scale with the
      // font.
      int cw = getFontMetrics(getFont()).charWidth('W');
      
      int commentWidth = 25;
      
      // set column widths
      getColumnModel().getColumn(0).setPreferredWidth(cw*15);
      getColumnModel().getColumn(0).setWidth(cw*15);

      getColumnModel().getColumn(1).setPreferredWidth(cw*10);
      getColumnModel().getColumn(1).setWidth(cw*10);

      getColumnModel().getColumn(2).setPreferredWidth(cw*20);
      getColumnModel().getColumn(2).setWidth(cw*20);

      getColumnModel().getColumn(3).setPreferredWidth(cw*commentWidth);
      getColumnModel().getColumn(3).setWidth(cw*commentWidth);
      
      // This width is measured after all columns are sized; the layout code compares the scroll
      // pane against it.
      _preferredWidth = getPreferredSize().width;
   }
   
   /**
    * Sets up a Table Cell Editor and a Table Cell Renderer for the Type column that display the type in text format.
    * The column is a NumberColumnDefinition that maps the type values to their texts and descriptions. 
    */
   private void setupTypeEditorAndRenderer()
   {
      // type
      NumberColumnDefinition typeColumn = new NumberColumnDefinition(ResUtils.getResString("PG_DB_COLUMN_DATA_TYPE"),10);
      
      // text representation of types
      String twocs = ResUtils.getResString("PG_DB_TYPE_TWO_BYTE_CONSTANT");
      String twoia = ResUtils.getResString("PG_DB_TYPE_TWO_IBM_ASCII_CHARS");
      String hen   = ResUtils.getResString("PG_DB_TYPE_HEXADECIMAL_NUMBER");
      String bitp  = ResUtils.getResString("PG_DB_TYPE_BINARY_PATTERN");
      String fpn   = ResUtils.getResString("PG_DB_TYPE_FIXED_POINT_NUMBER");
      
      
      // byte values of the types are converted into byte objects that are mapped to their texts
      typeColumn.addPair(new Byte((byte) -96) ,twocs);
      typeColumn.addPair(new Byte((byte) -80) ,twoia);
      typeColumn.addPair(new Byte((byte) -64) ,hen);
      typeColumn.addPair(new Byte((byte) -48) ,bitp);
      typeColumn.addPair(new Byte((byte) -32) ,fpn);
      
      // description of each row in the number column
      typeColumn.addDescriptionText(twocs ,DataBlockTypeMap.getDescriptionForValue(twocs));
      typeColumn.addDescriptionText(twoia ,DataBlockTypeMap.getDescriptionForValue(twoia));
      typeColumn.addDescriptionText(hen ,DataBlockTypeMap.getDescriptionForValue(hen));
      typeColumn.addDescriptionText(bitp ,DataBlockTypeMap.getDescriptionForValue(bitp));
      typeColumn.addDescriptionText(fpn ,DataBlockTypeMap.getDescriptionForValue(fpn));
      
      // sub class specific
      PilzNumberCellRenderer typeRenderer = new PilzNumberCellRenderer();
      typeRenderer.setDefaultValue(new Byte((byte) -64));

      // setting up type editor as a table cell editor
      super.setupNumberEditor(typeColumn,typeRenderer,1);
   }
   
   /**
    * Sets up one editor for each type of Dataword. Each row of the Data Content column can have a different editor. 
    * Registering sets of editors is implemented using an EachRow editor.
    */
   private void setupDataWordEditorsAndRenderer()
   {
      try
      {
         // every thing is a format string
         PilzFormattedStringCellEditor string = setupFormattedCellEditor("*******","*******",", 0123456789",null);

        // set up actions for formatted fields
         string.putAction("delete-next",new DeleteNextCharAction());
         string.putAction("delete-previous",new DeletePrevCharAction());
         string.putAction("reset-field-edit",new CancelAction(this));
         
         PilzFormattedStringCellEditor hex = setupFormattedCellEditor("****","0000"," 0123456789ABCDEFabcdef",null);
         
         // set up actions for formatted fields
         hex.putAction("delete-next",new DeleteNextCharAction());
         hex.putAction("delete-previous",new DeletePrevCharAction());
         hex.putAction("reset-field-edit",new CancelAction(this));
         
         
         PilzFormattedStringCellEditor bin = setupFormattedCellEditor("*******************","*******************","_ 01",null);
         
         // set up actions for formatted fields
         bin.putAction("delete-next",new DeleteNextCharAction());
         bin.putAction("delete-previous",new DeletePrevCharAction());
         bin.putAction("reset-field-edit",new CancelAction(this));

         PilzFormattedStringCellEditor fixed  = setupFormattedCellEditor("******","*00000"," -0123456789",null);

         // set up actions for formatted fields
         fixed.putAction("delete-next",new DeleteNextCharAction());
         fixed.putAction("delete-previous",new DeletePrevCharAction());
         fixed.putAction("reset-field-edit",new CancelAction(this));
         
         PilzFormattedStringCellEditor index = setupFormattedCellEditor("**","00",null,null);

         // set up actions for formatted fields
         index.putAction("delete-next",new DeleteNextCharAction());
         index.putAction("delete-previous",new DeletePrevCharAction());
         index.putAction("reset-field-edit",new CancelAction(this));
         

         // so that editor be registered in the row-specific space
         List editors = new ArrayList(5);
         editors.add(new EditorPair(1,string));
         editors.add(new EditorPair(2,hex));
         editors.add(new EditorPair(3,bin));
         editors.add(new EditorPair(4,fixed));
         editors.add(new EditorPair(5,index));
         
         // cell editor for Data Content. It retrieves type of Data Word and based on this chooses editor for the cell
         EachRowEditor content = setupRowLevelEditor(editors,new DataWordEditorRowMapper(getDataBlockModel()));
         
         super.setupRowLevelEditor(new ColumnDefinition(ResUtils.getResString("PG_DB_COLUMN_DATA_CONTENT"),20), new PilzGenericTableCellRenderer(),content,2);
      }
      catch (ParseException e)
      {
         // Never Expected
         throw new WarningRuntimeException(e);
      }
   }
   
   
   /**
    * Sets up a row level editor i.e an editor that edits only an individual row of a column.  Other editors may be registered with the row-level editor.
    * This allows editing of the same column using multiple editors on individual row-level basis. These editors are keyed by an index which the row mapper of the table supplies.
    * @param editors - list of editors
    * @param rowMapper - maps a row to the index of its editor
    * @return the row-level editor
    */
   private EachRowEditor setupRowLevelEditor(List editors,IPilzRowMapper rowMapper)
   {
      // instantiate row-level editor
      EachRowEditor rowEditor = new EachRowEditor(this);
      
      // register row level mapper
      rowEditor.registerRowMapper(rowMapper);

      for(int i = 0; i<editors.size();i++)
      {
          // retrieve id and editor
          EditorPair pair = (EditorPair) editors.get(i);
          
          rowEditor.setEditorAt(pair.getID(),pair.getEditor());
      }
      
      // retVal
      return rowEditor;
   }
   
   /**
    * Sets up a editor for cells of the table. This method sets up a formatted string cell editor. A new Masked formatter is created if none is given and bound to setting up an
    * editor for the table. Table implementing classes may override the instantiation method to return its own sub class of cell editors, if any.
    * @param mask - Mask to be used - see the javadoc for <code>MaskFormatter</code>
    * @param placeHolder - placeholder characters of the mask
    * @param validChars - characters allowed in the mask
    * @param formatter - maskformatter to be used
    * @return a formatted string cell editor
    * @throws ParseException
    */
   private PilzFormattedStringCellEditor setupFormattedCellEditor(String mask, String placeHolder, String validChars,MaskFormatter formatter) throws ParseException
   {
      MaskFormatter fmtr = formatter;
      
      if (fmtr == null)
         fmtr = new MaskFormatter();
      
      if (mask != null)
         fmtr.setMask(mask);

      if (placeHolder != null)
         fmtr.setPlaceholder(placeHolder);
      
      if (validChars != null)
         fmtr.setValidCharacters(validChars);

      return createFormattedStringCellEditor(fmtr);
   }

   /**
    * Creates a masked formatted string cell editor. The creation method allows for instance to create custom formatted string cell editor and the model is supplied to this editor.
    * @param formatter - mask formatter
    * @return the cell editor
    */
   protected PilzFormattedStringCellEditor createFormattedStringCellEditor(JFormattedTextField.AbstractFormatter formatter)
   {
      DataWordFormattedStringCellEditor retVal = new DataWordFormattedStringCellEditor(this,formatter); 
      retVal.setModel(getDataBlockModel());
      return retVal;
   }

   /**
    * Set up actions for the Data Block Table and hence handlers for the same.
    * <P>
    * Initialises the popup menu actions that this table can perform other than the base actions e.g right click to set size of Data Block.
    */
   protected void initialiseActions()
   {
      ((DataBlockActionHandler)super.getActionHandler()).initialiseSetDataBlockSize(super.getTopLevelAncestor());// use caller as parent for error dialogs
    
      // Set the actions for the Data Block Table 
      if (getMainPopupMenu() != null && _setPopupMenu == false)
      {
          getMainPopupMenu().addSeparator();
        
          bindActionToPopupMenu("DATABLOCK_SIZE_SETTER_COMMAND_KEY",true);
          
          _setPopupMenu = true;
      }
   }
   
   /**
    * Create an action handler, which will handle the Data Block Table's actions. They are a super-set of the Base Actions handled by parent.
    * @return a Data Block Action Handler
    */
   protected ActionHandler createActionHandler()
   {
     return new DataBlockActionHandler(this,getActionMap(),getInputMap());
   }
   
   /**
    * handle tables error dialogs as per case. Note that error cannot be handled at model level since UI style are driven by the table.
    * This implementation reports breaches of the Data Block's max size and min size and resets the status bar for error 13. For other errors, it delegates to super class.
    * 
    * @param errorId as per definition of model
    */
   public void handleTableError(int errorId)
   {
      switch(errorId)
      {
        case 10:
            // add error message to error queue, model layer provides handling of error queue
           getDataBlockModel().writeToMessageBox(ResUtils.getResString("PG_DB_SET_DATABLOCK_SIZE_MAX_BREACHED"));
           break;

        case 11 :

            // add error message to error queue, model layer provides handling of error queue
            getDataBlockModel().writeToMessageBox(ResUtils.getResString("PG_DB_SET_DATABLOCK_SIZE_MIN_BREACHED"));
           break;
      
        // Error 13 only clears the status bar and shows no message.
        case 13:
            getDataBlockModel().writeToStatusBar(1,"");
            break;
            
        default:
           super.handleTableError(errorId);
      }
   }   

   /**
    * Returns the error string for the given error id. This extends the super class by the error string for wrong Data types being used aka
    * <CODE>PG_DB_TYPE_FROM_MODEL_FAILURE</code>.
    * @param errorId as defined in data block model
    * @return mapped error string or super's error string
    */
   protected String getErrorStringGivenID(int errorId)
   {
      String rTxt = null;

      switch(errorId)
      {
        case 12:
           rTxt = getErrorForTypeFailure();
           break;
              
        default:
         break;
      }
      
      if (rTxt == null)
         rTxt = super.getErrorStringGivenID(errorId);
      
      return rTxt;
   }
   
   /**
 * @return a reason to display why retrieving the type has failed.
 */
protected String getErrorForTypeFailure()
   {
      return ResourceStringAdapter.getResourceString("PG_DB_TYPE_FROM_MODEL_FAILURE");
   }
   
   /**
    * @return a user friendly error telling user of the state of the Data-Block
    */
   protected String getMaxAllowedRowsReachedStr()
   {
      return ResourceStringAdapter.getResourceString("PG_DB_HAS_MAX_ROWS");
   }


   protected String getTableReadOnlyStateStr()
   {
      return ResourceStringAdapter.getResourceString("PG_DB_READ_ONLY");
   }
   
   /**
    * Scroll the given index to visible location and highlight it in the table.
    * @param index -
    */
   public void highlightIndex(int index)
   {
     // An index at or past the row count does not change the highlight, but the view is still
     // scrolled toward it.
     if (index < getRowCount())
         _highlightedRow = index;
      
      // centre the cell vertically in the visible area
      Rectangle cell = getCellRect(index,0,false);
   
      Rectangle visible = getVisibleRect();
      // The visible rectangle is moved so the cell's centre sits in the middle of the view; for
      // example, with a cell at y=400 of height 20 and a view 200 high, the top becomes 400 + 10 -
      // 100 = 310.
      visible.setLocation(0,(int)(cell.getY() + cell.getHeight()/2 - visible.getHeight()/2));
      
      // scroll cell
      scrollRectToVisible(visible);
   }
   
   /**
    * Return highlight color for this table when comparing
    * 
    * @return highlight color
    */
   public Color getHighlighColor()
   {
      return _highlightColor;
   }
   
   /**
    * Return highlighted index
    * 
    * @return highlight index
    */
   public int getHighlightedRow()
   {
     return _highlightedRow;
   }
 
   /**
    * Gets the height of cells on rows.<br>
    * Overrides super class version, since this table must have a fixed row height.<br>
    * @return JTable Height
    */
   public int getRowHeight()
   {
      return ROW_HEIGHT;
   }
   
   /**
    * Returns the <i>sub-class</i> specific Model i.e DataBlockModel for this table.
    * @return model for this table as sub-class specific.
    */
   public DataBlockModel getDataBlockModel()
   {
     return _model;
   }

   /**
    * @return true if the model of the table is modified
    */
   public boolean isModified()
   {
      return getDataBlockModel().isModified();
   }
   
   /**
    * @return true if table is in modified state
    */
   public boolean getModified()
   {
     return getDataBlockModel().isModified();
   }
   
   /**
    * In addition to standard saving, also closes the cell editors for the table.
    * @throws DataBlockException - when saving the model fails
    */
   public void save() throws DataBlockException
   {
     // close all cell editors - 2nd param true, means user confirmed 
     closeCellEditors(true);
    
     getDataBlockModel().save();  
   }
   
   /**
    * Logging is disabled for this table.
    * @param msg - message to log
    */
   protected void log(String msg)
   {
   }

   /**
    * Returns true if this table is not read only - see <code>setReadOnly</code>.
    */
   protected boolean isReadOnly()
   {
     // The name says read-only, but the method returns isEditable of the model, so true here means
     // the model can be edited.
     return getDataBlockModel().isEditable();
   }

   /**
    * Sets this table to read only.
    */
   protected void setReadOnly()
   {
     getDataBlockModel().setEditable(false);
   }

   public void focusLost(FocusEvent e)
   {
     super.focusLost(e);
     
      // The selection is cleared only on a permanent focus loss when no edit is in progress, so
      // opening a popup or starting an edit keeps it.
      if (isEditing() == false && e.isTemporary() == false)
        clearSelection();
   }
   
   /**
    * Passes the focus event to the super class.
    */
   public void focusGained(FocusEvent e)
   {
     super.focusGained(e);
   }

   
   /* 
    * Processes the raw keyboard events that have not already been processed. It is overriden to handle the 'editing start' mode for the Data Block Table. When any key on the keyboard is pressed,
    * the editing for the cell needs to start, but only if the key is valid for the column and the type of the row.
    * 
    * @param ks - key stroke
    * @param e - Key event
    * @param condition - as per super class
    * @param pressed - as per super class
    * @return true if processed
    */
   protected boolean processKeyBinding(KeyStroke ks,KeyEvent e,int condition,boolean pressed)
   {
     if( e.isConsumed() )
        return false;
     
     boolean ctrl = (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == KeyEvent.CTRL_DOWN_MASK;
     boolean shift = (e.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == KeyEvent.SHIFT_DOWN_MASK;
     
     // CTRL+SHIFT+TAB and CTRL+TAB are not handled by the table, so they stay available outside
     // it.
     if (ctrl == true && shift == true && ks.getKeyCode() == KeyEvent.VK_TAB)
        return false;
     
     // filter out CTRL+TAB
     if ( ( ks.getModifiers() == (KeyEvent.CTRL_DOWN_MASK | KeyEvent.CTRL_MASK) ||
           ks.getModifiers() == (KeyEvent.CTRL_MASK) ||
           ks.getModifiers() == KeyEvent.CTRL_DOWN_MASK
         ) && ks.getKeyCode() == KeyEvent.VK_TAB)
       return false;
     
     //-------------------------------------------------------------------------------------
     // basic table to process is selected super class
     //-------------------------------------------------------------------------------------
    
     // first check ancestor's registered
     InputMap inputMap = getInputMap(condition);
     ActionMap actionMap = getActionMap();
     
     // first check if the current editing mode is to left and right arrow
     if (isEditing() && ( ks.getKeyCode() == KeyEvent.VK_LEFT || ks.getKeyCode() == KeyEvent.VK_RIGHT))
     {
        // forwards to editor
     }
     else
     {
       // Copy/paste keys skip this lookup and fall through to the handling below.
       if (inputMap != null && actionMap != null && isEnabled() && (! isCopyPasteKeys(ks)))
       {
         Object binding = inputMap.get(ks);
         Action action = (binding == null) ? null : actionMap.get(binding);
      
         if (action != null)
         {
            return SwingUtilities.notifyAction(action,ks,e,this,e.getModifiers());
         }
       }
     }

     // propagate event to parent's super class handling
     boolean startEditing = true;
     
     // Typing into a cell is started only for KEY_PRESSED on the focused table and only if
     // autostart-editing is not switched off; a key that does not fit the column or the row's
     // content type is dropped instead of starting the editor.
     if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT && isFocusOwner() &&
     	 !Boolean.FALSE.equals( getClientProperty("JTable.autoStartsEdit")))
 	 {
      
       // note :  In the case of automatic editing, we only
       // start editing on KEY_PRESSED.
      if (e == null || e.getID() != KeyEvent.KEY_PRESSED)
        return false;

      // column to detect type and input
      int selectedColumn = getColumnModel().getSelectionModel().getAnchorSelectionIndex();      
  
      startEditing = testKeyValidatity(selectedColumn,e);
     }
     
     //-------------------------------------------------------------------------------------
     // Finally propagate event as per BasicTableUI 
     //-------------------------------------------------------------------------------------
     
     if (startEditing)
       return super.processKeyBinding(ks,e,condition,pressed);
     else
       return startEditing;
   }
   
   /**
    * Test if content entered via key event is valid or not
    * 
    * @param editColumn - editing column
    * @param e - event
    * @return true if the key is valid for the column
    */
   protected boolean testKeyValidatity(int editColumn,KeyEvent e)
   {
      boolean startEditing = true;
      
      // Only the value column and the comment column filter keys; any other column always lets
      // editing start.
      if (editColumn == VALUE_COL_INDEX)
      {
         // row whose content type decides the allowed characters
         final int selectedRow = getSelectionModel().getAnchorSelectionIndex();
         
         int type = getDataBlockModel().getModelBuffer().getContentTypeAt(selectedRow);

         // The allowed characters match the validChars given to the mask editors for the same type
         // codes. A type without a case here, for example -80, does not filter keys at all.
         switch(type)
         {
           case -96:
               if (", 0123456789".indexOf(e.getKeyChar()) == -1)
                  startEditing = false;

               break;

           case -64:
              if (" 0123456789ABCDEFabcdef".indexOf(e.getKeyChar()) == -1)
                 startEditing = false;
              
              break;

           case -48 :
               if ("_ 01".indexOf(e.getKeyChar()) == -1)
                  startEditing = false;
               
               break;

           case -32 :
              if (" -0123456789".indexOf(e.getKeyChar()) == -1)
                 startEditing = false;
             
              break;
         }
      }
      else if (editColumn == COMMENT_COL_INDEX)
      {
        // In the comment column only a letter or digit starts editing; space and punctuation do
        // not.
        startEditing = Character.isLetterOrDigit(e.getKeyChar());
      }
      
      return startEditing;
   }

/**
    *  Overriden since whatever be the KeyEvent, the event has to be propagated to the table first and if it is not consumed then it has to be passed on to child components
    *  for the reason of handling ESCAPE, ENTER,TAB on editors. Cursor keys are already handled.
    */
   protected void processKeyEvent( KeyEvent e )  
   {
      // on ENTER the last stopped editing is handled
      if ((e.getKeyCode() == KeyEvent.VK_ENTER) && changeEvent != null)
      {
         handleEditingStopped(changeEvent);
         changeEvent = null;
      }
      
      if (e.getID() == KeyEvent.KEY_PRESSED)
      {
         // CTRL+SHIFT+F moves the focus to the first visible of controls dialog, output window and browser window
         if (e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() == (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)) 
         {
            final IControlManager mgr = IControlManager.singleton.getControlManager();
            ControlsTreeDialog controlsDialog = mgr.getControlsTreeDialog();
            
            if (controlsDialog.isVisible())
            {
               controlsDialog.getCurrentLangaugeTree().requestFocusInWindow();
               e.consume();
               return;
            }
            
            final PGOutputWin outputWin  = PGMainFrame.getOutputWindow();
            if (outputWin.isVisible())
            {
               outputWin.getTabbedPane().requestFocusInWindow();
               
               e.consume();
               return;
            }
            
            final PGBrowserWin browserWin  = PGMainFrame.getBrowserWin();

            if (browserWin.isVisible())
            {
               if (browserWin.getProjectStructureTree().isShowing())
               {
                  browserWin.getProjectStructureTree().requestFocusInWindow();
               }
               else
               {
                  browserWin.getTabbedPane().requestFocusInWindow();
               }
               
               e.consume();
               return;
            }
         }
         
         // Process frame key events of the Workbench first
         if (PGMainFrame.getDesktop().processFrameKeyEvent(e))
         {
            return;
         }
      }
      
      Utility.filterAltAndKeycombination(e);
      
      // propagate event to ancestor
      // if it's a key binding then no need to check anything so return
      if ( SwingUtilities.processKeyBindings( e ) )
        return;
      
      // Checks whether the keyboard event with its modifiers is a valid key stroke.
      if (!Utility.isValidKeyEventForKeyBindings(e))
      {
         return;
      }   
      
      //-------------------------------------------------------------------------------------
      // basic table to process is selected super class
      //-------------------------------------------------------------------------------------

      boolean startEditing = false;
      
      int selectedColumn = getColumnModel().getSelectionModel().getAnchorSelectionIndex();      
    
      KeyStroke ks = KeyStroke.getKeyStrokeForEvent(e);
      
      Object action = getInputMap().get(ks);
      // A key with no binding in the table's input map must fit the column and row type; if not,
      // and it is not an action key, it is consumed so that it cannot start an editor.
      if (action == null)
      {
         // If invalid characters are entered and a non-action key is pressed, the event is consumed.
         startEditing = testKeyValidatity(selectedColumn,e);
         
         if (startEditing == false && e.isActionKey() == false)
         {
           e.consume();
           
           return;           
         }
      }
      
      super.processKeyEvent(e);
     
      if (selectedColumn == VALUE_COL_INDEX && startEditing)
      {
        // get selected cells
        int rindex = this.getSelectedRow();
        int cindex = this.getSelectedColumn();
        
        // do return when these indexes are invalid 
        if (rindex == -1 || cindex == -1)
          return ;
        
        // get editor at these cells
        TableCellEditor ed = getCellEditor(rindex,cindex);
        
        // A key that started a mask editor on a data word is consumed after the table has handled
        // it, so the same keystroke is not handled a second time.
        if (ed instanceof EachRowEditor && ((EachRowEditor)ed).getCurrentCellEditor() instanceof PilzFormattedStringCellEditor)
        {
          // data word editing
          e.consume();
        }
      }
   }

   /*
    * Overridden.
    * @see javax.swing.JTable#editCellAt(int, int, java.util.EventObject)
    */
   public boolean editCellAt(int row, int column, EventObject e)
   {
      boolean presetLog = false;
      getDataBlockModel().writeToStatusBar(1,""); // reset status bar
      
      // A null event means editing was started from code or the keyboard, and a double-click means
      // editing from the mouse; only these cases write the status bar hint for column 0.
      if (e == null)
         presetLog = true;

      if (e instanceof MouseEvent && ((MouseEvent)e).getClickCount() >= 2)
         presetLog = true;

      if (presetLog && getDataBlockModel().isEditable())
      {
        if (column == 0)
          getDataBlockModel().writeToStatusBar(1,ResUtils.getResString("PG_DB_UNEDITABLE_FIELD"));
        else
          getDataBlockModel().writeToStatusBar(1,""); // reset status bar 
      }
      
      return super.editCellAt(row, column, e);
   }
 
   
   /**
    * This method is overridden.
    * The stopped editing is wrapped in an undo transaction and its change event is kept until ENTER is processed.
    * 
    * @see javax.swing.JTable#editingStopped(javax.swing.event.ChangeEvent)
    * @param e -  
    */
   public void editingStopped(ChangeEvent e)
   {  
      // Wrapping the stop in one transaction makes the value change undoable as a single step.
      getUndoManager().beginTransaction("setValueAt");
      
      super.editingStopped(e);

      // The event is only stored here; it is acted on when ENTER arrives in processKeyEvent.
      this.changeEvent = e;
      
      getUndoManager().endTransaction("setValueAt");
   }

   /**
    * Appends a row after editing was stopped in a cell editor other than a number cell editor.
    * @param e - change event of the stopped editing
    */
   public void handleEditingStopped(ChangeEvent e)
   {
      if (e != null)
      {
         Object source = e.getSource();
         
         // Stopping a number editor, such as the type column, never appends a row.
         if (source instanceof PilzNumberCellEditor)
            return;
         
         if (source instanceof TableCellEditor)
            new TableRowAppender(this).execute();
      }
   }
   
   /**
    * On Enter key pressed on a cell editor the focus must be shifted to next cell.
    * Since most editors handle ENTER key, this operation is delegated to this Table for stopping editing and then moving to next cell.
    * If the table is not editing then execution will be delegated to the super one.
    */
   public void moveToNextCell()
   {
     if (isEditing() == false)
        super.moveToNextCell();
     else
      stopEditing();
   }

   //
   // IBooleanObserver methods
   //
   
   /**
    * Set this Table to be in read only mode if the context is <code>SERVICE</code> state. Also make this table editable once again if SERVICE state is Off.
    */
   private void updateReadOnlyMode()
   {
      if (PilzStateManager.getSoleInstance().getState("SERVICE").getState() == true)
      {
         if (getDataBlockModel() != null)
            getDataBlockModel().setEditable(false);
      }
      else
      {
         if(getDataBlockModel() !=null)
         {
           // Outside SERVICE, a read-only IData Block stays read-only, and so does every block
           // while REWIRE_NOT_RUNNING is false.
           boolean isVal  = getDataBlockModel().isIdataBlockReadOnly ();
           if(!PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState())
              isVal = true;
           
           getDataBlockModel().setEditable(!isVal);
         }   
         
      }
   }
   
   /**
    * When the SERVICE or REWIRE_NOT_RUNNING state changes, then update the read only mode of this table.
    */
   public void update(IBooleanSubject sbj)
   {
     if (sbj.getStateType().equals("SERVICE"))
     {
        updateReadOnlyMode();  
     }
     else if (sbj.getStateType().equals("REWIRE_NOT_RUNNING"))
     {
        // When REWIRE_NOT_RUNNING goes false the table is locked directly; when it goes true the
        // full rule in updateReadOnlyMode is applied again.
        if(PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState()==false)
        {

           getDataBlockModel().setEditable(false);
        }
        else
        {
           updateReadOnlyMode();
        }
     }
   }
    
    /**
     * Returns the current column in resizing mode, or null if there is none 
     */
    private TableColumn getResizingColumn()
    {
        return getTableHeader() == null ? null : getTableHeader().getResizingColumn();
    }


   /**
     * Test if the scroll pane is narrower than the preferred width while no column is being resized
    * @return True if scroll Pane width is less than preferred Table Width 
    */
   private boolean isTableLessThanPreferredWidth()
   {
     boolean rTxt = false;
     boolean noColumnResizing =  (getResizingColumn() == null) ? true:false;
          
     final int sPaneWidth = getScrollPane().getSize().width;

     // For example, with a scroll pane 500 wide and a preferred width of 600, 500 - 3 = 497 < 600,
     // so the table counts as too narrow unless a column is being resized.
     rTxt = (sPaneWidth - SCROLLPANE_BORDER_WIDTH) < _preferredWidth && noColumnResizing;
     
     return rTxt;
   }
   
   /**
    *  Test if the scroll pane is at least as wide as the table
    * @return true if Table Scroll Pane's Width is not less than the table's width 
    */
   private boolean isScrollPaneWidthGreaterThanPreferredTableWidth()
   {
      boolean rTxt = false;
      
      // The same 3-pixel border is added here, so the two width tests use matching margins and the
      // mode does not flip back and forth on an exact width.
      int sumOfColumnWidth = this.getWidth() + SCROLLPANE_BORDER_WIDTH;
        
      rTxt = hasTableWidthHasBeenSet() && getScrollPane().getSize().width >= sumOfColumnWidth;

      return rTxt;
   }
   
     /*
    * Method to Test if TableWidth is set
    */
   private boolean hasTableWidthHasBeenSet()
   {  
      // A width of 0 means the table has not been laid out yet, so it must not decide to stretch.
      return this.getWidth() > 0 ;
   }
   
   /**
    * Test if the table is in auto resizing mode
    * @return true if auto resizing is on
    */
   private boolean autoResizingOn()
   {
      return  getAutoResizeMode() != JTable.AUTO_RESIZE_OFF;   
   }
   
   
   /**
    *  Method to set the ResizingColumn to null and allow the table to be laid out again
    */
   public final void adjustColumnSizes()
   {

         // Clearing the resizing column makes isTableLessThanPreferredWidth return true again when
         // the pane is narrow, and the layout is queued so it runs after the header has stopped
         // its drag.
         this.getTableHeader().setResizingColumn(null);

         SwingUtilities.invokeLater( 
               new Runnable()
               {
                  public void run()
                  {
                     doLayout();
                  }
               });   
   }
   
   
   /**
    *  Check the Scrollpane size and Table widths and Syncs the Two values. This forces the ScrollViewPort to be laid out
    */
   public void doLayout()
   {
      // With layout disabled, nothing is laid out, including the base JTable layout.
      if( !_layoutEnabled ) return;
      
      // In the comparison dialog only the plain JTable layout is used, and the resize mode is
      // never switched.
      if (_tableIsContainerInComparisionFrame)
      {
         super.doLayout();
         return;
      }
      
      // Auto-resize is switched off while the scroll pane, minus its border, is narrower than the
      // preferred width and no column is being dragged; the table then keeps its preferred width
      // and the scroll pane can scroll horizontally instead of squeezing the columns.
      if (autoResizingOn() && isTableLessThanPreferredWidth()) 
      {
          // column width has been accomodated and so should we honour the changes by setting width
         setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         // The follow-up layout is queued rather than run inline, so that it runs after the mode
         // change has taken effect; by then auto-resize is off, so this branch cannot fire again
         // and the loop ends.
         SwingUtilities.invokeLater(
            new Runnable() 
            {
              public void run() 
              {
                  // Table width has been set and we must allow the table header to be laid out properly
                  doLayout();
              }
            }
         );
      }
      else if (!autoResizingOn() && isScrollPaneWidthGreaterThanPreferredTableWidth())
      {
         // needs to be stretched always otherwise all empty spaces gets in between
         setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN | JTable.AUTO_RESIZE_NEXT_COLUMN);
         
         /*
          * Call 1 - update the resize properties for scrollpane/scrollViewpane and column headers     
          */
         this.getScrollPane().isValidateRoot();
         this.getScrollPane().getViewport().updateUI();
         this.invalidate();
         
         SwingUtilities.invokeLater(
            new Runnable() 
            {
              public void run() 
              {

                 /*
                  * Call 2 - allow the new layout to be set up for the viewport and invalidate and re-layout mode 
                  */
                 DataBlockTable.this.getScrollPane().isValidateRoot();
                 DataBlockTable.this.getScrollPane().getViewport().updateUI();
                 DataBlockTable.this.invalidate();
               
                 DataBlockTable.this.doLayout();
              }
            }
         );
      }
     // This runs on every pass, including after a branch has queued a further layout, so the table
     // is laid out at once with the current mode and again later.
     super.doLayout();    
   }
   
   /**
    * Enables or disables the layout of this table.
    * @param flag - true to enable the layout
    */
   void setLayoutEnabled(boolean flag)
   {
      _layoutEnabled = flag;
   }

   /**
    * Stores an editor and the number of that editor.
    * This allows editing the same column by multiple editors i.e one per row specific type.
    */
   protected class EditorPair
   {
      private int _editorID;
      private TableCellEditor _editor;

      protected EditorPair(int id, TableCellEditor pilzEditor)
      {
         _editorID = id;
         _editor   = pilzEditor;
      }
      
      protected int getID()
      {
          return _editorID;
      }
      
      protected TableCellEditor getEditor()
      {
          return _editor;
      }
   }
      
}
