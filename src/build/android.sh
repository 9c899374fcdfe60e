#!/usr/bin/env bash
# Android build steps that Maven can't do itself; run by exec-maven-plugin (see pom.xml).
#   android.sh resources                <basedir> <target>   (phase generate-sources)
#   android.sh drop-checked-in-bindings <basedir> <target>   (phase process-sources)
set -euo pipefail
step=$1 base=$2 target=$3
manifest=$base/src/main/AndroidManifest.xml
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

resources() {
  # aapt (Debian 1:10.0.0+r36) and framework-res.apk (API 29) come from Debian packages
  local -a missing=()
  command -v aapt >/dev/null || missing+=(aapt)
  [ -f "$framework" ] || missing+=(android-framework-res)
  command -v unzip >/dev/null || missing+=(unzip)
  if [ ${#missing[@]} -gt 0 ]; then
    if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
      echo "android.sh: apt-get install ${missing[*]}"
      export DEBIAN_FRONTEND=noninteractive
      apt-get install -y -q "${missing[@]}" >/dev/null ||
        { apt-get update -q >/dev/null && apt-get install -y -q "${missing[@]}" >/dev/null; }
    else
      echo "android.sh: missing ${missing[*]}: run apt-get install ${missing[*]}" >&2
      exit 1
    fi
  fi

  # stale bindings of deleted classes would break the compile: ButterKnife regenerates them all
  rm -rf "$target/generated-sources/butterknife"

  # 1. unzip the AARs copied by maven-dependency-plugin; their classes.jar (and libs/*.jar)
  #    go to target/classes (compile scope) or target/test-classes (test scope)
  rm -rf "$target/aar"
  local scope aar dir out jar
  for scope in compile test; do
    out=$target/classes; [ $scope = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target/aars/$scope"/*.aar; do
      [ -f "$aar" ] || continue
      dir=$target/aar/$scope/$(basename "$aar" .aar)
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
      done
    done
    rm -f "$out/META-INF/MANIFEST.MF"
  done

  # 2. aapt: app res first (wins), then every AAR's res as overlay; R.java for the app package
  #    plus an identical R for every library package that has resources (R.txt not empty)
  local -a res=(-S "$base/src/main/res") extra=() opts=()
  for dir in "$target"/aar/compile/*/; do
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "${dir%/}/res"); fi
    if [ -s "$dir/R.txt" ]; then
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  if [ ${#extra[@]} -gt 0 ]; then opts+=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi
  if [ -d "$base/src/main/assets" ]; then opts+=(-A "$base/src/main/assets"); fi
  rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
  (set -x
   aapt package -f -m --auto-add-overlay -M "$manifest" "${res[@]}" "${opts[@]}" \
     -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_")

  # 3. what Robolectric's binary resource mode reads (DefaultManifestFactory, 4.18)
  mkdir -p "$target/test-classes/com/android/tools"
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
EOF
}

# ButterKnife ran over every source (pom execution "butterknife"); delete each generated
# X_ViewBinding that is also checked in under src/main/java, so javac sees one copy only.
drop_checked_in_bindings() {
  local gen=$target/generated-sources/butterknife f rel
  [ -d "$gen" ] || return 0
  while IFS= read -r -d '' f; do
    rel=${f#"$gen"/}
    if [ -f "$base/src/main/java/$rel" ]; then
      rm -f "$f"
    else
      echo "android.sh: using generated $rel"
    fi
  done < <(find "$gen" -name '*_ViewBinding.java' -print0)
}

case $step in
  resources) resources ;;
  drop-checked-in-bindings) drop_checked_in_bindings ;;
  *) echo "android.sh: unknown step $step" >&2; exit 2 ;;
esac
