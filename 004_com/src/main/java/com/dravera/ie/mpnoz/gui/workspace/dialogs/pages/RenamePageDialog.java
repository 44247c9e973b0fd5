/*
 * Shows a dialog that edits only the name of one page of the program for equipID. The constructor
 * loads the page's name and model into a single text field, optionally focuses and selects it,
 * then opens the dialog. On OK, the page's current rows and columns are read from the project and
 * passed unchanged, with the new name, to PageModelManager.updatePageProperties, so only the name
 * changes. A refused update restores the stored name and keeps the dialog open. Cancel asks the
 * project to restore its original state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pages;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.middleware.PageInterface;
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

public class RenamePageDialog extends PNOZSWTBaseDialog
{
   private Composite _mainPanel;
   private IPilzResourceManager _resMgr;
   private final PageModelManager _pageModelMgr;
   private PageModel _pageModel;
   private final int _pageNumber;
   private AutoText _pageNameTxt;
   protected MPNOZFrame _mainFrame = MPNOZFrame.getInstance();
   private String _equipID;


   public RenamePageDialog(final Shell parentShell, final int pageNumber, final boolean selectText, final String equipID)
   {

      // An empty help tag and false are passed here where the page properties dialog passes its
      // help tag and true.
      super(parentShell, 43104, MPNOZResourceManager.instance().getResourceString("GRP_RENAME-PAGE-PROPERTIES_DLG_TITLE"), false, "", null);

      this._equipID = equipID;
      this._pageModelMgr = new PageModelManager(equipID);
      this._pageNumber = pageNumber;

      // initData writes to _pageNameTxt, so the field must already exist when the constructor body
      // reaches this call.
      initData(this._pageNumber);

      if (selectText)
      {
         // Selecting the whole name before open() means the first keystroke replaces it.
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
      layout.numColumns = 1;
      this._mainPanel.setLayout(layout);

      GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
      this._mainPanel.setLayoutData(layoutData);

      initComponents();

      return this._mainPanel;
   }

   private void initComponents()
   {
      GridData lblNameLayoutData = new GridData();
      lblNameLayoutData.horizontalAlignment = SWT.BEGINNING;
      lblNameLayoutData.grabExcessHorizontalSpace = true;
      Label lblName = new Label(this._mainPanel, SWT.NONE);
      lblName.setLayoutData(lblNameLayoutData);
      lblName.setText(PNOZGUIUtil.formatSWTMnemonic(this._resMgr.getResourceString("PAGE_PROPERTIES_NAME"),
                                                    this._resMgr.getResourceChar("PAGE_PROPERTIES_NAME_MNEM")));

      GridData textLayoutData = new GridData();
      textLayoutData.horizontalAlignment = SWT.BEGINNING;
      textLayoutData.grabExcessHorizontalSpace = true;
      textLayoutData.widthHint = 200;
      this._pageNameTxt = new AutoText(this._mainPanel, "C", AutoTextId.DEFAULT);
      this._pageNameTxt.setLayoutData(textLayoutData);
      this._pageNameTxt.setTextLimit(20);
   }

   private void initData(final int pageNumber)
   {
      this._pageModel = this._pageModelMgr.getPageModelForPage(pageNumber);

      String pageName = this._pageModelMgr.getPageName(this._equipID, pageNumber);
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
      int numRows = 0;
      int numColumns = 0;
      String newPageName = this._pageNameTxt.getText();

      // Rows and columns come from the page held by the project rather than from any widget, so
      // updatePageProperties receives their current values and leaves them as they are.
      PageInterface pageInterface = this._mainFrame.getMiddleInterface().getProject().getProgram(this._equipID).getPageInterface();
      Page page = pageInterface.getPageByPageNumber(_pageNumber);

      numRows = page.getNumRows();
      numColumns = page.getNumColumns();

      // On refusal, the field is reset to the name the page still has, and the method returns
      // without super, leaving the dialog open.
      if (!this._pageModelMgr.updatePageProperties(numRows, numColumns, this._pageNumber, newPageName))
      {
         newPageName = pageInterface.getPageByPageNumber(_pageNumber).getPageName();
         this._pageNameTxt.setText(newPageName);
         return;
      }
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
