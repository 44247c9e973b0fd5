/*
 * A Vector limited to LddaPath elements that reconciles overlapping paths in place. merge splits
 * the elements into paths with exactly one used record and all other paths. mergePaths walks the
 * other paths one segment index at a time, and at each index checkSegments compares a reference
 * segment with every other path's segment at that index. Where they qualify, replaceSegment
 * rebuilds the other path's segment over the reference's condensed record. Afterwards, each
 * one-record path whose end point lies in the first remaining path's second segment is extended
 * with that segment by updatePath.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;
import java.util.Vector;

public class LddaCoExistingPaths_1
        extends Vector {
    ////////////////////////////////////////////////////////////////////////////
    public boolean add(Object obj) {
        // Only LddaPath instances are stored; any other object, including null, throws
        // IllegalArgumentException.
        if (obj instanceof LddaPath) {
            return super.add(obj);
        } else {
            throw new IllegalArgumentException
                    ("Object to add is not a LddaPath");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    public void merge() {
        Vector singleSegmentPath = new Vector();
        Vector paths = new Vector();

        // separate the paths into paths with only 1 segment/point and
        // paths that actually go somewhere.
        int sz = size();
        for (int i = 0; i < sz; i++) {
            LddaPath p = (LddaPath) elementAt(i);
            // Only a size of exactly 1 counts as single; a path with zero used records goes to the
            // other list.
            if (p.getUsedRecs().size() == 1) {
                singleSegmentPath.add(p);
            } else {
                paths.add(p);
            }
        }

        // If every element is a one-record path, nothing is changed.
        if (!paths.isEmpty()) {
            mergePaths(paths);

            // The first remaining path must have at least two used records, otherwise elementAt(1)
            // throws ArrayIndexOutOfBoundsException; its second segment is read after mergePaths
            // has run.
            LddaPath p = (LddaPath) paths.firstElement();
            LddaPathSegmentPoints secondSeg =
                    (LddaPathSegmentPoints) p.getUsedRecs().elementAt(1);

            sz = singleSegmentPath.size();
            for (int i = 0; i < sz; i++) {
                LddaPath ssp = (LddaPath) singleSegmentPath.elementAt(i);
                updatePath(ssp, secondSeg);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    private void mergePaths(Vector paths) {
        boolean notDone = true;
        int segIndex = 0;
        // The loop stops at the first index no path reaches. Example: paths of sizes 2 and 4
        // compare both at indices 0 and 1, compare nothing at 2 and 3 because only one segment is
        // collected, and stop at 4.
        while (notDone) {
            Vector segments = new Vector();

            // extract the ith segment from each path
            int sz = paths.size();
            for (int i = 0; i < sz; i++) {
                LddaPath p = (LddaPath) paths.elementAt(i);

                if (p.getUsedRecs().size() >= (segIndex + 1)) {
                    LddaPathSegmentPoints segment =
                            (LddaPathSegmentPoints) p.getUsedRecs()
                                    .elementAt(segIndex);
                    // The path is kept beside its segment so replaceSegment can recalculate the
                    // whole path that owns a replaced segment.
                    segments.add(new LddaPathTrackerDetail(p, segment));
                }
            }

            // if there are no more segments to check then we'll be done
            if (segments.isEmpty()) {
                notDone = false;
            } else {
                checkSegments(segments);
            }

            // setup for the next check
            segIndex++;
        }
        return;
    }

    ////////////////////////////////////////////////////////////////////////////
    private void checkSegments(Vector segments) {
        int sz = segments.size();
        // With fewer than two segments at this index there is nothing to compare against.
        if (sz <= 1) {
            return;
        }

        // The reference is the segment of the first path, in vector order, that reaches this
        // index; the others are compared only with it, never with each other.
        LddaPathTrackerDetail currDetails =
                (LddaPathTrackerDetail) segments.firstElement();
        LddaPathSegmentPoints currSegment = currDetails.getSegment();

        for (int i = 1; i < sz; i++) {
            LddaPathTrackerDetail testDetails =
                    (LddaPathTrackerDetail) segments.elementAt(i);
            LddaPath testPath = testDetails.getPath();
            LddaPathSegmentPoints testSegment = testDetails.getSegment();

            // are the 2 segments containing different wells
            // and do these wells overlap
            if (!currSegment.getRecCondensed().equals(testSegment.getRecCondensed()) &&
                    currSegment.getRectangle()
                            .intersects(testSegment.getRectangle())) {
                // might the test wells be ok to replace the currSegment

                LddaPathSegmentPoints nextSegment
                        = testSegment.getNextSegment();
                // Reached only when the two segments hold different condensed records whose
                // rectangles intersect; a null next segment means the test segment is its path's
                // last one, so the look-ahead overlap test is skipped.
                if (nextSegment == null ||
                        currSegment.getRectangle()
                                .intersects(nextSegment.getRectangle())) {

                    // a finished segment is only replaced if the current
                    // segment contains the end point of the test path
                    if (testSegment.getPathSegment().isDone()) {
                        // The end point must fall inside the reference record on both axes,
                        // checked separately with containsX and containsY.
                        if (currSegment.getRecCondensed()
                                .containsX(testPath.getEndPoint().getX()) &&
                                currSegment.getRecCondensed()
                                        .containsY(testPath.getEndPoint().getY())) {
                            replaceSegment(currDetails, testDetails);
                        }
                    } else {
                        // A test segment that is not done is replaced without the end-point check.
                        replaceSegment(currDetails, testDetails);
                    }
                }
            }

        }

        return;
    }

    ////////////////////////////////////////////////////////////////////////////
    private void replaceSegment(LddaPathTrackerDetail currDetails,
                                LddaPathTrackerDetail testDetails) {
        LddaPathSegmentPoints currSegment = currDetails.getSegment();
        LddaPathSegmentPoints testSegment = testDetails.getSegment();
        LddaPath testPath = testDetails.getPath();
        String replacementReason = "Replaced with unioned rectangle.";
        LddaPathSegment pathSeg = testSegment.getPathSegment();

        LddaPathSegment parent = pathSeg.getParent();
        LddaRecCondensed rc = currSegment.getRecCondensed();
        LddaPathSegment replacement = null;
        // The checks run in order done, best, good, so a segment answering true to several gets
        // the first matching kind; the replacement keeps the test segment's parent but takes the
        // reference's condensed record.
        if (pathSeg.isDone()) {
            replacement = new LddaSegmentDone
                    (parent, rc, replacementReason);
        } else if (pathSeg.isBest()) {
            replacement = new LddaSegmentBest
                    (parent, rc, replacementReason);
        } else if (pathSeg.isGood()) {
            replacement = new LddaSegmentGood
                    (parent, rc, replacementReason);
        } else {
            replacement = new LddaSegmentNotGood
                    (parent, rc, replacementReason);
        }

        // Only the test path's entry is swapped; the reference segment and its path stay as they
        // were.
        testSegment.setPathSegment(replacement);

        //now we need to make sure we recalculate the points.
        Vector sp = testPath.getUsedRecs();
        int sz = sp.size();
        // Points of every segment in the test path are cleared, not just the replaced one, so
        // recalculation rebuilds the whole path from nothing.
        for (int i = 0; i < sz; i++) {
            LddaPathSegmentPoints psp = (LddaPathSegmentPoints) sp.elementAt(i);
            psp.clearPoints();
        }
        testPath.recalculateUsedRecsPoints();
    }

    ////////////////////////////////////////////////////////////////////////////
    private void updatePath(LddaPath path, LddaPathSegmentPoints secondSeg) {
        // The path is changed only when its end point lies inside the second segment's condensed
        // record on both axes; otherwise updatePath leaves it untouched.
        Point2D endPoint = path.getEndPoint();

        // the second segment does contain the end point of the single point path
        if (secondSeg.getRecCondensed().containsX(endPoint.getX()) &&
                secondSeg.getRecCondensed().containsY(endPoint.getY())) {

            Vector usedRecs = path.getUsedRecs();

            LddaPathSegmentPoints currSegment =
                    (LddaPathSegmentPoints) usedRecs.firstElement();
            String replacementReason = "Replaced with second segment.";
            LddaPathSegment pathSeg = currSegment.getPathSegment();

            LddaPathSegment parent = pathSeg.getParent();
            LddaRecCondensed rc = currSegment.getRecCondensed();
            LddaPathSegment replacement = null;
            // The single segment is rebuilt as best with the same parent and record, then a new
            // done segment made from the second segment's parent and record is appended, so the
            // path grows from one used record to two.
            replacement = new LddaSegmentBest
                    (parent, rc, replacementReason);
            currSegment.setPathSegment(replacement);

            parent = secondSeg.getPathSegment().getParent();
            rc = secondSeg.getRecCondensed();
            replacement = new LddaSegmentDone
                    (parent, rc, replacementReason);
            // The appended entry wraps a newly built segment rather than secondSeg itself, so the
            // two paths do not share a segment object.
            usedRecs.add(new LddaPathSegmentPoints(replacement));

            // The size is read after the append, so both segments have their points cleared before
            // the recalculation.
            int sz = usedRecs.size();
            for (int i = 0; i < sz; i++) {
                LddaPathSegmentPoints psp = (LddaPathSegmentPoints) usedRecs
                        .elementAt(i);
                psp.clearPoints();
            }

            path.recalculateUsedRecsPoints();

            return;
        }
    }
}
