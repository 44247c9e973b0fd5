/*
 * Builder for camshaft monitoring press blocks. The constructor rejects any block type other than
 * camshaft monitoring. withDynamicCam stores a flag on the builder, and build passes the whole
 * builder to the block constructor. It then runs the block class's static validator before
 * returning the block.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class PressCamshaftBlockBuilder extends BlockConfig implements BlockBuilder5<PressCamshaftMonitoringBlock> {

	boolean _dynamicCam;

	public PressCamshaftBlockBuilder(SafetyBlockType blockType, int numConnections, int numNonSafeInputs) {
		super(blockType, numConnections, numNonSafeInputs);
		Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS).contains(blockType), blockType + " block type is not valid for PressCamshaftBlock");
	}

	public PressCamshaftBlockBuilder withDynamicCam(boolean dynamicCam) {
		_dynamicCam = dynamicCam;
		return this;
	}

	@Override
	public PressCamshaftMonitoringBlock build() {
		PressCamshaftMonitoringBlock presscam = new PressCamshaftMonitoringBlock(this);
		PressCamshaftMonitoringBlock.validator.validate(presscam);
		return presscam;
	}

}
