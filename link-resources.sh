#!/usr/bin/env bash
# Links target/resources.apk: unpacks each AAR that Maven copied into target/aar (appcompat 1.1.0 and
# the AARs it brings), compiles the res/ of those that have one, and links them, with src/main/res
# (public.xml pins the IDs of b.a.e, b.a.g and b.a.h), against Debian's framework-res.apk.
# It also unpacks the classes of androidx.test:monitor, which the tests need on their class path.
set -eu
cd target
unzip -qo monitor.aar classes.jar -d monitor
overlays=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir-res.zip"
    overlays+=(-R "$dir-res.zip")
  fi
done
aapt2 compile --dir ../src/main/res -o res.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  -o resources.apk res.zip "${overlays[@]}" --auto-add-overlay
