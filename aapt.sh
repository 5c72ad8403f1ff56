#!/usr/bin/env bash
# The AARs' classes join target/classes; aapt makes R for the app and each AAR, and target/app.ap_ for Robolectric.
set -e
cd target
rm -rf aar-unpacked r
mkdir -p aar-unpacked r classes
res=() packages=()
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  # Debian's aapt rejects <id name="x"/>, the same resource as <item type="id" name="x"/>
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app.ap_
