package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.IPVISGlobal;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Superclass for different types of PVIS Global factories, like Prio/Resp/Scope
 */
public abstract class AGlobalFactory implements IPVISFactory
{
	private static final StringBuilder builder = new StringBuilder();
	private int start = 0;
	private final boolean[] isValueUsed = new boolean[15];
	/**
	 * List of globals
	 */
	List<APNOZGlobal> globals = new ArrayList<>();
	/**
	 * Backup of the globals, for resetting them to a default state
	 */
	public List<APNOZGlobal> defaultGlobalsBackup = new ArrayList<>();
	List<APNOZGlobal> totalGlobalsBackup = new ArrayList<>();
	private final Set<String> idRefs = new HashSet<>();
	private boolean firstTime = true;
	private int _origGlobalSize;

	abstract void parseXML();

	abstract APNOZGlobal createNewGlobal(boolean addLanguage);

	abstract String getTextString();

	abstract byte getType();

	@Override
	public abstract Object[] getXMLObjects(String destinationDirectory, String srcDirectory,
		List<String> activeLanguages);

	AGlobalFactory()
	{
		// This runs parseXML from the superclass constructor, before subclass field initializers.
		// parseXML must not rely on subclass fields, and initializers must not overwrite what it
		// fills in.
		this.reset();
	}

	/**
	 * Store the size of the globals
	 */
	@Override
	public void setOriginalGlobalSize()
	{
		// Snapshot taken by the caller. Later changes to globals do not update it.
		this._origGlobalSize = this.globals.size();
	}

	/**
	 * @return the original global size
	 */
	@Override
	public int getOriginalGlobalSize()
	{
		return this._origGlobalSize;
	}

	/**
	 * Packs the global data into a std array, fills the array with empty globals
	 * if necessary to guarantee the array has a fixed number of elements
	 */
	@Override
	public APNOZGlobal[] getGlobalsForDisplay()
	{
		int gSize = this.globals.size();
		int total = 15;
		APNOZGlobal[] globals = new APNOZGlobal[total];

		int i = 0;
		for (; i < gSize; ++i)
		{
			globals[i] = this.globals.get(i);
		}

		// Each added global takes the lowest free value, so after this call the factory itself
		// holds 15 globals. For example, 4 globals get 11 empty ones appended. This is a lasting
		// side effect.
		for (; i < total; ++i)
		{
			this.addNewGlobal(new HashMap<String, String>());
		}

		// finally fill the rest of the array with the newly added globals
		for (int j = gSize; j < total; ++j)
		{
			globals[j] = this.globals.get(j);
		}

		return globals;
	}

	/**
	 * @return gets the global date from the array list
	 */
	@Override
	public APNOZGlobal[] getGlobals()
	{
		int total = this.globals.size();
		APNOZGlobal[] nGlobals = new APNOZGlobal[total];

		for (int i = 0; i < total; ++i)
		{
			nGlobals[i] = this.globals.get(i);
		}
		return nGlobals;
	}

	/**
	 * Set the global data from a supplied parameter list
	 * 
	 * @param globals
	 */
	@Override
	public void setGlobals(APNOZGlobal[] globals)
	{
		this.globals.clear();
		this.totalGlobalsBackup.clear();
		this.resetValuesUsed();
		// Each value is freed first and marked used again only when the global has a non-empty
		// text. Globals with no text are dropped, and their values become free for reuse.
		for (APNOZGlobal global : globals)
		{
			byte val = global.getValue();
			this.setGlobalUsed(val, false);

			Map<String, String> map = global.getMap();

			if (map != null)
			{
				Set<Map.Entry<String, String>> entries = map.entrySet();
				if (entries != null)
				{
					Iterator<Map.Entry<String, String>> iterator = entries.iterator();
					while (iterator.hasNext())
					{
						Map.Entry<String, String> entry = iterator.next();
						String text = entry.getValue();
						if (text != null && text.length() > 0)
						{
							this.globals.add(global);
							this.setGlobalUsed(val, true);
							// totalGlobalsBackup holds clones, so later edits to the globals do
							// not alter the snapshot that cancelGlobalsAction restores.
							this.totalGlobalsBackup.add(global.getClone());
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Reset all of the values in the value array.
	 */
	private void resetValuesUsed()
	{
		for (byte j = 1; j <= 15; ++j)
		{
			this.setGlobalUsed(j, false);
		}
	}

	/**
	 * Resets the state of the factory from the in built defaults.
	 */
	@Override
	public void reset()
	{
		this.start = 0;
		this.globals.clear();
		this.idRefs.clear();
		this.resetValuesUsed();
		if (this.firstTime)
		{
			this.parseXML();
			firstTime = false;
		}
		else
		{
			int size = this.defaultGlobalsBackup.size();
			for (int i = 0; i < size; ++i)
			{
				// Clones are added so edits to the live globals never reach the defaults.
				// addPNOZGlobal drops any clone whose value is already in use.
				this.addPNOZGlobal(this.defaultGlobalsBackup.get(i).getClone());
			}
		}
	}

	@Override
	public void cancelGlobalsAction()
	{
		this.start = 0;
		this.globals.clear();
		this.idRefs.clear();
		this.resetValuesUsed();
		if (this.firstTime)
		{
			this.parseXML();
			this.firstTime = false;
		}
		else
		{
			int size = this.totalGlobalsBackup.size();
			for (int i = 0; i < size; ++i)
			{
				// Restores the last snapshot taken by setGlobals or addTotalGlobalBackup instead
				// of the built-in defaults.
				this.addPNOZGlobal(this.totalGlobalsBackup.get(i).getClone());
			}
		}
	}

	/**
	 * Method to get the global from the id
	 * 
	 * @param id
	 *            global
	 */
	@Override
	public APNOZGlobal getPNOZGlobalFromId(String id)
	{
		APNOZGlobal global;
		int size = this.globals.size();

		for (int i = 0; i < size; ++i)
		{
			global = this.globals.get(i);
			if (global.getId().equals(id))
			{
				return global;
			}
		}
		return null;
	}

	/**
	 * Method to get the default backup global from the id
	 * 
	 * @param id
	 *            global
	 */
	@Override
	public APNOZGlobal getPNOZGlobalBackUpFromId(String id)
	{
		APNOZGlobal global;
		int size = this.defaultGlobalsBackup.size();

		for (int i = 0; i < size; ++i)
		{
			global = this.defaultGlobalsBackup.get(i);
			if (global.getId().equals(id))
			{
				return global;
			}
		}
		return null;
	}

	/**
	 * Add a PNOZGlobal to the list of globals for the pvis Project
	 * 
	 * @param global
	 *            pnoz global
	 */
	@Override
	public void addPNOZGlobal(APNOZGlobal global)
	{
		// A global whose value is already used is ignored without notice, so at most one global
		// exists per value.
		if (!this.isValueUsed(global.getValue()))
		{
			this.globals.add(global);
			this.setGlobalUsed(global.getValue(), true);
			this.idRefs.add(global.getId());
		}
	}

	public void addPNOZGlobalBackup(APNOZGlobal global)
	{
		global.setDefaultBackUpMap(global.getMap());
		global.setIsADefaultBackUpGlobal(true);
		this.defaultGlobalsBackup.add(global);
	}

	public void addTotalGlobalBackup(APNOZGlobal global)
	{
		int size = this.totalGlobalsBackup.size();
		boolean found = false;
		for (int i = 0; i < size; ++i)
		{
			// Entries are matched by value. A match is replaced with a clone, otherwise the clone
			// is appended, so the list holds one entry per value.
			if (this.totalGlobalsBackup.get(i).getValue() == global.getValue())
			{
				this.totalGlobalsBackup.set(i, global.getClone());
				found = true;
				break;
			}
		}
		if (!found)
		{
			this.totalGlobalsBackup.add(global.getClone());
		}
	}

	/**
	 * This method finds the next unused global value in the value array.
	 * 
	 * @return returns the next global value, returns -1 if none available
	 */
	@Override
	public byte getNextUnusedGlobalValue()
	{
		for (byte j = 1; j <= 15; ++j)
		{
			if (!this.isValueUsed(j))
			{
				return j;
			}
		}
		// -1 means all 15 values are taken. addNewGlobal then creates nothing.
		return -1;
	}

	/**
	 * This method builds the next unused global id ref from the text string of
	 * this factory
	 * 
	 * @return returns the next unused global id ref
	 */
	@Override
	public String getNextGlobalIdRef()
	{
		// Parse through the existing values
		String idValue = null;

		final String name = this.getTextString();

		do
		{
			// Ids are the factory text followed by a counter. With start at 2 this tries name2,
			// name3 and so on, skipping ids already in idRefs. reset sets start back to 0.
			idValue = IPVISFactory.Singleton.clearStringBuilder().append(name).append(start++).toString();
		}
		while (this.idRefs.contains(idValue));

		this.idRefs.add(idValue);

		return idValue;
	}

	@Override
	public void addIdRef(String id)
	{
		this.idRefs.add(id);
	}

	/**
	 * This method generates and saves the globals information to an XML file
	 * 
	 * @param destinationDirectory
	 * @param srcDirectory
	 * @param activeLanguages
	 * @throws IOException
	 */
	@Override
	public abstract void writeGlobalTexts(final String destinationDirectory, final String srcDirectory,
		final List<String> activeLanguages) throws IOException, MarshalException, ValidationException;

	/**
	 * Method to get the global from the value
	 * 
	 * @param value
	 *            global
	 */
	@Override
	public APNOZGlobal getPNOZGlobalFromValue(byte value)
	{
		// Returns the first global with this value, or null. Because addPNOZGlobal keeps values
		// unique, there is at most one match.
		return this.globals.stream().filter(global -> global.getValue() == value).findFirst().orElse(null);
	}

	/**
	 * Method to add a new PNOZ Global to the current list of globals
	 * 
	 * @return the value of the new global, -1 if none available
	 */
	@Override
	public byte addNewGlobal(Map<String, String> map)
	{
		byte newGlobal = this.getNextUnusedGlobalValue();

		if (newGlobal != -1)
		{
			APNOZGlobal global = this.createNewGlobal(false);

			// get the translation Key from the language Data Manager
			LanguageDataManager lgM = LanguageDataManager.getInstance();
			String translationKey = lgM.addMapToTranslationTable(map, "E");

			global.setGlobalNameTranslationKey(translationKey);
			global.setValue(newGlobal);
			global.setId(this.getNextGlobalIdRef());

			this.addPNOZGlobal(global);
		}
		return newGlobal;
	}

	private void setGlobalUsed(byte value, boolean used)
	{
		// Values 1..15 map to slots 0..14. Any other value throws ArrayIndexOutOfBoundsException.
		this.isValueUsed[value - 1] = used;
	}

	/********************************************************************/
	/** GENERATE THE BYTE STREAM **/
	/********************************************************************/

	@Override
	public byte[] getGlobalByteStream(ByteStreamCodec textConverter, boolean isDiagnosticRegistryEnabled)
	{
		boolean isReg = DiagnosticRegistryAccess.isRegistryEnabled();
		// This flag only gates the whole stream. The registry state read above decides whether
		// texts follow each value byte. Without texts an entry is just its value byte and one
		// filler.
		if (!isDiagnosticRegistryEnabled)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}

		String activeLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		String text = null;

		Map<Integer, String> langIndexMap = new HashMap<Integer, String>();

		boolean isOpenExistingProject = LanguageDataManager.getInstance().isOpeningUpExistingProject();
		Map<String, String> altTrans = new HashMap<>();

		// Layout per written global: one value byte, then zero or more
		// [language][filler][text][filler] pairs, then one closing filler. parseGlobalByteStream
		// reads the separators as the pair FF FF and stops at the first value outside 1..15.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		for (APNOZGlobal global : this.globals)
		{
			// Default globals are written only when their active-language text differs from the
			// backup default. An unchanged default costs no bytes.
			if (!global.isDefault())
			{
				bos.write(global.getValue());

				// stream out the texts if the diagnostic registry is enabled
				if (isReg)
				{
					langIndexMap = global.getLanguageIndexMap();
					if (isOpenExistingProject && langIndexMap != null && langIndexMap.size() > 0)
					{
						altTrans = global.getMap();

						for (int index : langIndexMap.keySet())
						{
							String lang = langIndexMap.get(index);
							text = altTrans.get(lang);

							// if the text is not null, then the text  added into the byte stream
							if (text != null)
							{
								byte[] langBytes = textConverter.convertStringToBytes(lang.toUpperCase());
								bos.write(langBytes, 0, langBytes.length);
								bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);

								byte[] textBytes = textConverter.convertStringToBytes(text);
								bos.write(textBytes, 0, textBytes.length);
								bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
							}
						}
					}
					else
					{
						text = global.getText(activeLang);

						if (text.length() > 0)
						{
							String lang = activeLang;
							// Without a language index map the active-language text is always
							// tagged "EN". When an existing project is opened, the parser maps the
							// first "en" pair of an entry back to the active language.
							byte[] langBytes = textConverter.convertStringToBytes("EN");
							bos.write(langBytes, 0, langBytes.length);
							bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);

							byte[] textBytes = textConverter.convertStringToBytes(text);
							bos.write(textBytes, 0, textBytes.length);
							bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
						}
					}
				}
				bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
			}
			else if (this.hasDefaultTextChangedForGeneratingBS(global, activeLang))
			{
				// if a default global's text has been modified, add it into the
				// byte stream
				bos.write(global.getValue());
				if (isReg)
				{
					text = global.getText(activeLang);
					if (text != null && text.length() > 0)
					{
						// the default texts present in the backup defaults are
						// compared againt the global texts
						APNOZGlobal backUpDefault = this.getPNOZGlobalBackUpFromId(global.getId());
						String defaultText = backUpDefault.getText(activeLang);

						// if the text is not the same, save the text
						if (!text.equals(defaultText))
						{
							byte[] langBytes = textConverter.convertStringToBytes("EN");
							bos.write(langBytes, 0, langBytes.length);
							bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);

							byte[] textBytes = textConverter.convertStringToBytes(text);
							bos.write(textBytes, 0, textBytes.length);
							bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
						}
					}
				}
				bos.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
			}
		}
		return bos.toByteArray();
	}

	@Override
	public byte[] getGlobalByteStreamTextOnly(ByteStreamCodec textConverter, String language)
	{
		int size = this.globals.size();
		APNOZGlobal global = null;
		APNOZGlobal backDefault;
		String text = null;
		String defaultText = null;

		// loop through the size of the globals and get their values and
		// calculate the size of the byte stream
		int length = 0;
		for (int i = 0; i < size; ++i)
		{
			global = this.globals.get(i);
			if (!global.isDefault())
			{
				text = global.getText(language);

				if (text != null && text.length() > 0)
				{
					// The size assumes the codec yields two bytes per character. For language "en"
					// and text "Stop" that is (2*2+2)+(4*2+2) = 16 bytes. The fill pass below must
					// apply the same filters, or pos runs past or short of the array.
					length += (language.length() * 2 + 2) + (text.length() * 2 + 2);
				}
			}
			else
			{
				backDefault = this.getPNOZGlobalBackUpFromId(global.getId());
				text = global.getText(language);

				if (text != null && text.length() > 0)
				{
					defaultText = backDefault.getText(language);
					if (!text.equals(defaultText))
					{
						length += (language.length() * 2 + 2) + (text.length() * 2 + 2);
					}
				}
			}
		}

		byte[] byteStream = new byte[length];

		// Fill in the byte stream back.
		int pos = 0; // keep track of the position in the byte array
		for (int i = 0; i < size; ++i)
		{
			global = this.globals.get(i);
			if (!global.isDefault())
			{
				text = global.getText(language);
				if (text != null && text.length() > 0)
				{
					// store the language alternate
					for (byte b : textConverter.convertStringToBytes(language))
					{
						byteStream[pos++] = b;
					}
					// terminate the byte array
					byteStream[pos++] = (byte) 0xFF;
					byteStream[pos++] = (byte) 0xFF;

					for (byte b : textConverter.convertStringToBytes(text))
					{
						byteStream[pos++] = b;
					}
					byteStream[pos++] = (byte) 0xFF;
					byteStream[pos++] = (byte) 0xFF;
				}
			}
			else
			{
				backDefault = this.getPNOZGlobalBackUpFromId(global.getId());
				text = global.getText(language);
				if (text != null && text.length() > 0)
				{
					defaultText = backDefault.getText(language);
					if (!text.equals(defaultText))
					{
						// store the language alternate
						for (byte b : textConverter.convertStringToBytes(language))
						{
							byteStream[pos++] = b;
						}
						// terminate the byte array
						byteStream[pos++] = (byte) 0xFF;
						byteStream[pos++] = (byte) 0xFF;

						for (byte b : textConverter.convertStringToBytes(text))
						{
							byteStream[pos++] = b;
						}
						byteStream[pos++] = (byte) 0xFF;
						byteStream[pos++] = (byte) 0xFF;
					}
				}
			}
		}

		return byteStream;
	}

	@Override
	public TreeMap<String, String> getGlobalNonDefaultIdsAndTextsOnly(String language)
	{
		int size = this.globals.size();
		APNOZGlobal global = null;
		APNOZGlobal backDefault;
		String text = null;
		String defaultText = null;
		TreeMap<String, String> map = new TreeMap<String, String>();

		for (int i = 0; i < size; ++i)
		{
			global = this.globals.get(i);
			if (!global.isDefault())
			{
				text = global.getText(language);

				if (text != null && text.length() > 0)
				{
					// Keys are translation keys in sorted order. Globals sharing a key keep the
					// text of the last one.
					map.put(global.getGlobalNameTranslationKey(), text);
				}
			}
			else
			{
				backDefault = this.getPNOZGlobalBackUpFromId(global.getId());
				text = global.getText(language);

				if (text != null && text.length() > 0)
				{
					defaultText = backDefault.getText(language);
					if (!text.equals(defaultText))
					{
						map.put(global.getGlobalNameTranslationKey(), text);
					}
				}
			}
		}

		return map;
	}

	@Override
	public void parseGlobalByteStream(byte[] byteStream, ProgramTableManager ptmLive)
	{
		if (byteStream == null)
		{
			return;
		}

		// Only a non-empty stream resets the factory to its defaults. An empty array leaves the
		// current globals untouched, and null returns at once.
		if (byteStream.length > 0)
		{
			this.reset();
		}
		
		String activeLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		APNOZGlobal g = null;
		APNOZGlobal tempG = null;
		String text = null;
		int a = -1;
		int b = -1;
		boolean found = false;
		boolean removeTypeFromIndex = false;
		int typeIndex = 0;
		int langFirst = 0;
		int langLast = 0;
		APNOZGlobal global = null;

		int size = this.globals.size();
		int index = 0;

		int count = 0;
		LanguageDataManager lgM = LanguageDataManager.getInstance();
		Map<Integer, String> langAltMap = new HashMap<>();
		boolean isOpenExistingProject = lgM.isOpeningUpExistingProject();

		String translationKey = null;

		// obtain the backup of the diagnostic translation keys
		MpnozProjectLangSave diagnosticsDataBackup = lgM.getDiagnosticTranslationKeyDataBackUp();
		SaveTextEntry[] diagLangSaveTextArray = null;
		if (diagnosticsDataBackup != null)
		{

			// Types 0, 1 and 2 select priorities, scopes and responsibilities. Any other type
			// leaves the array null, so keys fall back to "-1".
			if (this.getType() == 0)
			{
				diagLangSaveTextArray = diagnosticsDataBackup.getPriorities().getSaveTextEntry();
			}
			else if (this.getType() == 1)
			{
				diagLangSaveTextArray = diagnosticsDataBackup.getScopes().getSaveTextEntry();
			}
			else if (this.getType() == 2)
			{
				diagLangSaveTextArray = diagnosticsDataBackup.getResponsibilities().getSaveTextEntry();
			}
		}

		ByteStreamCodec textConverter = ptmLive.getTextConverter();
		String lang = null;

		int i = 0;
		// List to keep track of the types described in the byte stream
		List<Byte> types = new ArrayList<>();
		// each global entry ends with two filler bytes (FF FF), skipped after the entry
		for (; i < byteStream.length; i += 2)
		{
			langAltMap.clear();
			count = 0;
			found = false;
			byte type = byteStream[i++];
			// Values outside 1..15 end parsing. Globals already parsed stay in place, and the
			// current entry is dropped.
			if (type < 1 || type > this.isValueUsed.length)
			{
				return;
			}
			types.add(type);
			for (index = 0; index < size; index++)
			{
				global = this.globals.get(index);

				if (global.getValue() == type)
				{
					found = true;
					index = size;
				}
			}
			// Create a new global if there is no global with the given type
			if (!found)
			{
				global = this.createNewGlobal(false);
				global.setValue(type);
				global.setId(this.getNextGlobalIdRef());
			}
			while (i + 1 < byteStream.length && (byteStream[i] != (byte) 0xFF || byteStream[i + 1] != (byte) 0xFF))
			{
				// Increase count to check if it is the first language present
				count = count + 1;

				// read language alternate
				langFirst = i;
				while (i + 1 < byteStream.length && (byteStream[i] != (byte) 0xFF || byteStream[i + 1] != (byte) 0xFF))
				{
					i++;
				}
				// A stream that ends before a closing FF FF stops parsing here. A global created
				// for this entry is not added.
				if (i + 1 >= byteStream.length)
				{
					return;
				}

				// Get the selected language from the byte Stream convert it
				// into a string , and convert it into lower case.
				lang = textConverter.convertBytesToString(byteStream, i - langFirst, langFirst);
				lang = lang.toLowerCase();

				// Increment the index by two for start the text read
				i += 2;

				// read text
				langFirst = i;
				while (i + 1 < byteStream.length && (byteStream[i] != (byte) 0xFF || byteStream[i + 1] != (byte) 0xFF))
				{
					i++;
				}
				if (i + 1 >= byteStream.length)
				{
					return;
				}

				text = textConverter.convertBytesToString(byteStream, i - langFirst, langFirst);

				// Increment the index by two hex (FF)
				i += 2;

				// if not open existing project the the default translation keys
				// are used
				// otherwise, the translation table is updated from the byte
				// stream
				if (!isOpenExistingProject)
				{
					// try to restore the translation keys from the backup
					translationKey = this.getGlobalTranslationKeyInBackUp(diagLangSaveTextArray, global.getValue());

				}
				else
				{
					lgM.addlanguageToMapOnOpeningProject(lang);
					// Only the first pair of an entry tagged "en" is remapped to the active
					// language, which mirrors the "EN" tag written by getGlobalByteStream.
					if (lang.equals("EN".toLowerCase()) && count <= 1)
					{
						lang = activeLang;
					}
					
					translationKey = lgM.updateTranslationTable(lang, text, "-1", "E");

					langAltMap.put(count - 1, lang);

				}

				// Each pair reassigns the key, so the global keeps the key from its last pair.
				global.setGlobalNameTranslationKey(translationKey);
				// set the alternate language map unless the project belongs to the mB1 base module family
				if (!ptmLive.is_mB1BaseModuleFamily())
				{
					global.setLanguageIndexMap(langAltMap);
				}
			}

			// if the global was not found, add it as a new global
			if (!found)
			{
				this.addPNOZGlobal(global);

				if (global.getMap() != null && (!global.getMap().isEmpty()))
				{
					this.addTotalGlobalBackup(global);
				}
			}
			else
			{
				// if found then add the global to the respective list
				for (index = 0; index < size; index++)
				{
					if (this.globals.get(index).getValue() == global.getValue())
					{
						// replace the global at the respective index
						this.globals.set(index, global);
						this.addTotalGlobalBackup(global);
						index = size;
					}
				}
			}
		}
	}

	/**
	 * Looks up the translation key stored in the backup for the given global
	 * value
	 * 
	 * @return the translation key, "-1" if none is found
	 */
	private String getGlobalTranslationKeyInBackUp(SaveTextEntry[] diagLangSaveTextArray, byte currentValue)
	{
		String translationKey = "-1";
		if (diagLangSaveTextArray == null)
		{
			return translationKey;
		}

		for (SaveTextEntry saveTextEntry : diagLangSaveTextArray)
		{
			// A type that is not a decimal integer makes Integer.parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(saveTextEntry.getType()) == currentValue)
			{
				return saveTextEntry.getId();
			}
		}

		return translationKey;
	}

	@Override
	public boolean setDefaultText(byte value, byte language)
	{
		// Get the current language of the Diagnostic Manager
		IDiagnosticsManager diagMgr = DiagnosticsManager.getInstance();
		String activeLang = diagMgr.getActiveProjectLanguageTag();

		// Get the new default text
		String txt = APNOZGlobal.getDefaultGlobalString(value, language);

		// update the translation table with the default text
		LanguageDataManager lgM = LanguageDataManager.getInstance();
		// Only the active project language receives the default text, and the new key replaces the
		// global's current one.
		String translationKey = lgM.updateTranslationTable(activeLang, txt, "-1", "E");

		// get the global whose value is given by the second argument
		APNOZGlobal pGlobal = this.getPNOZGlobalFromValue(language);
		pGlobal.setGlobalNameTranslationKey(translationKey);
		return true;
	}

	/**
	 * This method checks to see whether the given global value is in use
	 * 
	 * @param val
	 *            global value to check
	 * @return true if the value is used, false otherwise
	 */
	public boolean isValueUsed(byte val)
	{
		return this.isValueUsed[val - 1];
	}

	/**
	 * Method to check if the given value is marked as used in the given list.
	 */
	boolean isValueInUsedList(byte value, boolean[] inValue)
	{
		return inValue[value - 1];
	}

	/* ***************** Misc Methods *******************************/
	/**
	 * This method checks to see if the global object differs from the default
	 * values when loaded
	 * 
	 * @return returns true if there are differences from the original global
	 *         data, false if the same
	 */
	@Override
	public boolean containsModifications()
	{
		// List to hold the global values
		List<APNOZGlobal> globalMods = new ArrayList<>();
		int size = this.globals.size();
		APNOZGlobal global;
		Map<String, String> map = new HashMap<>();
		String text;
		boolean foundText;
		int n;

		for (int i = 0; i < size; ++i)
		{
			global = this.globals.get(i);
			map = global.getMap();
			if (map != null)
			{
				foundText = false;
				if (map != null)
				{
					Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
					while (iterator.hasNext() && !foundText)
					{
						Map.Entry<String, String> entry = iterator.next();
						text = entry.getValue();
						if (text.length() > 0)
						{
							foundText = true;
						}
					}
				}
				if (foundText)
				{
					globalMods.add(global);
				}
			}
		}

		size = globalMods.size();
		n = this.defaultGlobalsBackup.size();
		if (size != n)
		{
			return true;
		}
		else
		{
			APNOZGlobal tempGlobalMods;
			APNOZGlobal temp;

			// Only globals with at least one non-empty text are compared. Globals that differ from
			// the defaults in count count as modified.
			for (int j = 0; j < size; ++j)
			{
				tempGlobalMods = globalMods.get(j);

				temp = this.defaultGlobalsBackup.get(j);

				// Comparison is by position, so the same globals in another order count as
				// modified.
				if (!tempGlobalMods.getMap().equals(temp.getMap()) || (tempGlobalMods.getValue() != temp.getValue()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method checks to see if the given globals differ from the default
	 * values when loaded
	 * 
	 * @return returns true if there are differences from the original global
	 *         data, false if the same
	 */
	@Override
	public boolean parameterListDiffersFromDefaults(APNOZGlobal[] globals,
		Map<String, Map<String, String>> diagnosticsTextMap)
	{
		int size = globals.length;

		boolean foundText;
		Map<String, String> map;
		String text;
		LanguageDataManager lgM = LanguageDataManager.getInstance();
		Set<String> projectLanguages = lgM.getProjectLanguageSet();
		// Called for its padding side effect, so getPNOZGlobalFromValue finds a global for every
		// value shown. Each exit calls setGlobals, which drops globals without text and rebuilds
		// totalGlobalsBackup.
		this.getGlobalsForDisplay();

		for (int p = 0; p < size; ++p)
		{
			if (globals[p] == null)
			{
				continue;
			}
			map = diagnosticsTextMap.get(globals[p].getGlobalNameTranslationKey());

			if (map == null || map.isEmpty())
			{
				continue;
			}

			foundText = true;
			Iterator<String> iterator = projectLanguages.iterator();
			while (iterator.hasNext() && foundText)
			{
				String language = iterator.next();
				if (map.containsKey(language))
				{
					text = map.get(language);
					if (!text.equals(""))
					{
						// A non-empty text in any project language counts as a change for a
						// non-default global. A default global counts as changed only when its
						// text differs from the current global's.
						if (globals[p].isDefault())
						{
							APNOZGlobal dG = this.getPNOZGlobalFromValue(globals[p].getValue());
							if (!(dG.getText(language)).equals(map.get(language)))
							{
								// 1. user inputs a text on default global
								this.setGlobals(this.getGlobals());
								return true;
							}
						}
						else
						{
							//2. user inputs new global and assigns a text
							this.setGlobals(this.getGlobals());
							return true;
						}
					}
				}
			}
		}

		this.setGlobals(this.getGlobals());
		return false;
	}

	/**
	 * Verifies if the default text has changed (for any language in the
	 * global's map)
	 * 
	 * @param pGlobal
	 *            a default global to check for
	 * @return true if a text differs from the default text, false otherwise
	 */
	@Override
	public boolean hasDefaultTextChanged(APNOZGlobal pGlobal)
	{
		if (!pGlobal.isDefault())
		{
			return false;
		}

		APNOZGlobal backDefault = this.getPNOZGlobalBackUpFromId(pGlobal.getId());
		Map<String, String> currentLangMap = pGlobal.getMap();
		// Only languages in the current map are checked. A language present only in the backup
		// default does not count as a change.
		for (Map.Entry<String, String> langEntry : currentLangMap.entrySet())
		{
			String language = langEntry.getKey();
			String currentLangText = langEntry.getValue();

			String defaultText = backDefault.getText(language);

			if (!currentLangText.equals(defaultText))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Copies the project language texts of the global into the TEXT section
	 * 
	 * @param base
	 * @param textSection
	 * @param projectLang
	 */
	static void copyProjectLanguageTextsFromTo(IPVISGlobal base, TEXT textSection, List<String> projectLang)
	{

		// The map is copied so overwriting project-language texts below leaves the global's own
		// map unchanged.
		Map<String, String> langMap = Maps.newHashMap(base.getMap());

		APNOZGlobal g = (APNOZGlobal) base;
		for (String language : projectLang)
		{
			// updates the text for each selected project langauge
			langMap.put(language, g.getText(language));
		}

		for (String lang : langMap.keySet())
		{
			// only fill out the information for the project languages and DEV
			if (!projectLang.contains(lang) && !lang.equalsIgnoreCase("DEV"))
			{
				continue;
			}

			AnyNode baseEntry = new AnyNode((short) 1, clearStringBuffer().append(lang.toUpperCase(Locale.ROOT)).append("_TEXT").toString(),
					null, null, null);

			// Castor AnyNode type 1 is an element and type 6 is a text node. The text becomes the
			// element's content.
			AnyNode valEntry = new AnyNode((short) 6, null, null, null, langMap.get(lang));

			baseEntry.addChild(valEntry);
			textSection.addAnyObject(baseEntry);
		}

	}

	@Override
	public String getProjectDirectoryForPVIS()
	{
		String projectFolder = MiddlewareHolder.getMiddleware().getProject().getProjectNameForPVISPath();
		return projectFolder + File.separator + "bin\\pmimicro\\diagnostics\\pvis\\";
	}

	private static final StringBuilder clearStringBuffer()
	{
		// The builder is static and shared by all factories. Callers must not use it concurrently,
		// and each result must be turned into a String before the next call.
		AGlobalFactory.builder.delete(0, AGlobalFactory.builder.length());
		return AGlobalFactory.builder;
	}

	/**
	 * @return the defaultGlobalsBackup
	 */
	@Override
	public List<APNOZGlobal> getDefaultGlobalsBackup()
	{
		return defaultGlobalsBackup;
	}

	public boolean hasDefaultTextChangedForGeneratingBS(APNOZGlobal pGlobal, String language)
	{
		if (!pGlobal.isDefault())
		{
			return false;
		}

		APNOZGlobal backDefault = this.getPNOZGlobalBackUpFromId(pGlobal.getId());
		return !checkIfTextIsSameAsDefaultText(language, pGlobal, backDefault);
	}

	/**
	 * Checks whether the text of the current global in the given language is the
	 * same as the one of the default global
	 * 
	 * @return true if both texts are equal or both are missing, false otherwise
	 */
	private boolean checkIfTextIsSameAsDefaultText(String language, APNOZGlobal currentGlobal, APNOZGlobal defaultGlobal)
	{

		Map<String, String> translationMap = currentGlobal.getMap();
		// map of the default backup global
		Map<String, String> defaultTranslationMap = defaultGlobal.getMap();

		String currentText = translationMap.get(language);
		String defaultText = defaultTranslationMap.get(language);

		// Both texts missing counts as unchanged. Exactly one missing counts as changed.
		if ((currentText == null) && defaultText == null)
		{
			return true;
		}

		if (currentText != null)
		{
			String defaultTextTobeCompard = defaultTranslationMap.get(language);
			if (defaultTextTobeCompard != null && defaultTextTobeCompard.equals(currentText))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}

	}

	@Override
	public void printGlobals()
	{
		byte type = this.getType();
		String name = "";
		if (type == 0)
		{
			name = "Priorities";
		}
		else if (type == 1)
		{
			name = "Scopes";
		}
		else if (type == 2)
		{
			name = "Responsibilities";
		}

		System.out.println("Global List " + name);
		System.out.println("-----------------");
		for (APNOZGlobal global : this.getGlobals())
		{
			System.out.println("the Global value " + global.getValue());
			System.out.println("the Global TranslationKey " + global.getGlobalNameTranslationKey());
			System.out.println("the Global Map " + global.getMap());
			System.out.println("-----------------");
			System.out.println("");
		}
	}
}
