#!/usr/bin/env bash
# The resource step, run by Maven in generate-sources: unpacks each AAR that Maven copied to
# target/aar (its classes.jar into target/classes, or target/test-aar-classes for the test
# libraries), then has aapt make R.java for the app and each AAR with res, and the resources apk
# that Robolectric loads through test_config.properties.
set -e
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
pkgs=
for aar in $(find $t/aar -name '*.aar' | sort); do
  d=$t/unpacked/${aar#$t/aar/}
  rm -rf "$d" && mkdir -p "$d" && unzip -q "$aar" -d "$d"
  case "$aar" in */androidx/test/*) out=$t/test-aar-classes ;; *) out=$t/classes ;; esac
  mkdir -p $out && unzip -qo "$d/classes.jar" -d $out
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=application.messagechatcallvideo.whatimovibertangoppowacrajapou
END
