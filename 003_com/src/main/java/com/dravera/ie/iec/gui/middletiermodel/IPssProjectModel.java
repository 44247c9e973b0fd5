package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockBuffer;

/**This class offers access to general project operations in the project structure manager model layer.
*
*The following functions are provided:
*    <UL>
*        <LI> IPssProject
*        <LI> IBlock and IDataBlock
*        <LI> ISymTable
*        <LI> Cross reference operations
*        <LI> Configurator / IL instruction set operations
*        <LI> ISBUS
*        <LI> Linking and downloading
*        <LI> ...
*    </UL>
*The class implementation is mainly basing on the use of the basic IPssProjectProxy class:
*results delivered by JNI are retrieved from the object holder and returned as Java objects.
*
*@see IPssProjectProxy
*/
public class IPssProjectModel extends IPssProjectProxy {

	/**
	 * Block type codes compared against IBlockModel.GetType(); any other type makes GetBlock and
	 * GetForeignBlock return null.
	 */
	public static final short eCodeBlock = 2;
	public static final short eDataBlock = 3;

	private BlockManager _openDataBlocks;

	protected static final boolean VERBOSE = true;

	//Constructors/Initializers
	//-------------------------

	public IPssProjectModel() {
		super();
		// The open data block registry is the shared BlockManager instance, so every model created
		// here sees and changes the same set of open blocks.
		this.setOpenDataBlocksMap(BlockManager.instance());
	}

	private void setOpenDataBlocksMap(BlockManager openBlocks) {
		this._openDataBlocks = openBlocks;
	}

	private BlockManager getOpenDataBlocksMap() {
		return this._openDataBlocks;
	}

	//Public methods
	//--------------

	//IPssProject.
	public long Open(String prjPath) {
		return super.Open(prjPath);
	}

	/**
	 * Closes the currently open prject. All open tree objects will be
     * closed and saved. To use prg tree again, load a project using Open().
	  */
	public long Close() {
		return super.Close();
	}

	public long Save (){

		return super.Save();
	}

	public void SetUpdateListener(IPrjUpdateListener caller) {
		super.SetUpdateListener(caller);
	}

	public boolean UpdateNeeded() {
		return super.UpdateNeeded();
	}

	public long Create (String rootPath){
		return super.Create(rootPath);
	}

	public long SaveProjectAs(String projectDir,String szNewPrjName, String szComment ){

		return super.SaveProjectAs(projectDir,szNewPrjName,szComment);
	}

	public String GetPath(){
		return super.GetPath();
	}

	/**
	 * The native call leaves its result in the object holder, and retrieve() must follow it
	 * directly. A null result is passed on as null; an object of another type throws
	 * JNIRetrieveException. The other getters that read the object holder follow the same rule.
	 */
	public FsStPrjProperties GetFsStPrjProperties() {
		Object obj = null;
		super.GetFsStPrjProperties();
		obj = IAppModel.getObjectHolder().retrieve();
		if (obj == null) {
			return null;
		} else if (obj instanceof FsStPrjProperties) {
			return (FsStPrjProperties) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "FsStPrjProperties instance from JNI");
		}
	}

	public long SetFsStPrjProperties(FsStPrjProperties fsstprj){
	     return super.SetFsStPrjProperties(fsstprj);
    }


	public long SetFsStPrjNameProperty(FsStPrjProperties fsstprj) {
		return super.SetFsStPrjNameProperty(fsstprj);
	}


	//IBlock.
	public IBlock GetBlock(short blockNr) {

		IBlock block = null;

		// The native call opens the block first, so the IBlockModel built next can read its type.
		super.GetBlock(blockNr);
		IBlockModel blockModel = new IBlockModel(blockNr);
		short bType = blockModel.GetType();
			if (bType == eCodeBlock) {
				// Code blocks are not registered; only data blocks are tracked in the open block
				// registry.
				block = new ICodeBlockModel(blockNr);
			} else if (bType == eDataBlock) {
				block = new IDataBlockModel(blockNr);
				// A data block is registered under its number so SaveBlockAs can find its view
				// later; opening the same number again replaces the entry.
				this.getOpenDataBlocksMap().addBlock(blockNr, block);
			}
		return block;
	}

	public long CloseBlock(IBlock block) {
		// The block is closed before its number is read and removed from the registry. The removal
		// happens whatever result CloseBlock returns.
		long res = block.CloseBlock();
		short blockNr = block.GetBlockID();
		// Removing a number that was never registered, such as a code block's, must be harmless
		// here.
		this.getOpenDataBlocksMap().removeBlock(blockNr);
		return res;
	}

	public blockVector GetBlockListIds() {
		Object obj = null;
		super.GetBlockListIds();
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof blockVector) {
			return (blockVector) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "blockVector instance from JNI");
		}
	}

	public short CreateBlock(String blockName){
		return super.CreateBlock(blockName);
	}

	public short GetBlockNumberFromName(String name) {
		return super.GetBlockNumberFromName(name);
	}

	public int GetCrcFromString(String str) {
		return super.GetCrcFromString(str);
	}

	/** Save the given String When Password is entered to delete protected
	 *  block.
	 *
	 * @param str
	 */
	public void SaveCurrentPasswordString(String str) {
		super.SaveCurrentPasswordString(str);
	}

	/**
	 * Deletes a block
	 * @param blockNr
	 * @return
	 */
	public long DeleteBlock(short blockNr) {
		// remove from data blocks map
		this.getOpenDataBlocksMap().removeBlock(blockNr);
		// The registry entry is dropped before the native delete, so it is gone even if the delete
		// fails.
		return super.DeleteBlock(blockNr);
	}

    /**Get the properties for a block designated by blockNr (symbol, comment)
	 */
	public IBlockProperties GetBlockProperties(short elemNr) {
		// The lock keeps another caller's native call from replacing the holder's content between
		// GetBlockProperties and retrieve(). Unlocked getters do not share this protection.
		synchronized(this) {
			Object obj = null;
			super.GetBlockProperties(elemNr);
			obj = IAppModel.getObjectHolder().retrieve();
			if (obj == null) {
				return null;
			} else if (obj instanceof IBlockProperties) {
				return (IBlockProperties) obj;
			} else {
				throw new JNIRetrieveException("Failure retrieving "
						+ "IBlockProperties instance from JNI");
			}
		}
	}

	/** Get the properties for a block designated by blockNr (symbol, comment)
	 * @param elemNr
	 * @param getAuthorFromIE: if false get Author from online. If True get
	 * 							Author from I&E Suite.
	 * @return IBlockProperties
	 * 				- comment
	 * 				- DateModfied
	 * 				- TimeModfied
	 * 				- Author
	 * @see IBlockProperties
	 * @see ICodeBlock
	 * @see IDataBlock
	 */
	public IBlockProperties GetBlockProperties(short elemNr, boolean getAuthorFromIE) {
		synchronized(this) {
			Object obj = null;
			super.GetBlockProperties(elemNr, getAuthorFromIE);
			obj = IAppModel.getObjectHolder().retrieve();
			if (obj == null) {
				return null;
			} else if (obj instanceof IBlockProperties) {
				return (IBlockProperties) obj;
			} else {
				throw new JNIRetrieveException("Failure retrieving "
						+ "IBlockProperties instance from JNI");
			}
		}
	}

	public long SetBlockProperties(short blockNumber, IBlockProperties props){

		long res = super.SetBlockProperties(blockNumber, props);
		// Changing block properties can change cross references, so they are marked for
		// recalculation after the change, whatever the result.
		this.SetCrossRefDirty();
		return res;
	}

	/**
	 * Sets the Date/TIme Properties of a block.
	 */
	public long SetBlockDateTimeProperties(short blockNumber, IBlockProperties props){

		long res =  super.SetBlockDateTimeProperties(blockNumber,props);
		// Marked after the change for the same reason as SetBlockProperties.
		this.SetCrossRefDirty();
		return res;
	}

	/**Set project mode FS
 	 *<BR>Actual project mode can be queried by the call #IsFS()
     *@return 0 == success
     */
	public long SetFSmode() {
		return super.SetFSmode();
	}

	/**Set project mode STdp
 	 *<BR>Actual project mode can be queried by the call #IsFS()
     *@return 0 == success
     */
	public long SetSTmode() {
		return super.SetSTmode();
	}

	//ISymTable.
	/**
	 * @see com.dravera.ie.iec.gui.middletiermodel.IPssProjectProxy#GetSymbolTable()
	 */
	public ISymTable GetSymbolTable() {
		ISymTableModel isymTable = null;
		try {
			// A failure in the native call is logged to both loggers, and null is returned instead
			// of a model without a peer.
			super.GetSymbolTable();
		} catch (Throwable th) {
			th.printStackTrace();
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"GetSymbolTable",
					th.getMessage(),
					th.getStackTrace().toString());
			Application.instance().getLogger(IPssProjectModel.class.getName()).error(
				th.getMessage() + " " + th.getStackTrace().toString()
			);
			return null;
		}
		// The model object is built only after the native call has succeeded, and the peer is
		// created before it is returned.
		isymTable = new ISymTableModel();
		if (isymTable != null) {
			isymTable.CreatePeerObject();
		}
		return isymTable;
	}


	public ISymTable GetSymbolTableForEditing(){

		ISymTableModel isymTable = null;
		try {
			// Same failure handling as GetSymbolTable: log to both loggers and return null.
			super.GetSymbolTableForEditing();
		} catch (Throwable th) {
			th.printStackTrace();
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"GetSymbolTableForEditing",
					th.getMessage(),
					th.getStackTrace().toString());
			Application.instance().getLogger(IPssProjectModel.class.getName()).error(
				th.getMessage() + " " + th.getStackTrace().toString()
			);
			return null;
		}
		isymTable = new ISymTableModel();
		if (isymTable != null) {
			isymTable.CreatePeerObject();
		}
		return isymTable;
	}

	public void CloseEditSymbolTable(){

		try {
			// Failures are logged and swallowed, so the caller cannot see that closing failed.
			super.CloseEditSymbolTable();
		} catch (Throwable th) {
			th.printStackTrace();
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"CloseEditSymbolTable",
					th.getMessage(),
					th.getStackTrace().toString());
			Application.instance().getLogger(IPssProjectModel.class.getName()).error(
				th.getMessage() + " " + th.getStackTrace().toString()
			);
		}
	}

	/**Get the "other" symbol table, which means that the write protection == true
	 */

	public ISymTable GetOtherSymbolTable() {

		ISymTableModel isymTable = null;
		try {
			// Same failure handling as GetSymbolTable: log to both loggers and return null.
			super.GetOtherSymbolTable();
		} catch (Throwable th) {
			th.printStackTrace();
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"GetOtherSymbolTable",
					th.getMessage(),
					th.getStackTrace().toString());
			Application.instance().getLogger(IPssProjectModel.class.getName()).error(
				th.getMessage() + " " + th.getStackTrace().toString()
			);
			return null;
		}
		isymTable = new ISymTableModel();
		if (isymTable != null) {
			isymTable.CreatePeerObject();
		}
		return isymTable;
	}

	public long ReloadSymbolTable(){
		return super.ReloadSymbolTable();
	}

	//ICrossReference.
	public CrossReferenceList GetCrossRefLines(ICrossRefQuery query) {
		Object obj = null;
		// Cross references are marked for recalculation before every query, so the lines reflect
		// the current project even if no edit marked them.
		this.SetCrossRefDirty(); // make sure it is up to date
		super.GetCrossRefLines(query);
		obj = IAppModel.getObjectHolder().retrieve();
		if (obj == null) {
			return null;
		} else if (obj instanceof CrossReferenceList) {
			return (CrossReferenceList) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "CrossReferenceList instance from JNI");
		}
	}

	public void SetCrossRefDirty() {
		super.SetCrossRefDirty();
	}

	//ILink/IF_LINKER.
	public long Link() {
		return super.Link();
	}

	public long LinkBlocks(ISelectedBlockList selectedBlocks) {
		return super.LinkBlocks(selectedBlocks);
	}

	/**Returns <b>true</b> when pcode is available for further processing,
	 *for example writing it to a file
	 *@param onlyCheckResults when true - no link is started, only results of stLnkr are checked
	 *                        if a previous link run was successful
	 */
	public boolean IsLinked(boolean onlyCheckResults) {
		return super.IsLinked(onlyCheckResults);
	}


	/**Set Single allocation table mode FS
	* Important: This method influences linking behaviour and cross reference calculation
 	*@param isSingle
     */
	public void SetSingleAllocationTable(boolean isSingle) {
		super.SetSingleAllocationTable(isSingle);
	}


	/**Returns true for a fail-safe project.
	@return true for fs project, false otherwise
     */
	public boolean IsFS() {
		return super.IsFS();
	}

	//1st. PssConfig.
	public long StartPssConfigurator() {
		return super.StartPssConfigurator();
	}

	//2nd. PssConfig.
	public long StartPssSBusConfigurator() {
		return super.StartPssSBusConfigurator();
	}

	public String GetPssConfigPrintBuffer() {
		return super.GetPssConfigPrintBuffer();
	}

	public long SetILSet(short ilSet) {
		return super.SetILSet(ilSet);
	}

	public short GetILSet() {
		return super.GetILSet();
	}

	//ISBUS-Config.
	//-------------

	public IPrgStructureObjList GetProgramStructure() {
		Object obj = null;

		super.GetProgramStructure();

		obj = IAppModel.getObjectHolder().retrieve();
		if (obj == null) {
			return null;
		} else if (obj instanceof IPrgStructureObjList) {
			return (IPrgStructureObjList) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "IPrgStructureObjList instance from JNI");
		}
	}

	//Format.
	//-------
	/**
	 *Save As...
	 *only the properties of the block (symbol, name (and HLL)) are
	 *changed! ICodeblock only changes THE CODE TYPE !!!
	 *[save the block code [Pascal/Diagram] with a different HLL]
	 *An open data block is removed from the open blocks map and its view is refreshed.
	 *@return the block number returned by the proxy
	 */

	public short SaveBlockAs (short blockNr, String size_CPUTime,IBlockProperties bp){

		// The registry is looked up by the old block number, because an open data block is
		// registered under the number it was opened with.
		short savedBlockNr = super.SaveBlockAs(blockNr, size_CPUTime, bp);
		if (this.getOpenDataBlocksMap().containsBlock(blockNr)) {
			IDataBlock datBlk = (IDataBlock)this.getOpenDataBlocksMap().getBlock(blockNr);
			// The view buffer is taken before the registry entry is removed; after removeBlock the
			// block can no longer be found by number.
			IDataBlockBuffer buffer = datBlk.GetDataBlockManager().getViewComponent();
			this.getOpenDataBlocksMap().removeBlock(blockNr);
			// The view is refreshed only when the buffer accepts the save-as. It then switches to
			// the returned block number and the new short symbol, so bp must not be null when the
			// block is open.
			if (buffer.saveAs()) {
				buffer.refresh(savedBlockNr, size_CPUTime, bp.get_wcShortSymbol());
			}
		}
		return savedBlockNr;
	}

	/** Rename the designated data block provided :
	 *	<p>-block number exists in the project
	 *	<p>-block refreshed is SURE_REFRESH
	 *	<p>-block name is not existing in the destination sub path
	 *	<p>-the new file can be truncated
	*/
	public short RenameBlock (short blockNr, String oldName,String newName){

		return super.RenameBlock(blockNr, oldName, newName);
	}

	//Download.
	public long Download(IPercentageListener jobNrOfProgressBar, boolean forced){
		return super.Download(jobNrOfProgressBar, forced);
	}

	public String GetAddressFromSymbol(String symbol, short typeOfOutput) {
		return super.GetAddressFromSymbol(symbol, typeOfOutput);
	}

	public IAddressAndSymbol CheckAddress(String pinAddr, short type) {
		Object obj = null;
		super.CheckAddress(pinAddr, type);
		obj = IAppModel.getObjectHolder().retrieve();
		if (obj == null) {
			return null;
		} else if (obj instanceof IAddressAndSymbol) {
			return (IAddressAndSymbol) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "IAddressAndSymbol instance from JNI");
		}
	}

    /**
     * Open the given Project
     * @param OSId The OS id of the project
     * @param OSPath_projectName The path and name of the project
     * @return 0 if the project is opened correctly else other error code
     */
    public long OpenForeignProject(short OSId, String OSPath_projectName) {
		return super.OpenForeignProject(OSId,OSPath_projectName);
    }

    /**
     * Closes the openForeingProject. All changes are discarded.
     * @return 0 if the project is close correctly else other error code
     *
     */
    public long CloseForeignProject(){
    	return super.CloseForeignProject();
    }

    /**
     * Gets the properties of the currently open foreign Project.
     * @return A FsStPrjProperties object containing foreign Project's
     *         Properties
     */
    public FsStPrjProperties GetForeignFsStPrjProperties() {
		Object obj = null;
		super.GetForeignFsStPrjProperties();
		obj = IAppModel.getObjectHolder().retrieve();
		if (obj == null) {
			return null;
		} else if (obj instanceof FsStPrjProperties) {
			return (FsStPrjProperties) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "FsStPrjProperties instance from JNI");
		}


    }

	/**Returns the formatted project configuration
	*@return
    */
	public String GetForeignPssConfigPrintBuffer() {
		return super.GetForeignPssConfigPrintBuffer();
	}


	/**
	*Returns the list of block ids of the foreign project.
	*/
	public blockVector GetForeignBlockListIds(boolean onlyCodeAndData) {
		Object obj = null;
		super.GetForeignBlockListIds(onlyCodeAndData);
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof blockVector) {
			return (blockVector) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "blockVector instance from JNI");
		}
	}

	/** Returns the foreign list of manipulatable blocks on the online project
     * whose memory location is within nvram
     */
	public blockVector GetOnlineNvramBlockListIds(){
		Object obj = null;
		super.GetOnlineNvramBlockListIds();
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof blockVector) {
			return (blockVector) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "blockVector instance from JNI");
		}
	}

    /**
     * Gets the block designated by blockNr.
     *
     * @param blockNr The number of the block
	 * @param checkWritePermissions whether write permissions are checked
     * @return
     *		- NULL : block does not exist,
     *      - I&E block
     * @see IBlockModel
     * @see ICodeBlock
     * @see IDataBlock
     */
  public IBlock GetForeignBlock(short blockNr, boolean checkWritePermissions){

    IBlock block = null;
    // The native call opens the foreign block first, so the IBlockModel built next can read its
    // type.
    super.GetForeignBlock(blockNr,checkWritePermissions);
    IBlockModel blockModel = new IBlockModel(blockNr);
    short bType = blockModel.GetType();
      switch(bType)
      {
          // Foreign blocks are never added to the open block registry, so SaveBlockAs and
          // DeleteBlock do not see them.
          case(eCodeBlock):
          {
		  	block = new ICodeBlockModel(blockNr);
            break;
		}
          case(eDataBlock):
          {
		  	block = new IDataBlockModel(blockNr);
            break;
		}
      }
    return block;
  }


    public long CloseForeignBlock(IBlock block){
    	// Foreign blocks were never registered, so only the block itself is closed.
    	return block.CloseBlock();
    }


    public IBlockProperties GetForeignBlockProperties(short blockNr) {
		Object obj = null;
		super.GetForeignBlockProperties(blockNr);
		obj = IAppModel.getObjectHolder().retrieve();
		if (obj == null) {
			return null;
		} else if (obj instanceof IBlockProperties) {
			return (IBlockProperties) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "IBlockProperties instance from JNI");
		}

    }

    public ICompareResultList CompareProject() {
		Object obj = null;

		super.CompareProject();
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof ICompareResultList) {
			return (ICompareResultList) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "ICompareResultList instance from JNI");
		}
    }

    public ICompareResultList CompareOnlineProjectDbValues() {
		Object obj = null;

		super.CompareOnlineProjectDbValues();
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof ICompareResultList) {
			return (ICompareResultList) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "ICompareResultList instance from JNI");
		}
    }


    public IBlockCmpResult CompareBlock(short blkahandle, short foreignblkahandle){

    	Object obj = null;
	  	super.CompareBlock(blkahandle,foreignblkahandle);
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof IBlockCmpResult) {
			return (IBlockCmpResult) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "IBlockCmpResult instance from JNI");
		}
    }

    public IBlockCmpResult CompareBlock(short blkahandle, String foreignblkName){

    	Object obj = null;
	  	super.CompareBlock(blkahandle,foreignblkName);
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof IBlockCmpResult) {
			return (IBlockCmpResult) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "IBlockCmpResult instance from JNI");
		}

    }

    public IBlock GetForeignBlock(String blockName){

    IBlock block = null;
    super.GetForeignBlock(blockName);
    // The block is looked up by name, so the no-argument models are used. They refer to whichever
    // foreign block the native call has just opened.
    IBlockModel blockModel = new IBlockModel();
    short bType = blockModel.GetType();
      switch(bType)
      {

          case(eCodeBlock):
          {
			  block = new ICodeBlockModel();
            break;
		}
          case(eDataBlock):
          {
			    block  = new IDataBlockModel();

              break;
		}
      }
    return block;
  }

    public long ImportProject(boolean forced, IPercentageListener jobNrOfProgressBar) {
		return super.ImportProject(forced, jobNrOfProgressBar);
	}

	public long ImportBlock(short blockNr,boolean isForeign){
		return super.ImportBlock(blockNr, isForeign);
	}

	/** Adds a block to the project from an external file
	 * @param fileNameExternal Path and Filename of the block locat outside a project
	 * @return blockNr
	 * 				< 0		projects seems not to be open or no block properties given
	 */
	public short ImportBlockFromFile(String fileNameExternal){
		return super.ImportBlockFromFile(fileNameExternal);
	}

	/**Method used to log messages to the console
	*@param message : String : Message to be logged.
     */
	protected void log(String message) {
		// Writes to standard output only, prefixed with the runtime class name, not to the
		// application loggers.
		System.out.println(this.getClass().getName() + " " + message);

	}

public long DownloadLinkedProgram(String absolutePath,
					  IPercentageListener jobNrOfProgressBar){

   		return super.DownloadLinkedProgram(absolutePath, jobNrOfProgressBar);
    }

    /**
	 * @param keepDataBlockValues
	 *            :if true, the current data block values Online will not be
	 *            overwritten through this method (of course ,if existing in the
	 *            Pgmprj)
	 * @return long 0 (==) no error >0 size of err_blklist<>NULL list of broken
	 *         blocks <0 error within project
	 */
    public long Upload(String absolutePath, boolean keepDataBlockValues,
				  IPercentageListener jobNrOfProgressBar) {

        return super.Upload(absolutePath,keepDataBlockValues, jobNrOfProgressBar);
    }

    public long ImportSymbolTable(IPercentageListener jobNrOfProgressBar) {
        return super.ImportSymbolTable(jobNrOfProgressBar);
    }

     /**
     * Encrypts a block with a given Password and CRC.
     * Data Blocks HLL will be set to Instruction List if Encryption succeeds
     * @param blockNr The number of the block
     * @param pwStr The Password as a String
     * @param crcI A crc value
     */
    public long EncryptBlock(short blockNr, String pwStr, short crcI) {
        return super.EncryptBlock(blockNr, pwStr, crcI);
    }

    /**
   	* @see com.dravera.ie.iec.gui.middletiermodel.IPssProjectProxy#GetRewire()
    */
    public IRewire GetRewire()
	{
		try
		{
		  // Any failure, including an Error, is logged to both loggers and makes this return null.
		  super.GetRewire();
		}
		catch(Throwable th)
		{
			th.printStackTrace();
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"GetRewire",
					th.getMessage(),
					java.util.Arrays.toString(th.getStackTrace()));
			Application.instance().getLogger(IPssProjectModel.class.getName()).error(
				th.getMessage() + " " + java.util.Arrays.toString(th.getStackTrace())
			);
			return null;
		}
		// A new IRewireModel is returned only after the native call has succeeded.
		return new IRewireModel();
	}

   	  /**
   	  * @see com.dravera.ie.iec.gui.middletiermodel.IPssProjectProxy#CloseRewire()
     */
  	public long CloseRewire()
	{
		return super.CloseRewire();
	}

	/** Gets the necessary data of the sucessfully loaded configuration
     * Collects the data of a safety network configuration from the (sucessfully)
     * loaded configuration.
     *
     * @return List of SSNRIOGROUPDATA_STRUCT structures available within the sucessfully loaded configuration
     */
    public ISSNRIOGroupDataList GetSsnrIOgroupData() {
		Object obj = null;

		super.GetSsnrIOgroupData();
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof ISSNRIOGroupDataList) {
			return (ISSNRIOGroupDataList) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "ISSNRIOGroupDataList instance from JNI");
		}
    }

    /** Get safety bus interface baud rate and formatted status message
     * @returns Safety bus interface info (object SBusInterfaceInfo(FF) or NULL, error code, error message)
     * @see ISBusInterfaceInfoResult
     */
	public ISBusInterfaceInfoResult GetSafetyBusInterfaceInfo(){
		Object obj = null;

		super.GetSafetyBusInterfaceInfo();
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof ISBusInterfaceInfoResult) {
			return (ISBusInterfaceInfoResult) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "result of GetSaftyBusInterfaceInfo");
		}
	}

	/**
	 * Downloads the linked program prg of the project or the, whereby all
	 * selected blocks are checked and only changed blocks will be downloaded.
	 * The download process can be stopped by the user. A working member of the
	 * progress bar is updated with a percentage value.
	 *
	 * @param selectedBlocks
	 *            List of selected blocks
	 *            <p>
	 * @param jobNrOfProgressBar
	 *            Object needed to manipulate progres bar
	 *            <p>
	 * @return object of type IDownloadSelectedBlocksResult
	 * @see IDownloadSelectedBlocksResult
	 */
	public IDownloadSelectedBlocksResult DownloadSelectedBlocks(
			ISelectedBlockList selectedBlocks,
			IPercentageListener jobNrOfProgressBar) {
		Object obj = null;

		super.DownloadSelectedBlocks(selectedBlocks, jobNrOfProgressBar);
		obj = IAppModel.getObjectHolder().retrieve();

		if (obj == null) {
			return null;
		} else if (obj instanceof IDownloadSelectedBlocksResult) {
			return (IDownloadSelectedBlocksResult) obj;
		} else {
			throw new JNIRetrieveException("Failure retrieving "
					+ "result of DownloadSelectedBlocks");
		}
	}

	/** Get symbol type information as string e.g.: "BOOL"
 	 *<BR>
     * @param symName Symbolic name
     * @param listboxAnsiString True when string is used by Listbox (GUI)
     * @return type as string e.g.: "BOOL"
     */
	public String GetAddressType(String symName, boolean listboxAnsiString) {
		return super.GetAddressType(symName, listboxAnsiString);
	}

	/** Get typical symbol comments from symbol table
	 * Returns true if symbol comments (without 'secretComment') have changed
	 * compared to old symbol comments (without 'secretComment')
 	 *<BR>
     * @param forKop true after "save as" or after changes in OS of saved project!
     * @param symName Symbolic name
     * @param symCommentsSaved [5] array containing the "old" comment
     * @return true symbol comments have changed compared to symCommentSaved
     */
	public boolean HasSymCommentsChanged(boolean forKop, String symName, String[] symCommentsSaved) {

		return super.HasSymCommentsChanged (forKop, symName, symCommentsSaved);
	}
}
