/*
 * Holds the channel keys and declares processChannel, which takes an SRPType and a DOM element and
 * returns a boolean.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.SRPType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.Channel} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.ChannelUpgrade}
 * 
 *
 */
public interface IChannelUpgrade {

	String CHANNEL="channel";
	String CHANNEL_NO =  "channelNo";

	boolean processChannel(SRPType srp, Element element);
}
