package peltaZa.representations;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

/**
 * A representation of a component or connector: a system that refines it, with the bindings of
 * the element's ports or roles to those inside the system.
 */
public class AcmeRepresentation extends AcmeObject {

	private String name;

	private AcmeSystem system;

	private AcmeElement parent;

	private AcmeBindingsMap abstractionMap;

	public AcmeRepresentation() {
	}

	public AcmeRepresentation(AcmeSystem system, AcmeElement parent, AcmeBindingsMap abstractionMap, String name) {
		this.name = name;
		this.parent = parent;
		setSystem(system);
		setAbstractionMap(abstractionMap);
	}

	public String getName() {
		return name;
	}

	/** Renames the representation; the name must be a legal Acme name. */
	public void setName(String name) throws peltaZa.core.exceptions.AcmeIllegalNameException {
		AcmeElement.checkName(name);
		this.name = name;
	}

	public AcmeSystem getSystem() {
		return system;
	}

	public void setSystem(AcmeSystem system) {
		this.system = system;
		if (system != null) {
			system.setParentRepresentation(this);
		}
	}

	public AcmeElement getParent() {
		return parent;
	}

	public void setParent(AcmeElement parent) {
		this.parent = parent;
	}

	public AcmeBindingsMap getAbstractionMap() {
		return abstractionMap;
	}

	public void setAbstractionMap(AcmeBindingsMap abstractionMap) {
		this.abstractionMap = abstractionMap;
		if (abstractionMap != null) {
			abstractionMap.setParentRep(this);
		}
	}

	public String getQualifiedName() {
		return parent == null ? name : parent.getQualifiedName() + "." + name;
	}

	/** A copy of the system and of the bindings, which then join the copied parts by name. */
	public AcmeRepresentation copy() {
		AcmeSystem systemCopy = system == null ? null : (AcmeSystem) system.copy();
		AcmeRepresentation copy = new AcmeRepresentation(systemCopy, null, new AcmeBindingsMap(), name);
		if (abstractionMap != null && systemCopy != null) {
			AcmeEnumeration e = abstractionMap.getBindings();
			while (e.moreItems()) {
				AcmeBinding binding = (AcmeBinding) e.getNextItem();
				copy.getAbstractionMap().addBinding(new AcmeBinding(binding.getOuter(), binding.getInner() == null ? null
						: (AcmeElement) ((AcmeElement) systemCopy.lookupName(binding.getInner().getParent().getName(), false)).lookupName(binding.getInner().getName(), false)));
			}
		}
		return copy;
	}

	/** Writes <code>Representation name = { System ...; Bindings { ... }; };</code>. */
	public void export(AcmeOutputStream out, boolean armani) {
		out.print("Representation " + (name == null ? "" : name + " ") + "=");
		out.openBlock();
		if (system != null) {
			system.export(out, armani);
		}
		if (abstractionMap != null && abstractionMap.getBindings().getSize() > 0) {
			out.print("Bindings");
			out.openBlock();
			AcmeEnumeration e = abstractionMap.getBindings();
			while (e.moreItems()) {
				out.println(e.getNextItem() + ";");
			}
			out.closeBlock(";");
		}
		out.closeBlock(";");
	}
}
