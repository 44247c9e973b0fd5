package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Unwraps instruction list results from the shared object holder; all other calls pass straight to
 * native code.
 */
public class ICompositeILModel extends ICompositeILProxy  {

	protected final static boolean VERBOSE = false; 
	
	protected void log(String msg) {
		if (VERBOSE)
			System.out.println(msg);
	}
	
	public long InsertChars(int paramNumber, int startPos, String stringToInsert, boolean overwriteMode) {
		return super.InsertChars(paramNumber, startPos, stringToInsert, overwriteMode);
	}

	public long RemoveChars(int row, int startCol, int endCol, int kindOfArea) {
		return super.RemoveChars(row, startCol, endCol, kindOfArea);
	}

	public long ReplaceChars(int paramNumber,int startPosition, int endPosition, int kindOfArea, String newChars) {
		return super.ReplaceChars(paramNumber, startPosition, endPosition,kindOfArea,newChars);
	}
	
	public void ReformatLine(int choice) {
		super.ReformatLine(choice);
	}
	
	/**
	 * Gets a range of characters from the logic.
	 * 
	 * @param paramNumber Parameter number.
	 * @param startPosition First column.
	 * @param endPosition Last column.
	 * @param charsAvailable Available space in buffer.
	 * @param buffer Pointer to the buffer that will store the chars.
	 * @param kindOfArea Kind of area.
	 */
	public ILLineData GetChars(int paramNumber,int startPosition, int endPosition, int charsAvailable,byte[] buffer, int kindOfArea) {
		// A null holder value is logged to standard output whatever VERBOSE is set to, and returns
		// null.
		ILLineData result = null;

		// Get the JNI IL object that has been filled
		super.GetChars(paramNumber, startPosition, endPosition, charsAvailable,buffer, kindOfArea);
		// Must directly follow the native GetChars, because the holder keeps only the latest
		// stored result.
		Object neutralResult = IAppModel.getObjectHolder().retrieve();
		
		//Do nothing if the object is null
		if (neutralResult == null) {
			System.out.println("ICompositeILModel.GetChars(): Retrieved null. " +
					paramNumber + " " + startPosition + " " + endPosition + " " +
					charsAvailable + " " + buffer + " " + kindOfArea);
			result = null;
		}
		else if (neutralResult instanceof ILLineData) {
			result = (ILLineData) neutralResult;
		}
		// unwrapping failed !!
		else {
			// The unexpected object is added to the message to help find which native call filled
			// the holder.
			throw new JNIRetrieveException("Failure retrieving ILLineData instance from JNI. retrievedObj: " + neutralResult);
		}
	
		return result;
	}
	
	/**
	 * Obtains the number of lines of the instruction list. 
	 *
	 * @return Line count.
	 */
	public int GetLineCount() {
		return super.GetLineCount();
	}

	public int GetLineLen(int line) {
		return super.GetLineLen(line);
	}

	public int GetMaxLineLen() {
		return super.GetMaxLineLen();
	}

	/**
	 * row is passed where the proxy names the parameter choice; null in the holder gives a null
	 * result.
	 */
	public IPowerFlowDataList GetPflowData(short segment, short row) {
		IPowerFlowDataList result = null;

		// Get the JNI IL object that has been filled
		super.GetPflowData(segment,row);
		Object neutralResult = IAppModel.getObjectHolder().retrieve();

		//Do nothing if the object is null
		if (neutralResult == null) {
			result = null;
		}
		else if (neutralResult instanceof IPowerFlowDataList) {
			result = (IPowerFlowDataList) neutralResult;
		}
		// unwrapping failed !!
		else {
			// Calls toString on the retrieved object; this is safe here because null was already
			// handled above.
			throw new JNIRetrieveException("Failure retrieving IPowerFlowDataList instance from JNI, retrieved " + neutralResult.toString());
		}
		
		return result;
	}

	public long insertSegment(IPosition pos) {
		return super.insertSegment(pos);
	}

	public int[] GetLastSegmentLine() {
		return super.GetLastSegmentLine();
	}

	public int[] GetSegmentLines() {
		return super.GetSegmentLines();
	}

}
