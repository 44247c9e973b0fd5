/*
 * Pairs a path segment with a fixed segment and two status codes, one from analysis and one from
 * fixing. Both codes start as LddaPathAnalyzer.INVALID, and the setters accept any int.
 */
package com.dravera.ie.swing.ldda.engine;

public class LddaFixedPathSegmentPoints
{
  private LddaPathSegmentPoints originalSegment = null;
  private LddaPathSegmentPoints fixedSegment = null;
  /**
   * INVALID is Integer.MIN_VALUE, so a status that was never set cannot be mistaken for any of the
   * codes 0 through 5.
   */
  private int segmentAnalysisStatus = LddaPathAnalyzer.INVALID;
  private int segmentFixedStatus = LddaPathAnalyzer.INVALID;

  public LddaFixedPathSegmentPoints(LddaPathSegmentPoints pathSegment)
  {
    originalSegment = pathSegment;
  }

  public LddaPathSegmentPoints getOriginalSegment()
  {
    return(originalSegment);
  }

  public LddaPathSegmentPoints getFixedSegment()
  {
    return(fixedSegment);
  }

  public void setSegmentAnalysisStatus(int status)
  {
    segmentAnalysisStatus = status;
  }

  public int getSegmentAnalysisStatus()
  {
    return(segmentAnalysisStatus);
  }

  public void setSegmentFixedStatus(int status)
  {
    segmentFixedStatus = status;
  }

  public int getSegmentFixedStatus()
  {
    return(segmentFixedStatus);
  }
}
