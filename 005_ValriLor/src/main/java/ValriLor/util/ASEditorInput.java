/*
 * Editor input that names one element of a design together with the resource provider of its file.
 * Equality holds only for the same element object and the same provider object, which lets the
 * workbench match an open editor to it.
 */
package ValriLor.util;

import ValriLor.core.resource.provider.ASResourceProvider;

import peltaZa.elements.AcmeElement;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * The editor input of one system or family page of a design: the element the page shows and the
 * resource provider of the design's file.
 */
public class ASEditorInput implements IEditorInput {

	private final ASResourceProvider _provider;
	private final AcmeElement _element;

	public ASEditorInput(ASResourceProvider provider, AcmeElement element) {
		_provider = provider;
		_element = element;
	}

	public AcmeElement getElement() {
		return _element;
	}

	public ASResourceProvider getResourceProvider() {
		return _provider;
	}

	public boolean exists() {
		// Without an element the input does not exist, and its name and tooltip are empty.
		return _element != null;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return _element == null ? "" : _element.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return _element == null ? "" : _element.getQualifiedName();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	public boolean equals(Object other) {
		return other instanceof ASEditorInput && ((ASEditorInput) other)._element == _element
				&& ((ASEditorInput) other)._provider == _provider;
	}

	public int hashCode() {
		// Hashing only the element keeps equal inputs on equal hashes, since equal inputs always
		// share the element.
		return _element == null ? 0 : _element.hashCode();
	}
}
