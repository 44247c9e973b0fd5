package com.dravera.ie.mpnoz.translation;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.customcontrols.UserMessageAutoTextModel;
import com.dravera.ie.mpnoz.gui.diagnostics.common.ActionDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.EventDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.printing.PageFooterInformationV2;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageCommentTextModel;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * This Class is used to track location text and project text changes and update the corresponding translation keys.
 *
 */
public class TranslationKeyUpdater {

	/**
	 * String used for cascading input ios.
	 */
	public final static String CASCADING_INPUT = "CASCADING_INPUT";
	
	/**
	 * String used for cascading output ios.
	 */
	public final static String CASCADING_OUTPUT = "CASCADING_OUTPUT";
	
	/**
	 * The underscore character.
	 */
	public static final String UNDERSCORE = "_";
	
	public static final String DOT = ".";
	
	public static final String UNDERSCORE_LONG = "_LONG";
	
	public static final String UNDERSCORE_SHORT = "_SHORT";
	
	public static final String HASH_CHAR = "#";
	public static final String PERCENT_CHAR = "%";
	
	/**
	 * This mehtod updates the translation text.
	 * 
	 * @param textKey
	 *            - An APNOZGlobal or a String array holding the location key and the old text.
	 * @param newText
	 *            - The new text.
	 * @param category
	 *            - The text category.
	 */
	public static void changeTranslationText(final Object textKey, String newText, final String category) {
		// trim the text
		newText = newText.trim();
		
		final String activeLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		String oldText = null;
		Object locationKey = null;
		// Check whether textKey is a String array or APNOZGlobal object
		if (textKey instanceof APNOZGlobal) {
			locationKey = textKey;
			final Map<String, String> globalAvailableLanguages = ((APNOZGlobal) locationKey).getMap();

			// A missing or null text for the active language is treated as empty. That allows an
			// update of a shared key without asking.
			if (globalAvailableLanguages.containsKey(activeLang)) {
				oldText = globalAvailableLanguages.get(activeLang);

				if (oldText == null) {
					oldText = "";
				}				
			} else {
				oldText = ""; 
			}
		} else {
			// Index 3 holds the location key and index 4 the old text, so the array needs at least
			// five elements.
			locationKey = ((String[]) textKey)[3];
			oldText = ((String[]) textKey)[4];
		}

		// Both texts are trimmed, so whitespace-only edits are not treated as a change.
		replaceLocationTranslation(newText, oldText.trim(), locationKey, category);
	}

	/**
	 * This mehtod updates the location text .
	 * 
	 * @param newText
	 *            - The New Text.
	 * @param oldText
	 *            - The Old Text.
	 * @param compKey
	 *            - The Gui Component Key.
	 * @param category
	 *            - The text category.
	 */
	public static void replaceLocationTranslation(final String newText, final String oldText, final Object compKey, 
			final String category) {		
		// Equal texts leave keys and usage counts unchanged.
		if (!newText.equals(oldText)) {
			
			// "-1" is the sentinel for "no translation key" throughout this class.
			String newKey = "-1";
			String oldKey = null;
			int updateAssociatedBlocks = 0;
			
			int noOfTimesOldKeyIsUsed = 0;
			
			final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
			final ProgramTableManager tableManager = project.getMainProgram().getTableManager();
						
			oldKey = lookupTranslationKey(compKey, tableManager);
			
			// get the number of times the oldkey is used
			if (oldKey.equals("-1")) {
				noOfTimesOldKeyIsUsed = 0;
			} else {
				noOfTimesOldKeyIsUsed = LanguageDataManager.getInstance()
						.getNumberOfTimesStringUsed(oldKey);
			}
			
			// the old key is shared, decide whether all its occurrences are updated
			if (noOfTimesOldKeyIsUsed > 1) {
				// An empty old text updates every other user of the key without asking.
				if (oldText.equals("")) {
					// no dialog to be shown
					updateAssociatedBlocks = 1;
				} else { // show dialog
					// check if multi lanugages are enabled																		
					if (isMultiLanguageDisabled()) {
						// only the current occurrence is updated
						updateAssociatedBlocks = 0;
					} else {
						// The dialog reports only the other users. Example: a key used 4 times
						// shows 3.
						final String message = new MessageFormat(MPNOZResourceManager.instance()
								.getResourceString("MULTILANGUAGE_TEXT_USED_IN_OTHER_PLACES"))
								.format(new String[] { (noOfTimesOldKeyIsUsed - 1) + "" });
						// show dialog
						updateAssociatedBlocks = AppController.getInstance().openQuestionDialog(message) == SWT.YES
								? 1 : 0;
					}
				}
								
				if (updateAssociatedBlocks != 0) {
					newKey = resolveTranslationKey(oldKey, newText, category, oldText, 
							noOfTimesOldKeyIsUsed, false);
				} else {
					// only current location text occurrence should be updated, reduce the no of times key is used
					LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(oldKey);
					newKey = LanguageDataManager.getInstance().updateTranslationTable(
							DiagnosticsManager.getInstance().getActiveProjectLanguageTag(), 
							newText, "-1", category);					
				}
				
			} else {
				newKey = resolveTranslationKey(oldKey, newText, category, oldText, noOfTimesOldKeyIsUsed, false);
			}
			
			
			// Only String (equipment id) and APNOZGlobal keys get the new key written back here.
			if (compKey instanceof String) {				
				if (updateAssociatedBlocks != 0) {
					// Associated blocks are switched from oldKey to newKey before the module
					// itself gets newKey.
					tableManager.updateAssociatedBlocksWithNewLocationText(oldKey, newKey, null);
				}
				final HardwareModuleInfo hwmodule =
					tableManager.getModuleFromEquipmentId((String)compKey);
				if (hwmodule != null) {
					hwmodule.setLocDescTransKey(newKey);
				}
			} else if (compKey instanceof APNOZGlobal) {				
				if (updateAssociatedBlocks != 0) {
					MiddlewareHolder.getMiddleware().getDiagnosticInterface().updateGlobalsOldTranslationKeysWithNewKey(oldKey, newKey);
				}
				((APNOZGlobal) compKey).setGlobalNameTranslationKey(newKey);	
			}
		}
	}

	/**
	 * Returns "-1" when no module matches the equipment id, or when the key type is not handled.
	 */
	private static String lookupTranslationKey(final Object compKey, final ProgramTableManager tableManager) {
		String oldKey;
		if (compKey instanceof String) {
			final HardwareModuleInfo hwmodule = tableManager.getModuleFromEquipmentId((String)compKey);
			if (hwmodule != null) {
				oldKey = hwmodule.getLocDescTransKey();
			} else {
				oldKey = "-1";
			}			
		} else if (compKey instanceof APNOZGlobal) {
			oldKey = ((APNOZGlobal) compKey).getGlobalNameTranslationKey();
		} 
		else if (compKey instanceof ConnectionPoint) {
			oldKey = ((ConnectionPoint)compKey).getLocationDescTranslationKey();
		}
		else {
			oldKey = "-1";
		}
		return oldKey;
	}

	
	/**
	 * This method returns the translation key.
	 * 
	 * @param oldKey
	 *            - oldName translation Key
	 * @param text
	 *            - new text
	 * @param category
	 *            - Category (B - Diagnostic Descriptions,
	 *            C - Equipment Id
	 *            D - Location Description ,
	 *            E - Globals)
	 * @param oldText
	 *            - the old text
	 * @param noOfTimesOldKeyIsUsed - the number of times the old key is used.
	 * @param releaseTranslationKey - true to always release the old translation key
	 * @return translationkey for the new text.
	 */
	public static String resolveTranslationKey(final String oldKey, final String text, final String category, 
			final String oldText, final int noOfTimesOldKeyIsUsed, final boolean releaseTranslationKey) {
		String newKey = "-1";
		final LanguageDataManager langDataManager = LanguageDataManager.getInstance();
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();				
						
		final String translationKeyIfStringAlreadyExists = langDataManager.getTranslationKeyIfStringAlreadyExists(
				currentLanguageTag, text, category);
		
		// "-1" means the text does not yet exist for the active language and category. Any other
		// value sends the call down the release path below.
		if (translationKeyIfStringAlreadyExists.equals("-1")) {
			
			final Map<String, String> translationTextMapForTranslationKey = 
				langDataManager.getTextMapForTranslationKey(oldKey);
			final boolean hasOtherLanguageText = hasOtherLanguageText(translationTextMapForTranslationKey);				
			final boolean isSystemTextKey = isSystemTextKey(category, oldKey);

			// Resolution order: a forced release wins, then keeping or releasing translations that
			// exist in other languages, then system keys (always released), and only then
			// overwriting the old key in place.
			if (releaseTranslationKey) {
				newKey = releaseTranslationKey(text, oldKey, category,	noOfTimesOldKeyIsUsed);
			} else if (hasOtherLanguageText) {
				final boolean keepTranslations = shouldKeepTranslations(oldText, isSystemTextKey);
				newKey = storeOrReuseKey(keepTranslations, text, oldKey, category, newKey, noOfTimesOldKeyIsUsed
						, translationTextMapForTranslationKey);								
			} else {				
				// System-defined keys are never overwritten with user text. The text always goes
				// under a new key instead.
				if (isSystemTextKey) {
					newKey = releaseTranslationKey(text, oldKey, category, noOfTimesOldKeyIsUsed);
				} else {
					newKey = storeTranslationKey(text, oldKey, category, noOfTimesOldKeyIsUsed);
				}							 			
			}
		} else { // the text already exists for the current language
			newKey = releaseTranslationKey(text, oldKey, category, noOfTimesOldKeyIsUsed);					
		}
		
		return newKey;
	}

	/**
	 * This method stores the new text for the current language under the old translation key and resets the usage
	 * count if the old key was shared.
	 * 
	 */
	public static String storeTranslationKey(final String newText, final String oldKey, final String category, 
			final int noOfTimesOldKeyIsUsed) {
		final LanguageDataManager langDataManager = LanguageDataManager.getInstance();
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		String newKey = "-1";
		
		// The old key is removed from the project's used-key map before the text is written under
		// it. Empty text returns "-1", so the field ends up with no key.
		langDataManager.removeStringFromUsedTranslationKeyMapForProject(oldKey);
		// check if empty
		if (newText.equals("")) {
			newKey = "-1";
		} else {
			newKey = langDataManager.updateTranslationTable(currentLanguageTag,	newText, oldKey, category);
		}
		// reset the usage count if the old key was used more than once
		if (noOfTimesOldKeyIsUsed > 1) {
			// With empty text this resets the count of "-1".
			langDataManager.resetNoOfTimesStringIsUsed(newKey);
		}
		return newKey;
	}

	/**
	 * This method either keeps the old translation key with its translations for the other languages or releases it.
	 * 
	 */
	private static String storeOrReuseKey(final boolean keepTranslations, final String newText,
			final String oldKey, final String category, String newKey,
			final int noOfTimesOldKeyIsUsed, final Map<String, String> translationTextMapForTranslationKey) {
		final LanguageDataManager langDataManager = LanguageDataManager.getInstance();
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
								
		if (keepTranslations) {
			// This changes the map returned for oldKey and writes the whole map back, so the other
			// languages' texts stay under the same key. The incoming newKey value is ignored in
			// both branches.
			translationTextMapForTranslationKey.put(currentLanguageTag, newText);	// update for current language
			langDataManager.updateTranslationTableWithMap(oldKey, translationTextMapForTranslationKey);
			newKey = oldKey;
			if (noOfTimesOldKeyIsUsed > 1) {
				langDataManager.resetNoOfTimesStringIsUsed(newKey);
			}
		} else {
			newKey = releaseTranslationKey(newText, oldKey, category,
					noOfTimesOldKeyIsUsed);
		}
		return newKey;
	}

	public static boolean shouldKeepTranslations(final String oldText,
			final boolean isSystemTextKey) {
		final boolean keepTranslations;
		// An empty old text always keeps the translations. For a non-empty old text, a system key
		// always releases, disabled multi-language keeps without asking, and otherwise the user
		// decides.
		if (oldText.equals("")) {
			keepTranslations = true;
		} else {
			if (isSystemTextKey) {
				keepTranslations = false;
			} else {
				// check if multi lanugages are enabled
				if (isMultiLanguageDisabled()) {
					// always keep the translations
					keepTranslations = true;
				} else {
					final String message = MPNOZResourceManager.instance()
							.getResourceString(
									"MULTILANGUAGE_KEEP_TRANSLATIONS_QUESTION");
					// keep translations for other languages if the the user
					// chooses yes
					keepTranslations = AppController.getInstance().openQuestionDialog(message) == SWT.YES;
				}
			}
		}
		return keepTranslations;
	}

	/**
	 * This method stores the text for the current language under a new translation key and releases the old one.
	 * 
	 */
	public static String releaseTranslationKey(final String newText, final String oldKey, final String category,
			final int noOfTimesOldKeyIsUsed) {
		final LanguageDataManager langDataManager = LanguageDataManager.getInstance();
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		// The new key is obtained before the old key is removed from the used-key map. Passing
		// "-1" asks for a key other than oldKey.
		final String newKey = langDataManager.updateTranslationTable(currentLanguageTag, newText, "-1", category);
		// Reduce the no of times the string is used if the old key was shared
		if (noOfTimesOldKeyIsUsed > 1) {
			langDataManager.reduceNoOfTimesStringIsUsed(newKey);
		}
		langDataManager.removeStringFromUsedTranslationKeyMapForProject(oldKey);
		return newKey;
	}

	private static boolean hasOtherLanguageText(
			final Map<String, String> translationTextMapForTranslationKey) {
		boolean hasOtherLanguages = false;
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		for (final String key : translationTextMapForTranslationKey.keySet()) {			
			final String value = translationTextMapForTranslationKey.get(key);
			// A non-empty text in any language other than the active one counts. An empty string
			// counts as no translation. A null value would throw here.
			if (!key.equals(currentLanguageTag) && !value.equals("")) {
				hasOtherLanguages = true;
				break;
			}
		}
		return hasOtherLanguages;
	}

	private static boolean isSystemTextKey(final String category, final String oldKey) {
		boolean isSystemTextKey = false;
		
		final PilzSystemTextMappings pilzSystemTextMappings = PilzSystemTextMappings.getInstance();
		
		// Only categories B (diagnostic descriptions) and E (globals) can hold system keys. Every
		// other category always returns false.
		final boolean isCategoryAllowedToBeInSystem = category.equals("B") || category.equals("E");

		if (isCategoryAllowedToBeInSystem) {
			if (category.equals("B"))
			{
				isSystemTextKey = pilzSystemTextMappings.isSystemDefinedDiagnosticKey(oldKey);
			}
			else if (category.equals("E")) {
				// For globals, the old key is matched against the values of the system globals
				// map, not its keys.
				isSystemTextKey = pilzSystemTextMappings.getPilzSystemGlobalsTranslationKeyMap().containsValue(oldKey);
			}
		} 
		return isSystemTextKey;
	}

	/**
	 * This method is used to update the translation whenever the location text or equipment Id is user modified for
	 * Noz / Connection point Id.
	 * 
	 * @param isConnectionPoint
	 *            - true/false
	 * @param updateAssociatedBlocks
	 *            - true/ false
	 * @param oldKey
	 *            - old translation key
	 * @param newKey
	 *            - new Translation Key
	 * @param key
	 *            - the IO name
	 * @param category
	 *            - "C" for the equipment id, else the location description
	 * @param tableManager
	 *            - ProgramTableManager
	 */
	public static void updateIOTranslation(final boolean isConnectionPoint, final boolean updateAssociatedBlocks,
			final String oldKey, final String newKey, final String key, final String category,
			final ProgramTableManager tableManager) {
		
		if (updateAssociatedBlocks) {			
			// Category "C" replaces project texts; every other category replaces location texts.
			if (category == "C") {
				tableManager.updateProjectDataWithNewProjectText(oldKey, newKey, null, null, (byte) -1);
			} else {
				tableManager.updateAssociatedBlocksWithNewLocationText(oldKey, newKey, null);
			}
		}
		
		// For connection points no hardware module is touched here. updateAssignmentCell sets
		// their keys afterwards.
		if (!isConnectionPoint) {			
			final HardwareModuleInfo hwmodule = tableManager.getModuleFromIOString(key);
			if (hwmodule != null) {
				final String ioPart = tableManager.getHardwareModuleManager().getIOPartFromIOName(key);
			
				if (category == "C") {																			
					hwmodule.setIOEquipmentIdTransKey(ioPart, newKey);						
				} else {
					hwmodule.setIOLocDescTransKey(ioPart, newKey);					
				}
			}
		}
	}

	/**
	 * This method is used to update translation whenever GUI Tag is modified.
	 * 
	 * @param compKey
	 *            - AutoText Key.
	 * @param updateAssociatedBlocks
	 *            - true / false
	 * @param oldKey
	 *            - Old Translation Key.
	 * @param newKey
	 *            - New Translation Key.
	 * @param category
	 *            - "C" for the equipment id / user text, else the location description
	 * @param tableManager
	 *            - ProgramTableManager
	 */
	public static void updateGuiTagTranslation(final Object compKey, final boolean updateAssociatedBlocks, final String oldKey, 
			final String newKey, final String category, final ProgramTableManager tableManager) {
		if (updateAssociatedBlocks) {
			if (category == "C") {
				tableManager.updateProjectDataWithNewProjectText(oldKey, newKey, null, null, 
						(byte) -1);
			} else {
				tableManager.updateAssociatedBlocksWithNewLocationText(oldKey, newKey, null);
			}
		}
		
		HardwareModuleInfo hwmodule = null;
		if (compKey instanceof GUITag) {
			String inputConnectionPointName = ((GUITag) compKey).getNameID();
			
			// for a cascading IO, use the name without its trailing sign
			boolean isCascadingIO = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isCascadingIO(inputConnectionPointName);

			// A cascading IO is looked up by its name without the trailing sign.
			if (isCascadingIO) {
				inputConnectionPointName = ByteStreamUtils.trimTrailingSign(inputConnectionPointName);
			} 


			hwmodule = tableManager.getModuleFromIOString(inputConnectionPointName);
			if (hwmodule != null) {
				final String ioPart = tableManager.getHardwareModuleManager().getIOPartFromIOName(
						inputConnectionPointName);
				
				if (category == "C") {
					hwmodule.setIOEquipmentIdTransKey(ioPart, newKey);
				} else {
					hwmodule.setIOLocDescTransKey(ioPart, newKey);
				}				
			}
		} else if (compKey instanceof IAssignment) {
			hwmodule = null;
			final IAssignment assignment = (IAssignment) compKey;
			if (category == "C") {
				assignment.setUserTextTranslationKey(newKey);
			} else {
				assignment.setLocDescTranslationKey(newKey);
			}
		}
	}

	/**
	 * This method is used to update the translation whenever the model text fields are modified.
	 * 
	 * @param model
	 *            - The block model.
	 * @param updateAssociatedBlocks
	 *            - true / false.
	 * @param previousTranslKey
	 *            - Old Translation Key.
	 * @param trimmedText
	 *            - New Translation Key.
	 * @param category
	 *            - "C" for the user texts, else the location description
	 * @param tableManager
	 *            - ProgramTableManager
	 * @param userTextId
	 *            - The edited text field.
	 */
	public static void updateModelTranslation(final AbstractBlockController model, final boolean updateAssociatedBlocks,
			final String previousTranslKey, final String trimmedText, final String category, 
			final ProgramTableManager tableManager, AutoTextId userTextId) {
		int maxBlockEquipmentIDSize;
		LanguageDataManager languageDataManager;
		
		// update the associated blocks
		if (updateAssociatedBlocks) {
			maxBlockEquipmentIDSize = tableManager.getMaxBlockEquipmentIDSize();
			languageDataManager = LanguageDataManager.getInstance();
			
			// Each replacer covers the text fields of its own block type. trimmedText holds the
			// new translation key, not display text.
			if (model instanceof AnalogBlockModel) {				
				replaceKeysInDetailModel(previousTranslKey, trimmedText, (AnalogBlockModel) model, 
						languageDataManager, maxBlockEquipmentIDSize, category);				
			} else if (model instanceof DiagnosticPointBlockController) {				
				replaceKeysInHardwareModel(previousTranslKey, trimmedText, (DiagnosticPointBlockController) model,
						languageDataManager, maxBlockEquipmentIDSize, category);				
			} else if (model instanceof SpeedMonitorBlockController) {				
				replaceKeysInSpeedMonitor(previousTranslKey, trimmedText, (SpeedMonitorBlockController) model, 
						languageDataManager, maxBlockEquipmentIDSize, category);				
			} 
			else {				
				replaceKeysInModel(previousTranslKey, trimmedText, model, 
						languageDataManager, maxBlockEquipmentIDSize, category);
			}			
			
			// Equipment ids and user texts ("C") go through the common block interface; everything
			// else goes through the location text update.
			if (category.equals("C")) {				
				model.getModelManager().getCommonBlockInterface().updateProjectDataWithNewProjectText(previousTranslKey,
						trimmedText, model.getBlock());
			} else {
				tableManager.updateAssociatedBlocksWithNewLocationText(previousTranslKey, trimmedText, model.getBlock());
			}			
		}		
		
		// update the location description/ equipment Id for the current model block.
		
		
		if (category.equals("C")) {
			// For category "C", the text id decides which key of this block is written. Ids that
			// are not handled here leave the block unchanged.
			if (model instanceof DiagnosticPointBlockController) {				
				DiagnosticPointBlockController tempBlock = (DiagnosticPointBlockController) model;
				if (userTextId == AutoTextId.DEVICE_NAME) {
					tempBlock.setDeviceNameTranslationKey(trimmedText);
				}
				else if (userTextId == AutoTextId.EQUIPMENT_ID) {
					model.setEquipmentIdTranslationKey(trimmedText);
				}
				
			} else {
				
				
				if (userTextId == AutoTextId.EQUIPMENT_ID) {
					model.setEquipmentIdTranslationKey(trimmedText);
				}
				else if (userTextId == AutoTextId.SPEEDMONITOR_USER_TEXT) {
					((SpeedMonitorBlockController)model).setFreeAxisUserTextTranslationKey(trimmedText);
				}
				else if (model instanceof AnalogBlockModel) {
					
					switch (userTextId) {
					case ANALOG_RANGE_1:						
						((AnalogBlockModel)model).setRangeMonitoringComments1TranslationKey(trimmedText);
						break;
					case ANALOG_RANGE_2:
						((AnalogBlockModel)model).setRangeMonitoringComments2TranslationKey(trimmedText);
						break;
					case ANALOG_RANGE_3:
						((AnalogBlockModel)model).setRangeMonitoringComments3TranslationKey(trimmedText);
						break;
					case ANALOG_RANGE_4:
						((AnalogBlockModel)model).setRangeMonitoringComments4TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_1 :
						((AnalogBlockModel)model).setLimitOutputComment1TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_2:
						((AnalogBlockModel)model).setLimitOutputComment2TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_3:
						((AnalogBlockModel)model).setLimitOutputComment3TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_4:
						((AnalogBlockModel)model).setLimitOutputComment4TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_5:
						((AnalogBlockModel)model).setLimitOutputComment5TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_6 :
						((AnalogBlockModel)model).setLimitOutputComment6TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_7 :
						((AnalogBlockModel)model).setLimitOutputComment7TranslationKey(trimmedText);
						break;
					case ANALOG_LIMIT_8 :
						((AnalogBlockModel)model).setLimitOutputComment8TranslationKey(trimmedText);
						break;	
					default:						
						break;						
					}
				}				
			}
		} else {
			// Any category other than "C" sets the location description, whatever userTextId is.
			model.setLocationDescriptionTranslationKey(trimmedText);
		}
	}	
	
	
	/**
	 * This method is used to update the translation for copy module block.
	 * 
	 * @param model
	 *            - The copy module block model.
	 * @param updateAssociatedBlocks
	 *            - true / false.
	 * @param previousTranslKey
	 *            - Old Translation Key.
	 * @param trimmedText
	 *            - New Translation Key.
	 * @param category
	 *            - "C" for the equipment id, "D" for the location description
	 * @param tableManager
	 *            - ProgramTableManager of the main table.
	 * @param currentTableManager
	 * 			  - The ProgramTableManager of the current table.
	 */
	public static void updateSelectedIOTranslation(final CopyModuleBlockModel model, final boolean updateAssociatedBlocks,
			final String previousTranslKey, final String trimmedText, final String category,  
			final ProgramTableManager tableManager, final ProgramTableManager currentTableManager) {
		// update the associated blocks
		if (updateAssociatedBlocks) {
			updateTableTextByCategory(previousTranslKey, category, tableManager, trimmedText);
		}
		
		// set the location description / equipment id if the IO is a loop output
		final String io = model.getUIModel().getSelectedHardwareIDandIO();
		
		if (model.isLOOPIO(io)) {
			LoopOutputBlock loopOutputBlock = null;
			// The loop output block is looked up only for an input copy module and only when
			// associated blocks are not updated. In every other case only the model receives the
			// key.
			if (!updateAssociatedBlocks) {
				if (!model.isOutputCopyModule()) {
					// input copy module
					final int loopOutputNumber;
					// The loop output number is the text after the last dot of the IO name, for
					// example a name ending in ".12" gives 12. A non-numeric suffix throws
					// NumberFormatException.
					loopOutputNumber = Integer.parseInt(io.substring(io.lastIndexOf(".") + 1, io.length()));
					loopOutputBlock = currentTableManager.getBlockManager()
							.getLOOPOutputBlockForLOOPOutputNumber(loopOutputNumber);		
				}
			} 
			
			// For loop IOs, categories other than "C" and "D" change nothing.
			if (category.equals("C")) {
				model.setEquipmentIdTranslationKey(trimmedText);
				if (loopOutputBlock != null) {
					loopOutputBlock.setEquipmentIdTranslationKey(trimmedText);
				}				
				
			}
			
			if (category.equals("D")) {
				model.setLocationDescriptionTranslationKey(trimmedText);
				if (loopOutputBlock != null) {
					loopOutputBlock.setLocationDescTranslationKey(trimmedText);
				}			
			}	
		} else {
			// check of IO is deviceProgramConnector						
			if (model.isDeviceProgramConnector(io)) {
				// The key for device program connectors is stored in that program's connector
				// manager, not in a hardware module. The model is updated only when the device
				// program is found.
				final ProgramInterface deviceProgram = tableManager.getHardwareModuleManager().getDeviceProgramFromIO(io);
				
				if (deviceProgram != null) {
					final String ioPart = tableManager.getIOPartFromIOName(io);
					
					final DpConnectorManager dpConnectorsManager = deviceProgram.getTableManager().
					getDeviceProgramConnectorsManager();
					
					if (category.equals("C")) {						
						dpConnectorsManager.setIOEquipmentIdTransKey(ioPart, trimmedText);
						model.setEquipmentIdTranslationKey(trimmedText);
					} else {						
						dpConnectorsManager.setIOLocDescTransKey(ioPart, trimmedText);						
						model.setLocationDescriptionTranslationKey(trimmedText);
					}
				}
				
			} else {			
				final HardwareModuleInfo hwMod;
				hwMod = tableManager.getModuleFromIOString(io);
				// The model keeps its old key if no hardware module matches the IO.
				if (hwMod != null) {
					final String ioPart = tableManager.getHardwareModuleManager().getIOPartFromIOName(io);
					
					if (category.equals("C")) {
						hwMod.setIOEquipmentIdTransKey(ioPart, trimmedText);
						model.setEquipmentIdTranslationKey(trimmedText);
					} else {
						hwMod.setIOLocDescTransKey(ioPart, trimmedText);
						model.setLocationDescriptionTranslationKey(trimmedText);
					}
				}	
			}
		}				
	}
	
	/**
	 * This method is used to update translation whenever language text for Page Name is modfied.
	 * 
	 * @param pageModel
	 *            - PageModel
	 * @param updateAssociatedBlocks
	 *            - true / false
	 * @param oldKey
	 *            - Old Translation Key.
	 * @param newKey
	 *            - New Translation Key.
	 * @param project 
	 * 			  - The current project.
	 */
	public static void updatePageNameTranslation(final PageModel pageModel, final boolean updateAssociatedBlocks,
			final String oldKey, final String newKey, final ProjectInterface project) {
		if (updateAssociatedBlocks) {			
			// Associated texts are replaced through the main program, but the page key is set in
			// the current program. The page with this number must exist there.
			project.getMainProgram().getTableManager().updateProjectDataWithNewProjectText(oldKey, newKey, null, null, 
					(byte) -1);								
		}

		final int pageNumber = pageModel.getPageNumber();
		project.getCurrentProgram().getTableManager()
				.getPageByPageNumber(pageNumber).setPageNameTranslationKey(newKey);
	}
	
	/**
	 * This method is used to update translation whenever language text for Page Comment is modfied.
	 * 
	 * @param pageModel
	 *            - PageCommentTextModel
	 * @param updateAssociatedBlocks
	 *            - true / false
	 * @param oldKey
	 *            - Old Translation Key.
	 * @param newKey
	 *            - New Translation Key.
	 * @param project 
	 * 			  - The current project.
	 */
	public static void updatePageCommentTranslation(final PageCommentTextModel pageModel, final boolean updateAssociatedBlocks,
			final String oldKey, final String newKey, final ProjectInterface project) {
		if (updateAssociatedBlocks) {			
			project.getMainProgram().getTableManager().updateProjectDataWithNewProjectText(oldKey, newKey, null, null, 
					(byte) -1);								
		}

		final int pageNumber = pageModel.getPageModel().getPageNumber();
		
		// The page comment is found through its page's number in the current program.
		project.getCurrentProgram().getTableManager()
				.getPageByPageNumber(pageNumber).getPageComment().setPageCommentTranslationKey(newKey);
	}
	
	/**
	 * This method is used to update translation whenever language text for the Program Comment is modfied.
	 * 
	 * @param pageFooter
	 *            - PageFooterInformationV2
	 * @param updateAssociatedBlocks
	 *            - true / false
	 * @param oldKey
	 *            - Old Translation Key.
	 * @param newKey
	 *            - New Translation Key.
	 * @param project 
	 * 			  - The current project.
	 */
	public static void updateProgramCommentTranslation(final PageFooterInformationV2 pageFooter, final boolean updateAssociatedBlocks,
			final String oldKey, final String newKey, final ProjectInterface project) {
		if (updateAssociatedBlocks) { 			
			project.getMainProgram().getTableManager().updateProjectDataWithNewProjectText(oldKey, newKey, null, null, 
					(byte) -1);								
		}

		project.getCurrentProgram().getTableManager().getProgramDataManager().setCommentTranslationKey(newKey);
	}

	/**
	 * This method updates the translation keys of a diagnostic error.
	 */
	public static void updateEventDetailTranslation(final EventDetailComposite eventDetailComposite,
			final AutoTextId autoTextKey, final DiagnosticError error, final boolean updateAssociatedBlocks,
			final String prevKey, final String originKey, final boolean isUserInput, 
			final ProgramTableManager projectManager) {
		
		if (updateAssociatedBlocks) {
			
			if (autoTextKey == AutoTextId.DIAG_LOCATION) {
				// User input also updates the temporary diagnostic, before the registry.
				if (isUserInput) {
					updateTemporaryDiagnosticKeys(prevKey, originKey);
				}
				projectManager.updateAssociatedBlocksWithNewLocationText(prevKey, originKey, null);
			} else {
				final DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getRegistry();	
				
				if (isUserInput) {
					diagnosticRegistry.swapNonLocationDescTranslationKeysInTemporaryDiagnostic
					(prevKey, originKey, projectManager);
				}
				
				diagnosticRegistry.swapNonLocationDescTranslationKeysInDiagnostics
				(prevKey, originKey, projectManager);
			}			
		}

		// Text ids outside these four leave the error unchanged.
		switch (autoTextKey) {
		case DIAG_LOCATION:
			error.setLocationDescTranslationKey(originKey);
			break;
		case DIAG_EQUIP_ID:
			error.setEquipmentIdTranslationKey(originKey);
			break;
		case DIAG_DESCRIPTION:
			error.setErrorTextTranslationKey(originKey);
			break;
		case DIAG_DEVICE:
			error.setDeviceNameTranslationKey(originKey);
			break;
		default:
			break;
		}

	}

	/**
	 * This method updates the translation keys of a diagnostic action.
	 */
	public static void updateActionDetailTranslation(final ActionDetailComposite actionDetailComposite,
			final AutoTextId autoTextKey, final Action2 action, final boolean updateAssociatedBlocks,
			final String prevKey, final String originKey, final boolean isUserInput, 
			final ProgramTableManager projectManager) {

		if (updateAssociatedBlocks) {
			if (autoTextKey == AutoTextId.DIAG_LOCATION) {
				if (isUserInput) {
					updateTemporaryDiagnosticKeys(prevKey, originKey);
				}
				projectManager.updateAssociatedBlocksWithNewLocationText(prevKey, originKey, null);
			} else {
				final DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getRegistry();	
				
				if (isUserInput) {
					diagnosticRegistry.swapNonLocationDescTranslationKeysInTemporaryDiagnostic
					(prevKey, originKey, projectManager);
				}
				diagnosticRegistry.swapNonLocationDescTranslationKeysInDiagnostics
				(prevKey, originKey, projectManager);
			}			
		}

		// Text ids outside these four leave the action unchanged.
		switch (autoTextKey) {
		case DIAG_LOCATION:
			action.setLocationDescTranslationKey(originKey);
			break;
		case DIAG_EQUIP_ID:
			action.setEquipmentIdTranslationKey(originKey);
			break;
		case DIAG_DESCRIPTION:
			action.setActionTextTranslationKey(originKey);
			break;
		case DIAG_DEVICE:
			action.setDeviceNameTranslationKey(originKey);
			break;
		default:
			break;
		}
	}

	/**
	 * This method returns the translation key of the given text field of an object, or "-1".
	 */
	public static String getTranslationKeyForObject(final AutoTextId userTextId, final Object currentObject, final ProjectInterface project) {
		
		final ProgramTableManager mainPrTableManager = project.getMainProgram().getTableManager();
		final ProgramTableManager currentPrTableManager = project.getCurrentProgram().getTableManager();
		
		if (currentObject instanceof CopyModuleBlockModel) {
			final CopyModuleBlockModel copyModuleBlockModel = (CopyModuleBlockModel) currentObject;
			final String hwName = copyModuleBlockModel.getUIModel().getSelectedHardwareIDandIO();
			
			// check of IO is LoopOutput			
			if (copyModuleBlockModel.isLOOPIO(hwName)) {
				// For loop outputs, the number comes from the hardware module manager and the
				// block from the current program. Device programs and hardware modules are looked
				// up in the main program.
				final int loopOutputNumber = currentPrTableManager.getHardwareModuleManager().
				getLOOPOutputNumberFromIO(hwName);
				
				final LoopOutputBlock loopOutputBlock = 
					currentPrTableManager.getBlockManager().getLOOPOutputBlockForLOOPOutputNumber(loopOutputNumber);
				
				if (loopOutputBlock != null) {
					switch (userTextId) {
					case EQUIPMENT_ID:
						return loopOutputBlock.getEquipmentIdTranslationKey();
					case LOCATION_DESC:
						return loopOutputBlock.getLocationDescTranslationKey();
					default:
						break;
					}
				}
			
			} else { // check of IO is deviceProgramConnector						
				if (copyModuleBlockModel.isDeviceProgramConnector(hwName)) {
					final ProgramInterface deviceProgram = 
						mainPrTableManager.getHardwareModuleManager().getDeviceProgramFromIO(hwName);
					
					if (deviceProgram != null) {
						final String ioPart = mainPrTableManager.getHardwareModuleManager().getIOPartFromIOName(hwName);
						
						final DpConnectorManager dpConnectorsManager = 
							deviceProgram.getTableManager().getDeviceProgramConnectorsManager();
						
						switch (userTextId) {
						case EQUIPMENT_ID:
							return dpConnectorsManager.getIOEquipmentIdTransKey(ioPart);
						case LOCATION_DESC:
							return dpConnectorsManager.getIOLocDescTransKey(ioPart);
						default:
							break;
						}
					}
					
				} else {			
					final HardwareModuleInfo hwModule = mainPrTableManager.getModuleFromIOString(hwName);
					if (hwModule != null) {
						final String ioPart = mainPrTableManager.getIOPartFromIOName(hwName);
						
						switch (userTextId) {
						case EQUIPMENT_ID:
							return hwModule.getIOEquipmentIdTransKey(ioPart);
						case LOCATION_DESC:
							return hwModule.getIOLocDescTransKey(ioPart);
						default:
							break;
						}
					}	
				}
			}
		} else	 if (currentObject instanceof AbstractBlockController) {
			
			// These casts assume the object's type fits the text id. An analog id on a non-analog
			// block throws ClassCastException.
			switch (userTextId) {
				case ANALOG_RANGE_1:					
					return ((AnalogBlockModel)currentObject).getRangeMonitoringComments1TranslationKey();
				case ANALOG_RANGE_2:
					return ((AnalogBlockModel)currentObject).getRangeMonitoringComments2TranslationKey();
				case ANALOG_RANGE_3:
					return ((AnalogBlockModel)currentObject).getRangeMonitoringComments3TranslationKey();
				case ANALOG_RANGE_4:
					return ((AnalogBlockModel)currentObject).getRangeMonitoringComments4TranslationKey();
				case ANALOG_LIMIT_1 :
					return ((AnalogBlockModel)currentObject).getLimitOutputComment1TranslationKey();
				case ANALOG_LIMIT_2:
					return ((AnalogBlockModel)currentObject).getLimitOutputComment2TranslationKey();
				case ANALOG_LIMIT_3:
					return ((AnalogBlockModel)currentObject).getLimitOutputComment3TranslationKey();
				case ANALOG_LIMIT_4:
					return ((AnalogBlockModel)currentObject).getLimitOutputComment4TranslationKey();
				case ANALOG_LIMIT_5:
					return ((AnalogBlockModel)currentObject).getLimitOutputComment5TranslationKey();
				case ANALOG_LIMIT_6 :
					return ((AnalogBlockModel)currentObject).getLimitOutputComment6TranslationKey();
				case ANALOG_LIMIT_7 :
					return ((AnalogBlockModel)currentObject).getLimitOutputComment7TranslationKey();
				case ANALOG_LIMIT_8 :
					return ((AnalogBlockModel)currentObject).getLimitOutputComment8TranslationKey();
				
				case EQUIPMENT_ID:
					return ((AbstractBlockController) currentObject).getEquipmentIdTranslationKey();
				case LOCATION_DESC:
					return ((AbstractBlockController) currentObject).getLocationDescriptionTranslationKey();
				case DEVICE_NAME:
					return ((DiagnosticPointBlockController) currentObject).getDeviceNameTranslationKey();
				case SPEEDMONITOR_USER_TEXT:
					return ((SpeedMonitorBlockController) currentObject).getFreeAxisUserTextTranslationKey();
				case ANNOTATION:
					// A note without a key is reported as "-1", like every other field that has no
					// key.
					return ((AbstractBlockController) currentObject).getNote().getTextTranslationKey() == null ? "-1" 
							: ((AbstractBlockController) currentObject).getNote().getTextTranslationKey();					
				default:
					return "-1";
			}
						
		} else if (currentObject instanceof IAssignment) {			
			final IAssignment assignment = (IAssignment) currentObject;
			assignment.getIO();
			
			switch (userTextId) {
			case EQUIPMENT_ID:
				return assignment.getUserTextTranslationKey();
			case LOCATION_DESC:
				return assignment.getLocDescTranslationKey();
			default:
				break;
			}
		} else if (currentObject instanceof DiagnosticError) {
			
			
			switch (userTextId) {
			case DIAG_DESCRIPTION:
				return ((DiagnosticError) currentObject).getErrorTextTranslationKey();
			case DIAG_DEVICE:
				return ((DiagnosticError) currentObject).getDeviceNameTranslationkey();
			case DIAG_EQUIP_ID:
				return ((DiagnosticError) currentObject).getEquipmentIdTranslationKey();
			case DIAG_LOCATION:
				return ((DiagnosticError) currentObject).getLocationDescTranslationKey();
			default:
				break;		
			}
		} else if (currentObject instanceof Action2) {
			switch (userTextId) {
			case DIAG_DESCRIPTION:
				return ((Action2) currentObject).getActionTextTranslationKey();
			case DIAG_DEVICE:
				return ((Action2) currentObject).getDeviceNameTranslationKey();
			case DIAG_EQUIP_ID:
				return ((Action2) currentObject).getEquipmentIdTranslationKey();
			case DIAG_LOCATION:
				return ((Action2) currentObject).getLocationDescTranslationKey();
			default:
				break;		
			}
		} else if (currentObject instanceof PageModel) {			
			return currentPrTableManager.getPageByPageNumber(((PageModel) currentObject).getPageNumber()).
					getPageNameTranslationKey();
		} 	else if (currentObject instanceof PageCommentTextModel) {			
			return currentPrTableManager.getPageByPageNumber(
					((PageCommentTextModel) currentObject).getPageModel().getPageNumber()).
					getPageComment().getPageCommentTranslationKey();
		} 	else if (currentObject instanceof PageFooterInformationV2) {			
			return currentPrTableManager.getProgramDataManager().getCommentTranslationKey();
		}
		else if (currentObject instanceof UserMessageAutoTextModel) {
			final UserMessageAutoTextModel userMessageAutoTextModel = (UserMessageAutoTextModel) currentObject;
			// The message map must contain an entry for the current message id.
			return userMessageAutoTextModel.getMessageMap().get(userMessageAutoTextModel.getMessageId()).getMsgTranslationKey();
		} else if (currentObject instanceof MacroDescriptionKeyHolder) {			
			return ((MacroDescriptionKeyHolder) currentObject).getMacroDescriptionTranslationKey();
		} 
		
		// Types or text ids that are not handled fall through to "-1".
		return "-1";
	}

	public static boolean updateAssignmentTranslation(final IAssignment assignment, final String oldKey, final String oldText, 
			final String newText, final String category) {
		boolean updateAssociatedBlocks = false;
	
		final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
		final ProgramTableManager projectManager = project.getMainProgram().getTableManager();
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		String newTranslationKey = "-1";
		String textFieldText = newText;
		
		// trim the new text
		textFieldText = newText.trim();
		
		// no of time old key is used
		final int noOfTimesOldKeyIsUsed = getUsageCount(oldKey);
		
		// The dialog and the count check apply only when the key is shared by more than one user.
		if (noOfTimesOldKeyIsUsed > 1) {						
			// no of location text use for other IO's apart from current IO's 
			int noOfTimesOldKeyUsedExcludingCurrentIO = noOfTimesOldKeyIsUsed;
			
			final int maxLimitTextField =  
				AutoText.getMinTextfieldSizeForCategory(category, project);
			
			// check if the other IO's can display the new text in the textfield
			int noTimesStringExceedTextField = 0;
			if (textFieldText.length() > maxLimitTextField) {
				// get the number of times other IO's exceed the text field length
				noTimesStringExceedTextField = projectManager.getNumOfTimesStringExceedsTextField(
						category, oldKey, textFieldText, assignment);
				// the no of IO's using the old text excluding the current IO used
				noOfTimesOldKeyUsedExcludingCurrentIO = noOfTimesOldKeyIsUsed - noTimesStringExceedTextField;
			}
			
			// check if oldText is empty - in this case there is no point in showing the dialog
			updateAssociatedBlocks = confirmSharedTextChange(oldText, noOfTimesOldKeyUsedExcludingCurrentIO);
			
			// update the associated blocks
			if (updateAssociatedBlocks) {
				
				// When any IO cannot display the new text, the release path is forced, provided
				// the text does not already exist for the active language. The shared old key is
				// then not overwritten.
				newTranslationKey = resolveTranslationKey(oldKey, textFieldText, category, 
						oldText,
						noOfTimesOldKeyIsUsed, noTimesStringExceedTextField > 0);				
										
			} else {  // only the current IO should be updated				
				LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(oldKey);				
				newTranslationKey = LanguageDataManager.getInstance().updateTranslationTable(
						currentLanguageTag, textFieldText, "-1", category);				
			}			
		} else {
			newTranslationKey = resolveTranslationKey(oldKey, textFieldText, category,
					oldText, noOfTimesOldKeyIsUsed, false);
		}		
				
		// finally update the assignment with the ne translation text.
		setAssignmentTranslationKey(assignment, textFieldText, category,
				newTranslationKey);				
		
		if (updateAssociatedBlocks) {			
			updateTableTextByCategory(oldKey, category, projectManager, newTranslationKey);
		}	
		// Tells the caller whether the other users of the old key were updated as well.
		return updateAssociatedBlocks;
	}

	/**
	 * This method returns the usage count for the translation string, if the current translation is not -1.
	 * 
	 * @param oldKey
	 *            The key to look for.
	 * @return The number of occurrences.
	 */
	public static int getUsageCount(final String oldKey) {
		int noOfTimesOldKeyIsUsed = 0;
		// "-1" always gives a count of 0.
		if (!oldKey.equals("-1")) {
			noOfTimesOldKeyIsUsed =
				LanguageDataManager.getInstance().getNumberOfTimesStringUsed(oldKey);
		}
		return noOfTimesOldKeyIsUsed;
	}

	/**
	 * This method sets the new translationkey/text for the object, for the given category.
	 * 
	 * @param assignment
	 *            The assignment to check.
	 * @param textFieldText
	 *            The text.
	 * @param category
	 *            If this is "C" then we want to update the equipmentId else the description.
	 * @param newTranslationKey
	 *            The new Key.
	 */
	public static void setAssignmentTranslationKey(final IAssignment assignment, final String textFieldText, 
			final String category, final String newTranslationKey) {
		// Any category other than "C" is written as the location description, and both branches
		// mark the assignment updated.
		if (category.equals("C")) {			
			assignment.setUserTextTranslationKey(newTranslationKey);
			assignment.updateUserText(textFieldText);
			assignment.setUpdatedAssignment(true);
		} else {			
			assignment.setLocDescTranslationKey(newTranslationKey);
			assignment.updateLocationDescription(textFieldText);
			assignment.setUpdatedAssignment(true);
		}
	}

	private static void updateTableTextByCategory(final String previousTranslKey, final String category,
			final ProgramTableManager tableManager, final String trimmedText) {
		if (category.equals("C")) {
			tableManager.updateProjectDataWithNewProjectText(previousTranslKey, trimmedText, null, null, 
					(byte) -1);
		} else {
			tableManager.updateAssociatedBlocksWithNewLocationText(previousTranslKey, trimmedText, null);
		}
	}


	/**
	 * This method confirms the change of shared translation.
	 * 
	 * @param oldText
	 *            The old text.
	 * @param noOfTimesOldKeyIsUsed
	 *            The number of times the old key is used.
	 * @return true, if is ok to change.
	 */
	public static boolean confirmSharedTextChange(final String oldText, final int noOfTimesOldKeyIsUsed) {
		boolean updateAssociatedBlocks = false;

		// An empty old text returns true even when the key is not shared. A non-empty text with a
		// count of 1 or less returns false without a dialog.
		if (oldText.equals("")) {
			updateAssociatedBlocks = true;
		} else {
			// check if multi lanugages are enabled			
			if (isMultiLanguageDisabled()) {
				// do not update the associated blocks
				updateAssociatedBlocks = false;
			} else {
				if (noOfTimesOldKeyIsUsed > 1) {
					final String message = new MessageFormat(MPNOZResourceManager.instance()
							.getResourceString("MULTILANGUAGE_TEXT_USED_IN_OTHER_PLACES"))
							.format(new String[] { (noOfTimesOldKeyIsUsed - 1) + "" });
					updateAssociatedBlocks = AppController.getInstance()
							.openQuestionDialog(message) == SWT.YES;
				}
			}
		}
		return updateAssociatedBlocks;
	}

	/**
	 * This method updates the text of all table items whose translation key matches the given key.
	 * 
	 * @param table
	 * @param colIndex
	 *            1 for the user text, 2 for the location description
	 * @param oldText
	 * @param newText
	 * @param matchString
	 *            the old translation key
	 * @param newKey
	 */
	public static void updateTableItemsTranslation(final Table table, 
			final int colIndex, final String oldText, final String newText, final String matchString, 
			final String newKey) {

		
		final ProgramTableManager programTableManager =
				MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getTableManager();

		// Every item's data must be an Assignment. Column 1 matches on the equipment id key,
		// column 2 on the location key, and any other column changes nothing.
		for (int i = 0; i < table.getItems().length; i++) {			
			final TableItem item = table.getItem(i);
			if (item != null) {
				
				final Assignment assignment = ((Assignment) item.getData());				
				final String ioValue = assignment.getIO();
				
				// Check the Column Index and namely if it is a UserText or 
					//Location descrition cell that has changed since we are updating 
					// the corresponding translation
				if (colIndex == 1) {										
					
						// check if is a connecjtion point id.
						if (ProjectManager.startsWithConnectionPointString(assignment.getIO())) {							
							// The connection point number is narrowed to a byte. Values above 127
							// wrap, for example 200 becomes -56.
							final int connectionPoint = programTableManager.getConnectionPointFromConnectionPointString(ioValue);
							String equipmentId = programTableManager.getBlockManager().getConnectionPointIdObjectForId((byte) connectionPoint).
							getEquipmentIdTranslationKey();
							
							if (equipmentId.equals(matchString)) {
								updateTableItem(item, colIndex, newText, assignment);
							}						
						} else {							
							final HardwareModuleInfo hwModule = programTableManager.getModuleFromIOString(ioValue);
							if (hwModule != null) {								
								final String io = hwModule.getIOEquipmentIdTransKey(programTableManager.getIOPartFromIOName(ioValue));							
								if (io.equals(matchString)) {
									updateTableItem(item, colIndex, newText, assignment);
								}
							}	
						}					
				} else if (colIndex == 2) {				
					
						// check if is a connecjtion point id.
					if (ProjectManager.startsWithConnectionPointString(assignment.getIO())) {							
						final int connectionPoint = programTableManager.getConnectionPointFromConnectionPointString(ioValue);
						final String locDesc = programTableManager.getBlockManager().getConnectionPointIdObjectForId
						((byte) connectionPoint).getLocationDescTranslationKey();						
							if (locDesc.equals(matchString)) {
							updateTableItem(item, colIndex, newText, assignment);
						}						
					} else {						
						final HardwareModuleInfo hwModule = programTableManager.getModuleFromIOString(ioValue);
						if (hwModule != null) {	
							final String io = hwModule.getIOLocDescTransKey(programTableManager.getIOPartFromIOName(ioValue));						
							if (io.equals(matchString)) {	
								updateTableItem(item, colIndex, newText, assignment);
							}						
						}	
					}					
				}
			}
		}
	}
	private static void updateTableItem(final TableItem item, final int colIndex, final String newText,
			final Assignment assignment) {
		// The cell text, the assignment text and its updated flag are kept in step, and the
		// assignment is attached to the item again.
		item.setText(colIndex, newText);
		switch (colIndex) {
		case 1:
			assignment.updateUserText(newText);
			break;
		case 2:
			assignment.updateLocationDescription(newText);
			break;
		default:
			break;
		}
		assignment.setUpdatedAssignment(true);
		item.setData(assignment);
	}
	
	/**
	 * This Method updates the translation of an edited Assignment Cell.
	 * 
	 * @param table
	 * @param assignment
	 * @param oldLongText
	 * @param longText
	 * @param category
	 */
	public static void updateAssignmentCell(final Table table, final Assignment assignment, final String oldLongText,
			final String longText, final String category) {
		String oldKey = "-1";
		final String io = assignment.getIO();
		
		final String noShortText;
		final String noLongText;
		
		// trim the new text
		noShortText = longText.trim();
		noLongText = longText.trim();
		
		final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		// Both trimmed values come from the same long text and are compared with the untrimmed old
		// text, so surrounding whitespace in oldLongText counts as a change. A null io skips the
		// whole update.
		if ((io != null && !noShortText.equals(oldLongText))) {
			final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			ConnectionPoint connectionPointObject = null;
			final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();		
			final ProgramTableManager projectManager = project.getMainProgram().getTableManager();
			boolean isConnectionPoint = false;
			
			String ioValue = io;

			// for a cascading IO, use the name without its trailing sign
			boolean isCascadingIO = project.getHardwareInterface().isCascadingIO(io);

			if (isCascadingIO) {
				ioValue = ByteStreamUtils.trimTrailingSign(io);
			} 
				
			// get the old Key
			isConnectionPoint = ProjectManager.startsWithConnectionPointString(ioValue);
			if (isConnectionPoint) {
				final int connectionPoint = projectManager.getConnectionPointFromConnectionPointString(ioValue);
				connectionPointObject = projectManager.getBlockManager().getConnectionPointIdObjectForId
				((byte) connectionPoint);
				// Categories other than "C" and "D" leave oldKey at "-1".
				if (category.equals("C")) {							
					oldKey = connectionPointObject.getEquipmentIdTranslationKey();
				} else if (category.equals("D")) {
					oldKey = connectionPointObject.getLocationDescTranslationKey();							
				}
			} else {		
				
				final HardwareModuleInfo hwModule = projectManager.getModuleFromIOString(ioValue);
				if (hwModule != null) {
					final String ioPart = projectManager.getIOPartFromIOName(ioValue);
					if (category.equals("C")) {								
						oldKey = hwModule.getIOEquipmentIdTransKey(ioPart);
					} else if (category.equals("D")) {
						oldKey = hwModule.getIOLocDescTransKey(ioPart);
					}		
				}
			}
			
			// no of time the old key is used
			final int noOfTimesOldKeyIsUsed;
			
			if (oldKey.equals("-1")) {
				noOfTimesOldKeyIsUsed = 0;
			} else {
				noOfTimesOldKeyIsUsed = languageDataManager.getNumberOfTimesStringUsed(oldKey);
			}
			boolean updateAssociatedBlocks = false;
			String newKey;
			int noTimesStringExceedTextField = 0;
			
			if (noOfTimesOldKeyIsUsed > 1) {					
				// check if the other IO's can display the new text in the textfield
				final int maxLimitTextField =  
					AutoText.getMinTextfieldSizeForCategory(category, project);					
				
				// The count of IOs that cannot display the text is only taken when the text is
				// longer than the smallest text field for this category.
				if (noLongText.length() > maxLimitTextField) {
					// get the number of times other IO's exceed the text field length
					noTimesStringExceedTextField = projectManager.getNumOfTimesStringExceedsTextField(
							category, oldKey, noLongText, assignment);
				}
				
				// oldKey was used more than once, the associated blocks are only updated if the old text was empty
				if (oldLongText.equals("")) {						
					updateAssociatedBlocks = true;
				} else {
					updateAssociatedBlocks = false;
				}
				
				if (updateAssociatedBlocks) {
					newKey = resolveTranslationKey(oldKey, noLongText, category, oldLongText, noOfTimesOldKeyIsUsed,
							noTimesStringExceedTextField > 0);						
				}  else {
					LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(oldKey);
					newKey = languageDataManager.updateTranslationTable(currentLanguageTag, noLongText, "-1", category);	
				}
				
				// update the associated blocks/ assignment
				if (updateAssociatedBlocks) {
					if (category.equals("C")) {
						updateTableItemsTranslation(table,  1, oldLongText, noLongText, oldKey, newKey);
					}
					else  if (category.equals("D")) {
						updateTableItemsTranslation(table, 2, oldLongText, noLongText, oldKey, newKey);
					}
				}
			} else if (!ProjectSettings.getInstance().isProjectImmutable() && !isMultiLanguageDisabled()) {
				newKey = resolveTranslationKey(oldKey, noLongText, category, oldLongText, noOfTimesOldKeyIsUsed, false);
			} else {
				LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(oldKey);
				newKey = LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, noLongText, "-1",
						category);
			}
			
			updateIOTranslation(
					isConnectionPoint, updateAssociatedBlocks, oldKey, newKey, ioValue, category, projectManager);
			
			if (isConnectionPoint) {
				// Also set Equipment ID /Location description to the corresponding label
				if (connectionPointObject != null) {								
					final List<AbstractLabelBlock> labelsList = connectionPointObject.getAllAssociatedLabelsWithUniqueIdFromList();
					
					if (category.equals("C")) {
						connectionPointObject.setEquipmentIdTranslationKey(newKey);
						// Besides the connection point, only the first associated label receives
						// the key.
						if ((labelsList != null) && labelsList.size() > 0) {
							labelsList.get(0).setEquipmentIdTranslationKey(newKey);
						}
					} else if (category.equals("D")) {
						connectionPointObject.setLocationDescTranslationKey(newKey);
						if ((labelsList != null) && labelsList.size() > 0) {
							labelsList.get(0).setLocationDescTranslationKey(newKey);
						}
					}	
				}
			}
		}
	}

	/**
	 * This method updates the location description keys of the temporary diagnostic.
	 */
	private static void updateTemporaryDiagnosticKeys(String prevKey, String originKey) {
		
		final DiagnosticInstance2 diagnostic = LanguageDataManager.getInstance().getTemporaryDiagnostic();		
		
		// Only a temporary diagnostic with id 0 is updated. Any other id returns without change.
		if (diagnostic.getDiagnosticId() != 0) {
			// return if the diagnostic id is not 0
			return;
		}
					
		String newActionKey = null;
		String newEventKey = null;	
		String oldActionKey = null;
		int noOfTimesOldKeyUsed = 0;
		String oldEventKey = null;
		
		for (Diagnostic sf : diagnostic.getSafetyDiagnostics()) {
			if (sf == null) {
				continue;
			}									

			// swap the event location key
			final DiagnosticError error = sf.getError();

			if (error != null) {
				// set the location description for the error					
				if (error.getLocationDescTranslationKey().equals(prevKey)) {
					error.setLocationDescTranslationKey(originKey);
					LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(originKey, false);
				}
			}		

			final List<Action2> actions = sf.getActions();

			final int actionSize = actions.size();

			for (int aIndex = 0; aIndex < actionSize; aIndex++) {
				final Action2 action = actions.get(aIndex);
				if (action == null) {
					continue;
				}
				if (action.getLocationDescTranslationKey().equals(prevKey)) {
					action.setLocationDescTranslationKey(originKey);
					LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(originKey, false);
				}
			}
		}
	}

	/**
	 * Replaces the old translation key in the texts of a block model.
	 */
	private static void replaceKeysInModel(final String previousTranslKey,
			final String trimmedText, final AbstractBlockController model,
			final LanguageDataManager lManager, final int maxBlockEquipmentIDSize,
			final String category) {
		
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		if (category.equals("C")) {							
			// check if equipmentIDKey matches previousTranslKey
			if (model.getEquipmentIdTranslationKey().equals(previousTranslKey)) {
				// set eq
				// check for maxBlockEquipmentIDSize
				final String newTranslationString = lManager.getTextStringForUniqueIdAndLanguage(trimmedText,
						currentLanguageTag);
				// The equipment id is switched only if its active-language text fits the block
				// limit. Example: a limit of 10 with a 12-character text keeps the old key and
				// counts one more use of it.
				if (maxBlockEquipmentIDSize >= newTranslationString.length()) { 
					model.setEquipmentIdTranslationKey(trimmedText);
					// set no of times string is used
					lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
				} else {
					lManager.incrementNoOfTimesStringIsUsed(previousTranslKey, false);
				}
			} 						
			// The note is checked only when it exists. Each field that matches adds one use of the
			// new key.
			if (model.getNote() != null && model.getNote().getTextTranslationKey().equals(previousTranslKey)) {
				System.out.println("Note transl key " + model.getNote().getTextTranslationKey());
				model.getNote().setTextTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
				System.out.println("Note transl key " + model.getNote().getTextTranslationKey());
			}
		} else {
			// location description
			if (model.getLocationDescriptionTranslationKey().equals(previousTranslKey)) {
				// set loc desc
				model.setLocationDescriptionTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
			} 						
		}
	}

	/**
	 * Replaces the old translation key in the texts of an analog block model.
	 */
	private static void replaceKeysInDetailModel(final String previousTranslKey,
			final String trimmedText, final AnalogBlockModel model,
			final LanguageDataManager lManager, final int maxBlockEquipmentIDSize,
			final String category) {
		
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		if (category.equals("C")) {							
			// check if equipmentIDKey matches previousTranslKey
			if (model.getEquipmentIdTranslationKey().equals(previousTranslKey)) {
				// set eq
				// check for maxBlockEquipmentIDSize
				final String newTranslationString = lManager.getTextStringForUniqueIdAndLanguage(trimmedText,
						currentLanguageTag);
				if (maxBlockEquipmentIDSize >= newTranslationString.length()) { 
					model.setEquipmentIdTranslationKey(trimmedText);
					// set no of times string is used
					lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
				} else {
					lManager.incrementNoOfTimesStringIsUsed(previousTranslKey, false);
				}
			} 						
			// Each comment field is compared on its own, so one block can add several uses of the
			// new key.
			if (model.getRangeMonitoringComments1TranslationKey().equals(previousTranslKey)) {				
				model.setRangeMonitoringComments1TranslationKey(trimmedText);
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getRangeMonitoringComments2TranslationKey().equals(previousTranslKey)) {				
				model.setRangeMonitoringComments2TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getRangeMonitoringComments3TranslationKey().equals(previousTranslKey)) {				
				model.setRangeMonitoringComments3TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getRangeMonitoringComments4TranslationKey().equals(previousTranslKey)) {				
				model.setRangeMonitoringComments4TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment1TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment1TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment2TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment2TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment3TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment3TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment4TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment4TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment5TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment5TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment6TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment6TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment7TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment7TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
			if (model.getLimitOutputComment8TranslationKey().equals(previousTranslKey)) {				
				model.setLimitOutputComment8TranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);								
			}			
		} else {
			// location description
			if (model.getLocationDescriptionTranslationKey().equals(previousTranslKey)) {
				// set loc desc
				model.setLocationDescriptionTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
			} 						
		}
	}

	/**
	 * Replaces the old translation key in the texts of a diagnostic point block.
	 */
	private static void replaceKeysInHardwareModel(final String previousTranslKey,
			final String trimmedText, final DiagnosticPointBlockController model,
			final LanguageDataManager lManager,
			final int maxBlockEquipmentIDSize, final String category) {
		
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		if (category.equals("C")) {							
			// check if equipmentIDKey matches previousTranslKey
			if (model.getEquipmentIdTranslationKey().equals(previousTranslKey)) {
				// set eq
				// check for maxBlockEquipmentIDSize
				final String newTranslationString = lManager.getTextStringForUniqueIdAndLanguage(trimmedText,
						currentLanguageTag);
				if (maxBlockEquipmentIDSize >= newTranslationString.length()) { 
					model.setEquipmentIdTranslationKey(trimmedText);
					// set no of times string is used
					lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
				} else {
					lManager.incrementNoOfTimesStringIsUsed(previousTranslKey, false);
				}
			} 						
			if (model.getDeviceNameTranslationKey().equals(previousTranslKey)) {
				// set device name
				model.setDeviceNameTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
			} 	
		} else {
			// location description
			if (model.getLocationDescriptionTranslationKey().equals(previousTranslKey)) {
				// set loc desc
				model.setLocationDescriptionTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
			} 						
		}
	}

	/**
	 * Replaces the old translation key in the texts of a speed monitor block.
	 */
	private static void replaceKeysInSpeedMonitor(final String previousTranslKey,
			final String trimmedText, final SpeedMonitorBlockController model,
			final LanguageDataManager lManager, final int maxBlockEquipmentIDSize, final String category) {
		
		final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		if (category.equals("C")) {								
			// check if equipmentIDKey matches previousTranslKey
			if (model.getEquipmentIdTranslationKey().equals(previousTranslKey)) {
				// set eq
				// check for maxBlockEquipmentIDSize
				final String newTranslationString = lManager.getTextStringForUniqueIdAndLanguage(trimmedText,
						currentLanguageTag);
				if (maxBlockEquipmentIDSize >= newTranslationString.length()) { 
					model.setEquipmentIdTranslationKey(trimmedText);
					// set no of times string is used
					lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
				} else {
					lManager.incrementNoOfTimesStringIsUsed(previousTranslKey, false);
				}
			} 						
			if (model.getFreeAxisUserTextTranslationKey().equals(previousTranslKey)) {
				// set free axis user text
				model.setFreeAxisUserTextTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
			} 	
		} else {
			// location description
			if (model.getLocationDescriptionTranslationKey().equals(previousTranslKey)) {
				// set loc desc
				model.setLocationDescriptionTranslationKey(trimmedText);
				// set no of times string is used
				lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
			} 						
		}
	}

	public static boolean isMultiLanguageDisabled() {
		// Multi-language is treated as disabled unless the preference is exactly "true", ignoring
		// case. A missing value, "", or "yes" all count as disabled.
		return PNOZOptions.getInstance().getPreferenceValue("enableMultiLanguages") == null
				|| PNOZOptions.getInstance().getPreferenceValue("enableMultiLanguages").equals("")
				|| !Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("enableMultiLanguages"));
	}
	/**
	 * This method is used to update translation whenever a user message text is modfied.
	 * 
	 * @param compKey
	 *            - UserMessageAutoTextModel
	 * @param updateAssociatedBlocks
	 *            - true / false
	 * @param previousTranslKey
	 *            - Old Translation Key.
	 * @param trimmedText
	 *            - New Translation Key.
	 * @param tableManager 
	 * 			  - ProgramTableManager
	 */
	public static void updateUserMessageTranslation(final UserMessageAutoTextModel compKey, final boolean updateAssociatedBlocks,
			final String previousTranslKey, final String trimmedText, final ProgramTableManager tableManager) {

		if (updateAssociatedBlocks) {			

			final LanguageDataManager lManager = LanguageDataManager.getInstance();
			final String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			final String newTranslationString = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(trimmedText,
					currentLanguageTag);

			// Every message that shares the old key gets the new key and its active-language text.
			// Each one adds a use of the new key.
			for (final UserMessage userMessage : compKey.getMessageMap().values()) {
				if (userMessage.getMsgTranslationKey().equals(previousTranslKey)) {
					userMessage.setMsgTranslationKey(trimmedText);
					userMessage.setMessage(newTranslationString);			
					// set no of times string is used
					lManager.incrementNoOfTimesStringIsUsed(trimmedText, false);
				}
			}
		}		
		// The current message always gets the key, even when associated messages are not updated.
		compKey.getMessageMap().get(compKey.getMessageId()).setMsgTranslationKey(trimmedText);
	}

	/**
	 * This method is used to update translation whenever a macro description is modified.
	 */
	public static void updateMacroTranslation(final MacroDescriptionKeyHolder model, final boolean updateAssociatedBlocks,
			final String previousTranslKey, final String trimmedText, final String category,
			final ProjectInterface defaultInstance, AutoTextId uId) {
		
		if (updateAssociatedBlocks) {
			// The model is set again below in any case, so this check has no effect on its final
			// key.
			if (model.getMacroDescriptionTranslationKey().equals(previousTranslKey)) {
				model.setMacroDescriptionTranslationKey(trimmedText);					
			} 						
			defaultInstance.getMacroMgrInterface().updateProjectDataWithNewProjectText(previousTranslKey, trimmedText, null);				
		}
		model.setMacroDescriptionTranslationKey(trimmedText);	
	}

	/**
	 * This method is used to update translation whenever the note of a block is modified.
	 */
	public static void updateNoteTranslation(final AbstractBlockController model, final boolean updateAssociatedBlocks,
			final String previousTranslKey, String trimmedText, String category, final ProgramTableManager tableManager, 
			AutoTextId uId) {		
		if (updateAssociatedBlocks) {			
			tableManager.updateProjectDataWithNewProjectText(previousTranslKey, trimmedText, null, null, 
					(byte) -1);			
		}
		// The block must have a note.
		model.getNote().setTextTranslationKey(trimmedText);		
	}
}
