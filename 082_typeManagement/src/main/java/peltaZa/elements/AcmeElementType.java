package peltaZa.elements;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeSetVector;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.properties.AcmeProperty;

/**
 * An element type: its super types, and a prototype element that holds what every instance of
 * the type gets (ports, roles, properties).
 */
public abstract class AcmeElementType extends AcmeElement implements AcmeType {

	private final AcmeSetVector superTypes = new AcmeSetVector();

	private final AcmeElement prototype;

	private boolean unresolved;

	protected AcmeElementType(String name, AcmeElement prototype) {
		super(name);
		this.prototype = prototype;
		prototype.setParent(this);
	}

	public String getTypeName() {
		return getName();
	}

	public void setTypeName(String name) {
		try {
			setName(name);
		} catch (AcmeIllegalNameException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/** Marks this type as only a name, written before the type it names was known. */
	public AcmeElementType markUnresolved() {
		unresolved = true;
		return this;
	}

	public boolean isUnresolved() {
		return unresolved;
	}

	public AcmeElement getPrototype() {
		return prototype;
	}

	public AcmeVector getSuperTypes() {
		return superTypes;
	}

	public void addSuperType(AcmeElementType type) {
		superTypes.addItem(type);
	}

	public void removeSuperType(AcmeElementType type) {
		superTypes.removeItem(type);
	}

	/** Whether this type is the given one or inherits from it. */
	public boolean isSubtypeOf(AcmeElementType type) {
		if (type == this || type.getTypeName().equals(getTypeName()) && type.getClass() == getClass()) {
			return true;
		}
		AcmeEnumeration e = superTypes.enumerate();
		while (e.moreItems()) {
			if (((AcmeElementType) e.getNextItem()).isSubtypeOf(type)) {
				return true;
			}
		}
		return false;
	}

	public void addProperty(AcmeProperty property) {
		prototype.addProperty(property);
	}

	public AcmeProperty getProperty(String name) {
		return prototype.getProperty(name);
	}

	public void removeProperty(String name) {
		prototype.removeProperty(name);
	}

	public AcmeEnumeration getProperties() {
		return prototype.getProperties();
	}

	/** Names reach the prototype's parts, then those the super types define, then the scope. */
	public Object lookupName(String name, boolean searchOuter) {
		Object found = prototype.lookupName(name, false);
		AcmeEnumeration e = superTypes.enumerate();
		while (found == null && e.moreItems()) {
			found = ((AcmeElementType) e.getNextItem()).lookupName(name, false);
		}
		return found == null && searchOuter && getScope() != null ? getScope().lookupName(name, true) : found;
	}

	public void instantiateElements() {
	}

	public void resolveTypeReferences() {
		AcmeEnumeration e = superTypes.enumerate();
		while (e.moreItems()) {
			AcmeElementType type = (AcmeElementType) e.getNextItem();
			if (type.isUnresolved()) {
				Object found = getScope() == null ? null : getScope().lookupName(type.getTypeName(), true);
				if (found instanceof AcmeElementType && found.getClass() == type.getClass()) {
					superTypes.replaceItem(type, found);
				} else {
					AcmeErrorManager.errorDetected(new AcmeError(this, "Undefined super type " + type.getTypeName() + " of " + getTypeName()));
				}
			}
		}
		prototype.resolveTypeReferences();
	}

	public AcmeElementType copyType() {
		AcmeElementType copy = (AcmeElementType) newInstance();
		copy.setComment(getComment());
		copy.getPrototype().takeMissingFrom(prototype);
		AcmeEnumeration e = superTypes.enumerate();
		while (e.moreItems()) {
			copy.addSuperType((AcmeElementType) e.getNextItem());
		}
		return copy;
	}

	public AcmeElement copy() {
		return copyType();
	}

	/** Writes <code>Kind Type name extends S with { body };</code>. */
	public void export(AcmeOutputStream out, boolean armani) {
		if (getComment() != null) {
			out.println(getComment());
		}
		out.print(getKeyword() + " " + getName());
		out.print(superTypes.getSize() > 0 ? " extends " + typeList(superTypes.enumerate()) + " with" : " =");
		out.openBlock();
		exportBody(out, armani);
		out.closeBlock(";");
	}

	protected void exportBody(AcmeOutputStream out, boolean armani) {
		prototype.exportBody(out, armani);
		if (armani) {
			exportRules(out);
		}
	}
}
