package peltaZa.core.filters;

/**
 * Chooses the objects of an enumeration; this one accepts every object.
 */
public class AcmeObjectFilter {

	public boolean accept(Object object) {
		return true;
	}
}
