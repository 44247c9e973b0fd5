/*
 * Hamcrest feature matcher that reads each block's getDPType value and tests it with the wrapped
 * matcher, as built by BlockQuery.typeEquals to filter by program block type.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

/** block type matcher **/
final class TypeMatcher extends FeatureMatcher<DpTypedBlock, ProgramBlockType> {
	TypeMatcher(Matcher matcher, String featureName, String featureDescription) {
		super(matcher, featureName, featureDescription);
	}
	@Override
	protected ProgramBlockType featureValueOf(DpTypedBlock p) {
		return p.getDPType();
	}
}
