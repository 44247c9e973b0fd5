/*
 * Wraps the native IFormParamsProxy: each method that returns an entry first calls the inherited
 * native method and ignores its direct return value. It then takes the entry from the object
 * holder reached through IAppModel. The holder is read right after the native call, so it sees
 * whatever that call left there. A null from the holder gives null, and an object of any other
 * type raises JNIRetrieveException. RemoveRow, SetComment and GetTotalRows pass straight through
 * to the native methods.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Model of the input and output parameters of a block; each call goes to the
 * native peer and the resulting entry is fetched from the JNI object holder.
 */
public class IFormParamsModel extends IFormParamsProxy
{
	public IFormParamData GetRow(long lRow, short eInputOutput)
	{
		IFormParamData formParam = null;
		// The native result is discarded here; the value the caller gets is the one read from the
		// holder on the next line.
		super.GetRow(lRow, eInputOutput);

		Object o = IAppModel.getObjectHolder().retrieve();
		// An empty holder is not an error: the caller just receives null.
		if (o == null)
			return null;

		// The type is checked before the cast, so a wrong object gives JNIRetrieveException
		// instead of ClassCastException.
		if (o instanceof IFormParamData)
			formParam = (IFormParamData)o;
		else
			throw new JNIRetrieveException("Failure retrieving IFormParamData instance from JNI");
		return formParam;
	}

	public IFormParamData InsertRow(long lRow, short eInputOutput, IFormParamData pFormParamData)
	{
		IFormParamData formParam = null;
		super.InsertRow(lRow, eInputOutput, pFormParamData);

		Object o = IAppModel.getObjectHolder().retrieve();
		if (o == null)
			return null;

		if (o instanceof IFormParamData)
			formParam = (IFormParamData)o;
		else
			throw new JNIRetrieveException("Failure retrieving IFormParamData instance from JNI");
		return formParam;
	}

	public IFormParamData SetName(long lRow, short eInputOutput, String pwcName)
	{
		IFormParamData formParam = null;
		super.SetName(lRow, eInputOutput, pwcName);

		Object o = IAppModel.getObjectHolder().retrieve();
		if (o == null)
			return null;

		if (o instanceof IFormParamData)
			formParam = (IFormParamData)o;
		else
			throw new JNIRetrieveException("Failure retrieving IFormParamData instance from JNI");
		return formParam;
	}

	public IFormParamData SetSymbol(long lRow, short eInputOutput, String pwcSymbol)
	{
		IFormParamData formParam = null;
		super.SetSymbol(lRow, eInputOutput, pwcSymbol);

		Object o = IAppModel.getObjectHolder().retrieve();
		if (o == null)
			return null;

		if (o instanceof IFormParamData)
			formParam = (IFormParamData)o;
		else
			throw new JNIRetrieveException("Failure retrieving IFormParamData instance from JNI");
		return formParam;
	}

	public IFormParamData SetType(long lRow, short eInputOutput, short eType)
	{
		IFormParamData formParam = null;
		super.SetType(lRow, eInputOutput, eType);

		Object o = IAppModel.getObjectHolder().retrieve();
		if (o == null)
			return null;

		if (o instanceof IFormParamData)
			formParam = (IFormParamData)o;
		else
			throw new JNIRetrieveException("Failure retrieving IFormParamData instance from JNI");
		return formParam;
	}

	public long RemoveRow(long lRow, short eInputOutput)
	{
		// Count and status results need no holder lookup and are returned as the native side gives
		// them.
		return super.RemoveRow(lRow, eInputOutput);
	}

	public long SetComment(long lRow, short eInputOutput, String pwcComment)
	{
		return super.SetComment(lRow, eInputOutput, pwcComment);
	}

	public short GetTotalRows(short eInputOutput)
	{
		return super.GetTotalRows(eInputOutput);
	}
}
