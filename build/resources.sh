#!/usr/bin/env bash
# Unpacks the classes of the AARs that maven-dependency-plugin copied to target/aars into
# target/classes, then builds the app's resources with theirs through Debian's aapt: R.java goes to
# target/generated-sources/r, the resource package (with the assets, stored uncompressed so that
# AssetManager.openFd works) to target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # support-v4's classes.jar holds only META-INF: unzip exits 11 on it.
        unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2> /dev/null || [ $? -eq 11 ]
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 "" \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
