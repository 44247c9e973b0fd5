/*
 * Writes or reads a safety-data exchange file. write builds a project with one safety function per
 * extra argument, each given the same target PL. It marshals the project with JAXB and then has
 * CrcManager set its CRC. read checks that CRC before unmarshalling, prints each function's target
 * and achieved level, and exits with status 1 when the CRC fails. Other arguments exit with 2.
 */
package ratool.standin;

import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.manager.CrcManager;
import com.dravera.ie.pascal.ratool.domain.ExternalApplication;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.domain.PLSafetyLevel;
import com.dravera.ie.pascal.ratool.domain.Project;
import com.dravera.ie.pascal.ratool.domain.SafetyFunction;
import com.dravera.ie.pascal.ratool.domain.SafetyFunctions;
import com.dravera.ie.pascal.ratool.domain.TPL;
import com.dravera.ie.pascal.ratool.domain.TPLStandard;
import com.dravera.ie.pascal.ratool.domain.TStandard;

import java.io.File;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Stand-in for the external risk-assessment program that exchanges a safety-data file with the
 * pascal app. "write" lays down the file the program hands to the app (a project with its safety
 * functions and their target PL, the CRC set); "read" checks the CRC of the file the app wrote
 * back and prints the levels it holds.
 */
public class RiskAssessmentTool {

	public static void main(String[] args) throws Exception {
		if (args.length >= 5 && args[0].equals("write")) {
			write(new File(args[1]), args[2], args[3], TPL.valueOf(args[4]), java.util.Arrays.copyOfRange(args, 5, args.length));
		} else if (args.length == 2 && args[0].equals("read")) {
			read(new File(args[1]));
		} else {
			System.err.println("usage: write FILE.xml PROJECT BASEDIR TARGET_PL SAFETY_FUNCTION... | read FILE.xml");
			System.exit(2);
		}
	}

	private static void write(File file, String name, String baseDir, TPL target, String[] functions) throws Exception {
		XMLGregorianCalendar now = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
		Project project = new Project();
		project.setName(name);
		project.setBasePath(baseDir);
		project.setCreationDate(now);
		project.setModifyDate(now);
		Project.Standard standard = new Project.Standard();
		standard.setStandardName(TStandard.values()[0]);
		project.setStandard(standard);
		SafetyFunctions safetyFunctions = new SafetyFunctions();
		for (String function : functions) {
			SafetyFunction safetyFunction = new SafetyFunction();
			safetyFunction.setName(function);
			PLSafetyLevel level = new PLSafetyLevel();
			level.setStandardName(TPLStandard.EN_ISO_13849_1_2016_EN_ISO_13849_2_2012);
			level.setTargetLevel(target);
			safetyFunction.setPLSafetyLevel(level);
			safetyFunctions.getSafetyFunction().add(safetyFunction);
		}
		project.setSafetyFunctions(safetyFunctions);
		ExternalApplication application = new ExternalApplication();
		application.setName("Risk assessment stand-in");
		application.setExecutable(System.getenv().getOrDefault("RATOOL", "ratool.sh"));
		PILZPAScalProject exchange = new PILZPAScalProject();
		exchange.setVersion("1.0.0");
		exchange.setExternalApplication(application);
		exchange.setProject(project);
		exchange.setCRC("0x00000000");
		Marshaller marshaller = JAXBContext.newInstance(PILZPAScalProject.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(exchange, file);
		new CrcManager().setCrc(file.getAbsolutePath(), CrcType.RA_PROJECT);
		System.out.println("wrote " + file + " with " + functions.length + " safety functions");
	}

	private static void read(File file) throws Exception {
		boolean crcValid = new CrcManager().isCrcValid(file.getAbsolutePath(), CrcType.RA_PROJECT);
		PILZPAScalProject exchange = (PILZPAScalProject) JAXBContext.newInstance(PILZPAScalProject.class).createUnmarshaller().unmarshal(file);
		System.out.println("project " + exchange.getProject().getName() + ", CRC " + exchange.getCRC() + (crcValid ? " valid" : " NOT valid"));
		for (SafetyFunction function : exchange.getProject().getSafetyFunctions().getSafetyFunction()) {
			PLSafetyLevel level = function.getPLSafetyLevel();
			System.out.println("  " + function.getName() + ": target " + (level == null ? "-" : level.getTargetLevel())
					+ ", achieved " + (level == null || level.getAchievedLevel() == null ? "-" : level.getAchievedLevel()));
		}
		if (!crcValid) {
			System.exit(1);
		}
	}
}
