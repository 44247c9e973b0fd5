/*
 * Spring repository that gets a project's engineering-model checksum from the injected
 * S30ProjectCRCCalculator and then either stores it on the project or compares it with the stored
 * value. Both methods recompute from the project's current state. The check therefore passes only
 * if nothing that feeds the checksum has changed since the last generate-and-set.
 */
package com.dravera.ie.s30.server.common.project.engmodelCRC;

import com.dravera.ie.s30.server.common.crc.eng.IS30CRCAccessor;
import com.dravera.ie.s30.server.common.project.model.S30Project;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class S30ProjectCRCAccessor implements IS30CRCAccessor<S30Project> {

    final static private Logger logger = LoggerFactory.getLogger(S30ProjectCRCCalculator.class);

    @Autowired
    public S30ProjectCRCCalculator engineeringModelCRCCalculator;

    @Override
    public String generateAndSetEngineeringModelCRC(S30Project project){
        // The value is the 32-character hex MD5 digest from calculate. It is only set on the
        // object here, so the project still has to be saved for it to reach the
        // ENGINEERING_MODELCRC column.
        String projectInterfaceCRC = engineeringModelCRCCalculator.calculate(project);
        project.setEngineeringModelCRC(projectInterfaceCRC);
        return projectInterfaceCRC;
    }

    @Override
    public boolean generateAndCheckEngineeringModelCRC(S30Project model){

        String recalculatedEMCRC = engineeringModelCRCCalculator.calculate(model);
        String savedEngModelCRC = model.getEngineeringModelCRC();
        logger.debug("*****IN A CHECK  ");
        logger.info("***** recalculatedEMCRC = [" + recalculatedEMCRC + "]");
        logger.info("***** savedEngModelCRC = [" + savedEngModelCRC + "]");

        // calculate never returns null, so a project with no saved checksum yields false rather
        // than throwing.
        return recalculatedEMCRC.equals(savedEngModelCRC);
    }
}
