/*
 * Runs the open-type-hierarchy action on the selected Acme element from inside the text editor,
 * reusing that action's label, id and tooltip.
 */
package ValriLor.ui.editors.text.actions;

import ValriLor.core.actions.OpenTypeHierarchyAction;

import peltaZa.elements.AcmeElement;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;

public class TextEditorTypeHierarchyAction extends AcmeTextEditorAction
{
	private OpenTypeHierarchyAction action;
	
	public TextEditorTypeHierarchyAction(ResourceBundle bundle, String prefix, ITextEditor editor)
	{
		super(bundle, prefix, editor);
		action = new OpenTypeHierarchyAction();
		setText(action.getText());
		setId(action.getId());
		setToolTipText(action.getToolTipText());
	}

	public void run()
	{
		if( super._selection instanceof AcmeElement )
		{
			action.setElement((AcmeElement) super._selection);
			action.run();
			// Clearing the element afterwards keeps the wrapped action from holding on to the last
			// selection.
			action.setElement(null);
		}
	}

	public boolean isEnabled()
	{
		// The action is enabled only when the selection is an AcmeElement and the inherited
		// enabled state is also true.
		if( !(super._selection instanceof AcmeElement) || !super.isEnabled() )
			return false;
		return true;
	}

}
