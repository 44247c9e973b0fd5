package com.dravera.ie.pascal.componentlist.ui;

import com.dravera.ie.pascal.componentlist.service.IComponentListService;

/**
 * Consumes the ComponentListService and saves it in a static variable. The
 * methods are thread safe and may be used by multiple threads.
 * 
 */

@SuppressWarnings("unused")
public class ComponentListServiceConsumer {

	/**
	 * The component list service component.
	 */
	private static IComponentListService componentListService;

	/**
	 * Binds the component list service to this consumer.
	 * 
	 * @param componentListService
	 */
	public synchronized void bindComponentListService(IComponentListService componentListService) {
		// The field is static, so the service stored by any consumer instance is what every caller
		// of the static getter sees; a later bind replaces an earlier one.
		ComponentListServiceConsumer.componentListService = componentListService;

	}

	/**
	 * Removes the component list service on service unbinding to this consumer.
	 * 
	 * @param componentListService
	 */
	public synchronized void unbindComponentListService(IComponentListService componentListService) {
		// The argument is ignored and the field is cleared unconditionally, so after this runs the
		// getter returns null until the next bind.
		ComponentListServiceConsumer.componentListService = null;
	}

	/**
	 * Get the component list service component.
	 * 
	 * @return The component list service component.
	 */
	public synchronized static IComponentListService getComponentListService() {
		// Returns null before the first bind and after an unbind, so callers must cope with null.
		return componentListService;
	}

}
