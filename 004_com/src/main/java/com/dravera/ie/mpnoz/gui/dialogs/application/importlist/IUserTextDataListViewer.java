package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

/**
 * A viewer of a user text list: told of each entry before its edited text is stored.
 */
public interface IUserTextDataListViewer {

	void updateUserTextData(ListEntry oldListEntry);
}
