#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Usage:
#   android-res.sh BASEDIR BUILD_DIR MAIN_AAR_LIST TEST_AAR_LIST
# The two lists are written by maven-dependency-plugin:build-classpath: the
# absolute paths of the resolved .aar files, ':'-separated, in Maven's order.
#  1. every main AAR: classes.jar -> target/classes, res/ -> target/aar/NAME/res
#  2. every test AAR (androidx.test:monitor, espresso-idling-resource): classes.jar -> target/test-classes
#  3. aapt: R.java for the app and every library package with resources (-> target/generated-sources/r)
#     and the resource APK target/app-res.apk
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1 out=$2 main_list=$3 test_list=$4
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "need aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# unpack ARCHIVE DEST (absolute paths): unzip when it works, else the JDK's (slower) jar tool
if unzip -v >/dev/null 2>&1; then unpack() { mkdir -p "$2" && unzip -qo "$1" -d "$2"; }
else unpack() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }; fi
aars() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }

manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
apk=$out/app-res.apk
rm -rf "$out/aar" "$gen" && mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes"

res_args=(-S "$base/src/main/res") pkgs=()
while read -r aar; do
  d=$out/aar/$(basename "$aar" .aar)
  unpack "$aar" "$d"
  unpack "$d/classes.jar" "$out/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$out/classes"; done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # An R class only for libraries that have resources (non-empty R.txt): their code reads it.
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done < <(aars "$main_list")
while read -r aar; do
  d=$out/aar/test/$(basename "$aar" .aar)
  unpack "$aar" "$d"
  unpack "$d/classes.jar" "$out/test-classes"
done < <(aars "$test_list")
# no JPMS descriptor may land in an output folder (surefire would switch to the module path)
rm -rf "$out/classes/module-info.class" "$out/classes/META-INF/versions" "$out/test-classes/module-info.class"

opts=()
[ ${#pkgs[@]} -gt 0 ] && opts+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)")
[ -d "$base/src/main/assets" ] && opts+=(-A "$base/src/main/assets")
# first -S wins; --auto-add-overlay lets the library dirs add resources the app does not define
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" -I "$FRAMEWORK_RES" "${res_args[@]}" "${opts[@]}" -J "$gen" -F "$apk"

cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
PROPS
