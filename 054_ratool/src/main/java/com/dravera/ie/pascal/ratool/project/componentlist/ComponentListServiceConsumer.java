/*
 * Keeps one component list service in a static field that instance bind and unbind calls set and
 * clear, so any code can read it through the static getter.
 */
package com.dravera.ie.pascal.ratool.project.componentlist;

import com.dravera.ie.pascal.componentlist.service.IComponentListService;

public class ComponentListServiceConsumer
{
    private static volatile IComponentListService ComponentListService;

    public synchronized void bindComponentListService(IComponentListService ComponentListService)
    {
        ComponentListServiceConsumer.ComponentListService = ComponentListService;
    }

    public synchronized void unbindComponentListService(IComponentListService ComponentListService)
    {
        ComponentListServiceConsumer.ComponentListService = null;
    }

    public static synchronized IComponentListService getComponentListService()
    {
        // Returns null before a bind or after an unbind, so callers must check.
        return ComponentListService;
    }
}
