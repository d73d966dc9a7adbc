#!/usr/bin/env bash
# Puts the classes of every unpacked AAR on the class path (target/classes) and makes R and the
# resource apk with Debian's aapt from the app's resources and those of each AAR.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r target/aar
res=()
pkgs=(com.calvaria.app)
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar)/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
for d in target/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d target/classes
  done
  if [ -d "$d"res ]; then
    res+=(-S "$d"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
