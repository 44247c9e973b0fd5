/*
 * Holds the SRF, SRP, optional channel and component indexes parsed from a dot-separated device
 * summary. Any index that is not parsed stays -1.
 */
package com.dravera.ie.pascal.project.util;

public class ParentDeviceInfo {

	private int srfIndex = -1;
	private int srpIndex = -1;
	private int channelIndex = -1;
	private int componentIndex = -1;
	
	public ParentDeviceInfo() { }
	
	public ParentDeviceInfo(String deviceTreeSummary) {
		parse(deviceTreeSummary);
	}
	
	/**
	 * Skips the first dot segment. Each middle segment gives the number before its '/', and the
	 * last is read whole. Four segments leave channelIndex at -1: x.2/a.0/b.3 gives SRF 2, SRP 0
	 * and component 3.
	 */
	private void parse(String deviceTreeSummary) {
		String[] values = deviceTreeSummary.split("\\.");
		if (values.length == 4) {
			srfIndex = Integer.parseInt(values[1].substring(0, values[1].indexOf("/")));
			srpIndex = Integer.parseInt(values[2].substring(0, values[2].indexOf("/")));
			componentIndex = Integer.parseInt(values[3].substring(0, values[3].length()));
		} else {
			srfIndex = Integer.parseInt(values[1].substring(0, values[1].indexOf("/")));
			srpIndex = Integer.parseInt(values[2].substring(0, values[2].indexOf("/")));
			channelIndex = Integer.parseInt(values[3].substring(0, values[3].indexOf("/")));
			componentIndex = Integer.parseInt(values[4].substring(0, values[4].length()));
		}
	}
	
	public int getSrfIndex() {
		return srfIndex;
	}
	
	public int getSrpIndex() {
		return srpIndex;
	}
	
	public int getChannelIndex() {
		return channelIndex;
	}
	
	public int getComponentIndex() {
		return componentIndex;
	}
	
}
