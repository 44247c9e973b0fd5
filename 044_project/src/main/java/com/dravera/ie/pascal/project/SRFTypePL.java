/*
 * A PL safety function that adds a PL string and its virtual channels.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.common.util.EList;

public interface SRFTypePL extends SRFType {
	String getPL();

	void setPL(String newPL);

	EList<VirtualChannel> getVirtualChannels();
}
