package com.dravera.ie.mpnoz.gui.output.messages;

/**
 * Shows the messages that the online jobs and the CRC checks report to the user.
 */
public interface IMessageOutputController {

	/**
	 * @param message the text to show
	 * @param outputWindowMode 0 information, 1 warning, 2 error
	 */
	void showMessage(String message, int outputWindowMode);

	public static class SingleTon {
		private static IMessageOutputController _instance;

		public static IMessageOutputController getInstance() {
			if (_instance == null)
				_instance = new MessageOutputController();
			return _instance;
		}
	}
}
