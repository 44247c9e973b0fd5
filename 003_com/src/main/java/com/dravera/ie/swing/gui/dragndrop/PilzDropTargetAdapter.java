/*
 * Decides whether a drag may be dropped on an IPilzDropTarget, picks a data flavor, reads the data
 * and hands it to the target's add method, either at once or later on the Swing event thread. Each
 * drag event runs isDragOk, which checks the target's own veto, then the flavors, then the action
 * mask. A failed check rejects the drag and turns off the target's drag-under feedback. While the
 * target is a JComponent and the platform lacks native drag images, a ghost image from
 * DragImageHolder is drawn by ImageWorker threads, with mode 1 to paint and mode 2 to remove.
 * _lastPt carries the last drawn position from each paint call to the next call and to the
 * removal.
 */
package com.dravera.ie.swing.gui.dragndrop;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

// DropTargetAdapter class
public class PilzDropTargetAdapter
    implements
    DropTargetListener
{
  // Members
  protected boolean asynchronousAdd = false;
  /**
   * These flags only bypass the checks in isDragOk during drag events; drop(e, chosen, trans)
   * still tests the source actions against acceptableDropActions.
   */
  protected boolean acceptAnyFlavor = false;
  protected boolean acceptAnyAction = false;
  protected DataFlavor selectedDataFlavor;
  protected DataFlavor[] currentDataFlavors;
  protected DataFlavor[] acceptableDropFlavors;
  /**
   * Tried before acceptableDropFlavors for local transfers, and iterated without a null check, so
   * it must be set whenever a local drop can happen.
   */
  protected DataFlavor[] preferredLocalFlavors;
  /**
   * Bit mask of DnDConstants actions. A drag passes when its drop action shares a bit, e.g.
   * ACTION_COPY (1) & ACTION_COPY_OR_MOVE (3) = 1.
   */
  protected int acceptableDropActions = DnDConstants.ACTION_COPY_OR_MOVE;
  protected IPilzDropTarget target;
  // Variables for Ghost image:
  protected boolean _paintGhostImage = true;
  protected BufferedImage _dragImage;
  protected int _width = 0;
  protected int _height = 0;
  /**
   * Point where the ghost image was last drawn; unPaintGhostImage passes it as both positions to
   * the removing worker.
   */
  protected Point _lastPt = new Point(0, 0);
  protected Graphics2D _targetGraphics = null;
  /**
   * Applied after the translation in constructGhostImage, so by default the ghost is drawn at
   * twice the drag image's size.
   */
  protected double _scale = 2.0;

  // Constructor
  public PilzDropTargetAdapter(final IPilzDropTarget newTarget,
      final int acceptableActions, final DataFlavor[] acceptableFlavors,
      final DataFlavor[] preferredFlavors)
  {
    super();

    target = newTarget;
    acceptableDropFlavors = acceptableFlavors;
    acceptableDropActions = acceptableActions;
    preferredLocalFlavors = preferredFlavors;
  }

  public void setAcceptableDropActions(final int actions)
  {
    acceptableDropActions = actions;
  }

  public void setPreferredLocalFlavors(final DataFlavor[] flavors)
  {
    preferredLocalFlavors = flavors;
  }

  public void setAcceptableDropFlavors(final DataFlavor[] flavors)
  {
    acceptableDropFlavors = flavors;
  }

  public void setAcceptAnyFlavor(final boolean newAcceptAnyFlavor)
  {
    acceptAnyFlavor = newAcceptAnyFlavor;
  }

  public void setAcceptAnyAction(final boolean newAcceptAnyAction)
  {
    acceptAnyAction = newAcceptAnyAction;
  }

  public void setAsynchronousAdd(final boolean newAsynchronousAdd)
  {
    asynchronousAdd = newAsynchronousAdd;
  }

  protected boolean isDragFlavorSupported(final DropTargetDragEvent e)
  {
    if (acceptAnyFlavor)
    {
      return (true);
    }

    if (acceptableDropFlavors == null)
    {
      return (false);
    }

    for (int i = 0; i < acceptableDropFlavors.length; i++)
    {
      if (e.isDataFlavorSupported(acceptableDropFlavors[i]))
      {
        return (true);
      }
    }

    return (false);
  }

  /**
   * The target's veto runs first, so a refusing target stops the check before any flavor or action
   * is examined.
   */
  protected boolean isDragOk(final DropTargetDragEvent e)
  {
    if (!target.isDragOk(e))
    {
      return (false);
    }

    if (!isDragFlavorSupported(e))
    {
      return (false);
    }

    if (acceptAnyAction)
    {
      return (true);
    }

    final int dropActions = e.getDropAction();

    if ((dropActions & acceptableDropActions) == 0)
    {
      return (false);
    }

    return (true);
  }

  @Override
  public void dragEnter(final DropTargetDragEvent e)
  {
    if (!isDragOk(e))
    {
      target.dragUnderFeedback(false, e);
      e.rejectDrag();

      return;
    }

    // Setup the Graphics part for the Ghost image
    if (target instanceof JComponent)
    {
      // The previous Graphics is disposed before a fresh one is fetched, so only one is held at a
      // time.
      if (_targetGraphics != null)
      {
        _targetGraphics.dispose();
      }
      _targetGraphics = (Graphics2D) ((JComponent) target).getGraphics();
    }

    target.dragUnderFeedback(true, e);
    // Create the Ghost image
    paintGhostImage(e);

    // Accepts with whatever action the user currently chose, which isDragOk has already matched
    // against the mask.
    e.acceptDrag(e.getDropAction());
  }

  @Override
  public void dragOver(final DropTargetDragEvent e)
  {
    if (!isDragOk(e))
    {
      target.dragUnderFeedback(false, e);
      e.rejectDrag();

      return;
    }

    // Update the ghost image
    paintGhostImage(e);

    target.dragUnderFeedback(true, e);
    e.acceptDrag(e.getDropAction());
  }

  @Override
  public void dropActionChanged(final DropTargetDragEvent e)
  {
    // Only the feedback and acceptance are refreshed here; the ghost image is not repainted.
    if (!isDragOk(e))
    {
      target.dragUnderFeedback(false, e);
      e.rejectDrag();

      return;
    }

    target.dragUnderFeedback(true, e);
    e.acceptDrag(e.getDropAction());
  }

  @Override
  public void dragExit(final DropTargetEvent e)
  {
    // Removes the ghost first, then clears the target's feedback.
    unPaintGhostImage(e);
    target.undoDragUnderFeedback();
  }

  @Override
  public void drop(final DropTargetDropEvent e)
  {
    final Transferable trans = e.getTransferable();
    currentDataFlavors = e.getCurrentDataFlavors();

    // Choose a flavor.
    final DataFlavor chosen = chooseDropFlavor(e);

    if (chosen == null)
    {
      e.rejectDrop();

      return;
    }

    drop(e, chosen, trans);
    // Runs only after a flavor was chosen; the rejection path above returns without removing the
    // ghost.
    unPaintGhostImage(e);
  }

  public void drop(final DropTargetDropEvent e, final DataFlavor chosen,
      final Transferable trans)
  {
    final int sourceActions = e.getSourceActions();

    // Uses the source's allowed actions rather than the current drop action, and ignores
    // acceptAnyAction.
    if ((sourceActions & acceptableDropActions) == 0)
    {
      e.rejectDrop();
      target.undoDragUnderFeedback();

      return;
    }

    final Object data;

    try
    {
      // The drop must be accepted before the data is requested. A null result is turned into an
      // exception so it takes the same failure path as a read error.
      e.acceptDrop(e.getDropAction());
      data = trans.getTransferData(chosen);

      if (data == null)
      {
        throw (new NullPointerException());
      }
    }
    catch (final Throwable t)
    {
      t.printStackTrace();
      // Any failure reports an unsuccessful drop and clears the feedback, and add is never called.
      e.dropComplete(false);
      target.undoDragUnderFeedback();

      return;
    }

    // In asynchronous mode target.add runs later on the event thread, so dropComplete(true) is
    // sent before the data is actually added.
    if (asynchronousAdd)
    {
      final Runnable kicker = new Runnable()
      {
        @Override
        public void run()
        {
          target.add(data, e, chosen);
        }
      };

      try
      {
        SwingUtilities.invokeLater(kicker);
      }
      catch (final Exception ex)
      {
        System.err.println(ex);
      }
    }
    else
    {
      target.add(data, e, chosen);
    }

    e.dropComplete(true);
    target.undoDragUnderFeedback();
  }

  /**
   * Returns the first acceptable flavor with no charset parameter or with a charset some current
   * flavor offers. If none qualifies, the last supported acceptable flavor is returned, because
   * chosen keeps being overwritten; it is null when none is supported.
   */
  protected DataFlavor chooseDropFlavor(final DropTargetDropEvent e)
  {
    final DataFlavor[] flavors = e.getCurrentDataFlavors();

    if (e.isLocalTransfer())
    {
      for (int i = 0; i < preferredLocalFlavors.length; i++)
      {
        if (e.isDataFlavorSupported(preferredLocalFlavors[i]))
        {
          return (preferredLocalFlavors[i]);
        }
      }
    }

    DataFlavor chosen = null;

    for (int i = 0; i < acceptableDropFlavors.length; i++)
    {
      if (e.isDataFlavorSupported(acceptableDropFlavors[i]))
      {
        chosen = acceptableDropFlavors[i];

        final String ccs = chosen.getParameter("charset");

        if (ccs == null)
        {
          return (chosen);
        }

        if (checkCharSet(flavors, ccs))
        {
          return (chosen);
        }
      }
    }

    return (chosen);
  }

  protected boolean checkCharSet(final DataFlavor[] flavors, final String charset)
  {
    // Exact, case-sensitive comparison of the charset strings; flavors without a charset never
    // match.
    for (int i = 0; i < flavors.length; i++)
    {
      final String cs = flavors[i].getParameter("charset");

      if ((cs != null) && charset.equals(cs))
      {
        return (true);
      }
    }

    return (false);
  }

  // Ghost image state
  private Point _hotspotOffset;
  private ImageWorker _imagePainter;

  private void constructGhostImage(final Point origin)
  {
    // Setup the Graphics part for the Ghost image
    if (target != null)
    {
      if (_targetGraphics != null)
      {
        _targetGraphics.dispose();
      }
      // The cast assumes a JComponent target; paintGhostImage is the only caller and has already
      // checked this.
      _targetGraphics = (Graphics2D) ((JComponent) target).getGraphics();
    }

    // Construct a ghost image
    if (_targetGraphics != null)
    {
      // Construct a Transform
      final AffineTransform trans = AffineTransform.getTranslateInstance(
          origin.x - _hotspotOffset.x, origin.y - _hotspotOffset.y);

      // Translate first, then scale, so the scaling happens about the image's top-left corner.
      // With origin (100,50), hotspot (10,5) and scale 2, the image lands at (90,45) at double
      // size.
      trans.scale(_scale, _scale);
      _lastPt = origin;
      _targetGraphics.drawImage(_dragImage, trans, null);
      // The Graphics is disposed and cleared, so dragEnter or the next construction fetches a new
      // one.
      _targetGraphics.dispose();
      _targetGraphics = null;
    }
  }

  // Paint the image
  public void paintGhostImage(final DropTargetDragEvent e)
  {
    // Platforms that draw drag images themselves get no ghost painted here.
    if (DragSource.isDragImageSupported())
    {
      return;
    }

    if (!(target instanceof JComponent))
    {
      return;
    }

    if (!_paintGhostImage)
    {
      return;
    }

    // The cached image and hotspot are reloaded only when none is cached or the holder reports a
    // new image.
    if ((_dragImage == null)
        || DragImageHolder.getInstance().getHasNewImage())
    {
      _hotspotOffset = DragImageHolder.getInstance().getHotspotOffset();
      _dragImage = DragImageHolder.getInstance().getDragImage();

      // Construct the ghost image
      constructGhostImage(e.getLocation());
    }

    if (_imagePainter != null)
    {
      _imagePainter.interrupt();
    }

    // mode 1: paint the ghost image
    _imagePainter = new ImageWorker(1, _dragImage,
        (JComponent) target, e.getLocation(), _lastPt, _hotspotOffset);
    // _lastPt is updated after the worker is created, so the worker receives the previous point
    // together with the new location.
    _lastPt = e.getLocation();
    _imagePainter.start();
  }

  // Undo
  public void unPaintGhostImage(final DropTargetEvent e)
  {
    if (!(target instanceof JComponent))
    {
      return;
    }
    // Undo the paint
    if (_imagePainter != null)
    {
      _imagePainter.interrupt();
    }

    // mode 2: remove the ghost image
    _imagePainter = new ImageWorker(2,
        _dragImage, (JComponent) target, _lastPt, _lastPt, _hotspotOffset);
    _imagePainter.start();
  }

  // setter:

  public void setPaintGhostImage(final boolean paint)
  {
    _paintGhostImage = paint;
  }

  /**
   * Affects only later calls to constructGhostImage; an image already drawn keeps its scale.
   */
  public void setScale(final double scale)
  {
    _scale = scale;
  }
} // end of DropTargetAdapter class
