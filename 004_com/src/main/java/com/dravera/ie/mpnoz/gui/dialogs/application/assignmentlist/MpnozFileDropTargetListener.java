package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Drop target of the assignment list tables: assignments dragged from the import table are copied
 * to the rows from the one they are dropped on. While drops are not allowed (the import table
 * itself, an immutable project), the drag shows no drop.
 */
class MpnozFileDropTargetListener extends DropTargetAdapter
{
   private final AssignmentList3ColTableComposite _composite;

   private boolean _allowDrop = true;

   MpnozFileDropTargetListener(AssignmentList3ColTableComposite composite)
   {
      _composite = composite;
   }

   void allowDrop(boolean allow)
   {
      _allowDrop = allow;
   }

   @Override
   public void dragEnter(DropTargetEvent event)
   {
      event.detail = _allowDrop ? DND.DROP_COPY : DND.DROP_NONE;
   }

   @Override
   public void dragOver(DropTargetEvent event)
   {
      event.detail = _allowDrop ? DND.DROP_COPY : DND.DROP_NONE;
      event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL;
   }

   @Override
   public void drop(DropTargetEvent event)
   {
      if (_allowDrop && event.item instanceof TableItem)
      {
         Table table = (Table) ((DropTarget) event.widget).getControl();
         _composite.updateTableWithDroppedAssignments((TableItem) event.item, table, true);
      }
   }
}
