/*
 * Represents one diagnostic instance of a base type. The base type supplies the default safety
 * diagnostic for each mask, and this object keeps a list of override diagnostics keyed by mask,
 * which addSafetyDiagnostic limits to those that differ from the defaults. The lookup methods
 * merge the two views, so an override replaces the default with the same mask, and mask 0 resolves
 * to one shared placeholder. The overrides are written to byte streams delimited by 0xFF 0xFF
 * pairs, and parseDiagnostics appends parsed records without comparing them to defaults. The
 * instance also carries a reference count, an id registered with the base type, and a name
 * translation key resolved through LanguageDataManager.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguageManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.middleware.action.ErrorDefinitionImpl;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticByteStreams;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticInstance implements DiagnosticInstance2, Serializable
{
	private static final Logger logger = LoggerFactory.getLogger(DiagnosticInstance.class);
	private static final long serialVersionUID = -12041194273871824L;

	/**
	 * Override diagnostics, matched to defaults by mask. The getter hands out this live list, so
	 * changes callers make to it change this instance.
	 */
	private final List<Diagnostic> _nonDefaultSafetyDiagnostics;
	/**
	 * Transient, so it is not part of the serialized form. Almost every lookup and the id handling
	 * delegate to it.
	 */
	private transient BaseType3 baseType;

	private byte _diagnosticId;
	private int _numOfInstances;

	private boolean _doesRisingEdgeExist = false;
	private boolean _isNonDefaultDiagnostic = false;

	/**
	 * One placeholder shared by all instances, returned for mask 0 and when no default exists. It
	 * is built once at class load, so any caller that mutates it changes it for every instance.
	 */
	private static Diagnostic zeroMaskDiagnostic = new StandardDiagnostic(null);
	static
	{
		zeroMaskDiagnostic.setActions(null);
		zeroMaskDiagnostic.setBitNumberEnabled(true);
		zeroMaskDiagnostic.setMask((short) 0);
		zeroMaskDiagnostic.setStatus(0);
		zeroMaskDiagnostic.setPriorityValue((byte) 3);
		zeroMaskDiagnostic.setScopeValue((byte) 3);
		Map<String, String> errorTexts = new TreeMap<String, String>();
		Map<String, String> nameTexts = new TreeMap<String, String>();
		// The name language is fixed at class load: the active project language if
		// DiagnosticsManager is initialised by then, otherwise the locale tag constant. Later
		// language changes do not update the "---" name.
		String currentProjectLanguage = ProjectLanguageManager.LOCALE_LANGUAGE_TAG;
		if (DiagnosticsManager.isInstanceInitialised())
		{
			currentProjectLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		}
		nameTexts.put(currentProjectLanguage, "---");
		// The same empty TreeMap is passed for all three text arguments, so those three text maps
		// share one object.
		final ErrorDefinitionImpl definition = new ErrorDefinitionImpl(true, nameTexts, (byte) 0, errorTexts, errorTexts, errorTexts);
		zeroMaskDiagnostic.setError(definition);
	}

	private String _uniqueDiagnosticNameId;

	/**
	 * The DIAG_PT base type sets both flags, so isNonDefaultDiagnostic reports true for it even
	 * with id 0. The "-1" name key means no name, for which getDiagnosticName returns "" and
	 * getDiagnosticNameMap returns an empty map.
	 */
	public DiagnosticInstance(final BaseType3 baseType, final boolean noReference)
	{
		this.baseType = baseType;
		_nonDefaultSafetyDiagnostics = new ArrayList<Diagnostic>();
		_numOfInstances = 0;
		if (baseType.getBaseTypeString().equals("DIAG_PT"))
		{
			_doesRisingEdgeExist = true;
			_isNonDefaultDiagnostic = true;
		}
		_uniqueDiagnosticNameId = "-1";
	}

	@Override
	public String toString()
	{
		// Writes one block per override. Each block repeats the instance's name key and name map,
		// then the override's own text. With no overrides the result is empty.
		final StringWriter writer = new StringWriter();
		for (int i = 0; i < _nonDefaultSafetyDiagnostics.size(); i++)
		{
			writer.write("Sd:" + i);
			writer.write("\n");
			writer.write("Diagnostic name translation Key:" + getDiagnosticNameTranslationKey());
			writer.write("\n");
			writer.write("Diagnostic name:" + getDiagnosticNameMap());
			writer.write("\n");
			writer.write(_nonDefaultSafetyDiagnostics.get(i).toString());
			writer.write("\n");
		}
		return writer.toString();
	}

	@Override
	public Diagnostic[] getSafetyDiagnostics()
	{
		Diagnostic diag;

		final List<Diagnostic> list = new ArrayList<Diagnostic>();
		// Starts from the base type's default array, so the result has one slot per default and
		// keeps null slots in place. Non-null defaults are given this instance as parent only when
		// the id is above zero.
		final Diagnostic[] defaultDiagnostics = getDefaultSafetyDiagnostics();
		for (final Diagnostic element : defaultDiagnostics)
		{
			if (element != null)
			{
				if (getDiagnosticId() > 0)
				{
					element.setDiagnostic(this);
				}
			}
			list.add(element);
		}

		final int numOfDefaultDiagnostics = list.size();
		final int numofNonDefaultDiagnostic = _nonDefaultSafetyDiagnostics.size();
		// Replaces each non-null default with the override of equal mask. If several match, the
		// last one wins. For example, defaults with masks 0x01 and 0x02 plus an override for 0x02
		// give the default for 0x01 and the override for 0x02.
		for (int i = 0; i < numOfDefaultDiagnostics; i++)
		{
			diag = list.get(i);
			if (diag != null)
			{
				for (int j = 0; j < numofNonDefaultDiagnostic; j++)
				{
					final Diagnostic nonDefault = _nonDefaultSafetyDiagnostics.get(j);
					if (nonDefault != null && nonDefault.getMask() == diag.getMask())
					{
						list.set(i, nonDefault);
					}
				}
			}
			else if ((diag == null) && getBaseTypeString().equals("DIAG_PT"))
			{
				for (int j = 0; j < numofNonDefaultDiagnostic; j++)
				{
					list.set(i, _nonDefaultSafetyDiagnostics.get(j));
				}
				i = numOfDefaultDiagnostics;
			}
		}

		// Runs on every call, so the enablement of the motion monitoring diagnostic with mask 0x40
		// follows the current program's module each time the merged list is built.
		setDiagnosticBitEnablementForMotionMonitorVersions(list);
		return list.toArray(new Diagnostic[list.size()]);
	}

	/**
	 * Enables the bit number of the motion monitoring diagnostic with mask 0x40, or disables it when the
	 * associated motion monitoring module is older than version 4 and is not a ModuleMarker2 module.
	 *
	 * @param list
	 *            list of diagnostics to update
	 */
	private void setDiagnosticBitEnablementForMotionMonitorVersions(final List<Diagnostic> list)
	{
		final String associatedHWModuleEquipmentID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
		// The program's module is any module of the hardware configuration (a base module for the
		// main program); only the motion monitoring modules go on. A null module returns too.
		final HardwareModuleInfo module = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareModuleFromEquipmentId(associatedHWModuleEquipmentID);
		if (!(module instanceof AbstractMotionMonitoringModule))
		{
			return;
		}
		// A version 3 module gives true unless it is a ModuleMarker2, which then enables the bit.
		// Version 4 or above always enables it.
		final boolean oldModuleVersion = (module.getVersion() < 0x4) && !(module instanceof ModuleMarker2);
		final int gsi39DiagnosticMask = 0x40;
		for (final Diagnostic element : list)
		{
			Diagnostic diagnostic = null;
			if (element != null)
			{
				diagnostic = element;
				// Only diagnostics whose parent base type matches the motion monitoring element
				// name, ignoring case, are touched. All other diagnostics keep their enablement.
				final String baseType = diagnostic.getParentDiagnostic().getBaseTypeString();
				if ((baseType != null) && baseType.equalsIgnoreCase("SBTY_Motion_Monitoring_Element"))
				{
					final int mask = diagnostic.getMask();
					if (mask == gsi39DiagnosticMask)
					{
						if (oldModuleVersion)
						{
							diagnostic.setBitNumberEnabled(false);
						}
						else
						{
							diagnostic.setBitNumberEnabled(true);
						}
					}
				}
			}

		}
	}

	@Override
	public Diagnostic[] getDefaultSafetyDiagnostics()
	{
		return baseType.getDefaultSafetyDiagnostics();
	}

	@Override
	public void removeSafetyDiagnostic(final short mask)
	{
		// Removes only the first override with the mask and returns at once, so the index shift
		// caused by remove never affects the loop. An unknown mask leaves the list unchanged.
		final int num = _nonDefaultSafetyDiagnostics.size();
		for (int i = 0; i < num; i++)
		{
			if (_nonDefaultSafetyDiagnostics.get(i).getMask() == mask)
			{
				_nonDefaultSafetyDiagnostics.remove(i);
				return;
			}
		}
	}

	@Override
	public void addClonedSafetyDiagnostic(final Diagnostic diag)
	{
		// Appends without any default comparison or duplicate check. parseDiagnostics and getClone
		// add through this method.
		diag.setDiagnostic(this);
		_nonDefaultSafetyDiagnostics.add(diag);
	}

	@Override
	public void addSafetyDiagnostic(final Diagnostic diag)
	{
		// Keeps an override only while it differs from the default. A new diagnostic that is a
		// subset of the default is dropped. An existing override becomes redundant when the
		// incoming one is a subset of the default, and is then removed. Otherwise the existing
		// override takes the incoming error, priority, scope and actions, while its own status,
		// bit enablement and mask stay as they are.
		final Diagnostic safetyDiagnostic = findNonDefaultDiagnosticForMask(diag.getMask());
		if (safetyDiagnostic == null)
		{
			if (!diag.isSubSetOfSafetyDiagnostic(getDefaultDiagnosticForMask(diag.getMask())))
			{
				diag.setDiagnostic(this);
				_nonDefaultSafetyDiagnostics.add(diag);
			}
		}
		else
		{
			if (diag.isSubSetOfSafetyDiagnostic(getDefaultDiagnosticForMask(diag.getMask())))
			{
				removeSafetyDiagnostic(diag.getMask());
			}
			else
			{
				safetyDiagnostic.setError(diag.getError());
				safetyDiagnostic.setPriorityValue(diag.getPriorityValue());
				safetyDiagnostic.setScopeValue(diag.getScopeValue());
				safetyDiagnostic.setActions(diag.getActions());
			}
		}
	}

	/**
	 * Returns the first override with the mask and skips null entries. It returns null when none
	 * matches, which addSafetyDiagnostic treats as no override.
	 */
	private Diagnostic findNonDefaultDiagnosticForMask(final short mask)
	{
		final int num = _nonDefaultSafetyDiagnostics.size();
		for (int i = 0; i < num; i++)
		{
			final Diagnostic diag = _nonDefaultSafetyDiagnostics.get(i);
			if (diag != null)
			{
				if (diag.getMask() == mask)
				{
					return diag;
				}
			}
		}
		return null;
	}

	@Override
	public Diagnostic getDefaultDiagnosticForMask(final short mask)
	{
		final Diagnostic diagnostic = getDefaultDiagnosticForBitPattern(mask);
		return diagnostic;
	}

	@Override
	public Diagnostic getDiagnosticForMask(final short mask)
	{
		// Mask 0 never reaches the base type and always gives the shared placeholder.
		if (mask == 0)
		{
			return zeroMaskDiagnostic;
		}

		final Diagnostic defaultDiagnostic = getDefaultDiagnosticForBitPattern(mask);
		final int num = _nonDefaultSafetyDiagnostics.size();
		for (int i = 0; i < num; i++)
		{
			final Diagnostic diagnostic = _nonDefaultSafetyDiagnostics.get(i);
			// Matches on the default's mask rather than the argument, because the base type
			// resolves a bit pattern to its default. The first override with that mask is
			// returned.
			if ((defaultDiagnostic != null) && (defaultDiagnostic.getMask() == diagnostic.getMask()))
			{
				return diagnostic;
			}
		}

		// The placeholder also stands in when the base type has no default for the pattern, so
		// callers never receive null here.
		if (defaultDiagnostic == null)
		{
			return zeroMaskDiagnostic;
		}
		return defaultDiagnostic;
	}

	@Override
	public Diagnostic[] getDiagnosticsForMask(final short mask)
	{
		final List<Diagnostic> list = new ArrayList<Diagnostic>();

		if (mask == 0)
		{
			list.add(zeroMaskDiagnostic);
			return list.toArray(new Diagnostic[list.size()]);
		}

		// The base type may resolve one pattern to several defaults. For each default, every
		// override with its mask is added, or the default itself when none matches. For example,
		// defaults A (0x01) and B (0x04) plus an override B' for 0x04 give A, B'.
		final Diagnostic[] defaultDiagnostics = getDefaultDiagnosticsForBitPattern(mask);
		final int num = _nonDefaultSafetyDiagnostics.size();

		for (final Diagnostic diagnostic : defaultDiagnostics)
		{
			boolean match = false;
			for (int j = 0; j < num; j++)
			{
				final Diagnostic safetyDiagnostic = _nonDefaultSafetyDiagnostics.get(j);
				if ((diagnostic != null) && (diagnostic.getMask() == safetyDiagnostic.getMask()))
				{
					match = true;
					list.add(safetyDiagnostic);
				}
			}
			// A null default is added as null, because it can never match an override.
			if (!match)
			{
				list.add(diagnostic);
			}
		}
		// An empty result becomes the single placeholder, so the array is never empty.
		if (list.size() == 0)
		{
			list.add(zeroMaskDiagnostic);
		}
		return list.toArray(new Diagnostic[list.size()]);
	}

	public Diagnostic getDefaultDiagnosticForBitPattern(final short mask)
	{
		return baseType.getDiagnosticForMask(mask);
	}

	public Diagnostic[] getDefaultDiagnosticsForBitPattern(final short mask)
	{
		return baseType.getDiagnosticsForMask(this, mask);
	}

	@Override
	public String getBaseTypeString()
	{
		return baseType.getBaseTypeString();
	}

	@Override
	public boolean containsNonDefaultData()
	{
		if (_nonDefaultSafetyDiagnostics.size() > 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public void setBaseTypeDiagnosticForBit(final int i, final Diagnostic diagnostic)
	{
		baseType.setDiagnosticForBit(i, diagnostic);
	}

	@Override
	public BaseType3 getBaseType()
	{
		return baseType;
	}

	@Override
	public String getBaseTypeInstanceString(final int instanceId)
	{
		return baseType.getBaseTypeInstanceString(instanceId);
	}

	@Override
	public byte[] generateNonDefaultDiagnosticInstanceByteStream(final ByteStreamCodec codec, final boolean addTranslationKeyInfo, final String systemLanguageString)
	{
		// Works in two passes: the first sums the size of every part, the second fills an array of
		// exactly that size. Any part added to one pass must be added to the other, or the writes
		// run past the end or leave trailing zeros.
		int currentStart = 0;
		int streamLen = 0;

		/*
		 * Base type string, n bytes
		 * 0xFF 0xFF
		 * Diagnostic instance ID, 1 byte
		 * "EN", n bytes
		 * 0xFF 0xFF
		 * Name of instance, n bytes
		 * 0xFF 0xFF
		 * 0xFF 0xFF
		 * Byte streams of the non-default safety diagnostics
		 * 0xFF 0xFF
		 */

		int index = 0;
		byte[] nameBytes = null;
		byte[] diagnosticInstanceEnd = null;

		// A null codec gives the shared empty array rather than a partial stream.
		if (codec == null)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}
		streamLen = streamLen + codec.convertStringToBytes(getBaseTypeString()).length;/* base type string */
		streamLen = streamLen + 2;/* 0xFF 0xFF */
		streamLen = streamLen + 1;/* Instance id byte */
		nameBytes = codec.convertStringToBytes(getDiagnosticName(systemLanguageString));
		// Reserves the bytes of the "EN" marker as the codec encodes it, plus the 0xFF 0xFF
		// written after it.
		streamLen = streamLen + codec.convertStringToBytes("EN").length + 2;

		// Counts the name bytes plus the 0xFF 0xFF written after the name; the next line counts the
		// 0xFF 0xFF of the empty character written after it.
		streamLen = streamLen + nameBytes.length + 2;
		// For example, a base type string of 7 bytes, a marker of k bytes, a name of n bytes and
		// two overrides of 20 and 30 bytes give 7+2+1+k+2+n+2+2+20+30+2 bytes.
		streamLen = streamLen + 2;/* 0xFF 0xFF */
		final List diagnostics = getNonDefaultSafetyDiagnostics();
		final int numOfMasks = diagnostics.size();
		final byte[][] diagnosticByteStreams = new byte[numOfMasks][];
		for (int i = 0; i < numOfMasks; i++)
		{
			if (diagnostics.get(i) != null)
			{
				// Null overrides leave a null slot and add no bytes. The fill loop below skips the
				// same slots.
				diagnosticByteStreams[i] = ((Diagnostic) diagnostics.get(i)).getSafetyDiagnosticsByteStream(codec, this, addTranslationKeyInfo, systemLanguageString);
				streamLen = streamLen + diagnosticByteStreams[i].length;
			}
		}
		streamLen = streamLen + 2;/* 0xFF 0xFF */

		final byte[] currentByteStream = new byte[streamLen];
		final byte[] idNameBytes = codec.convertStringToBytes(getBaseTypeString());
		for (final byte idNameByte : idNameBytes)
		{
			currentByteStream[currentStart++] = idNameByte;
		}

		currentByteStream[currentStart++] = (byte) 0xFF;
		currentByteStream[currentStart++] = (byte) 0xFF;

		// Written as one raw byte, so the id is not passed through the codec.
		currentByteStream[currentStart++] = getDiagnosticId();

		diagnosticInstanceEnd = codec.convertStringToBytes("EN");
		for (final byte element : diagnosticInstanceEnd)
		{
			currentByteStream[currentStart++] = element;
		}

		// initialise name
		currentByteStream[currentStart++] = (byte) 0xFF;
		currentByteStream[currentStart++] = (byte) 0xFF;
		for (index = 0; index < nameBytes.length; index++)
		{
			currentByteStream[currentStart++] = nameBytes[index];
		}
		currentByteStream[currentStart++] = (byte) 0xFF;
		currentByteStream[currentStart++] = (byte) 0xFF;

		// and add one empty char
		currentByteStream[currentStart++] = (byte) 0xFF;
		currentByteStream[currentStart++] = (byte) 0xFF;

		for (int k = 0; k < numOfMasks; k++)
		{
			if (diagnosticByteStreams[k] != null)
			{
				for (int l = 0; l < diagnosticByteStreams[k].length; l++)
				{
					currentByteStream[currentStart++] = diagnosticByteStreams[k][l];
				}
			}
		}
		// Closing pair after all override streams, counted in the length pass just before the
		// array is allocated.
		currentByteStream[currentStart++] = (byte) 0xFF;
		currentByteStream[currentStart++] = (byte) 0xFF;
		return currentByteStream;
	}

	/**
	 * Concatenates the instance name, only when addTranslationKeyInfo is set, and then each
	 * override's text-only stream. Unlike the full stream, no base type, id or 0xFF 0xFF
	 * separators are written. A null codec gives the empty array.
	 */
	public byte[] generateNonDefaultDiagnosticInstanceByteStreamTextOnly(final ByteStreamCodec codec, final boolean addTranslationKeyInfo, final String systemLanguageString)
	{
		int currentStart = 0;
		int streamLen = 0;
		byte[][] diagnosticByteStreams = null;

		if (codec == null)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}
		final List diagnostics = getNonDefaultSafetyDiagnostics();
		final int numOfMasks = diagnostics.size();

		if (addTranslationKeyInfo)
		{
			streamLen = streamLen + getDiagnosticName(systemLanguageString).length() * 2 + 2;
		}

		diagnosticByteStreams = new byte[numOfMasks][];
		for (int i = 0; i < numOfMasks; i++)
		{
			if (diagnostics.get(i) != null)
			{
				diagnosticByteStreams[i] = ((Diagnostic) diagnostics.get(i)).getSafetyDiagnosticsByteStreamTextOnly(codec, this, systemLanguageString);
				streamLen = streamLen + diagnosticByteStreams[i].length;
			}
		}
		final byte[] currentByteStream = new byte[streamLen];

		if (addTranslationKeyInfo)
		{
			final byte[] nameBytes = codec.convertStringToBytes(getDiagnosticName(systemLanguageString));

			for (final byte element : nameBytes)
			{
				currentByteStream[currentStart++] = element;
			}
		}

		for (int k = 0; k < numOfMasks; k++)
		{
			if (diagnosticByteStreams[k] != null)
			{
				for (int l = 0; l < diagnosticByteStreams[k].length; l++)
				{
					currentByteStream[currentStart++] = diagnosticByteStreams[k][l];
				}
			}
		}
		return currentByteStream;
	}

	@Override
	public int parseDiagnostics(final byte[] bytes, int index, final boolean loadTranslationKeyInfo)
	{
		// Reads records from index until a record starts with two 0xFF bytes. The array must
		// contain that terminator, or indexing runs past its end.
		int currentStart = index;
		Diagnostic diag = null;

		byte priority;
		byte scope;
		int status;
		boolean global;
		boolean preset;

		short mask;

		ErrorDefinitionImpl error = new ErrorDefinitionImpl();
		// The loop stops only when both bytes are 0xFF, so a mask whose first byte alone is 0xFF
		// is still read as a record.
		while ((bytes[currentStart] != (byte) 0xFF) || (bytes[currentStart + 1] != (byte) 0xFF))
		{
			final ArrayList<Action2> actions = new ArrayList<Action2>();

			// Each record is a 2-byte mask, an error section, priority and scope bytes, a 16-bit
			// unsigned status, global and preset flags (true only for value 1), and an action
			// section. The two helpers return the index just past their own sections.
			mask = ByteConverter.bytesToShort(new byte[] { bytes[currentStart], bytes[currentStart + 1] });

			currentStart += 2;
			error = new ErrorDefinitionImpl();

			/***************************************************************************************************/
			// Section to parse the error
			currentStart = DiagnosticByteStreams.parseError(error, currentStart, bytes, loadTranslationKeyInfo);
			/***************************************************************************************************/

			priority = bytes[currentStart++];
			scope = bytes[currentStart++];
			status = ByteStreamUtils.bytesToUnsignedShort(bytes[currentStart], bytes[currentStart + 1]);
			currentStart += 2;
			global = (bytes[currentStart++] == 1);
			preset = (bytes[currentStart++] == 1);

			currentStart = DiagnosticByteStreams.parseActions(currentStart, bytes, actions, loadTranslationKeyInfo);
			if (mask != -1)
			{
				// Parsed records are appended as overrides directly, so defaults that appear in
				// the stream are stored as overrides too.
				diag = new SafetyDiagnosticImpl(this, mask, error, priority, scope, status, actions, global, preset);
				addClonedSafetyDiagnostic(diag);
			}
		}
		// Skips the terminator pair, so the returned index points at the first byte after this
		// section. For example, with 0xFF 0xFF at index 10, it returns 12 and adds nothing.
		currentStart += 2;
		return currentStart;
	}

	@Override
	public List<Diagnostic> getNonDefaultSafetyDiagnostics()
	{
		return _nonDefaultSafetyDiagnostics;
	}

	@Override
	public byte getNextInstance()
	{
		// The next free id comes from the base type, which tracks ids taken through
		// setDiagnosticId.
		return this.baseType.getNextFreeDiagnosticInstanceID();
	}

	@Override
	public String getDiagnosticName(final String languageString)
	{
		String name = "";
		if (_uniqueDiagnosticNameId == null)
		{
			logger.warn("_uniqueDiagnosticNameId is null for {}", baseType.getBaseTypeString());
		}
		// The "-1" key means no name and gives "". A key with no translation map also gives "".
		if (!_uniqueDiagnosticNameId.equals("-1"))
		{
			final Map textmap = (Map) LanguageDataManager.getInstance().getTranslationMap().get(_uniqueDiagnosticNameId);
			if (textmap == null)
			{
				return "";
			}
			name = (String) textmap.get(languageString);
			// A missing or empty text for the requested language is replaced by the text for the
			// fallback language tag that DiagnosticsManager maps it to.
			if ((name == null) || name.equals(""))
			{
				final String fallbackLanguageTag = DiagnosticsManager.getInstance().getFallbackLanguageTagForLanguage(languageString);
				final String languageTagToUse = LanguageUtilities.getInstance().getLanguageTag(fallbackLanguageTag);
				name = LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(languageTagToUse, textmap);
			}
		}
		return name;
	}

	@Override
	public Map<String, String> getDiagnosticNameMap()
	{
		// A missing key or missing map gives a new empty HashMap, so callers always receive a map.
		if (!_uniqueDiagnosticNameId.equals("-1"))
		{
			final Map textMap = LanguageDataManager.getInstance().getTextMapForTranslationKey(_uniqueDiagnosticNameId);
			if (textMap == null)
			{
				return new HashMap<String, String>();
			}
			return textMap;
		}

		return new HashMap<String, String>();
	}

	@Override
	public void setDiagnosticId(final byte id)
	{
		_diagnosticId = id;
		// Also registers the id with the base type. getClone calls this too, so a clone registers
		// the same id again.
		baseType.lockDiagnosticInstanceId(id);
	}

	@Override
	public byte getDiagnosticId()
	{
		return _diagnosticId;
	}

	@Override
	public boolean equals(final DiagnosticInstance2 instance)
	{
		// Compares the merged views slot by slot. Arrays of different length are unequal, and a
		// null slot matches only a null slot. The id, name and reference count are not compared.
		final Diagnostic[] insDiag = instance.getSafetyDiagnostics();
		final int size = insDiag.length;
		final Diagnostic[] myDiag = getSafetyDiagnostics();
		if (size != myDiag.length)
		{
			return false;
		}

		for (int i = 0; i < size; i++)
		{
			if ((insDiag[i] != null) && (myDiag[i] != null))
			{
				if (!insDiag[i].equals(myDiag[i]))
				{
					return false;
				}
			}
			else if (((insDiag[i] == null) && (myDiag[i] != null)) || ((insDiag[i] != null) && (myDiag[i] == null)))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void addToInstanceCounter()
	{
		// Reference count of the instance. The increment and decrement have no bounds, so an
		// unbalanced decrement can drive the count below zero.
		_numOfInstances++;
	}

	@Override
	public void removeFromInstanceCounter()
	{
		_numOfInstances--;
	}

	@Override
	public void setNumberOfTimesInstanceIsReferenced(final int value)
	{
		_numOfInstances = value;
	}

	@Override
	public int getNumberOfTimesInstanceIsReferenced()
	{
		return _numOfInstances;
	}

	@Override
	public DiagnosticInstance2 getClone(final boolean userClone)
	{
		// The clone shares the base type and copies the reference count and id.
		final DiagnosticInstance2 newInstance = new DiagnosticInstance(getBaseType(), userClone);
		newInstance.setNumberOfTimesInstanceIsReferenced(getNumberOfTimesInstanceIsReferenced());
		newInstance.setDiagnosticId(getDiagnosticId());
		// A user clone shares this instance's name key. Otherwise id 0 also shares the key, while
		// any other id copies the name map into a new translation entry and uses the new key.
		if (userClone)
		{
			newInstance.setDiagnosticNameTranslationKey(getDiagnosticNameTranslationKey());
		}
		else
		{
			String uniqueDiagnosticNameId = "";
			if (getDiagnosticId() == 0)
			{
				uniqueDiagnosticNameId = getDiagnosticNameTranslationKey();
			}
			else
			{
				uniqueDiagnosticNameId = LanguageDataManager.getInstance().addMapToTranslationTable(getDiagnosticNameMap(), "F");
			}

			newInstance.setDiagnosticNameTranslationKey(uniqueDiagnosticNameId);
		}
		// Clones every non-null slot of the merged view, defaults included. The clone's override
		// list therefore holds the full set, and its containsNonDefaultData is true whenever any
		// slot is non-null.
		final Diagnostic[] diagnostics = getSafetyDiagnostics();
		final int numOfSafetyDiagnostics = diagnostics.length;
		for (int i = 0; i < numOfSafetyDiagnostics; i++)
		{
			if (diagnostics[i] != null)
			{
				newInstance.addClonedSafetyDiagnostic(diagnostics[i].getClone(userClone));
			}
		}
		return newInstance;
	}

	@Override
	public void clearInstanceCounter()
	{
		_numOfInstances = 0;
	}

	@Override
	public boolean doesRisingEdgeExist()
	{
		return _doesRisingEdgeExist;
	}

	@Override
	public DiagnosticInstance2 updateCopyWithSystemLanguageText(final DiagnosticInstance2 copyFromInstance)
	{
		Diagnostic diagA;
		Diagnostic diagB;
		DiagnosticError error1;
		DiagnosticError error2;
		Map<String, String> name1;
		Map<String, String> name2;
		final Diagnostic[] listA = getSafetyDiagnostics();
		final Diagnostic[] listB = copyFromInstance.getSafetyDiagnostics();
		final int numOfMasks = listA.length;
		final ProgramTableManager tableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();

		// Maps each project language tag to the tag that the table manager returns for that
		// language's display name. Texts from the source instance are read under the mapped tag.
		final Map<String, String> languageMap = new HashMap<String, String>();
		final Set<String> projectLanguageSet = LanguageDataManager.getInstance().getProjectLanguageSet();
		for (final String languageTagForProjectForNameCompare : projectLanguageSet)
		{
			final String name = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(languageTagForProjectForNameCompare));
			final String languagePredefinedInCopyDiagnosticForProjectName = tableManager.getPilzDiagnosticLanguageTag(name);
			languageMap.put(languageTagForProjectForNameCompare, languagePredefinedInCopyDiagnosticForProjectName);

		}

		// Pairs slots by index, so both instances must have the same slot layout. Only missing or
		// empty texts in this instance are filled, and existing texts are kept.
		for (int i = 0; i < numOfMasks; i++)
		{
			if (listA[i] != null)
			{
				diagA = listA[i];
				diagB = listB[i];
				error1 = diagA.getError();
				error2 = diagB.getError();
				name1 = error1.getErrorTexts();
				name2 = error2.getErrorTexts();
				for (final String languageTagForProjectLanguage : projectLanguageSet)
				{
					if ((name1.get(languageTagForProjectLanguage) == null) || name1.get(languageTagForProjectLanguage).equals(""))
					{
						name1.put(languageTagForProjectLanguage, name2.get(languageMap.get(languageTagForProjectLanguage)));
					}
				}

				final List<Action2> actionsListOne = diagA.getActions();
				final List<Action2> actionsListTwo = diagB.getActions();

				if (actionsListOne != null)
				{
					final int numOfActions = actionsListOne.size();
					// Actions are paired by position, so the source's action list must be at least
					// as long as this one's.
					for (int j = 0; j < numOfActions; j++)
					{
						Action2 actionOne = actionsListOne.get(j);
						Action2 actionTwo = actionsListTwo.get(j);

						Map<String, String> actionNameMap1 = actionOne.getTexts();
						Map<String, String> actionNameMap2 = actionTwo.getTexts();

						for (final String languageTagForProjectLanguage : projectLanguageSet)
						{
							if ((actionNameMap1.get(languageTagForProjectLanguage) == null) || actionNameMap1.get(languageTagForProjectLanguage).equals(""))
							{
								actionNameMap1.put(languageTagForProjectLanguage, actionNameMap2.get(languageMap.get(languageTagForProjectLanguage)));
							}
						}
					}

				}

			}
		}
		// Modifies this instance in place and returns it. The source instance is only read.
		return this;
	}

	@Override
	public boolean removeAllSafetyDiagnostics()
	{
		// Drops all overrides, so every mask falls back to its default. It always reports true.
		_nonDefaultSafetyDiagnostics.clear();
		return true;
	}

	@Override
	public void setDiagnosticNameTranslationKey(final String id)
	{
		if (id == null)
		{
			logger.warn("Setting _uniqueDiagnosticNameId of diagnostic for {} to null", this.getBaseTypeString());
		}
		// A null key is logged but still stored. Unlike "-1", it is not treated as meaning no
		// name.
		_uniqueDiagnosticNameId = id;
	}

	@Override
	public String getDiagnosticNameTranslationKey()
	{
		return _uniqueDiagnosticNameId;
	}

	@Override
	public boolean hasAtLeastOneBitNumberEnabled()
	{
		final Diagnostic[] safetyDiagnosticArray = getSafetyDiagnostics();
		for (final Diagnostic diagnostic : safetyDiagnosticArray)
		{
			// The instanceof test is false for null slots, so those are skipped. The merged view
			// includes the motion monitoring enablement change made on each call.
			if (diagnostic instanceof Diagnostic)
			{
				if (diagnostic.isBitNumberEnabled())
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isNonDefaultDiagnostic()
	{
		// False only for id 0 on a base type other than DIAG_PT. Any non-zero id, or the DIAG_PT
		// flag set in the constructor, gives true.
		if ((getDiagnosticId() == 0) && (!_isNonDefaultDiagnostic))
		{
			return false;
		}
		return true;
	}
}
