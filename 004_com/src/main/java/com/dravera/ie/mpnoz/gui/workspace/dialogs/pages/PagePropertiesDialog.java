/*
 * Shows a dialog for editing one page of the program for equipID: its row count (3 to 9), column
 * count (6 to 12) and name. The constructor builds a PageModelManager, loads the page's values
 * into the widgets through initData, optionally focuses and selects the name, then opens the
 * dialog. On OK, PagePropertiesDialogController checks the values and
 * PageModelManager.updatePageProperties writes them. After that, the rows and columns are stored
 * in PNOZOptions and the workspace page title is refreshed. A refused update puts the page's
 * current values back into the widgets and keeps the dialog open, while Cancel asks the project to
 * restore its original state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pages;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class PagePropertiesDialog  extends PNOZSWTBaseDialog
{
   private Composite _mainPanel;
   private Spinner _rowsSpinner;
   private Spinner _colsSpinner;
   /**
    * Checks the chosen row and column counts before anything is written.
    */
   private final PagePropertiesDialogController _controller;
   private IPilzResourceManager _resMgr;
   /**
    * Reads and updates pages of the program for _equipID; created once in the constructor.
    */
   private final PageModelManager _pageModelMgr;
   /**
    * Model of the edited page, loaded in initData and attached to the name field only when the
    * page has a name.
    */
   private PageModel _pageModel;
   private final int _pageNumber;
   private AutoText _pageNameTxt;
   protected MPNOZFrame _mainFrame = MPNOZFrame.getInstance();
   public static final String HELP_TAG = "DIA_page_properties";
   private String _equipID;

   public PagePropertiesDialog(final Shell parentShell, final int pageNumber, final boolean selectText, final String equipID)
   {
      super(parentShell, 43104, MPNOZResourceManager.instance().getResourceString("PAGE_PROPERTIES_DLG_TITLE"), true, HELP_TAG, null);

      this._equipID = equipID;
      this._pageModelMgr = new PageModelManager(equipID);
      this._pageNumber = pageNumber;
      this._controller = new PagePropertiesDialogController();

      // initData writes to _rowsSpinner, _colsSpinner and _pageNameTxt, so these widgets must
      // already exist when the constructor body reaches this call.
      initData(this._pageNumber);

      // Selecting the whole name before open() means the first keystroke replaces it.
      if (selectText)
      {
         this._pageNameTxt.getTextWidget().setFocus();
         this._pageNameTxt.getTextWidget().selectAll();
      }
      open();
   }

   @Override
   public Composite createInputPane()
   {
      this._resMgr = MPNOZResourceManager.instance();

      this._mainPanel = new Composite(getShell(), SWT.NONE);
      GridLayout layout = new GridLayout();
      layout.numColumns = 2;
      this._mainPanel.setLayout(layout);

      GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
      this._mainPanel.setLayoutData(layoutData);

      initComponents();

      return this._mainPanel;
   }

   private void initComponents()
   {
      GridData labelLayoutData = new GridData(GridData.GRAB_HORIZONTAL);
      labelLayoutData.horizontalAlignment = SWT.BEGINNING;
      labelLayoutData.grabExcessHorizontalSpace = true;
      Label lblRows = new Label(this._mainPanel, SWT.NONE);
      lblRows.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("PAGE_PROPERTIES_ROWS"),
                                                    this._resMgr.getResourceChar("PAGE_PROPERTIES_ROWS_MNEM")));
      lblRows.setLayoutData(labelLayoutData);

      GridData spinnerLayoutData = new GridData();
      spinnerLayoutData.horizontalAlignment = SWT.BEGINNING;
      spinnerLayoutData.grabExcessHorizontalSpace = true;
      this._rowsSpinner = new Spinner(this._mainPanel, SWT.BORDER);
      this._rowsSpinner.setLayoutData(spinnerLayoutData);
      this._rowsSpinner.setBackground(ColorFactory.WHITE());
      // The text limit below evaluates floor(log10(9)) + 1 = 0 + 1 = 1 character, matching the
      // maximum of 9 set in initData.
      this._rowsSpinner.setData("name", "GWT_PAGE_PROPERTIES_ROWS_VAL");
      // limit input to the number of digits of the maximum value
      this._rowsSpinner.setTextLimit((int)Math.floor(Math.log10(9.0D)) + 1);

      GridData labelLayoutData2 = new GridData();
      labelLayoutData2.horizontalAlignment = GridData.CENTER;
      labelLayoutData2.grabExcessHorizontalSpace = true;
      Label lblCols = new Label(this._mainPanel, SWT.NONE);
      lblCols.setText(this._resMgr.getResourceString("PAGE_PROPERTIES_COLS"));
      lblCols.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("PAGE_PROPERTIES_COLS"),
                                                    this._resMgr.getResourceChar("PAGE_PROPERTIES_COLS_MNEM")));
      lblCols.setLayoutData(labelLayoutData2);

      GridData spinnerLayoutData2 = new GridData();
      spinnerLayoutData2.horizontalAlignment = SWT.BEGINNING;
      spinnerLayoutData2.grabExcessHorizontalSpace = true;
      this._colsSpinner = new Spinner(this._mainPanel, SWT.BORDER);
      this._colsSpinner.setLayoutData(spinnerLayoutData2);
      this._colsSpinner.setBackground(ColorFactory.WHITE());
      // The text limit below evaluates floor(log10(12)) + 1 = 1 + 1 = 2 characters, enough for the
      // maximum of 12 set in initData.
      this._colsSpinner.setData("name", "GWT_PAGE_PROPERTIES_COLS_VAL");
      // limit input to the number of digits of the maximum value
      this._colsSpinner.setTextLimit((int)Math.floor(Math.log10(12.0D)) + 1);

      // The separator spans both grid columns and fills the width, dividing the grid-size controls
      // from the name row.
      Label separator = new Label(this._mainPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
      GridData layoutData3 = new GridData();
      layoutData3.horizontalSpan = 2;
      layoutData3.grabExcessHorizontalSpace = true;
      layoutData3.horizontalAlignment = SWT.FILL;
      separator.setLayoutData(layoutData3);

      GridData labelLayoutData3 = new GridData();
      labelLayoutData3.horizontalAlignment = SWT.BEGINNING;
      labelLayoutData3.grabExcessHorizontalSpace = true;
      Label lblName = new Label(this._mainPanel, SWT.NONE);
      lblName.setLayoutData(labelLayoutData3);
      lblName.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("PAGE_PROPERTIES_NAME"),
                                                    this._resMgr.getResourceChar("PAGE_PROPERTIES_NAME_MNEM")));

      GridData textLayoutData = new GridData();
      textLayoutData.horizontalAlignment = SWT.BEGINNING;
      textLayoutData.grabExcessHorizontalSpace = true;
      textLayoutData.widthHint = 120;
      // The name field gets a 120-pixel width hint and accepts at most 20 characters.
      this._pageNameTxt = new AutoText(this._mainPanel, "C", AutoTextId.DEFAULT);
      this._pageNameTxt.setLayoutData(textLayoutData);
      this._pageNameTxt.setTextLimit(20);
   }

   private void initData(final int pageNumber)
   {
      // Selection is set before the range, so SWT pulls it into the new range: a stored row count
      // of 12 fits the default range, then setMaximum(9) lowers it to 9, and a count of 2 is
      // raised to 3 by setMinimum(3). A page increment of 1 makes Page Up and Page Down step like
      // the arrows.
      this._pageModel = this._pageModelMgr.getPageModelForPage(pageNumber);

      this._rowsSpinner.setSelection(this._pageModel.getNumRows());
      this._rowsSpinner.setPageIncrement(1);
      this._rowsSpinner.setMinimum(3);
      this._rowsSpinner.setMaximum(9);

      this._colsSpinner.setSelection(this._pageModel.getNumColumns());
      this._colsSpinner.setPageIncrement(1);
      this._colsSpinner.setMinimum(6);
      this._colsSpinner.setMaximum(12);

      String pageName = this._pageModelMgr.getPageName(this._equipID,
                                                       pageNumber);
      // With no stored name the field stays empty and gets no model.
      if (pageName != null)
      {
         this._pageNameTxt.setText(pageName);
         this._pageNameTxt.setModel(this._pageModel);
      }
   }

   @Override
   public void processOKAction()
   {
      int oldNumRows = 0;
      int oldNumColumns = 0;
      int numRows = this._rowsSpinner.getSelection();
      int numColumns = this._colsSpinner.getSelection();

      String newPageName = this._pageNameTxt.getText();

      // An invalid row/column pair stops here with nothing written.
      if (!this._controller.validateRowsAndColumns(numRows, numColumns))
      {
         return;
      }
      
      // When the update is refused, the page as the project still holds it is read back, and its
      // name, rows and columns replace the user's input.
      if (!this._pageModelMgr.updatePageProperties(numRows, numColumns, this._pageNumber, newPageName))
      {
         Page modifiedPage = this._mainFrame.getMiddleInterface().getProject().getProgram(this._equipID
                                ).getPageInterface().getPageByPageNumber(this._pageNumber);
         String oldPageName =  modifiedPage.getPageName();
         oldNumRows = modifiedPage.getNumRows();
         oldNumColumns = modifiedPage.getNumColumns();
         this._rowsSpinner.setSelection(oldNumRows);
         this._colsSpinner.setSelection(oldNumColumns);
         this._pageNameTxt.setText(oldPageName);
         return;
      }
      // Only after a successful update are the chosen sizes stored as the numRows/numCols
      // preferences and the page title refreshed, before the base class finishes the OK.
      PNOZOptions.getInstance().setPreferencesValue("numRows", Integer.toString(numRows));
      PNOZOptions.getInstance().setPreferencesValue("numCols", Integer.toString(numColumns));
      MPNOZFrame.getWorkspaceManager().updatePageTitleAfterPageRename(this._pageNumber, this._equipID);
      super.processOKAction();
   }

   @Override
   public void processCancelAction()
   {
      // The project is asked to return to its original state before the base class handles the
      // cancel.
      this._mainFrame.getMiddleInterface().getProject().restoreProjectToOriginalStateOnCancel();
      super.processCancelAction();
   }
}
