package com.dravera.ie.pascal.project.ui.editor;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * A representation of a wrapper around a "normal" input. The SRFEditorInput represents a SRFType when an editor is opened by a SRF
 */
public class SRFEditorInput implements IEditorInput {
	
	/**
	 * the model
	 */
	private final SRFType model;

	/**
	 * returns the SRF model
	 * @return  returns the SRF model
	 */
	public SRFType getModel() {
		return model;
	}

	/**
	 * @param pModel the SRF to wrap
	 */
	public SRFEditorInput(SRFType pModel) {
		model = pModel;
	}

	/**
	 * @see IEditorInput#exists()
	 */
	public boolean exists() {
		// Always false, so the workbench never treats this input as backed by a persisted
		// resource.
		return false;
	}

	/**
	 * @see IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/**
	 * @see IEditorInput#getName()
	 */
	public String getName() {
		return model.getName();
	}

	/**
	 * @see IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable() {
		// No persistable element, so an editor opened on this input cannot be restored across
		// workbench restarts.
		return null;
	}

	/**
	 * @see IEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		return ""; 
	}

	/**
	 * @see IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// Hands out the wrapped SRF only when it is an instance of the requested type; every other
		// adapter request gets null.
		if (adapter.isInstance(model)) {
			return model;
		}
		return null;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Two inputs are equal only when the SRF names match and both SRFs sit in the same
		// containing project, so same-named SRFs in different projects open separate editors.
		if (!(obj instanceof SRFEditorInput)) {
			return false;
		}
			if (model.getName().equals(
					((SRFEditorInput) obj).getName())) {
				ProjectType project1 = (ProjectType) ((SRFEditorInput) obj)
				.getModel().eContainer();
		
				ProjectType project2 = (ProjectType) model
						.eContainer();
		    // An SRF not yet placed in a project never equals another input, even when the names
		    // match.
		    if (project1 ==  null || project2 == null)
		    	return false;
				if (project1.equals(project2))
					return true;
			}
		return false;
	}
}
