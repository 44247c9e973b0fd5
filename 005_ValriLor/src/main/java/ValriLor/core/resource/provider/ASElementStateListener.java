/*
 * Passes the text document's state events on to the provider. A dirty event marks the provider
 * dirty only while it is in the text editor. Replaced content marks it out of sync with its text,
 * deletion clears its file, and a move to a file input points it at the moved file.
 */
package ValriLor.core.resource.provider;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.IElementStateListener;

/**
 * Follows the text document of the provider's file: a moved file is followed, a deleted one
 * clears the provider's file.
 */
public class ASElementStateListener implements IElementStateListener {

	private final ASResourceProvider _provider;

	public ASElementStateListener(ASResourceProvider provider) {
		_provider = provider;
	}

	public void elementDirtyStateChanged(Object element, boolean isDirty) {
		if (isDirty && _provider.isInTextEditor())
			_provider.setDirty(true);
	}

	public void elementContentAboutToBeReplaced(Object element) {
	}

	public void elementContentReplaced(Object element) {
		_provider.setSynchedWithText(false);
	}

	public void elementDeleted(Object element) {
		_provider.setFile(null);
	}

	public void elementMoved(Object originalElement, Object movedElement) {
		// A move to an input that is not a file input leaves the provider's file as it was.
		if (movedElement instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput) movedElement).getFile();
			_provider.setFile(file);
		}
	}
}
