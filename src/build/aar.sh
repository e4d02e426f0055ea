#!/bin/sh
# Run by Maven in generate-sources (exec-maven-plugin, see pom.xml), from the project folder.
# $1: the app's AARs, $2: the test-only AARs (':'-separated paths from dependency:build-classpath), $3: the
# build's folder (target).
# - unpacks each AAR into target/aar/NAME, and its classes.jar (+ libs/*.jar) into target/classes
#   (test AARs: target/test-classes): that is how AAR classes get onto Maven's class paths;
# - rewrites the AARs' res so that Debian's aapt (v1) and its Android 10 framework-res.apk accept them;
# - runs aapt: R.java for the app and for every library package with resources
#   (target/generated-sources/r), and the resource APK target/app.ap_ (manifest, resources, assets);
# - writes target/test-classes/com/android/tools/test_config.properties, which points Robolectric at it.
# Needs: apt-get install -y aapt android-framework-res unzip
set -eu
T=$3 A=$3/aar FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] && command -v unzip >/dev/null ||
  { echo "aar.sh: needs aapt, $FW and unzip: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$A" "$T/generated-sources/r"
mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
aapt dump resources $FW | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$A/framework-attrs.txt"

unpack() { # $1 = .aar, $2 = folder for its classes
  d=$A/$(basename "$1" .aar); unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$2"; done
}

fix_res() { # $1 = res folder of an AAR, rewritten in place for aapt v1
  rm -rf "$1"/*-v3[0-9]*      # API 30+ resources use attrs and colors (lStar, system_neutral1_*) Android 10 lacks
  v=$(find "$1" -path '*/values*/*.xml'); [ -n "$v" ] || return 0
  # <macro> is aapt2-only (material): inline every @macro/NAME, then drop the definitions
  sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([<"]\\)|\2\\1|g#p' $v > "$1.macros.sed"
  [ ! -s "$1.macros.sed" ] || { grep -rl '@macro/' "$1" | xargs -r sed -i -f "$1.macros.sed"; sed -i '/<macro /d' $v; }
  # <id name=x/> -> <item type="id" name=x/>; <attr format=.. name="android:x"/> in a styleable redefines the
  # framework attr for aapt v1 (constraintlayout lists translationX twice); <dimen>30%</dimen> -> fraction item
  sed -i -e 's#<id name=#<item type="id" name=#' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' \
         -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#' $v
  # a styleable's android:X unknown to Android 10 (core's ColorStateListItem: android:lStar) becomes a local
  # attr android_X: R keeps the field the library reads (ColorStateListItem_android_lStar), never set
  for f in $(grep -l '<attr name="android:' $v); do
    awk 'NR == FNR { fw[$1] = 1; next }
         /<attr name="android:/ && match($0, /android:[A-Za-z0-9_]+/) {
           a = substr($0, RSTART + 8, RLENGTH - 8)
           if (!(a in fw)) sub(/<attr name="android:[A-Za-z0-9_]+"[^>]*\/>/,
             "<attr name=\"android_" a "\" format=\"float|integer|boolean|color|dimension|string|reference\"/>")
         } { print }' "$A/framework-attrs.txt" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
  find "$1" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +   # aapt v1: no forward @id refs
}

for a in $(echo "$2" | tr : ' '); do unpack "$a" "$T/test-classes"; done
S= P=
# the R classes that the app's other packages import, made from the app's resources
R=com.bytedance.sdk.demo.base:com.bytedance.sdk.demo.djx:com.bytedance.sdk.demo.novel:com.bytedance.sdk.demo.video
R=$R:com.bytedance.sdk.djx.djxsdk_lite:com.bytedance.sdk.nov.novsdk_core:com.talnobex.appsdkdex
for a in $(echo "$1" | tr : ' '); do
  unpack "$a" "$T/classes"; d=$A/$(basename "$a" .aar)
  case $a in */com/android/support/*|*/android/arch/*) continue;; esac   # support/arch classes for Glide 3 and the refresh layout: no res
  [ ! -s "$d/R.txt" ] || P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ ! -d "$d/res" ] || { fix_res "$d/res"; S="$S -S $d/res"; }
done
# app res first: with --auto-add-overlay the AARs' res overlay it, the first -S wins a clash
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I $FW -J "$T/generated-sources/r" --extra-packages "${P#:}:$R" -F "$T/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.ap_" \
  "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)" \
  > "$T/test-classes/com/android/tools/test_config.properties"
