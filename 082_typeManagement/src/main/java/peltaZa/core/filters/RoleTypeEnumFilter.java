/*
 * Accepts only AcmeRoleType instances, including subclasses; null is rejected.
 */
package peltaZa.core.filters;

import peltaZa.elements.AcmeRoleType;

/**
 * Accepts role types.
 */
public class RoleTypeEnumFilter extends AcmeObjectFilter {

	public boolean accept(Object object) {
		return object instanceof AcmeRoleType;
	}
}
