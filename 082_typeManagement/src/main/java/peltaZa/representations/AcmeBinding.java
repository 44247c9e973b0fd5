package peltaZa.representations;

import peltaZa.elements.AcmeElement;

/**
 * Binds a port (or role) of the element that owns a representation to a port (or role) inside
 * the representation's system.
 */
public class AcmeBinding extends AcmeElement {

	private final AcmeElement outer;

	private final AcmeElement inner;

	public AcmeBinding(AcmeElement outer, AcmeElement inner) {
		super(outer.getName() + "_binding");
		this.outer = outer;
		this.inner = inner;
	}

	public AcmeElement getOuter() {
		return outer;
	}

	public AcmeElement getInner() {
		return inner;
	}

	protected String getKeyword() {
		return "Binding";
	}

	protected AcmeElement newInstance() {
		return new AcmeBinding(outer, inner);
	}

	/** <code>outer to part.inner</code> */
	public String toString() {
		return outer.getName() + " to " + (inner == null ? "" : inner.getParent().getName() + "." + inner.getName());
	}
}
