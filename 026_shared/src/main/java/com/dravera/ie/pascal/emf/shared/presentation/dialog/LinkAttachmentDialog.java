package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This Dialog is used to allow a user to select an attachment file of a directory to link. The dialog title and
 * message have to be given when it is constructed, preferably from {@link AttachmentMessages}.
 * 
 */
public class LinkAttachmentDialog extends PilzTitleAreaDialog implements ISelectionChangedListener {

  private AttachmentTableViewer attachmentViewer;
  private EObject object;
  private EObject rootObject;
  private String directory;
  private ISelection selection;

  /**
   * Constructs the dialog box.
   * 
   * @param parentShell The shell to which this dialog is to be added
   * @param title The title for this dialog box
   * @param message A short description of what needs to be done on this dialog
   * @param object The object to link to the files that are already present but need to be linked
   * @param rootObject The root object from which to fetch the delete/copy listeners
   * @param directory The directory whose attachment files are listed
   */
  public LinkAttachmentDialog(Shell parentShell, String title, String message, EObject object, EObject rootObject,
                              String directory) {
    super(parentShell, title, message);
    this.object = object;
    this.directory = directory;
    this.rootObject = rootObject;
  }

  @Override
  protected Control createContents(Composite parent) {
    Control control = super.createContents(parent);
    // The message is set after the superclass builds the contents, so it replaces the message
    // passed to the constructor.
    this.setMessage(AttachmentMessages.AttachmentsDialog_Select_an_attachment_to_link);
    parent.addHelpListener(new HelpListener() {

      public void helpRequested(HelpEvent e) {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_ATTACHMENTS_CREATE_LINK");

      }
    });
    return control;
  }

  @Override
  protected Control createPilzDialogArea(Composite parent) {

    Composite area = new Composite(parent, SWT.NONE);

    GridDataFactory.fillDefaults().grab(true, true).applyTo(area);
    GridLayoutFactory.swtDefaults().applyTo(area);

    // The table is read-only, lists every file in the directory, and hides the status and
    // description columns.
    attachmentViewer = new AttachmentTableViewer(area, object, rootObject, directory, false, true, true);
    // The dialog listens to the viewer itself and keeps the latest selection, so that selection
    // can still be read after the dialog closes.
    attachmentViewer.addSelectionChangedListener(this);

    return area;

  }

  /**
   * The structured selection of attachments from the dialog
   * 
   * @return list of attachments selected
   */

  public IStructuredSelection getSelection() {
    // This is null until the user selects something, and it may be empty if the user clears the
    // selection.
    return (IStructuredSelection) selection;
  }

  /**
   * Stores the current selection of the attachment viewer
   */

  public void selectionChanged(SelectionChangedEvent event) {
    selection = attachmentViewer.getSelection();

  }
}
