#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes go where javac and surefire see them) and runs
# aapt to make R for the app and its libraries and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/tmp $t/assets

unpack() { # $1: aar path, $2: where its classes go
    local dir=$t/aars/$(basename "$1" .aar)
    [ -d "$dir" ] && return 1
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'META-INF/*'
    done
    return 0
}

res=(-S src/main/res -S stubs/res)
packages=com.peasx.app.droidglobal
for aar in $(tr ':' ' ' < $t/aars-main.txt); do
    unpack "$aar" $t/classes || continue
    dir=$t/aars/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$pkg"
done
for aar in $(tr ':' ' ' < $t/aars-test.txt); do
    unpack "$aar" $t/test-classes || true
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I $framework -J $t/generated-sources/r --extra-packages "$packages" -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.sysanex
PROPS
