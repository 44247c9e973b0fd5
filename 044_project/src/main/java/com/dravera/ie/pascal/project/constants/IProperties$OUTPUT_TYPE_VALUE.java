package com.dravera.ie.pascal.project.constants;

/**
 * Allowed values for the OUTPUT_TYPE property.
 */
public interface IProperties$OUTPUT_TYPE_VALUE {
		
		/**
		 * Lower-case format names for the report output.
		 */
		public static final String PDF ="pdf";
		public static final String DOC ="doc";
		public static final String HTML = "html";
	}
