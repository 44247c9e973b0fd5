package com.dravera.ie.swing.ldda.engine;

import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This gives the status of the line layout resolution.
 * When created, or set, all the segments are examined
 * for overlaps, and all overlapping segments
 * are put together under the auspices of a knowledge base (KB).
 */
public class LddaLineLayoutStatus
{
  //the reference to the objects
  Vector objects;
  Vector segmentPositions;


  public LddaLineLayoutStatus()
  {

  }

  public LddaLineLayoutStatus(Vector obj)
  {
    init(obj);
  }

  public boolean isInitialized()
  {
    return(objects != null);
  }

  /**
   * Each analyzer already holding a knowledge base belongs to an earlier group and is skipped, so
   * one analyzer joins only one group. Overlaps must be computed before this is called.
   */
  public void init(Vector objs)
  {
    objects = objs;

    segmentPositions = new Vector();

    //create the initial knowledge bases for each overlap group
    //for each line
    ListIterator it = objects.listIterator();
    while (it.hasNext())
    {
      LddaPathPoints pp = (LddaPathPoints)it.next();

      //for each segment
      Vector pointAnalyzers = pp.getPointAnalyzers();
      ListIterator pait = pointAnalyzers.listIterator();
      while (pait.hasNext())
      {
        LddaPathPointAnalyzer ppa = (LddaPathPointAnalyzer)pait.next();

        //only segments not yet in a group
        if (ppa.getKnowledgeBase() == null)
        {
          LddaSegmentLayoutRules kb = createKnowledgeBase(ppa);

          System.out.println("SegPosKb: = " + kb);
          //add the position of the rules
          segmentPositions.add(kb);
        }
      }
    }
  }

  public void runSegmentKb()
  {
    // Groups that are already done are skipped; a failed rule run is only printed and the loop
    // carries on.
    ListIterator spit = segmentPositions.listIterator();
    while (spit.hasNext())
    {
      LddaSegmentLayoutRules skb = (LddaSegmentLayoutRules)spit.next();

      LddaSegmentLayoutStatus ss = skb.getStatus();

      if (!ss.isDone())
      {
        if (skb.runRules())
        {
          System.out.println("rules ran....");
        } else {
          System.out.println("rules failed....");
        }
      }
    }
  }


  /**
   * Returns true if done layout
   *
   * @return true if done
   */
  public boolean isDone()
  {
    // Calling this before init throws IllegalArgumentException.
    if (!isInitialized())
    {
      throw(new IllegalArgumentException("Not initialized."));
    }

    //check down the lines of objects
    ListIterator it = objects.listIterator();
    while (it.hasNext())
    {
      LddaPathPoints pp = (LddaPathPoints)it.next();
      // The first line that is not done stops the check; an empty list counts as done.
      if (!pp.isDone())
      {
        //a line is not done
        System.out.println("LineStatus is NOT done....");
        return(false);
      }
    }
    System.out.println("LineStatus is done....");
    return(true);
  }



  /**
   * Create a knowledge base for the given path point analyzer
   * WITHIN the group containing the analyzer.
   * <p/>
   * All overlaps (must be generated!) are used to find what is in the group.
   *
   * @param pathPoint the member of the group to find
   * @return the new knowledge base
   */
  public LddaSegmentLayoutRules createKnowledgeBase(LddaPathPointAnalyzer pathPoint)
  {
    // The group is the analyzer plus its direct overlaps only, not overlaps of overlaps; an
    // overlap already holding a knowledge base stays in its earlier group.
    LddaSegmentLayoutRules kb = new LddaSegmentLayoutRules();
    Vector segments = new Vector();

    //set the segment in kb
    pathPoint.setKnowledgeBase(kb);

    //add the segment to the objects vector
    segments.add(pathPoint);

    //get the listeners
    Enumeration listenersEnum = pathPoint.getOverlaps().elements();
    while (listenersEnum.hasMoreElements())
    {
      LddaPathConflict conflict = (LddaPathConflict)listenersEnum.nextElement();

      //get the conflicting path analyzer
      LddaPathPointAnalyzer ppa = conflict.getPathPoints().findPointAnalyzer(conflict);

      //already in an earlier group
      if (ppa.getKnowledgeBase() != null)
      {
        continue;
      }

      //set the knowledge base
      ppa.setKnowledgeBase(kb);
      //add the ref to the objects vector
      segments.add(ppa);
    }

    //set the objects vector
    kb.setObjects(segments);

    return(kb);
  }
}
