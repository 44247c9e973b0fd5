package com.dravera.ie.swing.ldda.engine;

/**
 * The <strong>LddaSegmentRoot</strong> class specialized the status.
 */
public class LddaSegmentRoot extends LddaPathSegment {
   /**
    * Constructor for <strong>LddaSegmentRoot</strong>.
    */
   public LddaSegmentRoot() {
      super();
      // The status is set after super, so it overrides anything the parent constructor assigns.
      status = "Root";
   }
}
