/*
 * Six labelled text fields are built in a two-column grid, each through createField. The name
 * field gets a modify listener only when both a controller and a status updater are given; every
 * change of the name is then validated by the controller and the outcome pushed to the updater.
 * The short constructor passes nulls, so a tab built with it never validates. initDataFields fills
 * the fields from the controller, and updateWriteReadEnablement switches editing on or off.
 * Callers read the entered values through the getters, which return the live Text widgets.
 */
package com.dravera.ie.mpnoz.gui.dialogs.deviceprogram;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.controllers.ProgramPropertiesController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The general tab of a device program's properties: its name, editor, reviewer, company, customer
 * and user text. In the device program properties dialog a changed name is checked at once and
 * the result shown in the dialog's header; in the project properties the tab is only shown.
 */
public class DeviceProgramGeneralComposite extends Composite {

   private final IStatusMessageUpdater _statusUpdater;
   private final ProgramPropertiesController _controller;
   /**
    * The project-view flag from construction; it keeps the name field disabled whatever
    * updateWriteReadEnablement is later passed.
    */
   private final boolean _projectView;

   private Text _nameText;
   private Text _createdByText;
   private Text _reviewedByText;
   private Text _companyText;
   private Text _customerText;
   private Text _userText;

   /**
    * @param projectView true when the tab is shown in the project properties, where nothing is
    *           edited
    */
   public DeviceProgramGeneralComposite(Composite parent, int style, boolean projectView) {
      // With no controller and no status updater, the name field gets no validation listener.
      this(null, parent, style, null, projectView);
   }

   public DeviceProgramGeneralComposite(IStatusMessageUpdater statusUpdater, Composite parent, int style,
         ProgramPropertiesController controller, boolean projectView) {
      super(parent, style);
      _statusUpdater = statusUpdater;
      _controller = controller;
      _projectView = projectView;
      setLayout(new GridLayout(2, false));
      setLayoutData(new GridData(GridData.FILL_BOTH));
      IPilzResourceManager resMgr = MPNOZResourceManager.instance();
      // The single-line fields are limited to 30 characters.
      _nameText = createField(resMgr, "GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_NAME", SWT.SINGLE, 30);
      _createdByText = createField(resMgr, "GRP_PROJECT-PROPERTIES_EDITOR", SWT.SINGLE, 30);
      _reviewedByText = createField(resMgr, "GRP_PROJECT-PROPERTIES_REVIEWER", SWT.SINGLE, 30);
      _companyText = createField(resMgr, "GRP_PROJECT-PROPERTIES_COMPANY", SWT.SINGLE, 30);
      _customerText = createField(resMgr, "GRP_PROJECT-PROPERTIES_CUSTOMER", SWT.SINGLE, 30);
      // The user text wraps and scrolls, and takes up to 83 characters.
      _userText = createField(resMgr, "GRP_PROJECT-PROPERTIES_USER_TEXT", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL, 83);
      ((GridData) _userText.getLayoutData()).heightHint = 45;
      // Both are needed, because the listener calls each of them on every change; the short
      // constructor sets neither.
      if (_controller != null && _statusUpdater != null) {
         _nameText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
               // This also fires when initDataFields sets the name programmatically, so loading a
               // name already updates the header status.
               StatusMessageUpdate status = _controller.validateDeviceProgramName(_nameText.getText());
               _statusUpdater.updateDialogStatus(status.getMessage(), status.getMessageType());
            }
         });
      }
   }

   private Text createField(IPilzResourceManager resMgr, String labelKey, int style, int textLimit) {
      Label label = new Label(this, SWT.NONE);
      // The mnemonic character is read from the label key plus "_MNEMONIC". For example,
      // "GRP_PROJECT-PROPERTIES_EDITOR" reads "GRP_PROJECT-PROPERTIES_EDITOR_MNEMONIC".
      label.setText(PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString(labelKey),
            resMgr.getResourceChar(labelKey + "_MNEMONIC")));
      // SWT.BORDER is added to whatever style the caller passes.
      Text text = new Text(this, style | SWT.BORDER);
      GridData data = new GridData(GridData.FILL_HORIZONTAL);
      // Each field fills its row horizontally, with a preferred width of 300 pixels.
      data.widthHint = 300;
      text.setLayoutData(data);
      text.setTextLimit(textLimit);
      return text;
   }

   /**
    * Shows the properties that the controller holds.
    */
   public void initDataFields(ProgramPropertiesController controller) {
      // Null properties become "", because SWT's Text.setText rejects null with an
      // IllegalArgumentException.
      _nameText.setText(textOf(controller.getName()));
      _createdByText.setText(textOf(controller.getAuthor()));
      _reviewedByText.setText(textOf(controller.getReviewedBy()));
      _companyText.setText(textOf(controller.getCompany()));
      _customerText.setText(textOf(controller.getCustomer()));
      _userText.setText(textOf(controller.getUserText()));
   }

   private static String textOf(String value) {
      return value == null ? "" : value;
   }

   /**
    * @param willUpdate true to let the fields be edited
    * @param projectView true in the project properties, where the name is not edited either
    */
   public void updateWriteReadEnablement(boolean willUpdate, boolean projectView) {
      // The name is editable only when editing is allowed and neither the argument nor the
      // constructor flag marks project view. For example, willUpdate true and projectView false
      // still give a disabled name on a tab constructed with projectView true.
      _nameText.setEnabled(willUpdate && !projectView && !_projectView);
      _createdByText.setEnabled(willUpdate);
      _reviewedByText.setEnabled(willUpdate);
      _companyText.setEnabled(willUpdate);
      _customerText.setEnabled(willUpdate);
      _userText.setEnabled(willUpdate);
   }

   /**
    * The getters hand out the widgets themselves, so callers read the current text and can change
    * the fields directly.
    */
   public Text getNameText() {
      return _nameText;
   }

   public Text getCreatedByText() {
      return _createdByText;
   }

   public Text getReviewedByText() {
      return _reviewedByText;
   }

   public Text getCompanyText() {
      return _companyText;
   }

   public Text getCustomerText() {
      return _customerText;
   }

   public Text getUserText() {
      return _userText;
   }
}
