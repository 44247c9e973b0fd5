#!/bin/bash
# Start of the pssup tool (com.dravera.ie.pssup.app.MainFrame), under X.
# Build first: mvn -B -pl 001_com -am package -DskipTests
# Arguments as the tool takes them: "-m Setup" (the start-up tool), a project file (.up) or a
# PROFINET parameters file (a path with a "/" ending in ".xml"; relative to the run folder, e.g.
# ./profinet/tpf.xml, the example laid there, whose PLC project is kept in profinet/); or
# --safetybus [head module id] for the SafetyBUS configuration mode, which the SafetyBUS host
# starts (its stand-in, see below).
# The run folder (PSSUP_RUN, else 001_com/target/pssup) is laid from src/main/pssup: launcher and
# log settings, the module catalogue, the wireless chip card settings, the licence agreement text;
# the files it has already (the user's prices, settings, connections) are kept.
# The stand-ins of the native application lock and licence libraries (stubs/frameworks-applock,
# stubs/frameworks-licensing) and of the devices (stubs/pssup-device: the PSSu system over USB and
# Ethernet, attached when the run folder holds its assembly pssusystem.txt, and the chip card
# writer and reader, whose card is the run folder's chipcard.img) are built there with gcc. SWT's
# jar is signed, so it goes on the module path with the stand-ins of the Windows-only classes in
# its packages (stubs/swt-windows) patched in. JFace's dialog images need SWT's SVG rasterizer, which needs Java 21 or newer:
# PSSUP_JAVA, else a Temurin JDK 21+ of this machine, else java.
set -e
HERE="$(cd "$(dirname "$0")" && pwd)"
LIB="$HERE/target/lib"
[ -d "$LIB" ] || { echo "build first: mvn -B -pl 001_com -am package -DskipTests" >&2; exit 1; }
RUN="${PSSUP_RUN:-$HERE/target/pssup}"
mkdir -p "$RUN/native" "$RUN/appdata" "$RUN/bin"
cp -rn "$HERE/src/main/pssup/." "$RUN/"
# the licence wizard reads its agreement text from <user dir>\License.txt
cp "$RUN/License.txt" "$RUN\\License.txt"

JAVA="${PSSUP_JAVA:-$(ls -d /usr/lib/jvm/temurin-2[1-9]*/bin/java 2>/dev/null | tail -1)}"
JAVA="${JAVA:-java}"
JDK_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v "$JAVA")")")")"
for stub in "frameworks-applock/applock.c:applock64" "frameworks-licensing/src/main/c/licensing.c:licensing64" \
    "pssup-device/src/main/c/pssusetup.c:PSSUSetUp" "pssup-device/src/main/c/pssuprofinet.c:PSSuProfinet" \
    "pssup-device/src/main/c/chipcard.c:PSSuWriteToUSB" "pssup-device/src/main/c/chipcard.c:PSSuReadFromUSB"; do
  src="$HERE/../stubs/${stub%%:*}"; lib="$RUN/native/lib${stub##*:}.so"
  if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ] || [ "${src%/*}/pssusystem.h" -nt "$lib" ]; then
    gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$lib" "$src"
  fi
done

SWT="$(ls "$LIB"/org.eclipse.swt.gtk.linux.*.jar | head -1)"
SWT_MODULE="$(basename "$SWT" | sed -E 's/-[0-9][^-]*\.jar$//')"
SWT_WINDOWS="$(ls "$LIB"/swt-windows-*.jar | head -1)"
CP="$HERE/target/classes:$(ls "$LIB"/*.jar | grep -v -e "$SWT" -e "$SWT_WINDOWS" | paste -sd: -)"

# --safetybus [head module id]: the SafetyBUS configuration mode, started as the SafetyBUS host
# starts it (the host stand-in stubs.safetybus.SafetyBusHost, with the bridge library stand-in in
# the run folder's safetybus/)
MAIN=com.dravera.ie.pssup.app.MainFrame
if [ "$1" = "--safetybus" ]; then
  shift
  mkdir -p "$RUN/safetybus"
  src="$HERE/../stubs/pssup-device/src/main/c/safetybus.c"; lib="$RUN/safetybus/SafetyBusPSSuConfigBridge.dll"
  if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
    gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$lib" "$src"
  fi
  MAIN="$HERE/../stubs/pssup-device/src/main/java/stubs/safetybus/SafetyBusHost.java"
  set -- "$RUN/safetybus/" "$@"
fi

cd "$RUN"
# the PROFINET host hands its parameters file on with its full path; a relative one is in the run folder
case "$1" in /*) ;; */*.xml) set -- "$RUN/${1#./}" "${@:2}" ;; esac
export APPDATA="$RUN/appdata"
exec "$JAVA" -Djava.library.path="$RUN/native" --module-path "$SWT" --add-modules "$SWT_MODULE" \
  --patch-module "$SWT_MODULE=$SWT_WINDOWS" -cp "$CP" "$MAIN" "$@"
