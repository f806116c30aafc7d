#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Unpacks the AARs that Maven copied to
# target/aar-files (and target/test-aar-files), puts their classes on the class paths, then links src/main/res with every
# AAR's res/ through Debian's aapt: target/resources.ap_ for Robolectric, and R for the app and for
# each library package (the AARs' classes.jar hold no R).
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/aars" "$t/test-aars/classes" "$t/generated-sources/r" "$t/generated-sources/app-r"

unpack() { # $1: folder of AAR files that Maven copied, $2: folder to unpack them in, $3: class folder
    for file in "$1"/*.aar; do
        aar="$2/$(basename "$file" .aar)"
        [ -f "$aar/.unpacked" ] && [ "$aar/.unpacked" -nt "$file" ] && continue
        rm -rf "$aar" && unzip -qo "$file" -d "$aar"
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
        done
        touch "$aar/.unpacked"
    done
}
unpack "$t/aar-files" "$t/aars" "$t/classes"
[ -d "$t/test-aar-files" ] && unpack "$t/test-aar-files" "$t/test-aars" "$t/test-aars/classes"

# aapt 1 takes an id declared in a values file only as <item type="id">.
res_args=()
packages=()
for aar in "$t"/aars/*/; do
    if [ -d "$aar/res" ]; then
        find "$aar/res" -path '*/values*' -name '*.xml' -exec \
            sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$aar/res")
    fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# The first commit's src/main/java/.../R.java stays out of the compile by its path, so the app's
# own R is compiled from a folder of its own.
mv "$t/generated-sources/r/com/lansatec/paywallet/R.java" "$t/generated-sources/app-r/R.java"
