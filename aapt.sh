#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their
# resources with the app's through aapt into R and target/res.apk, which Robolectric then reads.
set -e
t=$PWD/target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res="" pkgs=""
for a in "$t"/aar/*.aar; do
  d="$t/aars/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$d/res" ] && res="$res -S $d/res"
done
# aapt (v1) reads none of three forms that aapt2 writes: rewrite them in the unpacked copies
find "$t/aars" -path '*/res/values*' -name '*.xml' | xargs sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g'
find "$t/aars" -path '*/res/layout*' -name '*.xml' | xargs sed -i 's#"@id/#"@+id/#g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/res.apk" \
  --extra-packages "${pkgs#:}" -S src/main/res $res
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.trq.psdua
P
