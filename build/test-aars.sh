#!/usr/bin/env bash
# Puts the classes of the test-scope AARs that Robolectric brings (androidx.test) on the test class path.
set -euo pipefail
target=$1
for aar in "$target"/test-aars/*/*.aar; do
    unzip -qo "$aar" classes.jar -d "$(dirname "$aar")"
    { unzip -qo "$(dirname "$aar")/classes.jar" -x 'META-INF/*' -d "$target/test-classes" || [ $? -eq 11 ]; }
done
