package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ALddaWriter;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Container for the alternative segment directions attempted.
 */
public class LddaSegmentResult {
   /** The parent <code>LddaSegmentResult</code> to this one. */
   private LddaSegmentResult parent = null;

   /** Vector of alternative paths for this segment. */
   private Vector nextSegmentAlternatives = new Vector();

   /** Array of base point determine by the candidate algorithms. */
   private Vector points = new Vector();

   /** <code>LddaSegmentResult</code> start point. */
   private Point2D startPoint;

   /** <code>LddaSegmentResult</code> end point. */
   private Point2D endPoint;

   /** String description of the result for this candidate segment. */
   private LddaResultRecord results = new LddaResultRecord();

   /** String description of the reasoning for this candidate segment. */
   private LddaReasoningRecord reasoning = new LddaReasoningRecord();

   /** Counter of the number of lines this candidate line intersects. */
   private int linesCrossed = 0;

   /** The <code>String</code> identifier for this candidate segment. */
   protected String segmentId = null;

   /** Flag indicating whether or not this result has a conflict. */
   private boolean pathConflict = false;
   
   /** Flag indicating whether or not this result has an exception path return. */
   private boolean pathException = false;

   /**
    * Writes the result records of this and all candidate segments.
    *
    * @param writer  the initialized instance of ALddaWriter
    */
   public void writeResults(ALddaWriter writer) {
      // The write is depth first and pre-order: this record comes first, then each alternative's
      // whole subtree in insertion order.
      results.write(writer);
      int count = nextSegmentAlternatives.size();
      for (int i = 0; i < count; i++) {
         LddaSegmentResult tmp =
            (LddaSegmentResult) nextSegmentAlternatives.elementAt(i);
         tmp.writeResults(writer);
      }
   }

   /**
    * Writes the reasoning records of this and all candidate segments.
    *
    * @param writer  the initialized instance of ALddaWriter
    */
   public void writeReasoning(ALddaWriter writer) {
      reasoning.write(writer);
      int count = nextSegmentAlternatives.size();
      for (int i = 0; i < count; i++) {
         LddaSegmentResult tmp =
            (LddaSegmentResult) nextSegmentAlternatives.elementAt(i);
         tmp.writeReasoning(writer);
      }
   }

   /**
    * Create a new candidate segment based on the specified values converts them
    * into an LddaSegmentResult and adds it to the alternative segments vector.
    *
    * @param pt      the Point2D describing the potential point
    * @param reason  the reason description for the candidate segment
    * @param altCount  the alternative segment count number
    */
   public void addSegmentAlternative(Point2D pt, String reason, int altCount) {
      LddaSegmentResult result = new LddaSegmentResult();
      result.addPoint(pt);
      result.addResult(new LddaResultRecord("Result: (" + pt.getX() + ":"
                                               + pt.getY() + ")"));
      result.addReasoning(new LddaReasoningRecord(reason));
      // A child id adds a dot and the alternative count to this id, for example "3" plus 2 gives
      // "3.2". A null id gives "null.2".
      result.setSegmentId(segmentId + "." + altCount);

      LddaDebug.println(result.getSegmentId() + ": Adding segment: ("
                           + pt.getX() + ":" + pt.getY() + ") " + reason);
      addSegmentAlternative(result);
   }

   /**
    * Add another <code>LddaSegmentResult</code> as a valid alternative route.
    *
    * @param alternative  Object reference to LddaSegmentResult.
    */
   public void addSegmentAlternative(LddaSegmentResult alternative) {
      LddaDebug.println("Adding alternative");
      // The back link is set here, so an alternative added to a second parent is re-parented but
      // stays in the first parent's vector as well.
      alternative.parent = this;
      nextSegmentAlternatives.add(alternative);
   }

   /**
    * Accessor for the candidate segments.
    * @return  a <code>Vector</code> of <code>LddaSegmentResult</code>
    */
   public Vector getSegmentAlternatives() {
      return nextSegmentAlternatives;
   }

   /**
    * Accessor for the Points2D.
    * @return  a <code>Vector</code> of <code>Point2D</code>
    */
   public Vector getPoints() {
      return points;
   }

   /**
    * Accessor for the first point.
    * @return  a <code>Point2D</code>
    */
   public Point2D getPoint() {
      // An empty points vector throws ArrayIndexOutOfBoundsException.
      return (Point2D) points.elementAt(0);
   }

   /**
    * Accessor for the string description of the result for this candidate segment.
    * @return <code>LddaResultRecord</code> details
    *
    * @see LddaResultRecord
    */
   public LddaResultRecord getResultRecord() {
      return results;
   }

   /**
    * Accessor for the string description of the reasoning for this candidate segment.
    * @return <code>LddaReasoningRecord</code> details
    *
    * @see LddaReasoningRecord
    */
   public LddaReasoningRecord getReasoningRecord() {
      return reasoning;
   }

   /**
    * Add another point to the Vector of potential points.
    *
    * @param p  a <code>Point2D</code>
    */
   public void addPoint(Point2D p) {
      points.add(p);
   }

   /**
    * Add another result to this composite result.
    *
    * @param r  a <code>LddaResultRecord</code>
    */
   public void addResult(LddaResultRecord r) {
      results.addRecord(r);
   }

   /**
    * Add another reasoning record to this composite reasoning.
    *
    * @param r  a <code>LddaReasoningRecord</code>
    */
   public void addReasoning(LddaReasoningRecord r) {
      reasoning.addRecord(r);
   }

   /**
    * Flag that the result caused a path conflict.
    */
   public void setPathConflict() {
      pathConflict = true;
   }

   /**
    * Accessor for pathConflict
    * @return  a <code>boolean</code>
    */
   public boolean isPathConflict() {
      return pathConflict;
   }
   
   /**
    * Sets the flag indicating an exception occurred
    * while determining the path.
    */
   
   public void setPathException() {
    this.pathException = true;
   }
   
   /**
    * Accessor for pathException
    * @return  a <code>boolean</code>
    */
   public boolean isPathException() {
    return this.pathException;      
   }

   /**
    * Adds to the number of lines this candidate segment crosses.
    *
    * @param count  the <code>int</code> to add to the overal count
    */
   public void addLinesCrossed(int count) {
      // The count accumulates, so negative values reduce it.
      this.linesCrossed += count;
   }

   /**
    * Accessor for the weighted result of this candidate segment.
    * Currently always zero.
    * @return <code>int</code> summary results
    */
   public int getWeightedResult() {
      // The count of crossed lines is not used in this result.
      return 0;
   }

   /**
    * Sets the segment id value for this <code>LddaSegmentResult</code>.
    * @param id  the <code>String</code> id to set
    */
   public void setSegmentId(String id) {
      this.segmentId = id;
   }

   /**
    * Accessor for segmentId
    * @return  a <code>String</code>
    */
   public String getSegmentId() {
      return segmentId;
   }

   /**
    * Accessor for parent
    * @return  a <code>LddaSegmentResult</code> or null
    */
   public LddaSegmentResult getParent() {
      return parent;
   }

   /**
    * Sets the start position of this <code>LddaSegmentResult</code>.
    * @param point  a <code>Point2D</code>
    */
   public void setStartPoint(Point2D point) {
      startPoint = point;
   }

   /**
    * Gets the start position of this <code>LddaSegmentResult</code>.
    * @return  a <code>Point2D</code>
    */
   public Point2D getStartPoint() {
      return startPoint;
   }

   /**
    * Sets the end position of this <code>LddaSegmentResult</code>.
    * @param point  a <code>Point2D</code>
    */
   public void setEndPoint(Point2D point) {
      endPoint = point;
   }

   /**
    * Gets the end position of this <code>LddaSegmentResult</code>.
    * @return the end point (a <strong>Point2D</strong>)
    */
   public Point2D getEndPoint() {
      return endPoint;
   }

}
