/*
 * Checks, when a project is retrieved, that its engineering model still matches its CRC. A fresh
 * accessor from the injected factory regenerates the CRC and compares it. The outcome is logged
 * with the project name, and the boolean is returned for the caller to act on.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.project.service.dao.ProjectRepository;
import com.dravera.ie.s30.server.common.crc.eng.IS30CRCAccessor;
import com.dravera.ie.s30.server.common.crc.eng.S30CRCAccessorFactory;
import com.dravera.ie.s30.server.common.project.model.S30Project;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30ProjectSafetyChecker {
	/**
	 * Entries are logged under the S30ProjectManager logger name, not this class's name.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(S30ProjectManager.class);
	// ------------------------------------------ AUTOWIRED OBJECT
	@Autowired
	public ProjectRepository projectRepository;
	@Autowired
	S30CRCAccessorFactory factory;
	// ------------------------------------------ AUTOWIRED OBJECT ENDS

	public boolean performSafetyCheckOnProjectRetrieval(S30Project project) {
		boolean engModelCRCCheckResult = false;
		IS30CRCAccessor crcAccessor = factory.getProjectCRCAccessor();
		// A false result is only logged and never thrown, so callers must check the returned value
		// themselves.
		engModelCRCCheckResult = crcAccessor.generateAndCheckEngineeringModelCRC(project);
		if (engModelCRCCheckResult) {
			_logger.info("Engineering Model CRC Check Passed for Project  ......" + project.getProjectName());
		} else {
			_logger.error(
					"Engineering Model CRC Check FAILED ......   FMEA_XXXXXXX for project [" + project.getProjectName()
							+ "]");
		}
		return engModelCRCCheckResult;
	}
}
