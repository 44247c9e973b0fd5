/*
 * Base for text editor actions that track the Acme object selected in an AcmeTextEditor,
 * refreshing it on each update.
 */
package ValriLor.ui.editors.text.actions;

import ValriLor.ui.editors.AcmeTextEditor;

import peltaZa.AcmeObject;

import java.util.ResourceBundle;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

public abstract class AcmeTextEditorAction extends TextEditorAction
{

	protected AcmeObject _selection;

	public AcmeTextEditorAction(ResourceBundle bundle, String prefix, ITextEditor editor)
	{
		super(bundle, prefix, editor);
		// Runs once at construction so that _selection reflects the editor's selection before the
		// first run.
		update();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.texteditor.IUpdate#update()
	 */
	public void update()
	{
		super.update();
		AcmeTextEditor editor = (AcmeTextEditor) getTextEditor();

		ISelection sel = editor.getSelection();
		if( sel instanceof IStructuredSelection )
		{
			// Only the first element is kept. A selection that is not structured leaves the
			// previous value in place.
			_selection = (AcmeObject) (((IStructuredSelection) sel).getFirstElement());
		}
	}

}
