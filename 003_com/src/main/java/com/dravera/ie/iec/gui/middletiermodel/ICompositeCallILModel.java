package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Unwraps object results that native calls leave in the shared object holder instead of returning
 * them.
 */
public class ICompositeCallILModel extends ICompositeCalILProxy  {

	protected final static boolean VERBOSE = false; 
	
	protected void log(String msg) {
		if (VERBOSE)
			System.out.println(msg);
	}

	/**
	 * Returns null if native code stored nothing, and throws if it stored an object of another
	 * type.
	 */
	public IFrameDataCalIL GetFrameData() {
		IFrameDataCalIL result = null;

		// Get the JNI CALIL object that has been filled
		super.GetFrameData();
		// Must directly follow the native call, because the holder keeps only the last stored
		// result.
		Object neutralResult = IAppModel.getObjectHolder().retrieve();
		
		//Do nothing if the object is null
		if (neutralResult == null) {
			result = null;
		}
		else if (neutralResult instanceof IFrameDataCalIL) {
			result = (IFrameDataCalIL) neutralResult;
		}
		// unwrapping failed !!
		else {
			throw new JNIRetrieveException("Failure retrieving IFrameDataCalIL instance from JNI");
		}

		return result;
	}
	
	public byte GetAttributes() {
		return super.GetAttributes();
	}
	
	/**
	 * The null-or-type check matches GetFrameData; the exception message names IFrameDataCalIL
	 * even for this call.
	 */
	public IParameterDataCalIL GetParameter(short segment,int choice) {
		IParameterDataCalIL result = null;

		// Get the JNI CALIL object that has been filled
		super.GetParameter(segment,choice);
		Object neutralResult = IAppModel.getObjectHolder().retrieve();
		
		//Do nothing if the object is null
		if (neutralResult == null) {
			result = null;
		}
		else if (neutralResult instanceof IParameterDataCalIL) {
			result = (IParameterDataCalIL) neutralResult;
		}
		// unwrapping failed !!
		else {
			throw new JNIRetrieveException("Failure retrieving IFrameDataCalIL instance from JNI");
		}
		
		return result;
	}
	
	public long InsertChar(short segment,short choice,int currentStep,int choiceColumn, String clipBoardText, boolean overwriteMode) {
		return super.InsertChar(segment,choice,currentStep,choiceColumn,clipBoardText,overwriteMode);
	}
	
	public long InsertLine(short segment,short choice,int currentStep,String clipBoardText) {
		return super.InsertLine(segment,choice,currentStep,clipBoardText);
	}
	
	public void ReformatParm(int choice,short segment) {
		super.ReformatParm(choice,segment);
	}
	
	/**
	 * Same unwrap rule: null if nothing was stored, JNIRetrieveException if the stored object has
	 * another type.
	 */
	public IPowerFlowDataList GetPflowData(short segment, short choice,short helixActRow) {
		IPowerFlowDataList result = null;

		// Get the JNI CALIL object that has been filled
		super.GetPflowData(segment,choice,helixActRow);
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
			throw new JNIRetrieveException("Failure retrieving IPowerFlowDataList instance from JNI");
		}
		
		return result;
	}
	
}
