package com.dravera.ie.mpnoz.gui.output.loops;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.ILoopTreeNode;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Event;

/**
 * Node of a loop path step from n1. m1 to n2. m2.
 * 
 */
public class LoopElementNode implements ILoopTreeNode
{
  /**
   * This is the 1-based number among the connections displayed for the loop; it only feeds
   * getName.
   */
  private final int _elementNum;
  private final PathStep _nodePath;
  private final WorkspaceManager _workspace;
  /**
   * The whole step list of the loop is kept so translateData can find the step after this one.
   */
  private final List<PathStep> _parent;
  private ILoopTreeNode _prevNode;

  /**
   * Keep the node's data and use the {@link MPNOZFrame#getWorkspaceManager()} for {@link #_workspace}.
   * 
   * @param elementNum
   *          The node number.
   * @param nodePath
   *          The node as a path step.
   * @param loopPathSteps
   *          The loop steps for this block.
   * @param parentLoop
   *          The loop object.
   */
  public LoopElementNode(int elementNum, PathStep nodePath, List<PathStep> loopPathSteps, ILoopTreeNode parentLoop)
  {
    this._elementNum = elementNum;
    this._prevNode = parentLoop;
    this._nodePath = nodePath;
    this._parent = loopPathSteps;
    this._workspace = MPNOZFrame.getWorkspaceManager();
  }

  /**
   * @return _elementNum prefixed with the resource string "LoopElementNode_Connection".
   */
  @Override
  public String getName()
  {
    return MPNOZResourceManager.instance().getResourceString("LoopElementNode_Connection") + _elementNum;
  }

  /**
   * @return An empty array.
   */
  @Override
  public ILoopTreeNode[] getSubNodes()
  {
    return new ILoopTreeNode[0];
  }

  /**
   * Unused.
   * 
   * @see ILoopTreeNode#handleSelected()
   */
  @Override
  public void handleSelected()
  {}

  /**
   * Scroll to a cell, translate the data and mark the connection as a loop element.<BR>
   * If the connection was not found do nothing, otherwise highlight it as loop connection in the workspace.
   * 
   * @see ILoopTreeNode#handleGoTo()
   */
  @Override
  public void handleGoTo()
  {
    // The block's page is opened and scrolled to even if no connection is found afterwards.
    scrollToCell();

    Connection conn = translateData(_parent, _nodePath);
    if (conn == null)
    {
      return;
    }
    // The connection is flagged itself and also registered with the workspace as a loop
    // connection.
    conn.setLoopElement(true);

    this._workspace.getPNOZmultiWorkspace().setLoopConnection(conn, true);
  }

  /**
   * Scroll to a cell, translate the data and have the connection deleted afterwards.
   */
  public void handleDelete()
  {
    scrollToCell();

    Connection conn = translateData(_parent, _nodePath);
    if (conn == null)
    {
      return;
    }
    this._workspace.getPNOZmultiWorkspace().removeConnection(conn);
  }

  /**
   * Open the page belonging to the block, let the workspace scroll to the block's cell and repaint the split panel of
   * the workspace.
   */
  private void scrollToCell()
  {
    int index = _nodePath.getNode().getIndex();
    TableBlock2 table = getTableBlockFromBlockIndex(index);
    GridPosition coordinates = getBlockCoordsFromIndex(index);

    // Needs a block at this index; unlike getBlockCoordsFromIndex there is no fallback for null.
    this._workspace.openPage(null, table.getPageNumber());
    this._workspace.getPNOZmultiWorkspace().scrollToCell(coordinates.getXPos(), coordinates.getYPos(), false);
    this._workspace.getWorkspace().repaintSplitPanel();
  }

  /**
   * Get the block at the given index from the GUI table of the workspace's model manager.
   * 
   * @param blockIndex
   *          The index of the block to look at.
   * @return The block at the given index.
   */
  public TableBlock2 getTableBlockFromBlockIndex(int blockIndex)
  {
    return ((PageDataModel) this._workspace.getModelManager()).getGuiTable(true).getBlocks()
        .get(blockIndex);
  }

  /**
   * Translate the path step into a connection.<BR>
   * If the step has no output, the next step of the loop is taken instead.<BR>
   * If the step is the last one of the loop, the first step is taken instead.<BR>
   * The connection runs from the step's node to the node of the following step with connection type 2.<BR>
   * If the step has no output or no input on its target node, no connection is returned.
   * 
   * @param parent
   *          The path steps of the loop.
   * @param curNodePos
   *          The node whose connections are searched for.
   * @return The found connection or null.
   */
  protected Connection translateData(List<PathStep> parent, PathStep curNodePos)
  {
    int _firstPointIfLocalStar = -1;
    // indexOf uses equals, so with equal steps the first match is taken.
    int index = parent.indexOf(curNodePos);
    // A step without output defers to the next step, e.g. in [A, B, C, D] a B without output
    // becomes C at index 2. This needs the step not to be the last one.
    if (curNodePos.getNodeOutput() == -1)
    {
      index++;
      curNodePos = parent.get(index);
    }
    // The last step wraps to the first, since the loop closes. With 4 steps, index 3 becomes 0 and
    // the target node is taken from parent.get(1).
    if (index == parent.size() - 1)
    {
      curNodePos = parent.get(0);
      index = 0;
    }

    int _outputNr = curNodePos.getNodeOutput();
    int _inputNr = curNodePos.getInputNumberOnTargetNode();

    // Both block lookups run before the -1 check, so they happen even when null is returned.
    GridPosition _firstPointPos = getBlockCoordsFromIndex(curNodePos.getNode().getIndex());
    GridPosition _secondPoint = getBlockCoordsFromIndex(parent.get(index + 1).getNode().getIndex());
    int _connectionType = 2;

    // With either end missing there is no connection, and callers leave the workspace unchanged.
    if (_outputNr == -1 || _inputNr == -1)
      return null;

    return _workspace.getPNOZmultiWorkspace().getConnection(_firstPointPos, _secondPoint, _outputNr, _inputNr,
        _connectionType);
  }

  /**
   * Get the block with the given index from the GUI table of the workspace's model manager.<BR>
   * The resulting coordinates are the block's position converted to GUI coordinates, or (0, 0) if there is no such
   * block.
   * 
   * @param id
   *          The block to create the coordinates from.
   * @return The grid position aggregated from the block's position.
   */
  protected GridPosition getBlockCoordsFromIndex(int id)
  {
    GridPosition result = null;
    TableBlock2 bl = ((PageDataModel) this._workspace.getModelManager()).getGuiTable(true).getBlocks()
        .get(id);
    // A missing block yields (0, 0) instead of an error.
    if (bl != null)
    {
      int x = bl.getX();
      int y = bl.getY();
      // Only y is converted to GUI coordinates; x keeps the model value.
      y = this._workspace.getModelManager().getGUIYCoord(x, y);
      result = new GridPosition(x, y);
    }
    else
    {
      result = new GridPosition(0, 0);
    }
    return result;
  }

  /**
   * Add {@link SelectAction} to the menu, and {@link DeleteAction} too if the current software state is not level 3
   * and the workspace is not read only.
   * 
   * @param contextMenu
   * @see ILoopTreeNode#fillContextMenu(org.eclipse.jface.action.IMenuManager)
   */
  @Override
  public void fillContextMenu(IMenuManager contextMenu)
  {
    contextMenu.add(new SelectAction(this));
    // Deleting is offered only when the workspace is editable and the LEVEL_3 state is off.
    IBooleanSubject isLevel3 = PilzStateManager.getSoleInstance().getState("LEVEL_3"); //$NON-NLS-1$
    if (!this._workspace.isReadOnly() && !isLevel3.getState())
    {
      contextMenu.add(new DeleteAction(this));
    }
  }

  /**
   * run and runWithEvent both call handleGoTo, so either way of invoking the action highlights the
   * connection.
   */
  static class SelectAction extends Action
  {
    final LoopElementNode node;

    SelectAction(LoopElementNode node)
    {
      this.node = node;
    }

    @Override
    public int getStyle()
    {
      return AS_UNSPECIFIED;
    }

    @Override
    public String getText()
    {
      return MPNOZResourceManager.instance().getResourceString("LoopElementNode_Highlight_Connection");
    }

    @Override
    public boolean isChecked()
    {
      return false;
    }

    /**
     * Call {@link LoopElementNode#handleGoTo()}.
     * 
     * @see IAction#run()
     */
    @Override
    public void run()
    {
      this.node.handleGoTo();
    }

    /**
     * Call {@link LoopElementNode#handleGoTo()}.
     * 
     * @see IAction#runWithEvent(Event)
     */
    @Override
    public void runWithEvent(Event event)
    {
      this.node.handleGoTo();
    }
  }

  /**
   * run and runWithEvent both call handleDelete, so either way of invoking the action removes the
   * connection.
   */
  static class DeleteAction extends Action
  {
    final LoopElementNode node;

    DeleteAction(LoopElementNode node)
    {
      this.node = node;
    }

    @Override
    public String getDescription()
    {
      return MPNOZResourceManager.instance().getResourceString("LoopElementNode_Delete_Selected_Connection");
    }

    @Override
    public int getStyle()
    {
      return AS_UNSPECIFIED;
    }

    @Override
    public String getText()
    {
      return MPNOZResourceManager.instance().getResourceString("LoopElementNode_Delete_Connection");
    }

    @Override
    public String getToolTipText()
    {
      return MPNOZResourceManager.instance().getResourceString("LoopElementNode_Delete_This_Connection");
    }

    @Override
    public boolean isChecked()
    {
      return false;
    }

    /**
     * Call {@link LoopElementNode#handleDelete()}.
     * 
     * @see IAction#run()
     */
    @Override
    public void run()
    {
      this.node.handleDelete();
    }

    /**
     * Call {@link LoopElementNode#handleDelete()}.
     * 
     * @see IAction#runWithEvent(Event)
     */
    @Override
    public void runWithEvent(Event event)
    {
      this.node.handleDelete();
    }
  }

  @Override
  public Object getParent()
  {
    return this._prevNode;
  }
}
