/*
 * The check box is the gate: the two combos can be edited only while it is both enabled and
 * ticked. Selecting the box or either combo runs one listener. That listener first recomputes
 * enablement, then asks the controller to validate both combo texts and pushes the resulting
 * message and type to the status updater. initDataFields must run before anything is read, because
 * until then the combos hold no items. The getters return the raw combo texts, where "" means no
 * ID.
 */
package com.dravera.ie.mpnoz.gui.dialogs.deviceprogram;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.controllers.ProgramPropertiesController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The diagnostics tab of a device program's properties: whether the program reports diagnostics,
 * and the two element IDs it reports them under, chosen from the IDs still free. Two equal IDs
 * are shown as an error in the dialog's header.
 */
public class DeviceProgramDiagComposite extends Composite {

   private final IStatusMessageUpdater _statusUpdater;
   private final ProgramPropertiesController _controller;

   private final Button _activateDiagnostics;
   private final Combo _elementID1;
   private final Combo _elementID2;

   public DeviceProgramDiagComposite(IStatusMessageUpdater statusUpdater, Composite parent, int style,
         ProgramPropertiesController controller) {
      super(parent, style);
      _statusUpdater = statusUpdater;
      _controller = controller;
      setLayout(new GridLayout(2, false));
      setLayoutData(new GridData(GridData.FILL_BOTH));
      IPilzResourceManager resMgr = MPNOZResourceManager.instance();

      _activateDiagnostics = new Button(this, SWT.CHECK);
      _activateDiagnostics.setText(resMgr.getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_ACTIVATE_DIAGNOSTICS"));
      // This GridData spans both columns, and the same instance is used for the check box and the
      // label below it.
      GridData span = new GridData();
      span.horizontalSpan = 2;
      _activateDiagnostics.setLayoutData(span);

      Label idsLabel = new Label(this, SWT.NONE);
      idsLabel.setText(resMgr.getResourceString("GRP_PROJECT-PROPERTIES_ELEMENT_IDS"));
      idsLabel.setLayoutData(span);
      _elementID1 = new Combo(this, SWT.READ_ONLY);
      _elementID2 = new Combo(this, SWT.READ_ONLY);

      // Validation runs with the current texts even when diagnostics are unticked, so the
      // controller decides what unticked means.
      SelectionAdapter validate = new SelectionAdapter() {
         @Override
         public void widgetSelected(SelectionEvent e) {
            updateEnablement();
            StatusMessageUpdate status = _controller.validateControls(getElementID1Text(), getElementID2Text());
            _statusUpdater.updateDialogStatus(status.getMessage(), status.getMessageType());
         }
      };
      _activateDiagnostics.addSelectionListener(validate);
      _elementID1.addSelectionListener(validate);
      _elementID2.addSelectionListener(validate);
   }

   /**
    * Offers the free element IDs and shows the two that the controller holds (0 is none).
    */
   public void initDataFields(ProgramPropertiesController controller) {
      String[] ids = controller.populateDiagnosticIDs();
      // An extra empty first item stands for "no ID". For example, ids {"3","7"} become items {"",
      // "3", "7"}.
      String[] items = new String[ids.length + 1];
      items[0] = "";
      System.arraycopy(ids, 0, items, 1, ids.length);
      _elementID1.setItems(items);
      _elementID2.setItems(items);
      select(_elementID1, controller.getDiagnosticElemID1());
      select(_elementID2, controller.getDiagnosticElemID2());
      // The box is ticked when either held ID is nonzero. For example, IDs 0 and 5 tick it, and 0
      // and 0 leave it clear.
      _activateDiagnostics.setSelection(controller.getDiagnosticElemID1() != 0 || controller.getDiagnosticElemID2() != 0);
      updateEnablement();
   }

   private static void select(Combo combo, int id) {
      // ID 0 maps to the empty item. An ID not among the offered items gets -1 from indexOf, which
      // Math.max turns into 0. For example, ID 12 with items {"", "3", "7"} shows empty.
      int index = id == 0 ? 0 : combo.indexOf(Integer.toString(id));
      combo.select(Math.max(index, 0));
   }

   private void updateEnablement() {
      // getEnabled reads the box's own flag, so read-only mode disables the combos even while the
      // box stays ticked.
      _elementID1.setEnabled(_activateDiagnostics.getEnabled() && _activateDiagnostics.getSelection());
      _elementID2.setEnabled(_activateDiagnostics.getEnabled() && _activateDiagnostics.getSelection());
   }

   public void updateWriteReadEnablement(boolean willUpdate) {
      // Read-only mode is applied to the box first; updateEnablement then carries it to both
      // combos.
      _activateDiagnostics.setEnabled(willUpdate);
      updateEnablement();
   }

   public boolean getActivateDiagnostics() {
      return _activateDiagnostics.getSelection();
   }

   /**
    * Returns "" while the empty item is selected.
    */
   public String getElementID1Text() {
      return _elementID1.getText();
   }

   public String getElementID2Text() {
      return _elementID2.getText();
   }
}
