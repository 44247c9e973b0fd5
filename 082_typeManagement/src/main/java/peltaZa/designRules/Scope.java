package peltaZa.designRules;

/**
 * Something that names objects: an element, a family, a design.
 */
public interface Scope {

	/**
	 * Returns the object of that name in this scope, or, when <code>searchOuter</code> is set,
	 * in the scopes around it; null when there is none.
	 */
	Object lookupName(String name, boolean searchOuter);
}
