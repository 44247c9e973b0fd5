package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Splits a root path and a co-path at the point where they stop sharing points. Each is cut into a
 * trunk and a branch, and both branches are hung on the root path.
 */
public class LddaCoExPathsHelper_1  {
  private LddaPath rootPath;

  private static final int INIT_INDEX = 1;
  /**
   * COnstructor.
   * @param path LddaPath
   */
  public LddaCoExPathsHelper_1(LddaPath path) {
    rootPath = path;
  }

  /**
   * Cursor state for one comparison. The indexes point into rootPoints and coPoints. Index 0 is
   * each path's start point, so a walk begins at INIT_INDEX.
   */
  class Merger {
    Vector rootPoints;
    Vector coPoints;
    int rootPtIdx = 0;
    int coPtIdx = 0;
    Point2D pointOfDivergence;
    LddaCoExistingPaths root;

    public Merger() {}

    /**
     * Copies only the vectors and the indexes. pointOfDivergence and root are left unset. The
     * copies share the same vectors with the source, so a point moved through one Merger is moved
     * for all of them.
     */
    public Merger(Merger copy) {
      this.rootPoints = copy.rootPoints;
      this.coPoints = copy.coPoints;
      this.rootPtIdx = copy.rootPtIdx;
      this.coPtIdx = copy.coPtIdx;
    }
  }
  /**
   * Compare and merge the paths.
   * @param coPath LddaPath
   * @return LddaCoExistingPaths
   */
  public LddaCoExistingPaths merge(LddaPath coPath) {
    // The co-path walk starts at INIT_INDEX, so its start point at index 0 is never compared.
    Merger mergeDetails = new Merger();
    mergeDetails.coPoints = coPath.getPoints(); // The path candidate to merge to ours.
    mergeDetails.coPtIdx = INIT_INDEX; // Remember first element is the starting point.
    mergeDetails.root = rootPath; // Our path.

    // A null result means no divergence was found on the root path or on any co-existing branch
    // heading the same vertical way.
    Merger mergePath = findMergePoint(mergeDetails);

    // No point found, get out.
    if (mergePath == null) {
      throw new IllegalArgumentException("Failed merging paths.");
    }
    // Check to see that the segments are the same and/or whether
    // the rectangles overlap or not.
    reconcilePaths(rootPath, coPath, mergePath);

    LddaCoExistingPaths coExisting = merge(coPath, mergePath);

    if (coExisting == null) {
      throw new NullPointerException("Could not create co-existing paths.");
    }
    return coExisting;
  }

  /**
   * Restarts the root walk at INIT_INDEX but keeps coPtIdx. A retry on a branch therefore resumes
   * the co-path where the last match ended.
   */
  private Merger findMergePoint(Merger mergeDetails) {
    mergeDetails.rootPoints = mergeDetails.root.getPoints(); // Ours.
    mergeDetails.rootPtIdx = INIT_INDEX;
    // Get the first mismatch in points.
    if (!getPointOfDivergence(mergeDetails)) {
      // If no mismatch, look for beginning paths of original model.
      if (mergeDetails.pointOfDivergence == null) {
        // Reached when the whole root path matched the co-path. The divergence, if any, must lie
        // on one of the root's co-existing branches.
        return searchRootBranches(mergeDetails);
      }
    }
    return mergeDetails;
  }

  private LddaCoExistingPaths merge(LddaPath coPath, Merger mergeDetails) {
    // This is the last co-path point that still matched, the one just before coPtIdx.
    Point2D coLastMatch = (Point2D) mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx - 1);
    // The two paths share this point unless the root walk never moved past INIT_INDEX. In that
    // case the root's own first point is used.
    Point2D rootLastMatch = coLastMatch;
    if (mergeDetails.rootPtIdx == INIT_INDEX) {
      rootLastMatch = (Point2D) mergeDetails.rootPoints.firstElement();
    }
    Point2D pod = mergeDetails.pointOfDivergence;

    if (pod == null) {
      throw new NullPointerException("No point-of-divergence found.");
    }

    LddaPath rootPath = (LddaPath)mergeDetails.root;
    LddaPath origRoot = rootPath.getOriginalPath();

    // The first merge keeps a copy of the untouched root. Later merges reuse the same original so
    // the paths can be repaired from it.
    if(origRoot == null) {
      origRoot = new LddaPath(rootPath);// Make a copy for our new original.
    }
    //
    LddaPath branch = null;
    // This cuts the root path itself. Everything after pod moves into the returned branch and is
    // removed from rootPath.
    branch = makeBranchPath(rootPath, pod, rootLastMatch);

    // Let's make this our original so when we are done with the loop, the
    // paths can be repaired.
    //
    rootPath.setOriginalPath(origRoot);
    // Just in case though...
    branch.setOriginalPath(origRoot);
    rootPath.addBranch(branch);

    // Let's make the coPath a branch of the original.
    //
    LddaPath origBranch = new LddaPath(coPath);
    // The co-path is cut the same way. Its branch is added to rootPath too, so both continuations
    // after pod become branches of the root.
    branch = makeBranchPath(coPath, pod, coLastMatch);
    rootPath.addBranch(branch);
    // The copy is taken before the cut, so it still holds the whole co-path.
    branch.setOriginalPath(origBranch); // Make a copy for co-path original.

    return rootPath;
  }
  /**
   * Splits path at pod. The first used rec whose condensed rect contains pod, and every rec after
   * it, go to the branch. The recs after it are removed from path. The containing rec stays in
   * both. The points after lastMatch or pod move to the branch, which starts with a clone of pod.
   * Throws if no rec contains pod.
   */
  private LddaPath makeBranchPath(LddaPath path, Point2D pod, Point2D lastMatch) {
    // Now find the ref point in the Used Recs and break off from there.
    // Find the record with the point in it.
    // From there, build the begining of the new path segs.
    //
    ListIterator curPath = path.getUsedRecs().listIterator();
    boolean found = false;
    LddaPathSegmentPoints segment = null;
    while (curPath.hasNext()) {
      segment = (LddaPathSegmentPoints) curPath.next();
      if (segment.getRecCondensed().containsPt(pod)) {
        found = true;
        break;
      }
    }

    if (!found) {
      throw new IllegalArgumentException("Last common point not found.");
    }

    // May be one beyond in the list.

    Vector segPath = new Vector();
    // Add the remaining segments.
    segPath.add(segment); // Include the one with the point in it.
    // curPath.remove() drops only the recs after the containing one. The containing rec stays in
    // path.
    while (curPath.hasNext()) {
      segment = (LddaPathSegmentPoints) curPath.next();
      segPath.add(segment);
      curPath.remove(); // Remove from original
    }

    // Now the points.
    //
    Vector points = new Vector();

    ListIterator curPoints = path.getPoints().listIterator();
    Point2D pt = null;
    // This stops at whichever of lastMatch and pod comes first. If neither is found, pt is left at
    // the last point.
    while (curPoints.hasNext()) {
      pt = (Point2D)curPoints.next();
      if (pt.equals(lastMatch) || pt.equals(pod)) {
        break;
      }
    }

    // add a pt to mark the end of path.
    if (!pt.equals(pod)) {
      curPoints.add( (Point2D) pod.clone());
    }
    points.add( (Point2D) pod.clone());
    // Every point left after the stop moves to the branch in order and is removed from path. A
    // point equal to pod is removed but not copied, so pod is not doubled after the clone added
    // above.
    while (curPoints.hasNext()) {
      pt = (Point2D)curPoints.next();
      // Must be put in order in the path;
      if (!pt.equals(pod)) {
        points.add(pt);
      }
      curPoints.remove();
    }

    LddaPath branch = new LddaPath( new Line2D.Double( (Point2D) pod.clone(),
                                                      (Point2D) path.
                                                      getOriginalEndPoint().
                                                      clone()),
                                   path.getOptions());
    branch.setCurrentPath(segPath);
    branch.setCurrentPoints(points);
    // The branch takes over the path's old end point. The path's end and original end both become
    // pod.
    Point2D brEndPt = branch.getEndPoint();
    brEndPt.setLocation( (Point2D) path.getEndPoint().clone());
    path.setOriginalEndPoint( (Point2D) pod.clone());
    Point2D endPt = path.getEndPoint();
    endPt.setLocation( (Point2D) pod.clone());

    // Co-existing paths hang off the old end, so they move to the branch and path is left with
    // none.
    if (path.hasCoExistingPaths()) {
      Vector cep = path.getCoExPaths();
      branch.setCoExPaths(cep);
      path.setCoExPaths(null);
    }
    return branch;
  }

  /**
   * Retries the merge on each co-existing branch whose first step heads the same vertical way as
   * the co-path's current step. Only up and down are matched. The first branch that gives a merge
   * point wins.
   */
  private Merger searchRootBranches(Merger mergeDetails) {
    // In case we have branches from original path to eliminate, we check them.
    Merger holdDetails = new Merger(mergeDetails);

    if (mergeDetails.root.getCoExPaths() == null) {
      return null;
    }
    // Get the direction of the other path.
    Point2D lastPoint = (Point2D) mergeDetails.coPoints.elementAt(
        mergeDetails.coPtIdx - 1);
    Point2D nextPoint = (Point2D) mergeDetails.coPoints.elementAt(
        mergeDetails.coPtIdx);
    LddaDirection coDirection = new LddaDirection(lastPoint.getX(), lastPoint.getY(),
                                                 nextPoint.getX(),
                                                 nextPoint.getY());
    ListIterator branches = mergeDetails.root.getCoExPaths().listIterator();
    // Check them all.
    // If we find one in the same direction as the coPath, use that one.
    Merger result = null;
    while (branches.hasNext()) {
      LddaCoExistingPaths rootPath = (LddaCoExistingPaths) branches.next();
      // get the branch points root from this branch.

      if (rootPath.getPoints().size() < 2) {
        System.out.println("Not enough points.....");
        continue;
      }

      Point2D firstPt = (Point2D) rootPath.getPoints().firstElement();
      Point2D pathPoint = (Point2D) rootPath.getPoints().elementAt(1);

      LddaDirection branchDirection = new LddaDirection(firstPt.getX(),
                                                       firstPt.getY(),
                                                       pathPoint.getX(),
                                                       pathPoint.getY());
      if ( (coDirection.isDown() && branchDirection.isDown()) ||
          (coDirection.isUp() && branchDirection.isUp())) {
        // Each attempt starts from the held copy, so a failed attempt's index changes do not leak
        // into the next one.
        Merger nextAttempt = new Merger(holdDetails);
        nextAttempt.root = rootPath;
        result = findMergePoint(nextAttempt);
        if (result != null) {
          break;
        }
      }
    }

    if (result == null) {
      return null;
    }

    return result;
  }

  /**
   * Advances pointIdx by one point, then looks for the segment holding that point. It tries the
   * next segment first, then the previous one. Returns null if neither holds it.
   */
  private LddaPathSegmentPoints getNextPointSeg(ListIterator pathIdx, ListIterator pointIdx) {
    // Checks hasPrevious rather than hasNext, so this throws only when pointIdx is still at its
    // start.
    if (!pointIdx.hasPrevious()) {
      throw new IllegalArgumentException("Points index is out-of range.");
    }

    Point2D pathPt = (Point2D) pointIdx.next();
    LddaPathSegmentPoints pathSeg = null;
    if (pathIdx.hasNext()) {
      pathSeg = (LddaPathSegmentPoints) pathIdx.next();
    }
    else if (pathIdx.hasPrevious()) {
      pathSeg = (LddaPathSegmentPoints) pathIdx.previous();
    }
    else {
      throw new IllegalArgumentException("No elements in iterator.");
    }

    if (pathSeg.getRecCondensed().containsPt(pathPt)) {
      return pathSeg;
    }
    else if (pathIdx.hasPrevious()) {
      pathSeg = (LddaPathSegmentPoints) pathIdx.previous();
    }

    if (pathSeg.getRecCondensed().containsPt(pathPt)) {
      return pathSeg;
    }

    return null;
  }

  /**
   * Walks every path one rec index at a time. At each depth it compares the rec found there on
   * each path. It stops at the first depth where no path still has a rec.
   */
  private void mergePaths(Vector paths) {
    boolean notDone = true;
    int segIndex = 0;
    while (notDone) {

      Vector segments = new Vector();
      int sz = paths.size();
      for (int i = 0; i < sz; i++) {
        LddaPath p = (LddaPath) paths.elementAt(i);

        // if rec sets match up among segments, check to see that
        // the old segments are either joined or are part of each other.

        if (p.getUsedRecs().size() >= segIndex + 1) {
          LddaPathSegmentPoints segment = (LddaPathSegmentPoints)
              p.getUsedRecs().elementAt(segIndex);
          segments.add(new LddaPathTrackerDetail(p, segment));

        }
      }

      if (segments.isEmpty()) {
        notDone = false;
      }
      else {
        checkSegments(segments);
      }
      segIndex++;
    }
  }

  /**
   * The first path's segment is the reference. Each other path's segment at the same depth is
   * checked against it, never against each other.
   */
  private void checkSegments(Vector segments) {
    int sz = segments.size();

    if (sz <= 1) {
      return; // Nothing to check against.
    }

    LddaPathTrackerDetail currDetails =
        (LddaPathTrackerDetail) segments.firstElement();
    LddaPathSegmentPoints currSegment = currDetails.getSegment();

    for (int i = 1; i < sz; i++) {
      LddaPathTrackerDetail testDetails = (LddaPathTrackerDetail)
          segments.elementAt(i);
      LddaPath testPath = testDetails.getPath();
      LddaPathSegmentPoints testSegment = testDetails.getSegment();

      if (!currSegment.getRecCondensed().equals(testSegment.getRecCondensed())) {
        // check the rectangles
        if (currSegment.getRectangle().intersects(testSegment.getRectangle())) {
          // There could be one instance where a done type segment could literally
          // be within the same rectangle as the bet.
          // at the least the done serves the point of being a good guide to
          // pick from.
          // but if it doesn't line up with the endpoint, it's basically worthless.
          // So, if the path is done.... simply use it as a resource for the
          // pulling in of a new path/route.
          //
          LddaPathSegmentPoints nextSegment = testSegment.getNextSegment();

          // Only replace when there is no next segment or it overlaps the current rectangle.
          if ( (nextSegment == null ||
                currSegment.getRectangle().intersects(nextSegment.getRectangle())) &&
              ( (testSegment.getPathSegment().isDone() &&
                 currSegment.getRecCondensed().containsX(testPath.getEndPoint().getX()) &&
                 currSegment.getRecCondensed().containsY(testPath.getEndPoint().getY())) ||
               !testSegment.getPathSegment().isDone())) {
            replaceSegment(currDetails, testDetails);
          }
        }
      }
    }
  }

  /**
   * Swaps the test segment for a new one of the same kind (done, best, good or not good). The new
   * one uses the current segment's condensed rect. Then every point on the test path is cleared
   * and recalculated from its recs.
   */
  private void replaceSegment(LddaPathTrackerDetail currDetails,
                              LddaPathTrackerDetail testDetails) {
    LddaPathSegmentPoints currSegment = currDetails.getSegment();
    LddaPathSegmentPoints testSegment = testDetails.getSegment();
    LddaPath testPath = testDetails.getPath();

    String replacementReason = "Replaced with unioned rectangle.";

    LddaPathSegment pathSeg = testSegment.getPathSegment(); // get the replace target...
    LddaPathSegment parent = pathSeg.getParent(); // get it's parent.
    // use the unioned rect from current.
    LddaRecCondensed rc = currSegment.getRecCondensed(); // use in replacement.
    LddaPathSegment replacement = null;
    if (pathSeg.isDone()) {
      replacement = new LddaSegmentDone(parent, rc,
                                        replacementReason);
    }
    else if (pathSeg.isBest()) {
      replacement = new LddaSegmentBest(parent, rc,
                                        replacementReason);
    }
    else if (pathSeg.isGood()) {
      replacement = new LddaSegmentGood(parent, rc,
                                        replacementReason);
    }
    else {
      replacement = new LddaSegmentNotGood(parent, rc,
                                           replacementReason);
    }

    testSegment.setPathSegment(replacement);

    // Since we changed some recs, we should clear points.
    Vector sp = testPath.getUsedRecs();
    int sz = sp.size();
    for (int i = 0; i < sz; i++) {
      LddaPathSegmentPoints psp = (LddaPathSegmentPoints) sp.elementAt(i);
      psp.clearPoints();
    }

    testPath.recalculateUsedRecsPoints();
  }

  /**
   * Runs only when the path's end point lies inside secondSeg. The first used rec becomes a Best
   * and a Done built from secondSeg is appended. All points are then rebuilt.
   */
  private void updatePath(LddaPath path, LddaPathSegmentPoints secondSeg) {
    // Check to see if that original end point is not in the current path segment.
    Point2D endPoint = path.getEndPoint();

    if (!secondSeg.getRecCondensed().containsX(endPoint.getX()) ||
        !secondSeg.getRecCondensed().containsY(endPoint.getY())) {
      // I Can't see how that can be, so we'll only do something if it does....
      return;
    }

    // Rebuild that path......

    Vector usedRecs = path.getUsedRecs();

    LddaPathSegmentPoints currSegment = (LddaPathSegmentPoints) usedRecs.
        firstElement();
    String replacementReason = "Replaced with second segment.";

    // Replace the current segment with a Best.
    LddaPathSegment pathSeg = currSegment.getPathSegment(); // get the replace target...
    LddaPathSegment parent = pathSeg.getParent(); // get it's parent.
    // use this rec so we don't destroy the path.
    LddaRecCondensed rc = currSegment.getRecCondensed(); // use in replacement.
    LddaPathSegment replacement = null;
    replacement = new LddaSegmentBest(parent, rc,
                                      replacementReason);

    currSegment.setPathSegment(replacement);

    // Add the new one, it should be the done one.

    parent = secondSeg.getPathSegment().getParent();
    rc = secondSeg.getRecCondensed();
    replacement = new LddaSegmentDone(parent, rc, replacementReason);

    usedRecs.add(new LddaPathSegmentPoints(replacement));

    int sz = usedRecs.size();
    for (int i = 0; i < sz; i++) {
      LddaPathSegmentPoints psp = (LddaPathSegmentPoints) usedRecs.elementAt(i);
      psp.clearPoints();
    }

    path.recalculateUsedRecsPoints();
  }

  /**
   * Snaps the two paths' first diverging points onto a shared corner so both leave from one spot.
   * The setLocation calls move the Point2D objects stored in the paths' own vectors, so the paths
   * change in place. Each move is skipped unless the new corner lies in a used rec of the path
   * being bent.
   */
  private void reconcilePaths(LddaPath rootPath, LddaPath coPath, Merger mergeDetails) {
    // Since there could be code that detects when fixes have been made and this code
    // changes again. We check if each change was already made or if it was fixed
    // by another part of the code. If so, then ignore the current action.
    // We will be using the Rectangles for that. We need that check before
    // every set of changes.

    if (mergeDetails.rootPtIdx >= mergeDetails.rootPoints.size()) {
      System.out.println("here it is...");
    }
    Point2D rootPoint = (Point2D) mergeDetails.rootPoints.elementAt(mergeDetails.
        rootPtIdx);
    Point2D coPathPoint = (Point2D) mergeDetails.coPoints.elementAt(
        mergeDetails.coPtIdx);
    Point2D pointOfDivergence = mergeDetails.pointOfDivergence;
    Point2D previousPoint = (Point2D) mergeDetails.coPoints.elementAt(
        mergeDetails.coPtIdx - 1);
    Point2D nextCoPoint = null;
    if (mergeDetails.coPtIdx < mergeDetails.coPoints.size() - 1) {
      nextCoPoint = (Point2D) mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx +
          1);
    }
    Point2D nextRootPoint = null;
    if (mergeDetails.rootPtIdx < mergeDetails.rootPoints.size() - 1) {
      nextRootPoint = (Point2D) mergeDetails.rootPoints.elementAt(
          mergeDetails.rootPtIdx + 1);
    }
    else { // If the root has no more points, we can still use the root.
      if (nextCoPoint != null) {
        nextRootPoint = findBranchNextPoint(mergeDetails, coPathPoint, nextCoPoint);
      }
    }

    // In case of no other points, get out.
    if (nextCoPoint == null || nextRootPoint == null) {
      return;
    }

    if ( (nextCoPoint.equals( (Point2D) mergeDetails.coPoints.lastElement())) ||
        nextRootPoint.equals( (Point2D) mergeDetails.rootPoints.lastElement())) {
    }

    // Got a divergence and this is what happens next on both paths...
    if (pointOfDivergence.equals(rootPoint)) {

      Point2D nextNextRootPoint = null;
      if (mergeDetails.rootPtIdx < mergeDetails.rootPoints.size() - 2) {
        nextNextRootPoint = (Point2D) mergeDetails.rootPoints.elementAt(
            mergeDetails.rootPtIdx + 2);
      }
      else {
        return;
      }

      // Worked example: root goes (0,0) to (10,0) to (10,10) and the co-path goes (5,-5) to (5,5).
      // The two lines cross, so the new corner is (5,0). It takes x from coPathPoint and y from
      // nextRootPoint.
      Line2D rootLine = new Line2D.Double(nextRootPoint, nextNextRootPoint);
      Line2D coPathLine = new Line2D.Double(coPathPoint, nextCoPoint);
      if (rootLine.intersectsLine(coPathLine)) {
        double y = nextRootPoint.getY();
        double x = coPathPoint.getX();

        if( !checkPathSegments(mergeDetails.root.getUsedRecs(), new Point2D.Double(x, y))) {
          return;
        }

        rootPoint.setLocation(coPathPoint);
        nextRootPoint.setLocation(x, y);
        pointOfDivergence.setLocation(x, y);
        mergeDetails.rootPtIdx++;
        mergeDetails.coPtIdx++;
      }
      else
      if ( (nextCoPoint.getY() < rootPoint.getY()) &&
           (nextCoPoint.getY() >= nextRootPoint.getY()) ||
           (nextCoPoint.getY() > rootPoint.getY()) &&
           (nextCoPoint.getY() <= nextRootPoint.getY())
          ) {

        // nextCopoint is directly below or above the divergence point.
        double y = nextCoPoint.getY();
        double x = rootPoint.getX();

        if( !checkPathSegments(coPath.getUsedRecs(), new Point2D.Double(x, y))) {
          return;
        }

        coPathPoint.setLocation(rootPoint);
        nextCoPoint.setLocation(x, y);
        pointOfDivergence.setLocation(x, y);
        mergeDetails.rootPtIdx++;
        mergeDetails.coPtIdx++;

      }
      else // Check the last case...
      if ( (coPathPoint.getX() > nextRootPoint.getX()) && // inside
           (coPathPoint.getX() <= nextNextRootPoint.getX()) ||
           (coPathPoint.getX() < nextRootPoint.getX()) && // outside
           (coPathPoint.getX() >= nextNextRootPoint.getX())
          ) { // and at the same time, I am outside the current pt. and the next point.

        // Move the root's div to the co-path point.
        double x = coPathPoint.getX();
        double y = nextRootPoint.getY();

        if( !checkPathSegments(mergeDetails.root.getUsedRecs(), new Point2D.Double(x, y))) {
          return;
        }
        rootPoint.setLocation(coPathPoint);
        nextRootPoint.setLocation(x, y);
        pointOfDivergence.setLocation(coPathPoint);
        // have to bump indexes, cause the current points have been handled.
        // if there are more points, we can rely on the autocompare and search function.
        // It goes from here.
        mergeDetails.rootPtIdx++;
        mergeDetails.coPtIdx++;
      }
    }
    else if (pointOfDivergence.equals(coPathPoint)) {
      Point2D nextNextCoPoint = null;
      if (mergeDetails.coPtIdx < mergeDetails.coPoints.size() - 2) {
        nextNextCoPoint = (Point2D) mergeDetails.coPoints.elementAt(
            mergeDetails.coPtIdx + 2);
      }
      else {
        return;
      }

      Line2D coPathLine = new Line2D.Double(nextCoPoint, nextNextCoPoint);
      Line2D rootLine = new Line2D.Double(rootPoint, nextRootPoint);
      if (rootLine.intersectsLine(coPathLine)) {
        // On a crossing, the corner takes y from the co-path and x from the root.
        double y = nextCoPoint.getY(); // copath wins...
        double x = rootPoint.getX();

        if( !checkPathSegments(coPath.getUsedRecs(), new Point2D.Double(x, y))) {
          return;
        }

        coPathPoint.setLocation(rootPoint);
        nextCoPoint.setLocation(x, y);
        pointOfDivergence.setLocation(x, y);
        mergeDetails.rootPtIdx++;
        mergeDetails.coPtIdx++;
      }
      else
      if ( (nextRootPoint.getY() < coPathPoint.getY()) &&
           (nextRootPoint.getY() >= nextCoPoint.getY()) || // below
           (nextRootPoint.getY() > coPathPoint.getY()) &&
           (nextRootPoint.getY() <= nextCoPoint.getY()) // above
          ) {
        // Move the root point directly below the div point
        double y = nextRootPoint.getY();
        double x = coPathPoint.getX();

        if( !checkPathSegments(mergeDetails.root.getUsedRecs(), new Point2D.Double(x, y))) {
          return;
        }

        rootPoint.setLocation(coPathPoint);
        nextRootPoint.setLocation(x, y);
        pointOfDivergence.setLocation(x, y);
        mergeDetails.rootPtIdx++;
        mergeDetails.coPtIdx++;
      }
      else // Check the last case...
      if ( (rootPoint.getX() > nextCoPoint.getX()) && // inside
           (rootPoint.getX() <= nextNextCoPoint.getX()) ||
           (rootPoint.getX() < nextCoPoint.getX()) && // outside
           (rootPoint.getX() >= nextNextCoPoint.getX())
          ) { // and at the same time, I am outside the current pt. and the next point.

        // Move the co-path's div to the next root point.
        double x = rootPoint.getX();
        double y = nextCoPoint.getY();

        if( !checkPathSegments(coPath.getUsedRecs(), new Point2D.Double(x, y))) {
          return;
        }

        coPathPoint.setLocation(rootPoint);

        nextCoPoint.setLocation(x, y);
        pointOfDivergence.setLocation(rootPoint);
        // have to bump indexes, cause the current points have been handled.
        // if there are more points, we can rely on the autocompare and search function.
        // It goes from here.
        mergeDetails.rootPtIdx++;
        mergeDetails.coPtIdx++;
      }
    }
  }

  /**
   * Returns true if any segment's condensed rect contains thePoint. Returns false for an empty
   * vector.
   */
  private boolean checkPathSegments(Vector segments, Point2D thePoint) {
    ListIterator it = segments.listIterator();

    while(it.hasNext()) {
      LddaPathSegmentPoints seg = (LddaPathSegmentPoints) it.next();
      if(seg.getRecCondensed().containsPt(thePoint)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Picks the first co-existing branch whose first step matches coPoint to nextCoPoint, up or
   * down. It repoints mergeDetails at that branch from INIT_INDEX. Branches with a single point
   * are skipped.
   */
  private Point2D findBranchNextPoint(Merger mergeDetails, Point2D coPoint, Point2D nextCoPoint) {
    LddaPath root = (LddaPath) mergeDetails.root;

    if (root.getCoExPaths() == null || root.getCoExPaths().isEmpty()) {
      return null;
    }

    LddaDirection coDirection = new LddaDirection(coPoint.getX(), coPoint.getY(),
                                                 nextCoPoint.getX(),
                                                 nextCoPoint.getY());

    Vector branches = root.getCoExPaths();

    ListIterator it = branches.listIterator();
    while (it.hasNext()) {
      LddaPath branchPath = (LddaPath) it.next();
      // Get the next points
      ListIterator pointIt = branchPath.getPoints().listIterator();
      // This assumes every branch has at least one point.
      Point2D firstPt = (Point2D) pointIt.next();
      if (!pointIt.hasNext()) {
        continue; // This will need repair to get out properly.
      }
      Point2D secondPt = (Point2D) pointIt.next();
      LddaDirection branchDirection = new LddaDirection(firstPt.getX(),
          firstPt.getY(),
          secondPt.getX(), secondPt.getY());
      // If the direction has not matched, get out.
      if (! ( (coDirection.isDown() && branchDirection.isDown()) ||
             (coDirection.isUp() && branchDirection.isUp()))) {
        continue;
      }
      // So, in theory this should be the next point.
      // but we need to find out if we will hit a parallel line.
      // Now we need to reassign the elements of the rootPaths iterator...
      // When we return here, the values will go into the merge details.
      mergeDetails.root = branchPath;
      mergeDetails.rootPoints = branchPath.getPoints();
      mergeDetails.rootPtIdx = INIT_INDEX;

      return secondPt; // This will cause the next compare to work.
    }
    // If didn't find one... can't help here....
    return null;
  }
  /**
   * Get the first point that does not match those of the path given. Issue
   * can't be checked if the segments all end up on done...
   * This can be called from within the duplicates section of the compose.
   * Since the path may have expanded, we can easily have and alternate version
   * of a path that may look like it crossed, but do not have wire information.
   * this means the branches could be longer than the parent if no wire info.
   * @param mergeDetails Merger
   * @return boolean
   */
  public boolean getPointOfDivergence(Merger mergeDetails) {
    Vector ourPoints = mergeDetails.rootPoints;
    Vector pathPoints = mergeDetails.coPoints;
    int ptSize = ourPoints.size();

    int i;
    // The two point lists are walked in lockstep from the current indexes. rootPtIdx stops on the
    // first mismatch. coPtIdx is clamped to the last co point, so when the co-path is shorter the
    // remaining root points are compared against that last point.
    for (i = mergeDetails.rootPtIdx; i < ptSize; i++) {
      Point2D ourPoint = (Point2D) ourPoints.elementAt(i);
      Point2D pathPoint = (Point2D) pathPoints.elementAt(mergeDetails.coPtIdx);

      if (!ourPoint.equals(pathPoint)) {
        break;
      }
      mergeDetails.coPtIdx++;
      if (mergeDetails.coPtIdx >= pathPoints.size()) {
        mergeDetails.coPtIdx = pathPoints.size() - 1;
      }
    }

    // rootPtIdx == size means every root point matched. No divergence is recorded and false is
    // returned.
    mergeDetails.rootPtIdx = i;

    if (i < ptSize) {
      // We found a point of divergence. Which point is the actual
      // point of divergence.
      return whichPathPoint(mergeDetails);
    }
    else {
      return false; // did not find it, so we can lie.
    }
  }

  /**
   * Decides which of three points is the real divergence: previous co point, root point or co
   * point. Worked example: on x=0, with previous y=0, root y=5 and co y=10, the root lies between
   * the other two. The co-path runs on past it, so the root point is chosen.
   */
  private boolean whichPathPoint(Merger mergeDetails) {
    Point2D ourPoint = (Point2D) mergeDetails.rootPoints.elementAt(mergeDetails.
        rootPtIdx);
    Point2D pathPoint = (Point2D) mergeDetails.coPoints.elementAt(
        mergeDetails.coPtIdx);
    Point2D previousPoint = (Point2D) mergeDetails.coPoints.elementAt(
        mergeDetails.coPtIdx - 1);

    double x1 = previousPoint.getX();
    double x2 = ourPoint.getX();
    double x3 = pathPoint.getX();

    double y1 = previousPoint.getY();
    double y2 = ourPoint.getY();
    double y3 = pathPoint.getY();

    if (x1 == x2 && x2 == x3) {
      // On a vertical axis.
      if ( (y1 < y2 && y2 < y3) ||
          (y3 < y2 && y2 < y1)) { // increasing?
        mergeDetails.pointOfDivergence = (Point2D) ourPoint.clone(); // start.
      }
      else if ( (y1 > y2 && y1 < y3) ||
               (y1 > y3 && y1 < y2)) { // increasing?
        mergeDetails.pointOfDivergence = (Point2D) previousPoint.clone(); // start.
      }
      else {
        mergeDetails.pointOfDivergence = (Point2D) pathPoint.clone(); // extended
      }
    }
    else if (y1 == y2 && y2 == y3) {
      // On a horizontal axis.
      if ( (x1 < x2 && x2 < x3) ||
          (x3 < x2 && x2 < x1)) { // increasing?
        mergeDetails.pointOfDivergence = (Point2D) ourPoint.clone(); // start.
      }
      else if ( (x1 > x2 && x1 < x3) ||
               (x1 > x3 && x1 < x2)) { // increasing?
        mergeDetails.pointOfDivergence = (Point2D) previousPoint.clone(); // start.
      }
      else {
        mergeDetails.pointOfDivergence = (Point2D) pathPoint.clone(); // extended
      }
    }
    else if (x1 == x2 && y1 == y3 || x1 == x3 && y1 == y2) {
      // Not on 3 y axi points nore on 3 x axi points.
      // but the previous point must be in both axis' somehow.
      mergeDetails.pointOfDivergence = (Point2D) previousPoint.clone();
    }

    // When the three points form no collinear or L shape, pointOfDivergence stays as it was. It is
    // null on a fresh Merger.
    if (mergeDetails.pointOfDivergence == null) {
      return false;
    }
    else {
      return true;
    }
  }
}
