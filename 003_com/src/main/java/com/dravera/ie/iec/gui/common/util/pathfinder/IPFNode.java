package com.dravera.ie.iec.gui.common.util.pathfinder;

import java.util.Collection;

/**
* IPFNodes are used by PathFinder class to find the shortest Paths
*/
public interface IPFNode
{
    public Collection getConnectedNodes();
}
