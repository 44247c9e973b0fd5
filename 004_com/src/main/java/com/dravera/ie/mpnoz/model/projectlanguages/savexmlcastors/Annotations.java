package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The annotations element of the project; the save file writes it without content.
 */
@SuppressWarnings("serial")
public class Annotations implements java.io.Serializable {


}
