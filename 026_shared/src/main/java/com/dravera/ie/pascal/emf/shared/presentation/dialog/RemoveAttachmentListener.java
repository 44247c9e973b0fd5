/*
 * Removes the attachment selected in the owner's table after the user confirms. Before asking, it
 * counts the attachments with the same name (ignoring case) across the whole model under the root
 * container. A count of exactly 1 chooses the message about removing the file from disk; any other
 * count uses the plain removal message. The removal itself only edits the owner's list.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

class RemoveAttachmentListener implements SelectionListener 
{
  private final Composite parent;

  final AttachmentComposite owner;

  public RemoveAttachmentListener(AttachmentComposite owner,Composite parent) 
  {
    this.owner = owner;
    this.parent = parent;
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
    IStructuredSelection selection = (IStructuredSelection) owner.viewer.getSelection();
    if(selection == null || selection.isEmpty())
    {
      return;
    }
    Attachment attachment = (Attachment)selection.getFirstElement();
    // count how often this attachment is referenced in the whole model
    EObject root = EcoreUtil.getRootContainer(owner.object);
    // Uses the same arguments as the model-wide search in AddNewAttachmentListener, so both count
    // the same set of attachments.
    EList list = AttachmentModelHandler.getAllAttachmentObjects(root, root, true, true);
    int count = 0;
    Iterator it = list.iterator();
    while (it.hasNext())
    {
      Attachment attachmentTest  = (Attachment)it.next();    
      if (attachmentTest.getName().equalsIgnoreCase(attachment.getName()))
      {
        count = count+1;
      }
    }
    String message = AttachmentMessages.AttachmentsDialog_Are_you_sure_you_wish_to_remove_this_attachment;
    // For example, "a.pdf" attached to two objects gives a count of 2 and the plain message; if it
    // is attached to only this object, the count is 1 and the disk message is shown.
    if (count == 1)
    {
      message = AttachmentMessages.AttachmentsDialog_Are_you_sure_you_wish_to_remove_this_attachment_from_disk;
    }
    // show confirm dialog
    int rc = PilzMessageDialog.openPilzWarningDialogForDelete(parent.getShell(),
        AttachmentMessages.AttachmentsDialog_Confirm_delete, message);
    if(rc != Window.OK)
    {
      return;
    }
    // The loop replaces the selected element with the owner-list entry of the same name, so the
    // instance actually stored in the list is removed. There is no break, so the last match wins.
    it = owner.attachments.iterator();
    while(it.hasNext())
    {
      Attachment attachmentTest  = (Attachment)it.next();
      if (attachmentTest.getName().equalsIgnoreCase(attachment.getName()))
      {
        AttachmentComposite.LOGGER.logDebug("removing attachment: "+attachmentTest);
        attachment = attachmentTest;
      }
    }
    owner.attachments.remove(attachment);
    owner.attachmentChanged();
    // The selection is cleared before the refresh, so no row that has gone away stays selected.
    owner.viewer.setSelection(null);
    owner.viewer.refresh();
  }
}
