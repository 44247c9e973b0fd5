package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class adds no layout of its own. Every offset, index and size comes from
 * DirectoryByteStreamV52, so changes there alter this version too.
 */
public class DirectoryStreamV2Minor extends DirectoryByteStreamV52 {

	private static final long serialVersionUID = -2696882290039524600L;

	/**
	 * Constructor creates an instance of DirectoryStreamV2Minor.
	 * @param table manager - An instance of table manager is assigning to the table manager
	 */
	public DirectoryStreamV2Minor(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	/**
	 * Constructor creates an instance of DirectoryStreamV2Minor.
	 * @param table manager - An instance of table manager is assigning to the table manager
	 * @param toolDirectoryByteStream
	 */
	public DirectoryStreamV2Minor(ProgramTableManager tableManager, byte[] toolDirectoryByteStream) {
		super(tableManager, toolDirectoryByteStream);
	}

}
