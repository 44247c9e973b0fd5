package ValriLor.ui.editors;

import peltaZa.elements.AcmeFamily;

/**
 * The page of a family in the design editor: the style page of its types. (A page nested in the
 * design editor cannot itself hold editor pages in this workbench, so the family page is the
 * style editor.) A family of another design is shown read-only.
 */
public class MultiPageAcmeStyleEditor extends AcmeStyleEditor {

	private boolean _editable = true;

	public MultiPageAcmeStyleEditor(MultiPageAcmeEditor parent) {
		super(parent);
	}

	public AcmeFamily getAcmeFamily() {
		return getFamily();
	}

	public void setEditable(boolean editable) {
		_editable = editable;
	}

	public boolean isEditable() {
		return _editable;
	}
}
