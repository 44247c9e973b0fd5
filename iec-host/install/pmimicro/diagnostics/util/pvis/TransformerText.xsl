<?xml version="1.0" encoding="UTF-8"?>
<!-- The diagnostics link's text transformation, in its plainest form: the merged mapping passes
     through to startText.xml, and no text files are written for the controller. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="mappingFile"/>
  <xsl:param name="projectPath"/>
  <xsl:param name="projectId"/>
  <xsl:param name="fileVersion"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
