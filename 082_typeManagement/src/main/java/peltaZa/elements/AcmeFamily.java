package peltaZa.elements;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.properties.AcmePropertyType;

/**
 * A family (style): the element and property types that its systems use, and a prototype system
 * that holds what each of them gets.
 */
public class AcmeFamily extends AcmeSystem implements AcmeElementType {

	private final AcmeVector types = new AcmeVector();

	public AcmeFamily(String name) {
		super(name);
	}

	protected String getKeyword() {
		return "Family";
	}

	public String getTypeName() {
		return getName();
	}

	public void setTypeName(String name) throws AcmeIllegalNameException {
		setName(name);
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

	public AcmeElementType markUnresolved() {
		unresolved = true;
		return this;
	}

	public boolean isUnresolved() {
		return unresolved;
	}

	/** Adds a type; its name must be a legal Acme name. */
	public void addType(AcmeType type) throws AcmeIllegalNameException {
		AcmeElement.checkName(type.getTypeName());
		types.addItem(type);
		if (type instanceof AcmeElement) {
			((AcmeElement) type).setParent(this);
		} else {
			((AcmePropertyType) type).setDeclarationScope(this);
		}
	}

	public void removeType(AcmeType type) {
		types.removeItem(type);
	}

	public AcmeType getType(String name) {
		AcmeEnumeration e = getTypes();
		while (e.moreItems()) {
			AcmeType type = (AcmeType) e.getNextItem();
			if (type.getTypeName().equals(name)) {
				return type;
			}
		}
		return null;
	}

	public AcmeEnumeration getTypes() {
		return types.enumerate();
	}

	/** Names reach the family's own types, then its parts, then what the super families hold. */
	public Object lookupName(String name, boolean searchOuter) {
		Object found = getType(name);
		return found != null ? found : super.lookupName(name, searchOuter);
	}

	/** The family's types and those it inherits. */
	public AcmeEnumeration getAvailableTypes() {
		AcmeEnumeration available = getTypes();
		AcmeEnumeration e = getSuperTypes().enumerate();
		while (e.moreItems()) {
			available.concatenate(((AcmeFamily) e.getNextItem()).getAvailableTypes());
		}
		return available;
	}

	public void resolveTypeReferences() {
		super.resolveTypeReferences();
		// the family's own types are not among the system parts
		AcmeEnumeration e = getTypes();
		while (e.moreItems()) {
			Object type = e.getNextItem();
			if (type instanceof AcmeElement) {
				((AcmeElement) type).resolveTypeReferences();
			}
		}
	}

	public AcmeElementType copyType() {
		AcmeFamily copy = (AcmeFamily) copy();
		copy.superTypes.concatenate(superTypes);
		AcmeEnumeration e = getTypes();
		while (e.moreItems()) {
			Object type = e.getNextItem();
			try {
				copy.addType(type instanceof AcmeElementType ? ((AcmeElementType) type).copyType() : ((AcmePropertyType) type).copy());
			} catch (AcmeIllegalNameException ex) {
				// the names of a design that is held are legal already
			}
		}
		return copy;
	}

	protected AcmeElement newInstance() {
		return new AcmeFamily(getName());
	}

	/** Writes <code>Family name extends S with { types and body };</code>. */
	public void export(AcmeOutputStream out, boolean armani) {
		if (getComment() != null) {
			out.println(getComment());
		}
		out.print("Family " + getName());
		out.print(superTypes.getSize() > 0 ? " extends " + typeList(superTypes.enumerate()) + " with" : " =");
		out.openBlock();
		exportBody(out, armani);
		out.closeBlock(";");
	}

	protected void exportBody(AcmeOutputStream out, boolean armani) {
		AcmeEnumeration e = getTypes();
		while (e.moreItems()) {
			Object type = e.getNextItem();
			if (type instanceof AcmeElement) {
				exportRegion((AcmeElement) type, out, armani);
			} else {
				((AcmePropertyType) type).exportAcme(out);
			}
		}
		super.exportBody(out, armani);
	}
}
