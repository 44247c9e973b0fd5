/*
 * Holds the points of one routed path and a tree of child objects, one per co-existing path, and
 * corrects those points in stages. analyze turns each pair of consecutive points into a linked
 * segment analyzer, bending the start or end segment when overlap congestion is reported and
 * splicing the new points into the list. fixPoints asks a fixer made for each analyzer for point
 * offsets, joins them, and shares one offset at each branching point; updateFixes then rebuilds
 * the point list from those offsets. The calls must come in that order, each recursing into
 * branches: fixPoints throws if analyze has not run, and updateFixes throws if fixPoints has not.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ListIterator;
import java.util.Vector;

public class LddaPathPoints {

    private LddaPath path = null;
    /**
     * Stays null until makeBranches runs, so hasBranches checks for both null and empty.
     */
    private Vector branches = null;
    private Vector pathPoints = null;
    private Vector pointOffsets = null;
    /**
     * Null until analyze or resetPointAnalysers runs; isDone and fixPoints depend on it.
     */
    private Vector pointAnalyzers = null;
    private LddaOptions options = null;
    private LddaPathPoints parent = null; // parent only used with branches.
    private boolean useBranches = true;
    private Vector safetyPoints = new Vector(); // safety points associated with this branch/segment.

    /**
     * The options are checked before the path is touched, so a null option fails first; a null
     * path then fails at getPoints. The vector returned by getPoints is kept as it is, and analyze
     * later edits it in place.
     */
    public LddaPathPoints(LddaPath ourPath, LddaOptions opt) {
        if (opt == null) throw new NullPointerException("LddaOptions is null.");
        else options = opt;

        path = ourPath;
        pathPoints = path.getPoints();

        if (useBranches) {
            if (path.hasCoExistingPaths()) {
                makeBranches(this, null);
            }
        } else {
            if (path.hasCoExistingPaths()) {
                branches = new Vector();
                ListIterator it = path.getCoExPaths().listIterator();
                while (it.hasNext()) {
                    LddaPath branchPath = (LddaPath) it.next();
                    LddaPathPoints branch = new LddaPathPoints(branchPath, options);
                    branch.setParent(this);
                    branches.add(branch);
                }
            }
        }
    }

    /**
     * Builds a child for a branch whose first step keeps the parent's last direction. Its point
     * list is the branch path's own vector, and its own co-existing paths are expanded the same
     * way as in the public constructor.
     */
    private LddaPathPoints(LddaPathPoints parentPath, LddaPath ourPath, LddaOptions opt) throws LddaPathAnalyzerException {

        if (opt == null) throw new NullPointerException("LddaOptions is null.");
        else options = opt;

        path = ourPath;

        Vector points = path.getPoints();
        ListIterator it = points.listIterator();
        Point2D coExistingPoint = (Point2D) it.next();
        double copx = coExistingPoint.getX();
        double copy = coExistingPoint.getY();

        boolean found = false;
        Point2D nextPoint = null;
        Point2D lastPoint = null;
        while (it.hasNext()) {
            lastPoint = nextPoint;
            nextPoint = (Point2D) it.next();
            if ((copx != nextPoint.getX()) && (copy != nextPoint.getY())) {
                found = true;
                break;
            }
        }

        pathPoints = points;

        if (path.hasCoExistingPaths()) {
            makeBranches(this, null);
        }
    }

    /**
     * Needs at least two points in the parent, since the last segment's direction is compared with
     * each branch's first step. On the first call (branch null) a fresh branches vector is made. A
     * recursive call only adds to that vector.
     */
    private void makeBranches(LddaPathPoints parent, LddaPath branch) {
        Vector points = parent.getPathPoints();
        Point2D coExistingPoint = (Point2D) points.lastElement();
        Point2D previousPoint = (Point2D) points.elementAt(points.size() - 2);
        // get the original direction vector.
        LddaDirection parentDirection = new LddaDirection(previousPoint, coExistingPoint);
        ListIterator it = null;
        if (branch == null) {
            branches = new Vector();
            it = parent.getPath().getCoExPaths().listIterator();
        } else {
            it = branch.getCoExPaths().listIterator();
        }
        boolean followOnPath = false;
        while (it.hasNext()) {
            LddaPath branchPath = (LddaPath) it.next();
            Point2D branchPoint = (Point2D) branchPath.getPoints().elementAt(1);
            LddaDirection branchDirection = new LddaDirection(coExistingPoint, branchPoint);
            LddaPathPoints nextBranch = null;
            // A branch leaving the joint in the parent's direction goes through the private
            // constructor; if that fails, the branch's own co-existing paths are attached to this
            // node instead of the branch itself.
            if (parentDirection.equals(branchDirection)) {
                try {
                    nextBranch = new LddaPathPoints(parent, branchPath, options);
                    nextBranch.setParent(this);
                    branches.add(nextBranch);
                } catch (LddaPathAnalyzerException e) {
                    makeBranches(parent, branchPath);
                    continue;
                }
            } else {
                // A branch that turns away is built as an independent path, and it is still linked
                // back to this node as its parent.
                nextBranch = new LddaPathPoints(branchPath, options);
                nextBranch.setParent(this);
                branches.add(nextBranch);
            }
        }
    }

    private void setPathPoints(Vector p) {
        pathPoints = p;
    }

    public LddaPath getPath() {
        return path;
    }

    public Vector getBranches() {
        return branches;
    }

    public boolean hasBranches() {
        if (branches == null) return false;
        else if (branches.isEmpty()) return false;
        else return true;
    }

    public LddaPathPoints getParent() {
        return parent;
    }

    public void setParent(LddaPathPoints par) {
        parent = par;
    }

    public boolean hasParent() {
        if (parent == null) return false;
        else return true;
    }

    public Vector getPathPoints() {
        return pathPoints;
    }

    public Point2D getStartPoint() {
        return (Point2D) pathPoints.firstElement();
    }

    public Vector getPointOffsets() {
        return pointOffsets;
    }

    public void setPointOffsets(Vector po) {
        pointOffsets = po;
    }

    public Vector getPointAnalyzers() {
        return pointAnalyzers;
    }

    public void addSafetyPoint(Point2D sp) {
        safetyPoints.add(sp);
    }

    public Vector getSafetyPoints() {
        return safetyPoints;
    }

    /**
     * Analyzes with a start analyzer and with overlap bending enabled; used for a top-level path.
     */
    public void analyze(Vector allPaths) {
        analyze(allPaths, true, true);
    }

    /**
     * Branches are analyzed with withStart false, because their first point is the shared joint
     * and not a true start. Points are cloned so that analyzers do not share objects with the
     * list. An exception from one segment is printed, and the loop goes on with the next pair.
     */
    public void analyze(Vector allPaths, boolean withStart, boolean overlap) {
        pointAnalyzers = new Vector();
        LddaPathPointAnalyzer prev = null;
        LddaPathPointAnalyzer next = null;
        Point2D startPt = null;
        if (withStart) startPt = (Point2D) pathPoints.firstElement();
        // In a branched-path, only the last branch has a true endpoint.
        Point2D endPt = null;
        if (!hasBranches()) endPt = (Point2D) pathPoints.lastElement();
        // rejects a branch whose start- and end-point are the same point.
        if ((startPt != null) && (endPt != null) && (startPt.equals(endPt))) {
            throw new IllegalArgumentException("Illegal end-point");
        }
        ListIterator it = pathPoints.listIterator();
        Point2D p1 = (Point2D) ((Point2D) it.next()).clone();
        while (it.hasNext()) {
            Point2D p2 = (Point2D) ((Point2D) it.next()).clone();

            LddaPathPointAnalyzer ppa = null;
            // At most one special analyzer per segment: the start test wins, so a two-point path
            // with no branches gets only a start analyzer.
            if ((startPt != null) && (p1.equals(startPt))) {
                ppa = new LddaStartPointAnalyzer(p1, p2, options);
            } else if ((endPt != null) && (p2.equals(endPt))) {
                ppa = new LddaEndPointAnalyzer(p1, p2, options);
            } else {
                ppa = new LddaPathPointAnalyzer(p1, p2, options);
            }

            // Links each analyzer to its neighbour so analyzers can look along the chain.
            if (prev != null) {
                prev.setNextLine(ppa);
                ppa.setPreviousLine(prev);
            }
            prev = ppa;
            pointAnalyzers.add(ppa);

            try {
                ppa.analyzeSegment(allPaths, this);

                if ((ppa instanceof LddaStartPointAnalyzer) && (ppa.hasOverlapCongestion()) && overlap) {
                    // After a bend, p2 becomes the last inserted point and prev becomes the newest
                    // analyzer, so the next pair starts from the end of the bent section.
                    Point2D tmp = changeTheStart((LddaStartPointAnalyzer) ppa, it, allPaths, overlap);
                    if (tmp != null) {
                        p2 = tmp;
                        prev = (LddaPathPointAnalyzer) pointAnalyzers.lastElement();
                    }
                }
                if ((ppa instanceof LddaEndPointAnalyzer) && (ppa.hasOverlapCongestion()) && overlap) {
                    changeTheEnd((LddaEndPointAnalyzer) ppa, it, allPaths);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            p1 = (Point2D) p2.clone();
        }
        if (hasBranches()) {
            for (ListIterator bit = branches.listIterator(); bit.hasNext(); ) {
                LddaPathPoints bpp = (LddaPathPoints) bit.next();
                bpp.analyze(allPaths, false, overlap);
            }
        }
    }

    // bends the start of the line into two new segments and inserts their points into the iteration.
    public Point2D changeTheStart(LddaStartPointAnalyzer ppa, ListIterator it, Vector allPaths, boolean overlap) throws LddaPathAnalyzerException {
        if (!it.hasNext()) return null;

        // Peeks at the following point and steps back, so the cursor is again just after p2.
        Point2D nextPoint = (Point2D) it.next();
        it.previous();

        Vector analyzers = ppa.bendTheStartOfLine(nextPoint);
        if (analyzers == null) return null;

        Point2D p2 = ppa.getP2();
        // Steps back to get the list's own p2 object, not the clone, so that setLocation below
        // moves the stored point.
        Point2D prevPoint = (Point2D) it.previous();
        it.next(); // reset it

        prevPoint.setLocation(p2.getX(), p2.getY());

        LddaPathPointAnalyzer nextAnalyzer = (LddaPathPointAnalyzer) analyzers.elementAt(0);
        pointAnalyzers.add(nextAnalyzer);
        ppa.resetAnalyzer();
        ppa.analyzeSegment(allPaths, this);
        nextAnalyzer.analyzeSegment(allPaths, this);
        p2 = nextAnalyzer.getP2();

        it.add(p2);

        nextAnalyzer = (LddaPathPointAnalyzer) analyzers.elementAt(1);
        pointAnalyzers.add(nextAnalyzer);
        nextAnalyzer.analyzeSegment(allPaths, this);
        p2 = nextAnalyzer.getP2();
        it.add(p2);

        // The guard at the top ensures an original point still follows the inserted ones, so this
        // forward-and-back step leaves the cursor where it was.
        it.next(); // reset for loop
        it.previous();

        return p2;
    }

    // bends the end of the line, inserting two new analyzers before the end-point analyzer.
    public void changeTheEnd(LddaEndPointAnalyzer ppa, ListIterator it, Vector allPaths) throws LddaPathAnalyzerException {

        // Two analyzers mean at least three points up to E, so the three previous calls below
        // cannot run off the list.
        if (!it.hasPrevious() || pointAnalyzers.size() < 2) return;

        it.previous();
        Point2D originalP1 = (Point2D) it.previous();
        Point2D previousPoint = (Point2D) it.previous();
        // Leaves the cursor between C and D.
        it.next(); // reset it

        Vector analyzers = ppa.bendTheEndOfLine(previousPoint);
        if (analyzers == null) {
            // No bend: moves forward over D and E, back to the entry position.
            it.next();
            it.next();
            return;
        }

        // first, override the last-but-one analyzer and its afterLine
        LddaPathPointAnalyzer nextAnalyzer = (LddaPathPointAnalyzer) analyzers.elementAt(0);
        // Read before the first insertion, so this is the segment that ran into D.
        LddaPathPointAnalyzer previousAnalyzer = (LddaPathPointAnalyzer) pointAnalyzers.elementAt(pointAnalyzers.size() - 2);
        Point2D p2 = previousAnalyzer.getP2();

        pointAnalyzers.add(pointAnalyzers.size() - 1, nextAnalyzer);
        nextAnalyzer.analyzeSegment(allPaths, this);
        Point2D p1 = nextAnalyzer.getP1();
        // now we override the previous point
        p2.setLocation(p1);

        // The shortened segment is given its new line before it is reset and analyzed again.
        previousAnalyzer.setOriginalLine(new Line2D.Double(previousAnalyzer.getP1(), p2));
        previousAnalyzer.resetAnalyzer();
        previousAnalyzer.analyzeSegment(allPaths, this);

        originalP1.setLocation(p1);
        it.next();

        nextAnalyzer = (LddaPathPointAnalyzer) analyzers.elementAt(1);
        pointAnalyzers.add(pointAnalyzers.size() - 1, nextAnalyzer);
        nextAnalyzer.analyzeSegment(allPaths, this);
        p1 = nextAnalyzer.getP1();
        it.add(p1);
        p2 = nextAnalyzer.getP2();
        it.add(p2);
        it.next(); // past the end point, where the cursor was on entry
        ppa.resetAnalyzer();
        ppa.analyzeSegment(allPaths, this);
    }

    /**
     * Checks only this node's own analyzers, not its branches. An empty list gives true; it throws
     * if analyze has never run.
     */
    public boolean isDone() {
        boolean done = true;
        for (ListIterator it = this.getPointAnalyzers().listIterator(); it.hasNext(); ) {
            LddaPathPointAnalyzer ppa = (LddaPathPointAnalyzer) it.next();
            if (!ppa.isDone()) return false;
        }
        return done;
    }

    /**
     * A top-level path starts with a zero continuation.
     */
    public void fixPoints(ILddaFixer fixer) {
        fixPoints(fixer, new Point2D.Double(0., 0.));
    }

    private void fixPoints(ILddaFixer fixer, Point2D contPt) {
        if (pointAnalyzers == null) throw new NullPointerException("No anaylzer objects.");

        pointOffsets = new Vector();
        // The continuation carries from one analyzer's fixes to the next: it becomes the offset of
        // the previous set's last fix. If an analyzer fails or returns null, the continuation is
        // left unchanged.
        Point2D continuationPoint = (Point2D) contPt.clone();

        for (ListIterator it = pointAnalyzers.listIterator(); it.hasNext(); ) {
            LddaPathPointAnalyzer ppa = (LddaPathPointAnalyzer) it.next();
            ILddaFixer ppf = fixer.createFixer(ppa, options);
            Vector fixes = null;
            try {
                fixes = ppf.fixOriginalPoints(this, continuationPoint);
                if (fixes == null) {
                    LddaDebug.println("LddaPathPoints: method fixPoints(), no fixes made.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fixes != null) {
                // Example: fixes [A,B] then [B',C] with equal points give [A,B',C], not
                // [A,B,B',C].
                if (!pointOffsets.isEmpty()) {
                    // merge the last point of this set with the first point of the next set:
                    LddaPointOffset lastOffset = (LddaPointOffset) pointOffsets.lastElement();
                    LddaPointOffset firstOffset = (LddaPointOffset) fixes.firstElement();
                    // Segments that share a joint give the same point twice. The earlier copy is
                    // removed, so the newer one comes in when all the fixes are added.
                    if (lastOffset.getPoint().equals(firstOffset.getPoint())) {
                        int idx = pointOffsets.size() - 1;
                        pointOffsets.remove(idx);
                    }
                }
                pointOffsets.addAll(fixes);
                Point2D last = ((LddaPointOffset) fixes.lastElement()).getOffset();
                continuationPoint = (Point2D) last.clone();
            }
        }

        if (hasBranches()) {
            // for branches, we fix each branch's points, then share one offset at the branching point.
            for (ListIterator bit = branches.listIterator(); bit.hasNext(); ) {
                LddaPathPoints bpp = (LddaPathPoints) bit.next();
                // Each branch starts again from a zero continuation, not from this path's last
                // offset.
                bpp.fixPoints(fixer);
            }
            if (getPointOffsets().isEmpty()) return;

            // so now we need to update the first point-offsets of all branches using the last offset of this path ...
            LddaPointOffset lastOffset = (LddaPointOffset) getPointOffsets().lastElement();
            // The parent's last offset object is widened to cover each branch's first offset and
            // then stored as the first entry of every branch. In the end the joint holds one
            // shared LddaPointOffset instance.
            LddaPointOffset branchOffset = lastOffset;
            for (ListIterator bit = branches.listIterator(); bit.hasNext(); ) {
                LddaPathPoints bpp = (LddaPathPoints) bit.next();
                if (!bpp.getPointOffsets().isEmpty()) {
                    LddaPointOffset firstBranchOffset = (LddaPointOffset) bpp.getPointOffsets().firstElement();
                    updateBranchOffset(branchOffset, firstBranchOffset);
                }
            }
            for (ListIterator bit = branches.listIterator(); bit.hasNext(); ) {
                LddaPathPoints bpp = (LddaPathPoints) bit.next();
                if (!bpp.getPointOffsets().isEmpty()) {
                    Vector offsets = bpp.getPointOffsets();
                    offsets.set(0, branchOffset);
                }
            }
        }
    }

    // widens the branching offset so that it covers the first offset of a branch.
    private void updateBranchOffset(LddaPointOffset branchOffset, LddaPointOffset firstBranchOffset) {
        Point2D lastPt = branchOffset.getOffset();
        Point2D firstPt = firstBranchOffset.getOffset();
        double lastX = lastPt.getX();
        double firstX = firstPt.getX();
        double lastY = lastPt.getY();
        double firstY = firstPt.getY();
        if ((lastX <= firstX && lastY < firstY) || (lastY <= firstY && lastX < firstX)) {
            branchOffset.setOffset(firstPt);
        } else if (lastX != firstX || lastY != firstY) {
            double newX = lastX;
            double newY = lastY;
            if (lastX < firstX) newX = firstX;
            if (lastY < firstY) newY = firstY;
            lastPt.setLocation(newX, newY);
        }
    }

    /**
     * Rebuilds this path's points from its offsets, then those of each branch; fixPoints must have
     * run first.
     */
    public void updateFixes() {
        updatePoints();
        if (hasBranches()) {
            for (ListIterator bit = branches.listIterator(); bit.hasNext(); ) {
                LddaPathPoints bpp = (LddaPathPoints) bit.next();
                bpp.updateFixes();
            }
        }
    }

    /**
     * The new list has exactly one point per offset and replaces pathPoints, so later calls see
     * the corrected points.
     */
    private void updatePoints() {
        if (pointOffsets == null) throw new NullPointerException("No point-offset objects.");
        // finally, update all points from point-offsets.
        LddaPath origPath = getPath().getOriginalPath();
        // without an original path, just use the current path itself:
        if (origPath == null) origPath = getPath();
        Point2D endPt = origPath.getEndPoint();

        LddaPointOffset offset = null;
        LddaPointOffset lastOffset = null;

        Vector fixedPoints = new Vector();
        for (ListIterator it = pointOffsets.listIterator(); it.hasNext(); ) {
            offset = (LddaPointOffset) it.next();
            // Changes the continuation object held by the offset, so getNewPoint below uses the
            // aligned value.
            if (lastOffset != null) {
                Point2D offsetPoint = offset.getOffset();
                Point2D continuationPoint = offset.getContinuationPoint();
                Point2D lastOffsetPoint = lastOffset.getOffset();
                Point2D lastContinuationPoint = lastOffset.getContinuationPoint();
                Point2D p1 = lastOffset.getPoint();
                Point2D p2 = offset.getPoint();
                double x = offsetPoint.getX() + continuationPoint.getX();
                double y = offsetPoint.getY() + continuationPoint.getY();
                double lastX = lastOffsetPoint.getX() + lastContinuationPoint.getX();
                double lastY = lastOffsetPoint.getY() + lastContinuationPoint.getY();

                // on straight segments, align the continuation with the previous offset ...
                if ((p1.getX() == p2.getX()) && (lastX != x)) {
                    continuationPoint.setLocation(lastX, continuationPoint.getY());
                } else if ((p1.getY() == p2.getY()) && (lastY != y)) {
                    continuationPoint.setLocation(continuationPoint.getX(), lastY);
                }

            }
            Point2D p1 = getNewPoint(offset, endPt);

            fixedPoints.add(p1);

            lastOffset = offset;
        }
        pathPoints = fixedPoints;
    }

    /**
     * Example with end (100,40), offset (3,4) and continuation (1,2): point (50,36) gives x 54,
     * and y 36+4 = 40 equals the end y, so the result is (54,40). Point (100,20) keeps x 100 and
     * gets y 26. The y test is made after the offset y has been added.
     */
    public Point2D getNewPoint(LddaPointOffset pointOffset, Point2D endPt) {

        Point2D pointToUpdate = pointOffset.getPoint();
        Point2D poffset = pointOffset.getOffset();
        // an x equal to the path's end x gets no offset; a y equal to the path's end y gets no continuation.
        double x = pointToUpdate.getX();
        if (x != endPt.getX()) x += poffset.getX() + pointOffset.getContinuationPoint().getX();
        double y = pointToUpdate.getY() + poffset.getY();
        if (y != endPt.getY()) y += pointOffset.getContinuationPoint().getY();

        return new Point2D.Double(x, y);
    }

    /**
     * Moves pointToUpdate in place and returns 0, or Integer.MIN_VALUE for a null point. On the
     * row of the path line's end y, x is capped at that end's x and no continuation y is added.
     */
    private int updatePoint(Point2D offset, Point2D pointToUpdate, Point2D continuationPoint) {
        if (pointToUpdate == null) return Integer.MIN_VALUE;

        Line2D line = path.getLine();
        double ptX = pointToUpdate.getX();
        double ptY = pointToUpdate.getY();
        double lnTwoX = line.getP2().getX();
        double lnTwoY = line.getP2().getY();
        double x = 0., y = 0.;
        if (lnTwoY == ptY) {
            x = ptX + offset.getX() + continuationPoint.getX();
            if (x > lnTwoX) x = lnTwoX;
            y = ptY + offset.getY();
        } else {
            x = ptX + offset.getX() + continuationPoint.getX();
            y = ptY + offset.getY() + continuationPoint.getY();
        }

        pointToUpdate.setLocation(x, y);

        return 0;
    }

    // this method ALWAYS returns a vector, either empty or containing LddaPathSegmentPoints objects.
    public Vector findPointSegments(Point2D point) {
        Vector results = new Vector();

        if (point == null) return results;

        for (ListIterator it = path.getUsedRecs().listIterator(); it.hasNext(); ) {
            LddaPathSegmentPoints seg = (LddaPathSegmentPoints) it.next();
            if (seg.getRecCondensed().containsPt(point)) results.add(seg);
        }

        return results;
    }

    /**
     * Returns null when the conflict belongs to another instance. Otherwise it returns the first
     * analyzer whose two end points match the conflict line in either direction, or null if none
     * matches.
     */
    public LddaPathPointAnalyzer findPointAnalyzer(LddaPathConflict pathConflict) {
        if (!pathConflict.getPathPoints().equals(this)) return null;

        for (ListIterator it = getPointAnalyzers().listIterator(); it.hasNext(); ) {
            LddaPathPointAnalyzer pa = (LddaPathPointAnalyzer) it.next();
            if ((pa.getP1().equals(pathConflict.getLine().getP1()) ||
                    pa.getP1().equals(pathConflict.getLine().getP2()))
                    && (pa.getP2().equals(pathConflict.getLine().getP1()) ||
                    pa.getP2().equals(pathConflict.getLine().getP2()))) return pa;
        }
        return null;
    }

    /**
     * Empty vectors rather than null, so isDone then returns true and fixPoints runs without
     * throwing and produces no offsets.
     */
    public void resetPointAnalysers() {
        pointAnalyzers = new Vector();
        pointOffsets = new Vector();
    }

}
