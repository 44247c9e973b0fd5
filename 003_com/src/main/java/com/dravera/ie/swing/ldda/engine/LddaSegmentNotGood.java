package com.dravera.ie.swing.ldda.engine;

/**
 * The <strong>LddaSegmentNotGood</strong> class specialized the status.
 */
public class LddaSegmentNotGood extends LddaPathSegment {

   /**
    * Constructor for <strong>LddaSegmentNotGood</strong>.
    *
    * @param pathParent  the parent <code>LddaPathSegment</code>
    * @param recCon      the summary representation for this segment
    * @param reason      the reason for the interruption
    */
   public LddaSegmentNotGood(LddaPathSegment pathParent,
                             LddaRecCondensed recCon,
                             String reason) {
      super(pathParent, recCon, reason);
      // The status is set after super, so it overrides anything the parent constructor assigns.
      status = "Not good";
   }
}
