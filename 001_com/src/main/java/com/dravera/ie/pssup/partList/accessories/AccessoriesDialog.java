package com.dravera.ie.pssup.partList.accessories;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.partList.accessories.viewer.AccessoryInfoView;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * This class contains a dialog for selecting accessories to be included in a bill of materials.
 */
public class AccessoriesDialog extends BaseDialog implements HelpListener, VerifyListener, FocusListener, SelectionListener 
{
	/**
	 * The number of table tabs used in this dialog. 
	 */
	public static final int NUM_OF_TABS = 4;
	
	/**
	 * The index for the installation accessories table tab.
	 */
	private static final int INSTALLATION_ACCESSORIES_INDEX = 0;
	
	/**
	 * The index for the markers and labelling accessories table tab.
	 */
	private static final int MARKERS_AND_LABELLING_ACCESSORIES_INDEX = 1;
	
	/**
	 * The index for the coding elements accessories table tab.
	 */
	private static final int CODING_ELEMENTS_ACCESSORIES_INDEX = 2;
	
	/**
	 * The index for the miscellaneous accessories table tab.
	 */
	private static final int OTHER_ACCESSORIES_INDEX = 3;
	
	/**
	 * The colour used for every other row in the table.
	 */
	private static final Color ROW_COLOUR = IPSSUP.TABLE_ROW_BLUE;
	
	/**
	 * The Table control that contains the installation accessories information.
	 */
	private static Table _installationAccessories = null;
	
	/**
	 * The Table control that contains the markers and labelling accessories information.
	 */
	private static Table _markersAndLabellingAccessories = null;
	
	/**
	 * The Table control that contains the coding elements accessories information.
	 */
	private static Table _codingElementsAccessories = null;
	
	/**
	 * The Table control that contains the other accessories information.
	 */
	private static Table _otherAccessories = null;
	
	/**
	 * The Table control that displays the selected accessories.
	 */
	private static Table _shoppingBasket = null;
	
	/**
	 * The tab folder that contains the tables for each category of accessory.
	 */
	private static TabFolder _tabFolder;
	
	/**
	 * The Text controls that hold the quantity of each accessory. The part number is used as the 
	 * key, and the corresponding Text control used to enter the quantity is the value.
	 */
	private static Hashtable<String, Text> _quantityText = null;
	
	/**
	 * The Button controls used for accessory selection checkboxes. A part number is used as the key, 
	 * and the corresponding Button control is the value.
	 */
	private static Hashtable<String, Button> _includeButton = null;
	
	/**
	 * A vector used to store the controls related to the shopping basket. These are disposed 
	 * when the dialog gets closed.
	 */
	private Vector<Control> _shoppingBasketControls = null;
	
	/**
	 * A vector used to store the table controls. This is used to clean up the controls and free the 
	 * resources when the dialog gets closed.
	 */
	private Vector<Control> _tableControls = null;
	
	/**
	 * The parent shell.
	 */
	private Shell _parent = null;
	
	/**
	 * The scroller object for the info and image.
	 */
	private ScrolledComposite _scroller;
	
	/**
	 * The info Text control. 
	 */
	private Text _info;
	
	/**
	 * The label used for the image.
	 */
	private Label _imageLabel;
	
	/**
	 * The main Composite for the lower right panel.
	 */
	private Composite _main;
	
	/**
	 * The main Composite for the panel which holds the above mentioned scroller. 
	 */
	private Composite _mainPanel;
	
	/**
	 * The index of the name column in the accessories tables.
	 */
	private static int NAME_COLUMN_INDEX = 1;
	
	/**
	 * The index of the part number column in the accessories tables.
	 */
	private static int ORDER_NUMBER_COLUMN_INDEX = 2;
	
	/**
	 * The width of the product name column.
	 */
	private static int PRODUCT_NAME_COL_WIDTH = 120;
	
	/**
	 * A vector containing the part numbers of the accessory objects that have images that will be using the 
	 * generic PSSU icon.
	 */
	private static Vector<String> _usePSSuIconForAccessory;
	
	/**
	 * Constructor.
	 * 
	 * @param parent The parent shell.
	 * @param existingShoppingBasket The accessories in the shopping basket.
	 */
	public AccessoriesDialog(Shell parent, Hashtable<String, Accessory> existingShoppingBasket) 
	{
		// The tables that loadTable fills are static fields assigned in createInputPane, so they
		// must already exist when the loads below run.
		super(
			parent, 
			43104,
			PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_TITLE"),
			(short) 0,
			true,
			PilzResourceManager.instance().getResourceString("HELPTAG_ACCESSORIES_DIALOG_ASSIST", false), 
			PilzResourceManager.instance().getResourceString("HELPLOCATION_ACCESSORIES_DIALOG_ASSIST", false));              
        
		_parent = parent;
		int language = MainController.getInstance().getLanguage();
		
		// Load the tables.
        loadTable(language, _installationAccessories, AccessoriesDialogController.instance().getInstallationAccessoriesList(), existingShoppingBasket);
        loadTable(language, _markersAndLabellingAccessories, AccessoriesDialogController.instance().getMarkersLabellingAccessoriesList(), existingShoppingBasket);
        loadTable(language, _codingElementsAccessories, AccessoriesDialogController.instance().getCodingElementsAccessoriesList(), existingShoppingBasket);
        loadTable(language, _otherAccessories, AccessoriesDialogController.instance().getOtherAccessoriesList(), existingShoppingBasket);

        // Load the current shopping basket table.
        this.loadShoppingBasketTable();
        
        // The set is static, so it is filled only once for all dialog instances. Its entries are
        // lower case because updateDescription compares them with the lower-cased part number.
        if (_usePSSuIconForAccessory == null)
        {
        	_usePSSuIconForAccessory = new Vector<String>();
        	_usePSSuIconForAccessory.add("312890b");
        	_usePSSuIconForAccessory.add("312890k");
        	_usePSSuIconForAccessory.add("312980");
        	_usePSSuIconForAccessory.add("312985");
        }
        
        // Listeners and table contents are all in place before open() shows the dialog.
        _dialog.addHelpListener(this);
        open();
    }
	 
	 /**
	  * Disposes of all handles, and frees up the resources used by this dialog.
	  */
	 public void dispose() 
	 {

		 // Per-row editors go first, and the tables they sit on are disposed further down. Both
		 // maps are reset to null so the next dialog starts with fresh ones.
		 if (_quantityText != null)
		 {
			 Enumeration<String> key = _quantityText.keys();		
			
			 for (; key.hasMoreElements(); )
			 {
				 Text quantity = _quantityText.get(key.nextElement());
				 quantity.dispose();
				 quantity = null;
			 } 
			
			 _quantityText.clear();
			 _quantityText = null;				 		
		 }

		 if (_includeButton != null)
		 {
			 Enumeration<String> key = _includeButton.keys();		
			
			 for (; key.hasMoreElements(); )
			 {
				 Button button = _includeButton.get(key.nextElement());
				 button.dispose();
				 button = null;
			 } 
			
			 _includeButton.clear();
			 _includeButton = null;			 		
		 }
		 
		 // After this block, the statically held tables and the basket are disposed before the
		 // dialog itself is closed and disposed.
		 if (_tableControls != null)
		 {
			 // Dispose of the stored table controls.
			 for (int i = 0; i < _tableControls.size(); i++)
			 {
				 Control link = _tableControls.get(i);
				 link.dispose();
				 link = null;				 
			 }
			 
			 _tableControls.clear();
			 _tableControls = null;						 
		 }
		 
		 // The label's image is created by updateDescription and owned here, so it is disposed by
		 // hand. Disposing the label does not free it.
		 if (_imageLabel != null && !_imageLabel.isDisposed())
		 {
			 Image image = _imageLabel.getImage();
			 
			 if (image != null && !image.isDisposed()) 
			 {
				 image.dispose();
			 }
			 
			 image = null;
			 _imageLabel.dispose();
			 _imageLabel = null;
		 }
		 
		 if (_info != null && !_info.isDisposed())
		 {
			 _info.dispose();
			 _info = null;
		 }
		 
		 if (_main != null && !_main.isDisposed())
		 {
			 _main.dispose();
			 _main = null;
		 }
		 
		 if (_scroller != null && !_scroller.isDisposed())
		 {
			 _scroller.dispose();
			 _scroller = null;
		 }

		 if (_mainPanel != null && !_mainPanel.isDisposed())
		 {
			 _mainPanel.dispose();
			 _mainPanel = null;
		 }
		 
		 // These tables are static, so they are nulled here. A later dialog must not see disposed
		 // widgets.
		 _installationAccessories.dispose();
		 _installationAccessories = null;
		 
		 _markersAndLabellingAccessories.dispose();
		 _markersAndLabellingAccessories = null;
		 
		 _codingElementsAccessories.dispose();
		 _codingElementsAccessories = null;
		 
		 _otherAccessories.dispose();
		 _otherAccessories = null;

		 if (_shoppingBasketControls != null)
		 {
			 for (int i = 0; i < _shoppingBasketControls.size(); i++)
			 {
				 (_shoppingBasketControls.get(i)).dispose();
			 }
			 
			 _shoppingBasketControls.clear();
			 _shoppingBasketControls = null;
		 }
		 
		 _shoppingBasket.dispose();
		 _shoppingBasket = null;

		 _dialog.close();
		 _dialog.dispose();
		 
	 }

	/**
	 * Creates and initialises the input control.
	 *
	 * @return Composite The input control.
	 */
	@Override
	public Composite createInputPane() 
	{
		Composite inputPane = new Composite(_dialog, SWT.NULL);
		GridData gdata = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gdata.grabExcessHorizontalSpace = true;     
		gdata.grabExcessVerticalSpace = true;
		gdata.widthHint = 750;
		gdata.heightHint = 600;
		inputPane.setLayoutData(gdata);
		
		GridLayout layout = new GridLayout(1, true);           
		inputPane.setLayout(layout);
		
		Composite main = new Composite(inputPane, SWT.NULL);
		main.setLayout(new FormLayout());
		gdata = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gdata.grabExcessHorizontalSpace = true;     
		gdata.grabExcessVerticalSpace = true;
		main.setLayoutData(gdata);
		
		// Create the Sash. It is an additional handle that can be dragged to resize a composite.
		final Sash mainSash = new Sash(main, SWT.VERTICAL);
	
		// The vertical sash starts at 30% of the width. The basket is attached to its left edge
		// and the tab area to its right.
		FormData data = new FormData();
	
		data.top = new FormAttachment(0, 0);
	    data.bottom = new FormAttachment(100, 0);
	    data.left = new FormAttachment(30, 0);
	    mainSash.setLayoutData(data);

	    // Dragging switches the attachment to a fixed pixel offset, for example event.x = 240
	    // places the sash 240 px from the left. Relayout then moves both neighbours.
	    mainSash.addSelectionListener(new SelectionAdapter() 
	    {
			/**
			 * Processes the widgetSelected event for the sash.
			 *
			 * @param event The event object.
			 */
			public void widgetSelected(SelectionEvent event)
			{
				((FormData) mainSash.getLayoutData()).left = new FormAttachment(0, event.x);
				mainSash.getParent().layout();
			}
		});
	    
	    // Create the shopping basket.
		final Table basket = new Table(main, SWT.BORDER | SWT.FULL_SELECTION);
		basket.setFont(IPSSUP.PSSU_FONT);
		basket.setLinesVisible(false);
		basket.setHeaderVisible(true);

		// Selecting a basket row jumps to that accessory's category tab and row.
		basket.addSelectionListener(new SelectionAdapter() 
	    {
			/**
			 * Processes the widgetSelected event for the shopping basket.
			 *
			 * @param event The event object.
			 */
			public void widgetSelected(SelectionEvent event)
			{
				processChangeTab();
			}
		});
		
	    TableColumn column1 = new TableColumn(basket, SWT.NULL, 0);
	    TableColumn column2 = new TableColumn(basket, SWT.NULL, 1);   
	    
	    column1.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_PRODUCT"));
	    column1.setWidth(PRODUCT_NAME_COL_WIDTH);
	    column2.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_QUANTITY"));
	    column2.pack();
	    
	    data = new FormData();
	    data.top = new FormAttachment(0, 0);
	    data.bottom = new FormAttachment(100, 0);
	    data.left  = new FormAttachment(0, 0);
	    data.right  = new FormAttachment(mainSash, 0);
	    basket.setLayoutData(data);
	    _shoppingBasket = basket;
	    
	    Composite comp = new Composite(main, SWT.NULL);
		comp.setLayout(new FormLayout());
		gdata = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gdata.grabExcessHorizontalSpace = true;     
		gdata.grabExcessVerticalSpace = true;
		comp.setLayoutData(gdata);
		comp.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_MAGENTA));
		
		data = new FormData();
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);
		data.left = new FormAttachment(mainSash, 0);
		data.right = new FormAttachment(100, 0);
		comp.setLayoutData(data);
		
		// The horizontal sash starts at 60% of the height. The tab folder sits above it and the
		// info/image panel below it.
		final Sash horizontal = new Sash(comp, SWT.HORIZONTAL);
		
	    data = new FormData();
	    data.top = new FormAttachment(60, 0);
	    data.left = new FormAttachment(0, 0);
	    data.right = new FormAttachment(100, 0);
	    data.height = 3;
	    horizontal.setLayoutData(data);

	    horizontal.addSelectionListener(new SelectionAdapter() 
	    {
	    	/**
	    	 * Handles the horizontal sash selection event.
	    	 * 
	    	 * @param e The selection event object.
	    	 */
			public void widgetSelected(SelectionEvent e)
			{
				// After a drag the top becomes a pixel offset from the top (e.y), replacing the
				// initial 60% attachment.
				horizontal.setBounds(e.x, e.y, e.width, e.height);

				FormData formData = new FormData();
				formData.top = new FormAttachment(0, e.y);
				formData.left = new FormAttachment(0, 0);
				formData.right = new FormAttachment(100, 0);
				formData.height = 3;
				horizontal.setLayoutData(formData);
				
				horizontal.getParent().layout();
			}
		});
	    
		_tabFolder = new TabFolder(comp, SWT.NULL);
		_tabFolder.setFont(IPSSUP.PSSU_FONT);
	    
	    data = new FormData();
	    data.top = new FormAttachment(0, 0);
	    data.bottom = new FormAttachment(horizontal, 0);
	    data.left  = new FormAttachment(0, 0);
	    data.right  = new FormAttachment(100, 0);
	    _tabFolder.setLayoutData(data);
		
	    // Create the tabs and the table for each tab.
	    for (int i = 0; i < NUM_OF_TABS; i++)
	    {
	    		// Create the tab.
	    		TabItem tabItem = new TabItem(_tabFolder, SWT.NULL);

            // Create the table for the tab.
	    		Table table = new Table(_tabFolder, SWT.BORDER | SWT.FULL_SELECTION);
	    		table.setFont(IPSSUP.PSSU_FONT);
	    		table.setLinesVisible(false);
	    		table.setHeaderVisible(true);
                
	    		column1 = new TableColumn(table, SWT.NULL, 0);         
	    		// Column order is fixed: checkbox, name, part number, quantity. Other code reads
	    		// the part number from column 2 and the name from column 1, and editors target
	    		// columns 0 and 3.
	    		column2 = new TableColumn(table, SWT.NULL, NAME_COLUMN_INDEX);
	    		TableColumn column3 = new TableColumn(table, SWT.NULL, ORDER_NUMBER_COLUMN_INDEX);
	    		TableColumn column4 = new TableColumn(table, SWT.NULL, 3);

            column1.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_INCLUDE"));
            column2.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_PRODUCT"));
            column3.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_ORDER_NUMBER"));
            column4.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_QUANTITY"));     
            
		    // Resize the table for increased viewing.
		    table.setSize(1000, 800);
            
            tabItem.setControl(table);
            
            // Perform processing that's different for each tab type.
            if (i == INSTALLATION_ACCESSORIES_INDEX)
	    		{
                tabItem.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_INSTALLATION_TAB_TITLE"));               
                _installationAccessories = table;
                
	    		}
	    		else if (i == MARKERS_AND_LABELLING_ACCESSORIES_INDEX)
	    		{
                tabItem.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_MARKERS_TAB_TITLE"));              
                _markersAndLabellingAccessories = table;
	    		}
	    		else if (i == CODING_ELEMENTS_ACCESSORIES_INDEX)
	    		{                
                tabItem.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_CODING_TAB_TITLE"));                                
	            _codingElementsAccessories = table;
	    		}
	    		else if (i == OTHER_ACCESSORIES_INDEX)
	    		{          
                tabItem.setText(PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_MISC_TAB_TITLE")); 
	            _otherAccessories = table;
	    		}
	    		
            column1.setWidth(PRODUCT_NAME_COL_WIDTH);
            column2.pack(); 
            column3.pack();
            column4.pack();

	    }
	    
        _mainPanel = new Composite(comp, SWT.BORDER);        
        _mainPanel.setLayout(new FillLayout());
        _mainPanel.setBackground(IPSSUP.ORANGE);

        data = new FormData();
        data.top = new FormAttachment(horizontal, 0);
        data.bottom = new FormAttachment(100, 0);
        data.left  = new FormAttachment(0, 0);
        data.right  = new FormAttachment(100, 0);
        _mainPanel.setLayoutData(data);
                                               
        // Only _main is scrolled. It holds the description text and the image, which are resized
        // in updateDescription.
        _scroller = new ScrolledComposite(_mainPanel, SWT.H_SCROLL | SWT.V_SCROLL);
        _scroller.setBackground(IPSSUP.WHITE);
        _scroller.setLayout(new FillLayout(SWT.H_SCROLL | SWT.V_SCROLL));
        
        _main = new Composite(_scroller, SWT.NULL);
        _main.setLayout(new GridLayout(1, true));
        _main.setBackground(IPSSUP.WHITE);
        _scroller.setContent(_main);
        
        // Create the text area for the info. It is read-only.
        _info = new Text(_main, SWT.READ_ONLY | SWT.WRAP);
        _info.setFont(IPSSUP.PSSU_FONT);
        _info.setText("");
        _info.setBackground(IPSSUP.WHITE);
        
        // Create the label for the image.
        _imageLabel = new Label(_main, SWT.NULL);
        _imageLabel.setImage(null);
        _imageLabel.setBackground(IPSSUP.WHITE);
              
        inputPane.pack();
        
	    return inputPane;
	}
	
	/**
	 * Loads the shopping basket table, and selects items if already added.
	 */
	public void loadShoppingBasketTable()
	{
		// The basket is rebuilt from the controller each time, so it always shows the controller's
		// current state rather than the table checkboxes.
		_shoppingBasket.removeAll();
		Hashtable<String, Accessory> shoppingBasket = AccessoriesDialogController.instance().getShoppingBasket();
	    
	    // Load the items in the shopping basket, and sort them by category.
	    List<Accessory> shoppingBasketSorted = new ArrayList<Accessory>();			    
	    Enumeration<String> keys = shoppingBasket.keys();
	    
	    while (keys.hasMoreElements())
	    {
	    		shoppingBasketSorted.add(shoppingBasket.get(keys.nextElement()));
	    }
	    
	    // Rows are grouped by category using the comparator's order.
	    Collections.sort(shoppingBasketSorted, new AccessoryByCategoryComparator());
	    int languange = MainController.getInstance().getLanguage();
	    
	    for (int i = 0; i < shoppingBasketSorted.size(); i++)
	    {
	    		TableItem item = new TableItem(_shoppingBasket, SWT.NULL);
	    		// The category is kept on the row. processChangeTab subtracts 1 to get the tab
	    		// index.
	    		item.setData(new Integer(shoppingBasketSorted.get(i).getCategory()));
	    		
	    		String name = shoppingBasketSorted.get(i).getName();
        	 
	    		if (shoppingBasketSorted.get(i).getDisplayName() != null)
	    		{
	    			// A display name, when present, replaces the plain name in the current
	    			// language.
	    			name = shoppingBasketSorted.get(i).getDisplayName().getLanguage(languange).getText();
	    		}
	    		
				item.setText(new String[]{
											name,
											"" + shoppingBasketSorted.get(i).getQuantity()
										  });
	    }
	    
	    _shoppingBasket.getColumn(0).pack();
	}
	
	/**
	 * Processes a table containing accessories.
	 * 
	 * @param language The ID of the language to display the information in.
	 * @param table The Table to process.
	 * @param accessories A reference to the list of Accesory objects to be displayed.
	 * @param existingShoppingBasket All the items that are already in the shopping basket.
	 * */
	public void loadTable(int language, Table table, List<Accessory> accessories, Hashtable<String, Accessory> existingShoppingBasket)
	{
	    // The local language lookup is used for display, and the language parameter is not used.
	    int languange = MainController.getInstance().getLanguage();
		
        for (int i = 0; i < accessories.size(); i++)
	    {
	    	// The maps are created lazily and shared by all four tables. A part number that
	    	// appears in two lists replaces the earlier map entry, while the earlier row's
	    	// controls stay in their table.
	    	if (null == _quantityText) 
        	{
	    		_quantityText = new Hashtable<String, Text>();
        	}
	    	
	    	if (null == _includeButton) 
        	{
	    		_includeButton = new Hashtable<String, Button>();
        	}
	    	
	    	String partNumber = accessories.get(i).getPartNumber();
	    	TableItem item = new TableItem(table, SWT.NULL);
	    	String name = accessories.get(i).getName();
        	 
        	if (accessories.get(i).getDisplayName() != null)
        	{
        		name = accessories.get(i).getDisplayName().getLanguage(languange).getText();
        	}
	    	
        	item.setText(new String[]{
				"",
				name,
				"" + accessories.get(i).getPartNumber(),
				""				
			});
        	
        	// This button will be used for include/removal of the given accessory.
        	Button includeButton = new Button(table, SWT.CHECK);
        	includeButton.addFocusListener(this);
        	Text quantity = new Text(table, SWT.NULL);

        	// Set the row colour for curb appeal!
        	Color color = IPSSUP.WHITE;
        	
        	// Rows alternate starting with white: i = 0 is white, i = 1 uses ROW_COLOUR, and so
        	// on.
        	if (i % 2 != 0)
        	{
        		color = ROW_COLOUR;
        	}
        	
        	item.setBackground(color);
        	includeButton.setBackground(color);
        	quantity.setBackground(color);
        	
        	// The part number stored as widget data is how the focus and selection handlers find
        	// the accessory.
        	includeButton.setData(partNumber);
        	includeButton.addSelectionListener(this);
        	_includeButton.put(partNumber, includeButton);
        	
        	TableEditor editor = new TableEditor(table);
        	editor.grabHorizontal = true;  
        	editor.horizontalAlignment = SWT.CENTER;     
        	editor.setEditor(includeButton, item, 0);
        	
        	// Get the quantity from the shopping basket.
        	String quantityValue = "0";
        	
        	// Only accessories already in the basket start checked with their stored quantity. All
        	// others show "0".
        	if (existingShoppingBasket.containsKey(partNumber))
        	{
        		int quantityInt = existingShoppingBasket.get(partNumber).getQuantity();
        		quantityValue = "" + quantityInt;
        		includeButton.setSelection(true);
        	}
        	
        	quantity.setText(quantityValue);        	
        	quantity.setData(partNumber);
        	quantity.setFont(IPSSUP.PSSU_FONT);
        	quantity.addVerifyListener(this);
        	quantity.addFocusListener(this);
        	// At most 6 digits are allowed (999999), so parsing in focusLost never overflows int.
        	quantity.setTextLimit(6);
        	quantity.pack();            
                
        	editor = new TableEditor(table);
        	editor.grabHorizontal = true;  
        	editor.horizontalAlignment = SWT.LEFT;     
        	editor.setEditor(quantity, item, 3);
        	_quantityText.put(partNumber, quantity);
        }
        
	    for (int i = 0; i < table.getColumnCount(); i++) 
	    {
	        table.getColumn(i).pack();
	    }
	    
	    table.addSelectionListener(new SelectionAdapter() 
	    {
	        // A negative index means nothing is selected. Column 2 holds the part number written
	        // in the loop above.
	        public void widgetSelected(SelectionEvent e) {
	            Table table = (Table) e.getSource();
	            int selectionIndex = table.getSelectionIndex();
	            
	            if (selectionIndex < 0)
	            {
	            	return;	
	            }
	            
	            TableItem item = table.getItem(selectionIndex);
	            String partNumber = item.getText(2);	            
	            updateDescription(partNumber);
	        }
		});
	}

	/**
	 * Processes the Help request action event.
	 * @param e The HelpEvent object.
	 */
	public void helpRequested(HelpEvent e)
	{
		processHelpAction();
	}
    
    /**
     * Makes sure that the input is numeric.
     * 
     * @param   evt The VerifyEvent event.
     */
	public void verifyText(VerifyEvent evt) {

		// The whole inserted text is rejected if any character is not a digit, so a mixed paste is
		// refused entirely. Deletions bring empty text and pass.
		String string = evt.text;
		char [] chars = new char [string.length ()];
		string.getChars (0, chars.length, chars, 0);
		
		for (int i = 0; i < chars.length; i++) 
		{
			if (!('0' <= chars [i] && chars [i] <= '9')) 
			{
				evt.doit = false;
				return;
			}
		}
		
	}
	
	/**
	 * Returns a reference to the parent shell.
	 * 
	 * @return Shell The parent shell.
	 */
	public Shell getParent()
	{
		return _parent;
	}
	
	/**
	 * FocusGained event processing.
	 * 
	 * @param e The FocusEvent object.
	 */
	public void focusGained(FocusEvent e)
	{
		// Focus on a checkbox or quantity field selects its row through the part number stored as
		// data. That also refreshes the description panel.
		Control source = (Control) e.getSource();
		
		if (source == null)
		{
			return;
		}
		
		if (!(source.getData() instanceof String))
		{
			System.err.println("Text object is not of type String!");
			return;
		}
		
		String partNumber = (String) source.getData();
		
		if (source.getParent() instanceof Table)
		{
			Table table = (Table) source.getParent();
			this.selectRow(table, partNumber, ORDER_NUMBER_COLUMN_INDEX);
		}
	}

	/**
	 * Selects the row in the given table that has the argument of String in the given column 
	 * number position. 
	 * 
	 * @param table The Table to search.
	 * @param string A String to look for in the table.
	 * @param index An int describing which column to look at.
	 */
	public void selectRow(Table table, String string, int index)
	{
		TableItem[] item = table.getItems();

		for (int i = 0; i < item.length; i++)
		{
			// The first row whose column text matches is selected, so with duplicate names only
			// the first is found.
			if (item[i].getText(index) != null && item[i].getText(index).equals(string))
			{
				table.select(i);
				String partNumber = item[i].getText(ORDER_NUMBER_COLUMN_INDEX);
				this.updateDescription(partNumber);
				break;
			}
		}	
	}
	
	/**
	 * FocusLost event processing.
	 * 
	 * @param e The FocusEvent object.
	 */
	public void focusLost(FocusEvent e)
	{
		
		// Checkboxes are handled through widgetSelected, so only quantity fields are processed
		// here.
		if (e.getSource() instanceof Button)
		{
			return;
		}
		
		Text source = (Text) e.getSource();
		
		if (source == null)
		{
			return;
		}
		
		String value = source.getText();
		 		
		if (!(source.getData() instanceof String))
		{
			System.err.println("Text object is not of type String!");
			return;
		}
				
		String partNumber = (String) source.getData();
		int quantity = 0;
		
		try
		{
			// Non-numeric or empty input leaves quantity at 0.
			quantity = (Integer.parseInt(value));
		}
		catch(Exception ex)
		{
						
		}
		
		// Update the accessory dialog controller.
		if (value.length() == 0 || quantity == 0)
		{
			AccessoriesDialogController.instance().removeAccessory(partNumber);
		}
		else
		{
			AccessoriesDialogController.instance().updateAccessory(partNumber, quantity);
		}
		
		// The field is normalised to the parsed number, so "" becomes "0" and "007" becomes "7".
		source.setText("" + quantity);
		
		// The checkbox follows the quantity, being checked only when the quantity is non-zero.
		if (_includeButton.containsKey(partNumber))
		{
			_includeButton.get(partNumber).setSelection(quantity == 0 ? false : true);
		}
		
		loadShoppingBasketTable();
		System.out.println("focusLost " + ((Text) e.getSource()).getData() + " " + value);
	}

	/**
	 * This Method is not used.
	 *
	 * @param e The SelectionEvent object.
	 */
	public void widgetDefaultSelected(SelectionEvent e) 
	{
		
	}

	/**
	 * The Event Handler for selections made to the Table.
	 * 
	 * @param e The SelectionEvent object.
	 */
	public void widgetSelected(SelectionEvent e) 
	{
		
		if (e.getSource() instanceof Button)
		{
			Button source = (Button) e.getSource();
			
			if (source.getData() instanceof String)
			{
				processCheckboxAction((String) source.getData(), source.getSelection());
			}
		}
		
	}
	
	/**
	 * Adds or deletes an accessory based on if it's checked or not.
	 * 
	 * @param partNumber The part number of the accessory.
	 * @param isChecked A boolean indicating if the checkbox is selected.		
	 */
	public void processCheckboxAction(String partNumber, boolean isChecked)
	{		
		
		// Unparseable text counts as 0.
		String quantity = _quantityText.get(partNumber).getText();
		int quantityInt = 0;
		
		try
		{
			quantityInt = Integer.parseInt(quantity);
		}
		catch(Exception e)
		{
			
		}
		
		if (isChecked)
		{
			// Checking a row whose quantity is 0 adds it with quantity 1, and the field then shows
			// "1". Unchecking removes it but keeps the typed number.
			if (quantityInt == 0)
			{
				quantityInt = 1;
			}
			
			AccessoriesDialogController.instance().updateAccessory(partNumber, quantityInt);
		}
		else
		{
			AccessoriesDialogController.instance().removeAccessory(partNumber);
		}
		
		_quantityText.get(partNumber).setText("" + quantityInt);
		
		loadShoppingBasketTable();
	}
	
	/**
	 * Processes the clicking of an accessory description. It displays more 
	 * detailed information about the accessory, including a bigger picture.
	 * 
	 * @param partNumber The part number of the selected accessory.
	 */
	public void processClickForDescriptionAction(String partNumber)
	{
		new AccessoryInfoView(_parent, AccessoriesDialogController.instance().getAccessoriesList().get(partNumber));
	}
    
    /**
     * Updates the accessory quantity.
     * 
     * @param partNumber The part number of the accessory.
     * @param quantity The quantity of the accessory.
     */
    public void updateAccessoryQuantity(String partNumber, String quantity)
	{
        if (_quantityText.containsKey(partNumber))
        {
            _quantityText.get(partNumber).setText(quantity);
        }
        else
        {
            System.err.println("Accessory with part number " + partNumber + " not found!");        
        }
	}
    
    /**
     * Handles the removal of an accessory from the shopping basket.
     * 
     * @param button The button that was clicked.
     */
    public void processRemoveAction(Button button)
    {
    		Object data = button.getData();
    	
    		if (data != null && data instanceof String)
    		{
    			String partNumber = (String) data;
    			AccessoriesDialogController.instance().removeAccessory(partNumber);
    			// The field is cleared to an empty string here, unlike focusLost, which writes
    			// "0".
    			this.updateAccessoryQuantity(partNumber, "");
    			loadShoppingBasketTable();
    		}
    }
    
    /**
     * Processes the changing of a tab when an item is selected.
     */
    public void processChangeTab()
    {
    	TableItem[] item = _shoppingBasket.getSelection();

    	if (item == null || item.length == 0)
    	{
    		System.out.println("Item is null");
    		return;
    	}
    	
    	// Rows carry a 1-based category: category 1 gives tab 0 (installation) and category 4
    	// gives tab 3 (other).
    	if (item[0].getData() instanceof Integer)
    	{
    		int index = ((Integer) item[0].getData()).intValue();

    		index -= 1;
    		Table table = null;
    		_tabFolder.setSelection(index);
    		
    		switch(index)
    		{
    			case INSTALLATION_ACCESSORIES_INDEX:	
    				table = _installationAccessories;
    				break;
    				
    			case MARKERS_AND_LABELLING_ACCESSORIES_INDEX:
    				table = _markersAndLabellingAccessories;
    				break;
    				
    			case CODING_ELEMENTS_ACCESSORIES_INDEX:
    				table = _codingElementsAccessories;
    				break;
    				
    			case OTHER_ACCESSORIES_INDEX:
    				table = _otherAccessories;
    				break;
    				
    			// Categories outside 1 to 4 select no table, so no row is searched.
    			default:
    				return;
    		}
    		
    		// Basket rows are matched by name, the text of their first column, against the name
    		// column of the tab table.
    		this.selectRow(table, item[0].getText(), NAME_COLUMN_INDEX);
    	}
    }
	
	/**
	 * Processes the OK action.
	 */
	@Override
	public void processOKAction()
	{
		// Basket changes are applied to the project only on OK. Cancel just disposes.
		AccessoriesDialogController.instance().updateProjectAccessories();
		dispose();
	}

	/**
	 * Processes the Cancel action.
	 */
	@Override
	public void processCancelAction()
	{
		dispose();
	}
	
	/**
	 * Updates the description of the selected accessory.
	 */
	public void updateDescription(String partNumber)
	{
		Accessory accessory = AccessoriesDialogController.instance().getAccessoriesList().get(partNumber);
		
		String name = accessory.getName();        			
		String description = accessory.getDescription().getLanguage(MainController.getInstance().getLanguage()).getText();
		
		if (accessory.getDisplayName() != null)
		{
			name = accessory.getDisplayName().getLanguage(MainController.getInstance().getLanguage()).getText();
		}
		
		// The panel text is the name, the part number, a blank line and then the description.
		description = name + "\n" + partNumber + "\n\n" + description;
		Image image;
		// The old image is kept until the new one is shown and laid out, and is disposed at the
		// end.
		Image imageToDispose = _imageLabel.getImage();
		_imageLabel.setImage(null);
		
		// Images are looked up by lower-cased part number, for example "ABC1" gives
		// "accessories/abc1.jpg". Listed parts use the shared icon instead.
		String imageFilename = partNumber.toLowerCase() + ".jpg";
		
		try
		{
			if (_usePSSuIconForAccessory.contains(partNumber.toLowerCase()))
			{
				imageFilename = "pssu_icon.PNG";
			}
			
			InputStream stream = ImageGetter.class.getResourceAsStream("accessories/" + imageFilename);
			
			// When no image resource exists, the label simply stays without an image.
			if (stream != null)
			{
				try
				{
					image = new Image(Display.getCurrent(), stream);
					_imageLabel.setImage(image);
				}
				finally
				{
					stream.close();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		_info.setText(description);
		// Packing and relayout resize the scrolled content to the new text and image.
		_info.pack();
		_main.pack();
		
		_mainPanel.layout();
		
		if (imageToDispose != null)
		{
			if (!imageToDispose.isDisposed())
			{
				System.out.println("jdoe - AccessoriesDialog: disposing...");
				imageToDispose.dispose();
			}
			
			imageToDispose = null;			
		}
	}
}
