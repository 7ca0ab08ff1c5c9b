#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/aars, puts their classes where javac and
# surefire see them, links src/main/res with the libraries' resources through Debian's aapt, and writes
# R.java, the resource APK and the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar
gen=$target/generated-sources/r
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

stamp=$target/aar/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aars" -newer "$stamp" -name '*.aar')" ]; then
  for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$out/$name"
    mkdir -p "$out/$name"
    unzip -qo "$aar" -d "$out/$name"
    for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
  done
  # Tags that Debian's aapt doesn't read, and an attribute its framework lacks.
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$out"/*/res/values/values.xml
  for f in "$out"/core-1.*/res/values*/values*.xml; do
    sed -i -E '/android:lStar/d' "$f"
  done
  touch "$stamp"
fi

# Resource directories: the app's first (it takes precedence), then each library's.
res_args=(-S "$root/src/main/res")
packages=()
for dir in "$out"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case "$pkg" in
    androidx.recyclerview|androidx.lifecycle.runtime) ;; # their R is in src/main/java
    *) packages+=("$pkg") ;;
  esac
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.brirovio.smarttv
PROPS
