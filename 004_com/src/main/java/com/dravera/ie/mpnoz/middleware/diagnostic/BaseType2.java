package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.ErrorDefinitionImpl;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseType2 implements BaseType3, Serializable {

	private static final Logger logger = LoggerFactory.getLogger(BaseType2.class);

	private static final long serialVersionUID = 1227494714064937105L;

	private final Diagnostic[] DIAGNOSTIC_MESSAGES;

	private final List<DiagnosticInstance2> _baseDiagnosticTypeInstanceList;

	public static final int UNUSED_DIAGNOSTIC_INSTANCE_IDS = 200;
	private final boolean[] _diagnosticInstanceIdsList;

	Class _refType;

	String _baseTypeString;

	private final StringBuilder _stringBuilder;

	/**
	 * Maps each type class to the resource name of its base type.
	 */
	public static final Map<Class, String> typeNames = new HashMap<>();

	/**
	 * Creates a base type with the given type string, initializes the bit diagnostics, the instance list and the
	 * instance Id list, and registers the base type with the diagnostic registry.
	 */
	public BaseType2(final String baseTypeString) {

		// by default the typestring is the empty string
		_baseTypeString = "";
		_baseTypeString = baseTypeString;
		// maximum number of bits for this block
		DIAGNOSTIC_MESSAGES = new Diagnostic[17];
		_baseDiagnosticTypeInstanceList = new ArrayList<DiagnosticInstance2>();
		_diagnosticInstanceIdsList = new boolean[UNUSED_DIAGNOSTIC_INSTANCE_IDS];
		// Every Id starts as free.
		resetDiagnosticInstanceIds();


		// Registers this base type with the diagnostic registry.
		DiagnosticRegistryFactory.newRegistry().addBaseTypeToList(this);
		// This is assigned after the base type has been registered, so it is still null while
		// addBaseTypeToList runs.
		_stringBuilder = new StringBuilder();

	}

	@Override
	/**
	 * Returns the array of default safety diagnostic.
	 * @return : The array of default safety diagnostic
	 */
	public Diagnostic[] getDefaultSafetyDiagnostics() {
		// Returns the field itself, so changes made by a caller alter this base type.
		if (DIAGNOSTIC_MESSAGES != null)
			return DIAGNOSTIC_MESSAGES;
		return null;
	}

	/**
	 * Returns a copy of the given array in which every non-null diagnostic is cloned.
	 */
	public static Diagnostic[] cloneDiagnostics(final Diagnostic[] diagnostics) {
		// Null slots stay null in the copy, and a null array argument throws.
		final Diagnostic[] temp = new Diagnostic[diagnostics.length];

		for (int i = 0; i < temp.length; i++) {
			if (diagnostics[i] != null)
				temp[i] = diagnostics[i].getClone(false);
		}
		return temp;
	}

	/**
	 * Prints the instance with all its data members.
	 */
	public void print() {
		// _refType must be set before this is called.
		System.out.println("BASE TYPE for class: " + _refType.getName());
		for (int i = 0; i < 17; i++) {
			if (DIAGNOSTIC_MESSAGES[i] == null)
				System.out.println("Bit: " + i + ": null");
			else
				DIAGNOSTIC_MESSAGES[i].print();
		}
	}

	@Override
	/**
	 * Sets the diagnostic for the given bit
	 * @param bit, the bit whose diagnostic is set
	 * @param diagnostic, the Diagnostic to set for the bit
	 */
	public void setDiagnosticForBit(final int bit, final Diagnostic diagnostic) {
		DIAGNOSTIC_MESSAGES[bit] = diagnostic;
	}

	/**
	 * Returns the instance that corresponds to the given mask.
	 *
	 * @param mask
	 *            : the mask that for which the instance of Diagnostic is required.
	 * @return : The Diagnostic instace.
	 */
	@Override
	public Diagnostic getDiagnosticForMask(final short mask) {
		for (final Diagnostic d : DIAGNOSTIC_MESSAGES) {
			if (d != null && d.getMask() == mask)
				return d;
		}
		return null;
	}

	/**
	 * Prints the status of the base block.
	 *
	 */
	@Override
	public void printBlockStatus() {
		for (int index = 0; index < 17; index++) {
			// The bit index is shown in binary, so 5 prints as "101".
			System.out.println(Integer.toBinaryString(index) + " " + DIAGNOSTIC_MESSAGES[index]);
		}
		System.out.println();
	}

	@Override
	/**
	 * This method returns the base type String from the inheriting class
	 * @return	The Base type string
	 */
	public String getBaseTypeString() {
		// A non-empty type string set for this instance is returned directly.
		if (!_baseTypeString.isEmpty())
			return _baseTypeString;

		// Otherwise the type string is looked up by the referenced class.
		String tempStr;
		final Object o = null;
		// typeNames is a static hashmap with the class as key and the string as value
		tempStr = typeNames.get(_refType);
		// Gives an empty string when _refType has no entry, and also when _refType is null,
		// because HashMap allows a null key.
		if (tempStr == null)
			return "";
		return tempStr;
	}

	public static String getTypeName(final Class type) {
		return typeNames.get(type);
	}

	@Override
	public String getBaseTypeInstanceString(final int instance) {
		// delete stops at the current length, so this empties the builder. The builder is shared,
		// so every call overwrites the text built by the previous one.
		_stringBuilder.delete(0, _stringBuilder.capacity());
		_stringBuilder.append(getBaseTypeString());
		// The type string must have at least 4 characters. For example, "ABCDxyz" with instance 3
		// gives "ABCD3xyz".
		_stringBuilder.insert(4, Integer.toString(instance));
		return _stringBuilder.toString();
	}

	@Override
	/**
	 * Setting all values of diagnostic InstanceIds to True
	 * By default the List is set to true for all IDs
	 */
	public void resetDiagnosticInstanceIds() {
		for (int i = 0; i < UNUSED_DIAGNOSTIC_INSTANCE_IDS; i++) {
			_diagnosticInstanceIdsList[i] = true;
		}
	}

	@Override
	public void lockDiagnosticInstanceId(final byte instanceId) {

		// The byte is read as unsigned, so -56 becomes 200 and 127 stays 127. Only results from 0
		// to 199 fall inside the lock array.
		int idIndex = instanceId;
		if (idIndex < 0)
			idIndex += 256;

		_diagnosticInstanceIdsList[idIndex] = false;
	}

	@Override
	/**
	 * Mapping the next freely available diagnostic instance Id
	 * @return the next diagnostic instance Id from the default list of UNUSED_DIAGNOSTIC_INSTANCE_IDS
	 */
	public byte getNextFreeDiagnosticInstanceID() {
		// Returns the lowest free Id, or -1 when all 200 are locked. Values from 128 to 199 come
		// back as negative bytes (150 becomes -106), and the +256 in lock and free maps them back.
		for (int i = 0; i < UNUSED_DIAGNOSTIC_INSTANCE_IDS; i++) {
			if (_diagnosticInstanceIdsList[i] == true)
				return (byte) i;
		}
		return -1;
	}

	/**
	 * Return the total number of diagnostic instance Ids used.
	 * @return The total number of diagnostic instance Ids used
	 */
	@Override
	public int getTotalDiagnosticInstanceIdsUsed() {
		int idUsed = 0;
		for (int i = 0; i < UNUSED_DIAGNOSTIC_INSTANCE_IDS; i++) {
			// A false entry marks a locked Id.
			if (_diagnosticInstanceIdsList[i] == false)
				idUsed++;
		}

		return idUsed;
	}

	/**
	 * When a diagnostic is deleted its diagnostic instance Id is added back to the diagnostic instance Id list
	 */
	@Override
	public void freeDiagnosticInstanceId(final byte freeInstanceId) {
		int idIndex = freeInstanceId;
		if (idIndex < 0)
			idIndex += 256;

		// Frees the Id without checking whether another instance still uses it.
		_diagnosticInstanceIdsList[idIndex] = true;
	}

	/**
	 * Adds a diagnostic instance and locks its Id. Unless a project is being opened or isNewSafetyBlock is set,
	 * a duplicate Id is replaced by the next free diagnostic instance Id.
	 */
	@Override
	public void addDiagnosticTypeInstance(final DiagnosticInstance2 instance, final boolean isNewSafetyBlock) {

		final byte idToCheck = instance.getDiagnosticId();

		// The Id is locked before the duplicate check. That check scans only the instances already
		// in the list, so it never sees this instance.
		lockDiagnosticInstanceId(idToCheck);
		// While a project is being opened, or for a new safety block, a duplicate Id is kept
		// unchanged.
		if (!LanguageDataManager.getInstance().isOpeningUpExistingProject() && !isNewSafetyBlock
				&& duplicateIdConsistencyCheck(idToCheck) == false) {
			// Duplicate found: use the next free diagnostic instance Id
			final byte newDiagnosticId = getNextFreeDiagnosticInstanceID();
			instance.setDiagnosticId(newDiagnosticId);
			if (newDiagnosticId != -1)
				lockDiagnosticInstanceId(newDiagnosticId);
			final String displayString = "Duplicate Id " + idToCheck +
					" found in the Diagnostic " + instance.getDiagnosticName(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());

			System.out.println(displayString);
			logger.info(displayString);
		}

		_baseDiagnosticTypeInstanceList.add(instance);
	}

	/**
	 * Checks that no instance in the list already uses the given Id
	 * @param instanceId : To check if duplicate present
	 * @return true, if no duplicate found
	 */
	private boolean duplicateIdConsistencyCheck(final byte instanceId) {

		for (final Iterator<DiagnosticInstance2> iterator = _baseDiagnosticTypeInstanceList.iterator(); iterator.hasNext();) {
			final DiagnosticInstance2 diagInstance = iterator.next();

			if (diagInstance.getDiagnosticId() == instanceId)
				return false;		// Duplicate entry, so return false
		}
		return true;
	}

	@Override
	/**
	 * The instance that match the diagnostic instance Id with the parameter is updated into the default List
	 * @param instance: Diagnostic instance whose corresponding entry has to be update in the global list
	 */
	public void updateDiagnosticTypeInstanceInList(final DiagnosticInstance2 instance) {

		if (_baseDiagnosticTypeInstanceList == null) {
			return;
		}
		final List<DiagnosticInstance2> dList = _baseDiagnosticTypeInstanceList;
		final int dListSize = dList.size();
		final byte idToFind = instance.getDiagnosticId();

		// Only the first instance with a matching Id is replaced, and it keeps its position in the
		// list.
		for (int i = 0; i < dListSize; i++) {
			// if the instance entry that matches the diagostic instance id of the passed ones, update it
			if (idToFind == dList.get(i).getDiagnosticId()) {
				dList.remove(i);
				dList.add(i, instance);
				break;
			}
		}
	}

	@Override
	/**
	 * Get the diagnostic instance that matching the passed ID
	 * @param instanceId: diagnostic instance ID to be retrieved
	 * @return The matching instance, or null if there is none
	 */
	public DiagnosticInstance2 getBaseDiagnosticTypeInstanceFromList(final byte instanceId) {

		final List<DiagnosticInstance2> dList = _baseDiagnosticTypeInstanceList;
		final int dListSize = dList.size();

		byte idToFind = instanceId;
		if (idToFind < 0)
			idToFind += 256;

		for (int i = 0; i < dListSize; i++) {
			if (idToFind == dList.get(i).getDiagnosticId()) {
				return dList.get(i);
			}//if
		}//for
		return null;
	}//getBaseDiagnosticTypeInstanceFromList

	/**
	 * Get the BaseType diagnostic instance list
	 * @return The BaseType diagnostic instance list
	 */
	@Override
	public List<DiagnosticInstance2> getBaseDiagnosticTypeInstanceList() {
		// Returns the live list, so a caller's changes bypass the Id locks.
		return _baseDiagnosticTypeInstanceList;
	}

	/**
	 * Get the size of the BaseType diagnostic instance list
	 * @return The size of the BaseType diagnostic instance list
	 */
	@Override
	public int getBaseDiagnosticTypeInstanceListCount() {
		return _baseDiagnosticTypeInstanceList.size();
	}

	/**
	 * Clear all the entries from the BaseType diagnostic instance list and reset diagnostic instance Ids.
	 */
	@Override
	public void removeAllBaseDiagnosticTypeInstances() {
		_baseDiagnosticTypeInstanceList.clear();
		// Resetting here keeps the lock array in step with the empty list.
		resetDiagnosticInstanceIds();
	}

	/**
	 * Remove the entry matching the diagnostic instance from the BaseType diagnostic instance list.
	 * Decrement the translation key counters also the unique diagnostic Ids are freed and added back to the BaseType instance Id list
	 * @param instance: the diagnostic instance entry in the BaseType instance list to be deleted
	 * @return The function will always retrun true
	 */
	@Override
	public boolean removeBaseDiagnosticInstance(final DiagnosticInstance2 instance) {

		final byte diagnosticId = instance.getDiagnosticId();
		// The instance is removed by equals, and its Id is freed even when the instance was not in
		// the list.
		_baseDiagnosticTypeInstanceList.remove(instance);
		freeDiagnosticInstanceId(diagnosticId);
		LanguageDataManager.getInstance().reduceTheTranslationKeyCounterForDiagnosticStrings(instance);

		return true;
	}

	public void printDiagnosticInstanceIDList() {
		final List<BaseType3> baseTypeList = DiagnosticRegistryFactory.newRegistry().getBaseTypeList();
		Object o = null;
		for (final Iterator<BaseType3> iterator = baseTypeList.iterator(); iterator.hasNext();) {
			final BaseType3 baseType = iterator.next();
			System.out.println("THE BASE TYPE  " + baseType.getBaseTypeString());
			System.out.println("THE BASE TYPE count  " + baseType.getBaseDiagnosticTypeInstanceListCount());

			final boolean[] locks = baseType.getDiagnosticInstanceIDList();
			for (int i = 0; i < UNUSED_DIAGNOSTIC_INSTANCE_IDS; i++) {

				System.out.println("diagnosticInstanceIdsList[" + i + "]: " + locks[i]);
			}
		}
	}

	@Override
	public boolean[] getDiagnosticInstanceIDList() {
		// Returns the live array, so it also reflects any later lock or free.
		return _diagnosticInstanceIdsList;
	}

	/**
	 * Set a diagnostic instance at specified index in list
	 * @param index: Index to be used for adding the new instance
	 * @param instance: Instance to be added at specified index
	 */
	@Override
	public void setBaseDiagnosticTypeInstanceToList(final int index, final DiagnosticInstance2 instance) {

		// Index equal to size passes this check but is still rejected by ArrayList.set.
		if (index < 0 || index > _baseDiagnosticTypeInstanceList.size()) {
			throw new IndexOutOfBoundsException();
		} else {
			_baseDiagnosticTypeInstanceList.set(index, instance);
		}
	}

	/**
	 * This method goes through the entries in the _baseDiagnosticTypeInstanceList and compare the
	 * new instance name with the baseName so as to be able to assign an appropriate count.
	 * @param langTag - language tag corresponding to the current language
	 * @param baseName - the base name for comparison
	 *
	 * @return The count to be appended
	 *
	 */
	public int compareInstanceNames(final String langTag, final String baseName) {

		int count = 0;
		final List<DiagnosticInstance2> blockList = getBaseDiagnosticTypeInstanceList();

		// match "_" + copy suffix followed by a two or three digit number in parentheses
		final String patternString1 = '_' + MPNOZResourceManager.instance().getResourceString("COPY_DIAGNOSTIC_APPEND_NEW").concat("\\([0-9][0-9]([0-9])?\\)");
		final String patternString2 = "[0-9][0-9]([0-9])?";

		final Pattern pattern1 = Pattern.compile(patternString1);
		final Pattern pattern2 = Pattern.compile(patternString2);

		int instanceNumber = 0;

		String appendString = '_' + MPNOZResourceManager.instance().getResourceString("COPY_DIAGNOSTIC_APPEND_NEW").concat("(");
		int appendStringLength = appendString.length();

		for (final DiagnosticInstance2 b : blockList) {
			if (b != null) {
				final String name = b.getDiagnosticName(langTag);
				if (name == null || baseName == null) {
					continue;
				}
				final String baseNameTrimmed = baseName.trim();

				// Same length: count exact matches
				if (name.length() == baseNameTrimmed.length()) {
					if (name.equals(baseNameTrimmed)) {
						count++;
					}
					continue;
				}

				// If there are additional characters in the name string, check whether the baseNameTrimmed is a
				// substring and there is still room for appendString and non empty instancename
				if (name.length() > baseNameTrimmed.length()
						&& pattern1.matcher(name).find()
						&& name.lastIndexOf(")") == name.length() - 1
						&& baseNameTrimmed.length() + appendStringLength <= name.length()) {

					// Check if the first characters are identical to baseNameTrimmed followed by appendString
					final String s1 = name.substring(0, baseNameTrimmed.length() + appendStringLength);

					if (s1.equals(baseNameTrimmed.concat('_' + MPNOZResourceManager.instance().getResourceString("COPY_DIAGNOSTIC_APPEND_NEW").concat("(")))) {

						// check whether the sequence following the appendString is a string of 2 or 3 digits
						final int nameLength = name.length();
						// Takes the characters between the "(" and the final ")", so a name ending
						// in "(12)" yields "12".
						final String sn = name.substring(s1.length(), nameLength - 1);
						// Only 2 or 3 digits qualify, which matches the padding used by
						// getNextInstanceName.
						if (pattern2.matcher(sn).find() && (sn.length() == 2 || sn.length() == 3)) {

						// then grab the number and get the maximum
						instanceNumber = Integer.parseInt(sn);
						// The result ends up one above the highest copy number found. For example,
						// copies numbered 03 and 07 give 8. Exact matches counted before or after
						// a copy also raise the count, so the result depends on list order.
						if (instanceNumber >= count) {
							count = instanceNumber + 1;
						}
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Returns the next instance name when a new instance of the DiagnosticIEC is added to
	 * the DiagnosticIEC list.
	 * @param baseName : the base name for comparison
	 * @param  langTag:- language tag corresponding to the current language
	 * @return : A String corresponding to the next instance name.
	 */
	@Override
	public String getNextInstanceName(final String langTag, String baseName) {


		final String patternString = '_' + MPNOZResourceManager.instance().getResourceString("COPY_DIAGNOSTIC_APPEND_NEW").concat("\\([0-9][0-9]([0-9])?\\)");
		// If the passed baseName already ends with the copy suffix and number, strip them
		if ((Pattern.compile(patternString)).matcher(baseName).find() && baseName.lastIndexOf(")") == baseName.length() - 1) {
			baseName = baseName.substring(0, baseName.indexOf('_' + MPNOZResourceManager.instance().getResourceString("COPY_DIAGNOSTIC_APPEND_NEW").concat("(")));
		}
		// Find the next free copy number for the base name
		final int count = compareInstanceNames(langTag, baseName);

		String numberString = "";

		// Pads to two digits, so 7 gives "07". Values of 100 and above give three digits, and from
		// 1000 on the number no longer matches the 2 or 3 digit pattern.
		if (count < 10) {
			numberString = "0" + count;
		} else {
			numberString = Integer.toString(count);
		}
		baseName = baseName.concat('_' + MPNOZResourceManager.instance().getResourceString("COPY_DIAGNOSTIC_APPEND_NEW").concat("(" + numberString + ")"));
		return baseName;
	}

	/**
	 * Returns the first name made of the bit diagnostic base name and a number below 20 that no
	 * instance in the list uses yet.
	 * @return : A String corresponding to the next instance name, or an empty string if none is free.
	 */
	@Override
	public String getNewInstanceName(final String langKey) {

		int counter = 20;
		final String baseName = MPNOZResourceManager.instance().getResourceString("BIT_DIAGNOSTIC_BASE_NAME");

		// Tries the base name followed by 0 to 19, and returns an empty string when all twenty
		// names are taken.
		for (int i = 0; i < counter; i++) {
			final String name = baseName.concat(Integer.toString(i));
			if (!containsDiagnosticWithName(name)) {
				return name;
			}
		}
		return "";
	}

	/**
	 * Returns whether the current {@link #_baseDiagnosticTypeInstanceList}
	 * contains a {@link DiagnosticInstance2}, for which the
	 * {@link DiagnosticInstance2#getDiagnosticName(String)}
	 * method returns the given string <code>searchString</code> for the active project language.
	 * @param searchString The diagnostics name which is to be checked
	 * @return boolean true, if {@link #_baseDiagnosticTypeInstanceList} contains a
	 * 		   {@link DiagnosticInstance2} with name <code>searchString</code>
	 */
	private boolean containsDiagnosticWithName(final String searchString) {
		final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		final List<DiagnosticInstance2> diagInstances = getBaseDiagnosticTypeInstanceList();
		if (!diagInstances.isEmpty()) {
			for (final DiagnosticInstance2 inst : diagInstances) {
				if (inst.getDiagnosticName(activeProjectLanguageTag).equals(searchString))
					return true;
			}
		}
		return false;
	}

	@Override
	public Diagnostic[] getDiagnosticsForMask(final DiagnosticInstance2 diagnosticAssigned, final short maskValue) {

		final String activeLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		final List<Diagnostic> diagInstances = new ArrayList<Diagnostic>();

		final short[] masks = new short[16];		//16 bits
		for (int index = 0; index < 16; index++) {
			// Keeps one bit of maskValue per slot. For example, 0x0005 gives 1 in slot 0 and 4 in
			// slot 2, with 0 in the other slots. Math.pow(2, 15) is 32768, which the short cast
			// turns into -32768, so bit 15 comes out as the sign bit.
			masks[index] = (short) (maskValue & ((short) Math.pow(2, index)));
		}

		// Slots for unset bits hold 0, so a stored diagnostic whose mask is 0 matches every unset
		// bit but is added only once. No placeholder is ever created for a 0 mask.
		for (final short mask : masks) {
			boolean found = false;
			for (final Diagnostic d : DIAGNOSTIC_MESSAGES) {
				if (d != null) {
					if (d.getMask() == mask && !diagInstances.contains(d)) {
						found = true;
						// This changes the stored diagnostic itself, so the entries in
						// DIAGNOSTIC_MESSAGES keep diagnosticAssigned after the call.
						d.setDiagnostic(diagnosticAssigned);
						diagInstances.add(d);
					}
				}
			}
			if (!found && mask != 0) {
				// The placeholder is built from the first listed instance, so the list must not be
				// empty whenever a set bit has no stored diagnostic.
				final Diagnostic diagInstance = new SafetyDiagnosticImpl(_baseDiagnosticTypeInstanceList.get(0));
				diagInstance.setActions(null);
				diagInstance.setBitNumberEnabled(true);
				diagInstance.setMask(mask);
				diagInstance.setStatus(0);
				diagInstance.setPriorityValue((byte) 3);
				diagInstance.setScopeValue((byte) 3);
				diagInstance.setDiagnostic(diagnosticAssigned);

				// one empty map shared by the remaining texts of the error definition
				final TreeMap<String, String> emptyMap = new TreeMap<String, String>();
				final TreeMap<String, String> errorDes = new TreeMap<String, String>();
				errorDes.put(activeLanguageTag, "---");
				final ErrorDefinitionImpl error = new ErrorDefinitionImpl(false, errorDes, (byte) 0, emptyMap,
						emptyMap, emptyMap);
				diagInstance.setError(error);
				diagInstances.add(diagInstance);
			}
		}
		return diagInstances.toArray(new Diagnostic[diagInstances.size()]);
	}

	@Override
	public DiagnosticInstance2 getDefaultDiagnostic() {

		// The first instance counts as the default, and getDiagnosticsForMask uses it to build
		// placeholders.
		if (getBaseDiagnosticTypeInstanceList().size() > 0)
			return getBaseDiagnosticTypeInstanceList().get(0);
		else
			return null;
	}

}
