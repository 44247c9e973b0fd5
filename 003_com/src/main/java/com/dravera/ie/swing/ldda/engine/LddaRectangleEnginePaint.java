/*
 * Paints debugging views of the rectangle engine's region tree onto a Graphics2D. drawRect sorts
 * and pads the workspace rectangles and rebuilds the strip tree with the inherited getField. It
 * then draws one view chosen by type: the tree itself, regions condensed with mode 1 or 2, or the
 * regions used by a path for the first connection. Filled views take their colors in turn from a
 * fixed palette.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Vector;

public class LddaRectangleEnginePaint extends LddaRectangleEngine {

    public static final String NAME = "LddaRectangleEnginePaint";
    /**
     * Colors are picked by index modulo 10, so the eleventh region reuses black.
     */
    protected static Color[] paintColors = {Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink};

    // Draw the method requested
    // type=    0 Draw rec
    //          1 Draw Condensed X
    //          2 Draw condensed Y
    //          3 Draw path
    public void drawRect(LddaWorkspace workspace, Graphics2D g, int type) {
        if (type < 0 || type > 4) {
            return;
        }

        // Sets the inherited options field, which the path builder call below also uses.
        options = workspace.getOptions();
        LddaRectangleComparator recComp = new LddaRectangleComparator(options);
        recComp.setOptions(options);
        Vector rectangles = workspace.getRectangles();
        Collections.sort(rectangles, recComp);

        // Set up dimension
        LddaRecComposite rcWorkspace = new LddaRecComposite(workspace.getX(), workspace.getY(), workspace.getWidth(), workspace.getHeight());
        Vector recs = new Vector();
        // Reads the same vector sorted above, so the padded rectangles keep that order.
        Vector workspaceRectangles = workspace.getRectangles();
        for (int i = 0; i < workspaceRectangles.size(); i++) {
            Rectangle2D rec2 = (Rectangle2D) workspaceRectangles.elementAt(i);
            // Pads by objKern rather than by the options border that computeLines uses.
            Rectangle2D.Double kernedRec = new Rectangle2D.Double(rec2.getMinX() - objKern, rec2.getMinY() - objKern,
                    rec2.getWidth() + objKern * 2, rec2.getHeight() + objKern * 2);
            recs.add(kernedRec);
        }
        getField(rcWorkspace, recs);

        g.setPaint(Color.yellow);
        if (type == 0) // Show rec
        {
            // Resets the static counter of LddaRecComposite before the tree draws itself.
            LddaRecComposite.rectCount = 0;
            rcWorkspace.drawRect(g);
        } else if (type == 1) // condensed X
        {
            Vector wkV = new Vector();
            wkV.add(rcWorkspace);
            Vector condensedX = LddaUtility.condenseRecComposites(wkV, 1);
            LddaDebug.println("Returning condensed : " + condensedX.size());
            for (int i = 0; i < condensedX.size(); i++) {
                Color fg3D = paintColors[i % paintColors.length];
                g.setColor(fg3D);
                LddaRecCondensed currentCondensed = (LddaRecCondensed) condensedX.elementAt(i);
                LddaDebug.println("ConX: " + i + " " + currentCondensed.getRectangle());
                g.fill(currentCondensed.getRectangle());
            }
        } else if (type == 2) // Condensed Y
        {
            Vector wkV = new Vector();
            wkV.add(rcWorkspace);
            Vector condensedY = LddaUtility.condenseRecComposites(wkV, 2);
            LddaDebug.println("Returning condensed : " + condensedY.size());
            for (int i = 0; i < condensedY.size(); i++) {
                Color fg3D = paintColors[i % paintColors.length];
                g.setColor(fg3D);
                LddaRecCondensed currentCondensed = (LddaRecCondensed) condensedY.elementAt(i);
                LddaDebug.println("ConY: " + i + " " + currentCondensed.getRectangle());
                g.fill(currentCondensed.getRectangle());
            }
        } else if (type == 3) // Path
        {
            Vector wkV = new Vector();
            wkV.add(rcWorkspace);
            Vector connections = workspace.getConnections();
            // Only the first connection is drawn; an empty connection list throws
            // NoSuchElementException.
            LddaConnection line = (LddaConnection) connections.firstElement();
            // Unlike computeLines, this uses LddaPathBuilder and the connection's endpoints
            // without the border shift.
            LddaPathBuilder pb = new LddaPathBuilder(wkV);
            LddaPath path = pb.getPath(line, options);
            Vector precs = path.getUsedRecs();
            for (int i = 0; i < precs.size(); i++) {
                Color fg3D = paintColors[i % paintColors.length];
                g.setColor(fg3D);
                LddaPathSegmentPoints cur = (LddaPathSegmentPoints) precs.elementAt(i);
                LddaDebug.println("Path: " + i + " " + cur.getRectangle());
                g.fill(cur.getRectangle());
            }
        }
        // Leaves the graphics paint set to black after any drawn view.
        g.setPaint(Color.black);
    }
}
