/*
 * Accepts only AcmeGroupType instances, including subclasses; null is rejected.
 */
package peltaZa.core.filters;

import peltaZa.elements.AcmeGroupType;

/**
 * Accepts group types.
 */
public class GroupTypeEnumFilter extends AcmeObjectFilter {

	public boolean accept(Object object) {
		return object instanceof AcmeGroupType;
	}
}
