package com.dravera.ie.pascal.project.upgrade;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.Channel} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.ChannelUpgrade}
 * 
 *
 */
public interface IChannelUpgrade {

	/**
	 * This channel number tag is the same string as IConfiguredComponentUpgrade.CHANNEL_NO.
	 */
	String CHANNEL="channel";
	String CHANNEL_NO =  "channelNo";
}
