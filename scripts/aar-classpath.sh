#!/usr/bin/env bash
# Writes libs/aar-classpath.jar: a manifest-only jar whose Class-Path names the classes.jar of each
# AAR that pom.xml copies (non-test ones), as scripts/aapt.sh unpacks them under target/aars.
# Run it after changing the AAR list in pom.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
tmp=$(mktemp -d)
names=$(grep -o '<destFileName>[^<]*\.aar</destFileName>' pom.xml | sed 's/<[^>]*>//g; s/\.aar$//' | grep -v '^test\.')
{
  echo "Manifest-Version: 1.0"
  printf 'Class-Path:'
  for n in $names; do printf ' \n ../target/aars/%s/classes.jar' "$n"; done
  echo
} > "$tmp/MANIFEST.MF"
mkdir -p libs
rm -f libs/aar-classpath.jar
jar --create --file libs/aar-classpath.jar --manifest "$tmp/MANIFEST.MF"
rm -rf "$tmp"
