/*
 * Lays out routed connection lines for a function-block diagram with an Ldda line engine.
 * calcLines builds a fresh workspace sized to the main container, adds the block outlines as
 * rectangles (merging blocks stacked directly below each other), and registers every
 * output-to-input connection as a pair of absolute slot points. Each straight segment and its
 * endpoints are also kept in __lines and __dots. When the workspace is usable, the engine computes
 * the lines and assignLddaToConn attaches each one to its connection by matching start and end
 * points. getConnectionAt hit-tests connections through their multi-part bounds.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaFactory;
import com.dravera.ie.swing.ldda.LddaLineConnection;
import com.dravera.ie.swing.ldda.LddaLineConnectionSet;
import com.dravera.ie.swing.ldda.LddaOptions;
import com.dravera.ie.swing.ldda.LddaWorkspace;
import com.dravera.ie.swing.ldda.engine.LddaErrorManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

class FBLddaEngineAdapter {
     private IFBComponentProvider _componentProvider;
     /**
      * Created once and set on each new workspace, so the equal kerning of 7 set in the
      * constructor applies to every calcLines run.
      */
     private LddaOptions _lddaOptions = new LddaOptions();
     /**
      * Replaced on every calcLines call and never reused across calls.
      */
     LddaWorkspace ldaWorkspace;
     /**
      * Set to true only by addLddaRectangles when the layout has at least one block, and it gates
      * computeLines.
      */
     private boolean _workspaceValid;

     /**
      * Rebuilt on every calcLines call: one straight Line2D per registered connection here, and
      * its two endpoints in __dots.
      */
     Vector __lines = new Vector();
     Vector __dots = new Vector();

     private static final boolean DEBUG_MODE = false;

     public FBLddaEngineAdapter(IFBComponentProvider ibcpCallbacks) {
          _componentProvider = ibcpCallbacks;
          _lddaOptions.setHortizonalLineKerning(7);
          _lddaOptions.setVerticalLineKerning(7);
     }

     public void calcLines() {
          __lines.clear();
          __dots.clear();
          FBBlockModel[] fbbrc = _componentProvider.getBlocks();
          ILddaEngine le = LddaFactory.getInstance().getEngine();
          le.setErrorManager(LddaErrorManager.getInstance());
          CompositeContainer comp = _componentProvider.getMainContainer();
          Rectangle2D rec = comp.getBounds();
          // Only the container's width and height are kept, and the workspace starts at 0,0.
          rec.setRect(0, 0, rec.getWidth(), rec.getHeight());
          ldaWorkspace = new LddaWorkspace(rec);
          ldaWorkspace.setOptions(_lddaOptions);
          // Reset before addLddaRectangles, so a layout with no blocks leaves it false and the
          // engine is never run.
          _workspaceValid = false;
          addLddaRectangles(ldaWorkspace);

          for (int i = 0; i < fbbrc.length; ++i) {
               IFBGraphicsComponent gc = fbbrc[i].getGraphics();
               int gcw = gc.getWidth();
               int gch = gc.getHeight();
               // Blocks with zero width or height register no connections, and assignLddaToConn
               // later finds no computed line for them.
               if (gcw > 0 && gch > 0) {
                    // slot points of the output slots
                    Point[] le_out = gc.getSlotPoints((byte) 1);
                    FBSlot[] fbbrc_output = fbbrc[i].getSlotsOut();

                    // Index o is used both for the output slot and for its point in le_out, so the
                    // two arrays must be in the same order.
                    for (int o = 0; fbbrc_output != null && o < fbbrc_output.length; ++o) {
                         FBBlockConnection[] fbbc = fbbrc_output[o].getConnections();

                         for (int c = 0; c < fbbc.length; ++c) {
                              FBBlockModel fbb_input = fbbc[c].getInputSlot().getBlock();
                              // Connections whose input slot belongs to no block are skipped here
                              // and in assignLddaToConn.
                              if (fbb_input != null) {
                                   int input_slot_index = fbb_input.getSlotIndex(fbbc[c].getInputSlot());
                                   Point2D out = CodeBlockUtils.translate(le_out[o], gc.getLocation());
                                   // slot point of the input slot
                                   Point2D in = CodeBlockUtils.translate(fbb_input.getGraphics().getSlotPoints((byte) 0)[input_slot_index], fbb_input.getGraphics().getLocation());
                                   // assignLddaToConn recomputes these same points and matches
                                   // them with equals, so both places must compute them
                                   // identically.
                                   ldaWorkspace.addConnection(out, in);
                                   __dots.add(out);
                                   __dots.add(in);
                                   __lines.add(new Line2D.Double(out, in));
                              }
                         }
                    }
               }
          }

          // If any condition fails, assignLddaToConn is not called and every connection keeps the
          // Ldda line it was given earlier.
          if (fbbrc != null && fbbrc.length > 0
                  && comp.getWidth() > 0 && comp.getHeight() > 0) {

               if (_workspaceValid && ldaWorkspace.isValid()) {
                    LddaLineConnectionSet lddalcs = le.computeLines(ldaWorkspace);
                    assignLddaToConn(lddalcs.getLineConnections());
               }
          }


     }

     /**
      * Walks blocks in layout-manager order (getNextBlock(null), then each successor). For
      * example, A at (10,20) 50x30 followed by B at (10,50) with width 50 merges to (10,20) 50x60,
      * and a following C elsewhere flushes that rectangle and starts a new one.
      */
     private void addLddaRectangles(LddaWorkspace lworkspace) {
          FBLayoutManager layoutMan = (FBLayoutManager) _componentProvider.getMainContainer().getPGLayoutManager();
          FBBlockModel fbBlock = layoutMan.getNextBlock(null);
          if (fbBlock == null) {
               return;
          }
          _workspaceValid = true;
          Rectangle2D rectancle1 = this.getTransformedRectangle(fbBlock);
          FBBlockModel fbBlock2 = layoutMan.getNextBlock(fbBlock);
          // The break makes this outer loop run exactly once. The last pending rectangle is added
          // after the inner loop.
          while (true) {
               // blocks stacked directly below each other with equal width are merged into one rectangle
               while (fbBlock2 != null) {
                    Rectangle2D rectancle2 = this.getTransformedRectangle(fbBlock2);
                    if (rectancle2.getX() == rectancle1.getX()
                            && rectancle2.getY() == rectancle1.getY() + rectancle1.getHeight()
                            && rectancle2.getWidth() == rectancle1.getWidth()) {
                         rectancle1.add(rectancle2);
                    } else {
                         lworkspace.addRectangle(rectancle1);
                         rectancle1 = rectancle2;
                    }

                    fbBlock2 = layoutMan.getNextBlock(fbBlock2);
               }

               lworkspace.addRectangle(rectancle1);
               break;
          }

     }

     /**
      * Offsets the block's FB rectangle by the graphics component's position, e.g. (2,3) 40x20 at
      * component (100,50) becomes (102,53) 40x20.
      */
     private Rectangle2D getTransformedRectangle(FBBlockModel fbBlock) {
          IFBGraphicsComponent fbgc = fbBlock.getGraphics();
          Rectangle2D rectancle = fbgc.getUpdatedFBRectangle();
          rectancle.setRect(fbgc.getX() + rectancle.getX(), fbgc.getY()
                  + rectancle.getY(), rectancle.getWidth(),
                  rectancle.getHeight());

          return rectancle;
     }

     /**
      * Repeats calcLines' traversal without the size check and gives every connection the computed
      * line with the same endpoints, or null when none matches.
      */
     private void assignLddaToConn(Vector vlines) {
          FBBlockModel[] fbbrc = _componentProvider.getBlocks();

          for (int b = 0; b < fbbrc.length; ++b) {
               FBSlot[] fbbrc2 = fbbrc[b].getSlotsOut();

               for (int i = 0; fbbrc2 != null && i < fbbrc2.length; ++i) {
                    for (int c = 0; c < fbbrc2[i].getConnections().length; ++c) {
                         FBBlockConnection fbbc = fbbrc2[i].getConnections()[c];
                         FBBlockModel input = fbbc.getInputSlot().getBlock();
                         if (input != null) {
                              int input_slot_index = input.getSlotIndex((fbbc.getInputSlot()));

                              Point2D start = CodeBlockUtils.translate(fbbrc[b].getGraphics().getSlotPoints((byte) 1)[i], fbbrc[b].getGraphics().getLocation());

                              Point2D end = CodeBlockUtils.translate(input.getGraphics().getSlotPoints((byte) 0)[input_slot_index], input.getGraphics().getLocation());

                              LddaLineConnection ldaConn = getLddaConn(start, end, vlines);
                              fbbc.setLddaConn(ldaConn);
                         }
                    }
               }
          }
     }

     /**
      * Linear search with exact coordinate equality. The first match wins, so two connections
      * between the same slot points get the same line. A null vector yields null.
      */
     private LddaLineConnection getLddaConn(Point2D start, Point2D end,
             Vector vlines) {
          for (int i = 0; vlines != null && i < vlines.size(); ++i) {
               LddaLineConnection ldaConn = (LddaLineConnection) vlines.get(i);
               Point2D lstart = ldaConn.getStart();
               Point2D lend = ldaConn.getEnd();
               if (lstart.equals(start) && lend.equals(end)) {
                    return ldaConn;
               }
          }

          return null;
     }

     /**
      * Returns the first connection, in slot then connection order, with any bounds rectangle
      * containing the point.
      */
     private FBBlockConnection getConnectionAt(FBSlot[] fbsOutput, int x, int y) {
          for (int o = 0; fbsOutput != null && o < fbsOutput.length; ++o) {
               FBBlockConnection[] fbbc = fbsOutput[o].getConnections();

               for (int c = 0; fbbc != null && c < fbbc.length; ++c) {
                    Rectangle[] r = fbbc[c].getMultiBounds();

                    for (int i = 0; r != null && i < r.length; ++i) {
                         if (CodeBlockUtils.isPointInRect(x, y, r[i])) {
                              return fbbc[c];
                         }
                    }
               }
          }

          return null;
     }

     /**
      * For each block, its input slots are checked before its output slots, and the search stops
      * at the first hit. A connection can be found from either end.
      */
     public FBBlockConnection getConnectionAt(int x, int y) {
          FBBlockModel[] fbbrc = _componentProvider.getBlocks();
          FBBlockConnection fbc = null;

          for (int b = 0; fbc == null && b < fbbrc.length; ++b) {
               fbc = getConnectionAt(fbbrc[b].getSlotsIn(), x, y);
               if (fbc == null) {
                    fbc = getConnectionAt(fbbrc[b].getSlotsOut(), x, y);
               }
          }

          return fbc;
     }
}
