/*
 * Declares the operations for testing, fetching, creating and removing a bus connection on an
 * SRFType, plus three overloads that decide whether such a connection is needed.
 */
package com.dravera.ie.pascal.buslink.service;

import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

public interface IBusLinkService {

	boolean hasBusConnection(SRFType srf);
	
	boolean needsBusConnection(SRFType srf, SRPType srp);
	
	boolean needsBusConnection(SRFType srf, boolean enableCom);
	
	boolean needsBusConnection(SRFType srf, ConfiguredComponentType selectedComponent, boolean enableCom);
	
	/**
	 * The connection comes back as an SRPType, the same type the first needsBusConnection overload
	 * takes.
	 */
	SRPType getBusConnection(SRFType srf);
	
	void removeBusConnection(SRFType srf);

	void createBusConnection(SRFType srf);
}
