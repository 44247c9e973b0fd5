package peltaZa.core.filters;

import peltaZa.core.globals.ConstantTypes;

/**
 * Accepts every object but the base types that Armani knows without a declaration.
 */
public class NoBaseClassesEnumFilter extends AcmeObjectFilter {

	public boolean accept(Object object) {
		return !ConstantTypes.isBaseType(object);
	}
}
