#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs that Maven copied to target/aars (the tests' to
# target/test-aars), puts their classes in target/classes (target/test-classes), and has Debian's
# aapt make R for this library and for each AAR with resources, and the resource apk that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aars/*.aar target/test-aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    classes=target/classes
    [[ $aar == target/test-aars/* ]] && classes=target/test-classes
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
