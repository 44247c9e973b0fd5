/*
 * Accepts only AcmeComponentType instances, including subclasses; null is rejected.
 */
package peltaZa.core.filters;

import peltaZa.elements.AcmeComponentType;

/**
 * Accepts component types.
 */
public class ComponentTypeEnumFilter extends AcmeObjectFilter {

	public boolean accept(Object object) {
		return object instanceof AcmeComponentType;
	}
}
