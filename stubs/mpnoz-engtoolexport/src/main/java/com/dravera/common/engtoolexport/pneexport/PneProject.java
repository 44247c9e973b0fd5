/*
 * Stand-in for the engineering tool export library: the network project as the network tool hands it to
 * one of its projects: its name, the bus settings (bus master SID, cycle time, bus master
 * configuration) and the mappings between this project's variables and the other projects'.
 */
package com.dravera.common.engtoolexport.pneexport;

import com.dravera.common.engtoolexport.engtoolexport.ModelObject;

import org.eclipse.emf.common.util.EList;

public class PneProject extends ModelObject {

	public PneProject() {
		super("PneProject");
	}

	public String getName() {
		return (String) get("name");
	}

	/** A bus setting: busMaster, cycleTime, busCycleTime, mscSize, mscMaxSegmentSize, cdcSize or cdcFrames. */
	public int getSetting(String name) {
		return (Integer) get(name);
	}

	@SuppressWarnings("unchecked")
	public EList<Mapping> getMappingList() {
		return (EList<Mapping>) get("mappingList");
	}
}
