package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class adds nothing beyond constructors, so its layout is whatever DirectoryStreamV3, and
 * through it DirectoryByteStreamV5, defines.
 */
public class DirectoryStreamV3Minor extends DirectoryStreamV3 {

	private static final long serialVersionUID = 7372619293725615094L;

	/**
	 * Constructor creates an instance of DirectoryStreamV3Minor.
	 * @param tableManager - An instance of table manager is assigning to the table manager
	 */
	public DirectoryStreamV3Minor(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	/**
	 * Constructor creates an instance of DirectoryStreamV3Minor.
	 * @param tableManager - An instance of table manager is assigning to the table manager
	 * @param toolDirectoryByteStream
	 */
	public DirectoryStreamV3Minor(ProgramTableManager tableManager, byte[] toolDirectoryByteStream) {
		super(tableManager, toolDirectoryByteStream);
	}
}
