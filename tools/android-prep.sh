#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the .aar files
# into target/aar-files/main/ and target/aar-files/test/ (unpacked here into target/aar/<scope>/<name>/).
#  0. copies src/main/java and stubs/android (stand-ins for unserved libraries) into target/build-src, less the files that left-out.txt lists
#     (the sources the build does not compile yet, each with its reason);
#  1. puts each AAR's classes.jar and libs/*.jar on the class path by unzipping them into
#     target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. compiles src/main/res together with the AARs' res/ with aapt (framework: Debian's
#     framework-res.apk), writing R.java for the app package and every AAR package and the
#     resource APK target/resources.ap_ that Robolectric loads;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where the
#     manifest and the resource APK are.
set -euo pipefail
BASE=${1:?basedir}; PKG=${2:?app package}
T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FW_API=${ANDROID_FRAMEWORK_API:-29}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/build-src"; mkdir -p "$T/build-src"
cp -r "$BASE/src/main/java/." "$T/build-src/"
[ -d "$BASE/stubs/android" ] && cp -r "$BASE/stubs/android/." "$T/build-src/"
{ grep -v '^\s*\(#\|$\)' "$BASE/left-out.txt" || true; } | awk '{print $1}' | sed 's#^src/main/java/##' |
  (cd "$T/build-src" && xargs -r -d '\n' rm -f --)

unjar() { # unjar DEST AAR_DIR...
  local dest=$1; shift; mkdir -p "$dest"
  for d in "$@"; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
  # a module-info.class would make javac treat the directory as a module; drop it
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"
  return 0
}
shopt -s nullglob
for scope in main test; do   # target/aar-files/<scope>/x.aar -> target/aar/<scope>/x/
  rm -rf "$T/aar/$scope"; mkdir -p "$T/aar/$scope"
  for f in "$T/aar-files/$scope"/*.aar; do
    unzip -qo "$f" -d "$T/aar/$scope/$(basename "$f" .aar)"
  done
done
MAIN_AARS=("$T"/aar/main/*/)
TEST_AARS=("$T"/aar/test/*/)
unjar "$T/classes" "${MAIN_AARS[@]}"
unjar "$T/test-classes" "${TEST_AARS[@]}"

RES=(-S "$BASE/src/main/res"); ASSETS=(); PKGS=()
[ -d "$BASE/src/main/assets" ] && ASSETS+=(-A "$BASE/src/main/assets")
for d in "${MAIN_AARS[@]}" "${TEST_AARS[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
done
# AAR resources are made for aapt2; rewrite what aapt (v1) rejects (see tools/AarResFix.java)
AAR_RES=(); for d in "${MAIN_AARS[@]}" "${TEST_AARS[@]}"; do [ -d "$d/res" ] && AAR_RES+=("$d/res"); done
"$AAPT" dump resources "$FW" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sort -u > "$T/framework-attrs.txt"
java -DmaxApi="$FW_API" -DfwAttrs="$T/framework-attrs.txt" "$BASE/tools/AarResFix.java" "${AAR_RES[@]}"
# packages of the app's own code that read the app's resources through their own R
PKGS+=(com.privomex.videotrim com.jetsynthesys.encryptor app app.binding app.callscreen app.call.ui app.common
  iamutkarshtiwari.github.io.ananas)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
echo "android-prep: ${#MAIN_AARS[@]} main AARs, ${#TEST_AARS[@]} test AARs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages"
