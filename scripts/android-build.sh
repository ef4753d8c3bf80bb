#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and target/test-aars (their classes onto the class
# paths), then runs Debian's aapt over the app's resources and the AARs' to make R for the app and each
# library package, and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=() packages=()
for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    name=$(basename "$aar" .aar) dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    classes="$T/classes"
    [[ $aar == "$T/test-aars/"* ]] && classes="$T/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # 11: the jar has no META-INF to leave out
        [ ! -f "$jar" ] || unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]
    done
    [[ $aar == "$T/test-aars/"* ]] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$FRAMEWORK" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$T/generated-sources/r" -F "$T/resources.apk"

# Robolectric finds the resources here.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=blaze.pixel.thunder.theme
PROPS
