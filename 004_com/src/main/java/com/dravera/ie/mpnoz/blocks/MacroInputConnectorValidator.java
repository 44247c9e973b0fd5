/*
 * Validator for macro input connector blocks; validate performs no checks.
 */
package com.dravera.ie.mpnoz.blocks;

final class MacroInputConnectorValidator implements BlockValidator<MacroInputConnectorBlock>
{

    @Override
    public void validate(MacroInputConnectorBlock block)
    {
    }

}
