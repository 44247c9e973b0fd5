package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorIconFactory;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorSplitPane;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.EventDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.WordEventBitChangeEvent;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 *         This class implements all required features to manipulate the
 *         diagnostic tree. E.g. creating new nodes, deleting nodes, editing
 *         events and actions. It also provides a specified popup factory which
 *         creates for each type specified popup menus.
 */
public final class DiagnosticBrowserTreeController implements MouseListener,
                                                              TreeSelectionListener, KeyListener
{
  /** log4j logger */
  private final Logger logger = PilzLog4j.getLogger(DiagnosticBrowserTreeController.class);

  public DiagnosticEditorSplitPane _diagnosticEditorSplitPane;
  public DiagnosticBrowserTree _diagnosticBrowserTree;

  private ActionListener _actionListener;

  //  Stores the previously selected tree path
  private TreePath _prevSelectedPath = null;
  
  /**
	 * Holds the current model
	 */
	private DiagnosticBrowserTreeModel _model;

  /**
   * Holds a popup factory
   */
  private DiagnosticTreePopupMenuFactory _popupFactory;
  /**
   * Holds types that were in use when deleted; the list is read with getDeleteTypes and emptied
   * with resetDeletedList.
   */
  private List _deletedTypes = new java.util.ArrayList();
  
  /**
   * Constructor which initialises the controller
   *
   * @param inTree The tree
   * @param inDiagnosticEditorview The split pane showing the details
   */
	public DiagnosticBrowserTreeController(DiagnosticBrowserTree inTree,
			DiagnosticEditorSplitPane inDiagnosticEditorview){
    _diagnosticBrowserTree = inTree;
    _diagnosticEditorSplitPane = inDiagnosticEditorview;
    // The lazy getters are called in this order because the popup factory needs the action
    // listener; later calls return the instances created here.
    _actionListener = getActionListener();
    _popupFactory = getPopupFactory();
    _model = getModel();
    logger.trace("new DiagnosticBrowserTreeController created");
  }

  /**
   * Returns an action listener
   *
   * @return The action listener
   */
  public ActionListener getActionListener(){
    if (_actionListener == null){
      _actionListener = new DiagnosticTreeNodeActionManager(this);
    }
    return _actionListener;
  }

  /**
	   * Returns the model of the diagnostic tree
	   *
	   * @return The model
	   */
	public DiagnosticBrowserTreeModel getModel(){
	    if (_model == null){
	      _model = new DiagnosticBrowserTreeModel(this);
	    }
	    return _model;
	}
  
  
	public DiagnosticBrowserTree getTree(){
	    return _diagnosticBrowserTree;
	}
	
  /**
   * Returns a popup factory
   *
   * @return The popup factory
   */
  public DiagnosticTreePopupMenuFactory getPopupFactory(){
    if (_popupFactory == null){
      _popupFactory = new DiagnosticTreePopupMenuFactory(getActionListener());
    }
    return _popupFactory;
  }

  /**
   * This method handles the creation of a new diagnostic of type mbs
   * when the user clicks on copy->as new diagnostic type
   */
  protected void handleCopyAsNewDiagnosticType() 
  {
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();
    logger.trace("handleCopyAsNewDiagnosticType for "+treeNode);
    if(treeNode instanceof DiagnosticTypeTreeNode){
      DiagnosticTypeTreeNode node = (DiagnosticTypeTreeNode)treeNode;
      DiagnosticTypeTreeNode editNode = _model.createMBSDiagnosticTypeFromType(treeNode);
      if(editNode == null){
        logger.error("treeNode from _model.createMBSDiagnosticTypeFromType is null");
        throw new NullPointerException ("treeNode from _model.createMBSDiagnosticTypeFromType is null");
      }
      ((PgMbsDiag)editNode.getUserObject()).retainCreatedUserMbsAllLanguages();
      if (editNode != null) 
      {
        TreePath path = new TreePath(_model.getPathToRoot(editNode));
        _diagnosticBrowserTree.startEditingAtPath(path);
      }
    }
    else if(treeNode instanceof DiagnosticInstanceTreeNode){
      PgMbsDiag mbsInstance = (PgMbsDiag) ((DiagnosticInstanceTreeNode)treeNode).getUserObject();
      String name = mbsInstance.getDiagnosticName();

      DefaultMutableTreeNode editNode = _model.createMBSDiagnosticTypeFromInstance(treeNode);
      if(editNode == null){
        logger.error("treeNode from _model.createMBSDiagnosticTypeFromInstance is null");
        throw new NullPointerException ("treeNode from _model.createMBSDiagnosticTypeFromInstance is null");
      }
      PgMbsDiag mbsType = (PgMbsDiag) editNode.getUserObject();
      if (editNode != null)
      {
        TreePath path = new TreePath(_model.getPathToRoot(editNode));
        _diagnosticBrowserTree.startEditingAtPath(path);
      }
    }
    else if(treeNode instanceof WordDiagnosticTypeNode){
      WordDiagnosticTypeNode node = (WordDiagnosticTypeNode)treeNode;
      // The copy is built from the selected word type's PgUserDiag; a null result is logged and
      // the method returns without starting an edit.
      WordDiagnosticTypeNode editNode = _model.createCopyOfWordType((PgUserDiag)node.getUserObject());
      if (editNode != null) 
      {
        TreePath path = new TreePath(_model.getPathToRoot(editNode));
        _diagnosticBrowserTree.setSelectionPath(path);
        _diagnosticBrowserTree.startEditingAtPath(path);
      }      
      else{
        logger.error("WordDiagnosticTypeNode from _model.createCopyOfWordType is null");
      }
    }
    else if(treeNode instanceof BitDiagnosticTypeNode){
      BitDiagnosticTypeNode node = (BitDiagnosticTypeNode)treeNode;
      BitDiagnosticTypeNode editNode = _model.createCopyOfBitType((PgUserDiag)node.getUserObject());
      if (editNode != null) 
      {
        TreePath path = new TreePath(_model.getPathToRoot(editNode));
        _diagnosticBrowserTree.startEditingAtPath(path);
      }
      else{
        logger.error("BitDiagnosticTypeNode from _model.createCopyOfBitType is null");
      }     
    }   
  }
  
  /**
   * This method handles the creation of a new diagnostic instance
   * when the user clicks on diagnostic->create new diagnostic instance
   */
  public void handleCreateNewDiagnosticInstance()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();

    DiagnosticInstanceTreeNode newNode = _model.createMBSInstanceForType(node);
    PgMbsDiag mbsInstance = (PgMbsDiag)newNode.getUserObject();

    if (newNode != null) 
    {
      TreePath path = new TreePath(_model.getPathToRoot(newNode));
      _diagnosticBrowserTree.setSelectionPath(path);
      _diagnosticBrowserTree.scrollPathToVisible(path);
    }
  }

  /**
   * This method handles the renaming of a diagnostic
   * when the user clicks on diagnostic->rename diagnostic
   */
  public void handleRenameDiagnostic()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();
    if (node != null) {
      TreePath path = new TreePath(_model.getPathToRoot(node));
      _diagnosticBrowserTree.setEditable(true);
      // The cell editor returns null for nodes that cannot be edited, which leads to a
      // NullPointerException; it is caught and logged so that renaming those nodes does nothing.
      try{
        _diagnosticBrowserTree.startEditingAtPath(path);
      }
      catch (NullPointerException npe){
        // It is ok to catch and ignore this null pointer exception
        // The cell editor for the tree will return null if editing
        // is not allowed for the actionText path
        logger.warn("It is ok to catch and ignore a null pointer exception here " +
                "because the cell editor for the tree will return null if editing " +
                "is not allowed",npe);
      }
    }

  }

  /**
   * This method handles adding an action to an event
   * when the user clicks on event->add action
   */
  public void handleAddAction()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();
    if (node instanceof EventTreeNode){
      EventTreeNode eventTreeNode = (EventTreeNode)node;
      // An event holds at most eight actions; the limit is checked against the tree children, so
      // the tree and the PgDiagEvent action list have to stay in step.
      if (eventTreeNode.getChildCount() == 8) {
        DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
                ResUtils.getResString("CANNOT_ADD_MORE_ACTIONS_TO_ACTION_PACKET"));
      }
      else{
        // add action to PgDiagEvent
        PgDiagAction diagAction = new PgDiagAction();
        PgLocation actionLocation = new PgLocation();
      diagAction.setLocation(actionLocation);

        // add action to the tree
        ImageIcon actionIcon = DiagnosticEditorIconFactory.getDiagActionIcon();
        ActionTreeNode actionTreeNode = new ActionTreeNode(diagAction.getActionText(), "", "", actionIcon, actionIcon, null, diagAction,_popupFactory);
        eventTreeNode.add(actionTreeNode);

        // update node in the middle layer
        if(eventTreeNode.getUserObject() instanceof PgDiagEvent){
          PgDiagEvent diagEvent = (PgDiagEvent) eventTreeNode.getUserObject();
          diagEvent.addDiagAction(diagAction);
        }
        // show the action in the detail view
        displayNodeInDetailView(actionTreeNode);
      }
    }
  }

  /**
   * Displays a tree node in the detailview and refreshs the tree model
   *
   * @param inNode The tree node which should be displayed
   */
  public void displayNodeInDetailView(TreeNode inNode){
    TreeNode parent = inNode.getParent();
    int[] childIndecis = new int[1];

    // Reports only the last child as inserted, so this is correct only for a node that was just
    // appended at the end of its parent.
    childIndecis[0] = parent.getChildCount()-1;
    _model.nodesWereInserted(parent,childIndecis);

    // show the parameter in the detail view
    TreePath path = new TreePath(_model.getPathToRoot(inNode));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
    displayInDetailView(_diagnosticBrowserTree);

  }


  /**
   * This method moves the selected action up the list order
   * when the user clickson diagnostic->move action up
   */
  public void handleMoveActionUp() {
    // Assumes the selection is an action under an event; any other selection makes the cast fail.
    ActionTreeNode node = (ActionTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();

    EventTreeNode parent = (EventTreeNode)node.getParent();
    // The action array in the middle layer is indexed the same way as the event's tree children,
    // so one index serves for both.
    int index = parent.getIndex(node);
    // The first action cannot move up.
    if (index == 0) {
      return;
    }

    // change the order in the middle layer
    PgDiagEvent diagEvent = (PgDiagEvent)parent.getUserObject();
    PgDiagAction[] actionTab = diagEvent.getDiagAction();
    PgDiagAction tmpDiagAction = actionTab[index];
    actionTab[index] = actionTab[index-1];
    actionTab[index-1] = tmpDiagAction;
    diagEvent.setDiagAction(actionTab);

    // move it in the tree
    Enumeration enum1 = parent.children();
    int i = 0;
    ArrayList list = new ArrayList();
    TreeNode upNode = null;
    // Rebuilds the child list with the node inserted in front of its predecessor and skipped at
    // its old index: with order A B C and C selected, the result is A C B.
    while (enum1.hasMoreElements()) {
      TreeNode ifNode = (TreeNode)enum1.nextElement();
      if (i == index-1) {
        list.add(node);
        list.add(ifNode);
      }
      else {
        if (i != index) {
          list.add(ifNode);
        }
      }
      i++;
    }
    parent.removeAllChildren();
    for (int j=0;j<list.size();j++) {
      parent.add((DefaultMutableTreeNode)list.get(j));
    }
    _model.nodeStructureChanged(parent);

    // show the operator in the detail view
    TreePath path = new TreePath(_model.getPathToRoot(node));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
  }

  /**
   * This method moves the the selected action down in the list order
   * when the user clickson diagnostic->move action down
   */
  public void handleMoveActionDown() {
    ActionTreeNode node = (ActionTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();

    EventTreeNode parent = (EventTreeNode)node.getParent();
    int index = parent.getIndex(node);
    // The last action cannot move down.
    if (index == parent.getChildCount() - 1) {
      return;
    }

    // change the order in the middle layer
    PgDiagEvent diagEvent = (PgDiagEvent)parent.getUserObject();
    PgDiagAction[] actionTab = diagEvent.getDiagAction();
    PgDiagAction tmpDiagAction = actionTab[index];
    actionTab[index] = actionTab[index+1];
    actionTab[index+1] = tmpDiagAction;
    diagEvent.setDiagAction(actionTab);

    // move it in the tree
    Enumeration enum1 = parent.children();
    int i = 0;
    ArrayList list = new ArrayList();
    TreeNode downNode = null;
    // At the selected index, the next child is read ahead of time and the two are added swapped; i
    // is incremented twice to account for the extra element.
    while (enum1.hasMoreElements()) {
      TreeNode ifNode = (TreeNode)enum1.nextElement();
      if (i == index) {
        downNode = (TreeNode)enum1.nextElement();
        list.add(downNode);
        list.add(ifNode);
        i++;
      }
      else {
        list.add(ifNode);
      }
      i++;
    }
    parent.removeAllChildren();
    for (int j=0;j<list.size();j++) {
      parent.add((DefaultMutableTreeNode)list.get(j));
    }
    _model.nodeStructureChanged(parent);

    // show the operator in the detail view
    TreePath path = new TreePath(_model.getPathToRoot(node));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
  }

  /**
   * This method handles adding an event to a diagnostic
   * when the user clicks on diagnostic->add event
   */
  public void handleAddEventToDiagnostic() 
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();

    if(node instanceof WordDiagnosticTypeNode)
    {
      WordDiagnosticTypeNode wordDiagNode = (WordDiagnosticTypeNode)node;
      // A word holds 16 bits and each event takes one, so 16 events is the upper bound;
      // findNextFreeBit depends on this check being made first.
      if (wordDiagNode.getChildCount() == 16) 
      {
        DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
                ResUtils.getResString("CANNOT_ADD_MORE_EVENTS_TO_DIAGNOSTIC"));
      }
      else
      {
        EventTreeNode eventTreeNode = (EventTreeNode)createNewBasicEventNode(wordDiagNode);
        // The event number is one more than the child count taken after createNewBasicEventNode,
        // which has already added the event to the PgUserDiag but not yet to the tree node.
        eventTreeNode.setEventNumber(node.getChildCount() + 1);
        addEventNodeToTree(node, eventTreeNode);
      }
    }
    else if(node instanceof DiagnosticTypeTreeNode)
    {
      DiagnosticTypeTreeNode mbsDiagNode = (DiagnosticTypeTreeNode)node;
      EventTreeNode eventTreeNode = (EventTreeNode)createNewBasicEventNode(mbsDiagNode);
      // When the first child of an MBS type is an instance, the events live under the instances
      // and each instance gets the event; otherwise the events sit directly under the type.
      if(!(mbsDiagNode.getFirstChild() instanceof DiagnosticInstanceTreeNode))
      {
        // find the lowest event number which is not used yet
        int eventNumber = 0;
        boolean eventNumberAvailable = false;
        boolean eventFound = false;
        // Searches upward from 1 for the lowest event number that no child uses yet, so gaps left
        // by deleted events are filled first: with numbers 1, 2 and 4 in use, the new event gets
        // 3.
        int i = 1;
        while (eventFound==false){
          Enumeration enum1 = mbsDiagNode.children();
          while (enum1.hasMoreElements()) {
            EventTreeNode treeNode = (EventTreeNode)enum1.nextElement();
            eventNumber = treeNode.getEventNumber();
            if(eventNumber == i){
              eventNumberAvailable = true;
            }
          }
          if(eventNumberAvailable==false){
            //the event number is free
            eventFound = true;
          }
          else{
            //check the next event number
            i = i + 1;
            eventNumberAvailable = false;
          }
        }        
        eventTreeNode.setEventNumber(i);
        addEventNodeToTree(node, eventTreeNode);
      }
      else
      {
        Enumeration enum1 = mbsDiagNode.children();
        DiagnosticInstanceTreeNode instance = null;
        EventTreeNode instanceEventNode = eventTreeNode;
        while(enum1.hasMoreElements())
        {
          // The first instance gets the event created above; every further instance gets its own
          // new EventTreeNode, since a tree node can have only one parent.
          instance = (DiagnosticInstanceTreeNode)enum1.nextElement();
          if (instanceEventNode == null) {
            instanceEventNode = (EventTreeNode)createNewBasicEventNode(instance);
          }
          instanceEventNode.setEventNumber(instance.getChildCount() + 1);
          addEventNodeToTree(instance, instanceEventNode);
          instanceEventNode = null;
        }
      }
    }
  }


  /**
   * Creates and adds a new event to the specified node
   *
   * @param node Parent node
   * @param eventTreeNode The new tree node which needs to be added to the parent node
   */
  protected void addEventNodeToTree(DefaultMutableTreeNode node, EventTreeNode eventTreeNode){
    // After the add, sortable parents are re-sorted, so the new event's position is not known
    // here; nodeStructureChanged is used instead of an insertion event for that reason.
    node.add(eventTreeNode);
    if (node instanceof SortableTreeNode) {
      ((SortableTreeNode)node).sort();
    }
    _model.nodeStructureChanged(node);
    // show the event in the detail view
    TreePath path = new TreePath(_model.getPathToRoot(eventTreeNode));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
    // Recorded so that checkEventForInvalidWordBit can return to this node if a duplicate word bit
    // is entered later.
    _prevSelectedPath = _diagnosticBrowserTree.getSelectionPath();
  }

  /**
   * This method handles the deletion of the selected node
   */
  public void handleDelete()
  {
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) _diagnosticBrowserTree.getLastSelectedPathComponent();

    if (treeNode instanceof ActionTreeNode)
    {
      deleteActionNode((ActionTreeNode)treeNode);
    }
    else if (treeNode instanceof EventTreeNode)
    {
      deleteEventNode((EventTreeNode)treeNode);
    }
    else if (treeNode instanceof WordDiagnosticTypeNode)
    {
      deleteWordDiagnosticNode((WordDiagnosticTypeNode)treeNode);
    }
    else if (treeNode instanceof BitDiagnosticTypeNode)
    {
      deleteBitDiagnosticNode((BitDiagnosticTypeNode)treeNode);
    }
    else if (treeNode instanceof DiagnosticInstanceTreeNode)
    {
      deleteDiagnosticInstance((DiagnosticInstanceTreeNode)treeNode);
    }
    else if (treeNode instanceof DiagnosticTypeTreeNode)
    {
      deleteDiagnosticType((DiagnosticTypeTreeNode)treeNode);
    }
    
  }

  /**
   * This method deletes an action node from the tree
   *
   * @param node Tne action which needs to be deleted
   */
  private void deleteActionNode(ActionTreeNode node)
  {
    PgDiagAction diagAction = (PgDiagAction)node.getUserObject();

    // Pilz actions cannot be deleted, and no message is shown.
    if(diagAction.isPilzObject())
    {
      return;
    }

    Object[] options = {ResUtils.getResString("YES"), ResUtils.getResString("NO")};

    EventTreeNode parentNode = (EventTreeNode)node.getParent();

    // While a default action is required, an event's last action cannot be deleted; when the
    // suppress preference is "true", an event may be left with no actions.
    if (parentNode.getChildCount() == 1 && !(WinProPreferences.getInstance().getPreferenceValue("DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT").equalsIgnoreCase(Boolean.toString(true)))) 
    {
      DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
              ResUtils.getResString("CANNOT_DELETE_ACTION"));
      return;
    }

    Object[] arguments = { node.toString() };
    int answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
            ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments),
            Application.instance().getDialogTitle(),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,
            options,
            options[0]);

    if (answer == JOptionPane.YES_OPTION)
    {
      // The index and the removed node are captured before remove() so that nodesWereRemoved can
      // report where the child used to be.
      int index = parentNode.getIndex(node);
      int[] indices = new int[1];
      indices[0] = index;
      Object[] objects =new Object[1];
      objects[0] = node;
      parentNode.remove(node);
      // delete from the middle layer the action
      PgDiagEvent diagEvent = (PgDiagEvent)parentNode.getUserObject();
      for (int i = 0; i < diagEvent.getDiagActionCount(); i++)
      {
        if (diagEvent.getDiagAction(i).equals(diagAction))
        {
          diagEvent.removeDiagAction(i);
          break;
        }
      }
      _model.nodesWereRemoved(parentNode,indices,objects);
      // show the parent in the detail view
      TreePath path;
      if (index > 0)
      {
        // After the removal, index-1 points at the former previous sibling, which is selected;
        // when the removed node was first, the parent is selected.
        TreeNode oldNode = parentNode.getChildAt(index-1);
        path = new TreePath(_model.getPathToRoot(oldNode));
      }
      else
      {
        path = new TreePath(_model.getPathToRoot(parentNode));
      }
      _diagnosticBrowserTree.setSelectionPath(path);
      _diagnosticBrowserTree.scrollPathToVisible(path);
    }
  }

  /**
   * This method deletes an event node
   *
   * @param node the eventnode which needs to be deleted
   */
  private void deleteEventNode(EventTreeNode node)
  {
    PgDiagEvent diagEvent = (PgDiagEvent)node.getUserObject();
    TreeNode parentNode = node.getParent();
    Object[] options = {ResUtils.getResString("YES"), ResUtils.getResString("NO")};

    // Pilz events cannot be deleted, and no message is shown.
    if(diagEvent.isPilzObject())
    {
      return;
    }
    // Only events under a word, MBS type or MBS instance node may be deleted; for any other parent
    // the error message is shown.
    if(!(parentNode instanceof WordDiagnosticTypeNode) && !(parentNode instanceof DiagnosticTypeTreeNode) && !(parentNode instanceof DiagnosticInstanceTreeNode))
    {
      DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
              ResUtils.getResString("CANNOT_DELETE_MORE_EVENTS_FROM_DIAGNOSTIC"));
      return;
    }
    if(parentNode instanceof DiagnosticTypeTreeNode || parentNode instanceof DiagnosticInstanceTreeNode)
    {
      // This cast also runs for an instance parent, so it relies on DiagnosticInstanceTreeNode
      // being a subtype of DiagnosticTypeTreeNode.
      DiagnosticTypeTreeNode mbsNode = (DiagnosticTypeTreeNode)parentNode;

      // Every diagnostic keeps at least one event, so the last one cannot be deleted.
      if(mbsNode.getChildCount() == 1){
        DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
              ResUtils.getResString("CANNOT_DELETE_MORE_EVENTS_FROM_DIAGNOSTIC"));
        return;
      }
      Object[] arguments = { node.toString() };
      int answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
              ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments),
              Application.instance().getDialogTitle(),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null,
              options,
              options[0]);

      if (answer == JOptionPane.YES_OPTION)
      {
        PgMbsDiag diagTypeNode = (PgMbsDiag)mbsNode.getUserObject();

          for (int i = 0; i < diagTypeNode.getDiagEventCount(); i++)
          {
            if (diagTypeNode.getDiagEvent(i).equals(diagEvent))
            {
              diagTypeNode.removeDiagEvent(i);
              break;
            }
          }
          // The index must be taken before the node is removed, because nodesWereRemoved reports
          // the child's old position.
          int index = mbsNode.getIndex(node);
          int[] indices = new int[1];
          indices[0] = index;
          Object[] objects =new Object[1];
          objects[0] = node;
          mbsNode.remove(node);
          _model.nodesWereRemoved(mbsNode,indices,objects);

        // show the parent in the detail view
        TreePath path;
        if (index > 0)
        {
          TreeNode oldNode = mbsNode.getChildAt(index-1);
          path = new TreePath(_model.getPathToRoot(oldNode));
        }
        else
        {
          path = new TreePath(_model.getPathToRoot(mbsNode));
        }
        _diagnosticBrowserTree.setSelectionPath(path);
        _diagnosticBrowserTree.scrollPathToVisible(path);
      }
    }
    else
    {
      WordDiagnosticTypeNode wordNode = (WordDiagnosticTypeNode)parentNode;

      // A word type keeps at least one event, so the last one cannot be deleted.
      if (wordNode.getChildCount() == 1) 
      {
        DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
                ResUtils.getResString("CANNOT_DELETE_MORE_EVENTS_FROM_DIAGNOSTIC"));
        return;
      }
      Object[] arguments = { node.toString() };
      int answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
              ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments),
              Application.instance().getDialogTitle(),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null,
              options,
              options[0]);

      if (answer == JOptionPane.YES_OPTION)
      {
        PgUserDiag diagNode = (PgUserDiag)wordNode.getUserObject();

          for (int i = 0; i < diagNode.getDiagEventCount(); i++)
          {
            if (diagNode.getDiagEvent(i).equals(diagEvent))
            {
              diagNode.removeDiagEvent(i);
              break;
            }
          }
          int index = wordNode.getIndex(node);
          wordNode.remove(node);
        // Sorting happens before nodesWereRemoved, so the reported index refers to the order
        // before the sort; the selection below uses positions after the sort.
        wordNode.sort();
        int[] indices = new int[1];
        indices[0] = index;
        Object[] objects =new Object[1];
        objects[0] = node;
        _model.nodesWereRemoved(wordNode,indices,objects);
        // show the parent in the detail view
        TreePath path;
        if (index > 0)
        {
          TreeNode oldNode = wordNode.getChildAt(index-1);
          path = new TreePath(_model.getPathToRoot(oldNode));
        } 
        else
        {
          path = new TreePath(_model.getPathToRoot(wordNode));
        }
        _diagnosticBrowserTree.setSelectionPath(path);
        _diagnosticBrowserTree.scrollPathToVisible(path);
      }
    }
  }

  /**
   * This method deletes a word type node
   *
   * @param node word type node which shall be removed from the tree
   */
  private void deleteWordDiagnosticNode(WordDiagnosticTypeNode node)
  {
    Object[] arguments = { node.toString() };
    int answer;
    String labelMsg = ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments);
    
    // a type which is in use gets a warning that its assignments are deleted too
    boolean deleteConfirmed = DiagnosticManager.instance().getPvisAdapter().checkIfDiagnosticTypeIsUsed((PgUserDiag)node.getUserObject());
    if(deleteConfirmed) {
      labelMsg = ResUtils.getArgString("WILL_DELETE_ASSIGNMENTS_ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments); 
      deleteConfirmed = true;
    }
    Object[] options = {ResUtils.getResString("YES"), ResUtils.getResString("NO")};
    answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
      labelMsg,
      Application.instance().getDialogTitle(),
      JOptionPane.YES_NO_OPTION,
      JOptionPane.WARNING_MESSAGE,
      null,
      options,
      options[0]);
    if (answer == JOptionPane.YES_OPTION)
    {
        WordRootNode parentNode = (WordRootNode)node.getParent();

        //remove the user type from the middle layer
        PgUserDiag diagtype = (PgUserDiag)node.getUserObject();
        _model.getMiddleLayerModel().removeUserType(diagtype);

        // The index is read before removal and sorting, and the selection below is then resolved
        // against the children in their sorted order.
        int index = parentNode.getIndex(node);
        parentNode.remove(node);
        parentNode.sort();
        _model.nodeStructureChanged(parentNode);
        // Only types that were in use are recorded in _deletedTypes and confirmed to the Pvis
        // adapter as true; when the dialog is declined, false is reported whether or not the type
        // was in use.
        if(deleteConfirmed)
        {
          //remember the deleted type
          _deletedTypes.add(diagtype);
          DiagnosticManager.instance().getPvisAdapter().confirmDiagTypeDeleted(true);          
        }
        
        // show the parent in the detail view
        TreePath path;
        if (index > 0)
        {
          TreeNode oldNode = parentNode.getChildAt(index - 1);
          path = new TreePath(_model.getPathToRoot(oldNode));
        } 
        else
        {
          path = new TreePath(_model.getPathToRoot(parentNode));
        }
        _diagnosticBrowserTree.setSelectionPath(path);
        _diagnosticBrowserTree.scrollPathToVisible(path);
    }
    else{
     DiagnosticManager.instance().getPvisAdapter().confirmDiagTypeDeleted(false);
    }
  }

  /**
   * This method deletes a bit type node
   *
   * @param node bit type node which shall get deleted
   */
  private void deleteBitDiagnosticNode(BitDiagnosticTypeNode node)
  {
    boolean deleteConfirmed = false;
    PgUserDiag userType = (PgUserDiag)node.getUserObject();
    Object[] arguments = { node.toString() };
    String labelMsg = ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments);
    deleteConfirmed = DiagnosticManager.instance().getPvisAdapter().checkIfDiagnosticTypeIsUsed(userType);
    if(deleteConfirmed)
      labelMsg = ResUtils.getArgString("WILL_DELETE_ASSIGNMENTS_ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments);
    Object[] options = {ResUtils.getResString("YES"), ResUtils.getResString("NO")};

    int answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
            labelMsg,
            Application.instance().getDialogTitle(),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,
            options,
            options[0]);

    if (answer == JOptionPane.YES_OPTION)
    {
      BitRootNode parentNode = (BitRootNode)node.getParent();
      int index = parentNode.getIndex(node);

      //remove the user type from the middle layer
      _model.getMiddleLayerModel().removeUserType(userType);

      parentNode.remove(node);
      parentNode.sort();
      _model.nodeStructureChanged(parentNode);
      if(deleteConfirmed)
      {
        //remember the deleted type
        _deletedTypes.add(userType);
        DiagnosticManager.instance().getPvisAdapter().confirmDiagTypeDeleted(true);
      }

      // show the parent in the detail view
      TreePath path;
      if (index > 0)
      {
        TreeNode oldNode = parentNode.getChildAt(index - 1);
        path = new TreePath(_model.getPathToRoot(oldNode));
      } 
      else
      {
        path = new TreePath(_model.getPathToRoot(parentNode));
      }
      _diagnosticBrowserTree.setSelectionPath(path);
      _diagnosticBrowserTree.scrollPathToVisible(path);
    }
    else{
      DiagnosticManager.instance().getPvisAdapter().confirmDiagTypeDeleted(false);

    }
  }

  /**
   * This method deletes a diagnostic instance node
   *
   * @param node instance node which shall get deleted
   */
  private void deleteDiagnosticInstance(DiagnosticInstanceTreeNode node)
  {
    Object[] options = {ResUtils.getResString("YES"), ResUtils.getResString("NO")};
    IMbsInstance instance = (IMbsInstance)node.getUserObject();
    IMbsDiagnosticType mbsType = (IMbsDiagnosticType)((DefaultMutableTreeNode)node.getParent()).getUserObject();

    // Objects flagged as Pilz objects cannot be deleted; the request returns quietly without a
    // message.
    if(instance.isPilzObject())
    {
      return;
    }

    // Instance zero can never be removed; the user gets an error message instead of the
    // confirmation dialog.
    if (instance.getInstance() == 0) {
      DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
              ResUtils.getResString("CANNOT_DELETE_INSTANCE_ZERO"));
    }
    else{
      Object[] arguments = { node.toString() };
      int answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
              ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments),
              Application.instance().getDialogTitle(),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null,
              options,
              options[0]);

      if (answer == JOptionPane.YES_OPTION)
      {
        DiagnosticTypeTreeNode parentNode = (DiagnosticTypeTreeNode)node.getParent();
        int index = parentNode.getIndex(node);
        parentNode.remove(node);
        _model.getMiddleLayerModel().removeMbsInstance(instance,mbsType);
        int[] indices = new int[1];
        indices[0] = index;
        Object[] objects =new Object[1];
        objects[0] = node;
        _model.nodesWereRemoved(parentNode,indices,objects);

        // show the parent in the detail view
        TreePath path;
        if (index > 0)
        {
          TreeNode oldNode = parentNode.getChildAt(index - 1);
          path = new TreePath(_model.getPathToRoot(oldNode));
        } 
        else
        {
          path = new TreePath(_model.getPathToRoot(parentNode));
        }
        _diagnosticBrowserTree.setSelectionPath(path);
        _diagnosticBrowserTree.scrollPathToVisible(path);
      }
    }
  }

  /**
   * This method deletes an mbs diagnostic type node
   *
   * @param node mbs type node which shall get deleted
   */
  private void deleteDiagnosticType(DiagnosticTypeTreeNode node)
  {
    IMbsDiagnosticType mbsType = (IMbsDiagnosticType)node.getUserObject();
    boolean deleteConfirmed = false;
    
    if(mbsType.isPilzObject())
    {
      return;
    }

    Object[] arguments = { node.toString() };
    deleteConfirmed = DiagnosticManager.instance().getPvisAdapter().checkIfDiagnosticTypeIsUsed((PgMbsDiag)mbsType);
    String labelMsg = ResUtils.getArgString("ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments);
    if(deleteConfirmed) {
      labelMsg = ResUtils.getArgString("WILL_DELETE_ASSIGNMENTS_ARE_YOU_SURE_YOU_WANT_TO_DELETE", arguments); 
    }
    Object[] options = {ResUtils.getResString("YES"), ResUtils.getResString("NO")};
    int answer = Pilz_JOptionPane.showOptionDialog(_diagnosticBrowserTree.getRootPane(),
      labelMsg,
      Application.instance().getDialogTitle(),
      JOptionPane.YES_NO_OPTION,
      JOptionPane.WARNING_MESSAGE,
      null,
      options,
      options[0]);
    if (answer == JOptionPane.YES_OPTION)
    {
      MBSRootNode parentNode = (MBSRootNode)node.getParent();
      int index = parentNode.getIndex(node);
      parentNode.remove(node);

      //remove the mbs type from the middle layer
      _model.getMiddleLayerModel().removeMbsType(mbsType);

      int[] indices = new int[1];
      indices[0] = index;
      Object[] objects =new Object[1];
      objects[0] = node;
      _model.nodesWereRemoved(parentNode,indices,objects);
      if(deleteConfirmed)
      {
        //remember the deleted type
        _deletedTypes.add(mbsType);
        DiagnosticManager.instance().getPvisAdapter().confirmDiagTypeDeleted(true);
      }

      // show the parent in the detail view
      TreePath path;
      if (index > 0)
      {
        TreeNode oldNode = parentNode.getChildAt(index - 1);
        path = new TreePath(_model.getPathToRoot(oldNode));
      } 
      else
      {
        path = new TreePath(_model.getPathToRoot(parentNode));
      }
      _diagnosticBrowserTree.setSelectionPath(path);
      _diagnosticBrowserTree.scrollPathToVisible(path);
    }
    else{
      DiagnosticManager.instance().getPvisAdapter().confirmDiagTypeDeleted(false);
    }
  }

  /**
   * Renames a diagnostic type and all children below
   */
  public void renameDiagnosticType() {
    DefaultMutableTreeNode currNode = (DefaultMutableTreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();

    if (currNode == null) {
      return;
    }

    DiagnosticTypeTreeNode node = null;
    if (currNode instanceof DiagnosticTypeTreeNode) {
      node = (DiagnosticTypeTreeNode)currNode;
      // Resetting the same user object makes the node pick up the new name; then every child is
      // reported as changed so their labels are redrawn.
      node.setUserObject((IDiagnosticType)currNode.getUserObject());
    }

    // update the children
    int[] indices = new int[currNode.getChildCount()];
    for (int i = 0; i < currNode.getChildCount(); i++) {
      indices[i] = i;
    }
    _model.nodesChanged(currNode,indices);
  }

  /**
   * This method generates a unique diagnostic type name
   * consisting of the baseName and a running index
   *
   * @param baseName Base name of the diagnostic
   * @return A string of the new created diagnostic name
   */
  public String generateNewUserDiagName(String baseName)
  {
    DefaultMutableTreeNode root = null;
    
    if(baseName.equals(ResUtils.getResString("WORD_DIAGNOSTIC_BASE_NAME")))
    {
      root = _model.getWordRootNode();
    }
    else if(baseName.equals(ResUtils.getResString("BIT_DIAGNOSTIC_BASE_NAME")))
    {
      root = _model.getBitRootNode();
    }
    else if(baseName.equals(ResUtils.getResString("DIAGNOSTIC_TYPE_MBS")))
    {
      root = _model.getMBSRootNode();
    }
    else return "";

    // This enumeration is never read; every pass of the loop below enumerates the children again.
    Enumeration enum1 = root.children();
    int i = 1;
    boolean found;
    String name = "";
    do 
    {
      found = false;
      // Numbers below 10 are padded with a zero, giving base01 through base09 and then base10,
      // base11; the first name not used by a sibling is returned.
      if (i < 10) 
      {
        name = baseName + "0" + i;
      }
      else {
        name = baseName + i;
      }
      Enumeration enum2 = root.children();
      while (enum2.hasMoreElements()) 
      {
        Object o = enum2.nextElement();
        if (o.toString().equals(name)) 
        {
          found = true;
        }
      }
      i++;
    }
    while (found);
    return name;
  }

  /**
   * This method handles the creation of a new bit diagnostic type tree node
   */
  public void handleCreateNewBitDiagnostic() 
  {
    DefaultMutableTreeNode treeNode = _model.getBitRootNode();
    ImageIcon bitIcon = DiagnosticEditorIconFactory.getBitDiagTypeIcon();
    // get a new name from the base name
    String name = generateNewUserDiagName(ResUtils.getResString("BIT_DIAGNOSTIC_BASE_NAME"));
    PgUserDiag userDiag = null;

    // create a new PgUserDiag object
    userDiag = new PgUserDiag();
    userDiag.setIsWord(false);
    userDiag.setDiagnosticName(name);
    // The new type is registered in the middle layer before its name is copied into all project
    // languages, and the node gets one default event before it is sorted into the root.
    userDiag.setId(DiagnosticManager.instance().getPvisAdapter().createUserDiagId());

    //add the new type to the middlelayer model
    _model.getMiddleLayerModel().addUserType(userDiag);

    //retain the diagnostic name in all languages of the project
    userDiag.retainBitWordAllLanguages(DiagnosticManager.instance().
      getPvisAdapter().getLanguageSetLocales(), userDiag.getDiagnosticName()); 

    // create a new BitDiagnosticTypeNode
    BitDiagnosticTypeNode bitDiagnostic = new BitDiagnosticTypeNode("",
            "",bitIcon,bitIcon,null,userDiag,getPopupFactory());

    DefaultMutableTreeNode diagEventNode = createNewBasicEventNode(bitDiagnostic);
    bitDiagnostic.add(diagEventNode);
    treeNode.add(bitDiagnostic);
    ((SortableTreeNode)treeNode).sort();

    // select the new diagnostic
    _model.nodeStructureChanged(treeNode);
    TreePath path = new TreePath(_model.getPathToRoot(bitDiagnostic));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
  }

  /**
   * This method handles the creation of a new word type tree node
   */
  public void handleCreateNewWordDiagnostic()
  {
    DefaultMutableTreeNode treeNode = _model.getWordRootNode();
    ImageIcon wordIcon = DiagnosticEditorIconFactory.getWordDiagTypeIcon();
    WordDiagnosticTypeNode diagnostic = null;
    PgUserDiag userDiag = null;

    // get a new name from the base name
    String name = generateNewUserDiagName(ResUtils.getResString("WORD_DIAGNOSTIC_BASE_NAME"));

    userDiag = new PgUserDiag();
    userDiag.setIsWord(true);
    userDiag.setDiagnosticName(name);
    userDiag.setId(DiagnosticManager.instance().getPvisAdapter().createUserDiagId());

    //add the new type to the middlelayer model
    _model.getMiddleLayerModel().addUserType(userDiag);

    //retain the diagnostic name in all languages of the project
    userDiag.retainBitWordAllLanguages(DiagnosticManager.instance().
      getPvisAdapter().getLanguageSetLocales(), userDiag.getDiagnosticName()); 
    
    // create a new diagnostic
    diagnostic = new WordDiagnosticTypeNode("","",wordIcon,wordIcon,null,userDiag,getPopupFactory());

    DefaultMutableTreeNode diagEventNode = createNewBasicEventNode(diagnostic);
    //set the event number
    EventTreeNode eventtreeNode = (EventTreeNode)diagEventNode;
    eventtreeNode.setEventNumber(diagnostic.getChildCount() + 1);
    diagnostic.add(diagEventNode);
    treeNode.add(diagnostic);

    ((SortableTreeNode)treeNode).sort();
    // select the new diagnostic
    _model.nodeStructureChanged(treeNode);
    TreePath path = new TreePath(_model.getPathToRoot(diagnostic));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
  }

  /**
   * This method handles the creation of a new mbs type tree node
   */
  public void handleCreateNewUserMbsDiagnostic()
  {
    DefaultMutableTreeNode treeNode = _model.getMBSRootNode();
    ImageIcon mbsIcon = DiagnosticEditorIconFactory.getMbsDiagTypeIcon();
    DiagnosticTypeTreeNode diagnostic = null;
    PgMbsDiag diagType = null;

    // get a new name from the base name
    String name = generateNewUserDiagName(ResUtils.getResString("DIAGNOSTIC_TYPE_MBS"));

    diagType = new PgMbsDiag();
    diagType.setIsWord(false);
    // Instance 0 is the one that deleteDiagnosticInstance refuses to delete.
    diagType.setInstance(0);
    diagType.setDiagnosticName(name);
    diagType.setId(DiagnosticManager.instance().getPvisAdapter().createMbsDiagId());
    // Each new user MBS type starts out with the block name "FB001" and instance 0.
    diagType.setBlockName("FB001");
    //add the new type to the middlelayer model
    _model.getMiddleLayerModel().addMbsType(diagType);

    //set the diagnostic name/text and description in:
    //all languages but the project language
    diagType.retainImportedUserMbsAllLanguages(diagType.getDiagnosticName());

    // create a new diagnostic
    diagnostic = new DiagnosticTypeTreeNode("","",mbsIcon,mbsIcon,null,diagType,getPopupFactory());
    DefaultMutableTreeNode diagEventNode = createNewBasicEventNode(diagnostic);

    //set the event number
    EventTreeNode eventtreeNode = (EventTreeNode)diagEventNode;
    eventtreeNode.setEventNumber(diagnostic.getChildCount() + 1);

    diagnostic.add(diagEventNode);

    treeNode.add(diagnostic);

    // select the new diagnostic
    _model.nodeStructureChanged(treeNode);
    TreePath path = new TreePath(_model.getPathToRoot(diagnostic));
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);
  }

  /**
   * This method creates a new event tree node and adds it to the model
   *
   * @param parentNode The parent node
   * @return The new created event tree node
   */
  private PilzTreeNode createNewBasicEventNode(DefaultMutableTreeNode parentNode)
  {
    PgDiagEvent diagEvent = new PgDiagEvent();
    // New events start with priority 3 and range 1, and with a location that is not user-defined.
    diagEvent.setPriority((short) 3);
    diagEvent.setRange((short) 1);
    PgLocation location = new PgLocation();
    location.setUserDefined(false);
    diagEvent.setLocation(location);
    if(parentNode instanceof WordDiagnosticTypeNode) {
      // get the first free bit and compute the associated diagnostic code
      int i = findNextFreeBit((WordDiagnosticTypeNode)parentNode);
      diagEvent.deleteMask();
      // Each event of a word type owns one bit of the 16-bit word, so its event code is 2^bit: bit
      // 0 gives 1, bit 3 gives 8, bit 15 gives 32768.
      diagEvent.setEventCode((int)Math.pow(2, i));
    }
    else if(parentNode instanceof BitDiagnosticTypeNode)
    {
      diagEvent.setEventCode(1);
    }
    else if(parentNode instanceof DiagnosticTypeTreeNode || parentNode instanceof DiagnosticInstanceTreeNode) // MBS only
    {
      // An MBS event starts with all 16 mask bits set, event code 0, status bit 15 (32768) and the
      // "_SSNR" location placeholder.
      diagEvent.setMask(65535);
      diagEvent.setEventCode(0);
      diagEvent.setIsMbsEvent(true);
      location.setPlaceholder("_SSNR");
      diagEvent.setLocation(location);
      diagEvent.setStatus(32768);
      
    }
    ImageIcon eventIcon = DiagnosticEditorIconFactory.getDiagEventIcon();
    PilzTreeNode eventTreeNode = new EventTreeNode("","",eventIcon,eventIcon,null,diagEvent,true, getPopupFactory());
    // A new event gets a default action unless the suppress preference holds "true", compared
    // without regard to case.
    if (!(WinProPreferences.getInstance().getPreferenceValue("DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT").equalsIgnoreCase(Boolean.toString(true))))
    {
    // add action to the event
      PgDiagAction diagAction = new PgDiagAction();
      diagAction.setRange((short) 1);
      diagAction.setResponsibility((short) 1);
      PgLocation actionLocation = new PgLocation();
      actionLocation.setUserDefined(false);
      if(parentNode instanceof DiagnosticTypeTreeNode || parentNode instanceof DiagnosticInstanceTreeNode)
      {
        actionLocation.setPlaceholder("_SSNR");
      }
      diagAction.setLocation(actionLocation);
  
      // add action to the tree
      ImageIcon actionIcon = DiagnosticEditorIconFactory.getDiagActionIcon();
      ActionTreeNode actionTreeNode = new ActionTreeNode(diagAction.getActionText(),"","",actionIcon,actionIcon,null,diagAction,_popupFactory);
      // add the action node to the tree
      eventTreeNode.add(actionTreeNode);
      //update the middle layer
      diagEvent.addDiagAction(diagAction);
    }
    //add the event to the type
    if(parentNode.getUserObject() instanceof PgUserDiag)
    {
      PgUserDiag diagType = (PgUserDiag)parentNode.getUserObject();
      diagType.addDiagEvent(diagEvent);
    }
    else if(parentNode.getUserObject() instanceof PgMbsDiag)
    {
      PgMbsDiag mbsType = (PgMbsDiag)parentNode.getUserObject();
      mbsType.addDiagEvent(diagEvent);
    }
    return eventTreeNode;
  }

  /**
   * This method looks if the specified node contains a freebit
   * it returns that
   *
   * @return int; Position of the first free bit
   */
  private int findNextFreeBit(WordDiagnosticTypeNode node)
  {
    //we have to compute the status number
    //the status number is also the bit number to be set for the event
    //0 to 15 (word with 16 bit)
    for (int i = 0; i < 16; i++)
    {
        Enumeration children = node.children();
        boolean isSet = false;
        while (children.hasMoreElements())
        {
          EventTreeNode currentNode = (EventTreeNode)children.nextElement();
          PgDiagEvent currentEvent = (PgDiagEvent)currentNode.getUserObject();
          int eventCode = currentEvent.getEventCode();
          // Recovers the bit number from a one-bit event code, e.g. log2(8) = 3; findNextFreeBit
          // relies on every event code of a word type holding exactly one set bit.
          int status = (int)(Math.log(eventCode)/Math.log(2));
          if(status == i)
          {
            isSet = true;
            break;
          }
        }
        if(isSet == false)
        {
          //return first free bit
          return i;
        }
     }
    // Reached only when all 16 bits are taken; handleAddEventToDiagnostic refuses a 17th event
    // before this can happen on that path.
    return -1;
  }
  
  /**
   * This method displays the selected node in the detail view
   *
   * @param inputTree The tree which should be displayed
   */
  public void displayInDetailView(JTree inputTree)
  {
    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)inputTree.getLastSelectedPathComponent();
    DefaultMutableTreeNode parentNode = null;

    if(selectedNode instanceof ActionTreeNode)
    {
      // For an action, the diagnostic node is its grandparent (action, then event, then type or
      // instance); the detail view is told which kind of diagnostic that is.
      parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
      parentNode = (DefaultMutableTreeNode)parentNode.getParent();
    }
    else if(selectedNode instanceof EventTreeNode) 
    {
      parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
    }
    else if(selectedNode instanceof DiagnosticInstanceTreeNode) 
    {
      parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
    }
    else if(selectedNode instanceof DiagnosticTypeTreeNode) 
    {
      parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
    }

    if(null != selectedNode)
    {
      Object userObj=null;
      boolean isinstance=false;
      if (null != parentNode){
          userObj=parentNode.getUserObject();
      }
      // the second argument tells the kind of diagnostic: 0 mbs, 1 word, 2 bit, -1 unknown
      if(parentNode instanceof DiagnosticInstanceTreeNode || parentNode instanceof DiagnosticTypeTreeNode){
        _diagnosticEditorSplitPane.display(selectedNode.getUserObject(),0,userObj,isinstance);
      }else if(parentNode instanceof WordDiagnosticTypeNode){
        _diagnosticEditorSplitPane.display(selectedNode.getUserObject(),1,userObj,isinstance);
      }else if(parentNode instanceof BitDiagnosticTypeNode){
        _diagnosticEditorSplitPane.display(selectedNode.getUserObject(),2,userObj,isinstance);
      }else{
        if(selectedNode instanceof DiagnosticInstanceTreeNode){
          isinstance=true;
        }
        _diagnosticEditorSplitPane.display(selectedNode.getUserObject(),-1,userObj,isinstance);
      }
    }
  }

  /**
   * This method updates a given Event. This is necessary whenever the bit in the
   * word mask is changed.
   *
   * @param event The wordEventBitChangeEvent
   */
  public void refreshEvent(WordEventBitChangeEvent event)
  {
    DiagnosticBrowserTreeModel model =_model;
    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
            _diagnosticBrowserTree.getLastSelectedPathComponent();
    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
    model.nodeChanged(selectedNode);
    model.nodeChanged(parentNode);
  }

  /**
   * This method checks if a word bit is selected in the mask, which
   * is already used by another event. That bit cannot be used again
   *
   * @return false If the bit is not used
   */
  public boolean checkEventForInvalidWordBit()
  {
    Component comp = _diagnosticEditorSplitPane.getRightComponent();
    if(comp instanceof EventDetailView)
    {
      EventDetailView eventDetailView = (EventDetailView)comp;
      // When the mask of the shown event reuses a bit that another event already has, the
      // selection returns to the previous path and the event code is reset before the error
      // message appears.
      if(eventDetailView.hasDuplicateBitSetInWordMask())
      {
        //select the previous event
        if(null != _prevSelectedPath)
        {
          _diagnosticBrowserTree.setSelectionPath(_prevSelectedPath);
          _diagnosticBrowserTree.scrollPathToVisible(_prevSelectedPath);
          eventDetailView.resetEventCode();
          eventDetailView.setDuplicateBitSetInWordMask(false);
          TreeNode selectNode = (TreeNode)_diagnosticBrowserTree.getLastSelectedPathComponent();
          _model.nodeChanged(selectNode);
        }
        DlgUtil.showErrorMsg(_diagnosticEditorSplitPane.getRootPane(),
                ResUtils.getResString("BIT_ALREADY_IN_USE_BY_EVENT_MSG"));
        // Returns true when a duplicate bit was found and rejected.
        return true;
      }
    }
    return false;
  }

  /**
   * Invoked when the mouse button has been clicked (pressed
   * and released) on a component.
   * @param e The mouse event
   */
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Invoked when a mouse button has been pressed on a component.
   * @param e The mouse event
   */
  public void mousePressed(MouseEvent e) 
  {
  }

   /**
   * Invoked when a mouse button has been released on a component.
   * @param e The mouse event
   */
  public void mouseReleased(MouseEvent e) 
  {
    // The selection follows the released mouse position; a click on empty space clears the
    // selection before any popup is shown.
    TreePath path = _diagnosticBrowserTree.getPathForLocation(e.getX(), e.getY());
    _diagnosticBrowserTree.setSelectionPath(path);
    _diagnosticBrowserTree.scrollPathToVisible(path);

    // maybe a popup menu needs to be opened
    if (e.isPopupTrigger())
    {
      if (e.getSource() instanceof DiagnosticBrowserTree)
      {
        DiagnosticBrowserTree pModelTree = (DiagnosticBrowserTree) e.getSource();
        pModelTree.showPopup(e);
      }
    }

    // Remembers the selection for returning there after an invalid word bit.
    _prevSelectedPath = _diagnosticBrowserTree.getSelectionPath();
  }

   /**
   * Invoked when the mouse enters a component.
   * @param e The mouse event
   */
  public void mouseEntered(MouseEvent e) {
  }

   /**
   * Invoked when the mouse exits a component.
   * @param e The mouse event
   */
  public void mouseExited(MouseEvent e) {
  }


  /** Called whenever the value of the selection changes.
  * @param e the event that characterizes the change.
  */
  public void valueChanged(TreeSelectionEvent e) {
    if (e.getSource() instanceof JTree) {
      // The action listener of DiagnosticsChangedFlag is switched off while the detail view is
      // filled, and switched on again afterwards; an exception thrown in displayInDetailView would
      // leave it off.
      DiagnosticsChangedFlag.instance().setActionListenerEnabled(false);
      JTree tree = (JTree)e.getSource();
      Component comp = _diagnosticEditorSplitPane.getRightComponent();

      displayInDetailView(tree);
      DiagnosticsChangedFlag.instance().setActionListenerEnabled(true);
    }
  }

	 /**
	  * Called for key events for which there is a corresponding Unicode character
	  *
	  * @param keyEvent The evoking event
	  */
	public void keyTyped(KeyEvent keyEvent){
	}

	/**
	 * Called for pressed keys
	 *
	 * @param keyEvent The evoking event
	 */
	 public void keyPressed(KeyEvent keyEvent){
	   PilzTree tree = (PilzTree)keyEvent.getSource();
	    PilzTreeNode targetNode = (PilzTreeNode)tree.getLastSelectedPathComponent();
	    TreePath path = null;
	    if (targetNode != null){
	      path = new TreePath(targetNode.getPath());
	    }
	     //delete
	     if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE || keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
	       handleDelete();
	     }
	     //collapse specified path, or all paths without a selection
	     if (keyEvent.getKeyCode() == KeyEvent.VK_SUBTRACT) {
	       collapsePath(tree,path);
	     }
	     //expand specified path, or all paths without a selection
	     if (keyEvent.getKeyCode() == KeyEvent.VK_ADD) {
	       expandPath(tree,path);
	     }
	     //expand all nodes below the selection
	     if (keyEvent.getKeyCode() == KeyEvent.VK_MULTIPLY) {
	       expandAllNodes(tree,targetNode);
	     }
	     // The keyboard popup is shown at the tree's top-left corner, and the event is consumed
	     // whether or not the node has a menu.
	     if (CodeBlockUtils.isPopUpEvent(keyEvent)){
	       if (targetNode != null && targetNode.getPopupMenu() != null){
	         targetNode.getPopupMenu().show(keyEvent.getComponent(),0,0);
	       }
	       keyEvent.consume();
	     }
	 }

	 /**
	   * Called on unpressed keys
	   *
	   * @param keyEvent The evoking event
	   */
	public void keyReleased(KeyEvent keyEvent){
	  //no action
	}


	 /**
	   * Collapses the selected sub tree
	   *
	   * @param tree The selected tree
	   * @param selectedPath The selected path
	   */
	 private void collapsePath(PilzTree tree, TreePath selectedPath) {
	   TreePath currentSelectedPath = selectedPath;
	   // With no selection, minus collapses every path; otherwise it collapses only the selected
	   // path if it is expanded.
	   if (selectedPath != null) {
	            if(tree.isExpanded(currentSelectedPath)) tree.collapsePath(currentSelectedPath);
	        } else {
	            ((DiagnosticBrowserTree)tree).collapseAllPaths();
	        }
   }

	 /**
	  * Expands the selected sub tree
	  *
	  * @param tree The selected tree
	  * @param selectedPath The selected path
	  */
	private void expandPath(PilzTree tree, TreePath selectedPath) {
		  TreePath currentSelectedPath = selectedPath;
		  if (selectedPath != null) {
           if(tree.isCollapsed(currentSelectedPath)) tree.expandPath(currentSelectedPath);
       } else {
           ((DiagnosticBrowserTree)tree).expandAllPaths();
       }
  }

 /**
	   * Expands all paths below the selected node, or below all root nodes
	   *
	   * @param tree The diagnostic tree
     * @param node The selected node
	   */
	 private void expandAllNodes(JTree tree, DefaultMutableTreeNode node) {
		   if (node != null){
	            expandAllChildNodes(tree, node);
	        } else {
	        	expandAllChildNodes(tree, getModel().getMBSRootNode());
	        	expandAllChildNodes(tree, getModel().getWordRootNode());
	        	expandAllChildNodes(tree, getModel().getBitRootNode());
	        }
	 }

    private void expandAllChildNodes(JTree tree, DefaultMutableTreeNode parent){
       tree.expandPath(new TreePath(parent.getPath()));   

       // Traverse children
       int nCount = parent.getChildCount();
       for (int i = 0 ; i < nCount; ++i) {
    	   DefaultMutableTreeNode child =  (DefaultMutableTreeNode)parent.getChildAt(i);
           // Leaves are skipped because expanding them has no effect; inner nodes are expanded
           // depth-first.
           if(!child.isLeaf()) {
	         expandAllChildNodes(tree, child);
           }
       }
     }
    
    /**
     * Returns the live list, not a copy, so resetDeletedList also empties what callers are
     * holding.
     */
    public List getDeleteTypes() {
      return _deletedTypes;
    }
    
    public void resetDeletedList() {
      _deletedTypes.clear();
    }
}
