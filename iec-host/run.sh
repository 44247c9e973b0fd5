#!/bin/bash
# Starts the iec programming tool (com.dravera.ie.iec.gui.pg2002guiapp.PGApplication) with the
# classes that this build made and the stand-ins of its native libraries (jnilevel, PCF, applock,
# licensing, the pmimicro display device). Build first:
#   mvn -B -pl 001_com,stubs/iec-jnilevel,stubs/iec-pcf,stubs/frameworks-applock,stubs/frameworks-licensing,stubs/pmimicro-middletier -am package -DskipTests
# Usage: iec-host/run.sh [<project file>] [-KEY [value] ...] (as the tool reads its command line: a
# project file first, or -PROJECT <project file>; a project file is taken from the caller's folder)
# The working folder is iec-host/target/run (IEC_RUN overrides it): the tool keeps its
# preferences, application states and dock states there, beside the data files of iec-host/install.
set -e
HOST="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(dirname "$HOST")"
RUN="${IEC_RUN:-$HOST/target/run}"
[ -d "$ROOT/001_com/target/lib" ] || { echo "build first (see the top of $0)" >&2; exit 1; }
mkdir -p "$RUN"
# the data files of the installation folder, kept once the run folder has them
cp -rn "$HOST/install/." "$RUN/"
# the pmimicro configurator that the diagnostics menu starts reads its menu language tables from
# <working folder>/pmimicro/languages
cp -rn "$ROOT/001_com/install/pmimicro" "$RUN/"
# the licence agreement that the licence wizard shows (the one the pascal app ships); the wizard joins
# <user dir> and License.txt with a Windows separator, so it reads the file named "run\License.txt"
cp -n "$ROOT/pascal-host/install/License.txt" "$RUN\\License.txt"
# the translation export and import read their style sheets from <user dir>\projectlanguage\, joined
# with Windows separators as well: links named so, to the run folder's projectlanguage
for xsl in XML2PTFFormat PTF2XMLFormat; do
  ln -sfn "$RUN/projectlanguage/$xsl.xsl" "$RUN\\projectlanguage\\$xsl.xsl"
done
# the diagnostics link's OPC transformation reads its style sheet from <user dir>\opcsupport\, joined so too
ln -sfn "$RUN/opcsupport/OPCTransformation.xsl" "$RUN\\opcsupport\\OPCTransformation.xsl"
# the log settings: the tool reads %APPDATA%\Pilz\PSS WIN-PRO <version>\Logs\WinproLogProperties.xml (else
# DefaultWinProLogProperties.xml there); with APPDATA the run folder (".") that is, on Linux, one file of
# the run folder whose name holds the Windows path
export APPDATA=.
VERSION=$(sed -n 's/^ABOUT_APPLICATION_VERSION=\([^ ]*\).*/\1/p' \
  "$ROOT/001_com/src/main/resources/com/dravera/ie/iec/gui/common/resources/PGI18NResources_us.properties")
cp -n "$HOST/install/WinproLogProperties.xml" "$RUN/.\\Pilz\\PSS WIN-PRO $VERSION\\Logs\\WinproLogProperties.xml"
# the project file, given first or after -PROJECT, from the caller's folder (the tool runs in the run folder)
ARGS=()
PREVIOUS=-PROJECT
for arg in "$@"; do
  if [ "$PREVIOUS" = "-PROJECT" ] && [ "${arg#-}" = "$arg" ]; then arg="$(readlink -f "$arg")"; fi
  ARGS+=("$arg")
  PREVIOUS="$arg"
done
# Online > Online info runs the program saveonline: the jnilevel stand-in's (stubs/iec-jnilevel/src/main/sh)
export PATH="$ROOT/stubs/iec-jnilevel/src/main/sh:$PATH"
# this build's classes come before the installed copies of the same modules
OWN="$ROOT/001_com/target/classes"
for stub in frameworks-jdockfloatpro frameworks-tablelayout frameworks-electricxml iec-windowslaf iec-swtwin32 iec-jnilevel iec-pcf; do
  OWN="$OWN:$ROOT/stubs/$stub/target/classes"
done
NATIVE="$ROOT/stubs/iec-jnilevel/target/native:$ROOT/stubs/iec-pcf/target/native:$ROOT/stubs/frameworks-applock/target/native:$ROOT/stubs/frameworks-licensing/target/native:$ROOT/stubs/pmimicro-middletier/target/native"
cd "$RUN"
# SWT's SVG rasterizer is built for Java 21 and this runs on the machine's java: it stays off the class
# path (as in 001_com's tests), so the licence wizard opens with JFace's missing image for its SVG images
exec java --add-exports jdk.internal.jvmstat/sun.jvmstat.monitor=ALL-UNNAMED -Djava.library.path="$NATIVE" \
  -cp "$OWN:$(ls "$ROOT"/001_com/target/lib/*.jar | grep -v /org.eclipse.swt.svg- | paste -sd: -)" com.dravera.ie.iec.gui.pg2002guiapp.PGApplication "${ARGS[@]}"
