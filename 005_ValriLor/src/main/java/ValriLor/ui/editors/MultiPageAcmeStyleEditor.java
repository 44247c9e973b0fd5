package ValriLor.ui.editors;

import ValriLor.util.ASEditorInput;

import peltaZa.elements.AcmeFamily;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * The page of a family in the design editor, itself made of pages: the family's types (the
 * style editor). A family of another design is shown read-only.
 */
public class MultiPageAcmeStyleEditor extends MultiPageEditorPart {

	private final MultiPageAcmeEditor _parent;
	private AcmeStyleEditor _styleEditor = null;
	private boolean _editable = true;

	public MultiPageAcmeStyleEditor(MultiPageAcmeEditor parent) {
		_parent = parent;
	}

	protected void createPages() {
		try {
			_styleEditor = new AcmeStyleEditor(_parent);
			int index = addPage(_styleEditor, getEditorInput());
			setPageText(index, "Types");
		} catch (PartInitException e) {
			ValriLor.util.Debug.errorln(e);
		}
	}

	public AcmeFamily getAcmeFamily() {
		if (getEditorInput() instanceof ASEditorInput && ((ASEditorInput) getEditorInput()).getElement() instanceof AcmeFamily)
			return (AcmeFamily) ((ASEditorInput) getEditorInput()).getElement();
		return null;
	}

	public ISelection getSelection() {
		return _styleEditor == null ? StructuredSelection.EMPTY : _styleEditor.getSelection();
	}

	public void setEditable(boolean editable) {
		_editable = editable;
	}

	public boolean isEditable() {
		return _editable;
	}

	public void doSave(IProgressMonitor monitor) {
		_parent.doSave(monitor);
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}
