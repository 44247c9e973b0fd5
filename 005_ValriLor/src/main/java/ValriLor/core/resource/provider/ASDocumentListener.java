package ValriLor.core.resource.provider;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;

/**
 * Marks the provider's design out of date with its text when the text is edited in the text
 * page, and the provider dirty.
 */
public class ASDocumentListener implements IDocumentListener {

	private final ASResourceProvider _provider;

	public ASDocumentListener(ASResourceProvider provider) {
		_provider = provider;
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	public void documentChanged(DocumentEvent event) {
		if (_provider.isInTextEditor()) {
			_provider.setSynchedWithText(false);
			_provider.setDirty(true);
		}
	}
}
