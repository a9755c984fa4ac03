#!/bin/bash
# Runs Debian aapt over the app res + every unpacked AAR's res; writes R.java for the app and
# all library packages, a resources apk, and Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/aapt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$GEN"; mkdir -p "$GEN" "$AARS" "$TARGET/classes"
x() { # x ARCHIVE DESTDIR : extract a zip
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}
# 1. explode each AAR (copied by maven-dependency-plugin) and put its classes on the class path
#    by extracting classes.jar and libs/*.jar into target/classes (on compile AND test class paths)
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$AARS/$n"
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; x "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$TARGET/classes"; done
    # aapt1 compatibility fixes for aapt2-era library XML (only on our exploded copy):
    #  <id name="x"/> -> <item type="id" name="x"/>; drop format= on redeclared android: attrs
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      # aapt1 rejects forward @id/ references that aapt2 accepts: make them @+id/
      find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    fi
    touch "$d/.done"
  fi
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF"
# 2. Debian's aapt (aapt1) has no 'navigation' resource type: stage the app res, move
#    navigation*/ files into xml*/, rewrite @navigation/ refs to @xml/, and add an
#    R.navigation alias class to the app R.java afterwards.
STAGE=$TARGET/app-res
rm -rf "$STAGE"; cp -r "$BASE/src/main/res" "$STAGE"
NAVNAMES=()
for nd in "$STAGE"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$STAGE/xml${nd#$STAGE/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do NAVNAMES+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
if [ ${#NAVNAMES[@]} -gt 0 ]; then
  grep -rl '@navigation/' "$STAGE" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
find "$STAGE" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
RES_ARGS=(-S "$STAGE")
for d in $(ls -d "$AARS"/*/ | sort); do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" -A "$BASE/src/main/assets" \
  "${RES_ARGS[@]}" -J "$GEN" -F "$TARGET/resources.apk"
# Each library package gets an R of its own with only the names its R.txt lists, at the app's values
# (aapt's --extra-packages would repeat the whole R, 1.8 M lines, for every package).
python3 "$BASE/build-tools/library_r.py" "$GEN/${APP_PKG//.//}/R.java" "$GEN" "$AARS"
if [ ${#NAVNAMES[@]} -gt 0 ]; then
  RJ="$GEN/${APP_PKG//.//}/R.java"
  {
    echo "  public static final class navigation {"
    for n in $(printf '%s\n' "${NAVNAMES[@]}" | sort -u); do
      echo "    public static final int $n = xml.$n;"
    done
    echo "  }"
  } > "$TARGET/nav-alias.txt"
  # insert before the final closing brace of R.java
  python3 - "$RJ" "$TARGET/nav-alias.txt" <<'PY' 2>/dev/null || { head -n -1 "$RJ" > "$RJ.tmp"; cat "$TARGET/nav-alias.txt" >> "$RJ.tmp"; echo "}" >> "$RJ.tmp"; mv "$RJ.tmp" "$RJ"; }
import sys
r=open(sys.argv[1]).read(); a=open(sys.argv[2]).read(); i=r.rstrip().rfind('}')
open(sys.argv[1],'w').write(r[:i]+a+r[i:])
PY
fi
# Robolectric reads this from the test class path (same keys AGP writes)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.apk
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
P
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs"
