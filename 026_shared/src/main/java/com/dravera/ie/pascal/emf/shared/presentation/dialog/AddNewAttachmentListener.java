/*
 * Handles the add button of an attachment table. The user picks a file, which is rejected if it is
 * too large or if AttachmentResult finds it invalid. It then checks whether an attachment of the
 * same name is already in the owner's list, elsewhere in the model under the same root, or in the
 * attachment directory, and chooses between adding it after a description dialog, reusing the
 * existing entry, or doing nothing. It reads and changes state shared with AttachmentComposite:
 * its attachments list, object, objectType and viewer. Any change is reported through the owner's
 * attachmentChanged and shown by refreshing its viewer.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentFileIOHandler;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentResult;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import java.io.File;
import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

class AddNewAttachmentListener implements SelectionListener 
{

  private final Composite parent;

  final AttachmentComposite owner;
  public AddNewAttachmentListener(AttachmentComposite owner,Composite parent) 
  {
    this.owner = owner;
    this.parent = parent;
  }

  @Override
  public void widgetDefaultSelected(SelectionEvent e) 
  {
    // A default selection, such as pressing Enter on the button, runs the same flow as a click.
    widgetSelected(e);
  }

  @Override
  public void widgetSelected(SelectionEvent e) 
  {
    FileDialog dialog = new FileDialog(parent.getShell());
    
    // open returns null when the dialog is cancelled, and then nothing happens.
    if(dialog.open() != null)
    {
      String fileName = dialog.getFileName();
      String path = dialog.getFilterPath();
      // reject files that are too large
      if(AttachmentFileIOHandler.isValidFileSize(path+File.separator+fileName))
      {
        Attachment attachment = SharedFactory.eINSTANCE.createAttachment(fileName, path,owner.objectType);
        attachment.setStateIsAttached(false);
          AttachmentResult result = AttachmentResult.createAttachmentResult(attachment,owner.objectType);
          if(result.isValid())
          {
            // The default matters when the file is only in the directory and not in the model: no
            // question is asked, so the flow falls to the OVERWRITE_FILE branch and calls
            // addNewAttachment with replace false.
            int overwriteOption = PilzMessageDialog.OVERWRITE_FILE;
            boolean success = false;
            boolean existsInModel = AttachmentResult.doesAttachmentExistInModel(attachment,owner.attachments);
            boolean existsOnDisk = result.attachmentExistsInDirectory();
            EObject root = EcoreUtil.getRootContainer(owner.object);
            // The owner's own list is searched first, and the whole model under the root container
            // only when the name is not found there.
            if (! existsInModel)
            {
              EList list = AttachmentModelHandler.getAllAttachmentObjects(root, root, true, true);
              existsInModel = AttachmentResult.doesAttachmentExistInModel(attachment,list);
            }
            if (! existsInModel && ! existsOnDisk)
            {
              success = addNewAttachment(attachment, false);
            }
            else
            {
              // Only a name clash in the model asks the user. A clash on disk alone keeps the
              // default option.
              if(existsInModel)
              {
                String[] buttons = new String[] {AttachmentMessages.AttachmentsDialog_Attachment_Use_Existing,
                                                 AttachmentMessages.AttachmentsDialog_Attachment_Overwrite,
                                                 CommonMessages.PilzCustomDialog_Cancel};
                        
                overwriteOption = com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog.
                          openPilzCustomQuestionDialog(parent.getShell(), 
                                    AttachmentMessages.AttachmentsDialog_Attachment_already_exists, 
                                    AttachmentMessages.AttachmentsDialog_An_attachment_with_the_same_name_is_linked_and_exists + "\n" +"\n" +
                                    owner.objectType + "\n" +
                                    "\n" + AttachmentMessages.AttachmentsDialog_An_attachment_with_the_same_name_is_linked_and_exists_options, 
                                    buttons); 
              }
              // Any value other than USE_EXISTING_FILE or OVERWRITE_FILE leaves success false, and
              // the list is left unchanged.
              if(overwriteOption == PilzMessageDialog.USE_EXISTING_FILE)
              {
                 success  =  useExisting(attachment, existsInModel);
              }
              else if(overwriteOption== PilzMessageDialog.OVERWRITE_FILE)
              {
                success = addNewAttachment(attachment, existsInModel);
              }
            }
            // Listeners are notified only when the owner's list was actually changed.
            if(success) 
            {
              owner.attachmentChanged();
              owner.viewer.refresh();
            }
          }
          else
          {
            PilzMessageDialog.openPilzErrorDialog(parent.getShell(), AttachmentMessages.AttachmentsDialog_Invalid_attachment, AttachmentMessages.AttachmentsDialog_The_attachment_could_not_be_attached);
          }
      }
      else
      {
        PilzMessageDialog.openPilzErrorDialog(parent.getShell(), AttachmentMessages.AttachmentsDialog_Invalid_attachment, 
            AttachmentMessages.AttachmentsDialog_The_attachment_is_too_large);
      }
    }
  }

  /**
   * Shows the description dialog for the new attachment and returns false, with the list
   * untouched, if it is not closed with OK. On OK it stores the description, and when replace is
   * true it removes the first entry in the owner's list whose name matches ignoring case. It then
   * appends the new attachment and returns true.
   */
  private boolean addNewAttachment(Attachment attachment, boolean replace) 
  {
    AttachmentDescriptionDialog dialog = new AttachmentDescriptionDialog(Display.getCurrent().getActiveShell(),
        AttachmentMessages.AttachmentsDialog_Edit_attachment, 
        AttachmentMessages.AttachmentsDialog_Edit_attachment_description, owner.object, attachment,true,false);
    int rc = dialog.open();
    if (rc == Window.OK)
    {
      attachment.setComment(dialog.getDescription());
      if (replace)
      {
        Iterator it = owner.attachments.iterator();
        Attachment existing = null;
        while (it.hasNext())
        {
          Attachment existingAttachment = (Attachment)it.next();
          // The match ignores case, so a new "Doc.PDF" replaces an existing "doc.pdf".
          if (existingAttachment.getName().equalsIgnoreCase(attachment.getName()))
          {
            existing = existingAttachment;
            break;
          }
        }
        if (existing != null)
        {
          owner.attachments.remove(existing);
        }
      }
      // If replace was true but the clash was found only elsewhere in the model, nothing was
      // removed and the attachment is simply appended.
      owner.attachments.add(attachment);
      return true;
    }
    return false;
  }
  
  /**
   * The attachment is added only if no entry of the same name, ignoring case, is already in the
   * owner's list. Returns true only when it was added.
   */
  private boolean useExisting(Attachment attachment, boolean existsInModel) 
  {
    {
      boolean found = false;
      Iterator it = owner.attachments.iterator();
      while (it.hasNext())
      {
        Attachment existingAttachment = (Attachment)it.next();
        if (existingAttachment.getName().equalsIgnoreCase(attachment.getName()))
        {
          found = true;
          break;
        }
      }
      if (! found)
      {
        owner.attachments.add(attachment);
        // A reused attachment is flagged as attached, while a newly picked file keeps the false
        // state it was given when it was created.
        attachment.setStateIsAttached(true);
        return true;
      }
      return false;
    }
  }
}
