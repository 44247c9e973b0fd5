/*
 * Supplies a block's IO string; the shared orphaned-connector message is fetched from the resource
 * manager once, when the interface is initialised.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public interface IoStringProvider {

	/** Error message for orphaned connectors */
	final String ORPHANED_CONNECTOR_ERR_MSG = MPNOZResourceManager.instance()
			.getResourceString("GRP_VALIDATION-RULE_NO_MATCHING_USER_PROGRAM_CONNECTOR");
	
	String getIOString();

}
