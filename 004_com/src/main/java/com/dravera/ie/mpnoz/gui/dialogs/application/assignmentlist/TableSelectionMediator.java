package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist;

import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.AssignmentListImportWizard;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.IOPage;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Links the import page's two assignment tables (the imported list and the project's list) with
 * its copy and remove buttons: copy is enabled while rows are selected in both tables, remove
 * while rows are selected in the project table; an immutable import never enables remove.
 */
public class TableSelectionMediator
{
   private final Button _copySelectionButton;

   private final IOPage _ioPage;

   private final Button _removeSelectionButton;

   private Table _importTable;

   private Table _projectTable;

   private TableItem[] _importSelection = new TableItem[0];

   private TableItem[] _projectSelection = new TableItem[0];

   public TableSelectionMediator(Button copySelectionButton, IOPage ioPage, Button removeSelectionButton)
   {
      _copySelectionButton = copySelectionButton;
      _ioPage = ioPage;
      _removeSelectionButton = removeSelectionButton;
   }

   public Table getImportTable()
   {
      return _importTable;
   }

   public void setImportTable(Table importTable)
   {
      _importTable = importTable;
   }

   public Table getProjectTable()
   {
      return _projectTable;
   }

   public void setProjectTable(Table projectTable)
   {
      _projectTable = projectTable;
   }

   public TableItem[] getImportSelection()
   {
      return _importSelection;
   }

   public void setImportSelection(TableItem[] selection)
   {
      _importSelection = selection;
      updateButtons();
   }

   public TableItem[] getProjectSelection()
   {
      return _projectSelection;
   }

   public void setProjectSelection(TableItem[] selection)
   {
      _projectSelection = selection;
      updateButtons();
   }

   private void updateButtons()
   {
      boolean projectRowsSelected = _projectSelection.length > 0;
      _copySelectionButton.setEnabled(_importSelection.length > 0 && projectRowsSelected);
      boolean immutable = ((AssignmentListImportWizard) _ioPage.getWizard()).isImmutable();
      _removeSelectionButton.setEnabled(projectRowsSelected && !immutable);
   }
}
