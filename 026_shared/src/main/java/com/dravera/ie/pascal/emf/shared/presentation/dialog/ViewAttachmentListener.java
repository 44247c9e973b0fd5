/*
 * Opens the attachment selected in the owner's table in an external program after the user
 * confirms. The directory is the attachment's own path, or, when that is null, the attachment
 * directory of the object. If neither yields a directory, the error dialog is shown with code 0;
 * if opening the file fails, it is shown with code 2.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.handler.OpenAttachmentHandler;

import java.io.File;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

class ViewAttachmentListener implements SelectionListener 
{
  Composite parent;

  /**
   * The original object given by AttachmentComposite, used only for the fallback directory.
   */
  EObject object;

  final AttachmentComposite owner;

  public ViewAttachmentListener(AttachmentComposite owner,
                                Composite parent,
                                EObject object)
  {
    this.owner = owner;
    this.parent = parent;
    this.object = object;
  }

  @Override
  public void widgetDefaultSelected(SelectionEvent e) 
  {
    widgetSelected(e);
  }

  @Override
  public void widgetSelected(SelectionEvent e) 
  {
    // get selection
    ISelection selection = owner.viewer.getSelection();
    if(selection == null || selection.isEmpty())
    {
      return;
    }

    Attachment attachment = (Attachment)((IStructuredSelection)selection).getFirstElement();
    String path = AttachmentModelHandler.getAttachmentPath(attachment);
    if(path == null)
    {
      // The fallback is used only when the attachment itself has no path.
      path = AttachmentModelHandler.getObjectAttachmentDirectory(object);
    }
    if(path == null)
    {
      // With no directory from either source there is nothing to open, so the method stops after
      // the error dialog.
      AttachmentErrorDialog.open(parent.getShell(), 0);
      return;
    }
    
    // show confirm dialog
    if(PilzMessageDialog.openPilzConfirmDialog(parent.getShell(), 
        AttachmentMessages.AttachmentsDialog_Open_attachment, 
        AttachmentMessages.AttachmentsDialog_This_will_open_the_attachment_in_an_external_viewer)
                   == Window.OK)
    {
      // open in external viewer
      if(!OpenAttachmentHandler.openFileInExternalProgram(path+File.separator+attachment.getName()))
      {
        AttachmentErrorDialog.open(parent.getShell(), 2);
      }
    }
  }
}
