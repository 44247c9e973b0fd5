package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.ListIterator;
import java.util.Vector;

/**
 * File: LddaPathSet.java
 */

public class LddaPathSet {
  /* --
   * INVARIANT
   * originalPathSet IS a copy of the paths taken before sorting.
   * analyzedPaths   IS the set of paths that has been analyzed.
   * options         IS the options object used for the analysis
   */

    private Vector originalPathSet = null; // copy of the paths taken before sorting
    private Vector allPaths = null; // the paths added to this set.
    private Vector analyzedPaths = null;
    /**
     * Second-pass results; analyzeSegmentFixer swaps them into analyzedPaths.
     */
    private Vector analyzedPaths2 = new Vector();
    private Vector pathsToAnalyze = new Vector();
    private LddaOptions options;

    private boolean lineOrdering = false;

  /**
   * Constructor
   * @param opt LddaOptions
   */
    public LddaPathSet(LddaOptions opt) {
        // Fails fast because every analyzer and comparator below reads the options.
        if (opt == null)
            throw new NullPointerException("LddaOption is null");
        options = opt;
        allPaths = new Vector();
    }

    /**
     * Add to pathSet
     * @param path LddaPath
     * @throws LddaPathAnalyzerException
     */
    public void addPath(LddaPath path) throws LddaPathAnalyzerException {
        allPaths.add(path);
    }

    /**
     * getPaths
     * @return Vector
     */
    public Vector getPaths() {
        return allPaths;
    }


    public Vector getAnalyzedPaths() {
        return analyzedPaths;
    }

    /**
     * Analyze path(s) in collection
     * @throws LddaPathAnalyzerException
     */
    public void analyzePaths() throws LddaPathAnalyzerException {
        analyzedPaths = new Vector(); // will be the paths after the analyze has been performed.
        // lineOrdering is always false in this class, so analyzeSegmentFixer is the path taken.
        if(lineOrdering ){    analyzeLineOrdering(analyzedPaths); }
        else{   analyzeSegmentFixer(analyzedPaths);}
    }

    private void analyzeSegmentFixer(Vector analyzedPaths){
        int pathSize = allPaths.size();
        LddaSafetyPointsTracker spTracker = null;
        for (int i = 0; i < pathSize; i++) {
            Object obj = allPaths.elementAt(i);
            if (obj instanceof LddaPath) {
                LddaPath path = (LddaPath) obj;
                LddaPathPoints pp = new LddaPathPoints(path, options);
                // Each path is analyzed against those already added, so earlier paths constrain
                // later ones; list order matters.
                pp.analyze(analyzedPaths, true, true);
                analyzedPaths.add(pp);
            }else if (obj instanceof LddaCoExistingPaths) {
              //DOES NOTHING AT THE MOMENT.
            }
        }



        //PROCESS SEGMENTS FROM ALL PATHS.
        int analyzedPathSize = analyzedPaths.size();
        //FIRST FIX
        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            pp.fixPoints(new LddaPathPointFixer(null, options));
        }
        //FIRST UPDATE
        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            pp.updateFixes();
        }
        // Paths of exactly two points are moved to the front before the second analysis so they
        // are fixed first and keep their direction.
        sortStraightLines(analyzedPaths);

        //SECOND ANALYSIS
        analyzedPaths2 = new Vector();
        // The loop bound is the first-pass size; the second pass rebuilds results in the sorted
        // order.
        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            //resets fixes and segments
            pp.resetPointAnalysers();
            //RemoveDuplicate Points
            removeDuplicatePoints(pp);

            pp.analyze(analyzedPaths2, true, true);
            analyzedPaths2.add(pp);
        }
        // SWAP Paths.
        analyzedPaths = analyzedPaths2;

        analyzedPathSize = analyzedPaths.size();
        //SECOND FIX
        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            pp.fixPoints(new LddaPathPointFixer(null, options));
        }

        //SECOND UPDATE
        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            pp.updateFixes();
            removeDuplicatePoints(pp);
            // Duplicates are removed before on-line points, so zero-length segments cannot confuse
            // the direction test.
            removeOnLinePoints(pp);
        }


        spTracker = new LddaSafetyPointsTracker(analyzedPaths, options);
        spTracker.setSafetyPoints();
    }

    //if two or more connecting segments have the same point, it will result in a single segment of zero length.
    //therefore, duplicate points must be removed from the path.
    private void removeDuplicatePoints(LddaPathPoints pPathpoints){
        Vector pathPoints = pPathpoints.getPathPoints();
        int j;
        Point2D point = null;
        Point2D prevpoint = null;

        for (j = 0; j < pathPoints.size(); j++){
            point = (Point2D) pathPoints.elementAt(j);
            if (prevpoint != null){
                // Exact double comparison: only identical coordinates count as duplicates. The
                // index steps back after removal so the next point is compared with the same
                // predecessor.
                if(point.getX() == prevpoint.getX() && point.getY() == prevpoint.getY()){
                    pathPoints.remove(j);
                    j--;
                }
            }
            prevpoint = point;
        }
    }


    //if two or more connecting segments are on the same plane and in the same direction,
    //they are actually part of the same segment.
    //this should only happen when 3 points are on a line.
    //therefore, repeating points must be removed from the path.
	private void removeOnLinePoints(LddaPathPoints pPathpoints){
		Vector pathPoints = pPathpoints.getPathPoints();
		int i;
		Point2D point = null;
		Point2D nextpoint = null;
		LddaDirection direction = null;
		int horizontal_comps = 0;
		int vertical_comps = 0;

		for (i = 0; i < pathPoints.size(); i++){
			point = (Point2D) pathPoints.elementAt(i);
			// Stops at the last point, which has no following segment.
			if (i == pathPoints.size()-1)break;

			nextpoint = (Point2D) pathPoints.elementAt(i+1);

			direction = new LddaDirection(point, nextpoint);
			if (direction.isHortizonal()){
			//comparing X
				vertical_comps = 0;
				// A point is removed only after an earlier horizontal segment, so three collinear
				// points A-B-C drop B and keep A and C.
				if (point.getY() == nextpoint.getY() && horizontal_comps > 0 ){
					pathPoints.remove(i);
					i--;
				}
				horizontal_comps++;
		    }
		    else if (direction.isVertical()){
			//comparing Y
                horizontal_comps = 0;
				if (point.getX() == nextpoint.getX() && vertical_comps > 0 ){
					pathPoints.remove(i);
					i--;
				}
                vertical_comps++;
			}
		    else
                {
                    // A diagonal segment resets both counters, so points around it are never
                    // merged.
                    horizontal_comps = 0;
                    vertical_comps = 0;
				LddaDebug.println("LddaPathSet: method removeOnLinePoints, Incorrect direction to Path");
            }
		}
	}

    //straights must be first before being processed. they CANNOT
    //be allowed to change direction.
    private void sortStraightLines(Vector analyzedPaths){
        Vector pathPoints = null;
        for (int i = 0; i < analyzedPaths.size(); i++){
            LddaPathPoints pp =(LddaPathPoints) analyzedPaths.elementAt(i);
            pathPoints = pp.getPathPoints();

            // Removing and inserting at the front does not move i, so a two-point path from later
            // in the list lands at index 0 ahead of earlier ones.
            if (pathPoints.size() == 2){
                LddaPathPoints ppr = (LddaPathPoints) analyzedPaths.remove(i);
                analyzedPaths.add(0,ppr);
            }
        }
    }



   private void analyzeLineOrdering(Vector analyzedPaths) {

        int pathSize = allPaths.size();
        for (int i = 0; i < pathSize; i++) {
            Object obj = allPaths.elementAt(i);

            if (obj instanceof LddaPath) {
                LddaPath path = (LddaPath) obj;
                LddaPathPoints pp = new LddaPathPoints(path, options);
                analyzedPaths.add(pp);
            }else if (obj instanceof LddaCoExistingPaths) {
              //DOES NOTHING AT THE MOMENT.
            }
        }

        int analyzedPathSize = analyzedPaths.size();

        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            pp.analyze(analyzedPaths);
        }

        //SetupModels
        lineOrdering(analyzedPaths);

        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
        }

        //UPDATE
        for (int i = 0; i < analyzedPathSize; i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);
            pp.updateFixes();
        }
    }

    private void lineOrdering(Vector analyzedPaths){
        Vector objs = new Vector();
        ListIterator it = analyzedPaths.listIterator();
        while(it.hasNext()){
            LddaPathPoints pp = (LddaPathPoints) it.next();

            objs.add(pp);
        }

        LddaLineLayoutStatus ls = new LddaLineLayoutStatus(objs);
        int count = 0;
        do{
            count ++;
            ls.runSegmentKb();
        }while(!ls.isDone()&& count < 100);
        System.out.println("done.....");
    }

   public void sortPaths()  throws LddaPathAnalyzerException,
            LddaPathFixerException, LddaPointCreationException {

        LddaPathComparator pathComp = new LddaPathComparator(options);//set options here
        // A line size order of 0 leaves the order unchanged; 2 reverses the comparator order.
        if (options.getLineSizeOrder() != 0 && allPaths.size() > 1){

            Collections.sort(allPaths, pathComp);
            if(options.getLineSizeOrder() == 2)
                Collections.reverse(allPaths);

            Vector orderedPaths = new Vector();
            //loop to make sure co-existing paths are grouped together
            while(!allPaths.isEmpty()){
                LddaPath tmpPath = (LddaPath)allPaths.firstElement();
                allPaths.remove(tmpPath);                         //remove the root for comparison
                orderedPaths.add(tmpPath);
                Vector allPathsTwo = new Vector();
                int pathSize = allPaths.size();
                for (int i = 0; i < pathSize; i++) {
                    LddaPath tstPath = (LddaPath) allPaths.elementAt(i);
                    if(tmpPath.getStartPoint().equals(tstPath.getStartPoint())){
                        orderedPaths.add(tstPath);
                    }else{
                        allPathsTwo.add(tstPath);
                    }
                }
                allPaths = allPathsTwo;
            }
            allPaths = orderedPaths;
            // now all paths have been sorted.
        }

   }

    private LddaPath buildCoExistingPath(Vector coexistPaths){
        LddaPathComparator pathComp = new LddaPathComparator(options);//set options here
        Collections.sort(coexistPaths, pathComp);

        // Sorted in descending order before intersecting lines are moved up.
        Collections.reverse(coexistPaths);

        //bubble up paths to correct order.
        bubbleUpIntersectingLines(coexistPaths);

        ListIterator it = coexistPaths.listIterator();
        LddaPath path = (LddaPath)it.next();
        // The first path must be an LddaCoExistingPaths; the rest are added into it.
        LddaCoExistingPaths coPath =(LddaCoExistingPaths)path;
        while(it.hasNext()){
            path = (LddaPath)it.next();
            coPath.add(path);
        }
        return (LddaPath)coPath;
    }

    public void bubbleUpIntersectingLines(Vector coexistPaths){

        LddaCoExistingPaths root;
        LddaCoExistingPaths path;
        Vector tmp;

        // For each root in turn, later paths that cross it are pulled out and put back just after
        // it, so crossing lines sit next to their root.
        for(int i=0; i<coexistPaths.size()-1; i++){
            tmp = new Vector();
            ListIterator it = coexistPaths.listIterator();
            for(int j=0; j<i; j++)
                it.next();
            root = (LddaCoExistingPaths)it.next();
            while(it.hasNext()){
                path = (LddaCoExistingPaths)it.next();
                if(pathsIntersect(root,path) ){
                    tmp.add(path);
                    it.remove();
                }
            }
            if(tmp.size() > 0)
                coexistPaths.addAll(i+1,tmp);
        }
    }

    public boolean pathsIntersect(LddaCoExistingPaths root, LddaCoExistingPaths path){

       boolean found = false;
       Vector rootPoints = root.getPoints();
       Vector pathPoints = path.getPoints();
       int rootSize = rootPoints.size();
       int idx = 0;


     // compare front points
       for( idx = 1; idx<rootSize && idx<pathPoints.size(); idx++){
           Point2D rootPt = (Point2D)rootPoints.elementAt(idx);
           Point2D pathPt = (Point2D)pathPoints.elementAt(idx);
           if(!rootPt.equals(pathPt))
                break;
       }

       // Only segments after the shared prefix are tested, so a common start is not taken as an
       // intersection.
       for(int i=idx+1; i<rootSize && !found; i++){
         //find  the root line.
         Point2D rp1 = (Point2D) rootPoints.elementAt(i-1);
         Point2D rp2 = (Point2D) rootPoints.elementAt(i);
         Line2D rootLine = new Line2D.Double(rp1,rp2);

         //compare to each path
        int pathSize = pathPoints.size();
        for(int j=idx+1; j<pathSize; j++){
            Point2D pp1 = (Point2D) pathPoints.elementAt(j-1);
            Point2D pp2 = (Point2D) pathPoints.elementAt(j);
            Line2D pathLine = new Line2D.Double(pp1,pp2);

            if(rootLine.intersectsLine(pathLine) ){
                found = true;
                break;
            }
        }
      }
      return found;
    }

    /**
     * Analyze paths from pathSet.
     * @throws LddaPathAnalyzerException
     * @throws LddaPathFixerException
     * @throws LddaPointCreationException
     */
    public void analyzeAndFixPaths()
            throws LddaPathAnalyzerException, LddaPathFixerException,
                   LddaPointCreationException {

        // Shallow copy taken before sorting, so original order is kept while the path objects are
        // shared.
        originalPathSet = (Vector) allPaths.clone();
        sortPaths();
        analyzePaths();
    }

    public void getPathFixers(){

        int pathSize = allPaths.size();
        for (int i = 0; i < pathSize; i++) {
            LddaPath path = (LddaPath)allPaths.elementAt(i);
        }

    }

    public void fixPaths() throws LddaPathFixerException{
        //get path fixers
        getPathFixers();

        //loop over the paths, marking one unprocessed segment per path on each pass
        Vector nextPathSet = new Vector(allPaths);
        // Each pass marks at most one unprocessed segment per path; a path returns for another
        // pass while segments remain after the one just marked.
        while(!nextPathSet.isEmpty()){
            Vector paths = new Vector(nextPathSet);
            ListIterator pathIterator = paths.listIterator();
            nextPathSet = new Vector();
            while(pathIterator.hasNext()){ //each path

                LddaPath path = (LddaPath)pathIterator.next();
                Vector segments = path.getUsedRecs();

                ListIterator segIterator = segments.listIterator();
                while(segIterator.hasNext()){
                    LddaPathSegmentPoints seg = (LddaPathSegmentPoints) segIterator.next();
                    if(!seg.isProcessed()){
                      seg.setProcessed(true);
                      break;
                    }
                }  //end all segments

                // Tests the iterator position after the break, so a path whose last segment was
                // just marked drops out.
                if(segIterator.hasNext() ){   //prepare next set of segments to process
                  nextPathSet.add(path);
                }
            }
        }// end top while to fix all paths

    }

    protected void fixSegment(LddaPath path, LddaPathSegmentPoints segment) throws LddaPathFixerException{

        Vector allSegments = new Vector(); //LddaPathTrackerDetail[]
        LddaPathTrackerDetail pdt;

        //get all segments we have to deal with.

        pdt = new LddaPathTrackerDetail(path,segment);
        allSegments.add(pdt);

        Vector overlapSegments = getOverlapSegments(segment);
        allSegments.addAll(overlapSegments);

        orderSegments(allSegments);

        int segSize = allSegments.size();
        for(int i=0; i<segSize; i++){
            int count = i;
            pdt =(LddaPathTrackerDetail)allSegments.elementAt(i);

            LddaPath fixPath = pdt.getPath();

            LddaPathSegmentPoints fixSeg =  pdt.getSegment();

            fixSeg.setProcessed(true);
        }
    }

    protected Vector getOverlapSegments(LddaPathSegmentPoints segment){

        return new Vector();
    }

    protected void orderSegments(Vector allSegments){

        // Zero or one entries need no ordering.
        if((allSegments.isEmpty()) ||
           (allSegments.size() == 1))    // Size 1 contains only the param path
            return;


        Collections.sort(allSegments,new LddaPathTrackerDetailComparator());

        return;
    }

    /**
     * getOptions
     * @return LddaOptions
     */
    public LddaOptions getOptions() {
        return options;
    }

    /**
     * setOptions
     * @param opt LddaOptions
     */
    public void setOptions(LddaOptions opt) {
        options = opt;
    }



}
