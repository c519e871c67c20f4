#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied into target/aar, puts their classes on the
# class path (test AARs on the test class path), makes R with Debian's aapt over the app's and the
# AARs' resources, and packs resources, assets and manifest into target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; u=$t/aar/unpacked
mkdir -p $u $t/classes $t/test-classes/com/android/tools $t/assets $t/generated-sources/r
res=(-S src/main/res); pkgs=()
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
unpack() { unzip -qqo "$1" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' -d "$2" 2>/dev/null || [ $? = 11 ]; }
# Unpacked once per clean build: the copied files change only with pom.xml, which needs mvn clean.
[ -f $u/.done ] || for f in $t/aar/main/* $t/aar/test/*; do
  out=$t/classes; case $f in $t/aar/test/*) out=$t/test-classes;; esac
  case $f in *.jar) unpack "$f" $out; continue;; esac
  d=$u/$(basename "$f" .aar); unzip -qqo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" $out; done
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
  find "$d" -path '*/res/*' -name '*.xml' -exec sed -i '/android:lStar/d' {} +
done
touch $u/.done
for d in $u/*/; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.delai.huayingshiguang | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/app.ap_
# aapt 1 does not know android:lStar: give ColorStateListItem_android_lStar the index of app:lStar.
grep -rl 'ColorStateListItem_lStar' $t/generated-sources/r | xargs -r sed -i -E \
  's#(public static (final )?int ColorStateListItem_lStar *= *([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \3;#'
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$PWD/$t/app.ap_" "android_custom_package=com.delai.huayingshiguang" \
  > $t/test-classes/com/android/tools/test_config.properties
