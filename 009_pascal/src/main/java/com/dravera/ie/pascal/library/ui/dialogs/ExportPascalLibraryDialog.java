package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Provides a dedicated export dialog for PAScal libraries.
 */
public class ExportPascalLibraryDialog extends ExportVdmaLibraryDialog {

  Button editableButton;
  private static final String nameKey = "name"; // The SWT widget data name

  /**
   * Constructor.
   * 
   * @param parentShell Shell
   * @param rootElement DeviceLibrary
   */
  public ExportPascalLibraryDialog(final Shell parentShell,
      final DeviceLibrary rootElement) {
    // The rows are added by createPilzDialogArea, which this class overrides.
    super(parentShell, rootElement);
  }

  /**
   * Creates the overall graphical user interface.
   * 
   * @param parent Composite
   * @return Control
   */
  @Override
  protected Control createPilzDialogArea(final Composite parent) {
    // Create the root composite with two columns
    final Composite horizontalComposite = new Composite(parent, SWT.NONE);
    final GridData gridData = new GridData(GridData.FILL_BOTH);
    horizontalComposite.setLayoutData(gridData);
    final GridLayout horizontalLayout = PilzGridLayoutFactory
        .getGridLayoutForPilzStandard();
    // Two columns, so each field is one row of a label and its control. The version field adds its
    // label and check box as one such row.
    horizontalLayout.numColumns = 2;
    horizontalComposite.setLayout(horizontalLayout);

    // Creation order sets the row order in the grid, so reordering these calls moves the rows on
    // screen.
    createSelectionArea(horizontalComposite);
    createLanguageField(horizontalComposite);
    createVersionField(horizontalComposite);
    createSpacerArea(horizontalComposite);
    createDestinationGroup(horizontalComposite);

    this.initialized = true;

    return horizontalComposite;
  }

  private void createVersionField(final Composite parent) {
    // create Label for the changeable selection
    final Label label = new Label(parent, SWT.NONE);
    label.setText(LibraryMessages.ExportLibraryDialog_Changeable);

    // create changeable check box
    this.editableButton = new Button(parent, SWT.CHECK);
    this.editableButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    this.editableButton.setSelection(false);
    // Named through the widget data key, so the check box can be found without holding a field
    // reference.
    this.editableButton.setData(nameKey, "editableCheckButton"); //$NON-NLS-1$

    // Seeds the cached flag from the box, so the option is false even if the user never touches
    // the check box.
    this.versionChecked = this.editableButton.getSelection();

    // Add listener, this listener keeps the export option in sync with the check box
    this.editableButton.addSelectionListener(new SelectionListener() {

      @Override
      public void widgetSelected(final SelectionEvent e) {
        ExportPascalLibraryDialog.this.versionChecked = ExportPascalLibraryDialog.this.editableButton
            .getSelection();
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
      }
    });

  }

  /**
   * Get file type. In case of the ExportPascalLibraryDialog, the file type is
   * fixed to PAScalPCLXFile.
   * 
   * @return String file type
   */
  @Override
  protected String getFileType() {
    return LibraryFileType.PAScalPCLXFile.toString();
  }

  /**
   * The library check is never enabled for this dialog.
   *  
   * @return true, if library check in enabled
   */
  @Override
  protected boolean isLibraryCheckEnabled() {
    // Always false here, whatever the base dialog would otherwise decide.
    return false;
  }

  /**
   * Returns whether the exported library is marked as changeable.
   * 
   * @return true, if the changeable check box is selected
   */
  @Override
  protected boolean isExtraExportOption() {
    // Returns the cached flag rather than reading the button, so it still answers after the
    // dialog's widgets are disposed.
    return this.versionChecked;
  }
  
}
