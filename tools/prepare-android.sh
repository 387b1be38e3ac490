#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). $1 = ${project.build.directory}, $2 = ${project.basedir}, $3 = app package.
# Input: target/aar-files/*.aar (copied there by maven-dependency-plugin:copy-dependencies in initialize).
# Output: AAR classes in target/classes, R.java in target/generated-sources/r,
#         target/resources.ap_ and com/android/tools/test_config.properties in target/test-classes.
set -euo pipefail
T=$1; B=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && test -f $FW || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aars" "$T/aar-res" "$T/generated-sources/r" "$T/aapt-r"
mkdir -p "$T/aapt-r" "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aars/$n"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  # classes.jar (+ libs/*.jar) go into target/classes, which Maven puts on both the compile
  # and the test class path. *.kotlin_module files are renamed per AAR so none overwrites another.
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' > /dev/null 2>&1
    for km in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -q -p "$j" "$km" > "$T/classes/META-INF/${n}__$(basename "$km")"
    done
  done
done
# framework attrs known to platform 29 (cached)
[ -s "$T/fw-attrs.txt" ] || aapt dump resources $FW | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u > "$T/fw-attrs.txt"
python3 "$B/tools/prepare_aar_res.py" "$T/fw-attrs.txt" "$T/aar-res" "$T"/aars/* > "$T/aar-packages.txt"
# aapt v1 has no "navigation" resource type: the app's res/ is copied, res/navigation*/ become
# res/xml*/ and @navigation/ references become @xml/ (NavInflater only needs Resources.getXml());
# gen_r.py then adds R.navigation.* aliases to the R.xml.* ids.
rm -rf "$T/app-res"; cp -r "$B/src/main/res" "$T/app-res"
: > "$T/navigation-names.txt"
for nd in "$T"/app-res/navigation*; do
  [ -d "$nd" ] || continue
  xd="$T/app-res/xml${nd##*/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do basename "$f" .xml >> "$T/navigation-names.txt"; mv "$f" "$xd/"; done
  rmdir "$nd"
done
{ grep -rlZ '@navigation/' "$T/app-res" || true; } | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
# aapt v1 wants an id defined before a plain @id/ reference; @+id/ creates it
find "$T/app-res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
S=(-S "$T/app-res")
for r in "$T"/aar-res/*/res; do S+=(-S "$r"); done
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${S[@]}" "${A[@]}" -I $FW \
  --min-sdk-version 24 --target-sdk-version 35 \
  -F "$T/resources.ap_" -m -J "$T/aapt-r" --output-text-symbols "$T"
python3 "$B/tools/gen_r.py" --navigation "$T/navigation-names.txt" "$T/R.txt" "$PKG" "$T/generated-sources/r" "$T"/aars/*
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=$PKG
PROPS
# copy-dependencies never removes stale AARs; drop them so the next build sees only current ones
rm -rf "$T/aar-files"
