/*
 * Shows the description of the attachment selected in the owner's table in an editable dialog. On
 * OK it writes the edited text back into that attachment, refreshes the table and notifies the
 * owner's listeners.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.model.Attachment;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

class ViewStatusListener implements SelectionListener 
{
  Composite parent;

  final AttachmentComposite owner;

  public ViewStatusListener(AttachmentComposite owner,Composite parent) 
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
    ISelection selection = owner.viewer.getSelection();
    // Without a selection there is nothing to describe, so no dialog opens.
    if(selection == null || selection.isEmpty())
    {
      return;
    }

    // open description dialog
    Attachment attachment = (Attachment)((IStructuredSelection)selection)
                            .getFirstElement();
    
    AttachmentDescriptionDialog dialog = new AttachmentDescriptionDialog(parent.getShell(), 
          AttachmentMessages.AttachmentsDialog_Attachment, 
          AttachmentMessages.AttachmentsDialog_Attachment_Description,owner.object, attachment, true,false);
    int rc = dialog.open();
    if(rc == Window.OK)
    {
      // The selected table element is changed in place; cancelling leaves its comment untouched.
      attachment.setComment(dialog.getDescription());
      // The table is refreshed before listeners are told, so the new comment is already visible
      // when they react.
      owner.viewer.refresh();
      owner.attachmentChanged();
    }
  }
}
