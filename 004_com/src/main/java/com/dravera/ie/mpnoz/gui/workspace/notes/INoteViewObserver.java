package com.dravera.ie.mpnoz.gui.workspace.notes;

/**
 * Told by a note view when the user changes, hides or deletes the note it shows.
 */
public interface INoteViewObserver {

	void saveNoteTextModified(String text);

	void deleteNote();

	void hideNote(boolean hide);
}
