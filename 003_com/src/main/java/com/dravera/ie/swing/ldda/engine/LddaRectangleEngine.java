/*
 * Routes each connection of a workspace as an orthogonal path around inflated rectangular
 * obstacles and returns the routed polylines as a line connection set. computeLines drives
 * everything: it takes the workspace options, inflates the obstacles, splits the workspace into
 * linked free-space pieces with getField, sorts the connections, builds one path per connection
 * and collects them in a path set that is analyzed before being turned into line connections. The
 * options and pathSet fields are shared between computeLines and its helpers, so getLineConnection
 * and addResults depend on state that computeLines sets up. An optional diagnosis pass rejects
 * diagonal or obstacle-crossing segments and straightens one-pixel offsets.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.common.error.IPilzErrorManager;
import com.dravera.ie.swing.ldda.ALddaWriter;
import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaLineConnection;
import com.dravera.ie.swing.ldda.LddaLineConnectionSet;
import com.dravera.ie.swing.ldda.LddaOptions;
import com.dravera.ie.swing.ldda.LddaRectangle;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.Vector;

public class LddaRectangleEngine implements ILddaEngine {

    public static final String NAME = "LddaRectangleEngine";
    public static final int XRECT = 0;
    public static final int YRECT = 1;
    public static final double DEFAULT_DENSITY_RATIO = 2.0;

    /**
     * These flags and writers are only set and cleared by the enable and disable methods below.
     */
    private boolean resultsOutput = false;
    private ALddaWriter resultsWriter;
    private boolean reasoningOutput = false;
    private ALddaWriter reasoningWriter;
    private LddaErrorManager errorManager = null;
    protected LddaOptions options;
    protected LddaPathSet pathSet;
    protected double objKern = 0.0;

    @Override
    public void setErrorManager(IPilzErrorManager em) {
        // The cast means only an LddaErrorManager is accepted; any other implementation fails with
        // ClassCastException. The manager is also stored statically in LddaError, which
        // computeLines checks before doing any work.
        errorManager = (LddaErrorManager) em;
        LddaError.setErrorManager((LddaErrorManager) em);
    }

    @Override
    public IPilzErrorManager getErrorManager() {
        // Reads the static manager held by LddaError rather than the errorManager field.
        return LddaError.getErrorManager();
    }

    @Override
    public LddaOptions getOptions() {
        // Created lazily on first request; computeLines replaces it with the workspace's own
        // options.
        if (options == null) {
            options = new LddaOptions();
        }
        return options;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public LddaLineConnectionSet computeLines(LddaWorkspace workspace) throws LddaDiagonalLineException, LddaLineIntersectRecException {
        LddaDebug.setDebugging(false);
        // Fails fast without an error manager, because analysis failures below are logged through
        // LddaError.
        if (LddaError.manager == null) {
            throw new NullPointerException("PilzErrorManager is not set");
        }
        Date startTime, endTime;
        startTime = new Date();
        // Obtain options
        options = workspace.getOptions();

        // Set up dimension
        LddaRecComposite rcWorkspace = new LddaRecComposite(workspace.getX(), workspace.getY(), workspace.getWidth(), workspace.getHeight());

        // Get rectangles
        Vector recs = getRectangles(workspace, options);

        // Establish the field
        getField(rcWorkspace, recs);

        // Sort connections
        LddaConnectionComparator connComp = new LddaConnectionComparator();
        connComp.setOptions(options);
        Vector connections = workspace.getConnections();
        // Sorts the workspace's own vector in place, so the caller sees the new order; this order
        // is also the order in which paths are built and added to pathSet.
        Collections.sort(connections, connComp);
        Vector workspaceVector = new Vector();
        workspaceVector.add(rcWorkspace);
        // The builder gets a one-element vector holding the workspace composite, whose linked
        // pieces getField has just filled in.
        ILddaPathBuilder pathBuilder = new LddaPathBuilderTwo(workspaceVector);

        int lineCount = connections.size();
        // A fresh path set per run; getLineConnection adds every built path to it.
        pathSet = new LddaPathSet(options);
        // This first set holds only straight original start-to-end lines, one per connection.
        LddaLineConnectionSet results = new LddaLineConnectionSet();
        for (int i = 0; i < lineCount; i++) {
            LddaConnection conn = (LddaConnection) connections.elementAt(i);
            if (LddaDebug.isDebugging()) {
                LddaDebug.println(conn.toString());
            }
            LddaLineConnection line = getLineConnection(conn, pathBuilder);
            results.addLineConnection(line);
        }

        try {
            // On success the straight lines are discarded and results is rebuilt from the analyzed
            // paths through addResults.
            pathSet.analyzeAndFixPaths();
            results = new LddaLineConnectionSet();
            Vector paths = pathSet.getAnalyzedPaths();
            int pathSize = paths.size();
            for (int j = 0; j < pathSize; j++) {
                LddaPathPoints pPath = (LddaPathPoints) paths.elementAt(j);
                addResults(results, pPath);
            }

        } catch (Exception e) {
            // If analysis fails, the error is logged and results stays whatever was built so far,
            // the straight start-to-end lines, rather than the exception propagating.
            pathSet = null;
            e.printStackTrace();
            LddaError.logError(e);
        }
        endTime = new Date();
        LddaDebug.println("\nElapsed time: " + (endTime.getTime() - startTime.getTime()) + "\n");
        // pathSet is released after every run, whether analysis succeeded or not.
        pathSet = null;

        // check the lines for errors
        if (options.getEnableLineDiagnosis()) {
            // Both exception types are rethrown unchanged, so a diagnosis failure reaches the
            // caller and the computed results are not returned.
            try {
                diagnoseLines(workspace, results);
            } catch (LddaDiagonalLineException e) {
                throw e;
            } catch (LddaLineIntersectRecException e) {
                throw e;
            }
        }

        return results;
    }

    /**
     * Builds one polyline per leaf of the branch tree: the original start point, the root's
     * points, each branch's points down to the leaf, then the leaf's original end point.
     * getBranches adds to both output vectors together, so the size check only fails if that
     * pairing is broken.
     */
    private void addAllBranches(LddaLineConnectionSet results, LddaPathPoints pPath) {
        LddaPath recPath = pPath.getPath();
        Vector points = (Vector) pPath.getPathPoints().clone();
        points.add(0, recPath.getOriginalStartPoint());

        Vector allBranches = new Vector();
        Vector branchSafetyPoints = new Vector();
        Vector safetyPoints = new Vector();
        getBranches(allBranches, branchSafetyPoints, points, safetyPoints, pPath);

        if (allBranches.size() != branchSafetyPoints.size()) {
            throw new IllegalArgumentException("Branch mis-match");
        }
        int branchSize = allBranches.size();
        for (int i = 0; i < branchSize; i++) {
            Vector pts = (Vector) allBranches.elementAt(i);
            Vector sp = (Vector) branchSafetyPoints.elementAt(i);
            addLinePoints(results, pts, sp);
        }
    }

    /**
     * Depth-first walk; at each level the last point so far is appended to the safety points, and
     * points and safety points are cloned per branch so siblings never share lists. Example: root
     * points [S,a,b] with one leaf branch of points [c] and end E gives the polyline [S,a,b,c,E]
     * with safety points [b]. A path with no branches adds nothing.
     */
    private void getBranches(Vector allBranches, Vector branchSafetyPoints, Vector points, Vector safetyPoints, LddaPathPoints pPath) {
        Point2D safetyPt = (Point2D) points.lastElement();
        safetyPoints.add(safetyPt);
        ListIterator it = pPath.getBranches().listIterator();
        while (it.hasNext()) {
            Vector branchPoints = (Vector) points.clone();
            Vector bsp = (Vector) safetyPoints.clone();
            LddaPathPoints branchPath = ((LddaPathPoints) it.next());
            Vector pts = (Vector) branchPath.getPathPoints().clone();
            branchPoints.addAll(pts);
            if (branchPath.hasBranches()) {
                getBranches(allBranches, branchSafetyPoints, branchPoints, bsp, branchPath);
            } else {
                Point2D endPt = branchPath.getPath().getOriginalEndPoint();
                branchPoints.add(endPt);
                allBranches.add(branchPoints);
                branchSafetyPoints.add(bsp);
            }
        }
    }

    /**
     * With multipoints off, the first and last computed points are dropped before the original
     * endpoints are attached, so path points must hold at least two entries. Example: [p,q,r,s]
     * becomes [q,r] and then [S,q,r,E]; with multipoints on it becomes [S,p,q,r,s,E].
     */
    private void addResults(LddaLineConnectionSet results, LddaPathPoints pPath) {
        LddaPath recPath = pPath.getPath();
        Vector points = (Vector) pPath.getPathPoints().clone();
        if (!options.getEnableMultiPoints()) {
            points.remove(points.firstElement());
            points.remove(points.lastElement());
        }
        points.add(0, recPath.getOriginalStartPoint());
        points.add(points.size(), recPath.getOriginalEndPoint());
        addLinePoints(results, points, pPath.getSafetyPoints());
    }

    private void addLinePoints(LddaLineConnectionSet results, Vector points, Vector safetyPoints) {
        // The first and last points serve both as the line's endpoints and as its first and last
        // vertices, since the loop adds every point.
        Point2D start = (Point2D) points.firstElement();
        Point2D end = (Point2D) points.lastElement();
        LddaLineConnection pathLine = new LddaLineConnection(start, end);
        int sz = points.size();
        for (int i = 0; i < sz; i++) {
            Point2D pt = (Point2D) points.elementAt(i);
            pathLine.addConnection(pt);
        }
        pathLine.setSafetyPoints(safetyPoints);
        results.addLineConnection(pathLine);

    }

    /**
     * Sorts the workspace's rectangle vector in place, then returns new inflated copies, leaving
     * the originals for diagnoseLines. Example: border 5 turns (10,20,30,40) into (5,15,40,50).
     */
    protected Vector getRectangles(LddaWorkspace workspace, LddaOptions options) {

        // Sort rectangles
        LddaRectangleComparator recComp = new LddaRectangleComparator(options);

        Vector rectangles = workspace.getRectangles();
        Collections.sort(rectangles, recComp);
        int recBorder = options.getBorder();

        // Expand recs with border
        Vector recs = new Vector();
        int wkspSz = rectangles.size();
        for (int i = 0; i < wkspSz; i++) {
            Rectangle2D rec2 = (Rectangle2D) rectangles.elementAt(i);
            Rectangle2D.Double kernedRec = new Rectangle2D.Double(rec2.getMinX() - recBorder, rec2.getMinY() - recBorder,
                    rec2.getWidth() + recBorder * 2, rec2.getHeight() + recBorder * 2);

            recs.add(kernedRec);
        }
        return recs;
    }

    /**
     * Produces a manhattan line connection object.
     *
     * @param origLine The original line specifying start and end points.
     * @return The MAnhattan line connection.
     */
    protected LddaLineConnection getLineConnection(LddaConnection origLine, ILddaPathBuilder pathBuilder) throws LddaDiagonalLineException {
        Point2D p1 = origLine.getStart();
        Point2D p2 = origLine.getEnd();

        // Reduce the line by "Border".
        double x = p1.getX() + options.getBorder(), y = p1.getY();
        // The start moves right and the end moves left by the border along x only, y stays put.
        // Example: border 5 turns (0,10)->(100,10) into (5,10)->(95,10). The original endpoints
        // are kept on the path for later output.
        Point2D newP1 = new Point2D.Double(x, y);
        x = p2.getX() - options.getBorder();
        y = p2.getY();
        Point2D newP2 = new Point2D.Double(x, y);
        LddaConnection line = new LddaConnection(newP1, newP2);
        LddaPath recPath = pathBuilder.getPath(line, options);
        recPath.setOptions(options);
        recPath.setOriginalStartPoint(origLine.getP1());
        recPath.setOriginalEndPoint(origLine.getP2());
        // The path joins the set before the check below, so it stays there even when the check
        // throws.
        pathSet.addPath(recPath);
        try {
            // Any exception from the used-rectangle check is wrapped as LddaDiagonalLineException,
            // which ends computeLines.
            recPath.getUsedRecsException();
        } catch (Exception ex) {
            throw new LddaDiagonalLineException(ex);
        }

        // Revert back to original point
        Point2D start = origLine.getP1();
        // The returned line is straight between the original points; routed shapes come only from
        // the analyzed path set.
        Point2D end = origLine.getP2();

        // Return the line
        return new LddaLineConnection(start, end);
    }

    /**
     * Recursively splits an area around the first obstacle that overlaps it into Left, Top, Right
     * and Bottom pieces, links them to their parent and neighbours, then recurses into Top, Right
     * and Bottom with the full obstacle list. Example: area (0,0,100,100) with obstacle
     * (20,30,10,10) gives Left (0,0,20,100), Top (20,0,80,30), Right (30,30,70,70) and Bottom
     * (20,40,10,60).
     */
    public void getField(LddaRecComposite wksp, Vector rectangles)
    {
        Vector result = new Vector();
        LddaRecComposite cur = wksp;
        Vector wkRec = rectangles;
        Rectangle2D workspace = wksp.rectangle;
        LddaDebug.println(") : " + workspace);
        Vector recs = getRect(workspace, wkRec);
        // No overlapping obstacle ends the recursion for a typed piece; a piece with no type and
        // no obstacles is rejected with NullPointerException.
        if (recs == null) {
            if (wksp.type != null && wksp.type.length() > 0) {
                result.add(wksp);
                return;
            }
            throw new NullPointerException("Rec type is not set...");
        }
        double wkMinX = workspace.getMinX(), wkMaxX = workspace.getMaxX(), wkMinY = workspace.getMinY(),
                wkMaxY = workspace.getMaxY();

        // Only the first overlapping obstacle in sorted order drives this split; the rest are
        // found again while recursing into the pieces.
        Rectangle2D rec = (Rectangle2D) recs.elementAt(0);
        double recMinX = rec.getMinX(), recMaxX = rec.getMaxX(), recMinY = rec.getMinY(), recMaxY = rec.getMaxY();

        // Clockwise ( Left, Top, Rihgt, Bottom)
        double width = recMinX - wkMinX;
        if (width > 0) {
            LddaRecComposite leftResult = new LddaRecComposite(wkMinX, wkMinY, recMinX - wkMinX,
                    workspace.getHeight());
            leftResult.type = "Left";
            cur.left = leftResult;
            cur.left.parent = cur;
        }

        double top = recMinY;
        // If the obstacle reaches the area's top edge, top is clamped to that edge so the right
        // strip starts there.
        if (top > wkMinY) {
            LddaRecComposite topRect = new LddaRecComposite(recMinX, wkMinY, wkMaxX - recMinX,
                    top - wkMinY);
            topRect.type = "Top";
            cur.top = topRect;
            cur.top.parent = cur;
        } else {
            top = wkMinY;
        }

        double right = recMaxX;
        // Clamping right to the area edge lets the bottom strip span from the obstacle's left edge
        // to the area's right edge.
        if (right < wkMaxX) {
            LddaRecComposite rightRect = new LddaRecComposite(right, top, wkMaxX - right, wkMaxY - top);
            rightRect.type = "Right";
            cur.right = rightRect;
            cur.right.parent = cur;
        } else {
            right = wkMaxX;
        }

        double bottom = recMaxY;
        if (bottom < wkMaxY) {
            LddaRecComposite bottomRect = new LddaRecComposite(recMinX, bottom, right - recMinX,
                    wkMaxY - bottom);
            bottomRect.type = "Bottom";
            cur.bottom = bottomRect;
            cur.bottom.parent = cur;
        }

        // Each piece records its two neighbours; the Left strip is linked here but not split
        // further.
        if (!cur.left.isEmpty()) {
            cur.left.list.add(cur.top);
            cur.left.list.add(cur.bottom);
        }

        if (!cur.top.isEmpty()) {
            cur.top.list.add(cur.left);
            cur.top.list.add(cur.right);
            getField(cur.top, rectangles);
        }
        if (!cur.right.isEmpty()) {
            cur.right.list.add(cur.top);
            cur.right.list.add(cur.bottom);
            getField(cur.right, rectangles);
        }
        if (!cur.bottom.isEmpty()) {
            cur.bottom.list.add(cur.left);
            cur.bottom.list.add(cur.right);
            getField(cur.bottom, rectangles);
        }
    }

    // Function to remove the rectangle from the rectangle vector list that does not intersect with the workspace Rectangle(i.e. no rectangle in worspace), 
    // Return null to indicate no intersecting
    public Vector getRect(Rectangle2D workspace, Vector wkRec) {
        // Rectangle2D.intersects needs overlapping interiors, so obstacles that only touch a
        // piece's edge are left out; this keeps pieces that border an obstacle from seeing it
        // again. Input order is kept.
        Vector result = new Vector();
        // Add the rectangles that have the intersection with the current workspace
        int wkRecSz = wkRec.size();
        for (int i = 0; i < wkRecSz; i++) {
            Rectangle2D rec = (Rectangle2D) wkRec.elementAt(i);
            if (workspace.intersects(rec)) {
                result.add(rec);
            }
        }
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    @Override
    public boolean enableResultsOutput() {
        // Always returns true; any writer set earlier stays in place.
        this.resultsOutput = true;
        return resultsOutput;
    }

    @Override
    public boolean enableResultsOutput(ALddaWriter writer) {
        this.resultsWriter = writer;
        this.resultsOutput = true;
        return resultsOutput;
    }

    @Override
    public void disableResultsOutput() {
        // Only the flag is cleared; the writer is kept.
        resultsOutput = false;
    }

    @Override
    public boolean enableReasoningOutput() {
        // Always returns true; any writer set earlier stays in place.
        this.reasoningOutput = true;
        return reasoningOutput;
    }

    @Override
    public boolean enableReasoningOutput(ALddaWriter writer) {
        this.reasoningWriter = writer;
        this.reasoningOutput = true;
        return reasoningOutput;
    }

    @Override
    public void disableReasoningOutput() {
        // Only the flag is cleared; the writer is kept.
        reasoningOutput = false;
    }

    public void createLines() {
    }

    /**
     * Diagnose the line connection set to ensure no diagonal lines or lines that intersect with recs. Tries to heal faulty line connections.
     *
     * @param workspace The WorkSpace data obtained.
     * @param connections The line connection set produced.
     */
    private void diagnoseLines(LddaWorkspace workspace, LddaLineConnectionSet connections) throws LddaDiagonalLineException, LddaLineIntersectRecException {

        // Checks every pair of consecutive vertices of every line against the workspace's
        // original, uninflated rectangles.
        Vector lines = connections.getLineConnections();
        Vector blocks = workspace.getRectangles();
        LddaDirection direction = null;
        if (lines != null) {
            int lns = lines.size();
            for (int i = 0; i < lns; i++) {
                LddaLineConnection lc = (LddaLineConnection) lines.elementAt(i);
                Vector points = lc.getVertices();
                for (int j = 1; j < points.size(); j++) {
                    Point2D p1 = ((Point2D) points.elementAt(j - 1));
                    Point2D p2 = ((Point2D) points.elementAt(j));
                    direction = new LddaDirection(p1.getX(), p1.getY(), p2.getX(), p2.getY());

                    // Check to see if the 2 end points of a vector are not on the same line with a small tolerance but not equal
                    if (p1.getX() != p2.getX() && p1.getY() != p2.getY()) {
                        if ((((p2.getX() - p1.getX()) > 2) || ((p2.getX() - p1.getX()) < -2)) && (((p2.getY() - p1.getY()) > 2) || ((p2.getY() - p1.getY()) < -2))) {
                            throw new LddaDiagonalLineException();
                        }
                    }

                    // Straighten horizontal segments that are off by one pixel
                    if (direction.isHortizonal()) {
                        if ((p1.getY() - p2.getY()) == 1) {
                            if (j == (points.size()) - 1) {
                                p1.setLocation(p1.getX(), p1.getY() - 1);
                            } else {
                                p2.setLocation(p2.getX(), p2.getY() + 1);
                            }
                        } else if ((p1.getY() - p2.getY()) == -1) {
                            if (j == (points.size()) - 1) {
                                p1.setLocation(p1.getX(), p1.getY() + 1);
                            } else {
                                p2.setLocation(p2.getX(), p2.getY() - 1);
                            }
                        }
                    } // Straighten vertical segments that are off by one pixel
                    else if (direction.isVertical()) {
                        // Same rule for vertical segments along x: p1=(10,0), p2=(11,50) on a
                        // middle segment sets p2 to (10,50).
                        if ((p2.getX() - p1.getX()) == 1) {
                            if (j == (points.size()) - 1) {
                                p1.setLocation(p1.getX() + 1, p1.getY());
                            } else {
                                p2.setLocation(p2.getX() - 1, p2.getY());
                            }
                        } else if ((p2.getX() - p1.getX()) == -1) {
                            if (j == (points.size()) - 1) {
                                p1.setLocation(p1.getX() - 1, p1.getY());
                            } else {
                                p2.setLocation(p2.getX() + 1, p2.getY());
                            }
                        }
                    }

                    // if line intersects smaller block with a small tolerance then apply rectangle backoff
                    for (int k = 0; k < blocks.size(); k++) {
                        LddaRectangle shavedBlock = null;
                        // get a smaller block than the orgin block
                        LddaRectangle block = ((LddaRectangle) blocks.elementAt(k));
                        // If block is not the build zone
                        if ((block.getWidth() < 1000) && (block.getHeight() < 1000)) {
                            if (direction.isHortizonal()) {
                                Point2D tempLocation = block.getLocation();
                                Point2D location = new Point2D.Double(tempLocation.getX() + 6.0, tempLocation.getY() + 6.0);
                                shavedBlock = new LddaRectangle(location, block.getWidth() - 12.0, block.getHeight() - 12.0);
                            } // create block for test
                            else if (direction.isVertical()) {
                                Point2D tempLocation = block.getLocation();
                                Point2D location = new Point2D.Double(tempLocation.getX() + 6.0, tempLocation.getY() + 6.0);
                                shavedBlock = new LddaRectangle(location, block.getWidth() - 12.0, block.getHeight() - 12.0);
                            } else {
                                LddaDebug.println("LddaRectangleEngine, diagnoseLines : not an orthogonal line segment");
                            }
                            if (shavedBlock.intersectsLine(p1.getX(), p1.getY(), p2.getX(), p2.getY())) {
                                throw new LddaLineIntersectRecException();
                            } // returns true if the line between the 2 points passed as parameter intersects with the shaved block
                        } // if block is not workspace
                    } // circumsize each block
                } // circumsize points on the vector
            } // circumsize each line
        } // If there are drawn vectors
    }
}
