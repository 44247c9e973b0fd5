package com.dravera.ie.swing.ldda.engine;

import java.util.Vector;

/**
 * The <strong>LddaSegmentLayoutRules</strong> applies the final layout rules to
 * successfully segments to layout.
 *
 * @see LddaSegmentLayoutStatus
 */
public class LddaSegmentLayoutRules {
   /** The vector of <strong>PointAnalyzers</strong>. */
   private Vector pointAnalyzers;

   /** The <strong>LddaSegmentLayoutStatus</strong>. */
   private LddaSegmentLayoutStatus status;

   /**
    * Constructor for <strong>LddaSegmentLayoutRules</strong>.
    */
   public LddaSegmentLayoutRules() {
      super();
   }

   /**
    * Constructor for <strong>LddaSegmentLayoutRules</strong>.
    * @param analyzers  the <strong>Vector</strong> of
    *                   <strong>LddaPathPointAnalyzers</strong>
    */
   public LddaSegmentLayoutRules(Vector analyzers) {
      super();
      pointAnalyzers = analyzers;
      status = new LddaSegmentLayoutStatus(pointAnalyzers);
   }

   /**
    * Gets the <strong>Vector</strong> of objects.
    * @return The <strong>Vector</strong> of <strong>LddaPathPointAnalyzers</strong>
    */
   public Vector getObjects() {
      return pointAnalyzers;
   }

   /**
    * Sets the <strong>Vector</strong> of objects.
    * Side effect: initializes the <strong>LddaSegmentLayoutStatus</strong>
    * @param objs  the <strong>Vector</strong> of <strong>LddaPathPointAnalyzers</strong>
    */
   public void setObjects(Vector objs) {
      pointAnalyzers = objs;
      status = new LddaSegmentLayoutStatus(pointAnalyzers);
   }

   /**
    * Gets the <strong>LddaSegmentLayoutStatus</strong> object.
    * @return  the <strong>LddaSegmentLayoutStatus</strong> object
    */
   public LddaSegmentLayoutStatus getStatus() {
      return status;
   }

   /**
    * Executes the line layout rules.
    *
    * @return <strong>boolean</strong> true if there is a single segment or
    *         successful layout of the segments.
    */
   public boolean runRules() {
      // An empty vector is rejected with the same exception as a null one, so callers must supply
      // at least one analyzer before running the rules.
      if (null==pointAnalyzers || 0==pointAnalyzers.size()) {
         throw new NullPointerException("No LddaPathPointAnalyzers.");
      }

      // A lone segment with no next line is marked done here and counts as a successful layout
      // without any pair tests.
      if (lastSegment()) {
         return true;
      }

      LddaPathPointAnalyzer line1;
      LddaPathPointAnalyzer line2;

      // A lone segment whose next line exists but is not yet done cannot be laid out now; false
      // tells the caller to try again later.
      if ((1==pointAnalyzers.size())
      && (false==nextSegmentIsDone((LddaPathPointAnalyzer) pointAnalyzers.elementAt(0)))) {
         return false;
      }

      // Each unordered pair is visited once, with i below j, so for n analyzers testLines runs at
      // most n*(n-1)/2 times, for example 3 times for 3 analyzers.
      int paSize = pointAnalyzers.size();
      for (int i = 0; i < paSize - 1; i++) {
         line1 = (LddaPathPointAnalyzer) pointAnalyzers.elementAt(i);

         // Any pair member whose next line is still undecided aborts the whole pass, because the
         // rules compare the directions and order numbers of the next lines.
         if (false==nextSegmentIsDone(line1)) {
            return false;
         }

         for (int j = i + 1; j < paSize; j++) {
            line2 = (LddaPathPointAnalyzer) pointAnalyzers.elementAt(j);

            // Pairs already tested before this point keep their order changes even when this early
            // return reports failure.
            if (false==nextSegmentIsDone(line2)) {
               return false;
            }
            // Only line1's direction picks the vertical or horizontal branch; line2 is assumed to
            // run the same way.
            testLines(line1, line2);
         }
      }

      return true;
   }

   /**
    * Checks to see if there is only one <strong>LddaPathPointAnalyzer</strong> and
    * its <code>nextLine</code> is <code>null</code>
    * @return <strong>boolean</strong> true if there is only one segment and its
    * <code>nextLine</code> is <code>null</code>, false if not
    */
   private boolean lastSegment() {
      // Unlike isSingleSegment in the status class, this only accepts a null next line, not a next
      // line that is done.
      if (1==pointAnalyzers.size()) {
         LddaPathPointAnalyzer line1 =
            (LddaPathPointAnalyzer) pointAnalyzers.firstElement();
         if (null == line1.getNextLine()) {
            System.out.println("lastSegment " + line1);
            line1.setDone();
            return true;
         }
      }

      return false;
   }

   /**
    * Returns true if the <code>nextLine</code> is <code>null</code> or if it
    * is done.
    * @param line1  the <strong>LddaPathPointAnalyzer</strong> to test
    * @return <strong>boolean</strong> true is <code>nextLine</code> is
    *         <code>null</code> or done, false if not
    */
   private boolean nextSegmentIsDone(LddaPathPointAnalyzer line1) {
      // A segment with no next line is the end of its path, so it never blocks the layout.
      if (null == line1.getNextLine()) {
         System.out.println("Null nextSegment (isDone)");
         return true;
      }

      if (line1.getNextLine().isDone()) {
         System.out.println("nextSegment is done");
         return true;
      }

      return false;
   }

   /**
    * Tests lines to see if they are overlapping or crossing.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testLines(LddaPathPointAnalyzer line1,
                          LddaPathPointAnalyzer line2) {
      // A direction that is neither vertical nor horizontal stops the whole run with an exception.
      if (line1.getLineDirection().isVertical()) {
         testVerticalLines(line1, line2);
      }
      else if (line1.getLineDirection().isHortizonal()) {
         testHortizonalLines(line1, line2);
      }
      else {
         throw new IllegalArgumentException("Invalid line direction");
      }
   }

   /**
    * Tests the two vertical lines.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testVerticalLines(LddaPathPointAnalyzer line1,
                                  LddaPathPointAnalyzer line2) {
      // down and up require both lines to share the direction, so a mixed pair falls through to
      // testUpDownLines.
      if (down(line1, line2)) {
         testDownLines(line1, line2);
      }
      else if (up(line1, line2)) {
         testUpLines(line1, line2);
      }
      else {
         // A mixed up/down pair only prints a message and leaves both lines unchanged.
         testUpDownLines(line1, line2);
      }
   }

   /**
    * Tests the two hortizonal lines.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testHortizonalLines(LddaPathPointAnalyzer line1,
                                    LddaPathPointAnalyzer line2) {
      if (right(line1, line2)) {
         testRightLines(line1, line2);
      }
      else if (left(line1, line2)) {
         testLeftLines(line1, line2);
      }
      else {
         // A mixed left/right pair only prints a message and leaves both lines unchanged.
         testLeftRightLines(line1, line2);
      }
   }

   /**
    * Tests the two down lines for proper layout.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testDownLines(LddaPathPointAnalyzer line1,
                              LddaPathPointAnalyzer line2) {
      // The end y of each line decides which one takes the left slot, and equal y falls back to
      // comparing the next lines' order numbers. If the next lines turn neither both right nor
      // both left, nothing is changed.
      if (right(line1.getNextLine(), line2.getNextLine())) {
         if ((line1.getP2().getY() < line2.getP2().getY())
         || ((line1.getP2().getY() == line2.getP2().getY())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findDownRightPosition");
            setVertical(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findDownRightPosition");
            setVertical(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
      else if (left(line1.getNextLine(), line2.getNextLine())) {
         // Here the left-turn case swaps the argument order of the right-turn case so that the
         // lines do not cross at the bend.
         if ((line1.getP2().getY() < line2.getP2().getY())
         || ((line1.getP2().getY() == line2.getP2().getY())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findDownLeftPosition");
            setVertical(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findDownLeftPosition");
            setVertical(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
   }

   /**
    * Tests the two up lines for proper layout.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testUpLines(LddaPathPointAnalyzer line1,
                            LddaPathPointAnalyzer line2) {
      if (right(line1.getNextLine(), line2.getNextLine())) {
         // For upward lines the y test is reversed compared with testDownLines, because a larger
         // end y means a lower point on screen.
         if ((line1.getP2().getY() > line2.getP2().getY())
         || ((line1.getP2().getY() == line2.getP2().getY())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findUpRightPosition");
            setVertical(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findUpRightPosition");
            setVertical(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
      else if (left(line1.getNextLine(), line2.getNextLine())) {
         if ((line1.getP2().getY() > line2.getP2().getY())
         || ((line1.getP2().getY() == line2.getP2().getY())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findUpLeftPosition");
            setVertical(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findUpLeftPosition");
            setVertical(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
   }

   /**
    * Tests an up and a down line for proper layout.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testUpDownLines(LddaPathPointAnalyzer line1,
                                LddaPathPointAnalyzer line2) {
      System.out.println("testUpDownLines not implemented");
   }

   /**
    * Tests the two right lines for proper layout.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testRightLines(LddaPathPointAnalyzer line1,
                               LddaPathPointAnalyzer line2) {
      // For horizontal lines the end x and the next lines' order numbers decide the result, and
      // setHortizonal picks which line is set to HDOWN.
      if (down(line1.getNextLine(), line2.getNextLine())) {
         if ((line1.getP2().getX() < line2.getP2().getX())
         || ((line1.getP2().getX() == line2.getP2().getX())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findRightDownPosition");
            setHortizonal(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findRightDownPosition");
            setHortizonal(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
      else if (up(line1.getNextLine(), line2.getNextLine())) {
         if ((line1.getP2().getX() < line2.getP2().getX())
         || ((line1.getP2().getX() == line2.getP2().getX())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findRightUpPosition");
            setHortizonal(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findRightUpPosition");
            setHortizonal(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
   }

   /**
    * Tests the two left lines for proper layout.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testLeftLines(LddaPathPointAnalyzer line1,
                              LddaPathPointAnalyzer line2) {
      // The argument order is mirrored from testRightLines, since the lines run the other way.
      if (down(line1.getNextLine(), line2.getNextLine())) {
         if ((line1.getP2().getX() < line2.getP2().getX())
         || ((line1.getP2().getX() == line2.getP2().getX())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findLeftDownPosition");
            setHortizonal(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findLeftDownPosition");
            setHortizonal(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
      else if (up(line1.getNextLine(), line2.getNextLine())) {
         if ((line1.getP2().getX() < line2.getP2().getX())
         || ((line1.getP2().getX() == line2.getP2().getX())
         && (line1.getNextLine().getOrderNumber() < line2.getNextLine().getOrderNumber()))) {
            System.out.println("findLeftUpPosition");
            setHortizonal(line1, line2);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
         else {
            System.out.println("findLeftUpPosition");
            setHortizonal(line2, line1);
            System.out.println("line1: " + line1.getOrderNumber()
                                 + " line2: " + line2.getOrderNumber());
         }
      }
   }

   /**
    * Tests the two hortizonal left and right lines for proper layout.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void testLeftRightLines(LddaPathPointAnalyzer line1,
                                   LddaPathPointAnalyzer line2) {
      // A mixed left/right pair only prints a message and leaves both lines unchanged.
      System.out.println("testLeftRightLines not implemented");
   }

   /**
    * Sets <code>line1</code> to the left and <code>line2</code> to the right.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void setVertical(LddaPathPointAnalyzer line1,
                            LddaPathPointAnalyzer line2) {
      // Positions are only given to lines that share an order number, which keeps an already
      // separated pair from shifting again on a later pass.
      if (line2.getOrderNumber() != line1.getOrderNumber()) {
         return;
      }

      line1.setVertPosition(LddaPathPointAnalyzer.VLEFT);
      line2.setVertPosition(LddaPathPointAnalyzer.VRIGHT);

      // decrement line1 and increment line 2
      line1.decrementOrder(line2.getOrderNumber());
      // line1's order number was changed on the line above, so incrementOrder receives the updated
      // value. Swapping these two calls would give a different result.
      line2.incrementOrder(line1.getOrderNumber());
   }

   /**
    * Sets <code>line1</code> down and <code>line2</code> up.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    */
   private void setHortizonal(LddaPathPointAnalyzer line1,
                              LddaPathPointAnalyzer line2) {
      // Positions are only given to lines that share an order number, which keeps an already
      // separated pair from shifting again on a later pass.
      if (line2.getOrderNumber() != line1.getOrderNumber()) {
         return;
      }

      line1.setHortPosition(LddaPathPointAnalyzer.HDOWN);
      line2.setHortPosition(LddaPathPointAnalyzer.HUP);

      // decrement line1 and increment line 2
      line1.decrementOrder(line2.getOrderNumber());
      // line1's order number was changed on the line above, so incrementOrder receives the updated
      // value. Swapping these two calls would give a different result.
      line2.incrementOrder(line1.getOrderNumber());
   }

   /** 
    * Returns true if both lines are down.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    * @return true if both lines are down, false if not
    */
   private boolean down(LddaPathPointAnalyzer line1,
                        LddaPathPointAnalyzer line2) {
      if (null == line1 || null == line2) {
         return false;
      }
      if ((line1.getLineDirection()).isDown()
      && (line2.getLineDirection()).isDown()) {
         return true;
      }

      return false;
   }

   /** 
    * Returns true if both lines are up.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    * @return true if both lines are up, false if not
    */
   private boolean up(LddaPathPointAnalyzer line1,
                      LddaPathPointAnalyzer line2) {
      if (null == line1 || null == line2) {
         return false;
      }
      if ((line1.getLineDirection()).isUp()
      && (line2.getLineDirection()).isUp()) {
         return true;
      }

      return false;
   }

   /** 
    * Returns true if both lines are left.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    * @return true if both lines are left, false if not
    */
   private boolean left(LddaPathPointAnalyzer line1,
                        LddaPathPointAnalyzer line2) {
      if (null == line1 || null == line2) {
         return false;
      }
      if ((line1.getLineDirection()).isLeft()
      && (line2.getLineDirection()).isLeft()) {
         return true;
      }

      return false;
   }

   /** 
    * Returns true if both lines are right.
    *
    * @param  line1  the first <strong>LddaPathPointAnalyzer</strong>
    * @param  line2  the second <strong>LddaPathPointAnalyzer</strong>
    * @return true if both lines are right, false if not
    */
   private boolean right(LddaPathPointAnalyzer line1,
                         LddaPathPointAnalyzer line2) {
      if (null == line1 || null == line2) {
         return false;
      }
      if ((line1.getLineDirection()).isRight()
      && (line2.getLineDirection()).isRight()) {
         return true;
      }

      return false;
   }

}
