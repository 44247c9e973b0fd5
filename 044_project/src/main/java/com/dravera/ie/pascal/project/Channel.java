/*
 * Groups the configured components of one channel by a string channel number; add appends one
 * component of the type the list holds.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Channel extends EObject {
	String getChannelNo();

	void setChannelNo(String newChannelNo);

	EList<ConfiguredComponentType> getConfiguredComponent();

	void add(ConfiguredComponentType configuredComponent);
}
