#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes on the class path (target/classes)
# and links all resources with Debian's aapt, generating R for the app, the utility
# library and every library package that has resources.
set -euo pipefail
aars=$1; target=$2; base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes; unpacked=$target/aars-unpacked
mkdir -p "$classes" "$unpacked" "$target/generated-sources/r"
res_args=(); packages=(br.com.lanlelin.utils)
for aar in "$aars"/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; done
    # Debian's aapt v1 refuses <id name="x"/> in values files
    [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
