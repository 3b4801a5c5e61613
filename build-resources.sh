#!/usr/bin/env bash
# The build's resource step (Maven runs it before compiling): unpacks each AAR that Maven copied to
# target/aar/<scope>, puts its classes on that scope's class path (target/classes or target/test-classes),
# and compiles the app's manifest and resources with the AARs' res/ through Debian's aapt into the R
# classes and target/resources.ap_.
set -euo pipefail
cd target
res=() packages=()
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [[ $aar == aar/test/* ]]; then classes=test-classes; else classes=classes; fi
  unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -n "$(find "$dir/res" -type f 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
