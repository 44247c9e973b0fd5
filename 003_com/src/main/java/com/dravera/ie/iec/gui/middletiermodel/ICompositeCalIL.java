package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Calculation instruction list view of a segment; results that are objects come back through the
 * native layer.
 */
public interface ICompositeCalIL extends IComposite {
	/**
	 * Gets instance of IFrameDataCalIL  
	 * @return Instance of IFrameDataCalIL  
	 */
	public IFrameDataCalIL GetFrameData();
	
	/**
	 * Fill buffer with the attributes of the logic (0: Don't modify, 1: block modified)
	 * @return 1 if a frame has been modified
	 */
	public byte GetAttributes();	
	
	/**
	 *	Get parameter list (abstraction of IFrameDataIL)  
	 *   @param segment
	 *   @param choice
	 *	 @return Instance of IParameterDataCalIL
	 */
	public IParameterDataCalIL GetParameter(short segment,int choice);
	
	/**
	 * Inserts a character at the position currentStep/choiceColumn.
	 * 
	 *  @param segment Segment number
	 *  @param choice Represents the choice of edited item, 1 for first item, 2 for next ...
	 *  @param currentStep Current step row number (-1 if not in a step)
	 *  @param choiceColumn Choice column
	 *  @param clipBoardText String to be inserted
	 *  @param overwriteMode Overwrite Mode (FALSE: insert mode)
	 *	@return KeyActions Action to do in the user interface
	 */
	public long InsertChar(short segment,short choice,int currentStep,int choiceColumn, String clipBoardText, boolean overwriteMode);
	
	/**
	 * Inserts a line at the current step.
	 *  @param segment Segment number
	 *  @param choice Represents the choice of edited item, 1 for first item, 2 for next ...
	 *  @param currentStep Current step row number (-1 if not in a step)
	 *  @param clipBoardText Text to be inserted
	 *	@return KeyActions Action to do in the user interface
	 */
	public long InsertLine(short segment, short choice,int currentStep,String clipBoardText);
	
	/**
	 * Reformats the parameters.
	 */
	public void ReformatParm(int choice,short segment);

	/**
	 *	Get power flow information at the row helixActRow.
	 *  @param segment Segment number
	 *  @param choice Represents the choice of edited item, 1 for first item, 2 for next ...
	 *  @param helixActRow Row
	 *	@return instance of IPowerFlowDataList
	 */
	public IPowerFlowDataList GetPflowData(short segment,short choice,short helixActRow);
	
	/**
	 * Update segment identifier and comment.
	 * 
	 */
	public long UpdateOutline(short segment);
}
