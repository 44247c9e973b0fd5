/*
 * Stand-in for the engineering tool export library: the tools that write exports for the network tool (the configurators).
 */
package com.dravera.common.engtoolexport.common;

public enum ToolType {
	PNO_ZMULTI, PA_SMOTION
}
