/*
 * Kinds of change a component list event can report to listeners.
 */
package com.dravera.ie.pascal.componentlist.eventlistener;

public enum ComponentListEventType
{
	ADD, DELETE, UPDATE, Import, Export, RELOAD, Upgrade
}
