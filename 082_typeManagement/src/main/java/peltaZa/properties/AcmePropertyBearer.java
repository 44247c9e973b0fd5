package peltaZa.properties;

import peltaZa.core.exceptions.AcmeIllegalNameException;

import peltaZa.core.container.AcmeEnumeration;

/**
 * Something that holds named properties: an element, or a property with its meta-properties.
 */
public interface AcmePropertyBearer {

	/** Adds the property; one already held under its name is replaced. Its name must be legal. */
	void addProperty(AcmeProperty property) throws AcmeIllegalNameException;

	AcmeProperty getProperty(String name);

	void removeProperty(String name);

	/** Removes the property when it is the one held under its name. */
	void removeProperty(AcmeProperty property);

	AcmeEnumeration getProperties();
}
