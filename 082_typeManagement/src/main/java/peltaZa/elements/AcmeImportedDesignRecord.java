package peltaZa.elements;

/**
 * A design that another design imports.
 */
public abstract class AcmeImportedDesignRecord {

	public abstract AcmeDesign getResolvedDesign();
}
