<?xml version="1.0" encoding="UTF-8"?>
<!-- The process image sizes of a unit (the unit XML of the pssup tool) in bytes, one byte for each fail-safe (FS)
     or standard (ST) module with inputs or outputs, as the tool reads them (modules/xml/process_image.xml) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:template match="/">
    <xsl:variable name="modules" select="//unit/module"/>
    <process-image FSin="{count($modules[type='FS']/module-choice/io/input)}"
                   FSout="{count($modules[type='FS']/module-choice/io/output)}"
                   STin="{count($modules[type='ST']/module-choice/io/input)}"
                   STout="{count($modules[type='ST']/module-choice/io/output)}"/>
  </xsl:template>
</xsl:stylesheet>
