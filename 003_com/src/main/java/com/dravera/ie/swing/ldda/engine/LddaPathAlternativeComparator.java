package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.util.Comparator;

/**
 * This class is an implementation of the comparator interface,
 * and used to sort the path alternative arrays for the pathfinder.
 */
public class LddaPathAlternativeComparator implements Comparator
{
  private LddaOptions options;

  public LddaPathAlternativeComparator()
  {

  }

  public LddaPathAlternativeComparator(LddaOptions opt)
  {
    //get the options
    options = opt;
  }

  /**
   * Set the options.
   *
   * @param opt the options.
   */
  public void setOptions(LddaOptions opt)
  {
    options = opt;
  }

  /**
   * Compare the two nodes, which are pathalternatives.
   * <br><br>
   * The lesser score is better, so for x,y comparison, x should return -1.
   *
   * @param o1 the path one.
   * @param o2 the path two.
   * @return the result of a comparison
   */
  public int compare(Object o1, Object o2)
  {
    //test the arguments
    if (!(o1 instanceof LddaPathAlternative))
    {
      // A null argument throws NullPointerException here instead of IllegalArgumentException.
      throw(new IllegalArgumentException(o1.getClass().getName() + " is not a LddaPathAlternative"));
    }

    if (!(o2 instanceof LddaPathAlternative))
    {
      throw(new IllegalArgumentException(o2.getClass().getName() + " is not a LddaPathAlternative"));
    }

    //if options is null, make a new one
    if (options == null)
    {
      // Default options are created on first compare; only length is compared so far.
      options = new LddaOptions();
    }

    int status = 0;
    //step one - compare length
    status = compareLength((LddaPathAlternative)o1, (LddaPathAlternative)o2);

    return(status);
  }

  /**
   * Compares the length of two paths.
   *
   * @param o1 the first alternative to compare.
   * @param o2 the second alternative to compare.
   * @return the result of a comparison, <0 if o1<o2, =0 if o1=o2, >0 if o1>o2
   */
  protected int compareLength(LddaPathAlternative o1, LddaPathAlternative o2)
  {
    // Shorter paths sort first. NaN lengths count as greater, which can break ordering
    // consistency.
    double lenOne = o1.getLength();
    double lenTwo = o2.getLength();

    //get the result
    if (lenOne < lenTwo)
    {
      return(-1);
    } else if (lenOne == lenTwo) {
      return(0);
    } else {
      return(1);
    }
  }
}
