/*
 * Keeps one upgrade service in a static field that bind sets and unbind clears, so code anywhere
 * can fetch it through the static getter.
 */
package com.dravera.ie.pascal.componentlist;

import com.dravera.ie.pascal.componentlist.upgrade.service.IComponentListUpgradeService;

public class ComponentListUpgradeServiceConsumer
{
	/**
	 * Static, so all instances share one service; volatile lets the getter see the latest bind or
	 * unbind write.
	 */
	private static volatile IComponentListUpgradeService componentListUpgradeService;

	public synchronized void bindComponentListUpgradeService(IComponentListUpgradeService componentListUpgradeService)
	{
		ComponentListUpgradeServiceConsumer.componentListUpgradeService = componentListUpgradeService;
	}

	public synchronized void unbindComponentListUpgradeService(IComponentListUpgradeService componentListUpgradeService)
	{
		// Clears the field whatever service is passed, so the getter returns null afterwards.
		ComponentListUpgradeServiceConsumer.componentListUpgradeService = null;
	}

	public synchronized static IComponentListUpgradeService getComponentListUpgradeService()
	{
		return componentListUpgradeService;
	}

}
