/*
 * Records which paths pass through which condensed rectangles, so that paths sharing or crossing
 * the same space can be found later. The usedSpace table maps each rectangle to a Vector of paths.
 * addPath fills that table from a path's segments, and the query methods read it. Lookups depend
 * on how LddaRecCondensed defines equals and hashCode.
 */
package com.dravera.ie.swing.ldda.engine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tracks which paths use which rectangles.
 */
public class LddaPathTracker {
  /**
   * Keys are LddaRecCondensed and values are Vectors of LddaPath. Hashtable rejects a null key, so
   * a segment with no rectangle makes addPath throw.
   */
  Hashtable usedSpace = null;

  public LddaPathTracker() {
    super();
    usedSpace = new Hashtable();
  }

  public void addPath(LddaPath path) {
    Vector currentPath = path.getUsedRecs();
    int pathSize = currentPath.size();

    // The path is appended once per segment rather than once per rectangle. A path with two
    // segments in the same rectangle is listed there twice and counted twice by getPathCount.
    for (int i = 0; i < pathSize; i++) {
      LddaPathSegmentPoints seg = (LddaPathSegmentPoints) currentPath.elementAt(i);
      LddaRecCondensed recCon = seg.getRecCondensed();
      // The Vector is created on first use and stored before the add. Later adds then go straight
      // into the stored Vector, since the table hands back the same object.
      Vector rectanglePaths = getPaths(recCon);
      if (rectanglePaths == null) {
        rectanglePaths = new Vector();
        usedSpace.put(recCon, rectanglePaths);
      }
      rectanglePaths.add(path);
    }
  }

  /**
   * Returns null for an untracked rectangle. The Vector returned is the one the table holds, so
   * changing it changes the tracker.
   */
  public Vector getPaths(LddaRecCondensed recCon) {
    return ((Vector) usedSpace.get(recCon));
  }

  public int getPathCount(LddaRecCondensed recCon) {
    Vector rectanglePaths = getPaths(recCon);
    if (rectanglePaths == null) {
      return 0;
    }

    return rectanglePaths.size();
  }

  /**
   * Given the rectangle, collects the path lists of all other tracked
   * rectangles that intersect it. Returns null if there are none.
   */
  public Vector getIntersectingPaths(LddaRecCondensed recCon) {
    // The result is a Vector of Vectors, one path list per intersecting rectangle, not a flat list
    // of paths.
    Vector pathSet = new Vector();

    Enumeration e = usedSpace.keys();
    while (e.hasMoreElements()) {
      LddaRecCondensed tmpRecCon = (LddaRecCondensed) e.nextElement();
      // The rectangle itself is skipped by equals. Its own paths are left out even though it
      // intersects itself.
      if (!recCon.equals(tmpRecCon) &&
          recCon.getRectangle().intersects(tmpRecCon.getRectangle())) {
        pathSet.add(usedSpace.get(tmpRecCon));
      }
    }

    // Callers get null rather than an empty Vector when nothing intersects, so they must check for
    // null.
    if (pathSet.isEmpty()) {
      return null;
    }

    return pathSet;
  }
}
