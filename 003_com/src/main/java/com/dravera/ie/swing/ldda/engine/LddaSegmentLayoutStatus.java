package com.dravera.ie.swing.ldda.engine;

import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The <strong>LddaSegmentLayoutStatus</strong> class maintains the status of
 * <strong>LddaPathPointAnalyzer</strong> objects for layout analysis.
 *
 * @see LddaPathPointAnalyzer
 */
public class LddaSegmentLayoutStatus {
   /** The <strong>Vector</strong> of objects to track. */
   Vector objects;

   /**
    * The implementation of the <strong>Comparator</strong>.
    */
   class LddaPpaComparator implements Comparator {
      /**
       * Compares the order numbers of two <strong>LddaPathPointAnalyzer</strong> objects.
       */
      @Override
      public int compare(Object o1, Object o2) {
         // Equal order numbers return 0, and isDone depends on that to bring duplicates next to
         // each other.
         int status = 0;
         int numOne = ((LddaPathPointAnalyzer) o1).getOrderNumber();
         int numTwo = ((LddaPathPointAnalyzer) o2).getOrderNumber();

         if (numOne < numTwo) {
            status = -1;
         }
         else if (numOne > numTwo) {
            status = 1;
         }

         return status;
      }

      @Override
      public boolean equals(Object o) {
         return super.equals(o);
      }
   }

   /** The <strong>LddaPpaComparator</strong> for sorting. */
   LddaPpaComparator comp = null;

   /** Set to <code>true</code> when this has been initialized and all
    * order numbers are unique and every next line is done.
    */
   boolean done = false;

   /**
    * Default constructor for <strong>LddaSegmentLayoutStatus</strong>.
    */
   public LddaSegmentLayoutStatus() {
      super();
   }

   /**
    * Constructor for <strong>LddaSegmentLayoutStatus</strong>.
    * @param obj  a <strong>Vector</strong> of objects
    */
   public LddaSegmentLayoutStatus(Vector obj) {
      super();
      init(obj);
   }

   /**
    * Returns a flag indicating if the initialization method has been called.
    *
    * @return <strong>boolean</strong> true if the objects vector is not null,
    *         false if not
    */
   public boolean isInitialized() {
      return (null != objects);
   }

   /**
    * Initializes the <strong>LddaSegmentLayoutStatus</strong> with the
    * <strong>Vector</strong> of <code>PointAnalyzers</code> and creates the
    * <strong>LddaPpaComparator</strong> for sorting.
    * @param objs the <strong>Vector</strong> of <code>PointAnalyzers</code>
    */
   public void init(Vector objs) {
      objects = objs;
      comp = new LddaPpaComparator();
   }

   /**
    * Performs some basic tests to see if the <code>done</code> flag should be
    * set.  A true <code>done</code> indicates that a position has been
    * calculated for each <code>LddaPathPointAnalyzer</code> and is no longer
    * up for re-positioning.
    *
    * @return <strong>boolean</strong> true if the <code>done</code> flag is
    *         set and/or when the tests are successful, false if not.
    */
   public boolean isDone() {
      if (!isInitialized()) {
         throw new IllegalArgumentException("No initialized.");
      }

      // Once done is true, the result is cached and the objects are never checked again.
      if (done) {
         return done;
      }

      // This sorts the caller's vector in place, so the order of the shared list changes as a side
      // effect.
      Collections.sort(objects, comp);
      ListIterator it = objects.listIterator();
      // Order numbers here are taken to be 0 or higher, so -1 cannot match the first one.
      int orderNumber = -1;

      // go through line analyzers to make sure that
      // (1) nextLine is done - indicating its position has been determined, and
      // (2) none of the line analyzers have the same order number
      while (it.hasNext()) {
         LddaPathPointAnalyzer ppa = (LddaPathPointAnalyzer) it.next();

         if ((null!=ppa.getNextLine() && !ppa.getNextLine().isDone())) {
            return false;
         }

         int i = ppa.getOrderNumber();
         // After sorting, duplicates sit next to each other, so comparing with the previous value
         // finds any repeated order number.
         if (i == orderNumber) {
            System.out.println("SegmentStatus is NOT done...." + i + " == " + orderNumber);
            return false;
         }

         orderNumber = i;
      }

      // mark every line analyzer as done
      it = objects.listIterator();
      // Analyzers are marked done only after every one has passed both checks, so a failed check
      // leaves none of them marked.
      while (it.hasNext()) {
         LddaPathPointAnalyzer ppa = (LddaPathPointAnalyzer) it.next();
         ppa.setDone();
      }
      System.out.println("SegmentStatus is done...." + this);
      done = true;
      return done;
   }

   /**
    * Checks whether there is a single segment whose next line is
    * <code>null</code> or done, and if so marks that segment as done.
    *
    * @return <strong>boolean</strong> true if the single <code>done</code>
    *   segment, false if not.
    */
   public boolean isSingleSegment() {
      // A next line that is done is accepted here as well as a null one.
      if (1==objects.size()) {
         LddaPathPointAnalyzer ppa =
            (LddaPathPointAnalyzer) objects.firstElement();
         if ((null == ppa.getNextLine())
         || ppa.getNextLine().isDone()) {
            ppa.setDone();
            System.out.println("Single segment is done....");
            return true;
         }
      }

      return false;
   }

   /**
    * Accessor for objects
    * @return  a <code>Vector</code>
    */
   public Vector getObjects() {
      return objects;
   }
}
