package peltaZa.properties;

import peltaZa.core.container.AcmeEnumeration;

/**
 * Something that holds named properties: an element, or a property with its meta-properties.
 */
public interface AcmePropertyBearer {

	/** Adds the property; one already held under its name is replaced. */
	void addProperty(AcmeProperty property);

	AcmeProperty getProperty(String name);

	void removeProperty(String name);

	AcmeEnumeration getProperties();
}
