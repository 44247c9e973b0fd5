package com.dravera.ie.mpnoz.middleware.pvis.generators;

import java.io.IOException;

/**
 * Writes the OPC data of a project: its device settings and the diagnostic files the OPC server
 * reads.
 */
public interface IPVISOPCGenerator {

	void generateOPCData() throws OPCDataGenerationException, IOException;
}
