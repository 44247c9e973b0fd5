package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ListIterator;
import java.util.Vector;

public class LddaCoExPathsHelper
{
    private LddaPath rootPath;
    private static final int INIT_INDEX = 1;
    
    
    public LddaCoExPathsHelper(LddaPath path)
    {
        rootPath = path;
    }
    
    
    class Merger
    {
        Vector rootPoints;
        Vector coPoints;
        int rootPtIdx = 0;	
        int coPtIdx = 0;
        Point2D pointOfDivergence;
        LddaCoExistingPaths root;	
        
        public Merger() {}
        
        public Merger(Merger copy)
        {
            rootPoints = copy.rootPoints;
            coPoints =copy.coPoints;
            rootPtIdx = copy.rootPtIdx;
            coPtIdx = copy.coPtIdx;
            root = copy.root;
            pointOfDivergence = copy.pointOfDivergence;
        }
    }
    
    
    
    /**
     * This merges coPath into the root path. It finds the point where the two diverge, nudges that
     * point so the paths share as much as possible, then splits both at it.
     */
    public LddaCoExistingPaths merge(final LddaPath coPath)
    {   
        
        // This is a driver for recursion so the incoming coPath is completely merged.
        Merger mergeDetails = new Merger();
        mergeDetails.coPoints = coPath.getPoints();
        mergeDetails.coPtIdx = INIT_INDEX;
        mergeDetails.root = this.rootPath;
        
        // Start with the root path and find the merge point
        Merger mergePath = findMergePoint(mergeDetails);
        if (mergePath == null)
        {
            throw new IllegalArgumentException("Failed merging paths.");
        }
        
        // Reconcile any differences between the paths at the merge point
        reconcilePaths(rootPath, coPath, mergePath);
        
        // Create a LddaCoExistingPaths. This may be one branch or two or neither.
        LddaCoExistingPaths coExisting = this.merge(coPath, mergePath);
        if (coExisting == null)
            throw new NullPointerException("Could not create co-existing paths.");
        return coExisting;    
    }
    
    
    
    
    /**
     * This walks the root's trunk from index 1 alongside coPath. If no divergence is found on the
     * trunk, it goes down into whichever branch starts in coPath's current direction.
     */
    private Merger findMergePoint(Merger mergeDetails)
    {
        // We can start with the roots of the existing paths. They both have the same
        // endpoint and all points along the way should already be vetted.
        // Just walk along the roots until they no longer match.
        mergeDetails.rootPoints = mergeDetails.root.getPoints();
        
        // We must skip a point since the mergeDetails start at the very 1st point.
        mergeDetails.rootPtIdx = INIT_INDEX;
        // A false return with no point of divergence set means the trunk was fully matched or
        // handed off to the branches. A false return that still has a point of divergence left
        // from an earlier attempt counts as a match.
        if (!getPointOfDivergence(mergeDetails) && (mergeDetails.pointOfDivergence == null)) // get the merge point
        {
            // If there is no merge point then it never splits on the trunk.
            // It must be found along a branch.
            return this.searchRootBranches(mergeDetails);
        }
        
        return mergeDetails;
    }
    
    
    private LddaCoExistingPaths merge(LddaPath coPath, Merger mergeDetails)
    {
        // This is the coPath's common point
        Point2D coLastMatch = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx - 1);
       
        // This should be the root's common point
        Point2D rootLastMatch = coLastMatch; // this will work either; just need the previous to the pod;
        if (mergeDetails.rootPtIdx == INIT_INDEX)
            rootLastMatch = (Point2D)mergeDetails.rootPoints.firstElement();
            
        // This should be the next point on both coPath and rootPath
        Point2D pod = mergeDetails.pointOfDivergence;
        if (pod == null)
            throw new NullPointerException("No point-of-divergence found.");
      
        // We want to create one or two branches - one for the root, one for the coPath
        // and the branch point for each will be the point of divergence (pod). 
        LddaPath rootPath = (LddaPath)mergeDetails.root;
        // The first branch made from a path keeps the unbranched copy. Later branches reuse that
        // same copy instead of snapshotting the already shortened path.
        LddaPath origRoot = rootPath.getOriginalPath();
        if (origRoot == null)
            origRoot = new LddaPath(rootPath);
            
        LddaPath branch = null;
        // If the root already ends exactly at the point of divergence, no root branch is needed.
        // Only the coPath branch is added in that case.
        if (!rootPath.getEndPoint().equals(pod))
        {
            // Create a branch for the root.
            branch = this.makeBranchPath(rootPath, pod, rootLastMatch);
            // The root and its new branch share one original path object. They therefore refer to
            // the same unbranched geometry.
            rootPath.setOriginalPath(origRoot);
            branch.setOriginalPath(origRoot);
            rootPath.addBranch(branch);
        }
        
        // Now create a branch for the coPath.
        LddaPath origBranch = new LddaPath(coPath);
        branch = this.makeBranchPath(coPath, pod, coLastMatch);
        rootPath.addBranch(branch);
        branch.setOriginalPath(origBranch);
        
        return rootPath;
    }
    
    
    private LddaPath makeBranchPath(LddaPath path, Point2D pod, Point2D lastMatch)
    {
        // The pod needs to be located first along the path
        ListIterator curPath = path.getUsedRecs().listIterator();
        boolean found = false;
        LddaPathSegmentPoints segment = null;
        while (curPath.hasNext())
        {
            segment = (LddaPathSegmentPoints)curPath.next();
            if (segment.getRecCondensed().containsPt(pod))
            {
                found = true;
                break;
            }
        }
        
        // The message names the "last common point", but the search is for the segment that
        // contains the point of divergence.
        if (!found)
            throw new IllegalArgumentException("Last common point not found.");
        Vector segPath = new Vector();
        segPath.add(segment); // fill the branch list with all segments after the pod
        
        // Next segments that are after the pod go to the new path's list...
        while (curPath.hasNext())
        {
            segment = (LddaPathSegmentPoints)curPath.next();
            segPath.add(segment);
            curPath.remove();
        }
        
        // Iterate the points. May have to add the pod as one of the points.
        Vector points = new Vector();
        ListIterator curPoints = path.getPoints().listIterator();
        Point2D pt = null;
        // This scans forward to the first point equal to either lastMatch or the point of
        // divergence. Every later point moves to the branch.
        while (curPoints.hasNext())
        {
            pt = (Point2D)curPoints.next();
            if (pt.equals(lastMatch) || pt.equals(pod))
                break;
        }
        // If the scan stopped on lastMatch, a copy of the point of divergence is inserted right
        // after it. The truncated path then still ends at the divergence.
        if (!pt.equals(pod))
              curPoints.add((Point2D)pod.clone());
          
        // Roll all points to the new path's list and transfer the pod as the first point.
        points.add((Point2D)pod.clone()); 
        while (curPoints.hasNext())
        {
            pt = (Point2D)curPoints.next();
            if(!pt.equals(pod))
                points.add(pt);
            // Removal through the iterator shortens the original path's point list. That is what
            // ends the old path at the point of divergence.
            curPoints.remove(); // remove all points after the pod from the old path
        }
        
        // Create branch
        LddaPath branch = new LddaPath(new Line2D.Double((Point2D)pod.clone(), (Point2D)path.getOriginalEndPoint().clone()), path.getOptions());
                
        
        branch.setCurrentPath(segPath);
        branch.setCurrentPoints(points);
        
        // Set end points. The current path end point gets set to the pod and the branch end point
        // is the current end point of the old path.
        Point2D brEndPt = branch.getEndPoint();
        // The branch takes the old path's current end point. Only after that is the path's own end
        // point moved back to the point of divergence, so this order must be kept.
        brEndPt.setLocation((Point2D)path.getEndPoint().clone());
        path.setOriginalEndPoint((Point2D)pod.clone());
        Point2D endPt = path.getEndPoint();
        endPt.setLocation((Point2D)pod.clone());
        
        // This should not be necessary since co-existing paths should be performed in this order
        // but just in case...
        if (path.hasCoExistingPaths())
        {
             Vector cep = path.getCoExPaths();
             branch.setCoExPaths(cep);
             path.setCoExPaths(null);
        }
        
        return branch;
    }
    
    
    
    /**
     * This tries each branch whose first step points the same way (up, down, left or right) as
     * coPath's next step. The first branch that yields a merge point wins.
     */
    private Merger searchRootBranches(Merger mergeDetails)
    {
        // The paths did not have a common point along the trunk.
        // There are branches but they should be on the right track.
        // We want to traverse the branches and find the common point.
        Merger holdDetails = new Merger(mergeDetails);
        
        // If no branches then we have failed merging.
        if (mergeDetails.root.getCoExPaths() == null)
            return null;
            
        // Find the direction we are looking for
        Point2D lastPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx - 1);
        Point2D nextPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx);
        LddaDirection coDirection = new LddaDirection(lastPoint.getX(), lastPoint.getY(), 
                                                      nextPoint.getX(), nextPoint.getY());

        // Traverse the branches
        ListIterator branches = mergeDetails.root.getCoExPaths().listIterator();
        Merger result = null;
        while (branches.hasNext())
        {
            LddaCoExistingPaths rootPath = (LddaCoExistingPaths)branches.next();
            // A branch with fewer than two points has no direction and is skipped.
            if (rootPath.getPoints().size() < 2)
            {
                System.out.println("Not enough points.....");
                continue;
            }
            Point2D firstPt = (Point2D)rootPath.getPoints().firstElement();
            Point2D pathPoint = (Point2D)rootPath.getPoints().elementAt(INIT_INDEX);
            LddaDirection branchDirection = new LddaDirection(firstPt.getX(), firstPt.getY(),
                                                        pathPoint.getX(), pathPoint.getY());

            // Check if the next direction matches the direction of the next segment.
            if ((coDirection.isDown() && branchDirection.isDown()) ||
                (coDirection.isUp() && branchDirection.isUp()) ||
                (coDirection.isLeft() && branchDirection.isLeft()) ||
                (coDirection.isRight() && branchDirection.isRight()))
            {
                // Create a merger using copies of the original but the new root (which is a branch).
                Merger nextAttempt = new Merger(holdDetails);
                nextAttempt.root = rootPath;
                result = findMergePoint(nextAttempt);
                if (result != null)
                    // We have a merge!
                    break;
            }
        }
        
        // If the result is still NULL then we could not find a merge point...
        if (result == null)
            return null;
        else
            // All is good and the result contains the point of divergence
            return result;
    }
    
    
    
    /**
     * This adjusts the point of divergence, and the indexes in mergeDetails, when a corner of one
     * path can be cut to run along the other. The Point2D objects in both point lists are moved in
     * place.
     */
    private void reconcilePaths(LddaPath rootPath, LddaPath coPath, Merger mergeDetails)
    {
        if (mergeDetails.rootPtIdx >= mergeDetails.rootPoints.size())
        {
            System.out.println("here it is...");
        }
        Point2D rootPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx);
        Point2D coPathPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx);
        Point2D pointOfDivergence = mergeDetails.pointOfDivergence;
        Point2D previousPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx - 1);
        Point2D nextCoPoint = null;

        // Find the end points	
        // If the point of divergence points match just get the last point from the coPaths
        if (pointOfDivergence.equals(previousPoint))
        {
            nextCoPoint = coPathPoint;
            coPathPoint = pointOfDivergence;
        }
        else if (mergeDetails.coPtIdx < mergeDetails.coPoints.size() - 1)
        {
            // Otherwise, set the next point.
            nextCoPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx + 1);
        }
        
        Point2D previousRootPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx - 1);
        Point2D nextRootPoint = null;
        // When the root diverges at this index but the previous points still agree, the comparison
        // shifts back one point on the root.
        if (!rootPoint.equals(pointOfDivergence) && previousRootPoint.equals(previousPoint))
        {
            nextRootPoint = rootPoint;
            rootPoint = previousRootPoint;
        }
        else if (mergeDetails.rootPtIdx < mergeDetails.rootPoints.size() - 1)
        {
            nextRootPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx + 1);
        }
        
        // We need to have a next point for both paths
        else if (nextCoPoint != null)
        {
            // Coming up in a branch?
            nextRootPoint = this.findBranchNextPoint(mergeDetails, coPathPoint, nextCoPoint);
        }
            
        // Both paths need a next point to reconcile.
        if ((nextCoPoint != null) && (nextRootPoint != null))
        {

            // Check if we are at the end of the coPaths
            if (nextCoPoint.equals((Point2D)mergeDetails.coPoints.lastElement()))
            {
            }
                
            // Check if we are at the end of the rootPath
            if (nextRootPoint.equals((Point2D)mergeDetails.rootPoints.lastElement()))
            {	
            }
                
            // Test to make sure the pointOfDivergence is still relevant. It may have shifted.
            // We have to reset the pod and two points of each path.
            if ((pointOfDivergence.equals(rootPoint) && (rootPoint.getX() >= coPathPoint.getX())) ||
                (pointOfDivergence.equals(coPathPoint) && (coPathPoint.getY() < rootPoint.getY())))
            {
                // The coPath is below or to the left of the rootPath.
                Point2D nextNextRootPoint = null;
                if (mergeDetails.rootPtIdx < mergeDetails.rootPoints.size() - 2)
                {
                    // Get the next two points.
                    nextNextRootPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx + 2);
                    new LddaDirection(rootPoint, nextRootPoint);
                    new LddaDirection(coPathPoint, nextCoPoint);
                    
                    // Point1 are on the rootPath, Point2 is on the coPaths.
                    Point2D point1a = rootPoint;
                    Point2D point1b = nextRootPoint;
                    Point2D crossing = nextNextRootPoint;
                    Point2D point2a = coPathPoint;
                    Point2D point2b = nextCoPoint;	
                    Point2D[] rootPoints = new Point2D[]{point1a, point1b, crossing};
                    Point2D[] coPoints = new Point2D[]{point2a, point2b};
                    LddaPath[] paths = new LddaPath[]{(LddaPath)mergeDetails.root, coPath};
                    reconcilePod(pointOfDivergence, mergeDetails, paths, rootPoints, coPoints);
                }
            }
        
            else if ((pointOfDivergence.equals(coPathPoint) && (coPathPoint.getY() >= rootPoint.getY())) ||
                        (pointOfDivergence.equals(rootPoint) && (rootPoint.getX() < coPathPoint.getX())))
            {
                // The coPath is above or to the right of the rootPath.
                Point2D nextNextCoPoint = null;
                if (mergeDetails.coPtIdx < mergeDetails.coPoints.size() - 2)
                {
                    // Get the next two points.
                    nextNextCoPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx + 2);
                    new LddaDirection(rootPoint, nextRootPoint);
                    new LddaDirection(coPathPoint, nextCoPoint);
                    
                    // Point2 is on the new coPath.
                    Point2D point2a = coPathPoint;
                    Point2D point2b = nextCoPoint;
                    
                    Point2D[] coPoints = new Point2D[]{point2a, point2b, nextNextCoPoint};
                    Point2D[] rootPoints = null;
                    // When the root runs level with coPath's start, the line is taken one point
                    // further along the root, past the flat stretch.
                    if ((rootPoint.getY() == coPathPoint.getY()) && 
                        (nextRootPoint.getY() == coPathPoint.getY()) &&
                        (mergeDetails.rootPtIdx < mergeDetails.rootPoints.size() - 2))
                    {
                        // Does the root path "flare" to the right or left? Have to always
                        // include the point ahead of the "flare". If there is no flare then it is the
                        // rootPoint; otherwise it is the point after the nextRootPoint.
                        Point2D nextNextRootPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx + 2);
                        rootPoints = new Point2D[]{nextRootPoint, nextNextRootPoint};
                    }
                    else
                    {			
                        rootPoints = new Point2D[]{rootPoint, nextRootPoint};
                    }

                    LddaPath[] paths = new LddaPath[]{coPath, (LddaPath)mergeDetails.root};
                    reconcilePod(pointOfDivergence, mergeDetails, paths, coPoints, rootPoints);
                }
            }
        }
    }


    /**
     * This returns true only if some used segment's condensed rectangle contains the point. Any
     * moved corner must stay inside a segment the path already occupies.
     */
    private boolean checkPathSegments(Vector segments, Point2D thePoint)
    {
        ListIterator it = segments.listIterator();
        while (it.hasNext())
        {
            LddaPathSegmentPoints seg = (LddaPathSegmentPoints)it.next();
            if (seg.getRecCondensed().containsPt(thePoint))
                return true;
        }
        return false;
    }

    
    
    
    /**
     * Used when the root has run out of points. It finds a branch whose first step matches the
     * coPath direction and rebases mergeDetails onto it at index 0. It returns null if no branch
     * matches.
     */
    private Point2D findBranchNextPoint(Merger mergeDetails, Point2D coPoint, Point2D nextCoPoint)
    {

        // If out at the end of the root look for branch and get the next point.
        LddaPath root = (LddaPath)mergeDetails.root;
        
        // If no branches then we have failed merging.
        if ((root.getCoExPaths() == null) || root.getCoExPaths().isEmpty())
            return null;
        
        // coDir - it should be either up, down, left, or right
        LddaDirection coDirection = new LddaDirection(coPoint.getX(), coPoint.getY(), nextCoPoint.getX(), nextCoPoint.getY());

        // Traverse the branches
        Vector branches = root.getCoExPaths();
        ListIterator it = branches.listIterator();
        while (it.hasNext())
        {
            LddaPath branchPath = (LddaPath)it.next();
            ListIterator pointIt = branchPath.getPoints().listIterator();
            Point2D firstPt = (Point2D)pointIt.next();
            
            if (!pointIt.hasNext())
                continue;
                
            Point2D secondPt = (Point2D)pointIt.next();

            // Next direction
            LddaDirection branchDirection = new LddaDirection(firstPt.getX(), firstPt.getY(), secondPt.getX(), secondPt.getY());

            // Check if the next direction matches coDir
            if ((coDirection.isDown() && branchDirection.isDown()) ||
                (coDirection.isUp() && branchDirection.isUp()) ||
                (coDirection.isLeft() && branchDirection.isLeft()) ||
                (coDirection.isRight() && branchDirection.isRight()))
            {
                // This is our next branch. Set the next root 
                mergeDetails.root = branchPath;
                mergeDetails.rootPoints = branchPath.getPoints();
                mergeDetails.rootPtIdx = INIT_INDEX - 1;
                return secondPt;
            }
        }
        
        return null;
    }


    /**
     * Array index 0 is the current point, 1 is the next point, and poneAry[2] is a third point.
     * poneAry must hold three points and ptwoAry two. Each successful case moves points in place
     * and advances both indexes by one. A failed segment check leaves everything unchanged.
     */
    private void reconcilePod(Point2D pointOfDivergence, Merger mergeDetails,
                                LddaPath[] paths, Point2D[] poneAry, Point2D[] ptwoAry)
    {
        Point2D ponePoint = poneAry[0];
        Point2D nextPonePoint = poneAry[1];
        Point2D nextNextPonePoint = poneAry[2];
        
        Point2D ptwoPoint = ptwoAry[0];
        Point2D nextPtwoPoint = ptwoAry[1];	
        
        LddaPath pathOne = paths[0];
        LddaPath pathTwo = paths[1];
        
        Line2D lineOne = new Line2D.Double(nextPonePoint, nextNextPonePoint);
        Line2D lineTwo = new Line2D.Double(ptwoPoint, nextPtwoPoint);


        // If path two's first leg crosses path one's second leg, the new corner is the crossing.
        // It takes one coordinate from each line. For example, a horizontal line at y=5 and
        // ptwoPoint x=3 give (3,5).
        if (lineOne.intersectsLine(lineTwo))
        {
            LddaDirection lineDir = new LddaDirection(nextPonePoint.getX(), nextPonePoint.getY(), nextNextPonePoint.getX(), nextNextPonePoint.getY());
            double y = 0;
            double x = 0;
            if (lineDir.isHortizonal())
            {
                y = nextPonePoint.getY();
                x = ptwoPoint.getX();
            }
            else
            {
                x = nextPonePoint.getX();
                y = ptwoPoint.getY();
            }
            
            if (!checkPathSegments(pathOne.getUsedRecs(), new Point2D.Double(x, y)))
                return;

            ponePoint.setLocation(ptwoPoint);
            nextPonePoint.setLocation(x, y);
            pointOfDivergence.setLocation(x, y);
            mergeDetails.rootPtIdx++;
            mergeDetails.coPtIdx++;
            
        }
        else
        {
            // We have a pod but no obvious intersection point.
            if ((ptwoPoint.getY() == ponePoint.getY()) && (nextPtwoPoint.getY() == ponePoint.getY()))
            {
                // This does not happen just walk back and repeat.
                return;
            }
            else if ((ptwoPoint.getX() == ponePoint.getX()) && (nextPtwoPoint.getX() == ponePoint.getX()))
            {
                // This does not happen either; just walk back and repeat.
                return;
            }
            
            // From here we have to see if the start of two is above start of one.
            else if ((nextPtwoPoint.getY() < ponePoint.getY()) && (nextPtwoPoint.getY() >= nextPonePoint.getY()) ||
                    (nextPtwoPoint.getY() > ponePoint.getY()) && (nextPtwoPoint.getY() <= nextPonePoint.getY()))
            {
                // The second path is above or below the first.
                double y = 0;
                
                // Just return if the points are the same
                if (pointOfDivergence.equals(ptwoPoint))
                    return;
                if (ponePoint.getX() > ptwoPoint.getX())
                   y = nextPtwoPoint.getY();
                else
                   y = ponePoint.getY();
                double x = ponePoint.getX();
                
                if (!this.checkPathSegments(pathTwo.getUsedRecs(), new Point2D.Double(x, y)))
                    return;

                ptwoPoint.setLocation(ponePoint);
                nextPtwoPoint.setLocation(x,y);
                pointOfDivergence.setLocation(x, y);
                mergeDetails.rootPtIdx++;
                mergeDetails.coPtIdx++;
            }
            // Or is the second path to the left or right of the first.
            else if (((ptwoPoint.getX() > nextPonePoint.getX()) && (ptwoPoint.getX() <= nextNextPonePoint.getX())) ||
                        ((ptwoPoint.getX() < nextPonePoint.getX()) && (ptwoPoint.getX() >= nextNextPonePoint.getX())))
            {
                // We have to see which direction the second path is coming from.
                // If are going up or down to the line and need to get past it.
                double x = 0;
                if (ponePoint.getY() > ptwoPoint.getY())
                   x = ptwoPoint.getX();
                else
                   x = nextPonePoint.getX();
                double y = nextPonePoint.getY();
                if (!this.checkPathSegments(pathOne.getUsedRecs(), new Point2D.Double(x, y)))
                    return;

                ponePoint.setLocation(ptwoPoint);
                nextPonePoint.setLocation(x,y);
                pointOfDivergence.setLocation(ptwoPoint);
                mergeDetails.rootPtIdx++;
                mergeDetails.coPtIdx++;
            }
            else if (((ptwoPoint.getX() < nextPonePoint.getX()) && (ptwoPoint.getX() < nextNextPonePoint.getX())) ||
                        ((ptwoPoint.getX() > nextPonePoint.getX()) && (ptwoPoint.getX() > nextNextPonePoint.getX())))
            {
                // The second Point2D is walking up or down the line and is making a turn.
                // Use the direction of the second path.
                double x = 0;
                if (ponePoint.getY() > ptwoPoint.getY())
                   x = nextPonePoint.getX();
                else
                   // gave old path preference over the new path
                   x = ptwoPoint.getX();
                double y = nextPonePoint.getY();

                if (!this.checkPathSegments(pathOne.getUsedRecs(), new Point2D.Double(x, y)))
                    return;

                ponePoint.setLocation(ptwoPoint);
                nextPonePoint.setLocation(x,y );
                pointOfDivergence.setLocation(x, y);
                mergeDetails.rootPtIdx++;
                mergeDetails.coPtIdx++;
            }
        }
    }


    /**
     * This advances rootPtIdx and coPtIdx while the points are equal. coPtIdx stops at the last
     * coPath point. It returns true only when a point of divergence has been set.
     */
    public boolean getPointOfDivergence(Merger mergeDetails)
    {	
        Vector ourPoints = mergeDetails.rootPoints;
        Vector pathPoints = mergeDetails.coPoints;
        			
        // walk the current points with the incoming points
        int ptSize = ourPoints.size();
        int i = mergeDetails.rootPtIdx;
        Point2D ourPoint = null;
        Point2D pathPoint = null;
        for (; i < ptSize; i++)
        {
            ourPoint = (Point2D)ourPoints.elementAt(i);
            pathPoint = (Point2D)pathPoints.elementAt(mergeDetails.coPtIdx);
        
            // Find where the two points differ (x or y)
            // A break is a difference in segment (dir changes)
            if (!ourPoint.equals(pathPoint))
                 break; // out of for loop
        
            // Skip the pathPoints matched point - go to the next.
            mergeDetails.coPtIdx++;
            if (mergeDetails.coPtIdx >= pathPoints.size())
            {
                mergeDetails.coPtIdx = pathPoints.size() - 1;
                break; // Out of for loop
            }
        }
        
        // rootPtIdx equals the size of the point list when every root point matched. Equal to size
        // - 1 means the match reached the last root point, or coPath ran out there.
        mergeDetails.rootPtIdx = i; // the index of the last point checked into the main path
        
        // Check for fail POD at end of the main path - check the branches
        if ((i == ptSize - 1) && (mergeDetails.root.getCoExPaths() != null))
        {	
            if (testRootBranches(mergeDetails))
                return false; // no pod
        }
        
        // Just return if there is no divergence.
        if (i >= ptSize)
            return false;

        // We have a definite differentiation.
        return whichPathPoint(mergeDetails);	
    }

    /**
     * From three points (the previous matched point, the root point and the coPath point), this
     * picks which one becomes the point of divergence. If the three are not collinear and form no
     * right angle at the previous point, nothing is set and false is returned.
     */
    private boolean whichPathPoint(Merger mergeDetails)
    {
        Point2D ourPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx);
        Point2D pathPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx);
        Point2D previousPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx - 1);

        double x1 = previousPoint.getX();
        double x2 = ourPoint.getX();
        double x3 = pathPoint.getX();

        double y1 = previousPoint.getY();
        double y2 = ourPoint.getY();
        double y3 = pathPoint.getY();

        // Which is the pod? Use the previously matched as a reference
        if ((x1 == x2) && (x2 == x3))
        {
            // All are the same x value. Use the y values to pick the pod.
            if (((y1 < y2) && (y2 < y3)) ||
                ((y3 < y2) && (y2 < y1)))
            {
                mergeDetails.pointOfDivergence = (Point2D)ourPoint.clone();	
            }
            else if (((y1 > y2)	&& (y1 < y3)) ||
                        ((y1 > y3) && (y1 < y2)))
            {
                mergeDetails.pointOfDivergence = (Point2D)previousPoint.clone();	
            }
            else
            {
                mergeDetails.pointOfDivergence = (Point2D)pathPoint.clone();	
            }
        }
        else if ((y1 == y2) && (y2 == y3))
        {
            // All are the same y value. Use the x values to pick the pod.
            if (((x1 < x2) && (x2 < x3)) ||
                ((x3 < x2) && (x2 < x1)))
            {
                mergeDetails.pointOfDivergence = (Point2D)ourPoint.clone();	
            }
            else if (((x1 > x2)	&& (x1 < x3)) || 
                        ((x1 > x3) && (x1 < x2)))
            {
                mergeDetails.pointOfDivergence = (Point2D)previousPoint.clone();
            }
            else
            {
                mergeDetails.pointOfDivergence = (Point2D)pathPoint.clone();
            }
        }
        
        // Useful for last point on path
        else if (((x1 == x2) && (y1 == y3)) || ((x1 == x3) && (y1 == y2)))
        {
            mergeDetails.pointOfDivergence = (Point2D)previousPoint.clone();
        }
        
        if (mergeDetails.pointOfDivergence == null)
                return false;
        return true;
    }

    /**
     * This returns true when coPath's next point lies beyond the root's current point in coPath's
     * direction. A root with no branches gives false.
     */
    private boolean testRootBranches(Merger mergeDetails)
    {
        // Check the branch for direction and that it is on the path. 
        // If not then this may not have POD
        if (mergeDetails.root.getCoExPaths() == null)
            return false;
        
        boolean status = false; // no pod
        		
        // Find the direction of the main path
        Point2D prevPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx - 1);
        Point2D lastPoint = (Point2D)mergeDetails.coPoints.elementAt(mergeDetails.coPtIdx);
        LddaDirection coDirection = new LddaDirection(prevPoint.getX(), prevPoint.getY(), 
                                                        lastPoint.getX(), lastPoint.getY());

        Point2D rootPoint = (Point2D)mergeDetails.rootPoints.elementAt(mergeDetails.rootPtIdx);
        
        if (coDirection.isUp())
        {
            // The next segment will be moving up.
            // Check if the next point is above the current last point.
            // If so there is pod.
            if (lastPoint.getY() < rootPoint.getY())
                status = true; // There will be pod
        }	
        else if (coDirection.isDown())
        {
            // The next segment will be moving down.
            // Check if the next point is below the current last point.
            // If so there is pod.
            if (lastPoint.getY() > rootPoint.getY())
                status = true; // There will be pod
        }
        else if (coDirection.isRight())
        {
            // The next segment will be moving right.
            // Check if the next point is > the current last point.
            // If so there is pod.
            if (lastPoint.getX() > rootPoint.getX())
                status = true; // There will be pod
        }
        else if (coDirection.isLeft())
        {
            // The next segment will be moving left.
            // Check if the next point is < the current last point.
            // If so there is pod.
            if (lastPoint.getX() < rootPoint.getX())
                status = true; // There will be pod
        }
        		
        return status;
    }
            
  }
