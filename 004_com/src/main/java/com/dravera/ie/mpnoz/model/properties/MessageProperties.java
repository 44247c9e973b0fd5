/*
 * Availability flags for a message block. Only the user messages entry starts available, while
 * message ID and input negation start unavailable. The list holds just these three entries,
 * without the shared text, module ID or PVIS entries.
 */
package com.dravera.ie.mpnoz.model.properties;

@SuppressWarnings("nls")
public class MessageProperties extends PropertyListBase {

    public static final String MESSAGE_ID = "Message Id";
    public static final String INPUT_NEGATION = "Input Negation";
    public static final String USER_MESSAGES = "User Messages";

    public MessageProperties() {
        this.createPropertyList();
    }

    @Override
    public void createPropertyList() {
        this.getPropertyList().clear();

        this.addPropertyAvailability(new PropertyAvailability(MESSAGE_ID, false));
        this.addPropertyAvailability(new PropertyAvailability(INPUT_NEGATION, false));
        this.addPropertyAvailability(new PropertyAvailability(USER_MESSAGES, true));
    }
}
