package com.dravera.ie.iec.gui.applicationstate;

/**
 * The ApplicationStateRegister creates a subject for every application state declared here.
 * In some cases initial states and dependancies may need to be defined in the ApplicationStateRegister.
 *
 */
public interface IApplicationStates
{
	
	public static final String PILZTABLE_FOCUSED				= "PILZTABLE_FOCUSED";						// Flag set if a pilz table has focus
	public static final String CODE_FRAME_FOCUSED 			= "CODE_FRAME_FOCUSED";					// Flag set if a code frame has focus
	public static final String DATA_FRAME_FOCUSED 			= "DATA_FRAME_FOCUSED";					// Flag set if a data frame type has focus (but not a code frame)
	public static final String TREE_BLOCK_SELECTED			= "TREE_BLOCK_SELECTED";					// Flag set if a block is selected in the tree
	public static final String HIGHLIGHTABLE_FRAME_FOCUSED= "HIGHLIGHTABLE_FRAME_FOCUSED";		// Flag set if a highlightable frame has focus
	public static final String TEXT_FOCUSED 					= "TEXT_FOCUSED";							// Flag set if a text component has focus
	public static final String READONLY_FRAME_FOCUSED		= "READONLY_FRAME_FOCUSED";				// Flag set if a non-editable frame has focus
	public static final String EDITABLE_FRAME_FOCUSED		= "EDITABLE_FRAME_FOCUSED";				// Flag set if an editable frame has focus
	public static final String RECENT_FRAME_ISEDITABLE		= "RECENT_FRAME_ISEDITABLE";				// Flag set if the most recent frame opened is editable
	public static final String BROWSER_FRAME_FOCUSED		= "BROWSER_FRAME_FOCUSED";					// Flag set if the browser frame has focus
	public static final String OUTPUT_FRAME_FOCUSED			= "OUTPUT_FRAME_FOCUSED";					// Flag set if the output frame has focus

	public static final String OPENABLE_BLOCK					= "OPENABLE_BLOCK";							// true if any block exists, and it is not open => a block can be opened
    public static final String ENCRYPTABLE_BLOCK            = "ENCRYPTABLE_BLOCK";                     // true if any block exists, and it is not open in designer => a block can be encrypted
	public static final String RENAMABLE_BLOCK				= "RENAMABLE_BLOCK";						// true if any block exists, and is not PE rack and not open => a block can be renamed
	public static final String DELETABLE_BLOCK 				= "DELETABLE_BLOCK";						// true if any block exists, and is not open => a block can be deleted //TODO
	public static final String SAVABLEAS_BLOCK 				= "SAVABLEAS_BLOCK";						// true if any block exists, and is not open => a block can be saveAs
    public static final String COMPAREABLE_BLOCK            = "COMPAREABLE_BLOCK";                     // true if the selected node in block browser pane target is a valid compare against the block open in designer
    public static final String DOWNLOADABLE_BLOCK			= "DOWNLOADABLE_BLOCK";					// true if the selected node in block browser is any block
	public static final String BLOCK_PROPERTIES_OPENABLE= "BLOCK_PROPERTIES_OPENABLE";				// true if user has selected any block in block pane tree //TODO
	public static final String BLOCK							= "BLOCK";									// true if any block is selected in block pane tree 
	public static final String FRAME_OPEN   					= "FRAME_OPEN";								// true if any frame is open
	public static final String COMPARE_FRAME_OPEN   			= "COMPARE_FRAME_OPEN"; 						//true if there is a compare frame open
	public static final String CODEORDATA_BLOCK_OPEN		= "CODEORDATA_BLOCK_OPEN";					// true if a code or data frame is open i.e. code block open
	public static final String CODE_BLOCK_OPEN				= "CODE_BLOCK_OPEN";						//true if a frame is open which contains some instruction list. The fsod can also be open in the case.	
	public static final String SYMBOL_TABLE_OPEN			= "SYMBOL_TABLE_OPEN";						// true if the symbol table is open //TODO
	public static final String FORCE_LIST_OPEN				= "FORCE_LIST_OPEN";						// true if a force list is open //TODO
	public static final String XREFERENCE_RESULTS_OPEN		= "XREFERENCE_RESULTS_OPEN";				// true if a frame is open which contains some cross reference results.	
	public static final String TEXT_HIGHLIGHTED				= "TEXT_HIGHLIGHTED";						// true if some text can be found
	public static final String TEXT_SELECTED				= "TEXT_SELECTED";							// true if some text is highlighted
	public static final String TEXT_COPIED					= "TEXT_COPIED";							// true if some text is copied
	public static final String INTELOUTPUT_WINDOW				= "INTELOUTPUT_WINDOW";			 			// true if the output_window of intelled is open  
	public static final String INTELPROPERTIES_TABLE			= "INTELPROPERTIES_TABLE";					// true if the properties table is selected
	public static final String INTELBROWSER_WINDOW			= "INTELBROWSER_WINDOW";			 			// true if the Browser Pane is open
	public static final String INTELSINGLE_ALLOCATION_TABLE = "INTELSINGLE_ALLOCATION_TABLE";			// true if a single Allocation Table is open
	public static final String INTELPROGRAM_ELEMENTS			= "INTELPROGRAM_ELEMENTS";					// true if a Program Elements is open
	public static final String REPLACABLE_BLOCK_SELECTED 	= "REPLACABLE_BLOCK_SELECTED";			 	// true if some of the Logic Primitives which can be replaced are selected
	public static final String INSERTABLE_BLOCK_SELECTED 	= "INSERTABLE_BLOCK_SELECTED";			 	// true if some of the Logic Primitives which can be inserted are selected
	public static final String BRANCHABLE_BLOCK_SELECTED 	= "BRANCHABLE_BLOCK_SELECTED";				// true if some of the Logic Primitives which can be branched are selected
	public static final String LOGIC_FBOUTPUT_SELECTED 		= "LOGIC_FBOUTPUT_SELECTED";				// true if a Logic Primitive which can be overridden is selected 
	public static final String FS_ENCRYPTABLE_BLOCKS_AVAILABLE = "FS_ENCRYPTABLE_BLOCKS_AVAILABLE";		// true if there are function FBD blocks that can be encrypted
	public static final String ST_ENCRYPTABLE_BLOCKS_AVAILABLE = "ST_ENCRYPTABLE_BLOCKS_AVAILABLE";		// true if there are structured text blocks that can be encrypted
	public static final String FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE = "FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE";		// true if there are function FBD blocks that can be exported
	public static final String ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE = "ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE";		// true if there are structured text blocks that can be exported
    /**
     * The field name and its value differ; the register and lookups use the value
     * "SECONDARY_WINPRO".
     */
    public static final String IS_SECONDARY_WINPRO 			= "SECONDARY_WINPRO";						// winpro is running as a secondary process

	public static final String OVERWRITE_MODE					= "OVERWRITE_MODE";			 				// true if the IntellEdit is in overwrite mode
	public static final String FULLSCREEN						= "FULLSCREEN";			 					// true if the frame contains fullscreen multi powerflow, changing blocks
    public static final String PROJECT							= "PROJECT";								// true if a project is loaded
	public static final String BLOCK_UPDATE_NEEDED			= "BLOCK_UPDATE_NEEDED";					// true if a block update is needed after a rewire
	/**
	 * The register makes PROJECT_MODIFIED observe this state, so setting it true also marks the
	 * project modified.
	 */
	public static final String BLOCK_SAVE_NEEDED				= "BLOCK_SAVE_NEEDED";						// Rewiring has modified a saved block (but not saved it)
	/**
	 * Backed by a SaveAllBooleanSubject instead of a plain BooleanSubject; once true it stays true
	 * unless set directly.
	 */
	public static final String PROJECT_MODIFIED				= "PROJECT_MODIFIED";						// true if the project has been modified ever (opposed to currently)
	public static final String PROJECT_DELETE                = "PROJECT_DELETE";        // true when project is available and ready to be deleted
	public static final String ONLINE							= "ONLINE";									// true if we are online
	public static final String FSMODE							= "FSMODE";			 							// true if the FS Simulator is ON
	public static final String IS_PRINTING						= "IS_PRINTING";			 				// true if we are currently printing
	/**
	 * The register sets this state true at start and nothing here resets it, so it serves as a
	 * condition that is always met.
	 */
	public static final String ALWAYS							= "ALWAYS";
	public static final String PFVWBLOCKED						= "PFVWBLOCKED";			 				// true if MIQ is running and NOT currently blocked
	public static final String PFBLOCKED						= "PFBLOCKED";			 					// true if the network is blocked <- has to do with updating the view.
	public static final String VWBLOCKED						= "VWBLOCKED";			 					// true if the fullscreen multi powerflow is blocked <- has to do with updating the view.
	public static final String FLBLOCKED						= "FLBLOCKED";			 					// true if the Force list is blocked <- has to do with forcing a fw execution
	public static final String PFRUNNINGBLK					= "PFRUNNINGBLK";			 				// true if both powerflow (both MIQ and fullscreen) are running
	public static final String VWRUNNING						= "VWRUNNING";			 					// true if fullscreen multi powerflow is running
	public static final String PFRUNNING						= "PFRUNNING";			 					// true if PowerFlow is running either normal MIQ or fullscreen
	public static final String FB_DEFAULT_LANGUAGE 				= "FB_DEFAULT_LANGUAGE";					// true if FB editing only allows normal Functionblocks to be added to a diagram
	public static final String LD_DEFAULT_LANGUAGE 				= "LD_DEFAULT_LANGUAGE";					// true if LD editing only allows contacts, coils and Functionblocks to be added to a diagram
	public static final String IL_DEFAULT_LANGUAGE 				= "IL_DEFAULT_LANGUAGE";					// true if IL editing only allows FB types to be added to a diagram
	public static final String FB_EDITOR_LANGUAGE 				= "FB_EDITOR_LANGUAGE";						// true if the current block being edited is FB
	public static final String LD_EDITOR_LANGUAGE 				= "LD_EDITOR_LANGUAGE";						// true if the current block being edited is LD
	public static final String IL_EDITOR_LANGUAGE 				= "IL_EDITOR_LANGUAGE";						// true if the current block being edited is IL
	public static final String FB_FOCUSED_OPERATION 			= "FB_FOCUSED_OPERATION";					// true if the current FBD block being edited is focused on an operation
	public static final String LD_FOCUSED_OPERATION 			= "LD_FOCUSED_OPERATION";					// true if the current LD block being edited is focused on an operation
	public static final String IL_FOCUSED_OPERATION 			= "IL_FOCUSED_OPERATION";					// true if the current IL block being edited is focused on an operation
	public static final String FB_ADD_BINARY_INPUT_VALID 		= "FB_ADD_BINARY_INPUT_VALID";				// true if an add binary input to the currently selected Intellop is valid
	public static final String FB_ADD_LOGIC_INVERTED_INPUT_VALID = "FB_ADD_LOGIC_INVERTED_INPUT_VALID";	// true if an add logic inverted input to the currently selected Intellop is valid
	public static final String FB_INSERT_LOGIC_AND_VALID 		= "FB_INSERT_LOGIC_AND_VALID";				// true if an insert logic AND operation is valid
	public static final String FB_INSERT_LOGIC_OR_VALID 		= "FB_INSERT_LOGIC_OR_VALID";				// true if an insert logic OR operation is valid
	public static final String FB_INSERT_LOGIC_ASSIGN_VALID 	= "FB_INSERT_LOGIC_ASSIGN_VALID";			// true if an insert logic ASSIGN operation is valid
	public static final String LL_AND_AND_VALID					= "LL_AND_AND_VALID";						// true if the ld and and command is valid for the current selection (AND block and Contact)
	public static final String LL_AND_NOT_VALID					= "LL_AND_NOT_VALID";						// true if the ld and not command is valid for the current selection (AND block, Line)
	public static final String LL_AND_OR_VALID					= "LL_AND_OR_VALID";						// true if the ld and or command is valid for the current selection (AND block, Line)
	public static final String LL_NOT_OR_VALID					= "LL_NOT_OR_VALID";						// true if the ld not or command is valid for the current selection (Contact, Line)
	public static final String INVERTABLE_PRIMITIVE_SELECTED	= "INVERTABLE_PRIMITIVE_SELECTED";			// true if the current FB selection can be inverted
	public static final String DEMO_MODE						= "DEMO_MODE";								// true if demo mode is active
	public static final String PROGRAMELEMENTS_BROWSERTREE_FOCUSED = "PROGRAMELEMENTS_BROWSERTREE_FOCUSED";// set if the programelements branch in the browser is focused
	public static final String DEMO								= "DEMO";									// true if we are not ONLINE but still want to show an awful lot for the demonstration mode ( Intellprovider )
	public static final String SERVICE							= "SERVICE";								// true if we are not ONLINE but still want to show an awful lot for the service
	public static final String LINKED							= "LINKED";									// true if a project has already been linked
	/**
	 * No description is given; it is registered like every other constant and starts false.
	 */
	public static final String FULL								= "FULL";
	public static final String BLOCKS_EXCEEDED					= "BLOCKS_EXCEEDED";						// true if there are no more downloadable CDs to be selected
	public static final String INVALID_CAL_SELECTED				= "INVALID_CAL_SELECTED";					// true if a long or fixed block has been selected
	public static final String COMPOSITE_HAS_LABEL				= "COMPOSITE_HAS_LABEL";					// true if the selected layout tree node is a composite and has a label that we can deleted
	public static final String COMPOSITE_HAS_COMMENT			= "COMPOSITE_HAS_COMMENT";					// true if the selected layout tree node is a composite and has a comment that we can deleted
	/**
	 * Registered like every other constant and starts false until set.
	 */
	public static final String PASTE_ENABLED					= "PASTE_ENABLED";
	public static final String INTELPOWERFLOW_VIEW				= "INTELPOWERFLOW_VIEW"; 					// true if a FullScreen View is open or being created
	public static final String PFSTARTED						= "PFSTARTED"; // true if Multipowerflow is started.
	public static final String CODE_FRAME_INFRONT				= "CODE_FRAME_INFRONT"; // true if there is a code frame infront being displayed in Intelled
	public static final String COMMENT_OR_LABEL_FOCUSED			= "COMMENT_OR_LABEL_FOCUSED"; // true if the label or comment of a Pilz2003Comment is focused
	public static final String SYM_TABLE_READ_ONLY				= "SYM_TABLE_READ_ONLY"; // true if we are online and the symbol table is focused //TODO
	public static final String INSERT_IL_FRAME					= "INSERT_IL_FRAME"; // true if the current IL diagram is open for inserting a new or editing an entry.
	public static final String LINK_IN_PROCESS					= "LINK_IN_PROCESS"; // true if a link is currently being done
	public static final String DOWNLOAD_IN_PROCESS				= "DOWNLOAD_IN_PROCESS"; // true if a download is currently being done
	public static final String CHANGEMODE_IN_PROCESS			= "CHANGEMODE_IN_PROCESS"; // true if a change mode is currently being done
	public static final String FORCE_IN_PROCESS					= "FORCE_IN_PROCESS"; // true if a force is currently being done
	public static final String REWIRE_NOT_RUNNING				= "REWIRE_NOT_RUNNING"; // true if project has not been selected yet therefore never rewired.
	public static final String PSS_IS_CPU3						= "PSS_IS_CPU3";//true if a CPU3 is linked to.
	public static final String MULTI_POWERFLOW_ENABLED			= "MULTI_POWERFLOW_ENABLED"; // true if badges and numerical information are to be shown. 
	public static final String MULTI_POWERFLOW_SUPPORTED			= "MULTI_POWERFLOW_SUPPORTED"; //true if the CPU supports the monitoring of multiple powerflows
	public static final String WATCH_FOCUSED					= "WATCH_FOCUSED"; // true if the watch list table is infront(activated)
	public static final String FORCE_FOCUSED					= "FORCE_FOCUSED"; // true if the force list table is infront(activated)
	public static final String LL_JMP_VALID						= "LL_JMP_VALID";						// true if the ld jmp command is valid for the current selection
	public static final String LL_CAL_VALID						= "LL_CAL_VALID";						// true if the ld cal command is valid for the current selection
	public static final String LL_OPN_VALID						= "LL_OPN_VALID";						// true if the ld opn command is valid for the current selection
	public static final String LL_OFF_VALID						= "LL_OFF_VALID";						// true if the ld off command is valid for the current selection
	public static final String LL_STOP_VALID						= "LL_STOP_VALID";			// true if the ld stop command is valid for the current selection
	public static final String LL_ID_VALID						= "LL_ID_VALID";						// true if the ld id command is valid for the current selection
	public static final String LL_IE_VALID						= "LL_IE_VALID";						// true if the ld ie command is valid for the current selection
	public static final String CONNECTION_DEFAULT_TYPE_ETHERNET = "CONNECTION_DEFAULT_TYPE_ETHERNET";// true if the default connection type for the application is ethernet - might be serial though. i.e. false
	public static final String INTELONLINE_MULTI					= "INTELONLINE_MULTI"; // true if the application is in IntelligentEdit Online mode for multi CPUs - maybe not linked necessiarily
	public static final String BLOCK_MODIFIED					= "BLOCK_MODIFIED";	// true if the current block has been modified
	public static final String NODEOPEN							= "NODEOPEN";				// true if the current node has been opened
	public static final String UNDO_ENABLED						= "UNDO_ENABLED";				// true if an undo can be done now on the selected frame
	public static final String REDO_ENABLED						= "REDO_ENABLED";				// true if an redo can be done now on the selected frame
	public static final String VALID_TEXT_SELECTED				= "VALID_TEXT_SELECTED"; // true if the selected text (symbol table components and combobox) is valid
	/**
	 * The states from here on carry no description; each starts false.
	 */
	public static final String AT_CLOSING                        = "AT_CLOSING";
	public static final String VAR_NODE_SELECTED                = "VAR_NODE_SELECTED";
	public static final String VAR_NODE_OPENED                  = "VAR_NODE_OPENED";
	public static final String SYM_TABLE_MODIFIED               = "SYM_TABLE_MODIFIED";
    public static final String ADD_NEXT_OP_ENABLED              = "ADD_NEXT_OP_ENABLED";
	public static final String DISPLAY_PAGE_BORDERS = "DISPLAY_PAGE_BORDERS";
	public static final String DISPLAY_PAGE_NUMBERS = "DISPLAY_PAGE_NUMBERS";
	public static final String DISPLAY_GRID_REFS ="DISPLAY_GRID_REFS";
	public static final String PREVENT_VERTICAL_DIAGRAMS_SPLITTING ="PREVENT_VERTICAL_DIAGRAMS_SPLITTING";
    public static final String CODEBLOCK_COMPARE_DIFFS_AVAILABLE = "CODEBLOCK_COMPARE_DIFFS_AVAILABLE";
    public static final String NO_CONNECTION_AVAILABLE = "NO_CONNECTION_AVAILABLE";
}
