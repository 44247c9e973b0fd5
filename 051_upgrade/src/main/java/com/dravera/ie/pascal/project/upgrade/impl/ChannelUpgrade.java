/*
 * Turns the configuredComponent children of an old channel element into configured components of
 * the given SRPType, tagging each one with the element's channel number.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.upgrade.IChannelUpgrade;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is used to add the configure components to their respective
 * channels based on the old channel name and attributes
 *
 */
public class ChannelUpgrade implements IChannelUpgrade {
	private final CommonUpgrade commonUpgrade;

	public ChannelUpgrade(final CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	@Override
	public boolean processChannel(final SRPType srp, final Element element) {
		// Elements without a channelNo attribute are treated as channel 1.
		String channel = "1";
		if (element.hasAttribute("channelNo"))
			channel = element.getAttribute("channelNo");

		{
			for (int j = 0; j < element.getChildNodes().getLength(); j++) {
				Node childNode = element.getChildNodes().item(j);
				if (childNode.getNodeType() == Node.ELEMENT_NODE && childNode.getNodeName().equals("configuredComponent")) {
					ConfiguredComponentUpgrade configuredComponentUpgrade = new ConfiguredComponentUpgrade(
							commonUpgrade);
					// Stops at the first component that fails and returns false; components
					// handled before it may already have been added to srp by
					// ConfiguredComponentUpgrade.
					if (!configuredComponentUpgrade
							.createConfiguredComponentType((Element) childNode, srp, channel))
						return false;
				}
			}
		}
		return true;
	}
}
