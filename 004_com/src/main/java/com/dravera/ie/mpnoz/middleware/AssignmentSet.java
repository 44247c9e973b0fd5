package com.dravera.ie.mpnoz.middleware;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A set of assignments plus an index by lhs. If two assignments share an lhs, the map keeps the
 * last one added while the set holds both.
 */
class AssignmentSet extends HashSet<Assignment2> {
	private Map<String,Assignment2> map;
	private List<String> sorted;
	final Assignment2 enclosingAssignment;
	
	AssignmentSet(Assignment2 enclosingAssignment_par, Collection<Assignment2> cis) {
		map = new HashMap<>();
		enclosingAssignment = enclosingAssignment_par;
		this.addAll(cis);
		cis.forEach((ci) ->
			this.map.put(ci.lhs, ci)
		);
	}
	/** 
	 * It just uses the generated URL for the left-hand-side
	 * @return the found assignment for the URL, or null if none was found
	 */
	public Assignment2 findbyLhs(String debugURL) {
		return map.get(debugURL);
	}
}
