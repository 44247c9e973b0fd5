/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

import java.util.ArrayList;
import java.util.List;

public class PNOZModule extends AbstractNode {
	private String _position;
	private final List<PNOZVariable> _variables = new ArrayList<PNOZVariable>();
	private final List<PNOZModule> _modules = new ArrayList<PNOZModule>();

	public String getPosition() {
		return _position;
	}

	public void setPosition(String position) {
		_position = position;
	}

	public List<PNOZVariable> getVariables() {
		return _variables;
	}

	public List<PNOZModule> getModules() {
		return _modules;
	}
}
