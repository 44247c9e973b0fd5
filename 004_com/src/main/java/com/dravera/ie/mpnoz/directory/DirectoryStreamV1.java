package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class adds nothing beyond constructors. Its whole layout comes from DirectoryStreamBuilder,
 * so changes there alter this version as well.
 */
public class DirectoryStreamV1  extends DirectoryStreamBuilder {

	private static final long serialVersionUID = 6842558684523843795L;

	/**
	 * Constructor creates an instance of DirectoryStreamV1.
	 * @param tableManager - An instance of table manager is assigning to the table manager
	 */
	public DirectoryStreamV1(ProgramTableManager tableManager) {
		super(tableManager);		
	}
	/**
	 * Constructor creates an instance of DirectoryStreamV1.
	 * @param tableManager - An instance of table manager is assigning to the table manager
	 * @param toolDirectoryByteStream
	 */
	public DirectoryStreamV1(ProgramTableManager tableManager, byte[] toolDirectoryByteStream) {
		super(tableManager, toolDirectoryByteStream);	
	}


}
