package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.blocks.DiagnosticType;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiagnosticRegistryImpl implements DiagnosticRegistry , Serializable {
	private static final long serialVersionUID = 4346841751151689221L;
	/**
	 * Shared by every instance of this class, so all registries see the same base types. There is
	 * no duplicate check, and lookup by name returns the first match, so a second entry with an
	 * existing name is never found by name.
	 */
	private final static List<BaseType3> baseTypes = new ArrayList<>();
	/**
	 * All instances of this base type are user-created. Clearing removes every one of them, and
	 * any instance at all counts as a change. Other base types keep instance 0 as their default.
	 */
	public final static String DEFAULT_DIAGNOSTIC_POINT_BASE_TYPE = "DIAG_PT";

	/**
	 * Resets ids on every base type in the shared list. The size is read once, so the list must
	 * not shrink during the call.
	 */
	static void resetAllInstanceIds() {
		int s = baseTypes.size();
		for (int i = 0; i < s; i++) {
			baseTypes.get(i).resetDiagnosticInstanceIds();
		}
	}

	@Override
	public void setDefaultBaseTypesInList() {
		// Makes sure every base type name listed by any DiagnosticType has a base type. Names
		// already in the list are reused rather than created again.
		for (DiagnosticType dt : DiagnosticType.values()) {
			List<String> bT = dt.getDiagnosticTypes();

			for (String s : bT) {
				BaseTypeFactory.getOrCreateBaseType(s);
			}
		}
	}

	@Override
	public void addBaseTypeToList(BaseType3 bT) {
		baseTypes.add(bT);
	}

	@Override
	public List<BaseType3> getBaseTypeList() {
		// Returns the live shared list, not a copy, so changes made through it affect every
		// registry.
		return (baseTypes);
	}

	@Override
	public int getBaseTypeListSize() {
		return (baseTypes.size());
	}

	/**
	 * Casts each entry to BaseType2, so any other BaseType3 implementation in the list throws
	 * ClassCastException here.
	 */
	public static void printAllBaseTypes() {
		for (BaseType3 b : baseTypes) {
			((BaseType2) b).print();
		}
	}


	@Override
	public BaseType3 getBaseTypeFromString(String baseTypeName) {
		// Linear search by exact, case-sensitive name. Returns null when nothing matches.
		return getBaseTypeList().stream().filter(item -> item.getBaseTypeString().equals(baseTypeName))
				.findFirst().orElse(null);
	}

	/**
	 * Returns every base type to its default state. DIAG_PT loses all instances. Every other base
	 * type keeps only instance 0, with its reference counter cleared, and the ids of the dropped
	 * instances are freed for reuse.
	 */
	@Override
	public void clearAllNonDefaultDiagnosticInstances() {
		List<BaseType3> baseTypes = getBaseTypeList();
		BaseType3 bt = null;
		DiagnosticInstance2 dInst = null;
		List<DiagnosticInstance2> diagList = null;
		for(BaseType3 base : baseTypes) {
			if(base != null) {
				bt = base;
				if(bt.getBaseTypeString().equals(DEFAULT_DIAGNOSTIC_POINT_BASE_TYPE)) {
					bt.removeAllBaseDiagnosticTypeInstances();
				}else {
					diagList = bt.getBaseDiagnosticTypeInstanceList();
					// Removing at index 1 repeatedly keeps the default at index 0. For example, a
					// list of 4 gives three removals, freeing the ids of entries 1 to 3.
					while(diagList.size() > 1) {
						dInst = diagList.get(1);
						diagList.remove(1);
						bt.freeDiagnosticInstanceId(dInst.getDiagnosticId());
					}
					// An empty list is left as it is.
					if(diagList.size() > 0) {
						dInst = diagList.get(0);
						dInst.clearInstanceCounter();
					}
				}
			}
		}
	}

	/**
	 * Uses the same rule as clearing: a change is any DIAG_PT instance, or more than the one
	 * default instance on any other base type. Stops at the first hit.
	 */
	@Override
	public boolean containsModifiedDiagnostics() {
		boolean containsChanges = false;
		List<BaseType3> baseTypes = getBaseTypeList();
		for(BaseType3 baseType : baseTypes) {
			if(baseType.getBaseTypeString().equals(DEFAULT_DIAGNOSTIC_POINT_BASE_TYPE)) {
				if(baseType.getBaseDiagnosticTypeInstanceListCount() > 0) {
					containsChanges = true;
					break;
				}
			}else{
				if(baseType.getBaseDiagnosticTypeInstanceListCount() > 1) {
					containsChanges = true;
					break;
				}
			}
		}
		return containsChanges;
	}

	/**
	 * Removes each instance from its own base type, skipping null entries. Always returns true.
	 */
	@Override
	public boolean removeTemporaryDiagnostics(List<DiagnosticInstance2> tempInstances) {
		DiagnosticInstance2 tempInstance = null;
		for (int i = 0; i < tempInstances.size(); i++) {
			tempInstance = tempInstances.get(i);
			if (tempInstance != null) {
				tempInstance.getBaseType().removeBaseDiagnosticInstance(tempInstance);
			}
		}
		return true;
	}

	/**
	 * Re-adds each instance to its own base type with duplicates disallowed, skipping null
	 * entries. Always returns true.
	 */
	@Override
	public boolean addTemporaryDiagnostics(List<DiagnosticInstance2> tempInstances) {
		for (DiagnosticInstance2 diagnostic : tempInstances) {
			if (diagnostic != null) {
				diagnostic.getBaseType().addDiagnosticTypeInstance(diagnostic, false);
			}
		}
		return true;
	}

	/**
	 * Ensures that every priority, scope and responsibility value used by a non-default diagnostic
	 * or its actions has a text. Afterwards, the globals are written back into each factory whose
	 * global count was not 15 before the loop.
	 */
	@Override
	public boolean addDefaultTextToDiagnosticIdValueInUse() {
		List<BaseType3> baseTypes = getBaseTypeList();
		BaseType3 b = null;
		APNOZGlobal newPNOZGlobal = null;
		//Get initial list of globals
		int originalNumberOfDefaultPrio = PrioFactory.instance().getGlobals().length;
		APNOZGlobal[] originalPrioModList = PrioFactory.instance().getGlobalsForDisplay();

		int originalNumberOfDefaultScope = ScopeFactory.instance().getGlobals().length;
		APNOZGlobal[] originalScopeModList = ScopeFactory.instance().getGlobalsForDisplay();

		int originalNumberOfDefaultResp = ResponsibilityFactory.instance().getGlobals().length;
		APNOZGlobal[] originalResponsibilityModList = ResponsibilityFactory.instance().getGlobalsForDisplay();

		for(BaseType3 base : baseTypes) {
			if(base != null) {
				b = base;
				List<DiagnosticInstance2> diagList = b.getBaseDiagnosticTypeInstanceList();
				for(DiagnosticInstance2 diag : diagList) {
					if(diag.isNonDefaultDiagnostic()) {
						List<Diagnostic> nonDefSafetyDiags = diag.getNonDefaultSafetyDiagnostics();
						for(Diagnostic safetyDiag : nonDefSafetyDiags) {
							if(safetyDiag != null) {
								byte prioValue = safetyDiag.getPriorityValue();
								newPNOZGlobal = PrioFactory.instance().getPNOZGlobalFromValue(prioValue);
								// An empty text map means this value has no text yet, so the
								// factory's default text is set. Values that already have text are
								// left alone.
								if(newPNOZGlobal.getMap().isEmpty()){
									PrioFactory.instance().setDefaultText(newPNOZGlobal.getType(),prioValue);
								}

								//Add default for scope values
								byte scopeValue = safetyDiag.getScopeValue();
								newPNOZGlobal = ScopeFactory.instance().getPNOZGlobalFromValue(scopeValue);
								if(newPNOZGlobal.getMap().isEmpty()){
									ScopeFactory.instance().setDefaultText(newPNOZGlobal.getType(),scopeValue);
								}

								List<Action2> actions = safetyDiag.getActions();
								if(actions != null) {
									for(Action2 safetyDiagAction : actions) {
										//Add default for scope values
										scopeValue = safetyDiagAction.getScopeValue();
										newPNOZGlobal = ScopeFactory.instance().getPNOZGlobalFromValue(scopeValue);
										if(newPNOZGlobal.getMap().isEmpty()){
											ScopeFactory.instance().setDefaultText(newPNOZGlobal.getType(),scopeValue);
										}
										//Add default for responsibility values
										byte responsibilityValue = safetyDiagAction.getResponsibilityValue();
										newPNOZGlobal = ResponsibilityFactory.instance().getPNOZGlobalFromValue(responsibilityValue);
										if(newPNOZGlobal.getMap().isEmpty()){
											ResponsibilityFactory.instance().setDefaultText(newPNOZGlobal.getType(),responsibilityValue);
										}
									}//end of safety diag action for loop
								}
							}//end of safety diag action !=null
						}//end of for non def safety diag
					}//end of not default diag if
				}//end of diag for loop
			}//end of base tyoe not null if
		}
		// Compared with the count taken before the loop, so a factory that started with 15 globals
		// is not written back, even if default texts were added.
		if(originalNumberOfDefaultPrio != 15) {
			PrioFactory.instance().setGlobals(PrioFactory.instance().getGlobals());
		}
		if(originalNumberOfDefaultScope != 15) {
			ScopeFactory.instance().setGlobals(ScopeFactory.instance().getGlobals());
		}
		if(originalNumberOfDefaultResp != 15) {
			ResponsibilityFactory.instance().setGlobals(ResponsibilityFactory.instance().getGlobals());
		}

		return true;
	}

	/**
	 * Type 0 checks the diagnostic's priority. Type 1 checks the scope of the diagnostic and its
	 * actions. Type 2 checks the responsibility of the actions. Any other type finds nothing. Only
	 * non-default diagnostics are searched.
	 */
	@Override
	public boolean checkIfDiagnosticIdValueIsUsed(byte type, byte defaultTextValue) {
		List<BaseType3> baseTypes = getBaseTypeList();
		BaseType3 b = null;
		boolean idValueFound = false;

		for(BaseType3 base : baseTypes) {
			if(base != null) {
				b = base;
				List<DiagnosticInstance2> diagList = b.getBaseDiagnosticTypeInstanceList();
				for(DiagnosticInstance2 diag : diagList) {
					if(diag.isNonDefaultDiagnostic()) {
						List<Diagnostic> nonDefSafetyDiags = diag.getNonDefaultSafetyDiagnostics();
						for(Diagnostic safetyDiag : nonDefSafetyDiags) {
							if(safetyDiag != null) {
								if(type == 0) {
									byte prioValue = safetyDiag.getPriorityValue();
									if(prioValue == defaultTextValue) {
										idValueFound = true;
										break;
									}
								}else if(type==1) {
									byte scopeValue = safetyDiag.getScopeValue();
									if(scopeValue == defaultTextValue) {
										idValueFound = true;
										break;
									}
								}
								List<Action2> actions = safetyDiag.getActions();
								if(actions != null) {
									for(Action2 safetyDiagAction : actions) {
										//Check scope values
										if(type == 1) {
											byte scopeValue = safetyDiagAction.getScopeValue();
											if(scopeValue == defaultTextValue && scopeValue == defaultTextValue) {
												idValueFound = true;
												break;
											}
										}else if (type == 2 ){
											//Check responsibility values
											byte responsibilityValue = safetyDiagAction.getResponsibilityValue();
											if(responsibilityValue == defaultTextValue) {
												idValueFound = true;
												break;
											}
										}
									}//end of safety diag action for loop
								}
							}//end of safety diag action !=null
							// The inner break only leaves the action loop, so the enclosing loops
							// re-check the flag to stop early.
							if(idValueFound) {
								break;
							}
						}//end of for non def safety diag

						if(idValueFound) {
							break;
						}
					}//end of not default diag if
				}//end of diag for loop
			}//end of base tyoe not null if
		}
		return idValueFound;
	}

	/**
	 * Collects non-default instances from all base types in list order, skipping null base types.
	 * Returns a new list, which is empty when none are found.
	 */
	@Override
	public List<DiagnosticInstance2> getAllNonDefaultDiagnostics() {
		List<BaseType3> baseTypes = getBaseTypeList();
		BaseType3 b = null;
		List<DiagnosticInstance2> nonDefaultDiagList = new ArrayList<>();

		for(BaseType3 base : baseTypes) {
			if(base != null) {
				b = base;
				List<DiagnosticInstance2> diagList = b.getBaseDiagnosticTypeInstanceList();
				for(DiagnosticInstance2 diag : diagList) {
					if(diag.isNonDefaultDiagnostic()) {
						nonDefaultDiagList.add(diag);
					}
				}
			}
		}
		return nonDefaultDiagList;
	}

	/**
	 * Replaces oldKey with newKey in the name, error text, device name, equipment id and action
	 * text of every non-default diagnostic. Name and description keys always move. Device name and
	 * equipment id keys move only if the new text fits; otherwise oldKey's usage count rises
	 * instead. Each match adds one usage count. Always returns true.
	 */
	@Override
	public boolean swapNonLocationDescTranslationKeysInDiagnostics(String oldKey, String newKey,
			ProgramTableManager blockTable) {
		List<DiagnosticInstance2> nonDefaultSafetyDiagnostics = getAllNonDefaultDiagnostics();
		DiagnosticError serr = null;
		Diagnostic[] safetyDiagnostics = null;
		LanguageDataManager langMan = LanguageDataManager.getInstance();
		// Check all diagnostics if they contain the old translation String
		String systemLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		// The fit check uses newKey's text in the active project language. For example, a maximum
		// size of 10 with a 12-character text keeps the old key.
		String newTextString = langMan.getTextStringForUniqueIdAndLanguage(newKey, systemLanguage);

		for (DiagnosticInstance2 safetyDiag : nonDefaultSafetyDiagnostics) {
			if (safetyDiag.getDiagnosticNameTranslationKey().equals(oldKey)) {
				safetyDiag.setDiagnosticNameTranslationKey(newKey);
				langMan.incrementNoOfTimesStringIsUsed(newKey, false);
			}
			safetyDiagnostics = safetyDiag.getSafetyDiagnostics();
			// Scans all safety diagnostics, not only the non-default ones, and skips null entries.
			// Actions are still visited when getError returns null.
			for (Diagnostic safetyError : safetyDiagnostics) {
				if (safetyError != null) {
					serr = safetyError.getError();
					if (serr != null) {
						//Check if its a Description		
						if (serr.getErrorTextTranslationKey().equals(oldKey)) {
							serr.setErrorTextTranslationKey(newKey);
							langMan.incrementNoOfTimesStringIsUsed(newKey, false);
						}
						//Check if its a Device Name
						if (serr.getDeviceNameTranslationkey().equals(oldKey)) {
							int maxSize = blockTable.getMaxDiagnosticDeviceNameSize();
							//Change to new Key if the new text fits in the Limit 
							if (maxSize >= newTextString.length()) {
								serr.setDeviceNameTranslationKey(newKey);
								langMan.incrementNoOfTimesStringIsUsed(newKey, false);
							} else {
								//Keep key the same, but increment old key
								langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
							}
						}
						//Check if its a Equipment ID
						if (serr.getEquipmentIdTranslationKey().equals(oldKey)) {
							int maxSize = blockTable.getMaxBlockEquipmentIDSize();
							//Change to new Key if the new text fits in the Limit 
							if (maxSize >= newTextString.length()) {
								serr.setEquipmentIdTranslationKey(newKey);
								langMan.incrementNoOfTimesStringIsUsed(newKey, false);
							} else {
								//Keep key the same, but increment old key
								langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
							}
						}
					}

					for (Action2 safetyDiagAction : safetyError.getActions()) {
						if (safetyDiagAction != null) {
							//Check if its a Description		
							if (safetyDiagAction.getActionTextTranslationKey().equals(oldKey)) {
								safetyDiagAction.setActionTextTranslationKey(newKey);
								langMan.incrementNoOfTimesStringIsUsed(newKey, false);
							}
							//Check if its a Device Name
							if (safetyDiagAction.getDeviceNameTranslationKey().equals(oldKey)) {
								int maxSize = blockTable.getMaxDiagnosticDeviceNameSize();
								//Change to new Key if the new text fits in the Limit 
								if (maxSize >= newTextString.length()) {
									safetyDiagAction.setDeviceNameTranslationKey(newKey);
									langMan.incrementNoOfTimesStringIsUsed(newKey, false);
								} else {
									//Keep key the same, but increment old key
									langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
								}
							}
							//Check if its a Equipment ID
							if (safetyDiagAction.getEquipmentIdTranslationKey().equals(oldKey)) {
								int maxSize = blockTable.getMaxBlockEquipmentIDSize();
								//Change to new Key if the new text fits in the Limit 
								if (maxSize >= newTextString.length()) {
									safetyDiagAction.setEquipmentIdTranslationKey(newKey);
									langMan.incrementNoOfTimesStringIsUsed(newKey, false);
								} else {
									//Keep key the same, but increment old key
									langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
								}
							}
						}
					}
				}

			}

		}
		return true;
	}

	/**
	 * Applies the same rules to the temporary diagnostic held by LanguageDataManager.
	 */
	@Override
	public boolean swapNonLocationDescTranslationKeysInTemporaryDiagnostic(String oldKey, String newKey,
			ProgramTableManager blockTable) {
		DiagnosticInstance2 d = LanguageDataManager.getInstance().getTemporaryDiagnostic();
		// Any id other than 0 leaves the temporary diagnostic untouched and still returns true.
		if (d.getDiagnosticId() != 0) {
			return true;
		}
		LanguageDataManager langMan = LanguageDataManager.getInstance();
		String systemLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		String newTextString = langMan.getTextStringForUniqueIdAndLanguage(newKey, systemLanguage);
		DiagnosticError serr = null;
		Diagnostic[] safetyDiagnostics = null;

		safetyDiagnostics = d.getSafetyDiagnostics();
		for (Diagnostic safetyError : safetyDiagnostics) {
			if (safetyError != null) {
				serr = safetyError.getError();
				if (serr != null) {
					//Check if its a Description		
					if (serr.getErrorTextTranslationKey().equals(oldKey)) {
						serr.setErrorTextTranslationKey(newKey);
						LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newKey, false);
					}
					//Check if its a Device Name
					if (serr.getDeviceNameTranslationkey().equals(oldKey)) {
						int maxSize = blockTable.getMaxDiagnosticDeviceNameSize();
						//Change to new Key if the new text fits in the Limit 
						if (maxSize >= newTextString.length()) {
							serr.setDeviceNameTranslationKey(newKey);
							LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newKey, false);
						} else {
							//Keep key the same, but increment old key
							langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
						}
					}
					//Check if its a Equipment ID
					if (serr.getEquipmentIdTranslationKey().equals(oldKey)) {
						int maxSize = blockTable.getMaxBlockEquipmentIDSize();
						//Change to new Key if the new text fits in the Limit 
						if (maxSize >= newTextString.length()) {
							serr.setEquipmentIdTranslationKey(newKey);
							LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newKey, false);
						} else {
							//Keep key the same, but increment old key
							langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
						}
					}
				}
				for (Action2 safetyDiagAction : safetyError.getActions()) {
					if (safetyDiagAction != null) {
						//Check if its a Description		
						if (safetyDiagAction.getActionTextTranslationKey().equals(oldKey)) {
							safetyDiagAction.setActionTextTranslationKey(newKey);
							LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newKey, false);
						}
						//Check if its a Device Name
						if (safetyDiagAction.getDeviceNameTranslationKey().equals(oldKey)) {
							int maxSize = blockTable.getMaxDiagnosticDeviceNameSize();
							//Change to new Key if the new text fits in the Limit 
							if (maxSize >= newTextString.length()) {
								safetyDiagAction.setDeviceNameTranslationKey(newKey);
								LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newKey, false);
							} else {
								//Keep key the same, but increment old key
								langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
							}
						}
						//Check if its a Equipment ID
						if (safetyDiagAction.getEquipmentIdTranslationKey().equals(oldKey)) {
							int maxSize = blockTable.getMaxBlockEquipmentIDSize();
							//Change to new Key if the new text fits in the Limit 
							if (maxSize >= newTextString.length()) {
								safetyDiagAction.setEquipmentIdTranslationKey(newKey);
								LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newKey, false);
							} else {
								//Keep key the same, but increment old key
								langMan.incrementNoOfTimesStringIsUsed(oldKey, false);
							}
						}
					}
				}
			}

		}
		return true;
	}

	/**
	 * Debug dump to standard output. Names are printed in "en" only.
	 */
	@Override
	public void printAllDiagIdsAndName() {
		List<BaseType3> allBaseTypes = getBaseTypeList();
		System.out.println("------Diag Name and Ids------");
		for(BaseType3 bt : allBaseTypes) {
			System.out.println("baseType: " +bt.getBaseTypeString());
			List<DiagnosticInstance2> diagList = bt.getBaseDiagnosticTypeInstanceList();
			for(DiagnosticInstance2 diag : diagList) {
				System.out.println("diag Id "+ diag.getDiagnosticId());
				System.out.println("diag name " + diag.getDiagnosticName("en"));
			}
			System.out.println("---------------------------");
			System.out.println(" ");
			
		}
	}
}
