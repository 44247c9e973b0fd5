/*
 * Hamcrest feature matcher that reads each block's getAxisType value and tests it with the wrapped
 * matcher, as built by BlockQuery.axisEquals.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

final class AxisMatcher extends FeatureMatcher<DpTypedBlock, Byte> {
	AxisMatcher(Matcher matcher, String featureName, String featureDescription) {
		super(matcher, featureName, featureDescription);
	}
	@Override
	protected Byte featureValueOf(DpTypedBlock p) {
		return p.getAxisType();
	}
}
