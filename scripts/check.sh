#!/usr/bin/env bash
# Compile-checks the given Java files against the build's class path, the R classes and the files
# that already compile, pulling in what they reference from src/main/java and stubs/main through the
# source path. Prints javac's errors for the given files only (all errors with ALL=1).
# Usage: [BUILD_DIR=dir] scripts/check.sh path/to/A.java ...   (run `mvn -B -q generate-sources [-Dbuild.dir=dir]` first)
set -uo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-target}
[ -f $B/cp.txt ] || mvn -B -q dependency:build-classpath -Dbuild.dir="$(realpath -m $B)" -Dmdep.outputFile="$(realpath -m $B)/cp.txt" -Dmdep.includeScope=compile >/dev/null
out=$(mktemp -d)
files=()
for f in "$@"; do files+=("$(realpath "$f")"); done
find $B/generated-sources/r -name '*.java' > "$out/args"
printf '%s\n' "${files[@]}" >> "$out/args"
javac -d "$out/classes" -cp "$(cat $B/cp.txt)" -sourcepath src/main/java:stubs/main -implicit:none \
  -proc:none -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW @"$out/args" > "$out/log" 2>&1
rc=$?
if [ "${ALL:-0}" = 1 ]; then cat "$out/log"; else
  python3 - "$out/log" "${files[@]}" <<'PY'
import sys, re, os
log = open(sys.argv[1]).read().split('\n')
want = set(sys.argv[2:])
show = False; n = 0
for line in log:
    m = re.match(r'^(\S+\.java):\d+: (error|warning)', line)
    if m:
        show = os.path.abspath(m.group(1)) in want and m.group(2) == 'error'; n += show
    if show: print(line)
print(f'{n} errors in the given files')
PY
fi
rm -rf "$out"
exit $rc
