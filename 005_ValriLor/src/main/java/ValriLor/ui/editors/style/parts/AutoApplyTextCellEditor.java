package ValriLor.ui.editors.style.parts;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Text cell editor that makes fireApplyEditorValue public, so a description is committed when
 * focus leaves the editor.
 */
class AutoApplyTextCellEditor extends TextCellEditor
{
	final ElementTypeList owner;

	public AutoApplyTextCellEditor(ElementTypeList list, Composite parent)
	{
		super(parent);
		owner = list;
	}

	public void fireApplyEditorValue()
	{
		super.fireApplyEditorValue();
	}
}
