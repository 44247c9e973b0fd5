/*
 * Overrides the object-returning ICompositeLD calls so that each one invokes the native method,
 * discards its return value and reads the result from IAppModel's shared object holder. The result
 * is cast to the expected type, or JNIRetrieveException is thrown. Calls that return primitives,
 * strings or void are forwarded to the proxy unchanged. ReplaceElements is an extra name for
 * Replace, and isSegmentValid and Replace themselves are inherited without override.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Unwraps the results of the native ICompositeLD calls.
 */
public class ICompositeLDModel extends ICompositeLDProxy {
	
	public IAttributedStringList GetFieldInformation(int line, int index, int n, String KindOfArea) {
		IAttributedStringList result = null;
		
		// The result arrives through the object holder after this native call, so the retrieve
		// must stay after it.
		super.GetFieldInformation(line,index,n,KindOfArea);
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
		
		// A null holder value fails instanceof and so throws instead of returning null, which is
		// stricter than a plain null check.
		if (retrievedObj instanceof IAttributedStringList) {
			result = (IAttributedStringList)retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.GetFieldInformation method");
		}

		return result;
	}

	public IAttributedStringList InsertFieldInformation(int row, int col, int length, String buffer) {
		IAttributedStringList result = null;
		
		super.InsertFieldInformation(row,col,length,buffer);
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
		
		if(retrievedObj instanceof IAttributedStringList) {
			result = (IAttributedStringList)retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.InsertFieldInformation method");
		}
		return result;
	}

	public IElementLDList GetElements() {
		IElementLDList result = null;
		
		// An IElementLDList is expected; any other type, null included, raises
		// JNIRetrieveException.
		super.GetElements();
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
		
		if (retrievedObj instanceof IElementLDList) {
			result = (IElementLDList) retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.GetElements method");
		}

		return result;
	}

	public IRectangle setSelection(IRectangle selection) {
		IRectangle result = null;
		
		// The rectangle handed back comes from the holder, not from the selection argument or the
		// native return value.
		super.setSelection(selection);
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
		
		if (retrievedObj instanceof IRectangle) {
			result = (IRectangle)retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.setSelections method");
		}

		return result;
	}
 
	/**
	 * From here through Negate, primitive and void calls bypass the holder and return the native
	 * result as is.
	 */
	public long AndElement(short elemType) {
		return super.AndElement(elemType);
	}
	
	public long OrElement(short elemType) {
		return super.OrElement(elemType);
	}
	
	public void DeleteElements () {
		super.DeleteElements();
	}
	

	public void Negate(IRectangle r) {
		super.Negate(r);
	}
	
	public  boolean HasComment() {
		return super.HasComment();
	}
	
	public  boolean HasSegment() {
		return super.HasSegment();
	}
	
	/** Validates the editable text like segment name.
	* 
	* 
	* @param Text_comp  The buffer.
	* @return an IAttributedStringList object container.
	*/
	public IAttributedStringList UpdateSegment(String Text_comp) {
		IAttributedStringList result = null;
	
		// Text_comp goes to native code unchanged, and its validation outcome comes back from the
		// holder as an IAttributedStringList.
		super.UpdateSegment(Text_comp);
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
	
		if(retrievedObj instanceof IAttributedStringList) {
			result = (IAttributedStringList)retrievedObj;	
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.UpdateSegment method");
		}
		return result;
	}
	
	/**	Checks that the segment title is a Hex-number
	* 
	* @return an IAttributedStringList object container.
	*/
	public IAttributedStringList ValidateSegment() {
		IAttributedStringList result = null;
		
		super.ValidateSegment();
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
	
		if (retrievedObj instanceof IAttributedStringList) {
			result = (IAttributedStringList)retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.ValidateSegment method");
		}
		
		return result;
	}
	
	
	/**
	 * Get the power flow information of the Logic Diagram segment.
	 * 
	 * @return ILDPFResult 
	 */
	public  ILDPFResult GetPFData() {
		ILDPFResult result = null;
		
		// Uses the same call-then-retrieve order as the other object calls, expecting an
		// ILDPFResult.
		super.GetPFData();
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
		
		if(retrievedObj instanceof ILDPFResult) {
			result = (ILDPFResult)retrievedObj;	
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.GetPFData method");
		}
		
		return result;
	}
	
	public String GetCommentText() {
		return super.GetCommentText();
	}
	

	public long DeleteComment() {
		return super.DeleteComment();
	}

	public long DeleteSegment() {
		return super.DeleteSegment();
	}

	public long InsertComment() {
		return super.InsertComment();
	}

	public long InsertSegment() {
		return super.InsertSegment();
	}

	/**
	 * This method is not part of ICompositeLD; it forwards to the inherited Replace, so both names
	 * reach the same native method.
	 */
	public long ReplaceElements(short select) {
		return super.Replace(select);
	}
	
	public long SetComment(String comment) {
		return super.SetComment(comment);
	}

	/**
	 * Pass-through: the segment number comes straight from the native method, with no holder
	 * involved.
	 */
	public int getSegmentNumber() {
		return super.getSegmentNumber();
	}

	public IAttributedString getSegmentLabel() {
		IAttributedString result = null;
		
		// The label is taken from the holder as a single IAttributedString, not as the list type
		// that the segment update methods use.
		super.getSegmentLabel();
		Object retrievedObj = IAppModel.getObjectHolder().retrieve();
	
		if (retrievedObj instanceof IAttributedString) {
			result = (IAttributedString)retrievedObj;
		}
		else {
			throw new JNIRetrieveException("JNI Failure getting result of ICompositeLD.ValidateSegment method");
		}
		
		return result;
	}
}
