/*
 * Takes a snapshot of the adapter's diagnostic data: three vectors of AbstractPvisObject plus the
 * priority, range and responsibility maps. backupData copies them all at construction, so the
 * backup holds its own copies. Vectors are copied element by element through each object's clone,
 * and the maps through their own clone. returnObjectToPool releases a vector's objects, and the
 * objects those hold, to the shared FacadeObjectPool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.iec.gui.diagnostics.facade.objectpool.FacadeObjectPool;

import java.util.Vector;

/**
 * holds cloned copies of the diagnostic type vectors and maps
 */
public class PvisAdapterDataBackup
{
  private Vector _pilzMbsTypesBackup = null;
  private Vector _userMbsTypesBackup = null;
  private Vector _bitWordTypesBackup = null;
  private PgPriorityMap _priorityMapBackup = null;
  private PgRangeMap _rangeMapBackup = null;
  private PgResponsibilityMap _responsibilityMapBackup = null;
 
  /**
   * One pool instance is shared by every backup.
   */
  private static FacadeObjectPool _pool = FacadeObjectPool.instance();

  /**
   * creates the backup of the data
   */
  protected PvisAdapterDataBackup(Vector pilzMbsTypes, Vector userMbsTypes, Vector bitWordTypes,
                                      PgPriorityMap priorityMap, PgRangeMap rangeMap, PgResponsibilityMap responsibilityMap)
  {
    this.backupData(pilzMbsTypes, userMbsTypes, bitWordTypes, priorityMap, rangeMap, responsibilityMap);
  }

  protected Vector getPilzMbsTypesBackup()
  {
    return(_pilzMbsTypesBackup);
  }

  protected Vector getUserMbsTypesBackup()
  {
    return(_userMbsTypesBackup);
  }

  protected Vector getBitWordTypesBackup()
  {
    return(_bitWordTypesBackup);
  }

  protected PgPriorityMap getPriorityMapBackup()
  {
    return(_priorityMapBackup);
  }

  protected PgResponsibilityMap getResponsibilityMapBackup()
  {
    return(_responsibilityMapBackup);
  }

  protected PgRangeMap getRangeMapBackup()
  {
    return(_rangeMapBackup);
  }

  /**
   * back up data
   */
  protected void backupData(Vector pilzMbsTypes, Vector userMbsTypes, Vector bitWordTypes,
                                      PgPriorityMap priorityMap, PgRangeMap rangeMap, PgResponsibilityMap responsibilityMap)
  {
    // Vectors get new clones of each element; the three maps are copied through their own clone
    // methods.
    _pilzMbsTypesBackup = (Vector)clone(pilzMbsTypes);
    _userMbsTypesBackup = (Vector)clone(userMbsTypes);
    _bitWordTypesBackup = (Vector)clone(bitWordTypes);
    _priorityMapBackup = (PgPriorityMap)(priorityMap.clone());
    _rangeMapBackup = (PgRangeMap)(rangeMap.clone());
    _responsibilityMapBackup = (PgResponsibilityMap)(responsibilityMap.clone());
  }

  protected void returnObjectToPool(Vector objectsToReturn)
  {
    // Unchecked cast: every element must be an AbstractPvisObject. Each element returns its own
    // children before being returned itself.
    for (AbstractPvisObject o : (Vector<AbstractPvisObject>) objectsToReturn)
    {
      o.returnObjectsToPool();
      _pool.returnObject(o);
    }
  }

  public Object clone(Object vector)
  {
    // The new Vector keeps the original order and holds a clone of each element.
    Vector clronedVector = new Vector();
    for (AbstractPvisObject object : (Vector<AbstractPvisObject>) ((Vector)vector))
    {
      clronedVector.add(object.clone());
    }
    return (clronedVector);
  }

}
