/*
 * Implements IPssProject purely as native methods: every project call goes straight into native
 * code, and the class has no Java logic, checks or state of its own apart from the peerPtr handle.
 * Loading the class runs JniLevelLoader.load and then the static init, in that order, before any
 * instance can be made. peerPtr starts at zero and no Java statement here changes it. Native
 * instance methods receive the proxy object itself, so they can reach that field. When the garbage
 * collector reclaims a proxy, finalize calls releasePeer on it.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IPssProjectProxy is a Java Proxy for the PssProject C++ Object.
 * All project methods are native and are forwarded to the
 * C++ peer instance.
 */
public class IPssProjectProxy implements IPssProject {

	// Attribute that holds the long value of C++ part
	// This value is used by each native function to locate
	// the corresponding instance of the C++ object. 
	// This value is not directly manipulated in Java.
	private long peerPtr = 0;

	// The static init block is called only once during
	// class loading. This is used to load the native
	// libraries and to initialize the native part once.
	static {
		// This must come before init(), because a native method can only be called once the
		// library that holds it is loaded; calling init first would fail with
		// UnsatisfiedLinkError.
		JniLevelLoader.load();

		// If this call throws, class initialization fails with ExceptionInInitializerError and
		// every later use of the class fails with NoClassDefFoundError, so no proxy can exist
		// unless this call succeeded.
		init();
	}

	// native initialization of the proxy class
	private static native void init();

	// releases the C++ peer of this proxy
	private native void releasePeer();

	/**
	 * memory cleanup finalizer 
	 */
	protected void finalize() throws Throwable {
		// This runs on the finalizer thread at a time the garbage collector chooses, and at most
		// once per object, so the peer can outlive the last Java reference for a long while, or be
		// released never if the object is never collected.
		releasePeer();
	}

 /**
  * Each native method binds to an exported symbol built from the package, class and method name,
  * so renaming a method, moving the class or changing a signature here without the matching native
  * change makes the first call throw UnsatisfiedLinkError.
  */
 public native boolean CheckIfDevelopmentVersion();
 public native boolean CopyLanguage(String src, String dst);
 public native boolean CreateLanguage(String language, boolean copySymbols);

 public native short CreateBlock(String blockName);
 public native boolean DeleteLanguage(String language);

 /**
  * DeleteBlock and DeleteBlockForce take the same short block number type that CreateBlock
  * returns, and they report back a long.
  */
 public native long DeleteBlock(short iBlockNumber);
 public native long DeleteBlockForce(short iBlockNumber);
 public native void SaveCurrentPasswordString(String password);

 public native long BackupDiagnostics(String pszFileName);

 public native long Close();
 public native long CloseBlock(IBlock pPssBlock);
 public native long CloseForeignBlock(IBlock pForeignBlock);
 public native long CloseForeignProject();
 public native long CloseRewire();
 public native void CloseEditSymbolTable();
 
 public native IPrgStructureObjList GetProgramStructure();
 
 public native IAddressAndSymbol CheckAddress(String pszAddress, short iDataTypeMask);
 public native String GetAddressFromSymbol(String pszSymbol, short iDataTypeMask);
 public native char GetAddressMode(String pszAddress);
 public native String GetAddressType(String pszAddress, boolean bToEnglish);
 public native String GetNextOperandInRange(String pszAddress, short iNext);
 public native int GetCrcFromString(String address);

 public native CrossReferenceList GetCrossRefLines(ICrossRefQuery finder);
 public native void SetCrossRefDirty();
 
 public native long Create(String wszFileName);
 public native long Open(String wszFileName);
 public native long Save();

 public native long SetBlockProperties(short iBlockNumber, IBlockProperties blockProperties);
 public native long SetBlockDateTimeProperties(short iBlockNumber, IBlockProperties blockProperties);
 public native short SaveBlockAs(short iBlockNumber, String wszNewName, IBlockProperties blockProperties);

 public native String GetPath();

 public native long SaveProjectAs(String wszFileName, String wszDir, String wszProjectName);

 public native void SetActiveLanguage(String wszActiveLanguage);
 public native String GetActiveLanguage();
 public native boolean SwitchActiveLanguage(String wszActiveLanguage);
 public native String[] GetLanguageSet(String fileName);
 public native boolean RenameLanguage(String wszInitialName, String wszNewName);
 
 public native FsStPrjProperties GetFsStPrjProperties();
 public native long SetFsStPrjProperties(FsStPrjProperties fsStProperties);
 public native long SetFsStPrjNameProperty(FsStPrjProperties projectProps);
 public native long SetILSet(short iILSetID);
 public native short GetILSet();
 public native FsStPrjProperties GetForeignFsStPrjProperties();

 public native long SetFSmode();
 public native long SetSTmode();

 public native boolean IsFS();
 public native boolean IsLinked(boolean bBlocks);

 /**
  * GetForeignBlock is overloaded, and JNI links each overload to a long symbol name that also
  * encodes its argument types, so each variant needs its own native entry.
  */
 public native IBlock GetBlock(short iBlockNumber);
 public native IBlock GetForeignBlock(String wszBlockName);
 public native IBlock GetForeignBlock(short iBlockNumber, boolean bFromPlc);

 public native short GetBlockNumberFromName(String blockName);

 public native void ShowImagePreview(String file, String project, int type);

 public native blockVector GetBlockListIds();
 public native blockVector GetForeignBlockListIds(boolean oth);
 public native blockVector GetOnlineNvramBlockListIds();

 /**
  * The listener reaches native code as a call argument, and under JNI rules that argument
  * reference is valid only until this call returns.
  */
 public native void SetUpdateListener(IPrjUpdateListener wrapper);
 public native void InitGetAddressMode();

 /**
  * Each of these transfer calls takes its own IPercentageListener argument, because the proxy
  * stores no listener on the Java side.
  */
 public native long Upload(String fileName, boolean toPC, IPercentageListener listener);
 public native long Download(IPercentageListener listener, boolean onlyDownloadChanged);
 public native IDownloadSelectedBlocksResult DownloadSelectedBlocks(ISelectedBlockList blocks, IPercentageListener listener);
 public native long DownloadLinkedProgram(String fileName, IPercentageListener listener);

 /**
  * GetBlockProperties is overloaded with an extra boolean, and each variant links to its own
  * signature-encoded native symbol.
  */
 public native IBlockProperties GetBlockProperties(short iBlockNumber);
 public native IBlockProperties GetBlockProperties(short iBlockNumber, boolean oth);
 public native IBlockProperties GetForeignBlockProperties(short iBlockNumber);

 public native long DownloadDiagnostics(IDiagnosticAddressList addList, IPSSTime timesHandler, short iDownloadMode);

 public native ISymTable GetSymbolTable();
 public native ISymTable GetSymbolTableForEditing();
 public native ISymTable GetOtherSymbolTable();
 public native long ReloadSymbolTable();
 public native long ImportSymbolTable(IPercentageListener listener);

 public native boolean ImportProjectProperties();
 public native boolean ImportProjectConnection();

 public native boolean ImportPSSInterface(String projectFileName);

 public native boolean HasProjDescChanged(boolean unicode, String language, String str);
 public native long ImportProject(boolean unicode, IPercentageListener listener);
 public native boolean HasSymCommentsChanged(boolean unicode, String language, String[] str);
 public native boolean HasCBLineCommentsChanged(short blockNumber, boolean unicode, String language, String[] comment);
 public native boolean HasCBParamCommentsChanged(short blockNumber, boolean unicode, String language, String[] param);
 public native boolean HasDBCommentsChanged(short blockNumber, boolean unicode, String language, String[] comment);
 public native boolean ImportCBLineComments(short blockNumber, boolean unicode, String language, String comment, String[] name,  String[] address);
 public native boolean ImportCBParamComments(short blockNumber, boolean unicode, String language, String comment, String[] name, String[] oldName, String[] newName, String[] comments);
 public native boolean ImportDBComments(short blockNumber, boolean unicode, String language, String comment, String[] name, String[] address);
 public native boolean ImportProjDesc(boolean unicode, String language, String file, String str, String str2);
 public native boolean ImportSymComments(boolean unicode, String language, String file, String[] name, String[] comment);

 public native long LinkBlocks(ISelectedBlockList pBlockList);

 public native long Link();

 public native long GetIntermediateCode(String pszFileName);

 public native long ImportBlock(short iBlockNumber, boolean bUnicode);
 /**
  * This is overloaded in the same way; the variant with a password argument links to a separate
  * native symbol.
  */
 public native short ImportBlockFromFile(String pszFileName);
 public native short ImportBlockFromFile(String pszFileName, String pbzPassword);
 public native long EncryptBlock(short iBlockNumber, String wszUserGroup, short iPDBType);

 public native short ForceRenameBlock(short iBlockToBeRenamedLatestVersion,  String wszOldName, String wszNewName);
 public native short RenameBlock(short iBlockToBeRenamedLatestVersion, String wszOldName, String wszNewName);

 public native long ImportBlockAs(short iBlockNumber, short iTargetNumber);

 /**
  * CompareBlock takes either a file name or a second block number, and Java picks the overload
  * from the static type of the second argument.
  */
 public native IBlockCmpResult CompareBlock(short iBlockNumber, String wszFileName);
 public native IBlockCmpResult CompareBlock(short iBlockNumber, short iBlockNumberRef);
 public native ICompareResultList CompareProject();
 public native ICompareResultList CompareOnlineProjectDbValues();

 public native ISSNRIOGroupDataList GetSsnrIOgroupData();

 public native long StartPssConfigurator();
 public native long StartPssSBusConfigurator();
 /**
  * These per-index queries return the same types as the ISBusInterfaceInfo fields (short range,
  * boolean activation, String path, int MD address), which GetSafetyBusInterfaceInfo returns
  * together as two entries in one result object.
  */
 public native long StartPssSBusConfiguratorForInterface(short iIndex);
 public native short GetAddressRangeForInterface(short iIndex);

 public native ISBusInterfaceInfoResult GetSafetyBusInterfaceInfo();
 public native int GetNumberOfSafetyBusInterfaces();

 /**
  * SetSBusAndHardwareInformation and GetSBusAndHardwareInformation share the procType and procTime
  * parameters, and the getter returns a String array, the same type the setter accepts.
  */
 public native void SetSBusAndHardwareInformation(String[] info, String procType, int procTime);
 public native boolean IsInterfaceActivated(short iIndex);
 public native String GetSBCFilePathForInterface(short iIndex);
 public native String[] GetSBusAndHardwareInformation(String procType, int procTime);
 public native int GetMDAddressForInterface(short iIndex);

 public native void resetProjectConenctions();

 public native void SetSingleAllocationTable(boolean enable);

 public native long RestoreDiagnostics(String pszFileName, short iDownloadMode);

 /**
  * The declared return type is the IRewire interface, which IRewireProxy implements and
  * IRewireModel extends.
  */
 public native IRewire GetRewire();

 public native long RewireAllSafetyBusAddresses(short index);

 public native boolean IsReadOnly();

 public native boolean UpdateNeeded();

 public native boolean IsEthernetConfigured();

 public native String GetForeignPssConfigPrintBuffer();

 public native String GetPssConfigPrintBuffer();

 public native String[] GetSymbolTableCommentsForLang(String language, boolean t);

 public native long OpenForeignProject(short projectType, String path);

}
