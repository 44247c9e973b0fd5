/*
 * Holds the filter criteria for an upgrade: a collection of CPU module types and a collection of
 * integer module values, both returned unchanged by the getters.
 */
package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.pssup.firmware.views.ModuleTypeEnum;

import java.util.ArrayList;
import java.util.Collection;

/**
 * saves the information for the filtering process
 */
public class UpgradeFilter{

	private ArrayList<Integer> _moduleComparators;

	private ArrayList<ModuleTypeEnum> _CPUComparators;

	public void setCPUS(Collection<ModuleTypeEnum> CPUs)
	{
		// The cast means callers must pass an ArrayList; any other Collection throws
		// ClassCastException here, and the list is stored as given, not copied.
		this._CPUComparators = (ArrayList<ModuleTypeEnum>) CPUs;
	}

	public void setEMods(Collection<Integer> EMods)
	{
		this._moduleComparators = (ArrayList<Integer>) EMods;
	}

	public Collection<ModuleTypeEnum> getCPUs()
	{
		return this._CPUComparators;
	}

	public Collection<Integer> getEMods()
	{
		return this._moduleComparators;
	}
}
