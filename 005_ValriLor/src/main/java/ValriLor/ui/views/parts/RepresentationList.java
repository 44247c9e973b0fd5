/*
 * A tab of the element view that lists the selected element's representations, one line each,
 * naming the representation's system and counting the bindings of its abstraction map: for
 * example, Client (3 bindings). Each call to setInput refills the list from scratch. createControl
 * must have run first, or the list update is skipped.
 */
package ValriLor.ui.views.parts;

import ValriLor.ui.views.IElementViewPage;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * The element view's tab that lists the representations of the selected element: the name of
 * each one's system and how many bindings tie it to the element.
 */
public class RepresentationList extends ElementViewPart {

	private List _list;

	public void createControl(Composite parent, int style, IElementViewPage page) {
		super.createControl(parent, style, page);
		getComposite().setLayout(new FillLayout());
		_list = new List(getComposite(), SWT.SINGLE | SWT.V_SCROLL);
	}

	public String getTitle() {
		return "Representations";
	}

	public void setInput(AcmeObject object) {
		super.setInput(object);
		// The update is skipped when createControl has not run or the widget is already disposed,
		// but the base class still records the design.
		if (_list == null || _list.isDisposed())
			return;
		_list.removeAll();
		if (!(object instanceof AcmeElement))
			return;
		AcmeEnumeration reps = ((AcmeElement) object).getRepresentations();
		while (reps.moreItems()) {
			AcmeRepresentation rep = (AcmeRepresentation) reps.getNextItem();
			String system = rep.getSystem() == null ? "(no system)" : rep.getSystem().getName();
			// A missing system shows as (no system) and a missing abstraction map shows as 0
			// bindings, so neither case fails.
			int bindings = rep.getAbstractionMap() == null ? 0 : rep.getAbstractionMap().getBindings().getSize();
			_list.add(system + " (" + bindings + " bindings)");
		}
	}

	public boolean isValidFor(AcmeObject object) {
		return object instanceof AcmeElement;
	}
}
