/*
 * Declares the FB editing operations. Selection-based block edits return an IFBOpResult, and text
 * updates and validations by row and column or by segment return an IFBUpdateList. Segment and
 * comment edits return a long. ICompositeFBProxy implements every method natively, and
 * ICompositeFBModel adds typed retrieval of the object results.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface ICompositeFB extends IComposite
{
	public IFBModelResult getModel(boolean readOnly);

	public IFBOpResult addBlock(IFBSelectionList selections, short blockType, int language);
	public IFBOpResult changeConnectionSide(IFBSelectionList selections);
    public IFBOpResult deleteSelection(IFBSelectionList selections);
	public IFBOpResult insertBlock(IFBSelectionList selections, short blockType, int language);
    public IFBOpResult invertSelection(IFBSelectionList selections);
    public IFBOpResult replaceBlock(IFBSelectionList selections, short blockType);

    /**
     * Takes only a single index, unlike the IL and CalIL variants, which also take a segment
     * number.
     */
    public IPowerFlowDataList GetPflowData(int choice);
    public IFBUpdateList updateBlock(int row, int col, String[] data);
    public IFBUpdateList updateSegment(String data);
    public IFBUpdateList validateBlock(int row, int col);
    public IFBUpdateList validateSegment();

    public boolean hasComment();
    public boolean isSegmentValid();
    public boolean hasSegment();
    public int getSegmentNumber();
    public IFBJNIData getSegmentLabel();

    public String getCommentText();
    public long deleteComment();
    public long deleteSegment();
    public long insertComment();
    public long insertSegment();
    public long setComment(String text);
}
