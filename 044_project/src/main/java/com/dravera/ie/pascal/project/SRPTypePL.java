/*
 * A PL subsystem that adds its channels, a lookup by channel number and a derived type string.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.common.util.EList;

public interface SRPTypePL extends SRPType {
	EList<Channel> getChannel();

	Channel getChannel(String channelNo);

	String deriveSRPType();
}
