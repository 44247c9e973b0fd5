/*
 * Stand-in for the engineering tool export library: one mapping of the network tool between a variable of
 * the local project and one of a remote project.
 */
package com.dravera.common.engtoolexport.pneexport;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.ModelObject;

public class Mapping extends ModelObject {

	public Mapping() {
		super("Mapping");
	}

	public Variable getLocalVariable() {
		return (Variable) get("localVariable");
	}

	public Variable getRemoteVariable() {
		return (Variable) get("remoteVariable");
	}
}
