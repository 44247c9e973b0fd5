/*
 * Text cell editor that holds its signature page and makes the inherited apply notification
 * public, so a focus-loss listener can commit the typed text.
 */
package ValriLor.ui.views.parts.wizards.functions;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

class AutoApplyTextCellEditor extends TextCellEditor
{
	final NewFunctionSignaturePage page;

	public AutoApplyTextCellEditor(NewFunctionSignaturePage page, Composite parent)
	{
		super(parent);
		this.page = page;
	}

	public void fireApplyEditorValue()
	{
		super.fireApplyEditorValue();
	}
}
