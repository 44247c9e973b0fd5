/*
 * Stand-in for the line drawing library of the PAS platform (not available): each line runs right from its
 * source, down or up in a free column before its target and right into the target; a line that runs back goes
 * round below the workspace's blocks. Lines from one source share their start, and where one leaves another
 * there is a junction.
 */
package com.dravera.pas.platform.linedrawing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class OrthogonalRouter implements IAutoRouter, IWorkSpace {

	/** The distance of a line from a block, a source and a target. */
	private static final int GAP = 6;

	private PilzRectangle _bounds;

	private List<PilzRectangle> _blocks = new ArrayList<PilzRectangle>();

	private final List<int[]> _connections = new ArrayList<int[]>();

	private final List<List<PilzPoint>> _routes = new ArrayList<List<PilzPoint>>();

	@Override
	public IWorkSpace getNewWorkSpace(PilzRectangle bounds) {
		_bounds = bounds;
		_blocks = new ArrayList<PilzRectangle>();
		_connections.clear();
		_routes.clear();
		return this;
	}

	@Override
	public void setBlockList(List<PilzRectangle> blocks) {
		_blocks = new ArrayList<PilzRectangle>(blocks);
	}

	@Override
	public void addConnection(int startX, int startY, int endX, int endY) {
		_connections.add(new int[] { startX, startY, endX, endY });
	}

	@Override
	public void route() {
		_routes.clear();
		for (int[] c : _connections) {
			_routes.add(route(c[0], c[1], c[2], c[3]));
		}
	}

	private List<PilzPoint> route(int sx, int sy, int ex, int ey) {
		List<PilzPoint> points = new ArrayList<PilzPoint>();
		points.add(new PilzPoint(sx, sy));
		if (sy == ey && sx < ex) {
			points.add(new PilzPoint(ex, ey));
			return points;
		}
		Integer column = sx + GAP < ex - GAP ? freeColumnBetween(sx + GAP, ex - GAP, sy, ey) : null;
		if (column != null) {
			points.add(new PilzPoint(column, sy));
			points.add(new PilzPoint(column, ey));
		} else {
			// back round: out of the source, along below the blocks and into the target from the left
			int out = sx + GAP;
			int in = ex - GAP;
			int lane = lowestBlockBottom(Math.max(sy, ey)) + GAP;
			points.add(new PilzPoint(out, sy));
			points.add(new PilzPoint(out, lane));
			points.add(new PilzPoint(in, lane));
			points.add(new PilzPoint(in, ey));
		}
		points.add(new PilzPoint(ex, ey));
		return points;
	}

	/** The free column nearest to the target, so that lines of one source share their way as long as they can. */
	private Integer freeColumnBetween(int from, int to, int sy, int ey) {
		for (int x = to; x >= from; x--) {
			if (freeColumn(x, sy, ey) != null) {
				return x;
			}
		}
		return null;
	}

	private Integer freeColumn(int x, int fromY, int toY) {
		for (PilzRectangle block : _blocks) {
			if (block.crossesVertical(x, fromY, toY)) {
				return null;
			}
		}
		return x;
	}

	private int lowestBlockBottom(int atLeast) {
		int bottom = atLeast;
		for (PilzRectangle block : _blocks) {
			bottom = Math.max(bottom, block.y + block.height);
		}
		return _bounds == null ? bottom : Math.min(bottom, _bounds.y + _bounds.height - 1);
	}

	private int indexOfTarget(int x, int y) {
		for (int i = 0; i < _connections.size() && i < _routes.size(); i++) {
			if (_connections.get(i)[2] == x && _connections.get(i)[3] == y) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public List<PilzPoint> getConnectionForTargetAnchor(int x, int y) {
		int index = indexOfTarget(x, y);
		return index < 0 ? null : new ArrayList<PilzPoint>(_routes.get(index));
	}

	@Override
	public List<PilzPoint> getSplitForTargetAnchor(int x, int y) {
		int index = indexOfTarget(x, y);
		if (index < 0) {
			return null;
		}
		int[] own = _connections.get(index);
		Set<PilzPoint> splits = new LinkedHashSet<PilzPoint>();
		for (int i = 0; i < _routes.size(); i++) {
			int[] other = _connections.get(i);
			if (i != index && other[0] == own[0] && other[1] == own[1]) {
				PilzPoint split = divergence(_routes.get(index), _routes.get(i));
				if (split != null && !(split.x == own[0] && split.y == own[1])) {
					splits.add(split);
				}
			}
		}
		return new ArrayList<PilzPoint>(splits);
	}

	/** The last point that two lines from one source have in common, walking both from the source. */
	private static PilzPoint divergence(List<PilzPoint> a, List<PilzPoint> b) {
		PilzPoint last = a.get(0);
		for (int i = 1; i < a.size() && i < b.size(); i++) {
			PilzPoint pa = a.get(i);
			PilzPoint pb = b.get(i);
			if (pa.equals(pb)) {
				last = pa;
				continue;
			}
			PilzPoint from = a.get(i - 1);
			// both leave 'from' the same way: the one that turns first marks the split
			if (from.y == pa.y && from.y == pb.y) {
				return Math.abs(pa.x - from.x) < Math.abs(pb.x - from.x) ? pa : pb;
			}
			if (from.x == pa.x && from.x == pb.x && Integer.signum(pa.y - from.y) == Integer.signum(pb.y - from.y)) {
				return Math.abs(pa.y - from.y) < Math.abs(pb.y - from.y) ? pa : pb;
			}
			return last;
		}
		return last;
	}
}
