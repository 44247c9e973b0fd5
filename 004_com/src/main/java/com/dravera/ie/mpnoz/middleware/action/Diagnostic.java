/*
 * Defines a diagnostic entry that holds a mask, a status, priority and scope bytes, bit-number and
 * rising-edge flags, one error, and an ordered list of actions tied to a DiagnosticInstance2
 * parent. DiagnosticByteStreams calls getActions and getAction(index) on a parent diagnostic to
 * pair each action with the parent's action at the same position. The order of the list therefore
 * decides each action's position in the stream.
 */
package com.dravera.ie.mpnoz.middleware.action;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;

import java.util.List;

public interface Diagnostic {

	public boolean isBitNumberEnabled();

	public void setBitNumberEnabled(boolean bitNumberEnabled);

	public int getStatus();

	public void setStatus(int status);

	/**
	 * Indexes are zero-based, while the position byte written for the action at index 0 is 1, at
	 * index 1 is 2, and so on.
	 */
	public Action2 getAction(int index);

	/**
	 * Its size is compared with each action index, so a parent with two actions supplies base
	 * actions only for indexes 0 and 1.
	 */
	public List<Action2> getActions();

	/**
	 * When parsed, actions are inserted at their stream position minus one, so positions must
	 * arrive in order from 1.
	 */
	public void setActions(List<Action2> actions);

	public short getMask();

	public String getMaskString();
	
	public void setMask(short mask);

	public DiagnosticError getError();

	public void setError(DiagnosticError error);
	
	public void print();
	
	public Diagnostic getClone(boolean withActionTexts);
	
	public byte[] getSafetyDiagnosticsByteStream(ByteStreamCodec byteStreamGenerator, DiagnosticInstance parentDiagnostic, boolean selectedForCopy, String networkLanguage);
	
	public void setDiagnostic(DiagnosticInstance2 diagnostic);

	public abstract List<Action2> getCopyOfActions(boolean withActionTexts, List<Action2> actionsToUse);

	public abstract byte getPriorityValue();

	public abstract void setPriorityValue(byte priorityValue);

	public abstract byte getScopeValue();

	public abstract void setScopeValue(byte scopeValue);
	
	public boolean equals(Diagnostic safetyDiagnostic);
	
	/*
	 * Returns true if this diagnostic is a subset of the given safety diagnostic.
	 */
	public boolean isSubSetOfSafetyDiagnostic(Diagnostic safetyDiagnostic);
	
	public void setActionsAsList(List<Action2> actionList);

	public void setRisingEdge(boolean b);

	public boolean isRisingEdge();

	public DiagnosticInstance2 getParentDiagnostic();

	public byte[] getSafetyDiagnosticsByteStreamTextOnly(ByteStreamCodec byteStreamGenerator, DiagnosticInstance parentDiagnostic, String networkLanguage);
}
