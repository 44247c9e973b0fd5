/*
 * Keeps a DefaultMbsDiagnosticList and a Vector of PgAssignment wrappers in step, so that Vector
 * index i wraps assignment i of the list. Every mutator (add, remove by index, remove all, bulk
 * set) changes both sides in the same order. Single elements are read from the Vector, while the
 * count is read from the wrapped list. clone rebuilds the pair from copies of the wrapped
 * assignments, and returnObjectsToPool hands the wrapped assignments back to the shared pool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Assignment;
import com.dravera.ie.diagnostic.winpro.DefaultMbsDiagnosticList;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.util.Vector;

class PgDefaultMbsDiagnosticList extends AbstractPvisObject implements
java.io.Serializable
{
   /**
    * The wrapped list may be null when it is passed to the three-argument constructor; the Vector
    * then starts empty and the count reads 0.
    */
   private DefaultMbsDiagnosticList _list;
   private Vector _assignments;

   public PgDefaultMbsDiagnosticList()
   {
      this(DiagnosticManager.instance().getSharedConfig());
   }

   public PgDefaultMbsDiagnosticList(DiagnosticConfig config)
   {
      this(new DefaultMbsDiagnosticList(), config);
   }

   /**
    * Builds one PgAssignment per existing assignment, in list order, so both sides start
    * index-aligned.
    */
   public PgDefaultMbsDiagnosticList(DefaultMbsDiagnosticList list,
      DiagnosticConfig config)
   {
      super(false, config);
      _assignments = new Vector();
      _list = list;
      if (list != null)
      {
         for (int i=0; i<list.getAssignmentCount(); i++)
         {
            _assignments.addElement
            (
               new PgAssignment(list.getAssignment(i), config)
            );
         }
      }
   }

   public PgAssignment removeAssignment(int i)
   {
      // The Vector is changed first, so an out-of-range i throws here before the wrapped list is
      // touched, and both sides stay aligned.
      PgAssignment assignment = (PgAssignment)_assignments.remove(i);

      if (_list != null)
      {
         _list.removeAssignment(i);
      }
      return assignment;
   }

   public void setAssignment(PgAssignment assignment[])
   {
      // Both the wrapper Vector and the wrapped list are cleared here, and each added assignment
      // is appended to both.
      removeAllAssignment();
      // Clear the currnet _assignments, before assigning the new one.
      for(int i=0; i<assignment.length; i++)
      {
         addAssignment(assignment[i]);
      }
   }

   public void addAssignment(PgAssignment assignment)
      throws IndexOutOfBoundsException
   {
      _assignments.addElement(assignment);
      _list.addAssignment(assignment.getAssignment());
   }

   /**
    * Returns a new array, so changing the array leaves the Vector alone; the elements are the same
    * wrapper objects.
    */
   public PgAssignment[] getAssignment()
   {
      int size = _assignments.size();
      PgAssignment pgAssignment[] = 
         new PgAssignment[size];
      for(int i=0; i<size; i++)
      {
         pgAssignment[i] = (PgAssignment)_assignments.elementAt(i);
      }

      return pgAssignment;
   }

   public PgAssignment getAssignment(int i) throws IndexOutOfBoundsException
   {
      return ((PgAssignment)_assignments.get(i));
   }

   public int getAssignmentCount()
   {
      // Counts the wrapped list, not the wrapper Vector.
      if(_list == null)
      {
         return 0;
      }
      else
      {
         return _list.getAssignmentCount();
      }
   }

   public void removeAllAssignment()
   {
      // Clears the wrapped list and the PgAssignment wrappers in the Vector.
      _assignments.removeAllElements();
      if (_list != null)
      {
         _list.removeAllAssignment();
      }
   }

   DefaultMbsDiagnosticList getList()
   {
      return _list;
   }

   public Object clone()
   {
      // Each wrapped Assignment is copied through CloneUtils and put in a new wrapper, then
      // setAssignment fills a fresh list that has the same config.
      Assignment assignments[] = _list.getAssignment();
      PgAssignment pgAssignments[] = new PgAssignment[assignments.length];
      for (int i = 0; i < assignments.length; i++)
      {
         pgAssignments[i] = new PgAssignment(getConfig());
         pgAssignments[i].setAssignment(CloneUtils.getAssignment(assignments
            [i]));
      }
      PgDefaultMbsDiagnosticList pgDefaultMbsDiagnosticList = new 
      PgDefaultMbsDiagnosticList(getConfig());
      pgDefaultMbsDiagnosticList.setAssignment(pgAssignments);
      pgDefaultMbsDiagnosticList.setPilzObject(isPilzObject());
      return pgDefaultMbsDiagnosticList;
   }

   /**
    * Only the wrapped Assignment objects go back to the pool; the PgAssignment wrappers in the
    * Vector are left as they are.
    */
   public void returnObjectsToPool()
   {
      Assignment assignments[] = _list.getAssignment();
      for (int i = 0; i < assignments.length; i++)
      {
         pool.returnObject(assignments[i]);
      }
   }
}
