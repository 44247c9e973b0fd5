/*
 * Lists the given elements by name and returns the ones the user selects for removal; it removes
 * nothing itself. The constructor drains the enumeration once and sorts the elements by name, so
 * the table order is fixed before the dialog opens, and each table row carries its element. OK
 * copies the elements of the selected rows into an array, which getSelections returns.
 */
package ValriLor.ui.views.parts;

import ValriLor.util.Utils;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog that lists elements by name and gives back the ones the user selects for removal.
 */
public class RemoveElementDialog extends Dialog {

	private final List _elements = new ArrayList();

	private Table _list;

	/**
	 * This starts empty and is replaced only on OK, so a cancelled dialog reports no selections.
	 */
	private AcmeElement[] _selections = new AcmeElement[0];

	public RemoveElementDialog(Shell shell, AcmeEnumeration elements) {
		super(shell);
		while (elements.moreItems()) {
			_elements.add(elements.getNextItem());
		}
		Collections.sort(_elements, new Utils.AcmeElementNameComparator());
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Remove");
	}

	protected Control createDialogArea(Composite parent) {
		Composite body = (Composite) super.createDialogArea(parent);
		new Label(body, SWT.NONE).setText("Select the elements to remove:");
		_list = new Table(body, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		data.widthHint = 250;
		_list.setLayoutData(data);
		for (int i = 0; i < _elements.size(); i++) {
			AcmeElement element = (AcmeElement) _elements.get(i);
			TableItem item = new TableItem(_list, SWT.NONE);
			item.setText(element.getName());
			item.setData(element);
		}
		return body;
	}

	protected void okPressed() {
		TableItem[] items = _list.getSelection();
		_selections = new AcmeElement[items.length];
		for (int i = 0; i < items.length; i++) {
			// Each row's data gives back its element directly, so two elements with the same name
			// stay distinct.
			_selections[i] = (AcmeElement) items[i].getData();
		}
		super.okPressed();
	}

	/** The elements selected when OK was pressed; empty otherwise. */
	public AcmeElement[] getSelections() {
		return _selections;
	}
}
