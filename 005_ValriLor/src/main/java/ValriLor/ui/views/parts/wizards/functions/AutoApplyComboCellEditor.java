/*
 * Combo-box cell editor that holds its signature page and makes the inherited apply notification
 * public, so focus-loss listeners outside the class can commit the current selection.
 */
package ValriLor.ui.views.parts.wizards.functions;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

class AutoApplyComboCellEditor extends ComboBoxCellEditor
{
	final NewFunctionSignaturePage page;

	public AutoApplyComboCellEditor(NewFunctionSignaturePage page, Composite parent, String[] list)
	{
		super(parent, list);
		this.page = page;
	}

	public void fireApplyEditorValue()
	{
		super.fireApplyEditorValue();
	}
}
