#!/bin/bash
# Start of the pmimicro configurator (com.dravera.ie.pmimicro.PMImicroMain), under X.
# Build first: mvn -B -pl 001_com -am package -DskipTests
# Arguments as the configurator takes them: the project file, the locale number and the help
# folder, e.g. /path/project/x.pss 0 . (help opens on Windows only).
# The run folder (PMIMICRO_RUN, else 001_com/target/pmimicro) is laid from install: the menu
# language tables in pmimicro/languages. The stand-in of the display device behind the native
# PMImicroMiddleTier library (stubs/pmimicro-middletier) is built there with gcc; its devices are
# the folders of PMIMICRO_DEVICE_DIR, one per COM port (else <run folder>/pmimicro-device, which
# holds COM1). SWT's jar is signed, so it goes on the module path with the stand-ins of the
# Windows-only classes in its packages (stubs/swt-windows) patched in. PMIMICRO_JAVA, else java.
set -e
HERE="$(cd "$(dirname "$0")" && pwd)"
LIB="$HERE/target/lib"
[ -d "$LIB" ] || { echo "build first: mvn -B -pl 001_com -am package -DskipTests" >&2; exit 1; }
RUN="${PMIMICRO_RUN:-$HERE/target/pmimicro}"
mkdir -p "$RUN/native"
# the files the run folder has already are kept
cp -rn "$HERE/install/." "$RUN/"
export PMIMICRO_DEVICE_DIR="${PMIMICRO_DEVICE_DIR:-$RUN/pmimicro-device}"
[ -n "$(ls -A "$PMIMICRO_DEVICE_DIR" 2>/dev/null)" ] || mkdir -p "$PMIMICRO_DEVICE_DIR/COM1"
[ $# -gt 0 ] && set -- "$(readlink -f "$1")" "${@:2}"

JAVA="${PMIMICRO_JAVA:-java}"
JDK_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v "$JAVA")")")")"
src="$HERE/../stubs/pmimicro-middletier/src/main/c/pmimicro_middletier.c"; lib="$RUN/native/libPMImicroMiddleTier.so"
if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
  gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$lib" "$src"
fi

SWT="$(ls "$LIB"/org.eclipse.swt.gtk.linux.*.jar | head -1)"
SWT_MODULE="$(basename "$SWT" | sed -E 's/-[0-9][^-]*\.jar$//')"
SWT_WINDOWS="$(ls "$LIB"/swt-windows-*.jar | head -1)"
CP="$HERE/target/classes:$(ls "$LIB"/*.jar | grep -v -e "$SWT" -e "$SWT_WINDOWS" | paste -sd: -)"

cd "$RUN"
exec "$JAVA" -Djava.library.path="$RUN/native" --module-path "$SWT" --add-modules "$SWT_MODULE" \
  --patch-module "$SWT_MODULE=$SWT_WINDOWS" -cp "$CP" com.dravera.ie.pmimicro.PMImicroMain "$@"
