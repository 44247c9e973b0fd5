/*
 * A property keeps a name, a type, a value and a list of meta-properties, each itself an
 * AcmeProperty whose scope points back to its holder. Adding goes through putProperty, which
 * replaces a same-named entry and sets the scope, so names stay unique in one list and
 * getQualifiedName can climb the scope chain. copy rebuilds the whole tree, and toDeclaration
 * turns it into Acme text by recursing into the same tree.
 */
package peltaZa.properties;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeElement;

/**
 * A named, typed property with its value and its own meta-properties
 * (<code>&lt;&lt; ... &gt;&gt;</code>).
 */
public class AcmeProperty extends AcmeObject implements AcmePropertyBearer {

	private String name;

	private AcmePropertyType type;

	private AcmePropertyValue value;

	/**
	 * Set by putProperty when the property joins a holder; null for a free-standing property.
	 */
	private AcmePropertyBearer scope;

	private final AcmeVector properties = new AcmeVector();

	public AcmeProperty() {
	}

	public AcmeProperty(AcmePropertyType type) {
		this.type = type;
	}

	public AcmeProperty(String name, AcmePropertyType type, AcmePropertyValue value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) throws AcmeIllegalNameException {
		AcmeElement.checkName(name);
		this.name = name;
	}

	public AcmePropertyType getType() {
		return type;
	}

	public void setType(AcmePropertyType type) {
		this.type = type;
	}

	public AcmePropertyValue getValue() {
		return value;
	}

	public void setValue(AcmePropertyValue value) {
		this.value = value;
	}

	/** The element or property that holds this property. */
	public AcmePropertyBearer getScope() {
		return scope;
	}

	public void setScope(AcmePropertyBearer scope) {
		this.scope = scope;
	}

	public String getQualifiedName() {
		// Climbs the scope chain. Held by an element whose qualified name is "Sys.comp", a
		// property "load" gives "Sys.comp.load", and its meta-property "unit" gives
		// "Sys.comp.load.unit". With no scope the result is just the name.
		if (scope instanceof AcmeElement) {
			return ((AcmeElement) scope).getQualifiedName() + "." + name;
		}
		return scope instanceof AcmeProperty ? ((AcmeProperty) scope).getQualifiedName() + "." + name : name;
	}

	public void addProperty(AcmeProperty property) throws AcmeIllegalNameException {
		peltaZa.elements.AcmeElement.checkName(property.getName());
		putProperty(property);
	}

	/** Adds a meta-property whose name is known to be legal (a copy of one held already). */
	private void putProperty(AcmeProperty property) {
		// Removing first keeps at most one meta-property per name, so adding "unit" twice leaves
		// only the second.
		removeProperty(property.getName());
		properties.addItem(property);
		property.setScope(this);
	}

	public AcmeProperty getProperty(String name) {
		AcmeEnumeration e = properties.enumerate();
		while (e.moreItems()) {
			AcmeProperty property = (AcmeProperty) e.getNextItem();
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public void removeProperty(AcmeProperty property) {
		// Compared by identity, so a detached property that only shares a name with the held one
		// does not remove it.
		if (property != null && getProperty(property.getName()) == property)
			removeProperty(property.getName());
	}

	public void removeProperty(String name) {
		properties.removeItem(getProperty(name));
	}

	public AcmeEnumeration getProperties() {
		return properties.enumerate();
	}

	public AcmeProperty copy() {
		// The value is copied deeply, but the original and the copy share the same type object.
		AcmeProperty copy = new AcmeProperty(name, type, value == null ? null : value.copy());
		copy.setComment(getComment());
		AcmeEnumeration e = getProperties();
		while (e.moreItems()) {
			copy.putProperty(((AcmeProperty) e.getNextItem()).copy());
		}
		return copy;
	}

	/** Writes <code>Property name : type = value &lt;&lt; meta &gt;&gt;;</code>. */
	public void exportAcme(AcmeOutputStream out) {
		out.print(toDeclaration("Property ")).println(";");
	}

	String toDeclaration(String keyword) {
		// Meta-properties recurse with an empty keyword, and the type is written by its name
		// rather than its specification. For example, name "load", type named "int", value 3 and
		// an untyped meta-property "unit" holding "ms" give: Property load : int = 3 << unit =
		// "ms"; >>
		StringBuffer text = new StringBuffer(keyword).append(name);
		if (type != null) {
			text.append(" : ").append(type.getTypeName());
		}
		if (value != null) {
			text.append(" = ").append(value);
		}
		if (properties.getSize() > 0) {
			text.append(" <<");
			AcmeEnumeration e = getProperties();
			while (e.moreItems()) {
				text.append(" ").append(((AcmeProperty) e.getNextItem()).toDeclaration("")).append(";");
			}
			text.append(" >>");
		}
		return text.toString();
	}
}
