#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR dependencies (classes into target/classes, or
# target/test-classes for test-only ones), links the app's and the AARs' resources with Debian's aapt
# into R classes and target/app.ap_, and writes the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
res_args=() pkgs=()
for aar in "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar) x="$T/aar/x/$name" out="$T/test-classes"
  [ -f "$T/aar/runtime/$name.aar" ] && out="$T/classes"
  unzip -qo "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt v1 reads ids only as <item type="id" .../>
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$x/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    # An R class only for the packages whose classes use theirs.
    if [ -f "$x/classes.jar" ] && { unzip -p "$x/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then pkgs+=("$pkg"); fi
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  --min-sdk-version 21 --target-sdk-version 34 -J "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$T/app.ap_"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.brivavio.wms_web
EOF
