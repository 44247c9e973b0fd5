/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

import java.util.ArrayList;
import java.util.List;

public class OPCProject {
	private String _name;
	private String _projectType;
	private final List<SafetyDevice> _safetyDevices = new ArrayList<SafetyDevice>();
	private final List<Operand> _operands = new ArrayList<Operand>();
	private final List<PNOZModule> _modules = new ArrayList<PNOZModule>();
	private final List<Translations> _translations = new ArrayList<Translations>();

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getProjectType() {
		return _projectType;
	}

	public void setProjectType(String projectType) {
		_projectType = projectType;
	}

	public List<SafetyDevice> getSafetyDevices() {
		return _safetyDevices;
	}

	public List<Operand> getOperands() {
		return _operands;
	}

	public List<PNOZModule> getModules() {
		return _modules;
	}

	public List<Translations> getTranslations() {
		return _translations;
	}
}
