#!/usr/bin/env bash
# Does for this Maven build what Android's Gradle plugin would: unpacks the AARs that Maven resolved
# (target/aars-*.txt), puts their classes on the class path (test-only ones in test-classes), links
# their resources with the app's in one aapt run against Debian's framework-res.apk, compiles an R
# class for the app and for each library that reads its own, and writes the file through which
# Robolectric finds the app's manifest and linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; A=$T/aars
rm -rf $A $T/r $T/ids
mkdir -p $A $T/r $T/ids/values $T/classes $T/test-classes/com/android/tools
main=":$(cat $T/aars-main.txt):"
res=(-S src/main/res); pkgs=com.velratix.chrome; i=0
for aar in $(tr ':' ' ' < $T/aars-test.txt); do
  d=$A/$((i++)); unzip -qo "$aar" -d $d
  case $main in *":$aar:"*) out=$T/classes;; *) out=$T/test-classes;; esac
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $out
  [ ! -d $d/res ] || res+=(-S $d/res)
  [ ! -s $d/R.txt ] || pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
# aapt v1 reads neither <id name=".."/> nor a format on a redefined android: attribute
find $A -path '*/res/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
# every id up front, so that @id/x before its @+id/x and the ids of public.xml resolve
{ echo '<resources>'
  grep -rhoE '@\+id/\w+' src/main/res $A/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -S $T/ids \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.apk --extra-packages $pkgs
javac -nowarn -d $T/classes $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
android_custom_package=com.android.fox
END
