package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.handler.OpenAttachmentHandler;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import java.io.File;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog that shows or edits the description of a PAScal Object Attachment. It may show an Open button to open the
 * attachment file.
 * 
 */
public class AttachmentDescriptionDialog extends PilzTitleAreaDialog {

  protected static final boolean FLAG = false;
  private final boolean editable;
  private final boolean showOpenButton;

  final EObject object;
  final Attachment attachment;

  private Text descriptionText;
  private String description;
  private Button openButton;

  /**
   * Creates a dialog if attachment is editable or not.
   * 
   * @param parentShell the parent shell
   * @param title The title written on the dialog
   * @param message A message at the mid-lower part of the dialog
   * @param object The object
   * @param attachment The attachment associated with the object
   * @param editable describes if the comment is editable on the dialog
   * @param showOpenButton describes if a button to open the attachment is shown
   */
  public AttachmentDescriptionDialog(Shell parentShell, String title, String message, EObject object,
                                     Attachment attachment, boolean editable, boolean showOpenButton) {
    super(parentShell, title, message);

    this.editable = editable;
    this.attachment = attachment;
    this.showOpenButton = showOpenButton;
    this.object = object;

  }

  /**
   * Get the comment written on the dialog
   * 
   * @return the comment.
   */
  public String getDescription() {
    return description;
  }

  @Override
  protected Point getInitialSize() {
    // The width is at least 500 pixels but may grow if the superclass computes more; the height is
    // always fixed at 400.
    int x = Math.max(super.getInitialSize().x, 500);
    return new Point(x, 400);
  }

  @Override
  protected Control createPilzDialogArea(Composite parent) {
    // Top level composite
    Composite container = new Composite(parent, SWT.NONE);
    // FLAG is false here, so the single column does not force equal widths; the same constant
    // later makes the name field read-only.
    GridLayoutFactory.swtDefaults().numColumns(1).equalWidth(FLAG).applyTo(container);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(container);

    // Label and Text field for description of dialog

    // Label for name of attachment
    Label attachmentNameLabel = new Label(container, SWT.NONE);
    GridDataFactory.defaultsFor(attachmentNameLabel).applyTo(attachmentNameLabel);
    attachmentNameLabel.setText(AttachmentMessages.AttachmentsDialog_Attachment_name);

    // Text field for attachment name
    Text attachmentNameText = new Text(container, SWT.SINGLE | SWT.BORDER);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(attachmentNameText);
    // The attachment name is only ever shown, never edited, whatever the editable flag says.
    attachmentNameText.setEditable(FLAG);

    // With a null attachment both text fields stay empty, but the Open button below still reads
    // the attachment name.
    if (attachment != null) {
      attachmentNameText.setText(attachment.getName());
    }

    // Label for description of attachment
    Label descriptionTextLabel = new Label(container, SWT.NONE);
    GridDataFactory.defaultsFor(descriptionTextLabel).applyTo(descriptionTextLabel);
    descriptionTextLabel.setText(AttachmentMessages.AttachmentsDialog_Attachment_Description);

    // Text field for description of attachment
    descriptionText = new Text(container, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
    // The description box fills the width but keeps a height hint of 100 pixels, so the Open
    // button below gets the spare vertical space.
    GridDataFactory.swtDefaults().align(GridData.FILL, GridData.BEGINNING).grab(true, false).hint(SWT.DEFAULT, 100)
                   .applyTo(descriptionText);
    if (attachment != null) {
      descriptionText.setText(attachment.getComment());
    }
    descriptionText.setEditable(this.editable);
    // The description is capped at 200 characters, in both view and edit mode.
    descriptionText.setTextLimit(200);

    if (showOpenButton) {
      openButton = new Button(container, SWT.PUSH);
      openButton.setText(AttachmentMessages.AttachmentsDialog_Open_attachment___);
      // Grabbing both directions while aligning to END pushes the button into the bottom-right
      // corner of the area.
      GridDataFactory.fillDefaults().grab(true, true).align(SWT.END, SWT.END).applyTo(openButton);
      openButton.addSelectionListener(new SelectionListener() {

        public void widgetDefaultSelected(SelectionEvent e) {
        }

        public void widgetSelected(SelectionEvent e) {
          // The directory is looked up on every click rather than once, so it reflects the
          // object's state at that moment.
          String directory = AttachmentModelHandler.getObjectAttachmentDirectory(object);
          // Null check for directory
          if (directory == null) {
            AttachmentErrorDialog.open(parent.getShell(), AttachmentErrorDialog.PROCESS_ERROR);
            return;
          }
          // The user confirms first, because the file is handed to an external program.
          int openResult =
                       PilzMessageDialog.openPilzConfirmDialog(parent.getShell(),
                                                               AttachmentMessages.AttachmentsDialog_Open_attachment,
                                                               AttachmentMessages.AttachmentsDialog_This_will_open_the_attachment_in_an_external_viewer);
          if (openResult == Window.OK) {
            // The path is the object's attachment directory joined to the attachment name with the
            // platform separator, e.g. "dir" + '/' + "a.pdf".
            if (!OpenAttachmentHandler.openFileInExternalProgram(directory + File.separatorChar + attachment.getName())) {

              AttachmentErrorDialog.open(parent.getShell(), AttachmentErrorDialog.OPEN_ERROR);
            }
          }

        }
      });

    }
    // This returns the parent, not the container, to the caller.
    return parent;
  }

  @Override
  protected void okPressed() {

    // The description is captured before the superclass closes the dialog, because the widgets are
    // disposed afterwards. Surrounding whitespace is trimmed, and getDescription stays null if the
    // dialog is cancelled.
    description = descriptionText.getText().trim();
    super.okPressed();
  }

  @Override
  protected Control createContents(Composite parent) {
    // The help listener is added after the superclass has built the contents, so F1 anywhere in
    // the dialog opens the fixed help context.
    Control control = super.createContents(parent);
    parent.addHelpListener(new HelpListener() {

      public void helpRequested(HelpEvent e) {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_ATTACHMENTS_VIEW_OR_EDIT_DESCRIPTION");

      }
    });
    return control;
  }
}
