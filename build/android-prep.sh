#!/usr/bin/env bash
# Does, for a Maven build, what the Android Gradle plugin does before compiling and unit-testing:
#   1. puts the AARs' classes (classes.jar, libs/*.jar) on the class path, by unzipping them into
#      target/classes (runtime/compile AARs) and target/test-classes (test-only AARs);
#   2. compiles src/main/res and every AAR's res/ with Debian's aapt into target/android/resources.ap_,
#      and writes R.java for the app package and for every AAR package that has resources
#      (same ids everywhere, as AGP does) into target/generated-sources/r;
#   3. writes com/android/tools/test_config.properties, which Robolectric reads to find them.
# Run by exec-maven-plugin in generate-sources, from the project directory, after
# maven-dependency-plugin copied the AARs to target/aar/main and target/aar/test.
# Usage: build/android-prep.sh <app package>
set -euo pipefail
PKG=$1
T=$PWD/target
W=$T/android
FW=/usr/share/android-framework-res/framework-res.apk   # API 29, from Debian's android-framework-res

# Debian's aapt and framework-res.apk (and unzip); installed here so that a fresh machine needs
# nothing else. apt-get update only if the package lists are missing or stale.
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" -eq 0 ] && command -v apt-get >/dev/null; then
    echo "android-prep: installing aapt, android-framework-res, unzip"
    apt-get install -y -q aapt android-framework-res unzip >/dev/null ||
      { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res unzip >/dev/null; }
  else
    echo "android-prep: needs aapt, unzip and $FW: apt-get install aapt android-framework-res unzip" >&2; exit 1
  fi
fi

# 0. The sources that the build compiles: the files of src/main/java that build/sources.txt names
# (a folder stands for every file under it; a line "-path  reason" leaves a path out), linked
# into target/src-main, the source folder of pom.xml.
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
sed 's/#.*//' build/sources.txt | awk 'NF { print $1 }' > "$T/sources.lst"
grep -v '^-' "$T/sources.lst" | while read -r p; do find "src/main/java/$p" -type f \( -name '*.kt' -o -name '*.java' \); done |
  grep -vFf <(sed -n 's|^-|src/main/java/|p' "$T/sources.lst"; echo /dev/null) | sort -u | while read -r f; do
  mkdir -p "$T/src-main/$(dirname "${f#src/main/java/}")"
  ln -s "$PWD/$f" "$T/src-main/${f#src/main/java/}"
done

# Nothing changed since the last run: keep its output.
STAMP=$W/.done
if [ -f "$STAMP" ] && [ -d "$T/generated-sources/r" ] && [ -z "$(find pom.xml deps.lock.xml \
      src/main/AndroidManifest.xml src/main/res build/android-prep.sh -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: up to date"; exit 0
fi
# Start afresh, class folders too, so that no class of a dropped AAR stays behind (kotlinc compiles
# everything anyway, and javac sees its classes gone).
rm -rf "$W" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$W/assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Unzip the parts of each AAR that a JVM build needs.
aar_dirs=()
for aar in $(cd "$T/aar" && find . -name '*.aar' | sort); do
  d=$W/aar/${aar%.aar}
  aar_dirs+=("$d")
  mkdir -p "$d"
  unzip -qo "$T/aar/$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" ||
    [ $? -eq 11 ]   # 11: some of the patterns matched nothing in this AAR
done
res_dirs=$(for d in "${aar_dirs[@]}"; do [ -d "$d/res" ] && echo "$d/res"; done)

# Classes: all jars of one scope into one folder. Kotlin finds top-level functions through
# META-INF/<module>.kotlin_module, so two jars with the same such name would clash: check.
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  [ -d "$W/aar/$scope" ] || continue
  jars=$(find "$W/aar/$scope" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort)
  dups=$(for j in $jars; do unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true; done | sort | uniq -d)
  [ -z "$dups" ] || { echo "android-prep: two AARs hold $dups" >&2; exit 1; }
  for j in $jars; do
    unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' || [ $? -eq 11 ]
  done
done

# 2. Resources. aapt's -I is API 29's framework-res.apk, so attributes that newer AARs use from
# later APIs (android:lStar, API 31) are unknown to it: drop them from our copies of the AARs' res.
known=$W/framework-attrs.txt
aapt dump resources "$FW" | grep -oP 'spec resource 0x0101\w+ android:attr/\K\w+' | sort -u > "$known"
unknown=$([ -z "$res_dirs" ] ||
  { grep -rhoP '\sandroid:\K\w+(?==)' $res_dirs; grep -rhoP 'name="android:\K\w+(?=")' $res_dirs; } | sort -u | comm -23 - "$known")
for a in $unknown; do
  echo "android-prep: dropping android:$a (not in API 29) from $(grep -rl "android:$a\b" $res_dirs | wc -l) AAR res file(s)"
  grep -rlZ "android:$a\b" $res_dirs | xargs -0 perl -0pi -e "
    s{\\s*<attr name=\"android:$a\"\\s*/>}{}g;            # in <declare-styleable>
    s{\\s*<item name=\"android:$a\">[^<]*</item>}{}g;     # in <style>
    s{\\s+android:$a=\"[^\"]*\"}{}g;                      # as an XML attribute"
done

# aapt2's short form <id name="x"/> is unknown to aapt (v1), which wants <item type="id" name="x"/>.
[ -z "$res_dirs" ] || grep -rlZ --include='*.xml' '<id name=' $res_dirs | xargs -0 -r perl -pi -e \
  's{<id name="([^"]+)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g'

# aapt (v1) takes no format on a reference to a framework attribute (constraintlayout writes one).
[ -z "$res_dirs" ] || grep -rlZ --include='*.xml' '<attr format="[^"]*" name="android:' $res_dirs | xargs -0 -r perl -pi -e \
  's{<attr format="[^"]*" name="android:}{<attr name="android:}g'

# A layout may name an id before the view that defines it, which aapt (v1) refuses: define it there.
[ -z "$res_dirs" ] || find $res_dirs -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

res_args=(-S src/main/res)
for d in $res_dirs; do res_args+=(-S "$d"); done
for d in "${aar_dirs[@]}"; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$W/assets/"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$W/assets/"   # the app's assets win

# One resource table for the app and all AARs (the first -S wins a clash, so the app's res comes
# first), the app's R.java, and R.txt: every symbol with its final id.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --output-text-symbols "$W" -F "$W/resources.ap_"

# Each AAR's code loads <its package>.R with the symbols of its own R.txt: write those classes with
# the final ids (as AGP does). A styleable index of a dropped android:X attribute is aliased to the
# AAR's own X, if it has one (androidx.core: ColorStateListItem_android_lStar -> _lStar).
for rtxt in $(find "$W/aar" -name R.txt -size +0 | sort); do
  pkg=$(grep -oP '\bpackage="\K[^"]+' "$(dirname "$rtxt")/AndroidManifest.xml")
  [ "$pkg" = "$PKG" ] && continue
  echo "$pkg $rtxt"
done | sort | awk '{ files[$1] = files[$1] " " $2 } END { for (p in files) print p files[p] }' |
while read -r pkg files; do
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat $files | sort -u | awk -v pkg="$pkg" -v merged="$W/R.txt" -v leftout="$W/r-left-out.txt" '
    BEGIN {
      while ((getline line < merged) > 0) {
        split(line, f, " "); v = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[f[2] " " f[3]] = v
      }
    }
    {
      key = $2 " " $3
      if (!(key in id) && $2 == "styleable" && $3 ~ /_android_/) { alt = $3; sub(/_android_/, "_", alt); key = $2 " " alt }
      if (!(key in id)) { print pkg ".R." $2 "." $3 >> leftout; next }  # in R.txt, not in any res
      body[$2] = body[$2] "    public static " $1 " " $3 " = " id[key] ";\n"
    }
    END {
      printf "package %s;\n\n/** Generated by build/android-prep.sh from the AAR'"'"'s R.txt, with ids of the merged resources. */\n", pkg
      print "public final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' > "$out"
done
extra=$(find "$T/generated-sources/r" -name R.java | wc -l)
[ -s "$W/r-left-out.txt" ] && echo "android-prep: $(wc -l < "$W/r-left-out.txt") R.txt symbols that no res defines left out (list: $W/r-left-out.txt)"

# 3. Where Robolectric (binary resources mode, its default) finds the manifest, resources and assets.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_merged_assets=$W/assets
android_custom_package=$PKG
EOF
touch "$STAMP"
echo "android-prep: $(echo "$res_dirs" | wc -w) AAR res folders; R classes for $PKG and $((extra - 1)) library packages"
