package stubs.safetybus;

import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;

/**
 * Stand-in for the SafetyBUS configurator, the host program that starts the pssup tool's
 * SafetyBUS configuration mode: as that host does, it starts the tool (NOPStartJava, which sends
 * the module list to the bridge) and then opens the configurator for its SafetyBUS head
 * (LaunchPSSuConfigurator) with no unit of its own. There is no host window (parent 0); the
 * bridge library stand-in (stubs/pssup-device/src/main/c/safetybus.c) lies in the SafetyBUS folder.
 * Arguments: the SafetyBUS folder (ending in a separator) and the device id of the head module to
 * configure (a head of the tool's module catalogue; 545 if none is given). Started by
 * 001_com/pssup.sh --safetybus.
 */
public class SafetyBusHost {

    public static void main(String[] args) {
        String safetyBusFolder = args[0];
        int headModuleId = args.length > 1 ? Integer.parseInt(args[1]) : 545;
        int parentWindow = 0;
        int language = 0;
        SafetyBusPSSuInterface.NOPStartJava(parentWindow, language, safetyBusFolder);
        SafetyBusPSSuInterface.LaunchPSSuConfigurator(parentWindow, language, headModuleId, safetyBusFolder,
                System.getProperty("user.dir"));
    }
}
