/*
 * Holds one safety diagnostic entry: a 16-bit mask, an error, priority and scope bytes, a status,
 * a list of actions and two flags. It supports full or deep cloning, field-by-field equality, a
 * looser subset test and two byte-stream encodings. Both encoders first store the diagnostic
 * instance they are given as the parent, then look up that parent's default diagnostic for this
 * mask. They pass its error and the default to the error and action generators, which are given
 * the default diagnostic to compare against. The subset test matches numeric fields exactly, but
 * only requires each text map here to be contained in the other entry's map.
 */
package com.dravera.ie.mpnoz.middleware.action;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SafetyDiagnosticImpl implements Diagnostic, Serializable
{

	private static final long serialVersionUID = -2352138832281062389L;
	private DiagnosticInstance2 _diagnostic;
	/**
	 * The mask, exposed through getMask and setMask; the single-argument constructor leaves it at
	 * -1.
	 */
	private short bit;
	private DiagnosticError _error;
	private byte priorityValue;
	private byte scopeValue;
	private int status;
	private List<Action2> actions;
	private boolean _isBitNumberEnabled;
	private boolean _isRisingEdge;

	@Override
	public void print()
	{
		System.out.println("bit: " + bit);
		_error.print();
		System.out.println("Priority: " + priorityValue);
		System.out.println("Scope: " + scopeValue);

		int length = actions.size();
		System.out.println("Actions length: " + length);
		for (int i = 0; i < length; i++)
		{
			actions.get(i).print();
			System.out.println();
		}
	}

	@Override
	public String toString()
	{
		StringWriter sw = new StringWriter();
		sw.write("bit: " + bit + "\n");
		sw.write(String.valueOf(_error));
		sw.write("Priority: " + priorityValue + "\n");
		sw.write("Scope: " + scopeValue + "\n");

		sw.write("Actions length: " + actions + "\n");
		sw.write(actions == null ? "NULL ACTIONS" : actions.toString());
		sw.write("\n");

		return sw.toString();
	}

	/**
	 * Starts with -1 for the numeric fields, a null error and a null action list, so print,
	 * getAction, getClone and the comparison methods throw NullPointerException until those are
	 * set.
	 */
	public SafetyDiagnosticImpl(DiagnosticInstance2 diagnostic)
	{
		bit = -1;
		_error = null;
		priorityValue = -1;
		scopeValue = -1;
		status = -1;
		actions = null;
		_isBitNumberEnabled = true;
		_isRisingEdge = false;

		setDiagnostic(diagnostic);
	}

	@Override
	public DiagnosticInstance2 getParentDiagnostic()
	{
		return _diagnostic;
	}

	@Override
	public List<Action2> getActions()
	{
		return actions;
	}

	@Override
	public Action2 getAction(int index)
	{
		return actions.get(index);
	}

	/**
	 * The raw List is stored unchecked, so an element that is not an Action2 only fails later at
	 * the casts in getCopyOfActions, equals or isSubSetOfSafetyDiagnostic.
	 */
	@Override
	public void setActions(List actions)
	{
		this.actions = actions;
	}

	@Override
	public short getMask()
	{
		return bit;
	}

	@Override
	public void setMask(short mask)
	{
		this.bit = mask;
	}

	@Override
	public DiagnosticError getError()
	{
		return _error;
	}

	@Override
	public byte getPriorityValue()
	{
		return priorityValue;
	}

	@Override
	public void setPriorityValue(byte priorityValue)
	{
		this.priorityValue = priorityValue;
	}

	@Override
	public byte getScopeValue()
	{
		return scopeValue;
	}

	@Override
	public void setScopeValue(byte scopeValue)
	{
		this.scopeValue = scopeValue;
	}

	@Override
	public int getStatus()
	{
		return status;
	}

	@Override
	public void setStatus(int status)
	{
		this.status = status;
	}

	@Override
	public String getMaskString()
	{
		return ByteStreamUtils.toPaddedBinary(bit, 16, (byte) 15);
	}

	/**
	 * Stores the given error and action list by reference; only getClone, through the copy
	 * helpers, produces separate copies.
	 */
	public SafetyDiagnosticImpl(DiagnosticInstance2 diagnostic, short bit, DiagnosticError error, byte priorityValue, byte scopeValue,
			int status, List<Action2> actions, boolean isBitNumberEnabled, boolean isRisingEdge)
	{
		this.bit = bit;
		this._error = error;
		this.priorityValue = priorityValue;
		this.scopeValue = scopeValue;
		this.status = status;
		this.actions = actions;
		this._isBitNumberEnabled = isBitNumberEnabled;
		this._isRisingEdge = isRisingEdge;

		this._diagnostic = diagnostic;
	}

	@Override
	public Diagnostic getClone(boolean deep)
	{

		// The clone shares the parent diagnostic with this object, while the error and every
		// action go through cloneError and cloneAction with the same deep flag.
		return new SafetyDiagnosticImpl(getParentDiagnostic(), bit, getCopyOfError(deep, _error), priorityValue, scopeValue, status,
				getCopyOfActions(deep, actions), _isBitNumberEnabled, _isRisingEdge);
	}

	public DiagnosticError getCopyOfError(boolean deep, DiagnosticError errorSource)
	{
		if (errorSource != null)
		{
			return errorSource.cloneError(deep);
		}
		return null;
	}

	@Override
	public List<Action2> getCopyOfActions(boolean deep, List actionsSource)
	{
		// A null source list throws here; the result is a new ArrayList in the same order as the
		// source.
		int length = actionsSource.size();
		List dest = new ArrayList();
		Action2 action = null;
		for (int i = 0; i < length; i++)
		{
			dest.add(((Action2) actionsSource.get(i)).cloneAction(deep));
		}
		return dest;
	}

	@Override
	public byte[] getSafetyDiagnosticsByteStream(ByteStreamCodec codec, DiagnosticInstance diagnostic, boolean alsoOptionalFields,
			String targetSpecificText)
	{
		// Replaces the stored parent, so later calls see this instance; a null diagnostic throws
		// on the next line, even before the null codec check.
		_diagnostic = diagnostic;

		Diagnostic diag = _diagnostic.getDefaultDiagnosticForMask(bit);

		if (codec == null)
			return ByteStreamUtils.EMPTY_BYTES;

		// The pooled buffer is handed back by clearing _isInUse at the end, which happens only
		// when the method completes normally.
		ByteArray2Wrapper b2w = ByteArray2Pool.getNewFreeBytes();
		byte[] errorBytes = null;
		DiagnosticError defaultErrorToTestFor = null;
		int len = 0;
		if (_error != null)
		{
			if (diag != null)
			{
				defaultErrorToTestFor = diag.getError();
			}

			errorBytes = _error.generateErrorByteStream(codec, defaultErrorToTestFor, alsoOptionalFields, targetSpecificText);
		}
		else
		{
			errorBytes = ByteStreamUtils.EMPTY_BYTES;
		}
		if (errorBytes != null)
		{
			len += errorBytes.length;
		}

		byte[] actionsBytes = DiagnosticByteStreams.buildActionsByteStream(this.actions,
				_diagnostic.getDefaultDiagnosticForMask(bit), alsoOptionalFields, codec, targetSpecificText);

		// Eight fixed bytes: two for the mask, one each for priority and scope, two for the status
		// and one for each flag. With 10 error bytes and 5 action bytes the array is 23 long: mask
		// at 0–1, error at 2–11, priority 12, scope 13, status 14–15, flags 16–17 and actions
		// 18–22.
		len += 1 + 1 + 2 + 2 + 1 + 1;// different Flags

		if (actionsBytes != null)
		{
			len += actionsBytes.length;
		}
		int index = 0;
		byte[] dest = new byte[len];

		// The two mask bytes are copied in the order ShortConverter returns them.
		byte[] maskArr = ByteConverter.shortToBytes(getMask());

		dest[index++] = maskArr[0];
		dest[index++] = maskArr[1];

		if (errorBytes != null)
		{
			for (byte err : errorBytes)
			{
				dest[index++] = err;
			}
		}

		dest[index++] = priorityValue;
		dest[index++] = scopeValue;

		// The status goes through the pooled buffer, and only its first two bytes are copied into
		// the output.
		ByteStreamUtils.writeShort(status, b2w._bytes);

		dest[index++] = b2w._bytes[0];
		dest[index++] = b2w._bytes[1];

		// Each flag is written as 1 for true and 0 for false.
		dest[index++] = isBitNumberEnabled() ? (byte) 1 : 0;
		dest[index++] = isRisingEdge() ? (byte) 1 : 0;

		if (actionsBytes != null)
		{
			for (byte a : actionsBytes)
			{
				dest[index++] = a;
			}
		}
		b2w._isInUse = false;
		return dest;
	}

	/**
	 * Builds a byte stream holding only the error and action texts.
	 */
	@Override
	public byte[] getSafetyDiagnosticsByteStreamTextOnly(ByteStreamCodec codec, DiagnosticInstance diagnostic, String targetSpecificText)
	{
		// Unlike the full encoder, no mask, priority, scope, status or flag bytes are written and
		// no pooled buffer is used. The output is just the error text bytes followed by the action
		// text bytes, so 4 error bytes and 6 action bytes give a 10-byte array.
		_diagnostic = diagnostic;

		Diagnostic diag = _diagnostic.getDefaultDiagnosticForMask(bit);

		if (codec == null)
			return ByteStreamUtils.EMPTY_BYTES;

		byte[] errorBytes = null;
		DiagnosticError defaultErrorToTestFor = null;
		int len = 0;
		if (_error != null)
		{
			if (diag != null)
			{
				defaultErrorToTestFor = diag.getError();
			}

			errorBytes = _error.generateErrorByteStreamTextOnly(codec, defaultErrorToTestFor, targetSpecificText);
		}
		else
		{
			errorBytes = ByteStreamUtils.EMPTY_BYTES;
		}
		if (errorBytes != null)
		{
			len += errorBytes.length;
		}

		byte[] actionsBytes = DiagnosticByteStreams.buildActionsTextOnlyByteStream(this.actions,
				_diagnostic.getDefaultDiagnosticForMask(bit), codec, targetSpecificText);

		if (actionsBytes != null)
		{
			len += actionsBytes.length;
		}

		int index = 0;
		byte[] dest = new byte[len];

		if (errorBytes != null)
		{
			for (byte err : errorBytes)
			{
				dest[index++] = err;
			}
		}

		if (actionsBytes != null)
		{
			for (byte a : actionsBytes)
			{
				dest[index++] = a;
			}
		}
		return dest;
	}

	@Override
	public void setDiagnostic(DiagnosticInstance2 diagnostic)
	{
		this._diagnostic = diagnostic;
	}

	@Override
	public boolean equals(Diagnostic other)
	{
		// This overloads equals with a Diagnostic parameter rather than overriding Object.equals,
		// so hash-based collections do not use it. The numeric fields and flags are compared
		// first, and the method returns early on any difference.
		boolean bEquals = other.isRisingEdge() == this.isRisingEdge() && other.isBitNumberEnabled() == this.isBitNumberEnabled()
				&& other.getMask() == this.getMask() && other.getPriorityValue() == this.getPriorityValue()
				&& other.getScopeValue() == this.getScopeValue() && other.getStatus() == this.getStatus();

		if (!bEquals)
			return bEquals;

		DiagnosticError error = other.getError();
		DiagnosticError thisError = this.getError();

		List theirActions = other.getActions();
		List thisActions = this.getActions();

		// Actions must match in count and position. A null list, or a null error on the other side
		// at the final line, throws.
		int len = theirActions.size();
		if (len != thisActions.size())
			return false;

		for (int i = 0; i < len; i++)
		{
			if (!((Action2) theirActions.get(i)).equals((Action2) thisActions.get(i)))
				return false;
		}
		return error.equals(thisError);
	}

	@Override
	public void setError(DiagnosticError errorToSet)
	{
		this._error = errorToSet;
	}

	@Override
	public boolean isSubSetOfSafetyDiagnostic(Diagnostic superSet)
	{
		// Unlike equals, the rising-edge flag is not compared, and error and action texts only
		// need to be contained in the other entry's, not equal to them.
		if (superSet == null)
		{
			return false;
		}
		if (isBitNumberEnabled() != superSet.isBitNumberEnabled())
		{
			return false;
		}
		if (getMask() != superSet.getMask())
		{
			return false;
		}
		if (getScopeValue() != superSet.getScopeValue())
		{
			return false;
		}
		if (getPriorityValue() != superSet.getPriorityValue())
		{
			return false;
		}
		if (getStatus() != superSet.getStatus())
		{
			return false;
		}
		if (!isErrorSubset(getError(), superSet.getError()))
		{
			return false;
		}

		List mySubActions = getActions();
		List superSetActions = superSet.getActions();
		int myNumberOfSubActions = mySubActions.size();
		int superSetNumberOfActions = superSetActions.size();

		// The other entry may have extra trailing actions. With 2 actions here and 3 there, only
		// the first two pairs are compared and the third is ignored.
		if (myNumberOfSubActions > superSetNumberOfActions)
		{
			return false;
		}

		// actions are compared position by position
		for (int i = 0; i < myNumberOfSubActions; i++)
		{
			final Action2 mySubActionAction = (Action2) mySubActions.get(i);
			final Action2 superSetAction = (Action2) superSetActions.get(i);
			if (!isActionSubset(mySubActionAction, superSetAction))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean isActionSubset(Action2 subAction, Action2 superAction)
	{
		return isActionEquivalent(subAction, superAction);
	}

	private static boolean isActionEquivalent(Action2 action, Action2 action2)
	{
		// Responsibility and scope must be equal, while the text, device-name, equipment-id and
		// location maps only need containment.
		return action.getResponsibilityValue() == action2.getResponsibilityValue()
				&& action.getScopeValue() == action2.getScopeValue() && containsAllEntries(action.getTexts(), action2.getTexts())
				&& containsAllEntries(action.getDeviceNames(), action2.getDeviceNames())
				&& containsAllEntries(action.getEquipmentIds(), action2.getEquipmentIds())
				&& containsAllEntries(action.getLocationDescriptions(), action2.getLocationDescriptions());
	}

	private static boolean isErrorSubset(DiagnosticError subError, DiagnosticError superError)
	{
		// The override value must match exactly; a null error on either side throws.
		return containsAllEntries(subError.getErrorTexts(), superError.getErrorTexts())
				&& containsAllEntries(subError.getDeviceNames(), superError.getDeviceNames())
				&& containsAllEntries(subError.getEquipmentIds(), superError.getEquipmentIds())
				&& containsAllEntries(subError.getLocationDescriptions(), superError.getLocationDescriptions())
				&& subError.getOverrideValue() == superError.getOverrideValue();
	}

	@Override
	public void setActionsAsList(List<Action2> actions)
	{
		this.actions = actions;
	}

	@Override
	public boolean isBitNumberEnabled()
	{
		return _isBitNumberEnabled;
	}

	@Override
	public void setBitNumberEnabled(boolean isBitNumberEnabled)
	{
		this._isBitNumberEnabled = isBitNumberEnabled;

	}

	@Override
	public void setRisingEdge(boolean isRisingEdge)
	{
		this._isRisingEdge = isRisingEdge;
	}

	@Override
	public boolean isRisingEdge()
	{
		return _isRisingEdge;
	}
	
	/**
	 * True when every key of subMap is in superMap with an equal value; an empty subMap always
	 * passes. With sub {a=1} and super {a=1, b=2} the result is true, but with super {a=2} it is
	 * false.
	 */
	private static boolean containsAllEntries(Map<String, String> subMap, Map<String, String> superMap)
	{
		final Set<Map.Entry<String, String>> subMapEntrySet = subMap.entrySet();
		final Set<String> superMapKeySet = superMap.keySet();
		
		// test whether number of entries is correct
		if (subMapEntrySet.size() > superMapKeySet.size())
		{
			return false;
		}
		
		// check whether keys are found
		for (Map.Entry<String, String> entry: subMapEntrySet)
		{
			if (!superMapKeySet.contains(entry.getKey()))
			{
				return false;
			}
		}
		
		// all keys contained, check values
		for (Map.Entry<String, String> entry : subMapEntrySet)
		{
			final String key = entry.getKey();
			final String value = entry.getValue();
			// A null value in subMap throws here, while a null value in superMap simply fails the
			// match.
			if (!value.equals(superMap.get(key)))
			{
				return false;
			}
		}
		return true;
	}
}
