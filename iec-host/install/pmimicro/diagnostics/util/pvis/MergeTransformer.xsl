<?xml version="1.0" encoding="UTF-8"?>
<!-- The diagnostics link's merge, in its plainest form: the exported system mapping (the source)
     with the diagnostics of the project's mapping (userXML) after its own. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="mappingFile"/>
  <xsl:param name="userXML"/>
  <xsl:param name="applicationLocale"/>
  <xsl:param name="hardwarePath"/>
  <xsl:template match="/*">
    <xsl:variable name="user" select="doc(concat('file://', replace($userXML, '\\', '/')))/*"/>
    <xsl:copy>
      <xsl:copy-of select="$user/@*, @*"/>
      <xsl:copy-of select="node(), $user/node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
