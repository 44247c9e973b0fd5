/*
 * Exposes the project's priority, scope and responsibility globals, each held by a singleton
 * factory, through the PvisGlobalsManager interface. Each operation that changes factory content
 * (clear, add, reset, cancel) runs between currentProject.performPreprocessing and
 * performPostprocessing(true, true). A failure of either step is reported as false, or -1 for the
 * add methods. Lookups, byte-stream encoding, the setGlobals methods and the translation-key
 * rename go straight to the factories without that bracketing.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.DiagnosticTypeInfo;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class PvisGlobalsService extends MiddleStubHolder implements PvisGlobalsManager {

	public PvisGlobalsService(MiddleStub stub) {
		super(stub);
	}

	@Override
	public boolean clearPVIS() {

		// If preprocessing fails, nothing is cleared and false is returned.
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return false;
		}

		// Diagnostic factories are reset, system texts reloaded into the translation map and
		// diagnostic type info cleared, all before postprocessing runs, so postprocessing sees the
		// cleared state.
		DiagnosticRegistryAccess.resetAllFactories();
		LanguageDataManager.getInstance().populateTranslationMapWithPilzSystemText();
		DiagnosticTypeInfo.getInstance().clearDiagInfo();
		// A postprocessing failure returns false even though the clearing above has already
		// happened.
		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public byte addNewResponsibilityGlobal(Map<String, String> input) {

		// Returns -1 without touching the factory when preprocessing fails.
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return -1;
		}

		// The factory's result reaches the caller only if postprocessing also succeeds. Otherwise
		// the caller gets -1, although the factory call has already run.
		byte newByte = ResponsibilityFactory.instance().addNewGlobal(input);

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return -1;
		}

		return newByte;
	}

	@Override
	public byte addNewPriorityGlobal(Map<String, String> input) {

		// Same bracketing and -1 convention as addNewResponsibilityGlobal, using the priority
		// factory.
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return -1;
		}

		byte newByte = PrioFactory.instance().addNewGlobal(input);

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return -1;
		}

		return newByte;
	}

	@Override
	public byte addNewScopeGlobal(Map<String, String> input) {

		// Same bracketing and -1 convention, using the scope factory.
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return -1;
		}

		byte newByte = ScopeFactory.instance().addNewGlobal(input);

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return -1;
		}

		return newByte;
	}

	@Override
	public APNOZGlobal getScopeFromValue(byte value) {
		// Lookups are plain delegations to the matching factory singleton; no project processing
		// is triggered.
		return ScopeFactory.instance().getPNOZGlobalFromValue(value);
	}

	@Override
	public APNOZGlobal getResponsibilityFromValue(byte value) {
		return ResponsibilityFactory.instance().getPNOZGlobalFromValue(value);
	}

	@Override
	public APNOZGlobal getPriorityFromValue(byte value) {
		return PrioFactory.instance().getPNOZGlobalFromValue(value);
	}

	@Override
	public APNOZGlobal[] getScopeGlobalsForDisplay() {
		return ScopeFactory.instance().getGlobalsForDisplay();
	}

	@Override
	public APNOZGlobal[] getScopeGlobals() {
		return ScopeFactory.instance().getGlobals();
	}

	@Override
	public APNOZGlobal[] getPriorityGlobalsForDisplay() {
		return PrioFactory.instance().getGlobalsForDisplay();
	}

	@Override
	public APNOZGlobal[] getPriorityGlobals() {
		return PrioFactory.instance().getGlobals();
	}

	@Override
	public APNOZGlobal[] getResponsibilityGlobalsForDisplay() {
		return ResponsibilityFactory.instance().getGlobalsForDisplay();
	}

	@Override
	public APNOZGlobal[] getResponsibilityGlobals() {
		return ResponsibilityFactory.instance().getGlobals();
	}

	@Override
	public void setScopeGlobals(final APNOZGlobal[] scopeGlobals) {
		// The setters hand the array directly to the factory, without the pre- and postprocessing
		// used by the add and reset methods.
		ScopeFactory.instance().setGlobals(scopeGlobals);
	}

	@Override
	public void setPriorityGlobals(final APNOZGlobal[] priorityGlobals) {
		PrioFactory.instance().setGlobals(priorityGlobals);
	}

	@Override
	public void setResponsibilityGlobals(final APNOZGlobal[] responsibilityGlobals) {
		ResponsibilityFactory.instance().setGlobals(responsibilityGlobals);
	}

	@Override
	public byte[] getResponsibilityByteStream(final ByteStreamCodec codec, final boolean isCreateUniqueInstances) {
		// Encoding is delegated to the factory, with the codec and isCreateUniqueInstances passed
		// through unchanged.
		return ResponsibilityFactory.instance().getGlobalByteStream(codec, isCreateUniqueInstances);
	}

	@Override
	public byte[] getScopeByteStream(final ByteStreamCodec codec, final boolean isCreateUniqueInstances) {
		return ScopeFactory.instance().getGlobalByteStream(codec, isCreateUniqueInstances);
	}

	@Override
	public byte[] getPriorityByteStream(final ByteStreamCodec codec, final boolean isCreateUniqueInstances) {

		return PrioFactory.instance().getGlobalByteStream(codec, isCreateUniqueInstances);
	}

	@Override
	public TreeMap<String, String> getNonDefaultPriorityIdsAndTextsOnly(final String defPrioTextDef) {
		// defPrioTextDef is forwarded unchanged to the factory.
		return PrioFactory.instance().getGlobalNonDefaultIdsAndTextsOnly(defPrioTextDef);

	}

	@Override
	public TreeMap<String, String> getNonDefaultResponsibilityIdsAndTextsOnly(final String defRespTextDef) {
		return ResponsibilityFactory.instance().getGlobalNonDefaultIdsAndTextsOnly(defRespTextDef);

	}

	@Override
	public TreeMap<String, String> getNonDefaultScopeIdsAndTextsOnly(final String defScopeTextDef) {
		return ScopeFactory.instance().getGlobalNonDefaultIdsAndTextsOnly(defScopeTextDef);

	}

	@Override
	public boolean resetPriorities() {

		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return false;
		}

		// Reset runs only after successful preprocessing; a later postprocessing failure still
		// returns false with the reset already applied.
		PrioFactory.instance().reset();

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return false;
		}

		return true;

	}

	@Override
	public boolean cancelGlobals() {
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return false;
		}

		// Cancels pending changes in all three factories inside one pre/postprocessing bracket:
		// priority first, then scope, then responsibility.
		PrioFactory.instance().cancelGlobalsAction();
		ScopeFactory.instance().cancelGlobalsAction();
		ResponsibilityFactory.instance().cancelGlobalsAction();

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return false;
		}

		return true;

	}

	@Override
	public boolean resetScopes() {
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return false;
		}

		// Same bracketed reset as resetPriorities, applied to the scope factory.
		ScopeFactory.instance().reset();

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return false;
		}

		return true;

	}

	@Override
	public boolean resetResponsibilities() {
		if (!_lnkMiddle.currentProject.performPreprocessing()) {
			return false;
		}

		// Same bracketed reset, applied to the responsibility factory.
		ResponsibilityFactory.instance().reset();

		if (!_lnkMiddle.currentProject.performPostprocessing(true, true)) {
			return false;
		}

		return true;

	}

	@Override
	public boolean updateGlobalsOldTranslationKeysWithNewKey(final String oldGlobalsTextResource,
			final String newGlobalsTextResource) {

		// In all three factories, each global whose key equals the old key gets the new key, and
		// the new key's usage count rises once per renamed global. For example, two matching
		// priority globals and one matching scope global add three. Objects.equals lets a null old
		// key match globals whose key is null.
		for (APNOZGlobal global : PrioFactory.instance().getGlobals()) {
			if (Objects.equals(global.getGlobalNameTranslationKey(), oldGlobalsTextResource)) {
				global.setGlobalNameTranslationKey(newGlobalsTextResource);
				// As new key has been created then nr. of times used should be incremented too
				LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newGlobalsTextResource, false);
			}
		}

		for (APNOZGlobal global : ScopeFactory.instance().getGlobals()) {
			if (Objects.equals(global.getGlobalNameTranslationKey(), oldGlobalsTextResource)) {
				global.setGlobalNameTranslationKey(newGlobalsTextResource);
				// As new key has been created then nr. of times used should be incremented too
				LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newGlobalsTextResource, false);
			}
		}

		for (APNOZGlobal global : ResponsibilityFactory.instance().getGlobals()) {
			if (Objects.equals(global.getGlobalNameTranslationKey(), oldGlobalsTextResource)) {
				global.setGlobalNameTranslationKey(newGlobalsTextResource);
				// As new key has been created then nr. of times used should be incremented too
				LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(newGlobalsTextResource, false);
			}
		}

		// Returns true in every case, whether or not any global matched.
		return true;
	}

}
