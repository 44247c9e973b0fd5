package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;

/**
 * Feature sets that a file format version refuses.
 */
public interface FeatureSets {
	/** Version 3 refuses no feature, as versions 2 and 4 beside it. */
	ImmutableSet<FeatureId> NOT_ALLOWED_IN_VERSION_3 = FeatureVersions.NO_FEATURES;
}
