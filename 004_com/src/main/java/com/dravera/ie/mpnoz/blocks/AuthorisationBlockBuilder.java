/*
 * Collects and checks the arguments for an AuthorisationBlock; build then passes the builder
 * itself to the block constructor, which reads its fields directly. The constructor rejects any
 * block type other than AUTHORISATION_BLOCK, levels outside the accepted set, and null inputs or
 * reader. The mode defaults to EQUALS and the com memory address to 0xFD000000, and the fluent
 * setters can change the level and the mode before build.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.List;

public class AuthorisationBlockBuilder extends BlockConfig2
        implements BlockBuilder5<AuthorisationBlock> {

    protected int _numOutputs;
    int _authorisationLevel;
    int _authorisationL3Id;
    int _comMemoryAddress = 0xFD000000;
    List<String> _inputs;
    AuthorisationMode _mode = AuthorisationMode.EQUALS;
    final String _pitReader;

    public AuthorisationBlockBuilder(SafetyBlockType blockType,
                                     final int x,
                                     final int y,
                                     final int authorisationLevel,
                                     final List<String> inputs,
                                     final String pitReader) {
        super(blockType, x, y);
        // A single-element set, so only AUTHORISATION_BLOCK passes.
        Preconditions.checkArgument(
                ImmutableSet.of(SafetyBlockType.AUTHORISATION_BLOCK).contains(blockType),
                blockType + " block type is not valid for AuthorisationElement");

        // && binds tighter than ||: 0 and 65 fail, while 1, 64 and 255 pass.
        Preconditions.checkArgument(
                authorisationLevel > 0 && authorisationLevel <= 64
                || authorisationLevel == 255,
                "%s must be in range [%s, %s]", authorisationLevel, 0,
                64);

        Preconditions.checkNotNull(inputs, "inputs cannot be null");
        Preconditions.checkNotNull(pitReader, "pitReader cannot be null");

        // The output count comes from the block type's default rather than from an argument.
        _numOutputs = blockType.getNumDefaultOutputs();
        _authorisationLevel = authorisationLevel;
        _inputs = inputs;
        _pitReader = pitReader;
    }

    public AuthorisationBlockBuilder withAuthorisationLevel(final int authorisationLevel) {
        _authorisationLevel = authorisationLevel;
        return this;
    }

    public AuthorisationBlockBuilder withAuthorisationMode(final AuthorisationMode authorisationMode) {
        _mode = authorisationMode;
        return this;
    }

    @Override
    public AuthorisationBlock build() {
        return new AuthorisationBlock(this);
    }
}
