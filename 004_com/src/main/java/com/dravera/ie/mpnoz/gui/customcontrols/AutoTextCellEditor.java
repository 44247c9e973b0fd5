package com.dravera.ie.mpnoz.gui.customcontrols;

import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor of the table and tree cells whose text is a translated user text: its control is an
 * AutoText. The owner hands it the text at focus gain (setOriginalText); when the field loses focus
 * (callFocusLost) a changed text is applied to the viewer, an unchanged one closes the editor.
 */
public class AutoTextCellEditor extends CellEditor {

	private AutoText _autoText;

	private String _originalText;

	public AutoTextCellEditor(Composite parent) {
		super(parent);
	}

	@Override
	protected Control createControl(Composite parent) {
		_autoText = new AutoText(parent, "", AutoTextId.DEFAULT); //$NON-NLS-1$
		return _autoText;
	}

	@Override
	protected Object doGetValue() {
		return _autoText.getText();
	}

	@Override
	protected void doSetFocus() {
		_autoText.getTextWidget().setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		_autoText.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
	}

	public void setCategory(String category) {
		_autoText.setCategory(category);
	}

	public void setHWTreeViewer(TreeViewer treeViewer) {
		_autoText.setHardwareTreeViewer(treeViewer);
	}

	public void setTextLimit(int textLimit) {
		_autoText.setTextLimit(textLimit);
	}

	public void setChangeListener(IDiagnosticConfigChangeListener listener) {
		_autoText.setDiagConfigChangeListener(listener);
	}

	public void setOriginalText(String originalText) {
		_originalText = originalText;
	}

	public void callFocusLost() {
		if (!isActivated()) {
			return;
		}
		if (_autoText.getText().equals(_originalText)) {
			fireCancelEditor();
		} else {
			markDirty();
			fireApplyEditorValue();
		}
	}
}
