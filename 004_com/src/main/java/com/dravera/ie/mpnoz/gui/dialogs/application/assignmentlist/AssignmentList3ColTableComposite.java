/*
 * Shows an assignment list in an SWT table with IO, equipment ID and location description columns,
 * plus a test pulse column when the import wizard is immutable, and copies assignments from an
 * import table into a project table. An instance backed by an imported list is a drag source: its
 * selection is staged on the IOPage as the current dragged assignments. Otherwise the instance is
 * a drop target, and performAssignmentUpdate rewrites its rows on a drop, for all rows at once, or
 * clears them through delete keys. Each row keeps its Assignment as item data, and rows changed
 * here are flagged as updated so they can be collected and re-applied after a reload. The table,
 * the list, the updated-assignment list and flag, the drag positions and the drag image are
 * static, so all instances share them.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.edit.ControlAListener;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.AssignmentListImportWizard;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.IOPage;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.ImmutableProjectImportController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for Table and Drag and Drop operation of Assignment List
 */
public class AssignmentList3ColTableComposite extends Composite
{
   private static final Logger logger = LoggerFactory.getLogger(AssignmentList3ColTableComposite.class);

   /**
    * Column positions inside each row. Column 3 exists only when createTable added the test pulse
    * column, so every access to it first checks that getColumnCount() is greater than
    * TEST_PULSE_COL_INDEX.
    */
   public static final int IO_COL_INDEX           = 0;
   public static final int EQUIPMENT_ID_COL_INDEX = 1;
   public static final int LOCATION_DESC_COL_INDEX= 2;
   public static final int TEST_PULSE_COL_INDEX   = 3;

   final IOPage               _ioPage;

   private Composite          _assignmentListTableComposite;
   /**
    * Static, so each construction replaces it. Instance methods that read _table act on the table
    * of the most recently created instance, while methods that take a Table argument act on that
    * argument.
    */
   static Table               _table;
   private TableColumn        _ioColumn;
   private TableColumn        _eIDColumn;
   private TableColumn        _locDescColumn;
   private TableColumn        _testPulseColumn;

   /**
    * Static and reassigned by each construction. initComposite reads its imported flag to decide
    * whether this table is a drag source or a drop target.
    */
   private static AssignmentList _assignmentList;

   private final IPilzResourceManager _res;

   /**
    * Only plain text is registered for drag and drop; the dragged assignments themselves travel
    * through the IOPage, not through the transfer data.
    */
   static Transfer[]          _dragAndDropTypes = new Transfer[] { TextTransfer.getInstance() };

   /**
    * Set to true by deletes, drops, copyAllImportAssignments and removeAllAssignments; nothing in
    * this class sets it back to false.
    */
   private static boolean     _isTableUpdated = false;
   /**
    * Assignments flagged as updated, rebuilt from the rows by getUpdatedAssignments or handed in
    * through setUpdatedAssignments. loadAssignmentListTable re-applies them onto the matching rows
    * after a reload.
    */
   private static List<IAssignment> _updatedAssignmentList;

   /**
    * Tracks the Ctrl key between keyPressed and keyReleased so that Ctrl plus the keypad decimal
    * key can trigger a delete; it is static, so all key listeners share it.
    */
   static boolean             _controlIsPressed = false;

   final boolean              _isImportTable;

   final TableSelectionMediator _tableSelectionMediator;

   /**
    * Written by dragStart as the selected row indices and the first selected row, then read at
    * drop time to shift the selection onto the target rows; -1 means no drag has been recorded
    * yet.
    */
   static int[]               _tableSelectionIndices;
   static int                 _dragStartTableIndex = -1;

   /**
    * Drag feedback image and the GC used to draw it, both created in dragStart. Each new drag
    * disposes the previous pair, and dispose releases the last one.
    */
   static Image               _image;
   static GC                  _gc;

   /**
    * Sum of the source table's column widths, recomputed at each dragStart and used as the drag
    * image width.
    */
   int                        _imageWidth;
   final AssignmentListImportWizard _wizard;

   private MpnozFileDropTargetListener _dropTargetListener;


   /**
    * Assignment List Table Composite Constructor
    *  
    * @param tableSelectionMediator
    * @param isImportTable
    * @param parent
    * @param style
    * @param list
    * @param ioPage
    * @param wizard
    */
   public AssignmentList3ColTableComposite(TableSelectionMediator tableSelectionMediator, boolean isImportTable, Composite parent,
         int style, AssignmentList list, IOPage ioPage, AssignmentListImportWizard wizard)

   {
      super(parent, style);
      // All fields are assigned before initComposite runs, because createTable reads _wizard and
      // _res, and initComposite reads _assignmentList and the mediator.
      _wizard = wizard;
      _tableSelectionMediator = tableSelectionMediator;
      _res = MPNOZResourceManager.instance();
      _assignmentList = list;
      _ioPage = ioPage;
      _isImportTable = isImportTable;
      initComposite();
   }

   /**
    * 
    * Initializes the Composite for Assignment List Table
    */
   public void initComposite()
   {
      GridData labelGD = new GridData(GridData.FILL_BOTH);
      // The composite itself is the table's parent; FILL_BOTH lets the table grow with the dialog.
      _assignmentListTableComposite = this;
      _assignmentListTableComposite.setLayout(new GridLayout());
      _assignmentListTableComposite.setLayoutData(labelGD);

      createTable(_assignmentListTableComposite);

      // The drag/drop role is chosen here from the list's imported flag, while the selection
      // listener below branches on the _isImportTable constructor argument instead.
      if (_assignmentList.isImportedAssignmentList())
      {
         // The imported table becomes a drag source offering text transfer;
         // ImportFileIOTableDragSourceListener records the selection and builds the drag image.
         final DragSource dragSource = new DragSource(_table, DND.DROP_MOVE | DND.DROP_COPY
               | DND.DROP_TARGET_MOVE | DND.DROP_DEFAULT);
         dragSource.setTransfer(_dragAndDropTypes);
         dragSource.addDragListener(new ImportFileIOTableDragSourceListener(this));

         if (_table != null && !_table.isDisposed())
         {
            _table.setCursor(PNOZGUIUtil.getHandCursor());
            _table.addKeyListener(new ControlAListener());
         }

         DropTarget dropTarget = new DropTarget(_table, DND.DROP_MOVE | DND.DROP_COPY
               | DND.DROP_DEFAULT);
         dropTarget.setTransfer(_dragAndDropTypes);
         MpnozFileDropTargetListener mpnozFileDropTargetListener = new MpnozFileDropTargetListener(
               this);
         dropTarget.addDropListener(mpnozFileDropTargetListener);
         // A drop listener is attached but switched off, so rows cannot be dropped onto the import
         // table.
         mpnozFileDropTargetListener.allowDrop(false);

         // Registers this table with the mediator as the import side; updateTableLayout later
         // fetches both tables back from it.
         _tableSelectionMediator.setImportTable(_table);
      }
      else
      {
         // Kept in a field so that allowDrop can toggle it later; the import branch keeps its own
         // listener only in a local variable.
         _dropTargetListener = new MpnozFileDropTargetListener(this);

         DropTarget dropTarget = new DropTarget(_table, DND.DROP_MOVE | DND.DROP_COPY
               | DND.DROP_DEFAULT);
         dropTarget.setTransfer(_dragAndDropTypes);

         dropTarget.addDropListener(_dropTargetListener);
         _table.addKeyListener(new ControlAListener());
         // Only the project table gets the delete/backspace handling, which clears the texts of
         // the selected rows.
         _table.addKeyListener(new DeleteKeysListener(this));

         // The project table accepts drops only while the wizard is not immutable.
         _dropTargetListener.allowDrop(!_wizard.isImmutable());
         _tableSelectionMediator.setProjectTable(_table);
      }

      _table.addSelectionListener(new SelectionListener()
      {
         @Override
         public void widgetDefaultSelected(SelectionEvent e)
         {
            // Default selection, such as a double-click or Enter, is handled exactly like a normal
            // selection.
            widgetSelected(e);
         }

         @Override
         public void widgetSelected(SelectionEvent e)
         {
            TableItem[] selection = ((Table) e.widget).getSelection();
            if (_isImportTable)
            {
               // On the import table, selecting rows already stages their assignments on the
               // IOPage, before any drag starts.
               _tableSelectionMediator.setImportSelection(selection);
               setupSelectionToCopy(selection);
            }
            else
            {
               _tableSelectionMediator.setProjectSelection(selection);
            }
         }
      });
   }

   /**
    * @return true if any textual alterations have been made to a row's equipment ID or location description  
    */
   public boolean isTableUpdated()
   {
      return _isTableUpdated;
   }

   /**
    * Creates Assignment List table
    * 
    * @param parentComposite
    */
   private void createTable(Composite parentComposite)
   {
      // MULTI and FULL_SELECTION allow several whole rows to be selected, which the multi-row drop
      // and the delete keys rely on.
      int tableStyle = SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.FULL_SELECTION;
      int tableWidth = 285;

      _table = new Table(parentComposite, tableStyle);

      _table.setToolTipText("");

      GridData data = new GridData(GridData.FILL_BOTH);

      data.heightHint = 400;
      data.widthHint = tableWidth;
      _table.setLayoutData(data);

      _table.setLinesVisible(true);
      _table.setHeaderVisible(true);

      _ioColumn = new TableColumn(_table, SWT.CENTER | SWT.PUSH, IO_COL_INDEX);
      _ioColumn.setText(_res.getResourceString("SYMBOLIC_DATA_DIALOG_Physical_IO_HEADER"));
      _ioColumn.setResizable(true);

      _eIDColumn = new TableColumn(_table, SWT.LEFT, EQUIPMENT_ID_COL_INDEX);
      _eIDColumn.setText(_res.getResourceString("SYMBOLIC_DATA_DIALOG_SHORT_USER_TEXT_HEADER"));
      _eIDColumn.setResizable(true);

      _locDescColumn = new TableColumn(_table, SWT.LEFT, LOCATION_DESC_COL_INDEX);
      _locDescColumn.setText(_res.getResourceString("SYMBOLIC_DATA_DIALOG_LOC_DESC_HEADER"));
      _locDescColumn.setResizable(true);

      // The test pulse column is created only for an immutable wizard; its header comes from the
      // resource key "Clock".
      if(_wizard.isImmutable())
      {
         _testPulseColumn = new TableColumn(_table, SWT.LEFT, TEST_PULSE_COL_INDEX);
         _testPulseColumn.setText(_res.getResourceString("Clock"));
         _testPulseColumn.setResizable(true);
      }

      // Rows are loaded before the column widths are set.
      loadAssignmentListTable();

      // Widths come from integer division of 285: 71, 71 and 142 pixels. With the test pulse
      // column another 71 is added, so the columns total 284 or 355 pixels against the width hint
      // of 285.
      _ioColumn.setWidth(tableWidth / 4);
      _eIDColumn.setWidth(tableWidth / 4);
      _locDescColumn.setWidth(tableWidth / 2);
      if(_testPulseColumn != null)
         _testPulseColumn.setWidth(tableWidth / 4);
   }

   /**
    * Populates assignment list table
    */
   public void loadAssignmentListTable()
   {
      // Redrawing is suspended while the rows are rebuilt and resumed at the end of the method.
      _table.setRedraw(false);

      _table.clearAll();
      _table.removeAll();
      // The list is refreshed before its assignments are read, so the table shows the current
      // data.
      _assignmentList.refreshData();
      List<IAssignment> assignmentSet = _assignmentList.getAssignments();

      // Refill the assignment list with its own entries
      Assignment[] arr = assignmentSet.toArray(new Assignment[assignmentSet.size()]);
      // The local variable aliases the same list, so clearing and refilling it keeps the same
      // entries in the same order. The earlier toArray into an Assignment array requires every
      // element to be an Assignment, otherwise it throws ArrayStoreException.
      List<IAssignment> localCopyAssignmentSet = assignmentSet;
      localCopyAssignmentSet.clear();
      
      for (Assignment a : arr)
      {
         localCopyAssignmentSet.add(a);
      }
      assignmentSet = localCopyAssignmentSet;

      int size = assignmentSet.size();
      Boolean isUserTextTranslation = null;
      Boolean isLocationDscriptionTranslation = null;
      
      for (int i = 0; i < size; i++)
      {
         IAssignment assignmentData = assignmentSet.get(i);
         // Each row carries its assignment as data. Drops, deletes and getUpdatedAssignments later
         // cast that data back to Assignment.
         TableItem tableRowItem = new TableItem(_table, SWT.NONE);
         tableRowItem.setText(new String[]
         {assignmentData.getDisplayIOString(), assignmentData.getUserText(),
               assignmentData.getLocationDescription()});
         if(_table.getColumnCount() > TEST_PULSE_COL_INDEX)
            tableRowItem.setText(TEST_PULSE_COL_INDEX, assignmentData.getTestPulse());
         tableRowItem.setData(assignmentData);
      }

      int importedListIterator = 0;
      int updatedListSize = 0;

      // Walks the rows in order with a cursor into the updated list. For example, with five rows
      // and two updated entries matching rows 1 and 3, the cursor moves to 1 at row 1 and to 2 at
      // row 3, and the loop then stops. An entry with no matching later row holds the cursor in
      // place, so entries after it are not applied.
      if (_updatedAssignmentList != null)
      {
         if (_updatedAssignmentList.size() > 0)
         {
            updatedListSize = _updatedAssignmentList.size();
            // Re-apply the updated assignments to the rows whose IO matches, in order
            for (int i = 0; i < size && importedListIterator != updatedListSize; i++)
            {
               IAssignment selectedAssignmentSet = assignmentSet.get(i);

               if (selectedAssignmentSet != null && selectedAssignmentSet.getIO() != null)
               {
                  IAssignment importedAssignment = _updatedAssignmentList.get(importedListIterator);
                  // The match is a substring test on the row's IO, so an updated entry whose IO is
                  // a shorter form contained in the row's IO still matches.
                  if (selectedAssignmentSet.getIO().contains(importedAssignment.getIO()))
                  {
                     final Assignment importedAndUpdatedAssignment = (Assignment) _updatedAssignmentList.get(importedListIterator);
                     _table.getItem(i).setText(EQUIPMENT_ID_COL_INDEX, importedAndUpdatedAssignment.getUserText());
                     _table.getItem(i).setText(LOCATION_DESC_COL_INDEX, importedAndUpdatedAssignment.getLocationDescription());
                     if(_table.getColumnCount() > TEST_PULSE_COL_INDEX)
                        _table.getItem(i).setText(TEST_PULSE_COL_INDEX, importedAndUpdatedAssignment.getTestPulse());
                     // The updated assignment takes over the row's current IO before it replaces
                     // the row data.
                     importedAndUpdatedAssignment.setIOString(((Assignment)_table.getItem(i).getData()).getIO());
                     _table.getItem(i).setData(importedAndUpdatedAssignment);

                     importedListIterator++;
                  }
               }
            }
         }
      }

      _table.setRedraw(true);
      _table.redraw();

   }

   /**
    * Returns list of updated IAssignment objects.
    * 
    * @return
    */
   public List<IAssignment> getUpdatedAssignments()
   {
      // Returns null rather than an empty list when the table is disposed or has no rows.
      if (_table != null && !_table.isDisposed())
      {
         if (_table.getItems().length > 0)
         {
            TableItem[] sourceTableRows = _table.getItems();
            int numberOfRows = sourceTableRows.length;
            List<IAssignment> updatedAssignments = new ArrayList<IAssignment>(numberOfRows);

            for (int j = 0; j < numberOfRows; j++)
            {
               Assignment item = (Assignment) sourceTableRows[j].getData();
               // Collects only rows whose data carries the updated flag. Every row must hold
               // Assignment data, or the cast fails.
               if (item.isUpdatedAssignment())
               {
                  updatedAssignments.add(item);
               }
               item = null;
            }
            return updatedAssignments;
         }
      }
      return null;
   }

   /**
    * This function will delete the CLOCK , Equip ID and location desc texts for selected rows from highlighted table.
    * Resets the 'updated' IAssignment list.
    */
   public void deleteTextFromRows()
   {
      String emptyString = "";

      int numberOfRowsSelected = _table.getSelectionIndices().length;

      Assignment originalAssignment = null;

      // Loop through each of the selected rows and replace the assignment userText with ""
      for (int j = 0; j < numberOfRowsSelected; j++)
      {
         // The selection indices are re-read on each iteration; the selection itself does not
         // change inside the loop.
         TableItem nextRow = _table.getItem(_table.getSelectionIndices()[j]);
         originalAssignment = (Assignment) nextRow.getData();
         final String io = originalAssignment.getIO();
         final String parentFromIO = IOConfigurationUtils.getParentFromIO(io);
         // The row gets a new Assignment with the same IO and empty texts, flagged as updated,
         // instead of the existing object being modified.
         final Assignment assignment = new Assignment(parentFromIO, io, emptyString, emptyString);
         assignment.setUpdatedAssignment(true);
         nextRow.setText(new String[]
         {assignment.getDisplayIOString(), assignment.getUserText(), assignment.getLocationDescription()});
         if(_table.getColumnCount() > TEST_PULSE_COL_INDEX)
         {
            assignment.setTestPulse(emptyString);
            nextRow.setText(TEST_PULSE_COL_INDEX, emptyString);
         }
         // The row data is replaced only after these calls, so the translation updater receives
         // the old description ("D") and old user text ("C") together with the new empty value.
         TranslationKeyUpdater.updateAssignmentCell(_table, assignment,
               ((Assignment) nextRow.getData()).getLocationDescription(), emptyString, "D");
         TranslationKeyUpdater.updateAssignmentCell(_table, assignment, ((Assignment) nextRow.getData()).getUserText(),
               emptyString, "C");
         nextRow.setData(assignment);
      }
      // Rebuilt from all rows flagged as updated, so earlier drops on other rows are kept in the
      // list.
      _updatedAssignmentList = getUpdatedAssignments();
      _isTableUpdated = true;
      _table.redraw();
   }

   /**
    * Set updated Assignments List.
    * 
    * @param assignmentList List&lt;IAssignment&gt;
    */
   public void setUpdatedAssignments(List<IAssignment> assignmentList)
   {
      // With null, the existing list object is cleared in place, which also empties it for any
      // other holder of that object; then all rows of the static _table are removed. A non-null
      // list is stored by reference, not copied.
      if (assignmentList == null)
      {
         if (_updatedAssignmentList != null)
            _updatedAssignmentList.clear();
         _updatedAssignmentList = null;
         _table.removeAll();
      }
      else
      {
         _updatedAssignmentList = assignmentList;
      }
   }

   /**
    * Passes the assignments of the given rows to the IOPage as the currently dragged assignments
    * 
    * @param items
    */
   final void setupSelectionToCopy(TableItem[] items)
   {
      // Rows without data are skipped. The resulting list becomes the IOPage's current dragged
      // assignments, which the drop methods read back through getCurDraggedAssignments.
      int size = items.length;
      List<IAssignment> assignmentSet = new ArrayList<IAssignment>(size);

      for (int i = 0; i < size; i++)
      {
         if (items[i].getData() != null)
         {
            assignmentSet.add((Assignment) items[i].getData());
         }
      }
      this._ioPage.setCurDraggedAssignments(assignmentSet);
   }

   /**
    * Update the Assignment List Table after Drop event for "Physical IO Assignment" on Assignment List Table
    * 
    * @param targetTableRowItem
    * @param targetTable 
    * @param multiSelectionCopy
    */
   public void updateTableWithDroppedAssignments(TableItem targetTableRowItem, Table targetTable,
         boolean multiSelectionCopy)
   {
      // Finds the index of the row under the drop; if the item is not found, row 0 is used.
      TableItem[] targetTableRows = targetTable.getItems();
      int numberOfRows = targetTableRows.length;
      int targetTableRowOfDrop = 0;

      List<IAssignment> assignementSet = this._ioPage.getCurDraggedAssignments();

      // Obtain index of current row item
      for (int j = 0; j < numberOfRows; j++)
      {
         if (targetTableRows[j].equals(targetTableRowItem))
         {
            targetTableRowOfDrop = j;
            break;
         }
      }

      int tableRowIndex = 0;

      // Without multi-selection copy, the i-th selected row of the static _table receives the i-th
      // dragged assignment; the drop row plays no part in this branch.
      if (!multiSelectionCopy)
      {
         int numberOfSelectedElements = _table.getSelectionIndices().length;
         for (int j = 0; j < numberOfSelectedElements; j++)
         {
            performAssignmentUpdate(targetTable, assignementSet, tableRowIndex, _table.getSelection()[j]);
            tableRowIndex++;
         }
      }
      else
      {
         // With multi-selection copy, the recorded selection is shifted by the distance from the
         // drag start row to the drop row.
         int[] relativeRowsOfDrop = determineRelativeDropPositionsOnTable(targetTableRowOfDrop);

         // Populate specific rows with the assignments
         // Find the relative row to drop into target table.
         for (int j = 0; j < relativeRowsOfDrop.length && j < numberOfRows; j++)
         {
            // Validate acquired row number, can only be less than numberOfRows and greater than -1
            if (relativeRowsOfDrop[j] < 0 || relativeRowsOfDrop[j] > (numberOfRows - 1))
               continue;

            // Determine the table row based on relativeRowsOfDrop
            targetTableRowItem = targetTableRows[relativeRowsOfDrop[j]];

            // Out-of-range positions are skipped before tableRowIndex increments, so the
            // assignment meant for a skipped row goes to the next in-range row. The loop stops
            // once every dragged assignment has been used.
            if (tableRowIndex >= assignementSet.size())
            {
               break;
            }
            else
            {
               // Update the assignment
               performAssignmentUpdate(targetTable, assignementSet, tableRowIndex, targetTableRowItem);
            }
            tableRowIndex++;

         }
      }

      _isTableUpdated = true;

      if (_updatedAssignmentList == null)
         _updatedAssignmentList = new ArrayList<IAssignment>();

      // Only the multi-selection path rebuilds the updated list from the rows and clears the
      // staged dragged assignments. The single path leaves both as they are, apart from creating
      // an empty list when there was none.
      if (multiSelectionCopy)
      {
         _updatedAssignmentList.clear();
         _updatedAssignmentList = getUpdatedAssignments();
         _ioPage.setCurDraggedAssignments(null);
      }

      targetTable.setRedraw(true);
      targetTable.redraw();

   }

   /**
    * 
    * @param table
    * @param assignementSet
    * @param tableRowIndex
    * @param targetTableRowItem
    */
   private void performAssignmentUpdate(Table table, List<IAssignment> assignementSet, int tableRowIndex, TableItem targetTableRowItem)
   {
      // Reads the IO of the target row; its data must be an Assignment.
      String io = ((Assignment)targetTableRowItem.getData()).getIO();
      if (tableRowIndex >= assignementSet.size() )
         return;

      HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
      final String parentFromIO = IOConfigurationUtils.getParentFromIO(io);
      final IAssignment assignment = assignementSet.get(tableRowIndex);

      boolean ioOK = false;
      // The dragged assignment is accepted only if its IO equals the target row's IO, or equals
      // that IO without its parent prefix. Any other pairing is logged and leaves the row
      // unchanged.
      if(assignment.getIO().equals(io)) // direct hit
         ioOK = true;
      else if(assignment.getIO().equals(IOConfigurationUtils.getPeripheralIOWithoutParent(io))) // target has the parent, src doesn't
         ioOK = true;
      if(!ioOK)
      {
         logger.warn("Skipped reassignment of {}, " +
                     "as imported item <{}> seems to be a different IO", io, assignment.getIO());
         return;
      }
      Assignment assignmentData = null;
      // An equipment ID longer than the hardware maximum is cut to that length before it is
      // written.
      final String equipId = clipEquipIdIfNecessary(assignment.getUserText());
      // The location description is only taken over if long IO user text comments are supported
      if(hardwareInterface.isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE)) 
      { 
         // The description translation key is updated only in this branch, from the row's current
         // cell text to the imported description.
         TranslationKeyUpdater.updateAssignmentCell(table, (Assignment) targetTableRowItem.getData(), 
               targetTableRowItem.getText(LOCATION_DESC_COL_INDEX), assignment.getLocationDescription(), "D");
         assignmentData = new Assignment(parentFromIO, io, equipId, assignment.getLocationDescription());
      }
      else
      {
         // Without the long-comment feature, the row's location description becomes empty.
         assignmentData = new Assignment(parentFromIO, io, equipId, "");
      }
      // The user text translation key is updated in both branches, from the current equipment ID
      // cell to the clipped value.
      TranslationKeyUpdater.updateAssignmentCell(table, (Assignment) targetTableRowItem.getData(),
            targetTableRowItem.getText(EQUIPMENT_ID_COL_INDEX), equipId, "C");

      // The row's data is replaced by this new Assignment, which is flagged as updated so
      // getUpdatedAssignments will pick it up.
      assignmentData.setUpdatedAssignment(true);
      targetTableRowItem.setText(new String[]
      {assignmentData.getDisplayIOString(), assignmentData.getUserText(), assignmentData.getLocationDescription()});
      if(table.getColumnCount() > TEST_PULSE_COL_INDEX)
      {
         assignmentData.setTestPulse(assignment.getTestPulse());
         targetTableRowItem.setText(TEST_PULSE_COL_INDEX, assignmentData.getTestPulse());
      }
      targetTableRowItem.setData(assignmentData);
      assignmentData = null;
   }

   /**
    * If necessary clip longer Equipment IDs 
    * @param userText  the input user text
    * @return  the user text, clipped to the maximum equipment ID size
    */
   private String clipEquipIdIfNecessary(String userText)
   {
      String equipId;
      // For example, if the maximum were 8, a 10-character ID would be cut to its first 8
      // characters, while an ID of 8 or fewer characters is returned unchanged.
      if(userText.length() > PNOZGUIUtil.getMaxHardwareEquipmentIDSize())
         equipId = userText.substring(0, PNOZGUIUtil.getMaxHardwareEquipmentIDSize());
      else
         equipId = userText;
      return equipId;
   }

   /**
    * Paste all reassignments of already imported (source) table into target table 
    * 
    * @param source already imported tables reassignments 
    * @param target project assignment lists table of size >= source
    * @return true if source has been copied into target
    */
   public boolean copyAllImportAssignments(Table source, Table target)
   {
      // The source assignments are rebuilt from the visible cell texts rather than from the row
      // data, so whatever the source table shows is what gets copied.
      List<IAssignment> assignementSet = getAssignmentList(source);

      // In immutable mode the copy is delegated to ImmutableProjectImportController, and its
      // result is returned as it is.
      if(_wizard.isImmutable())
         return ImmutableProjectImportController.processIOImport(target, assignementSet, _ioPage);
      else
      {
         int tableRowIndex = 0;
         int tRows = target.getItemCount();

         // Target row i is paired with source assignment i. Rows past the end of the source list
         // are left unchanged, and pairs with mismatched IOs are skipped with a warning, yet the
         // method still returns true.
         for(int i=0; i<tRows; i++)
         {
            performAssignmentUpdate(target, assignementSet, tableRowIndex, target.getItem(i));
            tableRowIndex++;
         }

         _isTableUpdated = true;

         // Unlike the multi-row drop, this path does not rebuild _updatedAssignmentList from the
         // rows; it only creates an empty list when none exists.
         if (this._updatedAssignmentList == null)
            _updatedAssignmentList = new ArrayList<IAssignment>();

         target.setRedraw(true);
         target.redraw();
         return true;
      }
   }

   /**
    * Clears equipment ID, location description and test pulse of all rows of the given table
    * 
    * @param target
    */
   public void removeAllAssignments(Table target)
   {
      Assignment assignmentData;
      int tRows = target.getItemCount();

      for(int i=0; i<tRows; i++)
      {
         TableItem targetTableRowItem = target.getItem(i);
         // The existing Assignment objects are cleared in place here, whereas deleteTextFromRows
         // replaces them with new ones.
         assignmentData = (Assignment)targetTableRowItem.getData();

         // The old cell texts are passed before being cleared. The static _table, not target, is
         // handed to the translation updater.
         TranslationKeyUpdater.updateAssignmentCell(_table, (Assignment) targetTableRowItem.getData(),
               targetTableRowItem.getText(LOCATION_DESC_COL_INDEX), "", "D");
         TranslationKeyUpdater.updateAssignmentCell(_table, (Assignment) targetTableRowItem.getData(),
               targetTableRowItem.getText(EQUIPMENT_ID_COL_INDEX), "", "C");
      
         assignmentData.setUpdatedAssignment(true);
         assignmentData.updateUserText("");
         assignmentData.updateLocationDescription("");
         assignmentData.setTestPulse("");
         targetTableRowItem.setText(new String[]
         {assignmentData.getDisplayIOString(), assignmentData.getUserText(), assignmentData.getLocationDescription()});
         if(target.getColumnCount() > TEST_PULSE_COL_INDEX)
            targetTableRowItem.setText(TEST_PULSE_COL_INDEX, assignmentData.getTestPulse());
         targetTableRowItem.setData(assignmentData);
      }

      _isTableUpdated = true;

      if (_updatedAssignmentList == null)
         _updatedAssignmentList = new ArrayList<IAssignment>();

      target.setRedraw(true);
      target.redraw();
   }

   private List<IAssignment> getAssignmentList(Table table)
   {
      List<IAssignment> assignmentSet = new ArrayList<IAssignment>();
      for (int i = 0; i < table.getItemCount(); i++)
      {
         TableItem item = table.getItem(i);
         // Each entry is a fresh Assignment. Its parent is derived again from the row's IO, and
         // its texts come from the cells.
         Assignment data = (Assignment)item.getData();
         final String parent = IOConfigurationUtils.getParentFromIO(data.getIO());
         final Assignment a = new Assignment(parent, data.getIO(), item.getText(EQUIPMENT_ID_COL_INDEX), item.getText(LOCATION_DESC_COL_INDEX));
         if(table.getColumnCount() > TEST_PULSE_COL_INDEX)
            a.setTestPulse(item.getText(TEST_PULSE_COL_INDEX));
         assignmentSet.add(a);
      }
      return assignmentSet;
   }

   /**
    * Given the row of the drop, shifts the selected rows by the distance between the drag start row and the drop row.
    * 
    * @param targetTableRowOfDrop
    * @return relativeRowsOfDrop
    */
   private int[] determineRelativeDropPositionsOnTable(int targetTableRowOfDrop)
   {

      // Returns null when no drag start row or selection has been recorded.
      if (_dragStartTableIndex == -1 || _tableSelectionIndices == null || _tableSelectionIndices.length < 1)
         return null;

      int relativeIndex = 0;
      // The result is the signed offset from the drag start row to the drop row. For example,
      // dragging rows 2, 3 and 5 from row 2 onto row 6 gives +4 and target rows 6, 7 and 9;
      // dropping onto row 0 gives -2 and rows 0, 1 and 3.
      if (_dragStartTableIndex > targetTableRowOfDrop)
      {
         relativeIndex = _dragStartTableIndex - targetTableRowOfDrop;
      }
      else
      {
         relativeIndex = targetTableRowOfDrop - _dragStartTableIndex;
      }

      if (_dragStartTableIndex > targetTableRowOfDrop)
      {
         relativeIndex = -relativeIndex;
      }

      // Update table index pointer based on relative index value
      int[] relativeRowsOfDrop = new int[_tableSelectionIndices.length];

      for (int j = 0; j < relativeRowsOfDrop.length; j++)
      {
         relativeRowsOfDrop[j] = _tableSelectionIndices[j] + relativeIndex;
      }
      return relativeRowsOfDrop;
   }

   @Override
   public void dispose()
   {
      // The image and GC are static, so disposing any instance releases the drag image shared by
      // all of them.
      if (_gc != null && !_gc.isDisposed())
         _gc.dispose();
      if (_image != null && !_image.isDisposed())
         _image.dispose();
      super.dispose();
   }

   /**
    * Populates the table with the given assignments
    * 
    * @param assignmentList
    */
   public void setImmutableAssignments(List<IAssignment> assignmentList)
   {
      // Unlike loadAssignmentListTable, this neither refreshes the list nor re-applies the updated
      // assignments. The caller's list is cleared and refilled in place in the same order, and its
      // elements must be Assignment instances.
      _table.setRedraw(false);

      _table.clearAll();
      _table.removeAll();

      Assignment[] arr = assignmentList.toArray(new Assignment[assignmentList.size()]);
      assignmentList.clear();

      for (Assignment a : arr)
      {
         assignmentList.add(a);
      }

      int size = assignmentList.size();

      for (int i = 0; i < size; i++)
      {
         IAssignment assignmentData = assignmentList.get(i);
         TableItem tableRowItem = new TableItem(_table, SWT.NONE);
         tableRowItem.setText(new String[]
         {assignmentData.getDisplayIOString(), assignmentData.getUserText(),
               assignmentData.getLocationDescription()});
         if(_table.getColumnCount() > TEST_PULSE_COL_INDEX)
            tableRowItem.setText(TEST_PULSE_COL_INDEX, assignmentData.getTestPulse());
         tableRowItem.setData(assignmentData);
      }

      _table.setRedraw(true);
      _table.redraw();
   }

   public void allowDrop(boolean allow)
   {
      // _dropTargetListener is assigned only in the non-imported branch of initComposite.
      _dropTargetListener.allowDrop(allow);
   }

   /**
    * Removes the test pulse column from the import and the project table
    */
   public void updateTableLayout()
   {
      // Only an instance that created the test pulse column acts here. It disposes column 3 of
      // both tables registered with the mediator, after which getColumnCount() is 3, so all the
      // test pulse checks skip that column.
      if(_testPulseColumn != null)
      {
         _tableSelectionMediator.getImportTable().getColumns()[TEST_PULSE_COL_INDEX].dispose();
         _tableSelectionMediator.getProjectTable().getColumns()[TEST_PULSE_COL_INDEX].dispose();
         _tableSelectionMediator.getImportTable().layout();
         _tableSelectionMediator.getProjectTable().layout();
      }
   }

   /**
    * KeyListener for deletion of assignments
    */
   static class DeleteKeysListener implements KeyListener
   {
      /**
       * Reaches the owning composite for deletion and for the wizard's immutable state.
       */
      final AssignmentList3ColTableComposite outer;
      
      public DeleteKeysListener(AssignmentList3ColTableComposite assignmentList3ColTableComposite)
      {
         outer = assignmentList3ColTableComposite;
      }

      @Override
      public void keyReleased(KeyEvent e)
      {
         // In immutable mode, key releases change nothing.
         if(this.outer._wizard.isImmutable())
            return;
         
         // Delete and Backspace clear the selected rows when released. Releasing Ctrl resets the
         // shared flag, and the keypad decimal key deletes only while Ctrl is still held.
         switch (e.keyCode)
         {
            case SWT.DEL:
            case SWT.BS:
               outer.deleteTextFromRows();
               break;

            case SWT.CONTROL:
               _controlIsPressed = false;
               break;

            // Ctrl together with the keypad decimal key
            case SWT.KEYPAD_DECIMAL:
               if (_controlIsPressed)
               {
                  outer.deleteTextFromRows();
               }
               break;
         }
      }

      @Override
      public void keyPressed(KeyEvent e)
      {
         // Pressing Ctrl sets the shared flag that the keypad decimal case reads.
         if (e.keyCode == SWT.CONTROL)
            _controlIsPressed = true;
      }
   }
   
   /**
    * This class provides the drag source for the Assignment List table Import File IO Table
    */
   public static class ImportFileIOTableDragSourceListener implements DragSourceListener
   {
      final AssignmentList3ColTableComposite outer;
      
      protected ImportFileIOTableDragSourceListener(AssignmentList3ColTableComposite assignmentList3ColTableComposite)
      {
         outer = assignmentList3ColTableComposite;
      }

      /**
       * Method declared on DragSourceListener
       */
      public void dragStart(DragSourceEvent event)
      {
         // The drag is always offered as a copy operation.
         event.detail = DND.DROP_COPY;

         Table sourceTable = (Table) ((DragSource) event.widget).getControl();
         TableItem[] selection = sourceTable.getSelection();

         // Determine width of image by summing up all columns
         outer._imageWidth = 0;
         int numberOfColumns = sourceTable.getColumnCount();
         for (int j = 0; j < numberOfColumns; j++)
         {
            // For example, with the default widths 71, 71 and 142 the image is 284 pixels wide,
            // plus the x offset of the first selected row.
            outer._imageWidth = outer._imageWidth + sourceTable.getColumn(j).getWidth();
         }

         // Stores the selected rows and the drag start row in static fields for the later drop
         if (selection == null)
            return;

         // With nothing selected the method returns here, leaving the selection indices and drag
         // start row from the previous drag in place and setting no drag image.
         _tableSelectionIndices = sourceTable.getSelectionIndices();

         if (_tableSelectionIndices == null || _tableSelectionIndices.length < 1)
            return;

         _dragStartTableIndex = _tableSelectionIndices[0];

         // The previous drag's GC and image are released before new ones are created, so at most
         // one pair exists at a time.
         if (_gc != null && !_gc.isDisposed())
            _gc.dispose();
         if (_image != null && !_image.isDisposed())
            _image.dispose();
         _gc = new GC(sourceTable);
         _gc.setFont(sourceTable.getFont());

         // The image height is taken from the first selected row only.
         int imageItemWidth = selection[0].getBounds().x + outer._imageWidth;
         int imageItemHeight = selection[0].getBounds().height;

         _image = PasteTrackerUtils.getPasteTrackerImage(_gc, imageItemWidth, imageItemHeight, selection);

         event.image = _image;
      }

      /**
       * Method declared on DragSourceListener
       */
      public void dragSetData(DragSourceEvent event)
      {
         // Provide the data of the requested type
         if (TextTransfer.getInstance().isSupportedType(event.dataType))
         {
            // The transferred text is a fixed marker; the real payload is the selection that
            // setupSelectionToCopy puts on the IOPage.
            event.data = "dragSetData";
            TableItem[] selection = ((Table) ((DragSource) event.widget).getControl()).getSelection();

            outer.setupSelectionToCopy(selection);
         }
      }

      /**
       * Method declared on DragSourceListener
       */
      public void dragFinished(DragSourceEvent event)
      {
         // Once the drag ends, the staged assignments on the IOPage are cleared.
         outer._ioPage.setCurDraggedAssignments(null);
      }
   }
}
