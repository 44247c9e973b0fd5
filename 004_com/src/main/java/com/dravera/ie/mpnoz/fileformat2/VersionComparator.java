/*
 * Orders version managers by getVersion, lowest first, using the difference of the two numbers.
 */
package com.dravera.ie.mpnoz.fileformat2;

import java.util.Comparator;

public class VersionComparator implements Comparator<FeatureVersions> {
    @Override
    public int compare(FeatureVersions version1, FeatureVersions version2) {
        return version1.getVersion() - version2.getVersion();
    }
}
