package ValriLor.ui.editors.style.parts;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Checkbox cell editor that makes fireApplyEditorValue public so the
 * value can be applied on demand.
 */
class AutoApplyCheckboxCellEditor extends CheckboxCellEditor
{
	final ElementTypeList owner;

	
	public AutoApplyCheckboxCellEditor(ElementTypeList list, Composite parent)
	{
		super(parent);
		owner = list;
	}

	/**
	 * Delegates unchanged; only visibility is widened, so apply listeners receive the normal
	 * event.
	 */
	public void fireApplyEditorValue()
	{
		super.fireApplyEditorValue();
	}
}
