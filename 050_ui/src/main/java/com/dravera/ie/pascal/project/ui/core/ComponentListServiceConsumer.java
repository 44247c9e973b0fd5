/*
 * Keeps the component list service in one static field shared by all instances. Bind sets it,
 * unbind resets it to null regardless of argument, and the static getter lets any caller read it.
 */
package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.componentlist.service.IComponentListService;

public class ComponentListServiceConsumer {

	private static IComponentListService ComponentListService;

	public synchronized void bindComponentListService(IComponentListService ComponentListService) {
		ComponentListServiceConsumer.ComponentListService = ComponentListService;
	}

	public synchronized void unbindComponentListService(IComponentListService ComponentListService) {
		ComponentListServiceConsumer.ComponentListService = null;
	}

	public static synchronized IComponentListService getComponentListService() {
		return ComponentListService;
	}
}
