package com.dravera.ie.common.gui;

import java.util.List;

/**
 * The application controller under JUnit: shows no dialog, but records the text of each one in
 * the given list and answers as the base controller does.
 */
public class TestAppController extends AppController {
	private final List<String> _messages;

	public TestAppController(List<String> messages) {
		_messages = messages;
	}

	public List<String> getMessages() {
		return _messages;
	}

	public int openInfoDialog(String info) {
		_messages.add(info);
		return super.openInfoDialog(info);
	}

	public int openWarningDialog(String msg, int type) {
		_messages.add(msg);
		return super.openWarningDialog(msg, type);
	}

	public int openWarningDialog(String message) {
		_messages.add(message);
		return super.openWarningDialog(message);
	}

	public int openQuestionDialog(String msg) {
		_messages.add(msg);
		return super.openQuestionDialog(msg);
	}

	public int openErrorDialog(String msg) {
		_messages.add(msg);
		return super.openErrorDialog(msg);
	}

	public int openInformationDialog(String message) {
		_messages.add(message);
		return super.openInformationDialog(message);
	}
}
