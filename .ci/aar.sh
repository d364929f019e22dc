#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (AARs) that Maven resolved,
# puts their classes on the class path, and makes R and the resource table with Debian's aapt.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res_args=() pkgs="com.obrevio.hmapp.jxc:com.obrevio.hmapp.sdklibrary"
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
  name=$(echo "$aar" | sed 's|.*/repository/||; s|/[^/]*$||; s|/|_|g')
  dir="$t/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }; done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
stamp="$t/resources.ap_"
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$stamp"
fi
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$stamp
android_custom_package=com.obrevio.hmapp
PROPS
