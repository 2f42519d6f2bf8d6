#!/usr/bin/env bash
# Builds the Android side that Maven can't: unpacks the AARs onto the class path, links the resources with
# aapt2 (ids pinned to the values in com/mimelio/measure/R.java), compiles the generated R classes, and writes
# Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aapt" "$T/test-classes/com/android/tools" "$T/r-src"

# 1. AARs: unpack once, put their classes on the class path, compile their resources
RES_ARGS=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # META-INF/*.kotlin_module stays: kotlinc finds the libraries' top-level functions through it
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$T/classes" || true; }
    done
    if [ -d "$dir/res" ]; then
      rm -rf "$dir"/res/*-v31 "$dir"/res/*-v34 "$dir"/res/*-v33
      python3 "$BASE/scripts/patch_aar_res.py" "$dir/res"
      aapt2 compile --dir "$dir/res" -o "$dir/res.flat.zip"
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/res.flat.zip" ] && RES_ARGS+=(-R "$dir/res.flat.zip")
done

# 2. The app's resources, linked only when they, the manifest or R.java changed
stamp=$(cat src/main/AndroidManifest.xml src/main/java/com/mimelio/measure/R.java scripts/*.sh scripts/*.py \
        $(find src/main/res src/main/assets -type f 2>/dev/null | sort) | sha1sum | cut -c1-40)
if [ "$(cat "$T/aapt/stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -f "$T/aapt/stamp"
  python3 scripts/stable_ids.py > "$T/aapt/stable-ids.txt"
  rm -f "$T/aapt/app.flat.zip"
  aapt2 compile --dir src/main/res -o "$T/aapt/app.flat.zip"
  mkdir -p src/main/assets 2>/dev/null || true
  rm -rf "$T/r-src"; mkdir -p "$T/r-src"
  if ! aapt2 link -o "$T/aapt/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FW" -A src/main/assets \
    --auto-add-overlay --no-version-vectors --stable-ids "$T/aapt/stable-ids.txt" \
    "${RES_ARGS[@]}" -R "$T/aapt/app.flat.zip" \
    --java "$T/r-src" --custom-package com.telvotor.identify \
    --extra-packages com.tools.pay:com.pay.common:com.umeng.umzid --output-text-symbols "$T/aapt/R.txt"; then
    # RES_KEEP_GOING=1 (the developers' compile loop) goes on with the last good link
    [ "${RES_KEEP_GOING:-}" = 1 ] && [ -f "$T/aapt/resources.ap_" ] && { echo "aapt2 link FAILED, last good resources kept"; exit 0; }
    exit 1
  fi
  # aapt2 ignores a pinned id whose resource is missing: check every pinned id
  python3 scripts/check_ids.py "$T/aapt/stable-ids.txt" "$T/aapt/R.txt"
  python3 scripts/library_r.py "$T/aars" "$T/aapt/R.txt" "$T/r-src"
  javac -nowarn -d "$T/classes" $(find "$T/r-src" -name '*.java')
  echo "$stamp" > "$T/aapt/stamp"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.mimelio.measure
EOF
