/*
 * Stand-in for the line drawing library of the PAS platform (not available): the page whose lines a router
 * calculates, with the blocks that the lines go round and the connections to draw.
 */
package com.dravera.pas.platform.linedrawing;

import java.util.List;

public interface IWorkSpace {

	void setBlockList(List<PilzRectangle> blocks);

	void addConnection(int startX, int startY, int endX, int endY);
}
