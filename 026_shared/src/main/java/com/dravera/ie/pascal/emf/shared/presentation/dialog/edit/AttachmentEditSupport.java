/*
 * Lets a table viewer edit the comment of Attachment rows. Column 1 gets a text cell editor
 * limited to 200 characters, which reads the comment and writes the edited value back before
 * refreshing the row; every other column is read-only.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog.edit;

import com.dravera.ie.pascal.emf.shared.model.Attachment;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Text;

/**
 * EditSupport for editing the Attachment-Entries comments
 */
public class AttachmentEditSupport extends EditingSupport {

	private CellEditor cellEditor = null;
	
	private int column;
	
	public AttachmentEditSupport(ColumnViewer viewer,  int column) {
		super(viewer);
		
		// Only column 1 builds an editor, and the cast requires a TableViewer; for other columns
		// cellEditor stays null, which canEdit keeps from being used.
		switch (column) {
		case 1:
			cellEditor = new TextCellEditor(((TableViewer)viewer).getTable());
			((Text) cellEditor.getControl()).setTextLimit(200);
			break;
		}
		this.column = column;
	}

	@Override
	protected boolean canEdit(Object element) {
		if(this.column==1){
			return true;
		}
		return false;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected Object getValue(Object element) {

		Attachment attachment = (Attachment) element;

		switch (this.column) {
		case 1:
			return attachment.getComment();
		}
		return null;
	}

	@Override
	protected void setValue(Object element, Object value) {
		Attachment attachment = (Attachment) element;
		
		switch (this.column) {
		case 1:
			// String.valueOf turns a null value into the text "null".
			attachment.setComment(String.valueOf(value));
			break;
		}
		// A null property list makes the viewer refresh the whole row, so the new comment shows.
		getViewer().update(element, null);
	}
}
