package com.dravera.ie.mpnoz.analog.blocks;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * {@code FlexConfigKey} enumerates all Level 3 ConfigKeys (including start
 * index) that need to be stored on a PitMode Flex Block
 */
enum FlexConfigKey {
    /**
     * Remove action ConfigKey
     */
    CONFIGKEY_REMOVE_ACTION_CONFIG (IndexSizeFactory.of(9).create()),
    /**
     * Service mode ConfigKey
     */
    SERVICEMODE_CONFIG (IndexSizeFactory.of(11).create()),
    /**
     * Remove fallback delay ConfigKey
     */
    CONFIGKEY_REMOVE_FALLBACK_DELAY (IndexSizeFactory.of(13).create());

    /**
     * The start indices 9, 11 and 13 must match the Level 3 config bytes at the same offsets in
     * the PitModeFlexBlock table layout.
     */
    private final SizedIndex l3Config;

    FlexConfigKey(final SizedIndex l3Config) {
        this.l3Config = l3Config;
    }

    /**
     * Get the ConfigKey item
     *
     * @return
     *      a {@code SizedIndex} holding the start index of the
     *      corresponding ConfigKey
     */
    public SizedIndex getConfig() {
        return l3Config;
    }
    
    /**
     * The start index of the corresponding ConfigKey 
     * 
     * @return
     *      an int
     */
    public int getIndex() {
        return l3Config.index();
    }

    /**
     * {@code getAllConfigs} provides a list of all {@code SizedIndex} objects
     * of the ConfigKeys.
     *
     * @return an {@code ImmutableList} holding all {@code SizedIndex} objects
     * of the ConfigKeys
     */
    public static List<SizedIndex> getAllConfigs() {
        // The list follows declaration order and is immutable, so callers cannot add or remove
        // keys.
        return Arrays.stream(FlexConfigKey.values())
                .map(FlexConfigKey::getConfig)
                .collect(Collectors.collectingAndThen(Collectors.toList(),
                        ImmutableList::copyOf));
    }
}
