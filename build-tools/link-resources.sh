#!/usr/bin/env bash
# Links src/main/res with the res/ of each unpacked AAR through Debian's aapt (v1):
# writes R.java for the app and for every AAR package, and the resources .ap_ that Robolectric reads.
# usage: link-resources.sh <aar dir> <target dir> <framework-res.apk>
set -euo pipefail
aar_dir=$1; target=$2; framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
# aapt v1 can't read the <id name=.../> tags of the first three; their ids are declared in the app's values.
skip=" lifecycle-runtime lifecycle-viewmodel savedstate test-monitor "
res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aar_dir"/*/; do
  name=$(basename "$dir")
  [[ $skip == *" $name "* ]] && continue
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  if grep -q 'name="android:lStar"' "$dir/res/values/values.xml" 2>/dev/null; then
    # android:lStar (API 31) is not in Debian's framework-res: link a copy without it (see the R fix below)
    rm -rf "$target/res-patched/$name"; mkdir -p "$target/res-patched"; cp -r "$dir/res" "$target/res-patched/$name"
    sed -i '/<attr name="android:lStar"\/>/d' "$target/res-patched/$name/values/values.xml"
    res_args+=(-S "$target/res-patched/$name")
  else
    res_args+=(-S "$dir/res")
  fi
done
for name in lifecycle-runtime lifecycle-viewmodel savedstate; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar_dir/$name/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/r"
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar: point it at the item's own lStar attribute
for r in $(grep -rlE "int ColorStateListItem_lStar = [0-9]+;" "$target/generated-sources/r"); do
  sed -i -E 's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$r"
done
