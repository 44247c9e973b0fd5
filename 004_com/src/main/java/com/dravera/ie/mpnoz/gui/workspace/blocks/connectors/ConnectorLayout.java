package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

/**
 * Implementations place a set's connectors so that inputs and outputs do not overlap.
 */
public interface ConnectorLayout
{
	/*
	 * The ConnectorLayout lays out the slots of a connector set so that they do not overlap
	 * between input and output and also gives more information for resizing.
	 */
	public void setupConnectors(ConnectorSet controller);
}
