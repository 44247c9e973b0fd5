/*
 * Groups the containers of one project's translation keys. Each is null until set, and the getters
 * return the stored objects themselves, so callers edit them in place. The containers here include
 * annotations too.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The translation keys of one project: location descriptions, hardware, I/Os, blocks, texts, macro definitions, user messages and device programs.
 */
@SuppressWarnings("serial")
public class Project implements java.io.Serializable {

    /**
     * Block, hardware and I/O location description keys.
     */
    private LocationDescriptions locationDescriptions;
    /**
     * Hardware texts.
     */
    private Hardware hardware;
    /**
     * Field named like its type; a bare IOs in an expression in this class refers to the field.
     */
    private IOs IOs;
    /**
     * Block texts.
     */
    private Blocks blocks;
    /**
     * Page texts and project comment.
     */
    private ProjectTexts projectTexts;
    /**
     * Macro definitions with their keys and connectors.
     */
    private MacroDefinitions macroDefinitions;
    /**
     * User messages.
     */
    private UserMessages userMessages;
    /**
     * Device programs.
     */
    private DevicePrograms devicePrograms;
    /**
     * Block notes; the only container here that the class description does not name.
     */
    private Annotations annotations;

    public LocationDescriptions getLocationDescriptions() {
        return this.locationDescriptions;
    }

    public void setLocationDescriptions(final LocationDescriptions locationDescriptions) {
        this.locationDescriptions = locationDescriptions;
    }

    public Hardware getHardware() {
        return this.hardware;
    }

    public void setHardware(final Hardware hardware) {
        this.hardware = hardware;
    }

    public IOs getIOs() {
        return this.IOs;
    }

    public void setIOs(final IOs IOs) {
        this.IOs = IOs;
    }

    public Blocks getBlocks() {
        return this.blocks;
    }

    public void setBlocks(final Blocks blocks) {
        this.blocks = blocks;
    }

    public ProjectTexts getProjectTexts() {
        return this.projectTexts;
    }

    public void setProjectTexts(final ProjectTexts projectTexts) {
        this.projectTexts = projectTexts;
    }

    public MacroDefinitions getMacroDefinitions() {
        return this.macroDefinitions;
    }

    public void setMacroDefinitions(final MacroDefinitions macroDefinitions) {
        this.macroDefinitions = macroDefinitions;
    }

    public UserMessages getUserMessages() {
        return this.userMessages;
    }

    public void setUserMessages(final UserMessages userMessages) {
        this.userMessages = userMessages;
    }

    public DevicePrograms getDevicePrograms() {
        return this.devicePrograms;
    }

    public void setDevicePrograms(final DevicePrograms devicePrograms) {
        this.devicePrograms = devicePrograms;
    }

    public Annotations getAnnotations() {
        return this.annotations;
    }

    public void setAnnotations(final Annotations annotations) {
        this.annotations = annotations;
    }

}
