package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The ObjectAttachmentContentProvider returns an array of attachments associated with the object.
 * 
 * 
 */

class ObjectAttachmentContentProvider implements IStructuredContentProvider {

    public Object[] getElements(Object inputElement) {
      // The input must be an EObject; any other input fails the cast.
      return AttachmentModelHandler.getAttachmentObjectList((EObject) inputElement).toArray();
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

    }
}
