package com.dravera.ie.pascal.calculators.service.impl;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.calculators.service.ICalculatorService;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.util.model.ConfiguredComponentTypeModel;
import com.dravera.ie.pascal.project.util.model.ConfiguredComponentTypeModelUtil;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The calculations of a safety function through the calculator service, on components made from
 * library devices the way the project editor makes them.
 */
public class CalculatorServiceTest {

	private final ICalculatorService service = new CalculatorService();

	/** The library model reads its settings from the common plug-in: an in-memory store here. */
	@BeforeClass
	public static void preferences() {
		final IPreferenceStore store = new PreferenceStore();
		new PilzCommonPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
	}

	/** A library device with one use case whose MTTFd is given in years. */
	static UseCase mttfdDevice(String name, String mttfd, boolean input) {
		DeviceType deviceType = LibraryFactory.eINSTANCE.createDeviceType();
		deviceType.setMTTFDStr(mttfd);
		UseCase useCase = device(name, input);
		useCase.getParameter().setDeviceType2(deviceType);
		return useCase;
	}

	/** A library device whose use case gives its PFHd and SIL CL. */
	static UseCase silDevice(String name, String pfhd, SILCL silcl) {
		DeviceType deviceType = LibraryFactory.eINSTANCE.createDeviceType();
		deviceType.setPFHDStr(pfhd);
		deviceType.setSILCL(silcl);
		UseCase useCase = device(name, false);
		useCase.getParameter().setDeviceType1(deviceType);
		return useCase;
	}

	static UseCase device(String name, boolean input) {
		System.setProperty("osgi.nl", "en");
		LibraryFactory factory = LibraryFactory.eINSTANCE;
		Manufacturer manufacturer = factory.createManufacturer();
		manufacturer.setName("ACME");
		manufacturer.setDBFileName("acme");
		manufacturer.setVersion("1.0.0");
		Language language = (Language) LanguageModelUtil.createLanguage();
		manufacturer.setLanguage(language);
		manufacturer.setDevices(factory.createDeviceSet());
		Device device = DeviceModelUtil.createDevice();
		DeviceModelUtil.setIdentifier(device, name);
		DeviceModelUtil.setName(language, device, name);
		UseCase useCase = factory.createUseCase();
		useCase.setParameter(factory.createParameter());
		Function function = factory.createFunction();
		function.setInputFunction(input);
		function.setOutputFunction(!input);
		useCase.setFunction(function);
		Constraints constraints = ConstraintsModelUtil.createConstraints();
		ConstraintsModelUtil.setHierarchy(1, language, constraints, "C1", "standard");
		useCase.setConstraints(constraints);
		useCase.setInfoConfig(Category.CAT_NA);
		UseCases useCases = factory.createUseCases();
		useCases.getUseCase().add(useCase);
		device.setUseCases(useCases);
		manufacturer.getDevices().getDevice().add(device);
		DeviceLibrary library = factory.createDeviceLibrary();
		library.setManufacturer(manufacturer);
		return useCase;
	}

	/** A configured component of the device in the given channel, with its DC (a fraction). */
	static ConfiguredComponentType component(UseCase useCase, String standard, String channel, double dc) {
		ConfiguredComponentTypeModel model = new ConfiguredComponentTypeModel(standard, useCase,
				(Device) useCase.eContainer().eContainer(), ProjectFactory.eINSTANCE.createNumberOfOperations(), true,
				false, false, false, false, false, dc, channel, null);
		return ConfiguredComponentTypeModelUtil.getInstance().getConfiguredComponentType(model);
	}

	static SRPTypePL subsystem(ConfiguredComponentType... components) {
		return (SRPTypePL) subsystem("PL", components);
	}

	static SRPType subsystem(String approach, ConfiguredComponentType... components) {
		SRPType srp = ProjectFactory.eINSTANCE.createSRPType(approach);
		srp.setTypeName("Undefined");
		if (srp instanceof SRPTypePL) {
			((SRPTypePL) srp).setNumberOfcomponents(components.length == 1 ? "One" : "Two");
		}
		for (ConfiguredComponentType component : components) {
			srp.add(component);
		}
		return srp;
	}

	static SRFTypePL plSafetyFunction(SRPTypePL... subsystems) {
		ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
		ProjectStandard standard = ProjectFactory.eINSTANCE.createProjectStandard();
		standard.setClassificationType("PL");
		standard.setStandard(PLStandards.PL_2.getLiteral());
		project.setProjectStandard(standard);
		SRFTypePL srf = (SRFTypePL) ProjectFactory.eINSTANCE.createSRFType("PL");
		for (SRPTypePL srp : subsystems) {
			srf.getSRP().add(srp);
		}
		project.getSRF().add(srf);
		return srf;
	}

	static SRFTypeSIL silSafetyFunction(SRPType... subsystems) {
		ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
		ProjectStandard standard = ProjectFactory.eINSTANCE.createProjectStandard();
		standard.setClassificationType("SIL");
		project.setProjectStandard(standard);
		SRFTypeSIL srf = (SRFTypeSIL) ProjectFactory.eINSTANCE.createSRFType("SIL");
		for (SRPType srp : subsystems) {
			srf.getSRP().add(srp);
		}
		project.getSRF().add(srf);
		return srf;
	}

	/**
	 * Input: one channel, MTTFd 50 years, no DC: category 1, PFHd = 1 / (50 * 8760 h) = 2.28E-06
	 * (PL c). Output: two channels of MTTFd 40 years and DC 95 %: symmetrised MTTFd
	 * 2/3 (40 + 40 - 1 / (1/40 + 1/40)) = 40 years, category 3, DCavg medium, PFHd 1.78E-07
	 * (PL d). The safety function: PFHd 2.461105E-06, PL c.
	 */
	@Test
	public void plOfASafetyFunctionFromItsSubsystems() {
		String pl = PLStandards.PL_2.getLiteral();
		SRPTypePL input = subsystem(component(mttfdDevice("switch", "50", true), pl, "1", 0));
		UseCase contactor = mttfdDevice("contactor", "40", false);
		SRPTypePL output = subsystem(component(contactor, pl, "1", 0.95), component(contactor, pl, "2", 0.95));
		SRFTypePL srf = plSafetyFunction(input, output);

		service.doCalculations(srf);

		VirtualChannel inputResult = srf.getVirtualChannels().get(0);
		assertEquals("1", inputResult.getCategory());
		assertEquals(50, inputResult.getMTTFd(), 1E-9);
		assertEquals(1 / (50 * 8760.0), inputResult.getPfhD(), 1E-15);
		assertEquals("c", inputResult.getPL());
		VirtualChannel outputResult = srf.getVirtualChannels().get(1);
		assertEquals("3", outputResult.getCategory());
		assertEquals(40, outputResult.getMTTFd(), 1E-6);
		assertEquals(95, outputResult.getDc(), 1E-9);
		assertEquals(1.78E-07, outputResult.getPfhD(), 1E-15);
		assertEquals("d", outputResult.getPL());
		// the sum, rounded to ten decimal places
		assertEquals(2.461105E-06, srf.getSrfPFH(), 1E-15);
		assertEquals("c", srf.getPL());
	}

	/**
	 * A dual-channel subsystem whose components are all fault-excluded adds no PFHd, and the next
	 * subsystem (the input of the test above) keeps its PFHd of 1 / (50 * 8760 h) = 2.283105E-06
	 * (rounded to ten decimal places).
	 */
	@Test
	public void faultExcludedSubsystemLeavesTheNextSubsystemUnchanged() {
		String pl = PLStandards.PL_2.getLiteral();
		UseCase lock = device("lock", true);
		lock.getParameter().setDeviceType4(LibraryFactory.eINSTANCE.createDeviceType());
		SRPTypePL excluded = subsystem(component(lock, pl, "1", 0), component(lock, pl, "2", 0));
		SRPTypePL input = subsystem(component(mttfdDevice("switch", "50", true), pl, "1", 0));
		SRFTypePL srf = plSafetyFunction(excluded, input);

		service.doCalculations(srf);

		assertEquals(2.283105E-06, srf.getSrfPFH(), 1E-15);
	}

	/**
	 * A safety controller (PFHd 2.5E-08, SIL CL 3) and a single-channel actuator of MTTFd 100
	 * years with DC 95 %: lambda_D = 1 / (100 * 8760 h) = 1.1416E-06 / h, PFHd = lambda_D (1 - DC)
	 * = 5.708E-08, SFF = DC = 95 % (RDF 100 %), which gives SIL CL 2 with HFT 0. The safety
	 * function: PFHd 8.208E-08 and SIL 2, the lower of its subsystems.
	 */
	@Test
	public void silOfASafetyFunctionFromItsElements() {
		SRPType controller = subsystem("SIL", component(silDevice("controller", "2.5E-8", SILCL.SIL_3), "SIL", "1", 0));
		SRPType actuator = subsystem("SIL", component(mttfdDevice("valve", "100", false), "SIL", "1", 0.95));
		SRFTypeSIL srf = silSafetyFunction(controller, actuator);

		service.doCalculations(srf);

		assertEquals(2.5E-08, ((SRPTypeSIL) controller).getSrpPFH(), 1E-20);
		assertEquals(3, ((SRPTypeSIL) controller).getSilCL());
		double lambda = 1 / (100 * 8760.0);
		assertEquals(lambda * 0.05, ((SRPTypeSIL) actuator).getSrpPFH(), 1E-18);
		assertEquals(95, ((SRPTypeSIL) actuator).getSff(), 1E-9);
		assertEquals(2, ((SRPTypeSIL) actuator).getSilCL());
		assertEquals(2.5E-08 + lambda * 0.05, srf.getSrfPFH(), 1E-18);
		assertEquals(2, srf.getSilCL());
	}
}
