package com.dravera.ie.mpnoz.analog.blocks;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Contains information about configuration options for a safety block. Allows to get information about all or just one configuration option. 
 *
 */
enum L3ConfigKey {
	/**
	 * Each index is the start of that key's L3 range. 10, 12 and 14 match the offsets named
	 * unusedIndex10, 12 and 14 in PitModeTouchBlock.
	 */
	CONFIGKEY_REMOVE_ACTION_CONFIG( IndexSizeFactory.of(10).create() ),
	SERVICEMODE_CONFIG( IndexSizeFactory.of( 12).create()),
	CONFIGKEY_REMOVE_FALLBACK_DELAY( IndexSizeFactory.of( 14).create());

	private final SizedIndex l3Config;

	L3ConfigKey(SizedIndex l3Config) {
		this.l3Config = l3Config;
	}

	/**
	 * Returns the L3 config to get the config option in byte stream.
	 *
	 * @return SizedIndex-Type
	 */
	public SizedIndex getConfig() {
		return l3Config;
	}

	public int getIndex() {
		return l3Config.index();
	}

	/**
	 * Return all Lvl3 config for this safety block.
	 *
	 * @return a List of all L3SafeConfigs.
	 */
	public static List<SizedIndex> getAllConfigs() {
		// The returned list is immutable and follows declaration order.
		return Arrays.stream(L3ConfigKey.values()).map(L3ConfigKey::getConfig)
				.collect(Collectors.collectingAndThen(Collectors.toList(), ImmutableList::copyOf));
	}
}
