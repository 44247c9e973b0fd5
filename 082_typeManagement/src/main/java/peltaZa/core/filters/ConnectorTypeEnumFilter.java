/*
 * Accepts only AcmeConnectorType instances, including subclasses; null is rejected.
 */
package peltaZa.core.filters;

import peltaZa.elements.AcmeConnectorType;

/**
 * Accepts connector types.
 */
public class ConnectorTypeEnumFilter extends AcmeObjectFilter {

	public boolean accept(Object object) {
		return object instanceof AcmeConnectorType;
	}
}
