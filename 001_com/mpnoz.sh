#!/bin/bash
# Start of the mpnoz configurator (com.dravera.ie.mpnoz.MPNOZApp), under X.
# Build first: mvn -B -pl 001_com -am package -DskipTests
# Argument as the configurator takes it: a project file, opened once the main window is up.
# The run folder (MPNOZ_RUN, else 001_com/target/mpnoz\run) is laid from src/main/mpnoz: the launcher
# settings (the licence file it names is not there, so the licence stand-in refuses and the
# configurator runs as for an unlicensed user) and the splash image (a blank placeholder) on which
# the tool language chooser is shown. The user's settings (pnozm.ini, Pilz.xml) go to
# <run folder>/appdata. The stand-ins of the native application lock and licence libraries
# (stubs/frameworks-applock, stubs/frameworks-licensing) and of the Windows libraries the middleware
# binds through JNA (stubs/mpnoz-win32) and of the chip card reader and writer (the device stand-in
# stubs/server-device/src/main/c/chipcard.c) are built there with gcc; the Windows registry the
# configurator reads is stubs/server-device's (no key found). The file permission check before an
# import or overwrite is stubs/mpnoz-checkpermissions (the file's access rights for this process).
# The serial ports are RXTX's:
# its native library comes from Debian's librxtx-java (/usr/lib/jni). SWT's jar is
# signed, so it goes on the module path with the stand-ins of the Windows-only classes in its
# packages (stubs/swt-windows) patched in. JFace's dialog images need SWT's SVG rasterizer, which
# needs Java 21 or newer: MPNOZ_JAVA, else a Temurin JDK 21+ of this machine, else java.
set -e
HERE="$(cd "$(dirname "$0")" && pwd)"
LIB="$HERE/target/lib"
[ -d "$LIB" ] || { echo "build first: mvn -B -pl 001_com -am package -DskipTests" >&2; exit 1; }
# The preferences (PilzPreferences) take only a Windows path, one with a "\" in it, as the user
# dir: the run folder's name holds one.
RUN="${MPNOZ_RUN:-$HERE/target/mpnoz\\run}"
mkdir -p "$RUN/native" "$RUN/appdata" "$RUN/resources" "$RUN/fonts"
# the files the run folder has already are kept
cp -rn "$HERE/src/main/mpnoz/." "$RUN/"
# the macro library folders that the installer lays in the app data: macros are created only where
# they can be written
for appdata in "$RUN"/appdata/*/*/AppData; do mkdir -p "$appdata/macros/user" "$appdata/macros/pilz"; done
# the frameworks' licence wizard reads its agreement text from <user dir>\License.txt (pssup's text)
cp "$HERE/src/main/pssup/License.txt" "$RUN\\License.txt"
# the macro library's model migration reads its EMF model definitions from
# <user dir>\EmfModelDefinition\V0_Model\... and ...\V1_Model\...
for def in "$HERE"/src/main/mpnoz/EmfModelDefinition/V*/*.ecore; do
  cp "$def" "$RUN\\EmfModelDefinition\\$(basename "$(dirname "$def")")\\$(basename "$def")"
done
[ $# -gt 0 ] && set -- "$(readlink -f "$1")"

JAVA="${MPNOZ_JAVA:-$(ls -d /usr/lib/jvm/temurin-2[1-9]*/bin/java 2>/dev/null | tail -1)}"
JAVA="${JAVA:-java}"
JDK_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v "$JAVA")")")")"
for stub in "frameworks-applock/applock.c:applock64" "frameworks-licensing/src/main/c/licensing.c:licensing64" \
    "mpnoz-checkpermissions/checkpermissions.c:JNICheckPermissions64"; do
  src="$HERE/../stubs/${stub%%:*}"; lib="$RUN/native/lib${stub##*:}.so"
  if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
    gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$lib" "$src"
  fi
done
for lib in MPNOZReadFromUSB64 MPNOZWriteToUSB64; do
  src="$HERE/../stubs/server-device/src/main/c/chipcard.c"; so="$RUN/native/lib$lib.so"
  if [ ! -f "$so" ] || [ "$src" -nt "$so" ]; then
    gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$so" "$src"
  fi
done
for lib in user32 kernel32 psapi; do
  src="$HERE/../stubs/mpnoz-win32/win32.c"; so="$RUN/native/lib$lib.so"
  if [ ! -f "$so" ] || [ "$src" -nt "$so" ]; then gcc -shared -fPIC -O2 -o "$so" "$src"; fi
done

[ -e /usr/lib/jni/librxtxSerial.so ] || { echo "install Debian's librxtx-java (RXTX's native serial library)" >&2; exit 1; }

SWT="$(ls "$LIB"/org.eclipse.swt.gtk.linux.*.jar | head -1)"
SWT_MODULE="$(basename "$SWT" | sed -E 's/-[0-9][^-]*\.jar$//')"
SWT_WINDOWS="$(ls "$LIB"/swt-windows-*.jar | head -1)"
CP="$HERE/target/classes:$(ls "$LIB"/*.jar | grep -v -e "$SWT" -e "$SWT_WINDOWS" | paste -sd: -)"

cd "$RUN"
export APPDATA="$RUN/appdata"
# the USB stick listing is checked against its schema with the JDK's validator, which takes the
# JAXP access properties the configurator sets (xercesImpl, on the class path for Castor, does not)
exec "$JAVA" -splash:"$RUN/splash.png" -Djavax.xml.validation.SchemaFactory:http://www.w3.org/2001/XMLSchema=com.sun.org.apache.xerces.internal.jaxp.validation.XMLSchemaFactory -Djava.library.path="$RUN/native:/usr/lib/jni" -Djna.library.path="$RUN/native" -Djava.util.prefs.PreferencesFactory=stubs.windowsregistry.WindowsRegistryPreferencesFactory --module-path "$SWT" --add-modules "$SWT_MODULE" \
  --patch-module "$SWT_MODULE=$SWT_WINDOWS" -cp "$CP" com.dravera.ie.mpnoz.MPNOZApp "$@"
