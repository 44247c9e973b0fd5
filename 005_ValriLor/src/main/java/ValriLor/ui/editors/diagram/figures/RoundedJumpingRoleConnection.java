package ValriLor.ui.editors.diagram.figures;

import ValriLor.ValriLorPlugin;
import ValriLor.util.Geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

public class RoundedJumpingRoleConnection extends PolylineConnection {

    private static class IntersectingPoint extends Point {
        public static final int NORMAL = 0;
        public static final int BIG = 1;

        int type;

        final RoundedJumpingRoleConnection owner;

        IntersectingPoint(RoundedJumpingRoleConnection r) {
            owner = r;
            type = NORMAL;
        }

        public int getType() {
            return type;
        }

        public void setType(int t) {
            type = t;
        }
    }

    /**
     * The bounds are grown by 10 pixels so that jump arcs, whose radius can reach 10, are
     * repainted.
     */
    public Rectangle getBounds() {
        // TODO - need to do better than this!
        return super.getBounds().getCopy().expand(10, 10);
    }

    protected void outlineShape(Graphics g) {

        boolean roundCorners =
                ValriLorPlugin.getDefault().getPreferenceStore().getBoolean("DiagramEditor.RoundedCorners");
        boolean jumpIntersections =
                ValriLorPlugin.getDefault().getPreferenceStore().getBoolean("DiagramEditor.JumpIntersections");

        ArrayList connections = new ArrayList();
        if (roundCorners || jumpIntersections) {
            connections = collectConnections();
        }

        PointList ps = getPoints();
        if (ps.size() == 0)
            return;																// This should NEVER happen!

        Point pp = ps.getPoint(0);
        for (int i = 1; i < ps.size(); i++) {
            Point p = ps.getPoint(i);
            Point ppo = pp;

            Point cp1 = p.getCopy();
            Point cp2 = p.getCopy();

            // Only interior points are rounded. The end point has no next segment.
            if (i != ps.size() - 1 && roundCorners) {
                // we have a next point, so we can attempt to round the corners...
                // the next point
                Point pn = ps.getPoint(i + 1).getCopy();
                // these aren't named well ... they're just closer to or further from wrt to the first point
                // pp, the previous point for thie first point later for the second point
                Point fp, fp2;

                cp1 = getCloserPoint(p, ppo, 5);
                fp = getFurtherPoint(p, ppo, 5);
                // getCloserPoint and getFurtherPoint step in fixed axis directions, not toward a
                // given point, so the distance check picks the offset that lies between the corner
                // and the previous point.
                if (ppo.getDistance(fp) < ppo.getDistance(cp1)) {
                    cp1 = fp;
                }

                cp2 = getCloserPoint(p, pn, 5);
                fp2 = getFurtherPoint(p, pn, 5);
                if (pn.getDistance(fp2) < pn.getDistance(cp2)) {
                    cp2 = fp2;
                }

                drawLine(g, ppo, cp1, connections, jumpIntersections);
                drawBezier(g, cp1, p, cp2);

                // fix up pp so that above will work with no ifs or buts
                pp = cp2;
            } else {
                drawLine(g, pp, p, connections, jumpIntersections);
                pp = p;
            }
        }
    }

    /**
     * Quadratic Bezier drawn as 5 straight pieces at t = 0.2, 0.4 and so on up to 1.0, going from
     * cp0 through control point cp1 to cp2.
     */
    private void drawBezier(Graphics g, Point cp0, Point cp1, Point cp2) {

        final int numSegments = 5;

        Point ptArray[] = new Point[3];

        Vector points = new Vector();
        points.add(cp0);
        points.add(cp1);
        points.add(cp2);


        Point p0 = (Point) points.elementAt(0);
        Point p1;
        for (int i = 1; i <= numSegments; i++) {
            double t = (double) i / (double) numSegments;
            points.copyInto(ptArray);
            p1 = Geometry.evalBezier(ptArray, t);
            g.drawLine(p0.x, p0.y, p1.x, p1.y);
            p0 = p1;
        }

    }

    private void getIntersectionsBetweenPoints(
            ArrayList connections, List intersections, final Point startPoint, final Point p1) {
        for (Iterator iter = connections.iterator(); iter.hasNext(); ) {
            RoundedJumpingRoleConnection conn = (RoundedJumpingRoleConnection) iter.next();
            // need to check if we're trying to intersect with ourself
            if (conn == this) break;
            PointList cps = conn.getPoints();
            Point cp0, cp1, ip;
            for (int j = 1; j < cps.size(); j++) {
                cp0 = cps.getPoint(j - 1);
                cp1 = cps.getPoint(j);
                ip = getIntersectingPoint(startPoint, p1, cp0, cp1);
                if (ip == null) continue;
                // p0,p1 is the only bb we can use since we don't know about the next segment
                if (!(new Rectangle(startPoint, p1).contains(ip))) continue;
                if (!(new Rectangle(cp0, cp1).contains(ip))) continue;
                // Crossings within 10 pixels of any segment end are ignored, so no jump appears at
                // corners or joins.
                if (ip.getDistance(p1) <= 10) continue;
                if (ip.getDistance(startPoint) <= 10) continue;
                if (ip.getDistance(cp0) <= 10) continue;
                if (ip.getDistance(cp1) <= 10) continue;
                intersections.add(ip);
            }
            Collections.sort(intersections, new Comparator() {
                public int compare(Object o1, Object o2) {
                    Point p0 = (Point) o1;
                    Point p1 = (Point) o2;
                    if (startPoint.getDistance(p0) < startPoint.getDistance(p1)) {
                        return -1;
                    }
                    return 1;
                }
            });
        }
    }

    private Point getIntersectingPoint(final Point p0, final Point p1, Point cp0, Point cp1) {
        Point localPoint = new Point(0, 0);

        // t = num / denom is the position of the crossing along cp0 to cp1. For example, with p0
        // (0,0), p1 (10,10), cp0 (0,10) and cp1 (10,0), num = 100 and denom = 200, so t = 0.5 and
        // the point is (5,5).
        double num = ((p1.y - p0.y) * (p0.x - cp0.x)) - ((p1.x - p0.x) * (p0.y - cp0.y));
        double denom = ((p1.y - p0.y) * (cp1.x - cp0.x)) - ((p1.x - p0.x) * (cp1.y - cp0.y));

        // Parallel segments have denom 0 and return (0,0), which the bounding box tests usually
        // discard.
        if (denom != 0.0) {
            localPoint.x = (int) (cp0.x + ((cp1.x - cp0.x) * num / denom));
            localPoint.y = (int) (cp0.y + ((cp1.y - cp0.y) * num / denom));
        }

        return localPoint;
    }

    private void drawLine(Graphics g, Point ps, Point endPoint, ArrayList connections,
                          boolean jumpIntersections) {
        final int normalBlockSize = 5;
        final int bigBlockSize = 10;
        Point startPoint = ps;
        if (jumpIntersections) {
            Vector intersections = new Vector();
            getIntersectionsBetweenPoints(connections, intersections, ps, endPoint);
            for (int i = 0; i < intersections.size(); i++) {
                int blockSize = normalBlockSize;
                Point ip = (Point) intersections.elementAt(i);
                Point nextIP = Point.SINGLETON;
                if (i < intersections.size() - 1) {
                    nextIP = (Point) intersections.elementAt(i + 1);
                    // Two crossings closer than 10 pixels become one big jump centred at their
                    // midpoint, and i++ skips the second one.
                    if (nextIP.getDistance(ip) < bigBlockSize) {
                        blockSize = bigBlockSize;
                        ip = new Point((ip.x + nextIP.x) / 2, (ip.y + nextIP.y) / 2);
                        i++;
                    }
                }


                Point ipCloserToStart = getCloserPoint(ip, startPoint, blockSize);
                Point ipFurtherFromStart = getFurtherPoint(ip, startPoint, blockSize);

                // we want to draw the line between (possibly) two points...
                // this switch will enable the following to always work
                // without having to make it INCREDIBLY mathematically complex.
                if (startPoint.getDistance(ipCloserToStart) > startPoint.getDistance(ipFurtherFromStart)) {
                    Point tmp = ipCloserToStart;
                    ipCloserToStart = ipFurtherFromStart;
                    ipFurtherFromStart = tmp;
                }

                // we'd really like to always be drawing from right->left for the following:
                // to determine the angle of the arc to draw...
                Point bp = ipCloserToStart;
                Point ep = ipFurtherFromStart;
                // normal case: if difference is positive, bp.x also needs to be > ep.x
                // if for some reason bp.x is not > ep.x, then they'll need to switched
                // because the following trig will only work from right->left
                if (bp.x < ep.x) {
                    bp = ipFurtherFromStart;
                    ep = ipCloserToStart;
                }


                /*
                 get the slope of the line we're intersecting with
                 to rotate the Arc so that is looks more realistic
                 negate the angle because we're working with trig
                 notation, but because the screen coord system is flipped
                 it's backwards.
                 */
                double angle = -Math.toDegrees(Math.atan(getSlope(bp, ep)));

                g.drawLine(startPoint, ipCloserToStart);

                Rectangle rectangle = new Rectangle(
                        ip.x - blockSize, ip.y - blockSize,
                        2 * blockSize, 2 * blockSize);

                // Angles of 0 and plus or minus 90 get fixed arcs. Any other angle rotates a half
                // circle by the slope of the segment.
                if (angle == 0) {
                    g.drawArc(rectangle, 1, 179);
                } else if (angle == 90) {
                    g.drawArc(rectangle, 90, 180);
                } else if (angle == -90) {
                    g.drawArc(rectangle, 90, 180);
                } else {
                    g.drawArc(rectangle, (int) angle, 180);
                }

                // put into place for next loop:
                startPoint = ipFurtherFromStart;
            }
        }
        // finish it off by going to the end point
        g.drawLine(startPoint, endPoint);
    }

    private Point getFurtherPoint(Point ip, Point startPoint, int blockSize) {
        double slope = getSlope(ip, startPoint);

        int incr = blockSize;
        // Vertical segments have infinite slope, so the step is taken straight along y instead.
        if (Double.isInfinite(slope)) {
            Point fp = ip.getCopy();
            fp.y += blockSize;
            return fp;
        }

        double xIncr = incr;
        double yIncr = slope * xIncr;

        // The step is capped at blockSize along the dominant axis. For slope 3 and blockSize 5,
        // the x step of 5 would give a y step of 15, so y becomes 5 and x becomes 5/3, which is
        // truncated into the int coordinate.
        if (Math.abs(xIncr) < Math.abs(yIncr)) {
            yIncr = incr;
            xIncr = yIncr * 1.0 / slope;
        }
        Point fp = ip.getCopy();
        fp.x += xIncr;
        fp.y += slope * xIncr;
        return fp;
    }

    private double getSlope(Point ip, Point startPoint) {
        return (double) (startPoint.y - ip.y) / (startPoint.x - ip.x);
    }

    /**
     * Mirror of getFurtherPoint that steps by -blockSize. For example, ip (100,100) with sp
     * (50,100) gives (95,100).
     */
    private Point getCloserPoint(Point ip, Point sp, int blockSize) {
        double slope = getSlope(ip, sp);
        if (Double.isInfinite(slope)) {
            Point fp = ip.getCopy();
            fp.y -= blockSize;
            return fp;
        }

        int incr = -blockSize;

        double xIncr = incr;
        double yIncr = slope * xIncr;

        if (Math.abs(xIncr) < Math.abs(yIncr)) {
            yIncr = incr;
            xIncr = yIncr * 1.0 / slope;
        }

        Point fp = ip.getCopy();
        fp.x += xIncr;
        fp.y += yIncr;
        return fp;
    }

    private ArrayList collectConnections() {
        ArrayList result = new ArrayList();
        collectConnections(this.getRoot(), result);
        return result;
    }

    /**
     * Depth-first walk of the whole figure tree. Descendants are listed before their parent.
     */
    private void collectConnections(IFigure figure, ArrayList list) {
        for (Iterator iter = figure.getChildren().iterator(); iter.hasNext(); ) {
            IFigure child = (IFigure) iter.next();
            collectConnections(child, list);
            if (child instanceof RoundedJumpingRoleConnection) {
                list.add(child);
            }
        }
    }

    private IFigure getRoot() {
        IFigure figure = this;
        while (figure.getParent() != null)
            figure = figure.getParent();
        return figure;
    }
}
