package com.dravera.ie.external.tools.resourcepack.castor.language;

/**
 * The tool language of a language resource, which the resource status holds.
 */
public class ToolLanguage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
