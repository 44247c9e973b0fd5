package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * A model that updates the translation keys of its own texts when an automatic text changes.
 */
public interface TextChangeHandler {

	void doTextChanged(boolean reduceNoOfTime, String existingTranslationKey, String newTranslationKey, String category,
			ProgramTableManager originalManager, ProgramTableManager currentManager);
}
