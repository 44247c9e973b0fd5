/*
 * Shows a project as a Swing tree with two parallel halves, FS and ST, each holding a symbol node,
 * a variable-table folder and five block-category folders, plus shared configuration, diagnostics,
 * cross-reference and access-rights nodes under one root. Block and variable-table nodes are also
 * kept in four name-keyed hashtables, one block table and one variable-table table per side. Most
 * lookups, deletions and uniqueness checks use the table of whichever mode AppOperationMode.FSmode
 * currently reports. The tree observes four application-mode observables and the block subject.
 * From them it adds, removes or retitles nodes, switches background colour, image and selection
 * mode, and rebuilds the safety-bus and Ethernet configuration nodes from the project's interface
 * info. Each selection change, and each focus gain or loss, recomputes named boolean application
 * states that drive menus and actions.
 */
package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.applicationmodel.BlockObserver;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.applicationmodel.NumericObservable;
import com.dravera.ie.iec.gui.browserwindow.commands.PGFSInnerNodeCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGFSLeafNodeCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGFSVarTableNodeCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGLauncherCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGNodeCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGSTInnerNodeCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGSTLeafNodeCommand;
import com.dravera.ie.iec.gui.browserwindow.commands.PGSTVarTableNodeCommand;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzKeyListenerTree;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.common.tree.PilzTreeMouseListener;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.ISBusInterfaceInfo;
import com.dravera.ie.iec.gui.middletiermodel.ISBusInterfaceInfoResult;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.util.PilzColor;

import images.Images;

import java.awt.Color;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This is the tree of the browser component.
 */
public class PGBrowserTree extends
		PilzTree
		implements Observer, IAttributes, TreeSelectionListener, ITextConstants,
		BlockObserver {

	/** Explicitly holds the class object of package images
	 * for resource handling.
	 */
	private Images myImages;
	/** Use for storing class objects for resource handling
	 * 
	 */
	private Class thisClass;
	/** Background colour of the tree in FS mode. */
	private Color _pilzYellow = PilzColor.safetyColor;
	/** Mouse listener for browser window. */
	private PilzTreeMouseListener _mouseListener = new PilzTreeMouseListener();
	
	private static final long serialVersionUID = -3043595288701186534L;
	
	/** Value of background image in ST mode (grey image). */
	private Image _stImage;
	/** Value of background image in FS mode (yellow image).*/
	private Image _fsImage;
	/** Path of FS mode selection. */
	private TreePath fsPath;
	/** Path of ST mode selection. */
	private TreePath stPath;
	
   /** Use for storing the current ethernet port interface status */
   private ISBusInterfaceInfoResult _safetybusInfo;
   
   /** Count of available safety bus interfaces on PSS. */
   private int _safetyBusInterfaceAmountOnPss;

	/**
	 * Creates an instance without building the model, the node tables, the images or any listener;
	 * only the field initializers run, so methods that touch _root or the hashtables need an
	 * instance made by the other constructor.
	 */
	public PGBrowserTree() {
	}

	/**
	 * Builds the whole tree: loads both background images, creates the four node tables, installs
	 * the selection model and the tree model, then registers renderer, tooltips, listeners and
	 * observers. The tree starts in the ST look, with the grey image, light grey colour and
	 * discontiguous selection.
	 */
	public PGBrowserTree( PilzActionManager manager )
	{
		super( "",
			ResUtils.getHelpLocation() );
		URL stURL;
		myImages = new Images();
		thisClass = myImages.getClass();
		// The ST image is found through the system class loader, using a file name read from
		// resources; if building the icon throws, _stImage is left null.
		stURL = ClassLoader.getSystemResource( "images/"
				+ PilzResourceManager.instance().getResourceString(
						"BROW_PILZ_ST_IMAGE" ) );
		try {
			_stImage = ( new ImageIcon( stURL ) ).getImage();
		} catch( Exception e ) {
			_stImage = null;
		}
		// The FS image is resolved relative to the Images class and fetched through Toolkit, which
		// loads asynchronously; that is why the MediaTracker below waits for it.
		_fsImage = 
			Toolkit.getDefaultToolkit().getImage(
					thisClass.getResource(getResString("BROW_PILZ_FS_IMAGE")));
		
		// Blocks until both images have finished loading or failed, so the first paint already has
		// the image; an interruption is ignored and construction continues.
		MediaTracker mediaTracker = new MediaTracker( PGBrowserTree.this );
		mediaTracker.addImage( _stImage, 0 );
		mediaTracker.addImage( _fsImage, 1 );
		try {
			mediaTracker.waitForAll();
		} catch( Exception e ) {}
		
		this.setOpaque( false );
		// These tables must exist before any add, get or delete method is called, because none of
		// those methods creates them.
		_fsNodeTable = new Hashtable();
		_stNodeTable = new Hashtable();
		_fsVtNodeTable = new Hashtable();
		_stVtNodeTable = new Hashtable();
		this.setPilzImage( _stImage );
		this.setBgColor( _bgColor );
		this.setRootVisible( true );
		this.setShowsRootHandles( true );
		// The selection model is swapped before its mode is set, so the mode applies to the new
		// model; discontiguous selection matches the ST look, and update switches it to single
		// selection in FS mode.
		this.setSelectionModel( new PGBrowserSelectionModel() );
		this.getSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		this.setModel( createModel() );

		// we want a certain icon on the leaf nodes
		this.setCellRenderer( new PGBrowserTreeCellRenderer() );

		// use tooltips for the tree
		ToolTipManager.sharedInstance().registerComponent( this );

		// register mouse events
		this.addMouseListener( _mouseListener );
		

		//register PilzTree Selection Event
		this.addTreeSelectionListener(PGBrowserTree.this) ;

		this.addKeyListener( new BrowserTreeKeyListener() );
		
		// Selects the root row; the selection listener is already registered at this point, so
		// this also runs updatePopupMenuStates once.
		this.setSelectionRow(0);
		
		//register for FocusEvent	
		this.addFocusListener( new BrwTreeFocusListener(this));
		
		// update(Observable, Object) tells these four observables apart by identity, so each
		// registration here needs a matching branch there.
		AppOperationMode.projectLoaded.addObserver( this );	
		AppOperationMode.FSmode.addObserver( this );  
		AppOperationMode.BlockPropsChanged.addObserver( this );
		AppOperationMode.online.addObserver( this );
		PilzStateManager.getSoleInstance().registerStates();
		// Block insertions, deletions and icon changes arrive through update(BlockEvent, boolean).
		BlockSubject.getInstance().addObserver( this );
		
		//Initialize to zero, will be updated in update method if any SafetyBusInfo is present
		_safetyBusInterfaceAmountOnPss = 0;
	}

	/**
	 * Creates every fixed node, but attaches only some of them to the root. The safety-bus,
	 * Ethernet and plant-configuration nodes stay detached until addEthAndSafetyBusNodes or
	 * addPlantConfigNode inserts them. createNode returns null if its icon lookup throws, whereas
	 * the FS and ST variants let the exception escape to the constructor.
	 */
	private DefaultTreeModel createModel() {

		// create the root node
		_root = createNode( "PROJECT", _command, false );
		// create the Config node
		_config = createNode( "CONFIG", _launcherCommand, false );
      // create the Diagnostics node
      _diagnostics = createNode( "DIAGNOSTICS", _launcherCommand, false );

      // create SafetyBusConfig node
      _sbConfigFirstInterface = createNode("SAFETYBUS0_CONFIG", _launcherCommand, false);
      _sbConfigSecondInterface = createNode("SAFETYBUS1_CONFIG", _launcherCommand, false);

      _ethConfig = createNode("ETH_CONFIG", _launcherCommand, false);

      // create the CrossRef node
      _crossRef = createNode( "CROSSREF", _launcherCommand, false );
      // create the FSRoot node
      _fsRoot = createNode( "FS_ROOT", _fsInnerCommand, false );
      // create the STRoot node
      _stRoot = createNode( "ST_ROOT", _stInnerCommand, false );
      // create the Docs node
      _docs = createNode( "DOCS", _command, false );
      // create the Access Rights node
      _accessRights = createNode( "ACCESS_RIGHTS", _launcherCommand, false );
      // create the Plant Configuration node
      _plantConfiguration = createNode( "PLANT_CONFIG", _launcherCommand, false );

		// create branches which always will be present:
		// FS branches
		_fsSymb = 
			createFSNode( "SYMBOL", _fsInnerCommand, false );
		// Block-category folders and the variable folders pass true and so get a separate open
		// icon; the symbol nodes pass false and keep one icon.
		_fsOB = 
			createFSNode( "ORGANISATION_BLOCK", _fsInnerCommand, true );
		_fsPB = 
			createFSNode( "PROGRAM_BLOCK", _fsInnerCommand, true );
		_fsFB = 
			createFSNode( "FUNCTION_BLOCK", _fsInnerCommand, true );
		_fsSB = 
			createFSNode( "STANDARD_FUNCTION_BLOCK", _fsInnerCommand, true );
		_fsDB = 
			createFSNode( "DATA_BLOCK", _fsInnerCommand, true );

        // create the ST nodes
		_stSymb = 
			createSTNode( "SYMBOL", _stInnerCommand, false );
		_stOB = 
			createSTNode( "ORGANISATION_BLOCK", _stInnerCommand, true );
		_stPB = 
			createSTNode( "PROGRAM_BLOCK", _stInnerCommand, true );
		_stFB = 
			createSTNode( "FUNCTION_BLOCK", _stInnerCommand, true );
		_stSB = 
			createSTNode( "STANDARD_FUNCTION_BLOCK", _stInnerCommand, true );
		_stDB = 
			createSTNode( "DATA_BLOCK", _stInnerCommand, true );
		
        // create the Variable node
        _variableFSNode = createFSNode( "VAR_NODE", _fsInnerCommand, true );
        _variableSTNode = createSTNode( "VAR_NODE", _stInnerCommand, true);

		// build the tree structure
		_root.add( _config );
		// After these calls the root children are config (0), diagnostics (1), cross reference
		// (2), access rights (3), FS root (4) and ST root (5). The index arithmetic in
		// addEthAndSafetyBusNodes, setSingleSymTable and showAccessRightsNode works relative to
		// this order.
		_root.add( _diagnostics );
      _root.add( _crossRef );
		_root.add( _accessRights );

		// FS part of the tree
		_root.add( _fsRoot );
		// Both halves get the same seven children in the same order, with symbol first;
		// setSingleSymTable puts the symbol node back at index 0 to keep this layout.
		_fsRoot.add( _fsSymb );
		_fsRoot.add( _variableFSNode );
		_fsRoot.add( _fsOB );
		_fsRoot.add( _fsPB );
		_fsRoot.add( _fsFB );
		_fsRoot.add( _fsSB );
		_fsRoot.add( _fsDB );

		// ST part of the tree
		_root.add( _stRoot );
		_stRoot.add( _stSymb );
		_stRoot.add( _variableSTNode );
		_stRoot.add( _stOB );
		_stRoot.add( _stPB );
		_stRoot.add( _stFB );
		_stRoot.add( _stSB );
		_stRoot.add( _stDB );

		// Later code changes nodes directly with add, insert and remove instead of going through
		// the model's insert and remove methods, which is why those methods call updateUI
		// afterwards.
		return new DefaultTreeModel( _root );

	}
	
	/** Root of the tree. */
	protected PGTreeNode _root;
	/** Config node of the tree. */
	protected PGTreeNode _config;
   /** Diagnostics node of the tree. */
   protected PGTreeNode _diagnostics;
	/** SafetyBus Config node of the tree. */	
	protected PGTreeNode _sbConfigFirstInterface;
	/** SafetyBus Config node of the tree. */	
	protected PGTreeNode _sbConfigSecondInterface;
	/** ETH Config node of the tree. */	
	protected PGTreeNode _ethConfig;
   /** CrossRef node of the tree. */
   protected PGTreeNode _crossRef;
	/** FS-Root. */
	protected PGTreeNode _fsRoot;
	/** ST-Root. */
	protected PGTreeNode _stRoot;
	/** Docs node of the tree. */
	protected PGTreeNode _docs;
   /** Acess Rights node of the tree. */
   protected PGTreeNode _accessRights;
   /** Plant Configuration node of the tree. */
   protected PGTreeNode _plantConfiguration;
	/** TreeNode for FS-Symboltable. */
	protected PGTreeNode _fsSymb;
	/** TreeNode for FS-Organization-Blocks. */
	protected PGTreeNode _fsOB;
	/** TreeNode for FS-Program-Blocks. */
	protected PGTreeNode _fsPB;
	/** TreeNode for FS-Function-Blocks. */
	protected PGTreeNode _fsFB;
	/** TreeNode for FS-Internal Function-Blocks. */
	protected PGTreeNode _fsSB;
	/** TreeNode for FS-Data-Blocks. */
	protected PGTreeNode _fsDB;
	/** TreeNode for ST-Symboltable. */
	protected PGTreeNode _stSymb;
	/** TreeNode for ST-Organization-Blocks. */
	protected PGTreeNode _stOB;
	/** TreeNode for ST-Program-Blocks. */
	protected PGTreeNode _stPB;
	/** TreeNode for ST-Function-Blocks. */
	protected PGTreeNode _stFB;
	/** TreeNode for ST-Internal Function-Blocks. */
	protected PGTreeNode _stSB;
	/** TreeNode for ST-Data-Blocks. */
	protected PGTreeNode _stDB;

	/** Root node for FS Variable Tables. */
	protected PGTreeNode _variableFSNode;
	/** Root node for ST Variable Tables. */
	protected PGTreeNode _variableSTNode;

	/**
	 * Block tables map an upper-cased block short name to its block node; variable-table tables
	 * map a table name without file extension to its node. Hashtable rejects null keys and values
	 * with a NullPointerException.
	 */
	protected Hashtable _stNodeTable;
	protected Hashtable _fsNodeTable;
	protected Hashtable _fsVtNodeTable;
	protected Hashtable _stVtNodeTable;	
	/** Background colour of the tree. */
	private Color _bgColor = Color.lightGray;
	/** Mouse events from the browser. */
	private PGNodeCommand _command = new PGNodeCommand();
	/** FS-Inner-Command. */
	private PGFSInnerNodeCommand _fsInnerCommand = 
		new PGFSInnerNodeCommand();
	/** ST-Inner-Command. */
	private PGSTInnerNodeCommand _stInnerCommand = 
		new PGSTInnerNodeCommand();
	/** FS-Leaf-Command. */
	private PGFSLeafNodeCommand _fsLeafCommand = 
		new PGFSLeafNodeCommand();
	/** ST-Leaf-Command. */
	private PGSTLeafNodeCommand _stLeafCommand = 
		new PGSTLeafNodeCommand();
	/** FS-Root-Command. */
	private PGLauncherCommand _launcherCommand = 
		new PGLauncherCommand();
	/** FS VariableTables-Command. */
	private PGFSVarTableNodeCommand _fsVarTableCommand = 
		new PGFSVarTableNodeCommand();
	/** ST VariableTables-Command. */
	private PGSTVarTableNodeCommand _stVarTableCommand =
		new PGSTVarTableNodeCommand();
	
	/**
	 * Constants for safetybus devices
	 */
	private final int MINIMUM_VALID_DEVICE_ADDRESS=32;
	/**
	 * Valid device addresses run from 32 to 95 inclusive; in the high range the offset of 100
	 * shifts this to 132 through 195.
	 */
	private final int MAXIMUM_VALID_DEVICE_ADDRESS=95;
	/**
	 * Offset to calculate device address if second address range is used
	 */
	private final int HIGH_ADDRESS_RANGE_OFFSET=100;

	public PGTreeNode getRoot() {
		return _root;
	}

	/**
	 * Records the node only while offline. A node added online still appears in the tree but is
	 * absent from the table, so name lookups and isBlkNameUnique do not see it.
	 */
	public void addFsNodeToFsTable( String name, PGTreeNode node ) {
	  boolean online = AppOperationMode.online.getState();
     if ( !online ) _fsNodeTable.put( name, node );
	}

	public void addStNodeToStTable( String name, PGTreeNode node ) {
     boolean online = AppOperationMode.online.getState();
     if ( !online ) _stNodeTable.put( name, node );
	}

	public PGTreeNode getNodeFromFStable( String name ) {
		return ( PGTreeNode ) _fsNodeTable.get( name );
	}
   
   /**
    * Chooses the FS or ST variable-table table by the current mode and returns null when the name
    * is absent.
    */
   public PGTreeNode getNodeFromVTHash( String name )
   {
      if( isFSMode() == true)
      {
         return getVTNodeFromFSTable(name);
      }
      else
      {
         return getVTNodeFromSTTable(name);
      }
   }
   public PGTreeNode getVTNodeFromSTTable( String name) {
      return ( PGTreeNode ) _stVtNodeTable.get(name);
   }
   public PGTreeNode getVTNodeFromFSTable( String name) {
      return ( PGTreeNode ) _fsVtNodeTable.get(name);
   }
	public PGTreeNode getNodeFromSTtable( String name ) {
		return ( PGTreeNode ) _stNodeTable.get( name );
	}
  
   /**
    * Same mode-based choice as getNodeFromVTHash, but over the block tables; keys are upper-case,
    * so a lower-case name returns null.
    */
   public PGTreeNode getNodeFromTable( String name ) {
     PGTreeNode node = null;
     if ( AppOperationMode.FSmode.getState() ) {
        node = getNodeFromFStable(name);
     } else {
        node = getNodeFromSTtable(name);
     }
     return node;
   }
   
	/**
	 * Builds resource keys by prefixing resName. For example, "CONFIG" reads "BROW_NAME_CONFIG",
	 * "BROW_TOOLTIP_CONFIG", "BROW_LONG_DESC_CONFIG" and the icon path "BROW_ICON_CLOSED_CONFIG".
	 * Any exception, for instance from an icon path that getResource cannot resolve, is printed
	 * and null is returned.
	 */
	private PGTreeNode createNode( String resName, PGNodeCommand command, boolean bOpenIcon ) {
		PGTreeNode node = null;
		String name = getResString( "BROW_NAME_" + resName );
		String tooltip = getResString( "BROW_TOOLTIP_" + resName );
		String longDesc = getResString( "BROW_LONG_DESC_" + resName );
		try {
			// create a suitable ICON for the special node...
			ImageIcon img = 
				new ImageIcon( thisClass.getResource( getNonResStr( "BROW_ICON_CLOSED_" + resName, false ) ) );

			if ( bOpenIcon ) {
				ImageIcon imgOpen = 
					new ImageIcon( thisClass.getResource( getNonResStr( "BROW_ICON_OPEN_" + resName, false ) ) );

				node = new PGTreeNode( name, tooltip, longDesc, img, imgOpen, command );
			} else {
				node = new PGTreeNode( name, tooltip, longDesc, img, command );
			}
		} catch( Exception e ) {
		   node = null;
			e.printStackTrace();
		}
		return node;
	}
	
	/**
	 * Same key scheme as createNode, except that the icon keys carry "FS_" and there is no catch,
	 * so a failed icon lookup throws out of createModel and the constructor.
	 */
	private PGTreeNode createFSNode(String resName, PGNodeCommand command, boolean bOpenIcon) {
		PGTreeNode node = null;
		String name = getResString("BROW_NAME_" + resName);
		String tooltip =
			getResString("BROW_TOOLTIP_" + resName);
		String longDesc =
			getResString("BROW_LONG_DESC_" + resName);
		ImageIcon img =
			new ImageIcon( thisClass.getResource( getNonResStr( "BROW_FS_ICON_CLOSED_" + resName, false ) ) );
		if ( bOpenIcon ) {
			ImageIcon imgOpen = 
				new ImageIcon( thisClass.getResource( getNonResStr( "BROW_FS_ICON_OPEN_" + resName, false ) ) );
			node = new PGTreeNode(name, tooltip, longDesc, img, imgOpen, command);
		} else {
			node = new PGTreeNode(name, tooltip, longDesc, img, command);
		}

		return node;
	}
	/**
	 * ST twin of createFSNode, using "ST_" icon keys and also without a catch.
	 */
	private PGTreeNode createSTNode(String resName, PGNodeCommand command, boolean bOpenIcon) {
		PGTreeNode node = null;
		String name = getResString("BROW_NAME_" + resName);
		String tooltip =
			getResString("BROW_TOOLTIP_" + resName);
		String longDesc =
			getResString("BROW_LONG_DESC_" + resName);	
		ImageIcon img =
			new ImageIcon( thisClass.getResource( getNonResStr( "BROW_ST_ICON_CLOSED_" + resName, false ) ) );
		if ( bOpenIcon ) {
			ImageIcon imgOpen = 
				new ImageIcon( thisClass.getResource( getNonResStr( "BROW_ST_ICON_OPEN_" + resName, false ) ) );
			node = new PGTreeNode(name, tooltip, longDesc, img, imgOpen, command);
		} else {
			node = new PGTreeNode(name, tooltip, longDesc, img, command);
		}

		return node;
	}
	
	/***
	 * This method returns path of variable table corresponding to with FS or ST side
	 * @param FSSide
	 * @return
	 */
	public String getVarTablePath(String FSSide) {
		// The result always ends in a separator, so callers such as addVariableTable concatenate
		// the file name directly.
		String varTablePath = null;
		String strPath = Application.instance().getOfflineProjectPath();
		if ( !"".equals( strPath ) ) {
			// The path ends in a separator, so the caller can append the file name directly. For
			// example, "C:\\prj" with side "FS" gives "C:\\prj\\FS\\Variables\\".
			varTablePath = strPath + File.separatorChar + FSSide + File.separatorChar + "Variables" + File.separatorChar;
		}
		else {
			// With no offline project path this returns the working directory with a trailing
			// separator, so the caller can append the file name directly.
			varTablePath = System.getProperty("user.dir") + File.separatorChar;	
		}
		
		return varTablePath;
	}

	/**
	 * Adds a variable table node to the FS or ST side of the tree.
	 * @param key name of the variable table, with or without file extension
	 * @param FSSide "FS" or "ST"
	 */
	public void addVariableTable(String key, String FSSide) {
	   // Splits key into a display name and a file name. With no dot, "Table1" gives the name
	   // "Table1" and the file "Table1.<ext>". With a dot, the last three characters are compared
	   // case-insensitively with "." plus the extension: on a match the name drops everything from
	   // the last dot and the key is used as the file name; otherwise the whole key is the name
	   // and the extension is appended.
	   PGVarTableNode node = null;
		String strVTName = "";
		String strVTFileName = "";
		if ( key.lastIndexOf('.') != -1 ) {
			if ( key.substring( key.length() - 3, key.length() ).equalsIgnoreCase( "." + ResUtils.getResString("FILE_EXT_VT") ) ) {
				strVTName = key.substring( 0, key.lastIndexOf( '.' ) );
				strVTFileName = key;
			}
			else {
				strVTName = key;
				strVTFileName = key + "." + ResUtils.getResString("FILE_EXT_VT");	
			}
		}
		else {
			strVTName = key;
			strVTFileName = key + "." + ResUtils.getResString("FILE_EXT_VT");
		}
		String toolTip =  "";
		String desc =  "";
	   // Only the exact string "FS" selects the FS folder; any other side value lands on the ST
	   // side. Both the tooltip and the description stay empty.
	   if ( FSSide.equals("FS") ) {
         ImageIcon img = new ImageIcon( thisClass.getResource(ResUtils.getNonResStr("BROW_ICON_VT_LEAF_FS")) );
         node = new PGVarTableNode( strVTName, toolTip, desc, img, _fsVarTableCommand ); 
         insertNode( _variableFSNode, node );
	   }
	   else {
	      ImageIcon img = new ImageIcon( thisClass.getResource(ResUtils.getNonResStr("BROW_ICON_VT_LEAF")) );
	      node = new PGVarTableNode( strVTName, toolTip, desc, img, _stVarTableCommand );
	      insertNode( _variableSTNode, node );
	   }
	   // The stored file path is the side's variable folder plus the file name. The table key is
	   // the display name without extension, which is what getNodeFromVTHash and
	   // getNextavailableVTName look up.
	   node.setFilePath( getVarTablePath(FSSide) + strVTFileName );
	   node.setProjectSide(FSSide);
	   addVtNodeToVtTable( strVTName, node, FSSide  );
	   // The new node is expanded only when its side matches the current mode, so the side that is
	   // not shown stays collapsed.
	   if ( ( isFSMode() && FSSide.equals("FS") ) || (!isFSMode() && FSSide.equals("ST"))) {
	      setExpandedState( new TreePath( ( node ).getPath() ), true );
	   }
	   updateUI();
	}
	/**
	 * Delegates with allowAddToMirrorTable set to true, so the new node is expanded when FS mode
	 * is active.
	 */
	public void addNewFSBlock(String shortName, String type, String longDesc, short blockID, short blockType, short blockContainerType, ImageIcon img) {
	  addNewFSBlock(shortName, type, longDesc, blockID, blockType, blockContainerType, img, true);
	}
	/**
	 * The short name is upper-cased for both the node label and the table key, and callers looking
	 * the block up must use upper case.
	 */
	public void addNewFSBlock(String shortName, String type, String longDesc, short blockID, short blockType, short blockContainerType, ImageIcon img, boolean allowAddToMirrorTable) {
		String upperCaseShortName = shortName.toUpperCase();
		PGTreeNode node =
			new PGBlockNode(upperCaseShortName, type, longDesc, img, _fsLeafCommand, blockID, blockType, blockContainerType, true);
		// The block type selects the category folder. A type matching none of the five is not
		// inserted anywhere, yet it is still added to the table below.
		if(blockType == IAttributes.OB) {
		  insertNode(_fsOB, node);  
		} else if(blockType == IAttributes.PB) {
		  insertNode(_fsPB, node);  
		} else if(blockType == IAttributes.FB) {
		  insertNode(_fsFB, node);  
		} else if(blockType == IAttributes.SB) {
		  insertNode(_fsSB, node);  
		} else if(blockType == IAttributes.DB) {
		  insertNode(_fsDB, node);  
		}
		// allowAddToMirrorTable only controls expansion here; whether the node enters the table
		// depends solely on the online check in addFsNodeToFsTable.
		if ( isFSMode() && allowAddToMirrorTable ) {
			setExpandedState( new TreePath( ( node ).getPath() ), true );
		}
		// The table key is the upper-cased name; update(BlockEvent) upper-cases the name before it
		// checks for an existing node.
		addFsNodeToFsTable(upperCaseShortName, node);
		this.updateUI();
	}
	public void addNewSTBlock(String shortName, String type, String longDesc, short blockID, short blockType, short blockContainerType, ImageIcon img ) {
	  addNewSTBlock(shortName, type, longDesc, blockID, blockType, blockContainerType, img, true);
	}
	/**
	 * ST twin of the FS overload: the node goes under the ST folders, is expanded only when not in
	 * FS mode, and is recorded through addStNodeToStTable.
	 */
	public void addNewSTBlock(String shortName, String type, String longDesc, short blockID, short blockType, short blockContainerType, ImageIcon img, boolean allowAddToMirrorTable ) {
	   String upperCaseShortName = shortName.toUpperCase();
	   PGTreeNode node = 
			new PGBlockNode(upperCaseShortName, type, longDesc, img, _stLeafCommand, blockID, blockType, blockContainerType, false);
		if(blockType == IAttributes.OB) {
		  insertNode(_stOB, node);  
		} else if(blockType == IAttributes.PB) {
		  insertNode(_stPB, node);  
		} else if(blockType == IAttributes.FB) {
		  insertNode(_stFB, node);  
		} else if(blockType == IAttributes.SB) {
		  insertNode(_stSB, node);  
		} else if(blockType == IAttributes.DB) {
		  insertNode(_stDB, node);  
		}
		if ( !isFSMode() && allowAddToMirrorTable ) {
			setExpandedState( new TreePath( ( node ).getPath() ), true );
		}
		addStNodeToStTable( upperCaseShortName, node );
		this.updateUI();
	}
	
	/**
	 * Returns ST HashTable.
	 * 
	 * @return ST HashTable
	 */
	public Hashtable getStHashTable() {
		return _stNodeTable;
	}
	
	/**
	 * Returns FS HashTable.
	 * 
	 * @return FS HashTable
	 */
	public Hashtable getFsHashTable() {
		return _fsNodeTable;
	}
	
   /**
    * Returns VT HashTable.
    * 
    * @return VT HashTable
    */
   public Hashtable getVtHashTable() {
      if(isFSMode() == true){
         return _fsVtNodeTable;
      }
      else{
         return _stVtNodeTable;
      }
   }
   
	/** Checks whether the block name is not yet used in the mirror table
	 * of the current mode (FS or ST).
	 */
   public boolean isBlkNameUnique(String blockName){
      // Only the current mode's table is consulted; a name used only on the other side counts as
      // unique. Keys are upper-case, so "ob1" is reported unique even when "OB1" exists.
      boolean result = true;
      if( AppOperationMode.FSmode.getState() )
      {
         if(getFsHashTable().containsKey(blockName))
         {
            result = false;
         }
      }
      if( !AppOperationMode.FSmode.getState() )
      {
         if(getStHashTable().containsKey(blockName))
         {
            result = false;
         }
      }
      return result;
   }
   
   /**
    * Removes the entry stored under node.getName() from the current mode's table only; the node
    * stays in the tree.
    */
   public void deleteNodeFormHashTable( PGTreeNode node ) {
      if (AppOperationMode.FSmode.getState()){
         getFsHashTable().remove(node.getName());
      } else {
         getStHashTable().remove(node.getName());  
      }
   }
   /**
    * Unlike deleteAllFSNodes, this runs even while internal frames are open. It removes only
    * PGBlockNode entries from the tree, ignoring any error from deleteNode, then clears the whole
    * FS table and the FS block-adapter cache.
    */
   public void deleteAllFSNodesEx(){
       Enumeration fsElements = getFsHashTable().elements();
       while (fsElements.hasMoreElements() ) {
         PGTreeNode node = (PGTreeNode)fsElements.nextElement();
         if(node instanceof PGBlockNode) {
           try{
             deleteNode(node);
           } catch (Throwable nodeDoesNotExist){
           }
         }
      }
      getFsHashTable().clear();
      BlockAdapterCash.get().clearFSCash();
}

	/**
	 * Does nothing while any internal frame is open on the desktop, so the tree, the table and the
	 * cache all stay intact in that case.
	 */
	public void deleteAllFSNodes() {
       if ( PGMainFrame.getDesktop().getFrameCount() > 0 ) {
          return;
       }
		 Enumeration fsElements = getFsHashTable().elements();
		 while (fsElements.hasMoreElements() ) {
		 	 PGTreeNode node = (PGTreeNode)fsElements.nextElement();
		 	 if(node instanceof PGBlockNode) {
		   	 try{
		 	      deleteNode(node);
		   	 } catch (Throwable nodeDoesNotExist){
		   }
		 	 }
		}
     getFsHashTable().clear();
     BlockAdapterCash.get().clearFSCash();
	}
	/**
	 * ST twin of deleteAllFSNodes, with the same open-frame guard, clearing the ST table and the
	 * ST cache.
	 */
	public void deleteAllSTNodes() {
		 if ( PGMainFrame.getDesktop().getFrameCount() > 0 ) {
		 		 return;
		 	}
		 Enumeration stElements = getStHashTable().elements();
		 while (stElements.hasMoreElements() ) {
		 	 PGTreeNode node = (PGTreeNode) stElements.nextElement();
		 	 if(node instanceof PGBlockNode) {
		   	 try{
		 	     deleteNode(node);
		   	 } catch (Throwable nodeDoesNotExist){
		   }
		 }
		}
     getStHashTable().clear();
     BlockAdapterCash.get().clearSTCash();
	}
   /**
    * Acts on both sides regardless of mode: each variable-table node is detached from the tree,
    * then both tables are emptied.
    */
   public void deleteAllVTNodes() {
      Enumeration stVtElements = _stVtNodeTable.elements();
      while(stVtElements.hasMoreElements()    ) {
         deleteVariableNodes((PGTreeNode)stVtElements.nextElement());
      }
      Enumeration fsVtElements = _fsVtNodeTable.elements();
      while(fsVtElements.hasMoreElements()    ) {
         deleteVariableNodes((PGTreeNode)fsVtElements.nextElement());
     }
     _fsVtNodeTable.clear();
     _stVtNodeTable.clear();
  }
   /**
    * Only PGVarTableNode values are detached; failures of deleteNode are ignored so that the
    * caller's loop continues.
    */
   private void deleteVariableNodes (PGTreeNode node) {
      if ( node instanceof PGVarTableNode  ) {
         try{
            deleteNode(node);
         } catch (Throwable nodeDoesNotExist){
         }
   }
  }
	/**
	 * Looks up a named boolean state through the application's state manager; the ids used in this
	 * class are fixed strings such as "VAR_NODE_SELECTED" and "OPENABLE_BLOCK".
	 */
	private IBooleanSubject getAppState(String stateId) {
			return Application.instance().getStateManager().getState( stateId );
	}
	/**
	 * Checks if the plant configuration node is present in the tree.
	 * @return Returns true if the plant configuration node is present in the tree.
	 */
	public boolean isPlantConfigurationPresent()
	{
	   // getIndex returns -1 when the node is not a direct child of the root.
	   return _root.getIndex(_plantConfiguration) != -1;
	}
   private void addPlantConfigNode(){
      

      // The folder is "Plant Configuration" directly inside the current project path.
      File configFolder = new File(((PGMainFrame)PGMainFrame.instance()).getCurrentProjectPath()+File.separator+"Plant Configuration");
      if (configFolder.exists()){
         // The node is inserted at the diagnostics index, so it lands just before diagnostics;
         // with the initial layout it becomes child 1 and diagnostics moves to 2. An existing but
         // empty folder, or a non-directory, leaves the node as it is.
         if (configFolder.isDirectory() && configFolder.list().length>0 && !isPlantConfigurationPresent()){
            // config folder exists with at least one entry
            _root.insert(_plantConfiguration,_root.getIndex(_diagnostics));
         }
      }
      else{
         // config folder not exists
         if (isPlantConfigurationPresent())
         {
            // The node is removed only when the folder does not exist at all.
            _root.remove(_plantConfiguration);
         }
      }

      this.updateUI();
   }
	/**
	 * Dispatches on which observable fired, compared by identity; an observable other than these
	 * four is ignored.
	 */
	public void update(Observable obs, Object arg) {
	 if (( obs == AppOperationMode.projectLoaded )) {
	   
       // When a project has been loaded, the root takes the project name and path, and the
       // interface info and count are refreshed before the nodes are rebuilt. Rebuilding reads
       // _safetybusInfo, so the refresh must come first.
       if(((BoolObservable) obs).getState())
       {
       	String name =Application.instance().getProject().GetFsStPrjProperties().get_pName();
       	((PGTreeNode) this.getModel().getRoot()).setTitle(name);
       	((PGTreeNode) this.getModel().getRoot()).setTooltip(Application.instance().getProject().GetPath());
         //Initialize the count of bus interfaces on PSS
         _safetybusInfo = Application.instance().getProject().GetSafetyBusInterfaceInfo();
         _safetyBusInterfaceAmountOnPss = _safetybusInfo.getSBusInterfaceInfoRes();
         addEthAndSafetyBusNodes();
         setTooltipsForSafetyBusNodes();
       }
       //add plantconfig in projectLoaded action
       addPlantConfigNode();
       // Runs for both loaded and unloaded projects; collapsing and then expanding the root leaves
       // it expanded whatever its state was before.
       collapsePath(new TreePath(((PGTreeNode)getModel().getRoot()).getPath()));
       expandPath(new TreePath(((PGTreeNode)getModel().getRoot()).getPath()));
	  }
		else if (obs == AppOperationMode.FSmode) {

			// Entering FS mode saves the current selection as stPath before anything else changes,
			// so setPathSelction can restore it after a later switch back to ST. The FS folders
			// are expanded and the ST root is collapsed.
			if( ((BoolObservable) obs).getState()){
					this.setBgColor( _pilzYellow );
					this.setPilzImage( getFsImage() );
					stPath = getSelectionPath();
					setExpandedState( new TreePath( ( _fsDB ).getPath() ), true );
					setExpandedState( new TreePath( ( _fsFB ).getPath() ), true );
					setExpandedState( new TreePath( ( _fsOB ).getPath() ), true );
					setExpandedState( new TreePath( ( _fsPB ).getPath() ), true );
					setExpandedState( new TreePath( ( _fsSB ).getPath() ), true );
					setExpandedState( new TreePath( (_variableFSNode).getPath() ), true );
					// FS mode allows only a single selection, while the ST branch below restores
					// discontiguous selection.
					getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
					collapsePath( new TreePath ((_stRoot).getPath()) ); 
			} else {
					this.setBgColor( Color.lightGray );
					this.setPilzImage( getStImage() );
					// Leaving FS mode saves the selection as fsPath, mirroring how stPath is saved
					// on entry.
					fsPath = getSelectionPath();
					setExpandedState( new TreePath( _variableSTNode.getPath() ), true );
					setExpandedState( new TreePath( ( _stDB ).getPath() ), true );
					setExpandedState( new TreePath( ( _stFB ).getPath() ), true );
					setExpandedState( new TreePath( ( _stOB ).getPath() ), true );
					setExpandedState( new TreePath( ( _stPB ).getPath() ), true );
					setExpandedState( new TreePath( ( _stSB ).getPath() ), true );
					collapsePath( new TreePath ((_fsRoot).getPath()) ); 
					getSelectionModel().setSelectionMode(
					TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			}

			// Guarantees a lead row after the switch, so updatePopupMenuStates has a node to
			// evaluate.
			if (this.isSelectionEmpty()) 
					this.setSelectionRow( 0 );
			
			this.repaint();
			
		} else if ( obs == AppOperationMode.BlockPropsChanged ) {
			// The observable carries only a block id; the node is found by the block name, as
			// returned and not upper-cased, in the current mode's table, and its tooltip becomes
			// the short symbol.
			short blockId = ( ( NumericObservable ) obs ).getBlockId();
			IBlockProperties blockProps = 
				Application.instance().getProject().GetBlockProperties( blockId );
			String blkName = blockProps.get_strBlockName();
			String shortSymbol = blockProps.get_wcShortSymbol();

			PGTreeNode node = null;
			if ( AppOperationMode.FSmode.getState() ) 
				node = this.getNodeFromFStable( blkName );
			else
				node = this.getNodeFromSTtable( blkName ); 
			// A block that is not in the current mode's table is skipped.
			if ( node != null ) node.setTooltip( shortSymbol );

		} else if (obs == AppOperationMode.online) {

			// Going online refreshes the interface info, rebuilds the bus nodes and their
			// tooltips, selects the root, and sets both the root title and the tooltip to the same
			// online resource string.
			if (AppOperationMode.online.getState()) {
				//Initialize the count of bus interfaces on PSS
				_safetybusInfo = Application.instance().getProject().GetSafetyBusInterfaceInfo();
				_safetyBusInterfaceAmountOnPss = _safetybusInfo.getSBusInterfaceInfoRes();
				addEthAndSafetyBusNodes();
				this.setTooltipsForSafetyBusNodes();
				// Select the ROOT node
				this.setSelectionRow(0);

				//change name to online
				_root.setTitle(ResUtils.getResString("PG_INTER_PSS_Program"));
				_root.setTooltip(ResUtils.getResString("PG_INTER_PSS_Program"));
			} else {
				//change name to offline
				setRootNameAndTooltip();
				// Going offline restores the root title. The bus nodes are rebuilt only when the
				// "PROJECT" state is set, and on this path their tooltips are not recomputed.
				if(getAppState("PROJECT").getState()){
					//Initialize the count of bus interfaces on PSS
	 				_safetybusInfo = Application.instance().getProject().GetSafetyBusInterfaceInfo();
	 				_safetyBusInterfaceAmountOnPss = _safetybusInfo.getSBusInterfaceInfoRes();
					addEthAndSafetyBusNodes();
				} 
			}

		}
	}
	
	/**
	 * @param fsPath The fsPath to set.
	 */
	public void setFsPath(TreePath fsPath) {
		this.fsPath = fsPath;
	}
	/**
	 * @param stPath The stPath to set.
	 */
	public void setStPath(TreePath stPath) {
		this.stPath = stPath;
	}
	
	/**
	 * A null path falls back to selecting row 0, the root.
	 */
	public void setSelPath(TreePath path){
		if (path != null) {
			this.setSelectionPath(path);
		}else{
			this.setSelectionRow(0);
		}
	}
	
	/**
	 * Restores the selection saved for the current mode by the FSmode branch of update; if none
	 * was saved, the root is selected.
	 */
	public void setPathSelction()
	{
		if ( AppOperationMode.FSmode.getState() )
			this.setSelPath(fsPath);
		else
			this.setSelPath(stPath);
	}
	/**
	 * Empties the block and variable folders of both sides; the symbol nodes and the four tables
	 * are left unchanged.
	 */
	public void close() {
		closeFS();
		closeST();
	}
	/**
	 * Same as close, but only for the side of the current mode.
	 */
	public void closeMode() {
			if ( AppOperationMode.FSmode.getState() )
					closeFS();
			else
					closeST();
	}
	private void closeFS() {
		_fsOB.removeAllChildren();
		_fsPB.removeAllChildren();
		_fsFB.removeAllChildren();
		_fsSB.removeAllChildren();
		_fsDB.removeAllChildren();
		_variableFSNode.removeAllChildren();
		this.updateUI();
	}
	private void closeST() {
		_stOB.removeAllChildren();
		_stPB.removeAllChildren();
		_stFB.removeAllChildren();
		_stSB.removeAllChildren();
		_stDB.removeAllChildren();
		_variableSTNode.removeAllChildren();
		this.updateUI();
	}
	private Image getStImage(){
		return _stImage;
	}
	private Image getFsImage(){
		return _fsImage;
	}

	/**
	 * Unlike addFsNodeToFsTable and addStNodeToStTable, this ignores the online state and stores
	 * the key as given, without upper-casing it.
	 */
	public void addNodeToTable( String key, PGTreeNode node ) {
		if ( AppOperationMode.FSmode.getState() )
			_fsNodeTable.put(key, node);
		else
			_stNodeTable.put(key, node);
	}
	
	/**
	 * Only the exact string "FS" selects the FS table; null or any other value goes to the ST
	 * table.
	 */
	public void addVtNodeToVtTable( String key, PGTreeNode node, String side ) {
	  if("FS".equals(side)) {
	    _fsVtNodeTable.put(key, node);  
	  } else {
	    _stVtNodeTable.put(key, node);
	  }
	}

	public Hashtable getNodeTable() {
		Hashtable hTable ;
		if ( AppOperationMode.FSmode.getState() ) 
			hTable = _fsNodeTable;
		else hTable = _stNodeTable;
		
		return hTable;
	}

	public void valueChanged ( TreeSelectionEvent event ) {
		updatePopupMenuStates();
	}

	/**
	 * Recomputes menu-related states from the lead selection. VAR_NODE_SELECTED and
	 * DOWNLOADABLE_BLOCK are first reset to false, so with no selection (row -1) they stay false.
	 * Block and variable-table nodes are also PGTreeNodes, which is why they are tested before the
	 * generic branch.
	 */
	public void updatePopupMenuStates() {
		int rowNum = this.getLeadSelectionRow();
		getAppState("VAR_NODE_SELECTED").setState( false );
		boolean online = AppOperationMode.online.getState(); 
		updateDownloadableState( false );
		if ( rowNum != -1 ) {
			TreePath path = this.getPathForRow( rowNum );
			Object treeNode = path.getLastPathComponent();
			if ( treeNode != null ) {
				Application.instance().getLogger(getClass().getName()).debug("Updating States for " + treeNode.getClass().getSimpleName() );
			}
			// A block node that is in neither table is not handled here while offline, because
			// ifExistsInEitherMode returns false; it falls through to the generic PGTreeNode
			// branch instead.
			if ( treeNode != null && treeNode instanceof PGBlockNode && ifExistsInEitherMode() ) {
				PGBlockNode blkNode = (PGBlockNode)treeNode;
				Application.instance().getLogger( getClass().getName() ).debug( "Updating BlockNode States for Block " + blkNode.getName() );
				updateBlockNodeStates( treeNode );
				updateDownloadableState( true );
				// Online, a block node whose long description is null or empty is filled from the
				// adapter cache, so the lookup runs only until the description has been set.
				if ( online ) {
					PGBlockNode node = (PGBlockNode)treeNode;
					String longDesc = node.getLongDesc();
					if ( longDesc == null ) {
						nodeSelected( node );
					} else if ( longDesc.length() == 0 ) {
						nodeSelected( node );
					}
				}
			}
			else if( treeNode != null && treeNode instanceof PGVarTableNode ){
				BlockPropertiesAdapter.resetBlockNodeStates();
				getAppState("VAR_NODE_SELECTED").setState( true );
				PGVarTableNode node = (PGVarTableNode) treeNode;
				// Block type 0 is checked against open variable-table windows, any other type
				// against open block windows; both desktop calls return -1 when nothing matches.
				if( node.getBlockType() == 0 )
				{
					if( PGMainFrame.getDesktop().isVariableTableOpened(node.getName())!= -1 ){
						getAppState("VAR_NODE_OPENED").setState( true );
					}
					else{
						getAppState("VAR_NODE_OPENED").setState( false );
					}
				}
				else
				{
					if( PGMainFrame.getDesktop().isBlockOpened(node.getName())!= -1 ){
						getAppState("VAR_NODE_OPENED").setState( true );
					}else{
					   getAppState("VAR_NODE_OPENED").setState( false );
					}
				}
			}else if( treeNode != null && treeNode instanceof PGTreeNode ) {
            BlockPropertiesAdapter.resetBlockNodeStates();
				BlockPropertiesAdapter.resetBlockNodeStates();
				PGTreeNode node = (PGTreeNode)treeNode;
				String symbol = PilzResourceManager.instance().getResourceString("BROW_NAME_SYMBOL");
				String diagnostics = PilzResourceManager.instance().getResourceString("BROW_NAME_DIAGNOSTICS");
				String config = PilzResourceManager.instance().getResourceString("BROW_NAME_CONFIG");
				String safetyBusConfig = PilzResourceManager.instance().getResourceString("BROW_NAME_SAFETYBUS_CONFIG");
				String safetyBusConfigFirst = PilzResourceManager.instance().getResourceString("BROW_NAME_SAFETYBUS0_CONFIG");
				String safetyBusConfigSecond = PilzResourceManager.instance().getResourceString("BROW_NAME_SAFETYBUS1_CONFIG");
            					
				// Node names are compared with the localized display names from resources, so
				// these checks follow the active language.
				String nodeName = node.getName();
				if (!online & ( nodeName.equals( config ) | nodeName.equals(symbol) | nodeName.equals(diagnostics) )) {
					getAppState("OPENABLE_BLOCK").setState( true );
				}
				// For diagnostics the online flag decides the outcome: false online, true offline.
				if (nodeName.equals(diagnostics)) {
					if(online)
					{
						getAppState("OPENABLE_BLOCK").setState( false );
					}
					else
					{
						getAppState("OPENABLE_BLOCK").setState( true );
					}
				}
			  if (nodeName.equals(safetyBusConfig))
				{
					getAppState("OPENABLE_BLOCK").setState( true );
				}
				// The count is tested before _safetybusInfo is used. _safetybusInfo is null until
				// interface info is first loaded, and while the count is 0 the activation check is
				// never reached.
				if (nodeName.equals(safetyBusConfigFirst) && (_safetyBusInterfaceAmountOnPss > 0) && _safetybusInfo.getSBusInterfaceInfo0().isActivated())
				{
					getAppState("OPENABLE_BLOCK").setState( true );
				}
				if (nodeName.equals(safetyBusConfigSecond) && (_safetyBusInterfaceAmountOnPss > 1) && _safetybusInfo.getSBusInterfaceInfo1().isActivated())
				{
					getAppState("OPENABLE_BLOCK").setState( true );
				}
			}
		 }
	}

	/***
	 * this method sets the long description of the PGBlockNode that is selected
	 * @param blkNode
	 */
	public void nodeSelected(PGBlockNode blkNode) {
		// Copies the block's short symbol from the adapter cache into both the long description
		// and the tooltip; after that, updatePopupMenuStates no longer calls this for the node.
		short blkId = blkNode.getBlockID();
		BlockPropertiesAdapter blockProps =
			BlockAdapterCash.get().getBlockPropertiesAdapter(blkId);
		String shortSymbol = blockProps.getShortSymbol();
		blkNode.setLongDesc(shortSymbol);
		blkNode.setTooltip(shortSymbol);
	}
	/***
	 * Updates the block states if the last selected node is a block node
	 * known in either mode.
	 */
	public void checkIfBlockNodeFocused() {
		Object treeNode = getLastSelectedPathComponent();
		if ( treeNode != null ) {
			if (( treeNode != null ) && ( treeNode instanceof PGBlockNode  )&& ifExistsInEitherMode()) {
				updateBlockNodeStates(treeNode);
			}
		}
	}
	private void updateBlockNodeStates( Object treeNode ) {
		PGBlockNode blockNode = (PGBlockNode)treeNode;
		// The cache is keyed by block id plus side, with 0 meaning FS and 1 meaning ST, so the
		// same id on both sides maps to separate adapters.
		int blockMode = blockNode.isBlockFS() ? 0 : 1;
		BlockPropertiesAdapter blockProps =
			BlockAdapterCash.get().getBlockPropertiesAdapter( blockNode.getBlockID(), blockMode );
		blockProps.updateBlockApplicationStates();
	}
	private void updateDownloadableState( boolean state ) {
		PilzStateManager.getSoleInstance().getState( "DOWNLOADABLE_BLOCK" ).setState( state );
	}
	private boolean ifExistsInEitherMode() {
	   boolean blockExists = false;
	   // Looks the selected node's user-object text up in both block tables. Offline, the result
	   // is true only if either table has it; for example, a tree node whose entry was removed
	   // from both tables gives false.
	   PGTreeNode node = (PGTreeNode)getLastSelectedPathComponent();
	   String name = "";
	   if ( node != null ) {
	   	name = node.getUserObject().toString();
	   	PGTreeNode fsNode = getNodeFromFStable(name);
	   	if ( fsNode != null ) blockExists = true;
	   	else {
	   		PGTreeNode stNode = getNodeFromSTtable(name);
	   		if ( stNode != null )
	   			blockExists = true;
	   	}
	   }
	   // Online, every node counts as existing, since online nodes are never recorded in the
	   // tables.
	   if ( AppOperationMode.online.getState() ) {
	   	blockExists = true;
	   }
	   return blockExists;
	}

   /**
    * Checks the SafetyBus Configuration to be shown in the Browser Tree
    * 
    */
	public void checkSafetyBusConfiguration() {
		Application.instance().getLogger( PGBrowserTree.class.getName() ).info(
		   "PGBrowserTree - ENTERING: checkSafetyBusConfiguration");
		// Online the bus nodes are managed by the online branch of update, so this check runs only
		// offline.
		if(!AppOperationMode.online.getState()){
			updateEthAndSafetyNodes();
		}
      Application.instance().getLogger( PGBrowserTree.class.getName() ).info(
         "PGBrowserTree - LEAVING: checkSafetyBusConfiguration");
	}

   public void updateEthAndSafetyNodes() {
      Application.instance().getLogger( PGBrowserTree.class.getName() ).debug(
         "PGBrowserTree - calling MT: GetSafetyBusInterfaceInfo");
      ISBusInterfaceInfoResult newEthAndSafetyBusInfo = Application.instance().getProject().GetSafetyBusInterfaceInfo();
      Application.instance().getLogger( PGBrowserTree.class.getName() ).debug(
         "PGBrowserTree - Returning from MT: GetSafetyBusInterfaceInfo");

      // The fresh info is fetched first, but nothing is rebuilt while no info has ever been
      // stored, which is the case until a project load or online switch sets it.
      if(_safetybusInfo == null) return;
      
      // Nodes are rebuilt only when the new info compares unequal, but tooltips are refreshed on
      // every call.
      if (!_safetybusInfo.equals(newEthAndSafetyBusInfo))
      {
         _safetybusInfo = newEthAndSafetyBusInfo;
         _safetyBusInterfaceAmountOnPss = _safetybusInfo.getSBusInterfaceInfoRes();
   		addEthAndSafetyBusNodes();
      }
      // Also ends in updatePopupMenuStates, so the openable state follows the current activation.
      setTooltipsForSafetyBusNodes();
   }

   private void addEthAndSafetyBusNodes()
   {
      // Removes all three nodes first, so repeated calls never duplicate them and a smaller
      // interface count takes nodes away.
      if(_root.getIndex(_sbConfigFirstInterface) != -1)
      {
         _root.remove(_sbConfigFirstInterface);
      }
      if(_root.getIndex(_sbConfigSecondInterface) != -1)
      {
         _root.remove(_sbConfigSecondInterface);
      }
      if(_root.getIndex(_ethConfig) != -1)
      {
         _root.remove(_ethConfig);
      }
      
      // Inserts directly after config. With the initial layout i is 0: two interfaces go to 1 and
      // 2, Ethernet to 3, and diagnostics shifts to 4. Without config, i is 1, so the first
      // interface goes to 2.
      int i = _root.getIndex(_config);
      if(i< 0) i = 1;
      
      if(_safetyBusInterfaceAmountOnPss >= 1)
      {
            _root.insert(_sbConfigFirstInterface, ++i);
            if(_safetyBusInterfaceAmountOnPss > 1)
            {
               _root.insert(_sbConfigSecondInterface, ++i);
            }
      }
      // _safetybusInfo must be non-null here; every caller in this class sets it beforehand.
      if (_safetybusInfo.getIsEth2Available()) 
            _root.insert(_ethConfig, ++i);
      this.updateUI();

   }

	public void setSingleSymTable(boolean isSingleTbl){
		
		if (isSingleTbl) {
			// In single-table mode both symbol nodes are first detached from wherever they are, on
			// a side root or on the root.
			if (_fsRoot.getIndex(_fsSymb) != -1)  _fsRoot.remove(_fsSymb);
				if (_stRoot.getIndex(_stSymb) != -1) _stRoot.remove(_stSymb);
			if (_root.getIndex(_fsSymb) != -1)  _root.remove(_fsSymb);
			if (_root.getIndex(_stSymb) != -1) _root.remove(_stSymb);	
																																		 
			// The symbol node is inserted at the cross-reference index, which puts it just before
			// cross reference. With the initial layout that is index 2; without cross reference,
			// six children give index 3.
			int crossRefNodeIndex = 0;
 
	    if ( 	_root.getIndex(_crossRef) != -1)crossRefNodeIndex = _root.getIndex(_crossRef);
			else crossRefNodeIndex = _root.getChildCount() - 3;
							
		  PGTreeNode symbolBlock = null;
                                                                                                                                                                                 
			if (isFSMode()) symbolBlock = _fsSymb ;
			else symbolBlock = _stSymb;
                                                                                                                                                                                 
			// Only the current mode's symbol node is shown on the root; updateOnlineOfflineImage
			// swaps it when the mode changes.
			_root.insert(symbolBlock, crossRefNodeIndex );
	  		
		}else{
				if (_root.getIndex(_fsSymb) != -1)  _root.remove(_fsSymb);
				if (_root.getIndex(_stSymb) != -1)  _root.remove(_stSymb);
				// Turning single-table mode off restores each symbol node as child 0 of its side
				// root, which is the layout from createModel.
				if (_fsRoot.getIndex(_fsSymb) == -1) _fsRoot.insert(_fsSymb, 0);
				if (_stRoot.getIndex(_stSymb) == -1) _stRoot.insert(_stSymb, 0);
		}	
		this.updateUI();
	}
	
	public void updateOnlineOfflineImage(){
		// After the inherited update, and only while "INTELSINGLE_ALLOCATION_TABLE" is set, the
		// root-level symbol node is swapped to match the current mode.
		super.updateOnlineOfflineImage();
		// Swap the symbols if present
		if(Application.instance().getStateManager().getState(  "INTELSINGLE_ALLOCATION_TABLE" ).getState()){
			
			// The node that does not belong to the current mode is replaced at its own index. For
			// example, in FS mode with the ST symbol at index 2, the FS symbol takes index 2.
			PGTreeNode symbolNode = null;
			PGTreeNode offSymbolNode = null;
			if (isFSMode()){ 
				symbolNode = _fsSymb ; 
				offSymbolNode = _stSymb;
			}
			else {
				symbolNode = _stSymb;
				offSymbolNode = _fsSymb;
			}
						
			//Now insert the symbolNode table in the right position
			if(_root.getIndex(offSymbolNode) != -1) {
				// Nothing changes when the other mode's symbol node is not on the root, for
				// instance when the current mode's node is already there.
				int i = _root.getIndex(offSymbolNode);
				_root.remove(offSymbolNode);
				_root.insert(symbolNode, i);
				this.updateUI();
			}
		}
	  // End, Swap the symbols
	}
  public void setOnlineAccessRightsNode(boolean on) {
   // Only switching off has an effect, removing the node if present; passing true just refreshes
   // the UI, and showAccessRightsNode brings the node back.
   if ( !on && (_root.getIndex(_accessRights) != -1)){ 
     _root.remove(_accessRights);
   }
  this.updateUI();
  }
  
  public void showAccessRightsNode(){
  	// Inserts just after cross reference; for example, with cross reference at 2 the node goes to
  	// 3. Without cross reference it goes two from the end, which is just before the FS root in the
  	// usual layout.
  	if ((_root.getIndex(_accessRights) == -1)) {
		int accessRightsNodeIndex = 0;
		if ( _root.getIndex(_crossRef) != -1)accessRightsNodeIndex = (_root.getIndex(_crossRef) + 1);
		else accessRightsNodeIndex = _root.getChildCount() - 2;
		_root.insert(_accessRights, accessRightsNodeIndex );
  	}
		this.updateUI();
	}
  
  /**
   * Set Tool-Tip for SafetyBusNodes
   * 
   */
  private void setTooltipsForSafetyBusNodes()
  {
     //update tooltip for first safetyBus Interface
     if(_safetyBusInterfaceAmountOnPss > 0){
        // Builds one HTML tooltip per available interface: description, active state,
        // configuration file path or a "none" text, and, when the interface is activated, the
        // device address and the address range. Missing info is fetched lazily.
        if(_safetybusInfo == null) _safetybusInfo = Application.instance().getProject().GetSafetyBusInterfaceInfo();
            
        ISBusInterfaceInfo safetybus_0 = _safetybusInfo.getSBusInterfaceInfo0();
        StringBuffer tooltip = new StringBuffer();
        tooltip.append("<html>");
        
        tooltip.append(getResString("BROW_TOOLTIP_SAFETYBUS0_CONFIG"));
        
        //add active field to tooltip
        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_ACTIVE_LABEL"));
        boolean activated = safetybus_0.isActivated();
        if(activated)
        {
           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ACTIVE_VALUE_ACTIVATED"));
        }
        else
        {
           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ACTIVE_VALUE_DEACTIVATED"));
        }
        //add Network configuration path
        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_PATH_LABEL"));
        String sbcFilePath = safetybus_0.getSBCFilePath();
        if((sbcFilePath != null) && (sbcFilePath.length()>0))
        {
           tooltip.append(" "+sbcFilePath);
        }
        else
        {
           tooltip.append(" "+getResString("PG_INTER_NO_ALL"));
        }
        
        if(activated){
	        //add MD address
		    int devAddr = safetybus_0.getMDAddress();
		     // The first interface shows its address if it lies in either range, 32 to 95 or 132
		     // to 195; for example, 40 and 140 are shown while 100 is not.
		     if ((devAddr >=MINIMUM_VALID_DEVICE_ADDRESS && devAddr <=MAXIMUM_VALID_DEVICE_ADDRESS)
		      || (devAddr >=MINIMUM_VALID_DEVICE_ADDRESS+HIGH_ADDRESS_RANGE_OFFSET && devAddr <=MAXIMUM_VALID_DEVICE_ADDRESS+HIGH_ADDRESS_RANGE_OFFSET)){
		        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_DEVICEID_LABEL"));
		           tooltip.append(" "+devAddr);
		     }
		
		     
		     short addrRange = safetybus_0.getAddrRange();
		     // Range 0 is labelled low and 1 high; any other value adds no range line.
		     if(addrRange == 0){
		        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_LABEL"));
		           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_VALUE_LOW"));
		     }else if(addrRange == 1){
		           tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_LABEL"));
		           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_VALUE_HIGH"));
		     }
        }
        
        tooltip.append("</html>");          
        _sbConfigFirstInterface.setTooltip(tooltip.toString());
     }      
      //update tooltip for second safetyBus Interface
     if(_safetyBusInterfaceAmountOnPss > 1){
        // The second interface goes through the same steps, but only when the count exceeds 1.
        if(_safetybusInfo == null) _safetybusInfo = Application.instance().getProject().GetSafetyBusInterfaceInfo();
        ISBusInterfaceInfo safetybus_1 = _safetybusInfo.getSBusInterfaceInfo1();
        StringBuffer tooltip = new StringBuffer();
        tooltip.append("<html>");
        
        tooltip.append(getResString("BROW_TOOLTIP_SAFETYBUS1_CONFIG"));

        //add active field to tooltip
        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_ACTIVE_LABEL"));
        boolean activated = safetybus_1.isActivated();
        if(activated)
        {
           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ACTIVE_VALUE_ACTIVATED"));
        }
        else
        {
           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ACTIVE_VALUE_DEACTIVATED"));
        }
        //add Network configuration path
        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_PATH_LABEL"));
        String sbcFilePath = safetybus_1.getSBCFilePath();
        if((sbcFilePath != null) && (sbcFilePath.length()>0))
        {
           tooltip.append(" "+sbcFilePath);
        }
        else
        {
           tooltip.append(" "+PilzResourceManager.instance().getResourceString("PG_INTER_NO_ALL"));
        }
        
        if(activated){
	        //add MD address
		    int devAddr = safetybus_1.getMDAddress();
		     // Only the high range, 132 to 195, is accepted here, so an address such as 40 is left
		     // out of the second interface's tooltip.
		     if ((devAddr >=MINIMUM_VALID_DEVICE_ADDRESS+HIGH_ADDRESS_RANGE_OFFSET && devAddr <=MAXIMUM_VALID_DEVICE_ADDRESS+HIGH_ADDRESS_RANGE_OFFSET)){
		        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_DEVICEID_LABEL"));
		           tooltip.append(" "+devAddr);
		     }
		
		     short addrRange = safetybus_1.getAddrRange();
		     if(addrRange == 0){
		        tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_LABEL"));
		           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_VALUE_LOW"));
		     }else if(addrRange == 1){
		           tooltip.append("<br>"+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_LABEL"));
		           tooltip.append(" "+getResString("SAFETYBUS_TOOLTIP_ADDRESSRANGE_VALUE_HIGH"));
		     }
        }
        
        tooltip.append("</html>");
        
        _sbConfigSecondInterface.setTooltip(tooltip.toString());
     }

	  // Recomputes states after the tooltips, because the openable state of the bus nodes depends
	  // on the activation just read.
	  updatePopupMenuStates();
  }

	void debugFocus ( String strFocusmsg, FocusEvent e ) {//temporary debug method
			System.out.println( strFocusmsg + (e.isTemporary() ? " (temporary):" : ":" ) + e.getComponent().getClass().getName()
					+ "; Opposite component: " 
					+ (e.getOppositeComponent() != null ? e.getOppositeComponent().getClass().getName() : "null") );		
	}
	
	/**
	 * When the focused internal frame is a code-block, data-block, diagnostics, symbol-table or
	 * variable window, its title replaces the node name. The main frame then marks that block for
	 * the current side, and the selection is moved to the matching node.
	 */
	private void UpdateFocusLostSelection ( String strNodeName )
	{
		String chkstr = strNodeName;
		JInternalFrame frmFocussed = PGMainFrame.getDesktop().getSelectedFrame();
		if( frmFocussed instanceof CodeBlockFrame || frmFocussed instanceof PGDataBlockFrame
				|| frmFocussed instanceof DiagnosticFrame || frmFocussed instanceof PGSymbolTableFrameView
				|| frmFocussed instanceof VariableFrame )
		{
			chkstr = ((PGFrame)frmFocussed).getTitle();
		}
		if ( AppOperationMode.FSmode.getState() )
			 PGMainFrame.setBlockInBrowserTree( chkstr, true );
		else
					PGMainFrame.setBlockInBrowserTree( chkstr, false );
		updateSelectionPath(chkstr);
	}

	public void updateSelectionPath(String chkstr) {
		// Online, the selection is left alone.
		if ( AppOperationMode.online.getState() ) 
			return;

		PGTreeNode checkNode = null;
		// Variable-table nodes of the current mode are tried first; block nodes are not looked up
		// here.
		if(checkNode == null) checkNode = this.getNodeFromVTHash(chkstr);
		if(checkNode == null)
		{
			// Diagnostics and symbol windows are matched by their localized window titles, and the
			// symbol node chosen follows the current mode.
			if(chkstr.equals(getResString("PG_DIAGTABLE_WINDOW_TITLE"))){
				checkNode = this._diagnostics;
			}else if (chkstr.equals(getResString("PG_SYMBOLTABLE_WINDOW_TITLE"))){
				if (isFSMode()) checkNode = this._fsSymb; else checkNode = this._stSymb;
			}
		}
		if ( checkNode != null ){
			TreePath path = getPath ( checkNode );
			if ( path != null )
			{
				this.setSelectionPath(path);
			}
		}
	   
	}
	
	public boolean isFSMode () {
		if ( AppOperationMode.FSmode.getState() )
			return true;
		return false;
	}
	/**
	 * Walks parent links up and reverses the list so the path starts at the root; for example, a
	 * block under the FS organisation folder gives root, FS root, folder, block.
	 */
	public TreePath getPath(PGTreeNode tNode) {
		List list = new ArrayList();
		
		while (tNode != null) {
			list.add(tNode);
			tNode = (PGTreeNode)tNode.getParent();
		}
		
		Collections.reverse( list );
		
		return new TreePath(list.toArray());
	}
	/**
	 * Compares with the permanent focus owner, so a temporary focus transfer such as an open popup
	 * does not change the answer.
	 */
	public boolean isHavingFocus () {
		return (this == KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner());
	}
  /**
   * Handles block-subject events; the allInstances flag is not read.
   */
  public void update ( BlockEvent event, boolean allInstances ) {
    Application.instance().getLogger(getClass().getName()).debug(">>> PGBrowserTree::Update Event[" + event.getEventType() + "] on Block " + event.getBlockName() );
    short blockId = event.getBlockId();
    String name = event.getBlockName();
    // On insertion, the block's category comes from the first two characters of its name, matched
    // against the resource type prefixes; a name shorter than two characters makes substring
    // throw. An unmatched prefix is treated as OB.
    if ( event.getEventType() == BlockSubject.INSERTION_UPDATE ) {
      // the first two characters of the block name give the block type
      String blockReffName = name.substring(0,2);
			short blockType = IAttributes.OB;
      if (blockReffName.equals( getResString("BLK_TYPE_DB"))) {
			  blockType = IAttributes.DB;
			} else  if(blockReffName.equals( getResString("BLK_TYPE_PB"))) {
      	blockType = IAttributes.PB;
			} else if (blockReffName.equals( getResString("BLK_TYPE_SB"))) {
				blockType = IAttributes.SB;
			} else if( blockReffName.equals( getResString("BLK_TYPE_FB"))) {
				blockType = IAttributes.FB;
			} else {
				blockType = IAttributes.OB;	
			}
			BlockPropertiesAdapter blockProps = BlockAdapterCash.get().getBlockPropertiesAdapter(blockId);
			// Skips adapters named "error", ignoring case, and names already present. The
			// duplicate check uses the current mode's table, while the new node goes to the side
			// given by event.isFS().
			if ( (!blockProps.getBlockName().equalsIgnoreCase("error")) && (getNodeFromTable(blockProps.getBlockName().toUpperCase()) == null)) {
			  if(event.isFS()) {
          this.addNewFSBlock(blockProps.getBlockName(), blockProps.getShortSymbol(), blockProps.getShortSymbol(), blockId, blockType, blockProps.getBlockCategory(), blockProps.getIcon());
        } else {
          this.addNewSTBlock(blockProps.getBlockName(), blockProps.getShortSymbol(), blockProps.getShortSymbol(), blockId, blockType, blockProps.getBlockCategory(), blockProps.getIcon());
				}
			}
		} else if (event.getEventType() == BlockSubject.DELETION_UPDATE) { 
      PGTreeNode node;
			// Deletion looks the name up exactly as the event gives it, in the table of the
			// event's side rather than the current mode.
			if(event.isFS()) {
			  node = getNodeFromFStable( name );
			} else {
			  node = getNodeFromSTtable( name );
      }      
      if(node != null) {
        this.deleteNode(node);
        // The node is removed from the tree first and then from the table of the event's side.
        (event.isFS() ? getFsHashTable() : getStHashTable()).remove(name);
      }  
    } else if ( event.getEventType() == BlockSubject.ICON_CHANGED ) {
			PGTreeNode node;
			if ( event.isFS() )
				node = this.getNodeFromFStable( name );
			else
				node = this.getNodeFromSTtable( name );
     	// The icon is read from the adapter cache, and a missing node or icon leaves the tree
     	// untouched.
     	ImageIcon icon = BlockAdapterCash.get().getBlockPropertiesAdapter(event.getBlockId()).getIcon();
     	if (( node != null ) && ( icon != null )) {
				node.setIcon( icon );
			}
		}
    Application.instance().getLogger(getClass().getName()).debug("<<< PGBrowserTree::Update Event[" + event.getEventType() + "] on Block " + event.getBlockName() );
	}
	public String getResString( String key_str )
	{
		return PilzResourceManager.instance().getResourceString( key_str );
	}
	/**
	 * Passes the display flag through to the resource manager; this class always passes false for
	 * icon paths.
	 */
	public String getNonResStr(String key_str, boolean display)
	{
		return PilzResourceManager.instance().getResourceString( key_str, display );
	}
	/**
	 * Keeps the selection across focus changes. A temporary loss only remembers it; a permanent
	 * loss also resets the block states and, offline, reselects based on the focused frame.
	 */
	class BrwTreeFocusListener extends FocusAdapter
	{
		private PGBrowserTree _brwTree;
		private TreePath[] _selPaths;
		
		public BrwTreeFocusListener(PGBrowserTree brwTree ) 
		{ 
			_brwTree = brwTree;
		}
		public void focusLost(FocusEvent e) 
		{
			//reset last selection made.
			if(  e.isTemporary() )
			{
				// A temporary loss, for example to a popup menu, leaves the selection and states
				// untouched.
				_selPaths = _brwTree.getSelectionPaths();
			}
			else
			{
				// The name is read before clearSelection below, because the selection is gone
				// afterwards.
				BlockPropertiesAdapter.resetBlockNodeStates();
				
				String selNodeName = null;
				if(PGBrowserTree.this.getLastSelectedPathComponent( ) != null )
				{
					selNodeName = ((PGTreeNode)(PGBrowserTree.this.getLastSelectedPathComponent( ))).getName();
				}
				_selPaths = _brwTree.getSelectionPaths();
				// Offline, clearing the selection and then calling UpdateFocusLostSelection moves
				// it to the node of the focused frame; online, the selection stays.
				if ( !AppOperationMode.online.getState() ) 
				{
					_brwTree.clearSelection(); 
					if(selNodeName != null)PGBrowserTree.this.UpdateFocusLostSelection(selNodeName);
				}
				// Clears what the mouse listener remembers as the last selection.
				_mouseListener.resetLastSelection();
			}
		}
		public void focusGained(FocusEvent e) 
		{
			TreePath[] selPaths = _brwTree.getSelectionPaths();
			// Marks the browser as focused before recomputing states, so updatePopupMenuStates
			// sees the new focus state.
			getAppState("BROWSER_FRAME_FOCUSED").setState( true );
			updatePopupMenuStates();
			// A selection present on gain is re-applied and, for a block node, the block states
			// are refreshed; otherwise the paths remembered on focus loss are restored.
			if(selPaths != null) //Did Mousepressed on Node before
			{
				_selPaths = selPaths;
				_brwTree.setSelectionPaths(_selPaths);
				if(_brwTree.getLastSelectedPathComponent() instanceof PGBlockNode){
					updateBlockNodeStates((PGBlockNode)_brwTree.getLastSelectedPathComponent());
				}
				Application.instance().getStateManager().getState( "TEXT_HIGHLIGHTED" ).setState(false);
			}
			else //Updates Windows / On Desktop
			{
				if(_selPaths != null)//Set selection, did not Mousepressed on Node before
				{
					_brwTree.setSelectionPaths(_selPaths);
				}
			}
			// Revalidates the focused code-block frame after the tree regains focus.
			JInternalFrame frmFocussed = PGMainFrame.getDesktop().getSelectedFrame();
			if( frmFocussed instanceof CodeBlockFrame )	
			{
				CodeBlockFrame frmCBFocussed = (CodeBlockFrame)frmFocussed;
				try 
				{
					if( frmCBFocussed != null ) { frmCBFocussed.revalidate(); }
				} catch(Exception ex) { ex.printStackTrace(); }
			}
		}
	}
		
/* Adding Keyboard Listener to support operations that require focus
 * of Key strokes.
 *
 */
class BrowserTreeKeyListener extends PilzKeyListenerTree {
	  /**
	   * Keyboard handling for the tree: Ctrl+Shift+F moves focus elsewhere, Enter opens, Delete
	   * deletes, and Alt+Enter shows properties.
	   */
	  public BrowserTreeKeyListener() { 
	  }
		/**
		 * Ctrl+Shift+F matches only when exactly those two modifiers are down.
		 */
		public void keyPressed ( KeyEvent e ) {
   		// Ctrl+Shift+F moves the focus from the browser to the first internal frame,
   		// the variable tree or the output window
   		if ( e.getKeyCode() == KeyEvent.VK_F && e.getModifiers() == ( InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK ) ) {
    		try { 
	    		 // Only the first internal frame is considered. With no frames, indexing it
	    		 // throws, the catch swallows the exception, and focus then goes to the controls
	    		 // tree or the output window.
	    		 JInternalFrame[] intframes = PGMainFrame.getDesktop().getAllFrames();
	    		 if (intframes != null) {
		    		// Data-block, symbol-table and diagnostics frames hand focus to their table;
		    		// any other frame's most recent focus owner gets it.
		    		if ( intframes[0] instanceof PGDataBlockFrame ) {
		       		PGDataBlockFrame dbFrame = ( PGDataBlockFrame ) intframes[0];
		       		dbFrame.getDataBlockEditor().getTableView().requestFocusInWindow();
					e.consume();
		       		return;
		    		}
		    		if ( intframes[0] instanceof PGSymbolTableFrameView ) {
		       		PGSymbolTableFrameView stFrame = ( PGSymbolTableFrameView ) intframes[0];
		       		stFrame.getEditorView().getTableView().requestFocusInWindow();
					e.consume();
		       		return;
		    		}
		    		if ( intframes[0] instanceof DiagnosticFrame ) {
		       		DiagnosticFrame dgFrame = ( DiagnosticFrame ) intframes[0];
		       		dgFrame.getDiagTable().requestFocusInWindow();
					e.consume();
		       		return;
		    		}
		    		intframes[0].getMostRecentFocusOwner().requestFocusInWindow();
		    		e.consume();
		    		return;
	    		 }
     		} catch ( Exception k ) {
	    	}
	    	// Tried only when no internal frame took the focus; the output window is the last
	    	// fallback, and if neither is visible the key passes on to the checks below.
	    	ControlsTreeDialog varTreeWindow = IControlManager.singleton.getControlManager().getControlsTreeDialog();
	    	if ( varTreeWindow.isVisible() ) {
	    		varTreeWindow.getCurrentLangaugeTree().requestFocusInWindow();
	    		e.consume();
	    		return;
	    	}
	    	PGOutputWin outputView = PGMainFrame.getOutputWindow();
	    	if ( outputView.isVisible() ) {
	    		outputView.getTabbedPane().requestFocusInWindow();
	    		e.consume();
	    		return;
	    	}
  		}

  		// Enter without modifiers opens the selected block. Every other key, including Alt+Enter,
  		// is passed to the inherited handler first.
  		if ( e.getKeyCode() == KeyEvent.VK_ENTER  && e.getModifiers() == 0 ) {
  			((PGMainFrame)PGMainFrame.instance()).handleOpenBlock();
  		} else super.keyPressed(e);
  		// Delete is handled after the inherited handler, whatever modifiers are down.
  		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      ((PGMainFrame)PGMainFrame.instance()).handleDeleteBlock();
  		}
  		// Alt+Enter opens the properties of the last selected node, when there is one.
  		if (e.getKeyCode() == KeyEvent.VK_ENTER && isAltModifier(e.getModifiersEx())) {
  			PGTreeNode node = (PGTreeNode) getLastSelectedPathComponent();
  			if(node != null){
  				node.handleBlockProperties();
  			}
  		}
		}
}
/**
 * Tests only the ALT_DOWN_MASK bit of extended modifiers, so Alt+Shift also counts; for example,
 * ALT_DOWN_MASK | SHIFT_DOWN_MASK gives true.
 */
public static final boolean isAltModifier(int modifiers) {
		return ((modifiers & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK); 
}
		
/**
 * Retrieve SafetyBus specific data set by middletier
 * 
 */
public ISBusInterfaceInfoResult getSafetyBusInterfaceData () 
{
  // null until a project load, an online switch or setTooltipsForSafetyBusNodes has fetched the
  // info.
  return _safetybusInfo;
}

/**
 * @return Returns the _safetyBusInterfaceAmountOnPss.
 */
public int getSafetyBusInterfaceAmountOnPss() {
	return _safetyBusInterfaceAmountOnPss;
}
/***
 * this method sets the Root Name and tooltip
 * 
 */

private void setRootNameAndTooltip()
{
	// With a loaded project the root shows the project name, with its path as tooltip; otherwise
	// generic project resource strings are used.
	if(AppOperationMode.projectLoaded.getState())
	{
		String name =Application.instance().getProject().GetFsStPrjProperties().get_pName();
		String toolTip = Application.instance().getProject().GetPath();
		_root.setTitle(name);
		_root.setTooltip(toolTip);
	}else
	{
		_root.setTitle(ResUtils.getResString("PG_INTER_Project"));
		_root.setTooltip(ResUtils.getResString("PG_INTER_CurrentProject"));
	}
}
/**
 * Appends increasing numbers to invalidName until the current mode's variable-table table lacks
 * the result; for example, "Table" with 1, when Table1 and Table2 exist, returns "Table3".
 */
public String getNextavailableVTName(String invalidName, int i) {
     // Each taken name adds one recursion level, so the depth equals the run of consecutive names
     // in use.
     if(getVtHashTable().containsKey(invalidName+i)){
	  i=i+1;
	  return getNextavailableVTName(invalidName, i);
     }
     return invalidName+i;
}
/**
 * Removes from the current mode's variable-table table only, leaving the node itself in the tree.
 */
public void deleteVTNodeFromVtTable(Object key) {
	getVtHashTable().remove(key);
}
/***
 *This method is responsible for updating Tree.
 *May occur if some change occurs in the tree. 
 *In such case this method is called
 */
public synchronized void updateTree()
{
	// The walk is scheduled on the Swing event thread, so synchronized guards only the scheduling,
	// not the later walk.
	SwingUtilities.invokeLater(
	    new Runnable (){
		public void run() {
		    DefaultTreeModel model = (DefaultTreeModel)getModel();
		    	updateNode(model,(PilzTreeNode)model.getRoot() );
		    	
		}
		// Calls nodeChanged depth-first on every node, so labels, icons and tooltips are redrawn
		// without any change to the structure.
		public void updateNode(DefaultTreeModel model, PilzTreeNode node)
		{
			model.nodeChanged(node);
			int count = node.getChildCount();
			for (int i = 0; i < count; i++) {
			    updateNode(model, (PilzTreeNode)node.getChildAt(i));
			}
		}
	    }
	);
}
}
