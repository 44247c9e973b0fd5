package peltaZa.properties;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.designRules.Scope;

/**
 * The type of a property: a basic type named by its keyword, or a type declared in a family.
 */
public abstract class AcmePropertyType extends AcmeObject implements AcmeType {

	private String typeName;

	private Scope declarationScope;

	protected AcmePropertyType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String name) {
		typeName = name;
	}

	public Scope getDeclarationScope() {
		return declarationScope;
	}

	public void setDeclarationScope(Scope scope) {
		declarationScope = scope;
	}

	public String getQualifiedName() {
		return typeName;
	}

	public abstract AcmePropertyType copy();

	/** A type known only by its name, declared in a design that is not read yet. */
	public static AcmePropertyType reference(String typeName) {
		return new AcmePropertyType(typeName) {
			public AcmePropertyType copy() {
				return reference(getTypeName());
			}
		};
	}

	/** The type as written after a ':' in Acme, e.g. <code>int</code> or <code>set{string}</code>. */
	public String getSpecification() {
		return typeName;
	}

	/** Writes a family-level declaration <code>Property Type name = spec;</code>. */
	public void exportAcme(AcmeOutputStream out) {
		out.println("Property Type " + typeName + " = " + getSpecification() + ";");
	}
}
