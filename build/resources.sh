#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy-dependencies put in target/aars, patches their resources for
# aapt 1, links the app's and their resources into target/resources.ap_ with the R classes of the
# libraries, and puts the AAR classes on the class path (target/classes).
set -euo pipefail
target=$1 framework=$2
classes="$target/classes" gen="$target/generated-sources/aapt"
mkdir -p "$classes" "$gen"
res=() packages=()
for aar in "$target"/aars/*/*.aar; do
    dir=$(dirname "$aar")
    if [ ! -f "$dir/.unpacked" ]; then
        unzip -qo "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
            find "$dir/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) \
                -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; }
        done
        touch "$dir/.unpacked"
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"
rm -f "$gen/com/valrarel/bussid/R.java"
