/*
 * Shows a modal confirmation dialog that lists the blocks (with their page numbers) and the
 * languages a hardware removal will affect, and records whether the user confirmed. The
 * constructor does all the work. It builds the base dialog with its title, fills both tables, and
 * then calls open(), whose event loop returns only once the dialog is disposed. By the time the
 * constructor returns, OK or Cancel has already set the flag that canRemove() reports, so callers
 * read it straight after construction.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ConfirmLanguageAndHwRemovalDialog extends PNOZSWTBaseDialog
{

   /** Platform resource manager. */
   private IPilzResourceManager _resMgr;

   /** Table widget listing the affected blocks and their pages */
   private Table _projTable;

   /** Can remove flag */
   private boolean _canRemove = false;

   /**
    * Single-column table without a header, holding one row per language to be removed; it is
    * created in addLanguageTable and filled by populateLanguageTable.
    */
   private Table _languageTable;

   /** Constructor */
   public ConfirmLanguageAndHwRemovalDialog(Shell parentShell, List<BlockXYPage> blockXYPageList, List<String> languagesToRemove)
   {
      super(parentShell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL, MPNOZResourceManager
            .instance().getResourceString("REMOVE_HW_DLG_TITLE"), true,
            "DIA_hardware_removal_info", null);

      // Both tables must already exist here, because rows are attached to _projTable and
      // _languageTable; they are created in createInputPane, not in this constructor.
      generateRowsFromBlockVector(blockXYPageList);

      populateLanguageTable(languagesToRemove);

      // Blocks until the dialog is disposed, so the constructor returns only after the user has
      // answered.
      open();
   }

   private void populateLanguageTable(List<String> languagesToRemove)
   {
      // Adds one row per language in list order; an empty list leaves the table without rows, and
      // a duplicate entry is shown twice.
      for (int i = 0; i < languagesToRemove.size(); i++)
      {
         String value = languagesToRemove.get(i);
         TableItem item = new TableItem(_languageTable, SWT.LEFT);
         item.setText(value);
      }
   }

   /** Opens the Dialog window */
   @Override
   public void open()
   {
      // Packing first gives the widgets their laid-out sizes, which both the centering and the
      // later column widening read.
      _dialog.pack();
      centerDialog();
      _dialog.open();

      // let the last column take up the remaining table width
      removePhantomWindowsColumn(_projTable);

      // run the event loop until the dialog is disposed
      while (!_dialog.isDisposed())
      {
         // readAndDispatch returns false when no event is pending; sleeping then stops the loop
         // from spinning until the next event arrives.
         if (!_dialog.getDisplay().readAndDispatch())
            _dialog.getDisplay().sleep();
      }
   }

   /** @return <code>true</code> if the removal was confirmed, <code>false</code> otherwise */
   public boolean canRemove()
   {
      // Stays false unless processOKAction runs; processCancelAction sets it back to false.
      return _canRemove;
   }

   @Override
   public Composite createInputPane()
   {
      // addIoTable reads _resMgr for its column headers, so it must be assigned before that call.
      _resMgr = MPNOZResourceManager.instance();

      Composite inputPane = new Composite(getShell(), SWT.NONE);
      inputPane.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

      GridLayout l = new GridLayout();
      // The controls stack vertically as result text, block/page table, language label and
      // language table, with 15 pixels between each.
      l.verticalSpacing = 15;
      inputPane.setLayout(l);

      // Text describing the result of the hardware removal
      Label l1 = new Label(inputPane, SWT.WRAP);

      l1.setText(_resMgr.getResourceString("REMOVE_HW_RESULT"));

      GridData gd_l1 = new GridData();
      // The fixed width hint makes the SWT.WRAP label break its text at 400 pixels instead of
      // widening the dialog.
      gd_l1.widthHint = 400;
      l1.setLayoutData(gd_l1);

      addIoTable(inputPane);

      Label l2 = new Label(inputPane, SWT.WRAP);

      l2.setText(_resMgr.getResourceString("REMOVE_HW_LANGUAGES_TO_REMOVE_LABEL"));

      GridData gd_l2 = new GridData();
      gd_l2.widthHint = 400;
      l2.setLayoutData(gd_l2);

      addLanguageTable(inputPane);

      return inputPane;
   }

   private void addLanguageTable(Composite inputPane)
   {
      _languageTable = new Table(inputPane, SWT.BORDER | SWT.V_SCROLL | SWT.NO_REDRAW_RESIZE);

      _languageTable.setLinesVisible(true);
      _languageTable.setHeaderVisible(false);

      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      // The height hint of 200 keeps the visible height fixed; longer lists scroll through
      // V_SCROLL.
      gd.heightHint = 200;
      _languageTable.setLayoutData(gd);

      TableColumn column1 = new TableColumn(_languageTable, SWT.LEFT);

      // width column
      column1.setWidth(300);

      column1.setResizable(false);
   }

   /**
    * Initializes the table
    */
   private void addIoTable(Composite inputPane)
   {
      // Two fixed-width, non-resizable columns, block name (300) and page (50); the page column is
      // widened after the dialog opens.
      _projTable = new Table(inputPane, SWT.BORDER | SWT.V_SCROLL | SWT.NO_REDRAW_RESIZE);

      _projTable.setLinesVisible(true);
      _projTable.setHeaderVisible(true);

      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      gd.heightHint = 200;
      _projTable.setLayoutData(gd);

      final TableColumn column1 = new TableColumn(_projTable, SWT.LEFT);
      column1.setText(_resMgr.getResourceString("REMOVE_HW_BLOCK_NAME"));
      // width column
      column1.setWidth(300);

      column1.setResizable(false);

      final TableColumn column2 = new TableColumn(_projTable, SWT.LEFT);
      column2.setText(_resMgr.getResourceString("REMOVE_HW_PAGE"));
      // width column
      column2.setWidth(50);
      column2.setResizable(false);
   }

   /**
    * Widens the last column so that the columns fill the whole width of the table.
    */
   public void removePhantomWindowsColumn(Table table)
   {
      // Example: a table 400 wide with columns of 300 and 50 gives a difference of 50, so the page
      // column grows from 50 to 100. A narrower table gives a negative difference and shrinks the
      // last column. The table needs at least one column and its laid-out size, which is why
      // open() calls this after opening.
      int tableWidth = table.getSize().x;
      int columnsWidth = 0;
      for (int i = 0; i < table.getColumnCount(); i++)
         columnsWidth += table.getColumn(i).getWidth();

      int difference = tableWidth - columnsWidth;

      TableColumn nameColumWindows = table.getColumn(table.getColumnCount() - 1); 
      
      nameColumWindows.setWidth(nameColumWindows.getWidth() + difference);
   }

   public void generateRowsFromBlockVector(List<BlockXYPage> blockVector)
   {
      String name = "";
      String description = null;
      
      int blockVectorSize = blockVector.size();
      TableItem tItem;
      BlockXYPage blockXYPage;
      for (int i = 0; i < blockVectorSize; i++)
      {
         blockXYPage = blockVector.get(i);
         
         name = blockXYPage.getName();
         // Each BlockXYPage becomes one row of name and page, with the page shown as decimal text;
         // for example, page 3 becomes "3".
         description = String.valueOf(blockXYPage.getPage());
         
         tItem = new TableItem(_projTable, SWT.RIGHT);
         tItem.setText(new String[] {name, description});
      }
   }

   /** {@inheritDoc} */
   @Override
   public void processCancelAction()
   {
      _canRemove = false;
      super.processCancelAction();
   }

   /** {@inheritDoc} */
   @Override
   public void processOKAction()
   {
      // The flag is set before delegating to the base action, so it is already in place whatever
      // that action does with the dialog.
      _canRemove = true;
      super.processOKAction();
   }

}
