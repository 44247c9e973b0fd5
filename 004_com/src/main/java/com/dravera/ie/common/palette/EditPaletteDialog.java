package com.dravera.ie.common.palette;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dialog for editing the user-customized palettes.
 * <p>
 * The left list shows the palettes, the right list shows the contents groups
 * of the selected palette.  Contents groups can be created, edited (through a
 * <it>MoveElementsDialog</it>), moved up and down and deleted, and all
 * palettes can be reset to their defaults.  On save, the edited document is
 * handed to <it>PaletteReader</it>.
 * <p>
 * The XML structure used by this dialog is as follows:<br>
 * <p>
 * &lt;palette&gt; --One for each palette.<br>
 * &nbsp;&nbsp;&lt;name&gt;palette name&lt;/name&gt; --Also used as resource
 * key for the displayed palette label.<br>
 * &nbsp;&nbsp;&lt;contents&gt; --One for each contents group of the palette.<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&lt;ContentsName&gt;contents group name&lt;/ContentsName&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&lt;selected&gt;yes or no&lt;/selected&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;... --the elements of the contents group<br>
 * &nbsp;&nbsp;&lt;/contents&gt;<br>
 * &lt;/palette&gt;<br>
 */
public class EditPaletteDialog extends Dialog {

  private static final Logger logger = LoggerFactory.getLogger(EditPaletteDialog.class);

  /**
   * Raw palette names in document order, indexed in step with the items of _paletteSectionsList;
   * listeners turn a list selection index into a palette name through this array.
   */
  private Shell _thisDialog;
  List _availablePalettesPerSectionList;
  List _paletteSectionsList;
  String[] _paletteNumberNames;

  ///text arrays and lists for displaying various sections and subsections of available palettes
  private String[] _paletteXMLContentsNames;
  /**
   * Kept parallel to _paletteXMLContentsNames for the palette last passed to getPaletteComponents;
   * entry i is the displayed label of the contents group whose XML name is entry i of the other
   * array.
   */
  private String[] _translatedPaletteXMLContentsNames;

  ///xml document fields
  private Document _readerDoc;
  /**
   * Pristine default document; _readerDoc is the copy that gets edited. It stays null when a
   * custom document was loaded.
   */
  private Document _origDoc;

  ///buttons
  Button _editButton;
  private Button _newButton;
  Button _deleteButton;
  Button _moveUpButton;
  Button _moveDownButton;

  ///constant fields
  public static final String HELP_TAG = "DIA_edit_palette";

  ///info fields
  private boolean _cancelNewPalette;
  /**
   * True after Reset All, which has already restored the defaults itself, so save() must not write
   * _readerDoc over them; a delete, an edit or a new group clears it again.
   */
  private boolean _resetAllPressed=false;
  private boolean _wasCancelPressed;

  ///ctor:  load the custom palette document, falling back to a copy of the default document
  public EditPaletteDialog(Shell shell)
  {
    // Edits always go to _readerDoc; the default document is cloned so that editing never touches
    // _origDoc.
    super(shell);
    _readerDoc = PaletteReader.createCustomDocument();
    if (_readerDoc == null) {
      _origDoc = PaletteReader.createDefaultDocument();
      _readerDoc = (Document) _origDoc.cloneNode(true);
    }
  }

  ///ctor:  passing the parent shell and the style
  public EditPaletteDialog(Shell shell, int style)
  {
    super(shell, style);
    _readerDoc = PaletteReader.createCustomDocument();
    if (_readerDoc == null) {
      _origDoc = PaletteReader.createDefaultDocument();
      _readerDoc = (Document) _origDoc.cloneNode(true);
    }
  }

  ///open() creates the dialog shell and runs its event loop
  public Object open()
  {
    // Runs its own event loop and returns only after the shell is disposed by save(), cancel() or
    // the window trim.
    Shell parent = getParent();
    _thisDialog = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
    _thisDialog.setText(MPNOZResourceManager.instance().getResourceString("EditDialog_Edit"));
    PNOZGUIUtil.setApplicationImagesToShell(_thisDialog);

    designDialog(_thisDialog);
    _thisDialog.open();

    Display display = parent.getDisplay();
    while (!_thisDialog.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    return _thisDialog;
  }

  ///support class for holding a node pair containing a contents element and name element
  public class ElementHolder
  {
    private Node nameNode;
    private Element topElem;

    /**
     * Pairs a contents element with its ContentsName child, so the dialog can edit the group and
     * rename it.
     */
    ElementHolder(Element top, Node name)
    {
      nameNode = name;
      topElem = top;
    }
    public Element getTopElem()
    {
      return topElem;
    }
    public Node getNameNode()
    {
      return nameNode;
    }
  }

  ///search for a specific element node by its matching label names
  private ElementHolder getNode(String paletteName, String contentsName)
  {
    // Returns null when no palette has this name or no contents group in it has this ContentsName.
    Element topElem = null;
    Node nameNode = null;
    Node node = null;
    ///bruteforce search for a node holding the palette number and a contents group node holding the contents name
    NodeList paletteL = _readerDoc.getElementsByTagName("palette");
    for (int i = 0; i < paletteL.getLength(); i++) {
      Node paletteE = paletteL.item(i);
      NodeList palChildren = paletteE.getChildNodes();
      for (int j = 0; j < palChildren.getLength(); j++) {
        Node curr = palChildren.item(j);
        if (curr.getNodeName().equals("name")) {
          if (paletteName.equals(curr.getFirstChild().getNodeValue()))
          {
            node = paletteL.item(i);
            // This break leaves only the inner loop, so if several palettes share a name, the last
            // one in the document is used.
            break;
          }
        }
      }
    }
    if (node == null) return null;
    // getElementsByTagName finds all descendant contents elements, not only direct children.
    NodeList contentsL = ((Element) node).getElementsByTagName("contents");
    String[] contents = new String[contentsL.getLength()];
    for (int i = 0; i < contents.length; i++) {
      NodeList cntChildren = contentsL.item(i).getChildNodes();
      for (int j = 0; j < cntChildren.getLength(); j++) {
        node = cntChildren.item(j);
        if (node.getNodeName().equals("ContentsName"))
        {
          if (contentsName.equals(node.getFirstChild().getNodeValue()))
          {
            topElem = (Element) node.getParentNode();
            nameNode = node;
            return new ElementHolder(topElem, nameNode);
          }
        }
      }
    }
    return null;
  }


  ///designDialog() loads the dialog into the widget
  private void designDialog(Shell dialog)
  {
    final RowLayout rowLayout = new RowLayout ( SWT.VERTICAL );
    dialog.setLayout(rowLayout);
    rowLayout.fill = true;

    createInputPane(dialog);
    createButtonPane(dialog);

    dialog.layout();
    dialog.pack();
  }

  ///search through the list of all LOADED labels and find the corresponding real name
  private String getXMLContentNameFromTranslatedContentName(String name)
  {
    // Relies on the arrays filled by the last getPaletteComponents call. The first equal label
    // wins, and "" comes back when the label is not among them.
    for (int i=0;i<_translatedPaletteXMLContentsNames.length; i++)
      if (name.equals(_translatedPaletteXMLContentsNames[i]))
        return _paletteXMLContentsNames[i];

      return "";
  }

  ///Edit the group name and components of a palette
  final void editPaletteComp()
  {
    //what palette has been selected?  we'll get the palette number from the list
    //note the _paletteSectionsList,not the normal one - use the number received
    //to index into our palette numbers to find the right number to use to pass in
    //into the MoveElementsDialog so it can find the right real contents group name
    //to edit against
    if ((_availablePalettesPerSectionList.getSelection() == null) ||
        (_availablePalettesPerSectionList.getSelection().length<=0)) return;

    // The list shows translated labels, so the label has to be mapped back to the XML name before
    // the document can be searched.
    String tightName = getXMLContentNameFromTranslatedContentName(_availablePalettesPerSectionList.getSelection()[0]);
    EditPaletteDialog.ElementHolder nodewrap = getNode(_paletteNumberNames[_paletteSectionsList.getSelectionIndex()], tightName);
    MoveElementsDialog moveE = new MoveElementsDialog(_thisDialog.getShell(), nodewrap.getTopElem(), tightName,
        _availablePalettesPerSectionList.getSelection()[0], nodewrap.getNameNode(), _readerDoc);
    moveE.open();
    _resetAllPressed=false;
    // Rebuilds both lists from _readerDoc so that changes made through moveE are shown.
    reload();
  }

  ///Create a new contents group in the selected palette
  final void newPaletteComp()
  {
    Node nodeTree = getPalette(_paletteNumberNames[_paletteSectionsList.getSelectionIndex()]);
    if (nodeTree == null) return;
    final Element nNode = (Element) nodeTree;
    NodeList contentsL = nNode.getElementsByTagName("contents");
    // Null when the palette has no contents group yet; a group is then built from scratch below.
    Node origContentNode = contentsL.item(0); //the first or only contents group in our palette
    String nameStem = MPNOZResourceManager.instance().getResourceString("PALETTE_UNTITLED");
    int nameIndex=1;
    Vector temp = new Vector();
    if (contentsL != null)
      for (int i = 0; i < contentsL.getLength(); i++) {
        NodeList cntChildren = contentsL.item(i).getChildNodes();
        for (int j = 0; j < cntChildren.getLength(); j++) {
          Node node = cntChildren.item(j);
          if (node.getNodeName().equals("ContentsName")) temp.add(node.getFirstChild().getNodeValue());
        }
      }
      //find the first unused numbered name
      boolean found = true;
      int sz = temp.size();
      while (found == true)
      {
        found = false;
        for (int i=0; i<sz; i++)
        {
          if (((String)temp.get(i)).equals(nameStem+nameIndex)) {found = true; nameIndex++;}
        }
      }

      //add the new contents

      Node newContentNode = null;
      Node contentNameNode = null;

      if (origContentNode != null)
      {
        // The clone keeps the structure of the first group but is renamed, marked not selected,
        // and loses every other child, including its elements.
        newContentNode = origContentNode.cloneNode(true);
        Vector deletenodes = new Vector();
        NodeList contentChildren = newContentNode.getChildNodes();
        for (int i = 0; i < contentChildren.getLength(); i++) {
          Node node = contentChildren.item(i);
          if (node.getNodeName().equals("ContentsName"))
          {
            node.getFirstChild().setNodeValue(nameStem+nameIndex);
            contentNameNode = node;
          } else {
            if (node.getNodeName().equals("selected"))
              node.getFirstChild().setNodeValue("no");
            else deletenodes.add(node);
          }
        }
        Iterator iter = deletenodes.iterator();
        while (iter.hasNext())
          newContentNode.removeChild((Node)iter.next());
      } else {
        newContentNode = _readerDoc.createElement("contents");
        contentNameNode = _readerDoc.createElement("ContentsName");
        contentNameNode.appendChild(_readerDoc.createTextNode(nameStem+nameIndex));
        newContentNode.appendChild(contentNameNode);
        Node selected = _readerDoc.createElement("selected");
        selected.appendChild(_readerDoc.createTextNode("yes"));
        newContentNode.appendChild(selected);
      }
      // Appended to the document before the dialog opens; if moveE reports a cancel through
      // cancelNewPalette, it is removed again just below.
      nNode.appendChild(newContentNode);

      MoveElementsDialog moveE = new MoveElementsDialog(_thisDialog.getShell(), (Element) newContentNode,
          nameStem+nameIndex, contentNameNode, _readerDoc, this );
      moveE.open();
      // _cancelNewPalette is set through the callback while moveE is open, and it is cleared here
      // so the next new group starts clean.
      if (_cancelNewPalette) {
        nNode.removeChild(newContentNode);
        _availablePalettesPerSectionList.remove(_availablePalettesPerSectionList.getItemCount() - 1);
        _cancelNewPalette = false;
        _resetAllPressed=false;
      }
      _resetAllPressed=false;
      _availablePalettesPerSectionList.select(0);
      reload();
  }

  /**
   * Only true has an effect; false leaves a pending cancel in place.
   */
  public void cancelNewPalette(boolean cancel)
  {
    if (cancel) {
      _cancelNewPalette = true;
      _resetAllPressed=false;
    }
  }

  ///Move an available palette up in order.  There should only be one instance
  ///of a contents group name for a palette in the modifiable available palette.
  final void moveUpPaletteComp()
  {
    //this shuffling illustrates how to get the right something in the node tree from
    //the labeled palette data.  the list of things in
    //the actual list is not the same as the number order for moving up/down
    int sel = _availablePalettesPerSectionList.getSelectionIndex();
    Node nodeTree = getPalette(_paletteNumberNames[_paletteSectionsList.getSelectionIndex()]);
    java.util.List nodes = new ArrayList();
    // Used only to reach the parent palette node; the reorder assumes list order equals document
    // order and that each label names one group.
    Node last = getContentsNode(_availablePalettesPerSectionList.getItem(sel), nodeTree);
    for (int i = 0; i < _availablePalettesPerSectionList.getItemCount(); i++) {
      Node curr = getContentsNode(_availablePalettesPerSectionList.getItem(i), nodeTree);
      // sel 0 never matches here, so the top item cannot move; the Up button is disabled there.
      if (i == sel - 1) {
        nodes.add(getContentsNode(_availablePalettesPerSectionList.getItem(i + 1), nodeTree));
        nodes.add(curr);
        i++;
      } else nodes.add(curr);
    }
    Iterator it = nodes.iterator();
    while (it.hasNext())
    {
      // appendChild moves a node that is already present to the end, so appending every group in
      // the new order reorders them in place. Example: A, B, C with sel 2 gives A, C, B.
      last.getParentNode().appendChild((Node) it.next());
    }
    refreshListAndSelection(sel - 1);
  }

  ///Move an available palette down in order.  There should only be one instance
  ///of a contents group name for a palette in the modifiable available palette.
  final void moveDownPaletteComp()
  {
    int sel = _availablePalettesPerSectionList.getSelectionIndex();
    //this shuffling illustrates how to get the right something in the node tree from
    //the labeled palette data.  the list of things in
    //the actual list is not the same as the number order for moving up/down
    Node nodeTree = getPalette(_paletteNumberNames[_paletteSectionsList.getSelectionIndex()]);
    java.util.List nodes = new ArrayList();
    Node last = getContentsNode(_availablePalettesPerSectionList.getItem(sel), nodeTree);
    for (int i = 0; i < _availablePalettesPerSectionList.getItemCount(); i++) {
      Node curr = getContentsNode(_availablePalettesPerSectionList.getItem(i), nodeTree);
      // Swaps items sel and sel+1. Example: A, B, C with sel 0 gives B, A, C. On the last item
      // getItem(i + 1) is out of range, so the Down button must stay disabled there.
      if (i == sel) {
        nodes.add(getContentsNode(_availablePalettesPerSectionList.getItem(i + 1), nodeTree));
        nodes.add(curr);
        i++;
      } else nodes.add(curr);
    }
    Iterator it = nodes.iterator();
    while (it.hasNext())
    {
      last.getParentNode().appendChild((Node) it.next());
    }
    refreshListAndSelection(sel + 1);
  }

  ///refresh the ordered list and buttons to reflect active moved selection
  private void refreshListAndSelection(int newsel)
  {
    ///get the palette offset value for the currently selected palette
    String selD = _paletteNumberNames[ _paletteSectionsList.getSelectionIndex() ];
    // setItems with getPaletteComponents also refreshes the label-to-XML-name arrays.
    _availablePalettesPerSectionList.setItems(getPaletteComponents(selD));
    _availablePalettesPerSectionList.select(newsel);
    _moveUpButton.setEnabled(_availablePalettesPerSectionList.getSelectionIndex() > 0);
    _moveDownButton.setEnabled(_availablePalettesPerSectionList.getSelectionIndex() < _availablePalettesPerSectionList.getItemCount() - 1);
  }

  ///Delete the selected palette group
  final void deleteComp()
  {
    ///don't delete without a selection, and don't delete the last contents group
    if ( (_paletteSectionsList.getSelection().length == 0) ||
        (_availablePalettesPerSectionList.getSelection().length == 0) ) return;
    // At least one contents group must always remain in a palette.
    if (_availablePalettesPerSectionList.getItemCount() <= 1) return;

    // The default answer is No, and a No leaves the document unchanged.
    if (AppController.getInstance().openWarningDialog(MPNOZResourceManager.instance().getResourceString("Confirm_delete_group"), SWT.NO) == SWT.NO)
    {
      return;
    }

    //search for the right element to delete using its text label
    Node nodeTree = getPalette(_paletteNumberNames[_paletteSectionsList.getSelectionIndex()]);
    Node deleteMe = getContentsNode(_availablePalettesPerSectionList.getSelection()[0], nodeTree);
    // Removes the group from _readerDoc only; nothing is written until save().
    deleteMe.getParentNode().removeChild(deleteMe);
    _availablePalettesPerSectionList.remove(_availablePalettesPerSectionList.getSelectionIndex());
    _moveUpButton.setEnabled(false);
    _moveDownButton.setEnabled(false);
    _deleteButton.setEnabled(false);
    //let the save method write the changed document
    _resetAllPressed = false;
  }

  ///Save the edited palette document
  final void save()
  {
    // After Reset All the defaults are already stored by PaletteReader.restoreDefaults, so writing
    // the document here would replace them.
    if (_resetAllPressed==false)
    {
      logger.info("Saving the new palette");
      PaletteReader.saveDocument(_readerDoc);
    }
    // Disposing the shell ends the event loop in open().
    _thisDialog.dispose();
  }

  ///Close the dialog without saving
  final void cancel()
  {
    // Nothing is saved, but a Reset All done earlier has already taken effect and is not undone
    // here.
    _wasCancelPressed=true;
    _thisDialog.dispose();
  }

  ///Reset all palette groups to their original defaults
  final void reset()
  {
    // Defaults are restored in the elements tab and in PaletteReader right away, before the
    // dialog's own lists are rebuilt.
    MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getPalette().getElementsTab().restorePaletteDefaults();
    PaletteReader.restoreDefaults();
    resetListsToDefault();
    reload();
    _moveUpButton.setEnabled(false);
    _moveDownButton.setEnabled(false);
    // Set last, after reload, so that save() skips writing the document.
    _resetAllPressed=true;
  }

  ///Reset the lists to the unaltered standard palette
  private void resetListsToDefault()
  {

    // Reset throws away all edits by replacing _readerDoc with a fresh copy of the defaults.
    _origDoc = PaletteReader.createDefaultDocument();
    _readerDoc = (Document) _origDoc.cloneNode(true);
    //load the names of the new reader document's palette list into the palette number name list
    NodeList nameList = _readerDoc.getElementsByTagName("palette");
    String names[] = new String[nameList.getLength()];
    for (int i = 0; i < names.length; i++) {
      NodeList paletteNodes = nameList.item(i).getChildNodes();
      for (int k = 0; k < paletteNodes.getLength(); k++) {
        Node curr = paletteNodes.item(k);
        if (curr.getNodeName().equals("name")) names[i] = curr.getFirstChild().getNodeValue();
      }
    }
    for (int i=0; i<names.length; i++)
      names[i] = MPNOZResourceManager.instance().getResourceString(names[i]);
    _paletteSectionsList.setItems(names);
    _paletteSectionsList.select(0);
    _availablePalettesPerSectionList.setItems(getPaletteComponents(_paletteSectionsList.getSelection()[0]));
  }

  ///Reload the lists from the document, keeping the selections where possible
  private void reload()
  {
    int oldSelectionSec = _paletteSectionsList.getSelectionIndex();
    // -1 when nothing was selected; SWT List.select ignores out-of-range indices, so no group is
    // then selected.
    int oldSelectionElm = _availablePalettesPerSectionList.getSelectionIndex();
    _paletteNumberNames = getPalettes();
    String names[] = new String[_paletteNumberNames.length];
    for (int i=0; i<names.length; i++)
      names[i] = MPNOZResourceManager.instance().getResourceString(_paletteNumberNames[i]);
    _paletteSectionsList.setItems(names);
    _paletteSectionsList.select(oldSelectionSec);

    String selD = _paletteNumberNames[ _paletteSectionsList.getSelectionIndex() ];
    _availablePalettesPerSectionList.setItems(getPaletteComponents(selD));
    // Keeps the old group position when it still exists, otherwise falls back to the first group.
    if (_availablePalettesPerSectionList.getItemCount() > oldSelectionElm)
      _availablePalettesPerSectionList.select(oldSelectionElm);
    else if (_availablePalettesPerSectionList.getItemCount() > 0)
      _availablePalettesPerSectionList.select(0);

  }

  ///return the palette node with the given name
  private Node getPalette(String name)
  {
    //find the right palette to find the contents group in
    NodeList paletteL = _readerDoc.getElementsByTagName("palette");
    Node node = null;
    for (int i = 0; i < paletteL.getLength(); i++) {
      Node paletteE = paletteL.item(i);
      NodeList palChildren = paletteE.getChildNodes();
      for (int j = 0; j < palChildren.getLength(); j++) {
        Node curr = palChildren.item(j);
        if (curr.getNodeName().equals("name")) {
          if (name.equals(curr.getFirstChild().getNodeValue()))
          {
            // As in getNode, only the inner loop breaks, so the last palette with this name is
            // returned.
            node = paletteL.item(i);
            break;
          }
        }
      }
    }
    return node;
  }

  private Node getContentsNode(String name, Node paletteRoot)
  {
    // name is a displayed label, so it is mapped back to the XML ContentsName first.
    String tightName = getXMLContentNameFromTranslatedContentName(name);
    Node node = null;
    //search for the contents node using its text label
    NodeList levels = paletteRoot.getChildNodes();
    for (int i = 0; i < levels.getLength(); i++)
    {
      NodeList contents = levels.item(i).getChildNodes();
      for (int j = 0; j < contents.getLength(); j++)
      {
        node = contents.item(j);
        if (node.getNodeName().equals("ContentsName"))
          if (node.getFirstChild().getNodeValue().equals(tightName)) return node.getParentNode();
      }
    }
    return null;
  }

  /**
   * Creates the top-level composite for this dialog's area: the list of
   * palettes, the list of contents groups of the selected palette and the
   * column of edit buttons.
   *
   * @param parent ---the parent composite to contain the dialog area
   * @return the dialog area control
   */
  private Control createInputPane(Composite parent)
  {
    Composite dialogPane = new Composite(parent, SWT.NULL);
    RowLayout rW = new RowLayout(SWT.HORIZONTAL);
    dialogPane.setLayout(rW);

    _paletteSectionsList = new List(dialogPane, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
    _availablePalettesPerSectionList = new List(dialogPane, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);

    _paletteNumberNames = getPalettes();
    String names[] = new String[_paletteNumberNames.length];
    IPilzResourceManager res = MPNOZResourceManager.instance();
    for (int i=0; i<names.length; i++)
      names[i] = res.getResourceString(_paletteNumberNames[i]);
    _paletteSectionsList.setItems(names);

    _paletteSectionsList.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        ///display palette groups in the relevant palette
        String selD = _paletteNumberNames[ _paletteSectionsList.getSelectionIndex() ];
        _availablePalettesPerSectionList.setItems(getPaletteComponents(selD));
        _editButton.setEnabled(false);
        _deleteButton.setEnabled(false);
        _moveDownButton.setEnabled(false);
        _moveUpButton.setEnabled(false);
      }
    }
    );

    _availablePalettesPerSectionList.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e) {
        _editButton.setEnabled(true);
        // Can't move up if we're the top of the list, and can't move down if we're the bottom
        _moveUpButton.setEnabled(
            _availablePalettesPerSectionList.getSelectionIndex() > 0);
        _moveDownButton.setEnabled(
            _availablePalettesPerSectionList.getSelectionIndex() < _availablePalettesPerSectionList.getItemCount() - 1);
        //at least one contents group must remain
        _deleteButton.setEnabled(_availablePalettesPerSectionList.getItemCount()>1);
      }
    }
    );

    ///scroll to the last item when it is double-clicked
    _availablePalettesPerSectionList.addListener(SWT.MouseDoubleClick, new Listener() {
      @Override
      public void handleEvent(Event event) {
        // Only when there are more than two items and the last one is selected.
        if ((_availablePalettesPerSectionList.getItemCount() > 2) &&
            (_availablePalettesPerSectionList.getSelectionIndex() == _availablePalettesPerSectionList.getItemCount()-1)
            ) _availablePalettesPerSectionList.showSelection();
      }
    });

    RowData rD = new RowData();
    rD.width = 100;
    rD.height = 160;
    _paletteSectionsList.setLayoutData(rD);

    RowData rD2 = new RowData();
    rD2.width = 240;
    rD2.height = 160;
    _availablePalettesPerSectionList.setLayoutData(rD2);

    ///button column
    Composite comp = new Composite(dialogPane, SWT.NULL);
    GridLayout gL = new GridLayout(1, true);
    comp.setLayout(gL);

    _editButton = new Button(comp, SWT.NONE);
    _editButton.setText(res.getResourceString("EditDialog_Edit"));
    _editButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        editPaletteComp();
      }
    }
    );

    _newButton = new Button(comp, SWT.NONE);
    _newButton.setText(res.getResourceString("EditDialog_New"));
    _newButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        newPaletteComp();
      }
    }
    );

    _moveUpButton = new Button(comp, SWT.NONE);
    _moveUpButton.setText(res.getResourceString("EDIT_PALETTE_MOVE_UP"));
    _moveUpButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        moveUpPaletteComp();
      }
    }
    );

    _moveDownButton = new Button(comp, SWT.NONE);
    _moveDownButton.setText(res.getResourceString("EDIT_PALETTE_MOVE_DOWN"));
    _moveDownButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        moveDownPaletteComp();
      }
    }
    );

    _deleteButton = new Button(comp, SWT.NONE);
    _deleteButton.setText(res.getResourceString("EditDialog_Delete"));
    _deleteButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        deleteComp();
        _editButton.setEnabled(false);
        _deleteButton.setEnabled(false);
      }
    }
    );

    Button resetPalettesButton = new Button(comp, SWT.NONE);
    resetPalettesButton.setText(res.getResourceString("EditDialog_Reset_All"));
    resetPalettesButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        reset();
      }
    }
    );

    //give all buttons the width of the widest label
    int wEdit = PNOZGUIUtil.getStringSize(_editButton.getText(), _editButton.getFont()).x;
    int wNew = PNOZGUIUtil.getStringSize(_newButton.getText(), _newButton.getFont()).x;
    int wMoveUp = PNOZGUIUtil.getStringSize(_moveUpButton.getText(), _moveUpButton.getFont()).x;
    int wMoveDown = PNOZGUIUtil.getStringSize(_moveDownButton.getText(), _moveDownButton.getFont()).x;
    int wDel = PNOZGUIUtil.getStringSize(_deleteButton.getText(), _deleteButton.getFont()).x;
    int wReset = PNOZGUIUtil.getStringSize(resetPalettesButton.getText(), resetPalettesButton.getFont()).x;
    int rW2 = Math.max(
        Math.max(
            Math.max(
                Math.max(
                    Math.max(wEdit, wNew),
                    wMoveUp),
                wMoveDown),
            wDel),
        wReset);
    GridData grids[] = new GridData[6];
    for (int i=0; i<grids.length; i++)
    {
      grids[i] = new GridData (SWT.FILL, SWT.CENTER, false, false);
      grids[i].widthHint = rW2+30;
    }
    _editButton.setLayoutData(grids[0]);
    _newButton.setLayoutData(grids[1]);
    _moveUpButton.setLayoutData(grids[2]);
    _moveDownButton.setLayoutData(grids[3]);
    _deleteButton.setLayoutData(grids[4]);
    resetPalettesButton.setLayoutData(grids[5]);

    ///Initialize the button enabled stats
    _editButton.setEnabled(false);
    _moveUpButton.setEnabled(false);
    _moveDownButton.setEnabled(false);
    _deleteButton.setEnabled(false);

    // Assumes the document holds at least one palette; otherwise the index below is -1.
    _paletteSectionsList.select(0);
    String selD = _paletteNumberNames[ _paletteSectionsList.getSelectionIndex() ];
    _availablePalettesPerSectionList.setItems(getPaletteComponents(selD));

    return dialogPane;
  }

  /**
   * getPalettes --returns the names of the loaded palettes
   */
  private String[] getPalettes()
  {
    // Array positions follow the document order of the palette elements; an entry stays null when
    // a palette has no name child.
    NodeList nameList = _readerDoc.getElementsByTagName("palette");
    String names[] = new String[nameList.getLength()];
    for (int i = 0; i < names.length; i++) {
      NodeList paletteNodes = nameList.item(i).getChildNodes();
      for (int k = 0; k < paletteNodes.getLength(); k++) {
        Node curr = paletteNodes.item(k);
        if (curr.getNodeName().equals("name")) names[i] = curr.getFirstChild().getNodeValue();
      }
    }
    return names;
  }

  /**
   * getPaletteComponents()
   *
   * send a palette number/name and pull out the list of palette (contents section)
   * return a temporary string array
   *
   * Also initializes the complete set of references between contents section real name
   * and translated globalization resource string name.
   *
   */
  final String[] getPaletteComponents(String paletteName)
  {
    //find the right palette to find the contents group in
    NodeList paletteL = _readerDoc.getElementsByTagName("palette");
    Node node = null;
    for (int i = 0; i < paletteL.getLength(); i++) {
      Node paletteE = paletteL.item(i);
      NodeList palChildren = paletteE.getChildNodes();
      for (int j = 0; j < palChildren.getLength(); j++) {
        Node curr = palChildren.item(j);
        if (curr.getNodeName().equals("name")) {
          if (paletteName.equals(curr.getFirstChild().getNodeValue()))
          {
            node = paletteL.item(i);
            break;
          }
        }
      }
    }
    if (node == null) return new String[0];
    NodeList contentsL = ((Element) node).getElementsByTagName("contents");
    // Side effect: both mapping arrays are replaced on every call, so they always describe the
    // palette last shown. They are left unchanged when the palette is not found.
    _paletteXMLContentsNames = new String[contentsL.getLength()];
    _translatedPaletteXMLContentsNames = new String[contentsL.getLength()];
    for (int i = 0; i < _paletteXMLContentsNames.length; i++) {
      NodeList cntChildren = contentsL.item(i).getChildNodes();
      for (int j = 0; j < cntChildren.getLength(); j++) {
        node = cntChildren.item(j);
        if (node.getNodeName().equals("ContentsName"))
        {
          String tempContentsName = node.getFirstChild().getNodeValue();
          // Since we're using this downstream to associate the translated contents name
          // with the contents name, make sure the contents name is still present in its 
          // untranslated form here.
          _paletteXMLContentsNames[i] = tempContentsName;
          if (MPNOZResourceManager.instance().containsResourceString(tempContentsName) &&
              MPNOZResourceManager.instance().getResourceString(tempContentsName) != null) {
            _translatedPaletteXMLContentsNames[i] = MPNOZResourceManager.instance().getResourceString(tempContentsName);
          } else {
            // No resource text for this name, so the raw XML name is shown as the label.
            _translatedPaletteXMLContentsNames[i] = tempContentsName;
          }
        }
      }
    }
    // The field itself is returned, so the caller's array is overwritten by the next call.
    return _translatedPaletteXMLContentsNames;
  }

  /**
   * Creates the button bar for the dialog's buttons (save, cancel, help)
   *
   * @param parent -- parent composite to contain the button bar
   * @return the button bar control
   */
  private Control createButtonPane(Composite parent)
  {
    Composite buttonPane = new Composite(parent, SWT.NULL);
    GridLayout gL = new GridLayout();
    gL.numColumns = 3;
    buttonPane.setLayout(gL);

    Button button = new Button(buttonPane, SWT.NONE);
    button.setSize(75, 23);
    button.setText(MPNOZResourceManager.instance().getResourceString("EditDialog_Save"));
    button.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e) {
        save();
      }
    }
    );
    GridData gD = new GridData();
    // Only the Save cell takes the spare width and aligns right, which pushes all three buttons to
    // the right edge.
    gD.grabExcessHorizontalSpace = true;
    gD.horizontalAlignment = GridData.END;
    gD.widthHint = 75;
    gD.heightHint = 23;
    button.setLayoutData(gD);

    Button edCancl = new Button(buttonPane, SWT.NONE);
    edCancl.setSize(75, 23);
    edCancl.setText(MPNOZResourceManager.instance().getResourceString("EditDialog_Cancel"));
    edCancl.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e) {
        cancel();
      }
    }
    );
    GridData gC = new GridData();
    gC.widthHint = 75;
    gC.heightHint = 23;
    edCancl.setLayoutData(gC);

    Button helpButton = new Button(buttonPane, SWT.NONE);
    helpButton.setSize(75, 23);
    helpButton.setText(MPNOZResourceManager.instance().getResourceString("HELP"));
    helpButton.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e) {
        PNOZHelpHandler ctxHelp = new PNOZHelpHandler();
        ctxHelp.launchContextSensitiveHelp(HELP_TAG);
      }
    }
    );
    GridData gH = new GridData();
    gH.widthHint = 75;
    gH.heightHint = 23;
    helpButton.setLayoutData(gH);

    return buttonPane;
  }

  /**
   * True only after the Cancel button; closing the window through the title bar leaves it false.
   */
  public boolean wasCancelPressed()
  {
    return _wasCancelPressed;
  }

}
