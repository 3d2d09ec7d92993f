#!/usr/bin/env bash
# Unpacks each AAR copied by maven-dependency-plugin into <aar dir>/<artifactId>/ (classes.jar, res/, AndroidManifest.xml).
# usage: unpack-aars.sh <dir of .aar files> <aar dir>
set -euo pipefail
for f in "$1"/*.aar; do
  out="$2/$(basename "$f" .aar)"
  [ "$out/classes.jar" -nt "$f" ] && continue
  rm -rf "$out"; mkdir -p "$out"
  unzip -qo "$f" -d "$out"
  [ -f "$out/classes.jar" ] || (cd "$out" && jar cf classes.jar -C /dev/null . 2>/dev/null || true)
  touch "$out/classes.jar"   # unzip keeps the AAR's old dates: mark it newer than the .aar
done
