package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.printing.PGGenericTableAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.text.SearchDialog;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentFindList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentReplaceList;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * This class implements a view for the symbol table editor frame.
 * <p>
 * It defines the main panel for the symbol table and handles saving,
 * printing, searching and the frame's activation and closing. The frame
 * is kept as a single shared instance.
 */

public class PGSymbolTableFrameView extends PGFrame
   implements IPilzSymbolTableView, ISymbolTableResources, ComponentListener
{

   /**
    * Always true, so log always prints to standard output.
    */
   final private static boolean VERBOSE = true;
   private SymbolTableEditorView _symbolTableEditorView = null;
   /**
    * Set while the table holds rows added by synchronisation; it decides the save prompt text and
    * whether cleanup removes those rows.
    */
   private boolean _isTableSynchronised = false;

   /**
    * Guards cleanup so that repeated dispose calls do not dispose the editor view twice.
    */
   private boolean _cleanupComplete;

   // whether instance is a singleton
   private static PGFrame _symbolTableFrameView = null;

   /**
    * Loaded through the system class loader, so the image must be on the system class path.
    */
   private Icon _symTableIcon =
      new ImageIcon(ClassLoader.getSystemResource("images/symbol_table_black.gif"));

   private boolean _readOnly = false;

   /**
    * Private so that frames are created only through getInstance.
    */
   private PGSymbolTableFrameView(boolean pEnableExcpObj, boolean pEnablePrtObj, boolean pEnableTrcObj, boolean pEnableCsrObj)
   {
      super(
         ResourceStringAdapter.getResourceString(
            ISymbolTableResources.PG_SYMBOLTABLE_WINDOW_TITLE), pEnableExcpObj, pEnablePrtObj, pEnableTrcObj, pEnableCsrObj);
      setFrameIcon(_symTableIcon);
      setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_SYMBOLTABLE"));
   }

   private void setCleanupComplete(boolean cleanupComplete)
   {
      _cleanupComplete = cleanupComplete;
   }

   private boolean isCleanupComplete()
   {
      return _cleanupComplete;
   }

   public short getBlockID()
   {
      // Fixed block ID for the symbol table frame; -255 is unlikely to clash with the IDs of real
      // blocks.
      return ((short) -255);
   }

   /**
    * Returns null until getInstance has run, and again after dispose.
    */
   public static PGSymbolTableFrameView getFrameView()
   {
      return (PGSymbolTableFrameView) _symbolTableFrameView;
   }

   /**
    * Sets symbol table synchronised or not
    * <p>
    */
   public void setTableSynchronised(boolean bSynchronised)
   {
      _isTableSynchronised = bSynchronised;
   }

   /**
    * Answers the shared symbol table frame, creating it with the given
    * flags if it does not exist yet.
    * @param pEnableExcpObj first flag passed to the frame
    * @param pEnablePrtObj  second flag passed to the frame
    * @param pEnableTrcObj  third flag passed to the frame
    * @param pEnableCsrObj  fourth flag passed to the frame
    * @return  Frame window instance of the symbol table.
    */
   public static PGFrame getInstance(boolean pEnableExcpObj, boolean pEnablePrtObj, boolean pEnableTrcObj, boolean pEnableCsrObj)
   {
      // The flags are used only on first creation; later calls get the existing frame with its
      // original flags.
      if (_symbolTableFrameView == null)
      {
         _symbolTableFrameView = new PGSymbolTableFrameView( pEnableExcpObj, pEnablePrtObj, pEnableTrcObj, pEnableCsrObj);
      }
      return _symbolTableFrameView;
   }

   /**
    * Add an IHighlightParam to the symbol table window, causing it to
    * highlight the correct line.
    * @param pParam Contains the parameters giving the details of the LINE
    * @see com.dravera.ie.iec.gui.editor.IHighlightParam
    */
   public void highlight(IHighlightParam pParam)
   {
      // Throws NullPointerException if createEditorPane has not run yet, because the editor view
      // is still null.
      SymbolTableView tableView = _symbolTableEditorView.getSymbolTableView();

      int row = pParam.getLine();
      tableView.getSelectionModel().setSelectionInterval(row, row);
      // Column 0 with includeSpacing true, so the row's first cell is scrolled into view.
      tableView.scrollRectToVisible(tableView.getCellRect(row, 0, true));

   }

   public SymbolTableEditorView getEditorView()
   {
      return _symbolTableEditorView;
   }

   public boolean isModified()
   {
      // Before the editor pane exists, there is nothing to be modified.
      if (getEditorView() == null)
         return false;
      else
         return getEditorView().isModified();
   }

   public void executeAction(String actionName)
   {
      getEditorView().executeAction(actionName);
   }

   /**
    * Triggers the saving immediately.
    *
    * @return boolean true if successful.
    */
   public boolean save()
   {
      // do save
      getEditorView().save();

      // Symbol names may have changed, so cross references must be rebuilt.
      Application.instance().getProject().SetCrossRefDirty();

      // Clears the pending-save flag and raises the block-update flag, so other actions can react
      // to the saved symbols.
      PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").
         setState(
            false);
      PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").
         setState(
            true);

      // After a save, synchronised rows belong to the table, so cleanup must no longer remove
      // them.
      if (_isTableSynchronised)
      {
         _isTableSynchronised = false;
      }

      return super.save();
   }

   /**
    * This closes any editors stored in the table's cell(s). This method is
    * a disposal aid method, where disposal depends on the removal of all
    * cell editors.
    */
   public void closeEditors()
   {
      getEditorView().closeEditors();
   }

   /**
    * Prepares the table for display, shows the frame and starts editing
    * in the first cell.
    * <p>
    */
   public void show()
   {
      // Column sizes must be set before the frame becomes visible.
      display();

      // Reset so that a frame shown again after cleanup can be cleaned up once more.
      setCleanupComplete(false);

      super.show();

      // Editing can only take focus once the frame is shown.
      getEditorView().startEditing();

      _isTableSynchronised = false;
   }

   public javax.swing.JComponent createEditorPane()
   {
      _symbolTableEditorView = new SymbolTableEditorView();
      // Any property change on the table may mark the block as needing a save.
      getEditorView().getSymbolTableView().addPropertyChangeListener(new savePropertyChangeListener());
      addComponentListener(this);

      if (_readOnly)
         _symbolTableEditorView.getSymbolTableView().getModel();

      return getEditorView();
   }

   /**
    * Answers some text to describe how the save process will actually work.
    *
    * @return A description of how save works for this implementation.
    */
   public String getSaveDescription()
   {
      // When rows were added by synchronisation, the user is told that saving keeps them.
      String desc = ResourceStringAdapter.getResourceString(PG_SYMBOLTABLE_DESRIPTION_FOR_SAVE);
      if (_isTableSynchronised)
         desc += "\n " + ResourceStringAdapter.getResourceString("PG_SYMBOLTABLE_SYNCHRONISATION_SAVE_PROMPT");
      return desc;
   }

   /**
    * Causes the editor to get ready to be initially displayed. This should
    * be called right before the call to show() is made.
    */
   public void display()
   {
      getEditorView().display();
   }

   public void dispose()
   {
      // Cleanup runs first, because it needs the editor view before the frame is torn down.
      cleanup();

      try
      {
         super.dispose();
         Application.instance().getStateManager().getState("FULLSCREEN").setState(false);
         ((PGMainFrame) PGMainFrame.instance()).reinstateBrowserAndInfoWindows();
      }
      finally
      {
         // Runs even if super.dispose throws, so the next getInstance builds a fresh frame.
         _symbolTableFrameView = null;
      }
   }

   /**
    * Disposes the editor view once; returns 0 when cleanup has already run, otherwise the time
    * stamp from the view's dispose.
    */
   private long cleanup()
   {
      if (isCleanupComplete())
         return 0L;

      removeComponentListener(this);
      // Always false, so rows added by synchronisation are removed when the frame closes without a
      // save.
      boolean toDiscard = false;
      long timeStamp = getEditorView().dispose(new Boolean(toDiscard));

      // Remove the rows inserted during synchronisation.
      if (!toDiscard)
      {
         if (_isTableSynchronised)
            SynchroniseSymbolTable.getInstance().removeSynchronisedRows();
      }

      setCleanupComplete(true);
      return timeStamp;
   }

   /**
    * Closes this IPilzWindow. The actual means by which this should be accomplished depends completely
    * upon the context.
    */
   public void close()
   {
      // need to call dispose
      dispose();
   }

   /**
    * Answers the Vector of IPilzPrintable instances that hold all printable information
    * for this Symbol table..
    *
    * @return A vector of IPilzPrintable objects embodying the information to be printed.
    */
   public Vector getPrintAdapters()
   {
      // must be an adapter and we must set the page headers out here
      Vector v = new Vector();
      PilzGenericTable t = getEditorView().getSymbolTableView();
      // Ends any cell edit in progress so that the typed value is included in the printout.
      t.editingStopped(null);
      PGGenericTableAdapter adapter =
         new PGGenericTableAdapter(t, PGPrintManager.getInstance());

      // sort out the page header
      adapter.setPageName(
         PilzResourceManager.instance().getResourceString("PG_PRINT_NAME_SymbolTable_3"));

      v.add(adapter);

      return v;
   }

   /**
    * Dispatches a printing request for the contents of this Symbol table.
    */
   public void print()
   {
      PGPrintManager.getInstance().printTheObjects(getPrintAdapters(),
         PilzResourceManager.instance().getResourceString("PG_INTER_SymbolTable_4"));
   }

   /**
    * Dispatches a preview printing request for the contents of this Symbol table.
    */
   public void printPreview()
   {
      // now to the printing, with preview
      PGPrintManager.getInstance().previewTheObjects(getPrintAdapters(),
         PilzResourceManager.instance().getResourceString("PG_INTER_SymbolTable_5"));
   }

   /**
    * Logs a message.
    *
    * @param msg the message
    */
   private void log(String msg)
   {
      if (VERBOSE)
      {
         System.out.println(this.getClass().getName() + " " + msg);
      }
   }

   /**
    * Handles the activation of this frame.
    */
   protected void handleFrameActivated()
   {
      super.handleFrameActivated();
      PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED").
         setState(
            true);
      PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").
         setState(
            true);
      PilzStateManager.getSoleInstance().getState("TEXT_COPIED").
         setState(
            true);
      // give the symbol table the focus
      getEditorView().getTableView().requestFocusInWindow();

      // Keeps the project tree selection in line with the active frame's title.
      PGMainFrame.getBrowserWin().getProjectStructureTree().updateSelectionPath(getTitle());
   }

   /**
    * Handles the deactivation of this frame.
    */
   protected void handleFrameDeactivated()
   {
      super.handleFrameDeactivated();
      PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED").
         setState(
            false);

   }

   /**
    * Sets whether this frame is in read only mode
    * 
    * @param toEnable
    *    boolean to specify if it is read only mode or not.
    */
   protected void setReadOnly(boolean toEnable)
   {
      super.setReadOnly(toEnable);
      _readOnly = toEnable;
      if (_symbolTableEditorView != null)
      {
         SymbolTableView stv = _symbolTableEditorView.getSymbolTableView();

         stv.setReadOnly(toEnable);
         // Calls getModel here without using the result.
         stv.getModel();
      }
   }

   public void componentHidden(ComponentEvent e)
   {}

   public void componentMoved(ComponentEvent e)
   {}

   /**
    * This method should adapt the table columns as close to the table size as
    * possible.
    */
   public void componentResized(ComponentEvent e)
   {
      getEditorView().getTableView().adjustColumnSizes();
   }

   public void componentShown(ComponentEvent e)
   {}

   /**
    * Handles the close window event.
    *
    * @return boolean true to continue dispose and shutdown false
    * not to continue
    */
   public boolean handleCloseWindow(boolean isMdiAppShuttingDown)
   {
      // AT_CLOSING is set only while the parent handles the close, so listeners can see that a
      // close is in progress.
      PilzStateManager.getSoleInstance().getState("AT_CLOSING").setState(true);
      boolean isReturnValue = super.handleCloseWindow(isMdiAppShuttingDown);
      PilzStateManager.getSoleInstance().getState("AT_CLOSING").setState(false);
      return isReturnValue;
   }

   /** 
    * Selects all rows of the symbol table.
    */
   public void selectAll()
   {
      getEditorView().getSymbolTableView().selectAll();
   }

   /**
    * Opens the find & replace dialog for the symbol table.
    */
   public void showFinder()
   {
      // The dialog always opens with an empty search text.
      String selectedText = "";
      ArrayList<String> findList = (new RecentFindList()).getfinds();
      String[] lastFindString = new String[findList.size()];
      for (int i = 0; i < findList.size(); i++)
      {
         lastFindString[i] = findList.get(i);
      }

      ArrayList<String> replaceList = (new RecentReplaceList()).getreplaces();
      String[] lastReplaceString = new String[replaceList.size()];
      for (int i = 0; i < replaceList.size(); i++)
      {
         lastReplaceString[i] = replaceList.get(i);
      }

      (SearchDialog.instance((PGMainFrame) PGMainFrame.instance(),
         selectedText,
         getEditorView().getTableView(),
         isReadOnly(),
         lastFindString,
         lastReplaceString)).show();
   }

   /** 
    * Returns the symbol table as PilzGenericTable.
    */
   public PilzGenericTable getTable()
   {
      return getEditorView().getTableView();
   }

   /**
    * This inner class monitors the property events of symbol table and
    * notifies the state manager about any possible save change of state.
    */
   protected class savePropertyChangeListener implements PropertyChangeListener
   {
      /**
       * The state is read once, when the listener is created.
       */
      IBooleanSubject blockSaveNeeded = 
         PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED");

      public void propertyChange(PropertyChangeEvent evt)
      {
         // Only ever sets the flag to true; save is what clears it.
         if (isModified())
            blockSaveNeeded.setState(true);
      }
   }
}
