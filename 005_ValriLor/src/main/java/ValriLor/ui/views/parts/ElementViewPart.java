package ValriLor.ui.views.parts;

import ValriLor.ui.views.IElementViewPage;

import peltaZa.AcmeObject;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Composite;

/**
 * One tab of the element view page: a composite that shows an aspect (properties, rules,
 * structure, types, or a tab contributed through the elementViews extension point) of the selected
 * object of a design.
 */
public abstract class ElementViewPart {

	/** The design of the object shown. */
	protected AcmeDesign _acmeDesign;

	private Composite _composite;

	/** Makes the part's composite; the page is null where the part is not in an element view. */
	public void createControl(Composite parent, int style, IElementViewPage page) {
		_composite = new Composite(parent, style);
	}

	public Composite getComposite() {
		return _composite;
	}

	/** The text of the part's tab. */
	public abstract String getTitle();

	/** Shows the object. */
	public void setInput(AcmeObject object) {
		if (object instanceof AcmeElement) {
			_acmeDesign = ((AcmeElement) object).getParentDesign();
		}
	}

	/** Whether the part has something to show for the object; its tab is hidden otherwise. */
	public boolean isValidFor(AcmeObject object) {
		return true;
	}

	/** The items that the part adds to the view's tool bar. */
	public IContributionItem[] getContributions() {
		return new IContributionItem[0];
	}

	public boolean setFocus() {
		return _composite.setFocus();
	}

	public void dispose() {
		if (_composite != null && !_composite.isDisposed()) {
			_composite.dispose();
		}
	}
}
