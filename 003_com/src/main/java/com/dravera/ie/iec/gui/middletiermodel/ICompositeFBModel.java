/*
 * Gives typed results for the native FB proxy's object-returning calls. Each such override invokes
 * the native method, ignores what it returns, then takes the real result from IAppModel's shared
 * object holder, casting it after an instanceof check or throwing JNIRetrieveException. Boolean,
 * int, String and long calls are forwarded straight to the native methods. isSegmentValid and
 * insertComment have no override here, so they resolve to the proxy's native methods unchanged.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ICompositeFBModel extends ICompositeFBProxy {

    /**
     * A pass-through override: the native boolean is returned as is, with no holder involved.
     */
    public boolean hasComment()
    {
        return super.hasComment();
    }

    public boolean hasSegment()
    {
        return super.hasSegment();
    }

	public IFBModelResult getModel(boolean readOnly) {
        IFBModelResult result = null;
        // The return value of the native call is discarded, and the result is read from the object
        // holder only after this call returns, so these two steps must stay in this order.
        super.getModel(readOnly);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        // instanceof is false for null, so an empty holder throws JNIRetrieveException here rather
        // than returning null; the CalIL and IL models differ, because they return null in that
        // case.
        if (retrievedObj instanceof IFBModelResult) {
            result = (IFBModelResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.getModel method");
        }
		return result;
	}
	
	public IFBOpResult addBlock(IFBSelectionList selections, short blockType, int language) {
        IFBOpResult result = null;
        // The selection list, block type and language are forwarded untouched; the outcome of the
        // edit is read back as an IFBOpResult.
        super.addBlock(selections, blockType, language);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBOpResult) {
            result = (IFBOpResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.addBlock method");
        }
		return result;
	}
	
	public IFBOpResult changeConnectionSide(IFBSelectionList selections) {
        IFBOpResult result = null;
        // Uses the same call-then-retrieve order as addBlock; a holder value of any type other
        // than IFBOpResult aborts with an exception.
        super.changeConnectionSide(selections);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBOpResult) {
            result = (IFBOpResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.changeConnectionSide method");
        }
		return result;
	}
	
    public IFBOpResult deleteSelection(IFBSelectionList selections) {
        IFBOpResult result = null;
        super.deleteSelection(selections);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBOpResult) {
            result = (IFBOpResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.deleteSelection method");
        }
        return result;
    }

	public IFBOpResult insertBlock(IFBSelectionList selections, short blockType, int language) {
        IFBOpResult result = null;
        super.insertBlock(selections, blockType, language);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBOpResult) {
            result = (IFBOpResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.insertBlock method");
        }
		return result;
	}
	
    public IFBOpResult invertSelection(IFBSelectionList selections) {
        IFBOpResult result = null;
        super.invertSelection(selections);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBOpResult) {
            result = (IFBOpResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB invertSelection method");
        }
        return result;
    }

	public IFBOpResult replaceBlock(IFBSelectionList selections, short blockType) {
        IFBOpResult result = null;
        super.replaceBlock(selections, blockType);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBOpResult) {
            result = (IFBOpResult)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.replaceBlock method");
        }
		return result;
	}
	
    public IFBUpdateList updateBlock(int row, int col, String[] data) {
        IFBUpdateList result = null;
        // row, col and the data array go to native code unchanged; no range or null check is made
        // on the Java side.
        super.updateBlock(row,col,data);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBUpdateList) {
            result = (IFBUpdateList)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.updateBlock method");
        }
        return result;
    }

    public IFBUpdateList updateSegment(String data) {
        IFBUpdateList result = null;
        // The segment text is handed to native code as is; its per-field outcome comes back from
        // the holder as an IFBUpdateList.
        super.updateSegment(data);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBUpdateList) {
            result = (IFBUpdateList)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.updateSegment method");
        }
        return result;
    }

    public IFBUpdateList validateBlock(int row, int col) {
        IFBUpdateList result = null;
        // Validation produces the same IFBUpdateList result type as the update methods, so callers
        // can treat both paths alike.
        super.validateBlock(row,col);
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBUpdateList) {
            result = (IFBUpdateList)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.updateBlock method");
        }
        return result;
    }

    public IFBUpdateList validateSegment() {
        IFBUpdateList result = null;
        super.validateSegment();
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBUpdateList) {
            result = (IFBUpdateList)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.updateBlock method");
        }
        return result;
    }

	/**
	 * The parameter is named actRow here but choice in ICompositeFB; only its position matters,
	 * and it is forwarded unchanged.
	 */
	public IPowerFlowDataList GetPflowData(int actRow) {
        IPowerFlowDataList result = null;
		super.GetPflowData(actRow);
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
		if (retrievedObj instanceof IPowerFlowDataList) {
			result = (IPowerFlowDataList)retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.GetPflowData method");
		}
		return result;
	}

    /**
     * The overrides from here to setComment are pass-throughs that return the native value
     * directly, without going through the object holder.
     */
    public int getSegmentNumber() {
        return super.getSegmentNumber();
    }

    public String getCommentText()
    {
        return super.getCommentText();
    }

    public long deleteComment()
    {
        return super.deleteComment();
    }

    public long deleteSegment()
    {
        return super.deleteSegment();
    }

    public long insertSegment()
    {
        return super.insertSegment();
    }

    public long setComment(String text)
    {
        return super.setComment(text);
    }

    /**
     * Unlike the pass-through queries above, the label arrives through the object holder as an
     * IFBJNIData, and a null or mistyped value throws JNIRetrieveException.
     */
    public IFBJNIData getSegmentLabel() {
        IFBJNIData result = null;
        super.getSegmentLabel();
        Object retrievedObj = IAppModel.getObjectHolder().retrieve();
        if (retrievedObj instanceof IFBJNIData) {
            result = (IFBJNIData)retrievedObj;
        }
        else {
            throw new JNIRetrieveException("JNI Failure getting result of ICompositeFB.getSegmentLabel method");
        }
        return result;
    }
}
