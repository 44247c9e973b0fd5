package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentFileIOHandler;
import com.dravera.ie.pascal.emf.shared.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The AttachmentDirectoryContentProvider returns a list of attachment files on a directory.
 * 
 * 
 */
class AttachmentDirectoryContentProvider implements IStructuredContentProvider {

    final AttachmentTableViewer viewer;

    AttachmentDirectoryContentProvider(AttachmentTableViewer viewer) {
      this.viewer = viewer;
    }

    public Object[] getElements(Object inputElement) {
      // Each file name in the viewer's directory becomes a new, unsaved Attachment marked as
      // attached and as a link, so the shared label provider can render it.
      List<String> linkNameList = AttachmentFileIOHandler.getAllAttachmentFiles(viewer.directory);
      List<Attachment> attachmentList = new ArrayList<Attachment>();
      Attachment attachment;
      for (String linkName : linkNameList) {
        attachment = SharedFactory.eINSTANCE.createAttachment();
        attachment.setName(linkName);
        attachment.setStateIsAttached(true);
        attachment.setStateIsLink(true);
        attachmentList.add(attachment);
      }
      // An empty directory listing produces an empty table, not an error.
      return attachmentList.toArray();
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

    }
}
