package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The AllAttachmentContentProvider returns an array of attachments fetched for the object and root object of the
 * viewer.
 * 
 */

class AllAttachmentContentProvider implements IStructuredContentProvider {

    final AttachmentTableViewer viewer;

    AllAttachmentContentProvider(AttachmentTableViewer viewer) {
      this.viewer = viewer;
    }

    public Object[] getElements(Object inputElement) {
      // The input element is ignored; the list is always rebuilt from the viewer's object and root
      // object on every refresh.
      return AttachmentModelHandler.getAllAttachmentObjects(viewer.object, viewer.rootObject, true).toArray();
    }

    public void dispose() {

    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

    }
}
