/*
 * Shows a modal dialog that asks the user to pick a hardware descriptor for one export type before
 * an export continues. Each constructor builds the dialog through the base class and fills the
 * explanation label and the read-only combo. It then opens the dialog. On OK, the chosen text goes
 * to the export controller and, if one was given, on to the product code controller. On cancel,
 * the export controller is marked as cancelled.
 */
package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListExportController;
import com.dravera.ie.mpnoz.gui.controllers.ProductCodeController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Annonymous dialog to export an empty Fieldbus module with Hardware ID and Product No.
 */
public class AnnonymousHardwareExportDialog extends PNOZSWTBaseDialog
{
   /** static string for help topic lookup. */
   public static final String HELP_TAG = "DIA_Fieldbus_HW_ID_DLG";
   private Combo _productNoCombo; // selection of hardware version
   /**
    * Assigned only in createInputPane, yet the constructors read it right after super(), so
    * createInputPane must already have run by then or the message lookups would dereference null.
    */
   private IPilzResourceManager _resMgr;
   private final AssignmentListExportController _controller;

   private final String _hwExportType;
   /**
    * Like the combo and the resource manager, this field has no initializer. If it is set during
    * the super call, an initializer would run after super() and overwrite it.
    */
   private Label _infoLbl; // explain text
   private ProductCodeController _productCodeController = null;

   /**
    * Uses MODULE_WITH_PRODUCT_NO_REQUIRED_1 as the first message and keeps no product code
    * controller, so OK updates only the export controller.
    */
   public AnnonymousHardwareExportDialog(Shell parent, final AssignmentListExportController controller, final String hwExportType,
      final String resStringConfigName)
   {
      super(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.BORDER, MPNOZResourceManager.instance().getResourceString(resStringConfigName),
         true, HELP_TAG, null);

      _controller = controller;
      _hwExportType = hwExportType;
      // Both messages are MessageFormat patterns whose {0} receives the localized text looked up
      // under the export type key.
      initData(
         new MessageFormat(_resMgr.getResourceString("MODULE_WITH_PRODUCT_NO_REQUIRED_1")).format(new String[]
         {
            _resMgr.getResourceString(_hwExportType)
         }).toString(),
         new MessageFormat(_resMgr.getResourceString("MODULE_WITH_PRODUCT_NO_REQUIRED_2")).format(new String[]
         {
            _resMgr.getResourceString(_hwExportType)
         }).toString());
      open();
   }

   /**
    * Annonymous dialog to export an empty Fieldbus module with Hardware ID and Product No.
    *
    * @param parent
    *           parent shell
    * @param controller
    *           for AssignmentListExport
    * @param hwExportType
    *           hardware export type
    * @param resStringConfigName
    *           resource string messages
    * @param productCodeController
    *           controller ProductCode
    */
   public AnnonymousHardwareExportDialog(Shell parent, final AssignmentListExportController controller, final String hwExportType,
      final String resStringConfigName, ProductCodeController productCodeController)
   {
      // Differs from the other constructor in its first message key and in keeping the product
      // code controller, which OK then also notifies.
      super(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.BORDER, MPNOZResourceManager.instance().getResourceString(resStringConfigName),
         true, HELP_TAG, null);
      _hwExportType = hwExportType;
      _controller = controller;
      _productCodeController = productCodeController;
      initData(
         new MessageFormat(_resMgr.getResourceString("GRP_FB-TYPE-UPGRADE-DOWNGRADE_MODULE_WITH_PRODUCT_NO_REQUIRED_1")).format(new String[]
         {
            _resMgr.getResourceString(_hwExportType)
         }).toString(),
         new MessageFormat(_resMgr.getResourceString("MODULE_WITH_PRODUCT_NO_REQUIRED_2")).format(new String[]
         {
            _resMgr.getResourceString(_hwExportType)
         }).toString());
      open();
   }

   @Override
   public Composite createInputPane()
   {
      _resMgr = MPNOZResourceManager.instance();

      Composite composite = new Composite(getShell(), SWT.NONE);
      GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER | GridData.GRAB_VERTICAL);
      // The fixed width hint gives the wrapping info label a bound, so long messages break into
      // lines instead of widening the dialog.
      gridData.widthHint = 450;
      composite.setLayoutData(gridData);
      GridLayout gridLayout = new GridLayout(2, false);
      gridLayout.horizontalSpacing = 6;
      gridLayout.verticalSpacing = 6;
      gridLayout.marginWidth = 6;
      gridLayout.marginHeight = 6;
      composite.setLayout(gridLayout);

      Label status = new Label(composite, SWT.NONE); // create icon
      status.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
      status.setImage(composite.getShell().getDisplay().getSystemImage(SWT.ICON_QUESTION));

      _infoLbl = new Label(composite, SWT.WRAP);
      _infoLbl.setLayoutData(new GridData(GridData.FILL_BOTH));

      // An empty filler label takes the first grid column, so the combo lines up under the info
      // text rather than under the icon.
      new Label(composite, SWT.NONE);
      final GridData comboGD = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      comboGD.minimumWidth = 200;
      _productNoCombo = new Combo(composite, SWT.READ_ONLY);
      _productNoCombo.setLayoutData(comboGD);
      _productNoCombo.setData("name", "ASSIGNMENT_LIST_EXPORT_FIELDBUS_COMBO"); //$NON-NLS-1$ //$NON-NLS-2$

      return composite;
   }

   private void initData(final String explainText, final String hardwareIDText)
   {
      // The explanation and the hardware ID text share one wrapping label, separated by a line
      // break.
      _infoLbl.setText(explainText + '\n' + hardwareIDText);
      _productNoCombo.setItems(_controller.getHardwareDescriptors(_hwExportType));
      // Preselects the first descriptor. With an empty list, SWT ignores the index and the
      // read-only combo's text stays empty.
      _productNoCombo.select(0);
   }

   @Override
   public void processOKAction()
   {
      // The export controller must be updated first, because getSelectedProductCode is read from
      // it just after. The base OK handling runs last.
      _controller.productCodeChanged(_productNoCombo.getText());
      if (_productCodeController != null)
      {
         _productCodeController.productCodeChanged(_controller.getSelectedProductCode());
      }
      super.processOKAction();
   }

   @Override
   public void processCancelAction()
   {
      super.processCancelAction();
      // The cancelled flag lets the export controller tell a cancelled dialog apart from a
      // confirmed one after the dialog closes.
      _controller.setExportCancelled(true);
   }

   @Override
   public void processHelpAction()
   {
      super.processHelpAction();
   }

}
