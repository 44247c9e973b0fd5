/*
 * Finds a fewest-hops path between two nodes. A breadth-first pass from the source records each
 * reached node's hop count in a static map. A second pass then walks back from the target, each
 * time stepping to the connected node with the lowest recorded count, until it reaches the source.
 */
package com.dravera.ie.iec.gui.common.util.pathfinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
* Path Finder class
*/
public final class PathFinder
{
    /**
     * Hop count from the source, keyed by node. It is cleared at the start of every
     * getShortestPathTo call, so it holds only the latest search.
     */
    private static HashMap _nodeValues = new HashMap();

    private static boolean visitNodes(IPFNode current, IPFNode target)
    {
        boolean targetFound = false;
        ArrayList nodeList = new ArrayList(1);
        nodeList.add(current);
        setNodeValue(current,0);

        // nodeList is both the queue and the visited set. It grows while being iterated, so size()
        // is read again on each pass. The target's own neighbours are not expanded, but the loop
        // still goes on over the rest.
        for(int i=0; i<nodeList.size();i++)
        {
            IPFNode node = (IPFNode)nodeList.get(i);

            if(node == target) { targetFound = true; }
            else
            {
                Collection connectedNodes = node.getConnectedNodes();
                int distance = getNodeValue(node) + 1;

                Iterator iter = connectedNodes.iterator();
                while(iter.hasNext())
                {
                    IPFNode connectedNode = (IPFNode)iter.next();

                    // An unreached node reads as Integer.MAX_VALUE, so its first discovery always
                    // sets its count.
                    if(distance < getNodeValue(connectedNode))
                    { setNodeValue(connectedNode, distance); }

                    if(!nodeList.contains(connectedNode))
                    { nodeList.add(connectedNode); }
                }
            }
        }
        return(targetFound);
    }

    /**
    * @Return Shortest Path from source to target.
    *         Result will consist of source, target and possibly more nodes forming the shortest Path.
    *         Empty ArrayList will be returned in case of no Path available or parameter errors
    */
    public static ArrayList getShortestPathTo(IPFNode source, IPFNode target)
    {
        _nodeValues.clear();
        boolean targetFound = visitNodes(source, target);
        ArrayList shortestPath = new ArrayList();

        if(targetFound)
        {
            IPFNode node = target;

            // The walk follows each node's own connected nodes, so those links must lead back
            // toward the source. If source equals target, the loop is skipped and the path is just
            // [source].
            while(node != source)
            {
                shortestPath.add(0,node);
                Collection connectedNodes = node.getConnectedNodes();
                node = (IPFNode)connectedNodes.iterator().next();

                Iterator iter = connectedNodes.iterator();
                while(iter.hasNext())
                {
                    IPFNode currentNode = (IPFNode)iter.next();

                    // Strict less-than keeps the earliest neighbour among equal lowest counts; for
                    // example, counts 2, 1, 1 pick the second node.
                    if(getNodeValue(currentNode) < getNodeValue(node))
                    { node = currentNode; }
                }
            }
            shortestPath.add(0,source);
        }
        return shortestPath;
    }

    private static int getNodeValue(IPFNode node)
    {
        int nodeValue = Integer.MAX_VALUE;
        if(_nodeValues.containsKey(node)) { nodeValue = ((Integer)_nodeValues.get(node)).intValue(); }
        return(nodeValue);
    }

    private static void setNodeValue(IPFNode node, int value)
    {
        _nodeValues.put(node, new Integer(value));
    }
}
