package com.dravera.ie.common.palette;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlock;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MoveElementsDialog extends Dialog {
   private static final String PALETTE_TEXT_USER_DEFINED = "PALETTE_TEXT_USER_DEFINED"; 
   private Shell  _thisDialog;
   private Table _availablePaletteItemsTable;
   Table _newCustomizedPaletteTable;
   private final Document _readerDoc;
   private final String _elementName;
   private String _translatedPaletteContentName;
   private Node[] _allElems;
   private final Element _topElem;
   private final Node _nameNode;
   private Text _nameField;
   private ItemData[] _allItems;
   private Button _addButton;
   private Button _removeButton;
   private HashMap<String, String> _names;
   public static final String HELP_TAG = "DIA_move_dialog"; 
   
   private final List<Image> _customImages = new ArrayList<Image>();
   
   private EditPaletteDialog _ed;
   /**
    * Creates the dialog without a translated palette name.
    * 
    * @param shell
    * @param topElem
    * @param name
    * @param nameNode
    * @param readerDoc
    */
   public MoveElementsDialog(Shell shell, Element topElem, String name, Node nameNode, Document readerDoc) {
      super(shell);
      _nameNode = nameNode;
      _elementName = name;
      _readerDoc = readerDoc;
      _topElem = topElem;
   }
   
   /**
    * Standard constructor of the dialog.
    * 
    * @param parent
    *           the parent window
    * @param topElem
    *           the (customized) palette definition
    * @param name
    *           the default name of the palette
    * @param translatedName 
    *           the UI name of the palette
    * @param nameNode
    *           the node containing the name of the palette
    * @param readerDoc
    *           the document containing all elements definitions to show
    */
   public MoveElementsDialog(Shell parent, Element topElem, String name, String translatedName, Node nameNode,
         Document readerDoc) {
      super(parent);
      _nameNode = nameNode;
      _elementName = name;
      _translatedPaletteContentName = translatedName;
      _readerDoc = readerDoc;
      _topElem = topElem;
   }
   
   /**
    * Version of the dialog that notifies the given palette dialog when it is cancelled.
    * @param parent
    * @param topElem
    * @param name
    * @param nameNode
    * @param readerDoc
    * @param dialog
    */
   public MoveElementsDialog(Shell parent, Element topElem, String name, Node nameNode,
         Document readerDoc, EditPaletteDialog dialog) {
      super(parent);
      _nameNode = nameNode;
      _elementName = name;
      _readerDoc = readerDoc;
      _topElem = topElem;
      _ed = dialog;
   }
   
   /**
    * Open the dialog and show it.
    * 
    * @return the opened shell
    */
   public Object open() {
      // Create the dialog window
      Shell parent = getParent();
      // Primary modal, so the parent shell takes no input until this dialog is disposed by OK() or
      // cancel().
      _thisDialog = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
      _thisDialog.addListener(SWT.Close, new Listener()
      {
         public void handleEvent(Event event) {
            event.doit = false;
            cancel();
         }
      });
      _thisDialog.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Edit"));
      PNOZGUIUtil.setApplicationImagesToShell(_thisDialog);
      designDialog(_thisDialog);
      // Open dialog and await user selection
      _thisDialog.open();
      Display display = parent.getDisplay();
      // Runs the event loop until OK() or cancel() disposes the shell, so open() returns only
      // after the user has finished.
      while (!_thisDialog.isDisposed()) {
         if (!display.readAndDispatch())
            display.sleep();
      }
      
      // dispose the images created for the custom blocks
      for ( Image image : _customImages ){
         image.dispose();
      }
      
      // The returned shell is always disposed at this point.
      return _thisDialog;
   }
   
   /**
    * Creates the main layout of the dialog.
    * 
    * @param dialog
    *           the parent window
    */
   private void designDialog(Shell dialog) {
      // The three panes below are stacked in the order they are created: name field, tables,
      // dialog buttons.
      RowLayout layout = new RowLayout(SWT.VERTICAL);
      layout.fill = true;
      dialog.setLayout(layout);
      
      this.createInputField(dialog);
      
      this.createTableInputPane(dialog);
      
      this.createButtonPane(dialog);
      
      dialog.layout();
      dialog.pack();
   }
   
   /**
    * Handles the click of the user on "OK" button.
    */
   final void OK() {
      String name = _nameField.getText();
      
      if (name == null || name.length() == 0) {
         AppController.getInstance().openErrorDialog(
               MPNOZResourceManager.instance().getResourceString("NO_PALETTE_NAME_ERROR"));
         _nameField.setFocus();
         return;
      }
      // getChildNodes() is a live list, so removing nodes while walking it would skip entries. The
      // old elements are collected first and removed in a second pass.
      NodeList elems = _topElem.getChildNodes();
      List<Node> delList = new ArrayList<Node>();
      // first remove the old palette
      for (int i = 0; i < elems.getLength(); i++) {
         Node temp = elems.item(i);
         if (temp.getNodeName().equals("element")) {
            delList.add(temp);
         }
      }
      for (Iterator<Node> it = delList.iterator(); it.hasNext();) {
         _topElem.removeChild(it.next());
      }
      
      // now get complete new palette from the right hand table
      TableItem[] allItems = _newCustomizedPaletteTable.getItems();
      Node elem = null;
      Node el = null;
      for (TableItem item : allItems) {
         // check if the current table item exists in _allElems (i.e. in the elements list)
         boolean customBlock = false;
         
         // _allElems holds deep copies, so appending them here leaves the allelems section of
         // _readerDoc unchanged.
         for (Node node2 : _allElems) {
            elem = node2;
            NodeList names = ((Element) elem).getElementsByTagName("name");
            int l = names.getLength();
            for (int k = 0; k < l; k++) {
               el = names.item(k);
               // Every name element of an allelems entry must have a text child, or this throws a
               // NullPointerException.
               if (el.getFirstChild().getNodeValue().equals(_names.get(item.getText()))) {
                  _topElem.appendChild(elem);
                  customBlock = true;
               }
            } // end for(l)
         } // end for(allElems)
         
         /* If the item is not existing in the elements list, then it represents a custom block */
         if (!customBlock) {
            // need to create a container custom block element
            for (int i = 0; (i < _allElems.length) && (customBlock == false); i++) {
               elem = _allElems[i];
               NodeList names = ((Element) elem).getElementsByTagName("name");
               int l = names.getLength();
               for (int k = 0; k < l; k++) {
                  el = names.item(k);
                  if (el.getFirstChild().getNodeValue().equals(MoveElementsDialog.PALETTE_TEXT_USER_DEFINED)) {
                     // A deep copy, so the template itself keeps its name, type and id.
                     Element containerBlock = (Element) elem.cloneNode(true);
                     NodeList containerBlockElements = containerBlock.getChildNodes();

                     // Replace name, type and ID within the cloned element
                     // They'll be needed later on to identify the custom block itself
                     String customBlockName = _names.get(item.getText());
                     for (int j = 0, l1 = containerBlockElements.getLength(); j < l1; j++) {
                        Node n = containerBlockElements.item(j);
                        if (n.getNodeName().equals("name")) {
                           n.getFirstChild().setNodeValue(customBlockName);
                        }
                        if (n.getNodeName().equals("type")) {
                           // type of a custom block
                           n.getFirstChild().setNodeValue("16");
                        }
                        if (n.getNodeName().equals("id")) {
                           // The id is taken from the stored block of that name, so the palette
                           // entry and the block stay linked by ID.
                           int blockId = CustomBlockController.openBlock(customBlockName).getBlockID();
                           n.getFirstChild().setNodeValue(blockId + "");
                        }
                     }

                     // Finally append the custom block to the project palette
                     _topElem.appendChild(containerBlock);
                     customBlock = true;
                  } // end if(...)
               } // for(names.getLength())
            } // for(allElems.length)
         } // if (!customBlock)
      } // for(allItems)
      // If the user kept the displayed translated name, the untranslated key is stored instead.
      // For example, with _elementName "PAL_KEY" shown as "My Palette", an unchanged field stores
      // "PAL_KEY". With the first constructor the translated name is null, so the typed text is
      // always stored.
      if (name.equals(_translatedPaletteContentName)) {
         name = _elementName;
      }
      _nameNode.getFirstChild().setNodeValue(name);
      _thisDialog.dispose();
   }
   
   /**
    * Handles the click of the user on "Cancel" button.
    */
   final void cancel() {
     // Only the constructor that takes an EditPaletteDialog sets _ed. Otherwise cancelling just
     // closes the dialog and leaves the palette unchanged.
     if(_ed != null ){
        _ed.cancelNewPalette(true);
     }
     _thisDialog.dispose();
   }
   
   /**
    * Handles the click of the user on "Add" button.
    */
   final void addSelectedItem() {
      // Both tables are SWT.SINGLE, so this holds at most one item.
      TableItem[] selItems = _availablePaletteItemsTable.getSelection();
      TableItem nti = null;
      for (TableItem selItem : selItems) {
         nti = new TableItem(_newCustomizedPaletteTable, SWT.NONE);
         nti.setText(selItem.getText());
         nti.setImage(selItem.getImage());
         
         // Removes only the first available entry with the same text. Equal display texts are
         // therefore moved one at a time.
         removeFromList(nti.getText());
      }
      // Removing items from a table changes its selection without firing a Selection event, so the
      // button states are refreshed here.
      _addButton.setEnabled(_availablePaletteItemsTable.getSelectionCount() > 0);
      _removeButton.setEnabled(_newCustomizedPaletteTable.getSelectionCount() > 0);
   }
   
   /**
    * Handles the click of the user on "Remove" button.
    */
   final void removeSelectedItem() {
      int[] selIdx = _newCustomizedPaletteTable.getSelectionIndices();
      _newCustomizedPaletteTable.remove(selIdx);
      // Rebuilds the available list from the snapshot, so the removed entry reappears in its
      // original position and not at the end.
      updateList();
      _addButton.setEnabled(_availablePaletteItemsTable.getSelectionCount() > 0);
      _removeButton.setEnabled(_newCustomizedPaletteTable.getSelectionCount() > 0);
   }

   /**
    * Creates the layout for the available/selected table and its buttons "Add" and "Remove".
    * 
    * @param parent
    *           the parent window
    * @return the layout instance
    */
   private Control createTableInputPane(Composite parent) {
      Composite composite = new Composite(parent, SWT.NONE);
      RowLayout layout = new RowLayout(SWT.HORIZONTAL);
      layout.fill = true;
      composite.setLayout(layout);
      Composite left = new Composite(composite, SWT.NONE);
      left.setLayout(new RowLayout(SWT.VERTICAL));
      Label viewTitle = new Label(left, SWT.NONE);
      viewTitle.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Available_Blocks"));
      createAvailablePaletteItemsTable(left);
      createEditButtons(composite);
      Composite right = new Composite(composite, SWT.NONE);
      right.setLayout(new RowLayout(SWT.VERTICAL));
      viewTitle = new Label(right, SWT.NONE);
      viewTitle.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Current_Elements"));
      createCustomizedPaletteTable(right);
      // Called only after both tables exist, because it filters the left table by the right
      // table's contents.
      updateList();
      
      FocusAndSelectionListener left2right = new FocusAndSelectionListener(_addButton,
            _removeButton, _availablePaletteItemsTable, _newCustomizedPaletteTable);
      _availablePaletteItemsTable.addListener(SWT.Selection, left2right);
      _availablePaletteItemsTable.addListener(SWT.MouseDoubleClick, new Listener()
      {
         public void handleEvent(Event event) {
            addSelectedItem();
         }
      });
      
      FocusAndSelectionListener right2left = new FocusAndSelectionListener(_removeButton, _addButton,
            _newCustomizedPaletteTable, _availablePaletteItemsTable);
      _newCustomizedPaletteTable.addListener(SWT.Selection, right2left);
      _newCustomizedPaletteTable.addListener(SWT.MouseDoubleClick, new Listener()
      {
         public void handleEvent(Event event) {
            removeSelectedItem();
         }
      });
      
      // Nothing is selected yet, so neither move button can act.
      _addButton.setEnabled(false);
      _removeButton.setEnabled(false);
      return composite;
   }

   /**
    * Creates the layout for the available blocks table.
    * 
    * @param parent
    *           the parent window
    */
   private void createAvailablePaletteItemsTable(Composite parent) {
      // Lists every allelems entry, followed by every custom block that can still be opened.
      _availablePaletteItemsTable = new Table(parent, SWT.SINGLE | SWT.BORDER);
      TableColumn column = new TableColumn(_availablePaletteItemsTable, SWT.LEFT);
      column.setWidth(200);
      _availablePaletteItemsTable.setHeaderVisible(false);
      _availablePaletteItemsTable.setLinesVisible(false);
      _allElems = getAllElements();
      _names = new HashMap<String, String>();
      TableItem temp;
      for (Node e : _allElems) {
         NodeList cells = e.getChildNodes();
         temp = new TableItem(_availablePaletteItemsTable, SWT.NONE);
         int l = cells.getLength();
         
         for (int ii = 0; ii < l; ii++) {
            Node n = cells.item(ii);
            
            if (n.getNodeName().equals("name")) {
               String tk = n.getFirstChild().getNodeValue();
               String translated = MPNOZResourceManager.instance().getResourceString(tk);               
               // When two keys translate to the same text, the last one wins, and OK() stores that
               // key for both.
               _names.put(translated, tk);
               temp.setText(translated);
            }
            if (n.getNodeName().equals("eu_icon")) {
               Image img = getImage(n.getFirstChild().getNodeValue());
               temp.setImage(img);
            }
         } // for(l)
      } // for(allElems)

     /* Insert all known custom blocks into the available blocks table */
     String[] customBlockList = CustomBlockController.getBlockList();
     CustomBlock block;
     TableItem ti = null;
     for (String blockName : customBlockList) {
         block = CustomBlockController.openBlock(blockName);
         // Names whose block cannot be opened are left out of the list entirely.
         if(block == null){
            continue;
         }
         
         ti = new TableItem(_availablePaletteItemsTable, SWT.NONE);
         // Custom block names are shown untranslated, so they map to themselves.
         _names.put(blockName, blockName);
         ti.setText(blockName);
         // Create a cloned image and add the BlockID to it.
         Image imgXxx = PNOZGUIUtil.addStringToImage(getImage("images/newPalette_UserDefinedBlock_32.gif"
               ),Integer.toString(block.getBlockID()), ColorFactory.WHITE());
         ti.setImage(imgXxx);
         // collect image to dispose it later
         _customImages.add(imgXxx);
     }      
     
      // Snapshot of the full available list. fillList() restores from it, so it must be taken
      // after the custom blocks are added.
      TableItem[] items = _availablePaletteItemsTable.getItems();
      _allItems = new ItemData[items.length];
      for (int i = 0; i < items.length; i++) {
         _allItems[i] = new ItemData(items[i].getText(), items[i].getImage());
      }
      
      RowData rd = new RowData();
      rd.width = 200;
      rd.height = 260;
      _availablePaletteItemsTable.setLayoutData(rd);
   }
   
   /**
    * Creates the layout for both move buttons.
    * 
    * @param parent
    *           the parent window
    */
   private void createEditButtons(Composite parent) {
      Composite buttons = new Composite(parent, SWT.NONE);
      RowLayout rl = new RowLayout(SWT.VERTICAL);
      rl.marginHeight = 40;
      buttons.setLayout(rl);
      
      _addButton = new Button(buttons, SWT.NONE);
      _addButton.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Add"));
      _addButton.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e) {
            addSelectedItem();
         }
      });
      RowData rd = new RowData();
      rd.width = 85;
      _addButton.setLayoutData(rd);
      
      _removeButton = new Button(buttons, SWT.NONE);
      _removeButton.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Remove"));
      _removeButton.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e) {
            removeSelectedItem();
         }
      });
      RowData rd1 = new RowData();
      rd1.width = 85;
      _removeButton.setLayoutData(rd1);
   }
   
   /**
    * Creates the layout for the selected blocks table.
    * 
    * @param parent
    *           the parent window
    */
   private void createCustomizedPaletteTable(Composite parent) {
      _newCustomizedPaletteTable = new Table(parent, SWT.SINGLE | SWT.BORDER);
      TableColumn column = new TableColumn(_newCustomizedPaletteTable, SWT.LEFT);
      column.setWidth(200);
      _newCustomizedPaletteTable.setHeaderVisible(false);
      _newCustomizedPaletteTable.setLinesVisible(false);
      // getElementsByTagName searches all descendants of _topElem, not only its direct children.
      NodeList paletteElems = getPaletteComponents();
      if (paletteElems != null) {
         Node temp;
         int l = paletteElems.getLength();
         TableItem customizedItem;
         for (int i = 0; i < l; i++) {
            NodeList names = paletteElems.item(i).getChildNodes();
            customizedItem = new TableItem(_newCustomizedPaletteTable, SWT.NONE);
            
            // An entry without a type child counts as type -1. A non-numeric type makes parseInt
            // throw NumberFormatException.
            String typeString = "-1";
            int type = -1;
            for (int j = 0, l1 = names.getLength(); j < l1; j++) {
               temp = names.item(j);
               if (temp.getNodeName().equals("type")) {
                  typeString = temp.getFirstChild().getNodeValue();
                  break;
               } // end if (type)
            }
            type = Integer.parseInt(typeString);
            
            String blockId = "-1";
            // 16 is the type of a custom block
            if (type == 16) {
               for (int j = 0, l1 = names.getLength(); j < l1; j++) {
                  temp = names.item(j);
                  if (temp.getNodeName().equals("id")) {
                     blockId = temp.getFirstChild().getNodeValue();
                     break;
                  } // end if (id)
               }
            }
            
            for (int j = 0, l1 = names.getLength(); j < l1; j++) {
               temp = names.item(j);
               
               if (temp.getNodeName().equals("name")) {
                  String name = temp.getFirstChild().getNodeValue();
                  String translatedName = MPNOZResourceManager.instance().getResourceString(name);
                  // Text with no resource entry, such as a custom block name, is shown as stored.
                  if(translatedName == null){
                     translatedName = temp.getFirstChild().getNodeValue();
                  }
                  customizedItem.setText(translatedName);
               }
               if (temp.getNodeName().equals("eu_icon")) {
                  Image img = getImage(temp.getFirstChild().getNodeValue());
                  // Create a cloned image and add the BlockID to it.
                  if (type == 16) {
                     // The block ID is drawn onto a copy of the icon. The copy is kept in
                     // _customImages so that open() disposes it.
                     Image imgXxx = PNOZGUIUtil.addStringToImage(img, blockId, ColorFactory.WHITE());
                     _customImages.add(imgXxx);
                     img = imgXxx;

                  }
                  customizedItem.setImage(img);
               }
            } // for(l)
            
            /*
             * Check if this CustomBlock-Item is valid.
             */
            if (type == 16) {
               // Check if a valid CustomBlock is associated with this palette entry
               if (CustomBlockController.openBlock(customizedItem.getText()) == null) {
                  // Nope, the item does not match a stored CustomBlock - remove it
                  customizedItem.dispose();
               }
            }
            
         } // for(paletteElems)
      } // if(paletteElems != null)
      
      RowData rd = new RowData();
      rd.width = 200;
      rd.height = 260;
      
      _newCustomizedPaletteTable.setLayoutData(rd);
   }
   
   /**
    * Update the list of available blocks.
    */
   private void updateList() {
      // Start from the full snapshot, then take out everything already in the palette.
      fillList();
      
      TableItem[] tis = _newCustomizedPaletteTable.getItems();
      for (TableItem ti : tis) {
         removeFromList(ti.getText());
      }
      _availablePaletteItemsTable.update();
   }
   
   /**
    * Fill the available blocks table.
    */
   private void fillList() {
      // The new items are built from the ItemData snapshot because removed TableItems are disposed
      // and cannot be reused.
      _availablePaletteItemsTable.removeAll();
      TableItem ti = null;
      for (ItemData _allItem : _allItems) {
         ti = new TableItem(_availablePaletteItemsTable, SWT.NONE);
         ti.setText(_allItem.getText());
         ti.setImage(_allItem.getImage());
      }
   }
   
   /**
    * Remove the given object from the available blocks table.
    * 
    * @param item
    *           the item to remove
    */
   private void removeFromList(String item) {
      TableItem[] tis = _availablePaletteItemsTable.getItems();
      for (int i = 0; i < tis.length; i++) {
         if (tis[i].getText().equals(item)) {
            _availablePaletteItemsTable.remove(i);
            break;
         }
      }
   }
   
   /**
    * Get the image to display for the given string.
    * 
    * @param image
    *           the string representation of the image
    * @return the image to use
    */
   private Image getImage(String image) {
      IconManager iconManager = IconManager.getInstance();
      return iconManager.getImageIcon(image);
   }
   
   /**
    * Creates the layout for the text field labeled "Name".
    * 
    * @param dialog
    *           the parent dialog
    * @return the layout instance
    */
   public Composite createInputField(Composite dialog) {
      Composite rowLayout = new Composite(dialog, SWT.NONE);
      RowLayout layout = new RowLayout(SWT.HORIZONTAL);
      rowLayout.setLayout(layout);
      
      Label nameLabel = new Label(rowLayout, SWT.NONE);
      nameLabel.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Group_Name"));
      
      _nameField = new Text(rowLayout, SWT.BORDER);
      // The translated name is shown when there is one. Otherwise the untranslated name is shown,
      // which is also what OK() stores back.
      if (_translatedPaletteContentName != null && !_translatedPaletteContentName.equals("")) {
         _nameField.setText(_translatedPaletteContentName);
      }
      else {
         _nameField.setText(_elementName);
      }
      RowData rd1 = new RowData();
      rd1.width = 200;
      rd1.height = 16;
      // Palette names are limited to 32 characters.
      _nameField.setTextLimit(32);
      _nameField.setLayoutData(rd1);
      _nameField.addSelectionListener(new SelectionListener()
      {
         
         public void widgetDefaultSelected(SelectionEvent e) {
            widgetSelected(e);
         }
         
         public void widgetSelected(SelectionEvent e) {
            // Pressing Enter in the name field only commits when the palette has at least one
            // entry. The OK button has no such check.
            if (_newCustomizedPaletteTable.getItemCount() > 0) {
               OK();
            }
         }
      });
      
      return rowLayout;
   }

   /**
    * Get copies of all elements of the "allelems" section of the document.
    * 
    * @return array of the element nodes
    */
   private Node[] getAllElements() {
      // Only the first allelems element is read. If there is none, item(0) is null and this method
      // throws a NullPointerException.
      NodeList allelems = _readerDoc.getElementsByTagName("allelems");
      Element n = (Element) allelems.item(0);
      NodeList all = n.getElementsByTagName("element");
      Node[] re = new Node[all.getLength()];
      Node temp = null;
      for (int i = 0; i < re.length; i++) {
         // Deep copies, because appending a node in OK() detaches it from its current parent.
         temp = all.item(i).cloneNode(true);
         re[i] = temp;
      }
      return re;
   }
   
     
   /**
    * Get the palette elements.
    * 
    * @return list of nodes for each palette element
    */
   private NodeList getPaletteComponents() {
      return _topElem.getElementsByTagName("element");
   }

   
   /**
    * Create the layout for the dialog buttons.
    * 
    * @param parent parent Composite
    * @return the layout instance
    */
   private Control createButtonPane(Composite parent) {
      Composite composite = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout();
      layout.numColumns = 3;
      composite.setLayout(layout);
      
      Button button = new Button(composite, SWT.NONE);
      button.setSize(75, 23);
      button.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_OK"));
      button.addSelectionListener(new SelectionAdapter()
      {
         
         public void widgetSelected(SelectionEvent event) {
            OK();
         }
      });
      
      GridData gd = new GridData();
      gd.grabExcessHorizontalSpace = true;
      gd.horizontalAlignment = SWT.END;
      gd.widthHint = 75;
      gd.heightHint = 23;
      button.setLayoutData(gd);
      
      button = new Button(composite, SWT.NONE);
      button.setSize(75, 23);
      button.setText(MPNOZResourceManager.instance().getResourceString("MoveElementsDialog_Cancel"));
      button.addSelectionListener(new SelectionAdapter()
      {
         
         public void widgetSelected(SelectionEvent event) {
            cancel();
         }
      });
      
      gd = new GridData();
      gd.widthHint = 75;
      gd.heightHint = 23;
      button.setLayoutData(gd);
      
      button = new Button(composite, SWT.NONE);
      button.setSize(75, 23);
      button.setText(MPNOZResourceManager.instance().getResourceString("HELP"));
      button.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent event) {
            final PNOZHelpHandler helpHandler = new PNOZHelpHandler();
            helpHandler.launchContextSensitiveHelp(HELP_TAG);
         }
      });
      
      gd = new GridData();
      gd.widthHint = 75;
      gd.heightHint = 23;
      button.setLayoutData(gd);
      return composite;
   }

   /**
    * Holds the text and image of an item to allow them
    * being moved from one table to another.
    */
   class ItemData
   {
      private final String text;
      private final Image image;
      
      public ItemData(String text, Image image) {
         this.text = text;
         this.image = image;
      }
      
      public String getText() {
         return text;
      }
      
      public Image getImage() {
         return image;
      }
   }

   /**
    * Listener used in the palette tables to update the move buttons on selection.
    */
   class FocusAndSelectionListener implements Listener
   {
      private final Button _valid;
      private final Button _invalid;
      private final Table _source;
      private final Table _target;
      
      /**
       * Standard constructor.
       * 
       * @param valid the button moving items out of the source table
       * @param invalid the button moving items out of the target table
       * @param source the source of the move operation
       * @param target the target of the move operation
       */
      public FocusAndSelectionListener(Button valid, Button invalid, Table source, Table target) {
         super();
         _valid = valid;
         _invalid = invalid;
         _source = source;
         _target = target;
      }
      
      /**
       * Updates the enabled state of the move buttons.
       */
      public void handleEvent(Event event) {
         _valid.setEnabled(_source.getSelectionCount() > 0);
         _invalid.setEnabled(_target.getSelectionCount() > 0);
      }
   }
   
}
