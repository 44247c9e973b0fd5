/*
 * Accepts only AcmePortType instances, including subclasses; null is rejected.
 */
package peltaZa.core.filters;

import peltaZa.elements.AcmePortType;

/**
 * Accepts port types.
 */
public class PortTypeEnumFilter extends AcmeObjectFilter {

	public boolean accept(Object object) {
		return object instanceof AcmePortType;
	}
}
