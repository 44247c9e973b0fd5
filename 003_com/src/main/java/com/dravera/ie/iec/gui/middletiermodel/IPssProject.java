package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Interface with functions access pss project.
 */
public interface IPssProject {


	/**
	 * Returns true if project properties cannot be changed (e.g. set_properties,
	 * change_to_fs_mode, change_to_st_mode. write_symbol_table,
	 * save_project_as)
	 * 
	 * @return boolean
	 */
	public boolean IsReadOnly();

	/**
	 * Opens the project with password.
	 * 
	 * @param password
	 *            the string
	 * @return the long
	 */
	public long Open(String password);

	/**
	 * Close.
	 * 
	 * @return long
	 */
	public long Close();

	/**
	 * Save.
	 * 
	 * @return long
	 */
	public long Save();

	/**
	 * Set prj update listener.
	 * 
	 * @param prjUpdateListener
	 *            prj update listener
	 */
	public void SetUpdateListener(IPrjUpdateListener prjUpdateListener);

	/**
	 * Returns whether a prj file update is needed (prjCompile can be called
	 * again).
	 * 
	 * @return true if an update is needed, otherwise false
	 */
	public boolean UpdateNeeded();

	/**
	 * Creates the IPssProject.
	 * 
	 * @param deviceBase
	 *            device base
	 * @return the long
	 */
	public long Create(String deviceBase);

	/**
	 * Save project as.
	 * 
	 * 
	 * @param destination
	 *            destination
	 * @param prjName
	 *            the PRJname
	 * @param prjPassword
	 *            prj password
	 * @return the long
	 */
	public long SaveProjectAs(String destination, String prjName,
			String prjPassword);

	/**
	 * returns the current path.
	 * 
	 * @return path
	 */
	public String GetPath();

	/**
	 * return the properties as FsStPrjProperties structure.
	 * 
	 * @return fsStPrjProperties
	 */
	public FsStPrjProperties GetFsStPrjProperties();

	/**
	 * Set fsStPrjProperties.
	 * 
	 * @param fsStPrjProperties
	 *            fsStPrjProperties
	 * @return the long
	 */
	public long SetFsStPrjProperties(FsStPrjProperties fsStPrjProperties);

	/**
	 * Sets the PRJname.
	 * 
	 * @param fsStPrjProperties
	 *            fsStPrjProperties
	 * @return the long
	 */
	public long SetFsStPrjNameProperty(FsStPrjProperties fsStPrjProperties);

	/**
	 * get block specified by number.
	 * 
	 * @param blockNumber
	 *            block number
	 * @return block
	 */
	public IBlock GetBlock(short blockNumber);

	/**
	 * CloseBlock a Block is unnecessary, it is also possible to get another
	 * block with same name or number. Can be called without opening Block
	 * before. Reason: GetBlock is allowed to write back
	 * 
	 * @param block
	 *            the block
	 * @return the long
	 */
	public long CloseBlock(IBlock block);

	/**
	 * Returns the list of all blocks in the programm.
	 * 
	 * @return blockVector
	 */
	public blockVector GetBlockListIds();

	/**
	 * create block specified by name.
	 * 
	 * @param name
	 *            name
	 * @return PssCon document block number
	 */
	public short CreateBlock(String name);

	/**
	 * get block number by name. Needed to get number from a blocktype string
	 * like 'OB'.
	 * 
	 * @param name
	 *            name
	 * @return block number
	 */
	public short GetBlockNumberFromName(String name);

	/**
	 * Get CRC from a string.
	 * 
	 * @param str
	 *            str
	 * @return crc
	 */
	public int GetCrcFromString(String str);

	/**
	 * Saves the current password string.
	 * 
	 * @param unkownPassWord
	 *            unkown pass word
	 */
	public void SaveCurrentPasswordString(String unkownPassWord);

	/**
	 * deletes the Block with the given number.
	 * 
	 * @param blockNumber
	 *            block number
	 * @return the long
	 */
	public long DeleteBlock(short blockNumber);

	/**
	 * deletes the Block with the given number (even if create by, timestamp,
	 * <... System...> gelöscht werden oder das Löschen "bestätigt".
	 * 
	 * @param blockNumber
	 *            block number
	 * @return the long
	 */
	public long DeleteBlockForce(short blockNumber);

	/**
	 * get Block properties for specifed by block number.
	 * 
	 * @param blockNumber
	 *            block number
	 * @return block properties
	 */
	public IBlockProperties GetBlockProperties(short blockNumber);

	/**
	 * gets the block properties specified by block number.
	 * 
	 * @param blockNumber
	 *            block number
	 * @param filterLocalStorage
	 *            filter local storage
	 * @return block properties
	 */
	public IBlockProperties GetBlockProperties(short blockNumber,
			boolean filterLocalStorage);

	/**
	 * set Block properties for specifed by block number.
	 * 
	 * @param blockNumber
	 *            block number
	 * @param blockProperties
	 *            block properties
	 * @return the long
	 */
	public long SetBlockProperties(short blockNumber,
			IBlockProperties blockProperties);

	/**
	 * set Block properties date and time for specifed by block number.
	 * 
	 * @param blockNumber
	 *            block number
	 * @param blockProperties
	 *            block properties
	 * @return the long
	 */
	public long SetBlockDateTimeProperties(short blockNumber,
			IBlockProperties blockProperties);

	/**
	 * change to FS mode.
	 * 
	 * @return the long
	 */
	public long SetFSmode();

	/**
	 * change to ST mode.
	 * 
	 * @return the long
	 */
	public long SetSTmode();

	/**
	 * get symbol table.
	 * 
	 * @return the symbol table
	 */
	public ISymTable GetSymbolTable();

	/**
	 * get symbol table for editing.
	 * 
	 * @return the symbol table for editing
	 */
	public ISymTable GetSymbolTableForEditing();

	/**
	 * close edit symbol table.
	 */
	public void CloseEditSymbolTable();

	/**
	 * create a new symbol table to reload the current one (the current one
	 * become invalid).
	 * 
	 * @return the long
	 */
	public long ReloadSymbolTable();

	/**
	 * get CrossReference lines for Symbol, DB, DW, PB, TB, UDT, MB (IB, QB) or
	 * address.
	 * 
	 * @param query
	 *            query
	 * @return the cross ref lines
	 */
	public CrossReferenceList GetCrossRefLines(ICrossRefQuery query);

	/**
	 * Makes the crossref database dirty, i.e. the next call to GetCrossRefData
	 * will be updated. to reload database, if necessary.
	 */
	public void SetCrossRefDirty();

	/**
	 * link operation as it is done by button "Link Program" in PssCon IDE.
	 * 
	 * @return the long
	 */
	public long Link();

	/**
	 * link the specified Blocks and dependend Blocks.
	 * 
	 * @param blockNumberList
	 *            block number list
	 * @return PSS_OK if no error occured
	 */
	public long LinkBlocks(ISelectedBlockList blockNumberList);

	/**
	 * true if program is linked (i.e. the result according to program code).
	 * 
	 * @param ignoreModifiedBlocks
	 *            ignore modified blocks
	 * @return true, if checks if is linked
	 */
	public boolean IsLinked(boolean ignoreModifiedBlocks);

	/**
	 * single allocation table.
	 * 
	 * @param single
	 *            single
	 */
	public void SetSingleAllocationTable(boolean single);

	/**
	 * Returns wheter a FS program is opened or not.
	 * 
	 * @return true, if is FS
	 */
	public boolean IsFS();

	/**
	 * opens the configurator application for the current item.
	 * 
	 * @return the long
	 */
	public long StartPssConfigurator();

	/**
	 * StartPssSBusConfigurator.
	 * 
	 * @return long
	 */
	public long StartPssSBusConfigurator();

	/**
	 * returns the current print buffer.
	 * 
	 * @return config print buffer
	 */
	public String GetPssConfigPrintBuffer();

	/**
	 * SetILSet.
	 * 
	 * @param setILSet
	 *            set il set
	 * @return the long
	 */
	public long SetILSet(short setILSet);

	/**
	 * GetILSet.
	 * 
	 * @return short
	 */
	public short GetILSet();

	/**
	 * Gets the program structure.
	 * 
	 * @return the program structure
	 */
	public IPrgStructureObjList GetProgramStructure();

	/**
	 * SaveBlockAs.
	 * 
	 * @param block
	 *            block
	 * @param iec
	 *            iec
	 * @param properties
	 *            properties
	 * @return short
	 */
	public short SaveBlockAs(short block, String iec,
			IBlockProperties properties);

	/**
	 * Alias for ForceRename().
	 * 
	 * @param block
	 *            block
	 * @param oldIEC
	 *            old iec
	 * @param newIEC
	 *            new iec
	 * @return short
	 */
	public short RenameBlock(short block, String oldIEC, String newIEC);

	/**
	 * ForceRename.
	 * 
	 * @param block
	 *            block
	 * @param oldIEC
	 *            old iec
	 * @param newIEC
	 *            new iec
	 * @return short
	 */
	public short ForceRenameBlock(short block, String oldIEC, String newIEC);

	/**
	 * Downloads.
	 * 
	 * @param iPercent
	 *            listener for status messages, can be null
	 * @param reset
	 *            After a succesful download, a reset is performed
	 * @return long the long
	 */
	public long Download(IPercentageListener iPercent, boolean reset);

	/**
	 * Upload.
	 * 
	 * @param targetPath
	 *            the target path
	 * @param useForeignSymbols
	 *            true if ask user for symbols, only if files are too old
	 *            (versionnr), old files without versionnumber are read as
	 *            version 0
	 * @param iPercent
	 *            listener for status messages, can be null
	 * @return the long
	 */
	public long Upload(String targetPath, boolean useForeignSymbols,
			IPercentageListener iPercent);

	/**
	 * DownloadLinkedProgram.
	 * 
	 * @param sourcePath
	 *            source path
	 * @param iPercent
	 *            listener for status messages, can be null
	 * @return the long
	 */
	public long DownloadLinkedProgram(String sourcePath,
			IPercentageListener iPercent);

	/**
	 * returns the address as string from stored address value 510 -> !00510 or
	 * !00511.0 (timers: !A00510) for x300 or SI format (TA510) for xs500. Used
	 * e.g. to display the address from a cross reference entry.
	 * For XS500 note important: Symbol.NumericalAddress is already in new PSS3000 Format (no recalculation needed).
	 * 
	 * @param addresse
	 *            addresse
	 * @param format
	 *            format
	 * @return the address as string
	 */
	public String GetAddressFromSymbol(String addresse, short format);

	/**
	 * checkAddress function converts a string representation of an address into
	 * a unique integer representation of the address. The interger address is
	 * checked to be within valid address ranges. This method is also the place
	 * where new scanner code will be inserted instead of the strtod() function.
	 * The new scanner processing shall not set an error condition if the string
	 * represents no valid address, leter the argument "errorPresent" is used
	 * and e.g. set when a "valid" string like "2.1" or "T100" occurs in string
	 * repressentation.
	 * 
	 * @param addressFromSI
	 *            addressFromSI
	 * @param blockNumber
	 *            block number
	 * @return null if the string is invalid, Address null.
	 */
	public IAddressAndSymbol CheckAddress(String addressFromSI,
			short blockNumber);

	/**
	 * returns the address type for address in string form.
	 * 
	 * @param addr
	 *            addr
	 * @param exact
	 *            exact
	 * @return IEC_NOTHING if invalid, IEC_NOTHING if ambigue
	 */
	public String GetAddressType(String addr, boolean exact);

	/**
	 * open a real second connected project
	 * foreign project handling.
	 * 
	 * @param devNo
	 *            dev no
	 * @param path
	 *            path
	 * @return the long
	 */
	public long OpenForeignProject(short devNo, String path);

	/**
	 * closes a real second connected project
	 * foreign project handling.
	 * 
	 * @return the long
	 */
	public long CloseForeignProject();

	/**
	 * returns the properties as FsStPrjProperties structure for the foreign
	 * (second) project.
	 * 
	 * @return the foreign fs st prj properties
	 */
	public FsStPrjProperties GetForeignFsStPrjProperties();

	/**
	 * returns the current print buffer for configuring a block.
	 * 
	 * @return foreign pss config print buffer
	 */
	public String GetForeignPssConfigPrintBuffer();

	/**
	 * Returns a list of all Blocks block number of current foreign project
	 * includes only 1. part if bExceptIEC61131 == true - SDB/SFM = 0x91 : SFB =
	 * 0x93 : S?? = 0x9F : SDE = 0x90 : SDF = 0x95 includes only the first
	 * (hidden) part if bExceptIEC61131 == false - ...
	 * 
	 * @param bExceptIEC61131
	 *            bExceptIEC61131
	 * @return the foreign block list ids
	 */
	public blockVector GetForeignBlockListIds(boolean bExceptIEC61131);

	/**
	 * Returns a list of all NVRAM Blocks of current online project.
	 * 
	 * @return the online nvram block list ids
	 */
	public blockVector GetOnlineNvramBlockListIds();

	/**
	 * gets the block for current foreign project specified by block number or
	 * name.
	 * 
	 * @param blockNumber
	 *            block number
	 * @param readOnly
	 *            read only
	 * @return the foreign block
	 */
	public IBlock GetForeignBlock(short blockNumber, boolean readOnly);

	/**
	 * close block for current foreign project.
	 * 
	 * @param block
	 *            block
	 * @return the long
	 */
	public long CloseForeignBlock(IBlock block);

	/**
	 * get the Block properties for current foreign project specified by block
	 * number or name.
	 * 
	 * @param blockNumber
	 *            block number
	 * @return the foreign block properties
	 */
	public IBlockProperties GetForeignBlockProperties(short blockNumber);

	/**
	 * compares all blocks from the current project with the blocks of the
	 * foreign project.
	 * 
	 * @return the compare result list d object
	 */
	public ICompareResultList CompareProject();

	/**
	 * compares the Project Descriptions and the Comments of the Symbol Table
	 * from the current project with the blocks of the online project.
	 * 
	 * @return new CompareResultListDObject Object with Result List for
	 *         System-Blocks 0X91 an 0X95 for both Symbol Table and Project
	 *         Description; null at error
	 */
	public ICompareResultList CompareOnlineProjectDbValues();

	/**
	 * compares the specified blocks - PSS_OK for complete equal - PSS_ ...
	 * constants for any errors/unequality block can be null for provoking an
	 * error if one of the blocks were null.
	 * 
	 * @param firstSourceBlockNumber
	 *            first source block number
	 * @param referenceBlockNumber
	 *            reference block number
	 * @return the block cmp result
	 */
	public IBlockCmpResult CompareBlock(short firstSourceBlockNumber,
			short referenceBlockNumber);

	/**
	 * compares the specified blocks - PSS_OK for complete equal - PSS_ ...
	 * constants for any errors/unequality block can be null for provoking an
	 * error if one of the blocks were null.
	 * 
	 * @param firstSourceBlockNumber
	 *            first source block number
	 * @param referenceName
	 *            reference name
	 * @return the block cmp result
	 */
	public IBlockCmpResult CompareBlock(short firstSourceBlockNumber,
			String referenceName);

	/**
	 * gets a particular block from the foreign project.
	 * 
	 * @param firstSourceName
	 *            first source name
	 * @return the foreign block
	 */
	public IBlock GetForeignBlock(String firstSourceName);

	/**
	 * Imports the whole second project into the current project (including
	 * symbol table, project description and configuration)
	 * The new blocks replace the old ones, it is especially possible that new blocks are higher than 126.
	 * service call.
	 * 
	 * @param confirm
	 *            param controls whether for already existing blocks the user
	 *            receives a confirmation request
	 * @param iPercent
	 *            listener for status messages, can be null
	 * @return the long
	 */
	public long ImportProject(boolean confirm, IPercentageListener iPercent);

	/**
	 * Imports the block with the given number from the second project.
	 * 
	 * @param number
	 *            number
	 * @param confirm
	 *            param controls whether for already existing blocks the user
	 *            receives a confirmation request
	 * @return the long
	 */
	public long ImportBlock(short number, boolean confirm);

	/**
	 * Imports PlcOpen XML file (can be called directly or through the service).
	 * 
	 * @param path
	 *            the path
	 * @return the short
	 */
	public short ImportBlockFromFile(String path);

	/**
	 * Imports a xml block from cross network.
	 * 
	 * @param path
	 *            path
	 * @param name
	 *            name
	 * @return number of imported block
	 */
	public short ImportBlockFromFile(String path, String name);

	/**
	 * Imports the block with the given block number in the second project as
	 * block with the given block number in the current project.
	 * 
	 * @param src
	 *            src
	 * @param dest
	 *            dest
	 * @return the long
	 */
	public long ImportBlockAs(short src, short dest);

	/**
	 * Imports the whole symbol table of the second project into the current
	 * project besides the columns Address and Block the actual symbol table of
	 * the current project is preserved.
	 * 
	 * @param perc
	 *            percent
	 * @return the long
	 */
	public long ImportSymbolTable(IPercentageListener perc);

	/**
	 * Encrypt Block Set the password, encryption flags, integrity check flag
	 * and DATE/TIME properties DATE/TIME property may be NULL Flag
	 * ENCRYTION_KNOWHOW_PROTECTION is only allowed for function block and user
	 * defined function pointer is not used, automatically set to
	 * IEC_KNOWS_NONE_WORD the following rules are checked and errors reported:
	 * IEC property may not be changed if password is set and incorrect, except
	 * user enters PSS_SPECIAL_PSSCON_PASSWORD2 and chooses not to maintain the
	 * integration level password IEC_ENCRYPTION_KNOWHOW_PROTECTION means IEC
	 * has to be set to IEC_FUNCTION_BLOCK as well IEC == IEC_FUNCTION_BLOCK
	 * means the protection IEC_ENCRYPTION_KNOWHOW_PROTECTION has to be set as
	 * well.
	 * 
	 * @param block
	 *            block
	 * @param maintPass
	 *            the password string including the 4 character CRC32:<string32
	 *            char><CRC32> no password supplied (p is null), then both empty
	 *            fields and both "-" fields are taken as maintenance password
	 *            and are not stored in the file
	 * @param kind
	 *            the certain encryption flag settings/choosen bits out of the
	 *            enum EncryptMode:<p > < > IEC_ENCRYPTION ,
	 * @return the long
	 */
	public long EncryptBlock(short block, String maintPass, short kind);

	/**
	 * gets the rewire object. Obtain an IRewire object and make the program
	 * ready for rewire.
	 * 
	 * @return the IRewire object
	 */
	public IRewire GetRewire();

	/**
	 * closes the rewire object. Close the rewire mode opened with GetRewire().
	 * After a successful rewire function the rewire mode has to be closed.
	 * Freeing the memory for the rewire interface object has to be done by the
	 * caller.
	 * 
	 * @return the long
	 */
	public long CloseRewire();

	/**
	 * gets the symbol table of the onlineconnected plc or the symbol table of
	 * the opened foreign project. SymbolLine."Address" points to IndexInGroups
	 * or Address (expl. !00510 or !00511.0).
	 * 
	 * @return the other symbol table
	 */
	public ISymTable GetOtherSymbolTable();

	/**
	 * download  Diagnostics Addresses.
	 * @param iAddresses
	 *            interface address
	 * @param pssTime
	 *            time stamp
	 * @param ilSet
	 *            ilSet
	 * @return result
	 */
	public long DownloadDiagnostics(IDiagnosticAddressList iAddresses, IPSSTime pssTime, short ilSet);

	/**
	 * returns the information about SSNR Configuration .
	 * @return information about SSNR Configuration.
	 */
	public ISSNRIOGroupDataList GetSsnrIOgroupData();

	/**
	 * Backups Local Nvram to a User defined directory (Source for restore function within System).
	 * @param path
	 *            User defined directory
	 * @return result
	 */
	public long BackupDiagnostics(String path);

	/**
	 * Restore Local Nvram from a User defined directory.
	 * @param path
	 *            User defined directory
	 * @param iLSet
	 *            the iLSet
	 * @return the long
	 */
	public long RestoreDiagnostics(String path, short iLSet);

	/**
	 * Get number of safety bus interfaces.
	 * @return number of safety bus interfaces
	 */
	public int GetNumberOfSafetyBusInterfaces();
	
	/**
	 * Get if SafetyBus interface is activated.
	 * @param iLSet - Interface for which to check
	 * @return bool
	 */
	public boolean IsInterfaceActivated(short iLSet);
	
	/**
	 ** Get address range for one interface
	 * @param iLSet - Interface for which to check
	 * @return 0x7F if SB activated, 0 otherwise
	 */	
	public short GetAddressRangeForInterface(short iLSet);
	
	/**
	 * return sbc file name for interface 
	 * @param iLSet - Interface for which to check
	 * @return sbc file name
	 */
	public String GetSBCFilePathForInterface(short iLSet);
	
	/**
	 * open configurator application for current safetybus interface iLSet
	 * @param iLSet - Interface for which to check
	 * @return result code
	 */
	public long StartPssSBusConfiguratorForInterface(short iLSet);
	
	/**
	 * reassigns the actual address for all safety bus interface
	 * @param iLSet - Interface changed by reassignment
	 * @return result code
	 */
	public long RewireAllSafetyBusAddresses(short iLSet);
	
	/**
	 * returns actual mapdata address for current safety bus interface iLSet
	 * @param iLSet - Interface for which to check
	 * @return result code
	 */
	public int GetMDAddressForInterface(short iLSet);
	
	/**
	 * Return for all interfaces the sbc files, states and addresses 
	 * @return structure with sbc filename, state, mapdata address and address range for all interfaces
	 */
	public ISBusInterfaceInfoResult GetSafetyBusInterfaceInfo();
	
	/**
	 * Download the selected blocks to ordered online program.
	 ** \param blockNumbers
	 *     list of selected blocks to be downloaded
	 ** \param percentage
	 *     status message for the progress page
	 ** \return
	 *      status information with some special results
	 */	
	public IDownloadSelectedBlocksResult DownloadSelectedBlocks(ISelectedBlockList blockNumbers, IPercentageListener percentage);

	
	/**
	 * functions for address plausibilty check
	 *
	 * return addressing mode for address in string format
	 * valid values S unknown <ADRMODE>, A or M physical input, Q physical
	 * output, MR marker for data blocks
	 */
	public char GetAddressMode(String operand);

	/**
	 * initialize address plausibility checking for date byte
	 * file overflow.
	 */
	public void InitGetAddressMode();

	/**
	 * resets the project connections.
	 */
	public void resetProjectConenctions();

	/**
	 * check whether ethernet based communication configured.
	 * ProjectConnectionProperties.StorageLocation == 1  DEF_IAPSICONF
	 * @return true if valid ethernet connection found
	 */
	public boolean IsEthernetConfigured();
	/**
	 * return next operand inside data block.
	 */
	public String GetNextOperandInRange(String operand, short blockNumber);
	/**
	 * import devices of connect to device dialog see ProjectConnectionProperties()
	 * @return bool
	 */
	public boolean ImportProjectConnection();
	/**
	 * ImportProjectProperties()
	 * import information used to specify connection see ProjectProperties
	 * @return bool
	 */
	public boolean ImportProjectProperties();
	/**
	 * Check if Development Version.
	 * @return isDevelopmentVersion or not
	 */
	public boolean CheckIfDevelopmentVersion ();
	
	/**
	 * Set the active language.
	 * @param language - The name of language to be set as active-language
	 */
	public void SetActiveLanguage(String language);
	/**
	 * Get the active language.
	 * @return the name of the active language
	 */
	public String GetActiveLanguage();
	/**
	 * Creates a new Language.
	 * @param language - The name of new language
	 * @return bool
	 */
	public boolean CreateLanguage(String language, boolean refLang);
	/**
	 * Deletes a Language.
	 * @param language - The name of language that we need to delete
	 * @return bool
	 */
	public boolean DeleteLanguage(String language);
	/**
	 * Import Project Multilingual interface.
	 * @param psiPath - The position of PSI file
	 * @return bool
	 */
	public boolean ImportPSSInterface(String psiPath);
	/**
	 * Rename Language.
	 * @param oldName - The name of language that we are renaming
	 * @param newName - The new name that is given
	 * @return bool
	 */
	public boolean RenameLanguage(String oldName, String newName);
	/**
	 * Copy Language.
	 * @param sourceName - The name of language that we are copying
	 * @param newName - The new name that is given
	 * @return bool
	 */
	public boolean CopyLanguage(String sourceName, String newName);
	/**
	 * Get List of Language.
	 * @param xmlName - The name of xml file that holds the details
	 * @return the language names
	 */
	public String[] GetLanguageSet(String xmlName);
	/**
	 * Function to get Safety Bus and Hardware Information
	 * @param language - The language of the information
	 * @param CategoryIndex - The category index
	 * @return the safety bus and hardware details
	 */
	public String[] GetSBusAndHardwareInformation(String language , int CategoryIndex);
	/**
	 * Function Set SBus and Hardware Information
	 * @param sBsHwDetails - The safety bus and hardware details
	 * @param language - The language of the information
	 * @param CategoryIndex - The category index
	 */
	public void SetSBusAndHardwareInformation(String[] sBsHwDetails,String language, int CategoryIndex);
	/**
	 * Switch Active Language.
	 * @param newName - The new name of language that we need to switch
	 * @return bool
	 */
	public boolean SwitchActiveLanguage(String newName);
	/**
	 * Check if the comment has changed 
	 * @param sblock- block
	 * @return bool
	 */
	public boolean HasCBLineCommentsChanged(short sblock, boolean sync, String language, String[] values);
	/**
	 * Check if the comment has changed 
	 * @param sblock- block
	 *@return bool
	 */
	public boolean HasCBParamCommentsChanged(short sblock, boolean sync, String language, String[] values);
	/**
	 * Check if the comment has changed 
	 * @param sblock- block
	 *@return bool
	 */
	public boolean HasDBCommentsChanged(short sblock, boolean sync, String language, String[] values);
	/**
	 * Check if the comment has changed 
	 * @param sync - update the values
	 *@return bool
	 */
	public boolean HasSymCommentsChanged(boolean sync, String language, String[] values);
	/**
	 * Check if the description has changed 
	 * @param sync - update the values
	 *@return bool
	 */
	public boolean HasProjDescChanged(boolean sync, String language, String values);
	/**
	 * Import the comment
	 * @param sblock- block
	 *@return bool
	 */
	public boolean ImportCBLineComments(short sblock, boolean sync, String lang,String fLang, String[] values, String[] fvalues);
	/**
	 * Import the comment
	 * @param sblock- block
	 *@return bool
	 */
	public boolean ImportCBParamComments(short sblock, boolean sync,String lang,String fLang, String[] values, String[] fvalues, String[] values1, String[] fvalues1);
	/**
	 * Import the comment
	 * @param sblock- block
	 *@return bool
	 */
	public boolean ImportDBComments(short sblock, boolean sync, String lang,String fLang, String[] values, String[] fvalues);
	/**
	 * Import the comment
	 * @param sync - update the values
	 *@return bool
	 */
	public boolean ImportSymComments( boolean sync, String lang,String fLang, String[] values, String[] fvalues);
	/**
	 * Import the comment
	 * @param sync - update the values
	 *@return bool
	 */
	public boolean ImportProjDesc(boolean sync, String lang,String fLang, String value, String fvalue);
	/**
	 * Showimage
	 * @param strXML - xml from where image has to be inserted
	 *@param strParamCommPath - Image path
	 */
	public void ShowImagePreview(String strXML, String strParamCommPath, int index);
	// Get Full PXC File
	public long GetIntermediateCode(String filePath);
	/**
	 * Returns the symbol table comments for the language named by lang as a string array. The sync
	 * flag has the same name as the flag passed to HasSymCommentsChanged and ImportSymComments, so
	 * callers comparing or importing symbol comments for one language should pass matching values
	 * to keep the calls consistent. This interface states nothing about an unknown language, a
	 * null lang, or an empty symbol table, so callers should check the returned array before
	 * indexing into it.
	 */
	public String[] GetSymbolTableCommentsForLang(String lang, boolean sync);
}
