package com.dravera.ie.mpnoz.core.fileformat2.linkcable;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Adds nothing to FeatureVersions; it is the type the link cable factory returns.
 */
public interface LinkCableVersionContract extends FeatureVersions {

}
