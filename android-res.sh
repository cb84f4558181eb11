#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the classpath and runs Debian's aapt.
# Called by exec-maven-plugin in generate-sources, from the project's folder:
#   bash android-res.sh <package of the app's R class>
# Inputs : target/aar-main.txt, target/aar-test.txt (':'-separated .aar paths from dependency:build-classpath)
# Outputs: target/classes/**       classes of every main AAR (classes.jar + libs/*.jar)
#          target/test-classes/**  classes of every test-only AAR
#          target/generated-sources/r/  R.java for the app, its other R packages and every AAR package
#          target/aapt/resources.ap_    compiled resources
#          target/test-classes/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
APP_PKG=${1:?usage: android-res.sh <package of the R class>}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
B=$PWD
T=$B/target
MANIFEST=$B/src/main/AndroidManifest.xml

rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=()
PKGS=(com.sylavel.api.article com.sylavel.module.comics)

explode() {   # $1 = list file, $2 = where the classes go, $3 = merge res? (yes/no)
  local list=$1 dest=$2 merge=$3 aar name dir pkg jar
  [ -s "$list" ] || return 0
  IFS=':' read -r -a aars < "$list" || true
  for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$dest" && jar xf "$jar"); fi
    done
    [ "$merge" = yes ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      RES_ARGS+=(-S "$dir/res")
    fi
  done
  rm -rf "$dest/META-INF/MANIFEST.MF"
}

explode "$T/aar-main.txt" "$T/classes" yes
explode "$T/aar-test.txt" "$T/test-classes" no

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$B/src/main/res" "${RES_ARGS[@]}" \
  -A "$B/src/main/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --custom-package "$APP_PKG" \
  --extra-packages "$EXTRA" \
  -F "$T/aapt/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP_PKG
PROPS
