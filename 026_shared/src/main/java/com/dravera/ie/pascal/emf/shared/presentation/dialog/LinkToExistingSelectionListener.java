/*
 * Handles the link button. It opens LinkAttachmentDialog to pick an existing attachment, then
 * finds an entry with the same name, ignoring case, in the owner's list, or prepares a new link
 * entry. The user then edits the entry's description. Only on OK is the comment stored and a new
 * entry added, after which the owner notifies its listeners and refreshes its viewer.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.model.Attachment;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

class LinkToExistingSelectionListener implements SelectionListener 
{

  final AttachmentComposite owner;

  Composite parent;

  public LinkToExistingSelectionListener(AttachmentComposite owner,Composite parent) 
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
    // open link dialog
    LinkAttachmentDialog dialog = new LinkAttachmentDialog(parent.getShell(),
        AttachmentMessages.AttachmentsDialog_Link_attachment,
        AttachmentMessages.AttachmentsDialog_Link_to_existing_attachment,
                      owner.object, owner.parentObject, owner.objectType);

    int rc = dialog.open();
    if(rc == Window.OK)
    {
      IStructuredSelection selection =  dialog.getSelection();
      // Closing the dialog with OK but with nothing selected changes nothing.
      if(selection == null || selection.isEmpty())
      {
        return;
      }
      Attachment attachment = (Attachment)selection.getFirstElement();
      boolean found = false;
      Attachment existingAttachment = null;
      Iterator it = owner.attachments.iterator();
      while (it.hasNext())
      {
        Attachment test = (Attachment)it.next();
        if (test.getName().equalsIgnoreCase(attachment.getName()))
        {
          found = true;
          existingAttachment = test;
          break;
        }
      }
      // A new entry copies only the name and comment and is flagged as a link. The selected
      // attachment itself is never put into the owner's list.
      if(! found)
      {
        existingAttachment = SharedFactory.eINSTANCE.createAttachment();
        existingAttachment.setName(attachment.getName());
        existingAttachment.setComment(attachment.getComment());
        existingAttachment.setStateIsLink(true);
      }
      AttachmentDescriptionDialog descriptionDialog = new AttachmentDescriptionDialog(Display.getCurrent().getActiveShell(),
          AttachmentMessages.AttachmentsDialog_Edit_attachment,
          AttachmentMessages.AttachmentsDialog_Edit_attachment_description, owner.object, existingAttachment, true, false);
      rc = descriptionDialog.open();
      // If this dialog is cancelled, a new entry is dropped and an existing one keeps its comment.
      if(rc == Window.OK)
      {
        existingAttachment.setComment(descriptionDialog.getDescription());
        if(!found)
        {
          owner.attachments.add(existingAttachment);
        }
        // Notification also fires when only the comment of an entry already in the list was
        // changed.
        owner.attachmentChanged();
        owner.viewer.refresh();
      }
    }
  }
}
