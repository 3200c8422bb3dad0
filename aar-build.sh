#!/usr/bin/env bash
# Called by exec-maven-plugin (generate-sources). Inputs made by maven-dependency-plugin:
# target/aars-{main,test}.txt (AAR paths, ':'-separated, Maven order) and target/webjars/.
#  1. unzip each AAR to target/aar/<name>/; its classes.jar + libs/*.jar -> target/classes
#     (test-only AARs -> target/test-classes)
#  2. assets: src/main/assets + AAR assets + webjar files -> target/assets
#  3. aapt package -> target/resources.ap_ and R.java for the app and every AAR package
#     (androidx.fragment's R without its id class: src/main/java/androidx/fragment/R$id.java has it;
#     com.google.android.gms.common's R without string: src/main/java/com/google/android/gms/common/R$string.java)
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v python3 >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res python3 >/dev/null
  else
    echo "aar-build.sh: needs Debian packages aapt, android-framework-res and python3" >&2
    exit 1
  fi
fi

rm -rf "$T/aar" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/assets" "$T/generated-sources/r"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  IFS=: read -r -a aars < "$T/aars-$scope.txt" || true
  for aar in "${aars[@]}"; do
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ]; then
      # aapt2-only shorthand <id name="x"/> -> <item type="id" name="x"/> for aapt 1
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs+=("$pkg")
  done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
find "$T/webjars" -type f -name jquery.slim.min.js -exec cp {} "$T/assets/jquery-3.6.4.slim.min.js" \;

# aapt 1 rejects an attr defined twice with enum/flag values (or with differing formats), even
# when identical ("Attribute "x" already defined with incompatible format"): androidx and the old
# support libraries both define e.g. tintMode, fontStyle. Like Gradle's resource merger, keep the
# first definition in -S order (app, then AARs in Maven order: androidx first) and turn the others
# into references (<attr name="x"/> in a declare-styleable) or drop them (top level).
python3 - "${res[@]:1}" <<'PY'
import glob, re, sys, xml.etree.ElementTree as ET
dirs = [a for a in sys.argv[1:] if a != "-S"]
defs = {}  # name -> [(file, is_enum_or_flag, format, values)]
for d in dirs:
    for f in sorted(glob.glob(d + "/values*/*.xml")):
        for top in ET.parse(f).getroot():
            for el in [top] + (list(top) if top.tag == "declare-styleable" else []):
                n = el.get("name") or ""
                if el.tag == "attr" and not n.startswith("android:") and (el.get("format") or len(el)):
                    vals = {(c.tag, c.get("name"), c.get("value")) for c in el}
                    defs.setdefault(n, []).append((f, bool(vals), el.get("format"), vals))
drop = {}  # file -> names
for n, l in defs.items():
    if len(l) > 1 and (any(x[1] for x in l) or len({(x[2], frozenset(x[3])) for x in l}) > 1):
        for x in l[1:]:
            if x[2] != l[0][2] or not x[3] <= l[0][3]:
                print("aar-build.sh: attr %s: dropping %s, kept %s" % (n, x[0], l[0][0]), file=sys.stderr)
            drop.setdefault(x[0], set()).add(n)
for f, names in drop.items():
    s = open(f, encoding="utf-8").read()
    skip = [m.span() for m in re.finditer(r"<!--.*?-->", s, re.S)]
    styleables = [m.span() for m in re.finditer(r"<declare-styleable\b.*?</declare-styleable>", s, re.S)]
    inside = lambda p, spans: any(a <= p < b for a, b in spans)
    def fix(m):
        if inside(m.start(), skip) or m.group(1) not in names:
            return m.group(0)
        return '<attr name="%s"/>' % m.group(1) if inside(m.start(), styleables) else ""
    s = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', fix, s, flags=re.S)
    open(f, "w", encoding="utf-8").write(s)
PY

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A "$T/assets" \
  -I "$FW" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"

# Generated R classes minus the nested classes that are hand-written in src/main/java:
# androidx.fragment.R$id, and com.google.android.gms.common.R$string (play-services-basement)
for pkg_type in androidx/fragment:id com/google/android/gms/common:string; do
  sed -i "/^    public static final class ${pkg_type#*:} {/,/^    }/d" "$T/generated-sources/r/${pkg_type%:*}/R.java"
done

root=$(pwd)
case "$T" in /*) abs=$T ;; *) abs=$root/$T ;; esac
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$abs/assets
android_resource_apk=$abs/resources.ap_
android_custom_package=com.bratevo.quickdigger
PROPS
