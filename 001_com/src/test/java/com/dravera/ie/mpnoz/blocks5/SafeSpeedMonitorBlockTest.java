package com.dravera.ie.mpnoz.blocks5;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class SafeSpeedMonitorBlockTest {

	/**
	 * Placing a block clones the palette template: a limit edited on one placed block must not
	 * reach the template and so the next placed block.
	 */
	@Test
	public void editingAPlacedCopyLeavesTheTemplateAndLaterCopiesAtTheDefault() {
		SafeSpeedMonitorBlockBuilder builder = SafeSpeedMonitorBlock.createBuilder(
				SafetyBlockType.SAFE_SPEED_MONITORING_BLOCK, 0, 0, (byte) 1, (byte) -1);
		builder.blockManager((BlockWorkspace) Proxy.newProxyInstance(BlockWorkspace.class.getClassLoader(),
				new Class<?>[] { BlockWorkspace.class }, (proxy, method, args) -> null));
		SafeSpeedMonitorBlock template = builder.build();
		int defaultLimit = template.getSafeSpeedMonitoringConfiguration().getSpeedLimit_1();

		SafeSpeedMonitorBlock first = (SafeSpeedMonitorBlock) template.clone();
		first.getSafeSpeedMonitoringConfiguration().setSpeedLimit_1(defaultLimit + 100);
		SafeSpeedMonitorBlock second = (SafeSpeedMonitorBlock) template.clone();

		assertEquals(defaultLimit, template.getSafeSpeedMonitoringConfiguration().getSpeedLimit_1());
		assertEquals(defaultLimit, second.getSafeSpeedMonitoringConfiguration().getSpeedLimit_1());
		assertEquals(defaultLimit + 100, first.getSafeSpeedMonitoringConfiguration().getSpeedLimit_1());
	}
}
