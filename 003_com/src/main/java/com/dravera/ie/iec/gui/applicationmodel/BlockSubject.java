/*
 * Broadcasts block insert, delete, content and icon changes to registered BlockObserver objects
 * through one shared instance. The notify methods build a BlockEvent stamped with the current
 * FSMODE state and deliver it at once, and a delete also raises BLOCK_UPDATE_NEEDED. As an
 * IPrjUpdateListener it also takes batches: UpdateBlockList turns inserted and removed blocks into
 * pending events, and a later performUpdate replays them to the observers and discards the batch,
 * so the two calls must come in that order.
 */
package com.dravera.ie.iec.gui.applicationmodel;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IPrjUpdateListener;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Observer design pattern -  class BlockEvent - change or update or delete entities
 */
public class BlockSubject
implements IPrjUpdateListener
{
  private static BlockSubject _instance = null;
  
  private Vector observers = new Vector ();

  /**
   * Event type codes stored in each BlockEvent; observers tell the kind of change apart through
   * getEventType.
   */
  public final static int INSERTION_UPDATE = 1;
  public final static int DELETION_UPDATE = 2;
  public final static int CONTENT_CHANGED = 3;
  public final static int ICON_CHANGED = 4;
  
  /**
   * Pending batch filled by UpdateBlockList; both stay null while no batch waits, which makes
   * performUpdate return at once.
   */
  private Vector _inserted;
  private Vector _removed;

  private BlockSubject ()
  {
  }

  /**
   * get the actual BlockSubject-object - Singleton pattern
   */
  public static BlockSubject getInstance ()
  {
    if (_instance == null)
    {
      _instance = new BlockSubject ();
    }
    return _instance;
  }

  /**
   * notify that a new entity will be inserted  - on project level
   */
  public void notifyBlockInsert(short blockId, String blockName)
  {
    Application.instance().getLogger(this.getClass().getName()).debug("notifyBlockInsert(" + Integer.toHexString(blockId) + "," + blockName + ")");
    fireBlockEvent(INSERTION_UPDATE, blockId, blockName);
  }
  
  /**
   * notify that an entity will be deleted  - on project level
   */
  public void notifyBlockDelete (short blockId, String blockName)
  {
    fireBlockEvent(DELETION_UPDATE, blockId, blockName);
  }

  /**
   * notify that an entity content has changed  - on project level
   */
  public void notifyBlockContentChanged(short blockId, String blockName)
  {
    fireBlockEvent(CONTENT_CHANGED, blockId, blockName);
  }

   /**
    * notify that an entity icon has changed  - on project level
    */
   public void notifyBlockIconChanged(short blockId, String blockName)
   {
      Application.instance().getLogger(this.getClass().getName()).debug("notifyBlockIconChanged(" + Integer.toHexString(blockId) + "," + blockName + ")");
      fireBlockEvent(ICON_CHANGED, blockId, blockName);
   }

  private void fireBlockEvent(int eventType, short blockId, String blockName)
  {
     // The FS flag is read from the shared state manager at fire time, not taken from the caller.
     boolean state = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
     BlockEvent event = new BlockEvent (eventType, blockId, blockName, state);
     Application.instance().getLogger(this.getClass().getName()).debug("fireBlockEvent(" + eventType + ", " + Integer.toHexString(blockId) + "," + blockName);
     notifyObservers (event, false);
     // Only deletions raise BLOCK_UPDATE_NEEDED, and only after every observer has handled the
     // event.
     if (eventType == DELETION_UPDATE)
     {
       notifyApplicationState();
     }
  }

   public void addObserver(BlockObserver observer)
  {
    // No duplicate check: an observer added twice gets each event twice and must be detached
    // twice.
    observers.addElement (observer);
  }

   public void detatchObserver(BlockObserver observer)
  {
    if (observers.removeElement (observer))
    {
     }
  }

  private void notifyObservers (BlockEvent event, boolean doRemove)
  {
     Application.instance().getLogger(this.getClass().getName()).debug ("Notifying " + observers.size() + " observers of event[" + event.getEventType() + "]");
    Enumeration en = observers ();
    BlockObserver observer;
    // Observers are called one by one in the order they were added.
    while (en.hasMoreElements ())
    {
      observer = (BlockObserver)en.nextElement ();
      observer.update (event, doRemove);
    }
  }

  /**
   * Marks the application state that a block update is needed
   */
  private void notifyApplicationState ()
  {
    PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);
  }
  
  private Enumeration observers ()
  {
    return observers.elements ();
  }

   /**
    * Actualisize the list of entities
    */
   public void performUpdate()
   {
      if ((_inserted == null) || (_removed == null))
         return;

      BlockEvent beMarker = null;
      // Each event is sent only once the next one is known, so all but the last go out with
      // doRemove true and the last with false, with removed events before inserted ones. For
      // removed [A] and inserted [B, C] this sends A true, B true, C false.
      for (int i=0; i < _removed.size(); i++)
      {
         if (beMarker != null)
            notifyObservers(beMarker, true);
         beMarker = (BlockEvent) _removed.get(i);
      }

      for (int i=0; i < _inserted.size(); i++)
      {
         if (beMarker != null)
            notifyObservers(beMarker, true);
         beMarker = (BlockEvent) _inserted.get (i);
      }

      // With both lists empty nothing is sent and the flag stays unset; otherwise it is raised
      // once for the whole batch if anything was removed.
      if (beMarker != null)
      {
         notifyObservers(beMarker, false);
         if (_removed.size() > 0)
         {
            notifyApplicationState();
         }
      }

      // Dropping the batch makes a repeated performUpdate without a new UpdateBlockList a no-op.
      _inserted.clear();
      _inserted = null;
      _removed.clear();
      _removed = null;
   }

   /**
    * Collect the inserted and removed entities for a later performUpdate
    */
   @Override
   public void UpdateBlockList(boolean isFS, blockVector aInsertedBVec, blockVector aRemovedBVec)
   {
      // Only builds events here; nothing reaches observers until performUpdate, and a second call
      // before that replaces the pending batch.
      Vector insertedVect = aInsertedBVec.getBlockIds();
      Vector removedVect = aRemovedBVec.getBlockIds();
      _inserted = new Vector(insertedVect.size());
      _removed = new Vector(removedVect.size());

      for (int i=0; i < insertedVect.size(); i++)
      {
        IBlockID existingBlockID = (IBlockID)insertedVect.get(i);
        BlockEvent blockEvent = new BlockEvent(INSERTION_UPDATE, existingBlockID.get_usBlockId(), existingBlockID.get_wcName(), isFS);
        _inserted.add(blockEvent);
      }

      for (int i=0; i < removedVect.size(); i++)
      {
        IBlockID blockID = (IBlockID)removedVect.get(i);
        BlockEvent blockEvent = new BlockEvent(DELETION_UPDATE, blockID.get_usBlockId(), blockID.get_wcName(), isFS);
        _removed.add(blockEvent);
      }

   }
}
