package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The PGPrintProjectTree class defines the tree which appears in the print project dialog and contains the Nodes.
  */
class PGPrintProjectTree extends PilzTree
{
	
	private PGPrintNode diagNode,crossRefList;
	private Hashtable _nodeTable;
	private PGPrintNode obBlocks,pbBlocks,fbBlocks,sbBlocks,dbBlocks;
	private Vector _blocks=new Vector();
	/** 
	 * The constructor for the print project tree.
	 * <p>It creates and adds its nodes. 
	 */
	PGPrintProjectTree()
	{
		super("","");
		_nodeTable=new Hashtable();
		
		// this component should not be opaque
		setOpaque( false );
		
		// is root visible?

		setRootVisible( true );
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
	
		DefaultTreeModel model = createModel();
		setModel( model );

		setCellRenderer( new PGPrintTreeCellRenderer() );
		addMouseListener( new PGPrintCheckListener() );
		addKeyListener(new PGPrintKeyListener());
	}

	

	
	/** 
	 * The createModel method creates the tree stucture with all possible nodes for the print project dialog.
	 */
	protected DefaultTreeModel createModel()
	{
		PGEmptyPrintNodeCommand ec = new PGEmptyPrintNodeCommand(); // this is used for all nodes
																   // that only need to expand
																   // their children
		Application theApp=Application.instance();
		theApp.getAppOperationMode();
		String projectName;
		// Online mode uses a fixed resource name and offline mode uses the foreign project's name;
		// the node built from it is not added to the tree.
		if(AppOperationMode.online.getState())
		 	projectName=PilzResourceManager.instance().getResourceString( "CMD_PRINT_PSS_Program_1" );
		else
			projectName=theApp.getProject().GetForeignFsStPrjProperties().get_pName();
		PGPrintNode pn=new PGPrintNode(projectName,ec);
		
		//Gets project type from project handle to dispaly root name which is either FS_ROOT/ST_ROOT
		
		PGPrintNode root;
		if( theApp.getProject().IsFS() )
		{
			root = createNode( "FS_ROOT", ec );
		}
		else
		{
			root = createNode( "ST_ROOT", ec );
		}

		// now we add the special nodes 
		PGPrintNode project = createNode( "PROPERTIES", new PGProjPropertiesNodeCommand() );
		PGPrintNode blockList = createNode( "BLOCK_LIST", new PGBlockListNodeCommand() );
		PGPrintNode conf = createNode( "CONFIG", new PGConfigNodeCommand() );
		PGPrintNode symTab = createNode( "SYMBOL", new PGSymTableNodeCommand() );
		
		obBlocks = createNode( "ORGANISATION_BLOCK", ec );
		pbBlocks = createNode( "PROGRAM_BLOCK", ec );
		fbBlocks = createNode( "FUNCTION_BLOCK", ec );
		sbBlocks = createNode( "STANDARD_FUNCTION_BLOCK", ec );
		dbBlocks = createNode( "DATA_BLOCK", ec );
		diagNode = createNode( "PRINT_DIAGNOSTICS", ec );
		//cross reference list node
		crossRefList=createNode( "CROSSREF", ec );
		PGPrintNode progStructure = createNode( "PROGRAM_STRUCT", new PGProgStructureNodeCommand() );
		PGPrintNode linkerPrint = createNode( "LINKER_PROTOCOL", new PGLinkerPrintNodeCommand() );
		
		root.add( project );
		root.add( blockList );
		root.add( conf );
		// Symbol table and linker protocol appear only outside online mode, so child positions
		// under root depend on the mode.
		Application obj=Application.instance();
		AppOperationMode op = obj.getAppOperationMode();
		//Symbol table and linked Programs are not required for online mode.
		if (!op.online.getState())
		{
			root.add( symTab );
			root.add( linkerPrint );
		}

		root.add( obBlocks );
		root.add( pbBlocks );
		root.add( fbBlocks );
		root.add( sbBlocks );
		root.add( dbBlocks );
		root.add( progStructure );
		root.add( diagNode );
		root.add( crossRefList );
		
		// Blocks must be added before the empty checks, because a group node is marked as
		// childless only when no block landed in it.
		addBlocks();
		if (obBlocks.getChildCount() == 0)
		{
			obBlocks.setHasChildren(false);
		}
		if (pbBlocks.getChildCount() == 0)
		{
			pbBlocks.setHasChildren(false );
		}
		if (sbBlocks.getChildCount() == 0)
		{
			sbBlocks.setHasChildren(false );
		}
		if (fbBlocks.getChildCount() == 0)
		{
			fbBlocks.setHasChildren(false );
		}
		if (dbBlocks.getChildCount() == 0)
		{
			dbBlocks.setHasChildren(false );
		}
		
		addDiagNodes();
		addCrossRefNodes();
	
		return new DefaultTreeModel( root );
	}

	/**
	* addBlocks() adds the available blocks of the project to the block type nodes.
	*/
	 public void addBlocks()
	{
		 Application theApp=Application.instance();
		 theApp.getAppOperationMode();
		 boolean fs=AppOperationMode.FSmode.getState();
		 blockVector generalBlocks=null;
		 if(AppOperationMode.online.getState())
		 	generalBlocks = theApp.getProject().GetBlockListIds ();
		 else 
		 	generalBlocks = theApp.getProject().GetForeignBlockListIds(fs);
		 _blocks = generalBlocks.getBlockIds();
		 IBlockID bID;
		 short bidBlockID;
		 String wCName;
		 int blkCategory;
		 
	 	for (int i=0;i<_blocks.size();++i)
		{
			bID=(IBlockID)_blocks.get(i);
			bidBlockID=bID.get_usBlockId();
			wCName=bID.get_wcName();
			blkCategory=bID.getBlockCategory();
			// 34: symbol table block category, not listed
			if(blkCategory!=34)
			{
				addNewBlock(wCName,bidBlockID);
			}
		}
	}
	 
	 /**
	  * addNewBlock() method adds available blocks from generalblocklist to actual nodes.
	  *
	  */
	 public void addNewBlock(String stTreeNodeMap,short bidBlockID)
	 {
	 	String ssz = stTreeNodeMap.toUpperCase();
		String modName = ssz.substring(0,2);
		PGBlockNodeCommand bc = new PGBlockNodeCommand();
		bc.setBlockID( bidBlockID );
		bc.setCommandString( ssz );
		bc.setNodeName(ssz);
		PGPrintNode br=new PGPrintNode(ssz,bc);
		if(modName.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_OB")))
		{
			//Inserts blocks in sort order
			insertNode(obBlocks,br);
		}
		else if(modName.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_PB")))
		{
			insertNode(pbBlocks,br);
		}
		else if(modName.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_FB")))
		{
			insertNode(fbBlocks,br);
		}
		else if(modName.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_SB")))
		{
			insertNode(sbBlocks,br);
		}
		else if(modName.equals(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB")))
		{
			insertNode(dbBlocks,br);
		}
	 }
	 
	 /**
	  * Inserts after every child whose name is less than or equal to the new one. For example,
	  * with A, C, C already present, a new C goes at index 3, so equal names keep their arrival
	  * order.
	  */
	 public void insertNode(PGPrintNode target, PGPrintNode br)
	 {
		int iA = target.getChildCount();
		int ptr = 0;
		String ssz = br.getName();
		boolean vnt = true;
		//Inserts blocks in sort order
		while ((ptr < iA) && vnt)
		{
			PGPrintNode brn = (PGPrintNode)target.getChildAt(ptr);
			String brnn = brn.getName();
			vnt = (ssz.compareTo(brnn)>=0);
			
			if (vnt) ++ptr;
		}
		target.insert(br, ptr);
	 }
	 
	 /**
	  * addCrossRefNodes() method gets called from createModel() to add a set of nodes under crossreference. 
	  */
	 public void addCrossRefNodes()
	 {
		String headTags[] = {"CROSSREF_FREEADD","CROSSREF_INP","CROSSREF_OUT","CROSSREF_FLAGS","CROSSREF_DATA","CROSSREF_TIMER","CROSSREF_COUNTER"};
		for (int i=0;i<headTags.length;++i)
		{
			// strip the "CROSSREF_" prefix
			String zso = headTags[i].substring(9);
			PGCrossRefNodeCommand cr= new PGCrossRefNodeCommand();
			cr.setCommandString( zso);
			String rootNodeName = PilzResourceManager.instance().getResourceString("BROW_NAME_" + headTags[i] );
			cr.setNodeName(rootNodeName);
			PGPrintNode child = new PGPrintNode( rootNodeName, cr );
			crossRefList.add(child);
		}
	 }
	
	/** 
	 * The addDiagNodes method adds Nodes to the diagnostic subtree.
	 */

    public void addDiagNodes()
    {

//		DiagTable
		String treeTxt = ResUtils.getResString( "BROW_NAME_DIAGTABLE" );
		PGDiagTableNodeCommand dlpc = new PGDiagTableNodeCommand();
		dlpc.setNodeName(treeTxt);
		PGPrintNode dlpChild = new PGPrintNode( treeTxt, dlpc );
		diagNode.add( dlpChild );

//		DiagTypesInUse
		treeTxt = ResUtils.getResString( "BROW_NAME_DIAGTYPES_IN_USE" );
		PGDiagTypesNodeCommand dtic = new PGDiagTypesNodeCommand();
		dtic.setNodeName(treeTxt);
		dlpChild = new PGPrintNode( treeTxt , dtic);
		diagNode.add( dlpChild );

//		DiagLinker
		String txt = ResUtils.getResString( "BROW_NAME_DIAGLINKER" );
		PGDiagnosticLinkNodeCommand dlc = new PGDiagnosticLinkNodeCommand();
		dlc.setNodeName(txt);
		dlpChild = new PGPrintNode( txt, dlc );
		diagNode.add( dlpChild );
    }
    
    
    /**
     * The resource key is prefixed with BROW_NAME_, and the same text serves as display name, node
     * name and command string.
     */
    protected PGPrintNode createNode( String szResKey, PGPrintNodeCommand pnc)
    {
    	String txt = PilzResourceManager.instance().getResourceString("BROW_NAME_" + szResKey);
    	pnc.setCommandString(txt);
    	pnc.setNodeName(txt);
    	PGPrintNode pn=new PGPrintNode( txt, pnc );
    	
    	return ( pn );
    }
	

	
}
