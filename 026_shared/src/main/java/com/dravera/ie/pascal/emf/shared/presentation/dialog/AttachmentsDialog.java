package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * A titleArea dialog which allows for attachment viewing/modification of an object. This dialog creation requires a
 * title, a message, the EObject holding the attachment information and if it is editable.
 * 
 */
public class AttachmentsDialog extends PilzTitleAreaDialog {

  private final EObject eObject;
  private final boolean editable;
  private Composite contentComposite;
  final String helpContextId;

  /**
   * Dialog creation which requires the EObject whose attachment information needs to be read. Also a flag describing if
   * the dialog should allow for attachment editing.
   * 
   * @param parentShell The shell to add this dialog
   * @param title The title to set for the dialog
   * @param message The message to be set for the dialog
   * @param eObject The EObject on which the attachment is associated.
   * @param editable A flag which tells if the dialog is editable or not.
   * @param helpContextId The help resource displayed when help is requested
   */
  public AttachmentsDialog(Shell parentShell, String title, String message, EObject eObject, boolean editable,
                           String helpContextId) {
    super(parentShell, title, message);
    this.eObject = eObject;
    this.editable = editable;
    this.helpContextId = helpContextId;

  }

  @Override
  protected Control createPilzDialogArea(Composite parent) {
    // The field is reset on each build, so getAttachments never sees a composite left from an
    // earlier build.
    contentComposite = null;
    // The directory and root object are resolved once, when the dialog area is built, and passed
    // on to the composite.
    String attachmentDirectory = AttachmentModelHandler.getObjectAttachmentDirectory(this.eObject);
    EObject rootObject = AttachmentModelHandler.getRootObject(eObject);
    try {
      contentComposite =
                         new AttachmentComposite(parent, SWT.NONE, eObject, rootObject, attachmentDirectory, editable,
                                                 false);
    } catch (AttachmentException e) {
      contentComposite = new Composite(parent, SWT.NONE);
      GridLayoutFactory.swtDefaults().applyTo(contentComposite);
      GridDataFactory.fillDefaults().applyTo(contentComposite);
      Label msgLabel = new Label(contentComposite, SWT.NONE);
      GridDataFactory.fillDefaults().grab(true, true).applyTo(msgLabel);
      msgLabel.setText(AttachmentMessages.AttachmentsDialog_Attachments_are_not_supported_by_this_element);
    }
    return contentComposite;
  }

  @Override
  protected Control createContents(Composite parent) {
    Control control = super.createContents(parent);
    parent.addHelpListener(new HelpListener() {

      public void helpRequested(HelpEvent e) {
        // A null help context id simply makes the help request do nothing.
        if (helpContextId != null) {
          PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(helpContextId);
        }

      }
    });
    return control;
  }

  /**
   * @return The attachment list of attachments over this object
   */
  public EList getAttachments() {
    // No list is available when the fallback composite was built or before the dialog area exists.
    if (!(contentComposite instanceof AttachmentComposite)) {
      return null;
    }
    return ((AttachmentComposite) contentComposite).getAttachments();
  }
}
