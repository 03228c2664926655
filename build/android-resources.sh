#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, runs Debian's aapt over the app's and the AARs' resources
# (R.java with final ids, resources.ap_) and tells Robolectric where the resources are.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$out"
mkdir -p aar-x classes generated-sources/r test-classes/com/android/tools

# Rewrites that Debian's aapt (API 29) needs.
rewrite() {
    rm -rf "$1"/*-v3?
    find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
        -e 's/"@id\//"@+id\//g'
}

for a in aars/*/*.aar; do
    d=aar-x/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
        unzip -q -o "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d classes > /dev/null
        done
        [ -d "$d/res" ] && rewrite "$d/res"
    fi
done

rm -rf res-app && cp -r "$base/src/main/res" res-app && rewrite res-app
assets=$base/src/main/assets
[ -d "$assets" ] || { mkdir -p assets-empty; assets=$out/assets-empty; }

args=()
packages=()
for d in aar-x/*/; do
    if [ -d "$d/res" ]; then
        args+=(-S "$d/res")
        if [ -d "$d/res/values" ] || ls "$d"/res/values* >/dev/null 2>&1; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S res-app "${args[@]}" -A "$assets" -J generated-sources/r \
    --extra-packages "$extra" -F resources.ap_

cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.pelvorio.v5
EOF
