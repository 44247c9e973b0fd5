package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class adds no layout of its own. Every offset, index and size comes from
 * DirectoryByteStreamV5, so changes there alter this version as well.
 */
public class DirectoryStreamV3 extends DirectoryByteStreamV5 {

	private static final long serialVersionUID = 7413215882225563387L;

	/**
	 * Constructor creates an instance of DirectoryStreamV3
	 * @param Table Manager - An instance of table manager is assigning to the table manager
	 */
	public DirectoryStreamV3(ProgramTableManager tableManager) {
		super(tableManager);
	}

	/**
	 * Constructor creates an instance of DirectoryStreamV3.
	 * @param Table Manager - An instance of table manager is assigning to the table manager
	 * @param toolDirectoryByteStream
	 */
	public DirectoryStreamV3(ProgramTableManager tableManager, byte[] toolDirectoryByteStream) {
		super(tableManager, toolDirectoryByteStream);	
	}
}
