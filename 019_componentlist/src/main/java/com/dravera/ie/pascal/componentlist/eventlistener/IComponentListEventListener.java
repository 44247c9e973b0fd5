/*
 * Callback contract through which listeners receive each component list event.
 */
package com.dravera.ie.pascal.componentlist.eventlistener;

public interface IComponentListEventListener
{
	public void handleComponentListEvent(ComponentListEvent ev);
}
