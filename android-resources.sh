#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the support library AARs onto the class path,
# runs Debian's aapt to make R for the app's packages, and writes Robolectric's test_config.properties.
set -e
t=${1:-target}
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
unpack() { # $1 = AAR folder, $2 = classes folder
    for a in $1/*.aar; do
        [ -e "$a" ] || continue
        d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
        for j in $d/classes.jar $d/libs/*.jar; do [ -e "$j" ] && unzip -qo $j -d $2 -x 'META-INF/*'; done
    done
    return 0
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/aar-test-classes
S=''; P='com.samsung.autohub.winsetlib:com.samsung.android.sdk.connectedcar'
for d in $t/aar/*/; do
    d=${d%/}
    if [ -d $d/res ]; then
        S="$S -S $d/res"
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P \
    -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(cd $t && pwd)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > $t/test-classes/com/android/tools/test_config.properties
