#!/usr/bin/env bash
# Run by Maven in target/: puts the AARs' classes on the class path, makes R for the app, app.theme
# and each library package with Debian's aapt, and writes the resource APK that Robolectric reads.
set -e
base=$(cd .. && pwd)
mkdir -p generated-sources/r test-classes/com/android/tools
for f in aar/*.aar; do
  unzip -qo "$f" -d "${f%.aar}" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || [ $? = 11 ]
  unzip -qo "${f%.aar}/classes.jar" -d classes
done
# aapt 1 knows ids only as <item type="id"> and refers to a later id only as @+id; Material's
# time picker layouts need ConstraintLayout, which this app does not use.
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
sed -i 's/"@id\//"@+id\//g' aar/*/res/layout*/*.xml
grep -l layout_constraint aar/*/res/layout*/*.xml | xargs -r rm
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  $(for d in aar/*/res; do echo -S "$d"; done) -I "$1" --extra-packages "app.theme:$packages" \
  -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melmero\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
