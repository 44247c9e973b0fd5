package com.dravera.ie.swing.ldda.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.dravera.ie.common.error.PilzErrorManagerFactory;
import com.dravera.ie.common.runtime.PilzComponentRegistry;
import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaFactory;
import com.dravera.ie.swing.ldda.LddaLineConnection;
import com.dravera.ie.swing.ldda.LddaOptions;
import com.dravera.ie.swing.ldda.LddaWorkspace;

/**
 * The function block diagram editor routes its connection lines with the ldda engine, whose error
 * manager is made while the application's own error manager is registered.
 */
public class LddaErrorManagerTest
{
    @Test
    public void isMadeBesideTheApplicationsErrorManager()
    {
        assertNotNull(PilzErrorManagerFactory.getInstance());
        assertNotNull(LddaErrorManager.getInstance());
    }

    /** a later start loads the state file that the first one stored */
    @Test
    public void loadsTheStateItStored()
    {
        assertNotNull(PilzErrorManagerFactory.getInstance());
        PilzComponentRegistry.getInstance().store("Pilz Error Manager");
        PilzComponentRegistry.getInstance().load("Pilz Error Manager");
    }

    /**
     * Two outputs of one block and one of the block below, wired to the inputs of the two blocks
     * of the next column, routed as the editor's adapter does it: no wire may run along another.
     */
    @Test
    public void routesWiresOfDifferentOutputsApart() throws Exception
    {
        ILddaEngine engine = LddaFactory.getInstance().getEngine();
        engine.setErrorManager(LddaErrorManager.getInstance());
        LddaOptions options = new LddaOptions();
        options.setHortizonalLineKerning(7);
        options.setVerticalLineKerning(7);
        LddaWorkspace workspace = new LddaWorkspace(new Rectangle2D.Double(0, 0, 1000, 800));
        workspace.setOptions(options);
        workspace.addRectangle(new Rectangle2D.Double(50, 60, 60, 90));
        workspace.addRectangle(new Rectangle2D.Double(50, 200, 60, 70));
        workspace.addRectangle(new Rectangle2D.Double(300, 50, 60, 80));
        workspace.addRectangle(new Rectangle2D.Double(300, 190, 60, 90));
        workspace.addRectangle(new Rectangle2D.Double(550, 60, 60, 90));
        workspace.addRectangle(new Rectangle2D.Double(550, 190, 60, 70));
        workspace.addConnection(new Point2D.Double(110, 100), new Point2D.Double(300, 90));
        workspace.addConnection(new Point2D.Double(110, 230), new Point2D.Double(300, 70));
        workspace.addConnection(new Point2D.Double(110, 90), new Point2D.Double(300, 270));

        Vector lines = engine.computeLines(workspace).getLineConnections();
        for (int i = 0; i < lines.size(); i++)
            for (int j = i + 1; j < lines.size(); j++)
                for (Line2D one : segments((LddaLineConnection) lines.get(i)))
                    for (Line2D two : segments((LddaLineConnection) lines.get(j)))
                        assertFalse(one.getP1() + "-" + one.getP2() + " runs along " + two.getP1() + "-" + two.getP2(), runAlong(one, two));
    }

    /**
     * A path whose last segment runs along another wire beyond its start gets that end bent by two
     * new segments: its analyzers stay one chain from the first segment to the end segment.
     */
    @Test
    public void bendsTheEndIntoTheChainOfSegments() throws Exception
    {
        LddaOptions options = new LddaOptions();
        Vector allPaths = new Vector();
        allPaths.add(new LddaPathPoints(path(options, 20, 50, 60, 50), options));
        LddaPathPoints ours = new LddaPathPoints(path(options, 0, 0, 0, 50, 100, 50), options);
        allPaths.add(ours);

        ours.analyze(allPaths);

        Vector analyzers = ours.getPointAnalyzers();
        assertEquals(4, analyzers.size());
        LddaPathPointAnalyzer line = (LddaPathPointAnalyzer) analyzers.firstElement();
        for (int i = 1; i < analyzers.size(); i++)
        {
            assertSame(analyzers.get(i), line.getNextLine());
            assertSame(line, line.getNextLine().getPreviousLine());
            line = line.getNextLine();
        }
        assertNull(line.getNextLine());
    }

    /** a path through the given x, y pairs */
    private static LddaPath path(LddaOptions options, double... xy)
    {
        LddaPath path = new LddaPath(new Line2D.Double(xy[0], xy[1], xy[xy.length - 2], xy[xy.length - 1]), options);
        Vector points = new Vector();
        for (int i = 0; i < xy.length; i += 2)
            points.add(new Point2D.Double(xy[i], xy[i + 1]));
        path.setCurrentPoints(points);
        return path;
    }

    private static Vector<Line2D> segments(LddaLineConnection line)
    {
        Vector<Line2D> segments = new Vector<Line2D>();
        Vector vertices = line.getVertices();
        for (int i = 1; i < vertices.size(); i++)
            segments.add(new Line2D.Double((Point2D) vertices.get(i - 1), (Point2D) vertices.get(i)));
        return segments;
    }

    /** both horizontal or both vertical, less than a pixel apart, and sharing more than a point */
    private static boolean runAlong(Line2D one, Line2D two)
    {
        Rectangle2D a = one.getBounds2D(), b = two.getBounds2D();
        double commonX = Math.min(a.getMaxX(), b.getMaxX()) - Math.max(a.getMinX(), b.getMinX());
        double commonY = Math.min(a.getMaxY(), b.getMaxY()) - Math.max(a.getMinY(), b.getMinY());
        boolean horizontal = a.getHeight() == 0 && b.getHeight() == 0 && Math.abs(a.getY() - b.getY()) < 1;
        boolean vertical = a.getWidth() == 0 && b.getWidth() == 0 && Math.abs(a.getX() - b.getX()) < 1;
        return (horizontal && commonX > 0) || (vertical && commonY > 0);
    }

    /** the components' state files, which they write into the working folder when they are made */
    @After
    public void removeTheComponentsFiles()
    {
        new File("Pilz Error Manager.properties").delete();
        new File("Ldda Error Manager.properties").delete();
    }
}
