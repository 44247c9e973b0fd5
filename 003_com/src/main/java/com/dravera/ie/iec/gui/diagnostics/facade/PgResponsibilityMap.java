/*
 * Maps each responsibility code to a PgResponsibility built from a pilz list and an optional user
 * list, then pads the map with generated entries until it holds NO_OF_RESPONSIBILITIES codes. The
 * getters split the entries by isPilzObject and return them as new lists sorted by code, or repack
 * them into ResponsibilityList objects. clone rebuilds an equal map through the private
 * constructor.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Responsibility;
import com.dravera.ie.diagnostic.winpro.ResponsibilityList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class PgResponsibilityMap extends HashMap
{
  /**
   * Counts the entries of the pilz list given to the constructor, not the map entries, so it is
   * not lowered when a user code replaces a pilz code of the same value.
   */
  private int _pilzResponsibilityTotal;
  private DiagnosticConfig _config;
  /**
   * Target size for padding; a map that already holds this many entries or more gets no padding.
   */
  private final int NO_OF_RESPONSIBILITIES = 22;

  /**
   * Only clone uses this, and it sets the total and the entries afterwards.
   */
  private PgResponsibilityMap(DiagnosticConfig config)
  {
    _config = config;
  }

  protected PgResponsibilityMap(ResponsibilityList pilzList, ResponsibilityList userList,  DiagnosticConfig config)
  {
    _config = config;
    // Next code for padding; it starts at 1 and advances through pilz codes only while they arrive
    // in unbroken order 1, 2, 3 and so on.
    int current = 1;

    _pilzResponsibilityTotal = pilzList.getResponsibilityCount();
    PgResponsibility previous = null;
    
    for (int i = 0; i < pilzList.getResponsibilityCount(); i++)
    {
      Responsibility r = pilzList.getResponsibility(i);
      // Keys are codes, so a later entry with the same code replaces an earlier one.
      put(new Integer(r.getCode()), new PgResponsibility(r, true, config));

      if (r.getCode() == current)
        current++;
    }
    if (userList != null)
    {
      for (int i = 0; i < userList.getResponsibilityCount(); i++)
      {
        Responsibility r = userList.getResponsibility(i);
        // A user code equal to a pilz code replaces that pilz entry.
        put(new Integer(r.getCode()), new PgResponsibility(r, false, config));

        // Each user code at or above current moves current past that code, so no padding code
        // below lands on a user code.
        if (r.getCode() >= current)
          current = r.getCode() + 1;
      }
    }
    // fill up with empty user responsibilities
    if (keySet().size() < NO_OF_RESPONSIBILITIES)
    {
      // The bound is fixed while the map grows, so this adds 22 minus the starting size entries;
      // for example, pilz codes 1, 2, 3 and user code 5 give current 6 and size 4, so 18 entries
      // with codes 6 to 23 bring the map to 22.
      for (int i = keySet().size(); i < NO_OF_RESPONSIBILITIES; i++)
      {
        put(new Integer(current), new PgResponsibility(current, config));
        current++;
      }
    }
  }

  protected Collection getPilzResponsibilities()
  {
    ArrayList pilzResponsibilities = new ArrayList();

    // The list is new on each call and sorted by ascending code, but its elements are the map's
    // own objects.
    for (PgResponsibility responsibility : (Collection<PgResponsibility>)values())
    {
      if (responsibility.isPilzObject())
      {
        pilzResponsibilities.add(responsibility);
      }
    }
    Collections.sort(pilzResponsibilities, new PgResposibilityComparator());

    return (pilzResponsibilities);
  }

  protected Collection getUserResponsibilities()
  {
    ArrayList userResponsibilities = new ArrayList();

    for (PgResponsibility responsibility : (Collection<PgResponsibility>)values())
    {
      if (! responsibility.isPilzObject())
      {
        userResponsibilities.add(responsibility);
      }
    }
    Collections.sort(userResponsibilities, new PgResposibilityComparator());

    return (userResponsibilities);
  }

  public ResponsibilityList getUserResponsibilityList()
  {
    ResponsibilityList resList = new ResponsibilityList();

    // Takes the underlying Responsibility of each entry that is not a pilz object, in ascending
    // code order.
    for (PgResponsibility responsibility : (Collection<PgResponsibility>)getUserResponsibilities())
    {
      if (! responsibility.isPilzObject())
      {
        resList.addResponsibility(responsibility.getResponsibility());
      }
    }
    return resList;
  }

  public Collection getEntireResponsibilityList()
  {
    ArrayList resList = new ArrayList();

    for (Iterator it = this.values().iterator(); it.hasNext(); )
    {
		resList.add(((PgResponsibility)it.next()));
    }
    Collections.sort(resList, new PgResposibilityComparator());
    return (resList);
  }

  public ResponsibilityList getPilzResponsibilityList()
  {
    ResponsibilityList resList = new ResponsibilityList();

    for (PgResponsibility responsibility : (Collection<PgResponsibility>)getPilzResponsibilities())
    {
      if (responsibility.isPilzObject())
      {
        resList.addResponsibility(responsibility.getResponsibility());
      }
    }
    return resList;
  }

  protected PgResponsibility getResponsibility(int code)
  {
    // Returns null when no entry has that code.
    return ((PgResponsibility)get(new Integer(code)));
  }

  protected int getPilzResponsibilityCount()
  {
    return (_pilzResponsibilityTotal);
  }

  protected void addToUserResponsibilities(PgResponsibility pr)
  {
    // Replaces any entry, pilz or user, already stored under the same code; the pilz total is not
    // changed.
    put(new Integer(pr.getCode()), pr);
  }

  public Object clone()
  {
    PgResponsibilityMap prm = new PgResponsibilityMap(_config);
    prm._pilzResponsibilityTotal = _pilzResponsibilityTotal;

    // Keys are reused as they are; each value is stored as its own clone().
    for (Object key : keySet())
    {
      prm.put(key, ((PgResponsibility) this.get(key)).clone());
    }

    return prm;
  }

  private class PgResposibilityComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      PgResponsibility pgr1 = (PgResponsibility)o1;
      PgResponsibility pgr2 = (PgResponsibility)o2;
      // Ascending by code; equal codes give 0.
      if (pgr1.getCode() < pgr2.getCode())
      {
        return -1;
      }
      else if (pgr1.getCode() > pgr2.getCode())
      {
        return +1;
      }
      return 0;
    }

    public boolean equals(Object object)
    {
      // Reports no object as equal, not even this comparator itself.
      return false;
    }
  }

}
