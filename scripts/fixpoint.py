"""Finds the largest set of the project's Java files that compiles on its own: compiles every
candidate (src/main/java, stubs/main; an A.2.java, a second piece of A, is no candidate), drops each file that javac reports an error in, and again,
until a round has no error. Then writes that set into pom.xml's compiler <includes> (between the
markers) and prints what stays out. Run `mvn -B generate-sources` first (R classes, AARs); BUILD_DIR=dir for another -Dbuild.dir.
Usage: python3 scripts/fixpoint.py [--dry]"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(__file__), '..'))
B = os.path.abspath(os.environ.get('BUILD_DIR', 'target'))
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', f'-Dbuild.dir={B}', f'-Dmdep.outputFile={B}/cp.txt',
                '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
cp = open(f'{B}/cp.txt').read().strip()
if re.search(r'<!-- kotlin start -->\s*<sourceDir>', open('pom.xml').read()):
    # the Kotlin step's classes alone (a fresh classes dir), for the Java files that use them
    subprocess.run(['rm', '-rf', f'{B}/classes'], check=True)
    subprocess.run(['mvn', '-B', '-q', 'process-sources', f'-Dbuild.dir={B}'], check=True, stdout=subprocess.DEVNULL)
    cp += ':' + f'{B}/classes'
roots = ['src/main/java', 'stubs/main']
gen = [os.path.join(d, f) for d, _, fs in os.walk(f'{B}/generated-sources/r') for f in fs if f.endswith('.java')]
cand = sorted(os.path.join(d, f) for r in roots if os.path.isdir(r)
              for d, _, fs in os.walk(r) for f in fs if f.endswith('.java') and not re.search(r'\.\d+\.java$', f))
out = tempfile.mkdtemp()
for rnd in range(60):
    with open(f'{B}/fixpoint-args.txt', 'w') as a:
        a.write('\n'.join(gen + cand))
    r = subprocess.run(['javac', '-d', out, '-cp', cp, '-sourcepath', out, '-proc:none', '-nowarn',
                        '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-XDshould-stop.ifError=FLOW', f'@{B}/fixpoint-args.txt'],
                       capture_output=True, text=True)
    bad = set(m for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    bad = {os.path.relpath(b) for b in bad}
    print(f'round {rnd}: {len(cand)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    if any(not (b.startswith('src/') or b.startswith('stubs/')) for b in bad):
        print(r.stderr[:3000]); sys.exit(1)
    cand = [c for c in cand if c not in bad]
inc = []
for c in cand:
    for r in roots:
        if c.startswith(r + '/'):
            inc.append(c[len(r) + 1:])
open(f'{B}/fixpoint-included.txt', 'w').write('\n'.join(inc) + '\n')
if '--dry' not in sys.argv:
    p = open('pom.xml').read()
    a = p.index('<!-- fixpoint start -->')
    b = p.index('<!-- fixpoint end -->')
    ind = '            '
    p = p[:a] + '<!-- fixpoint start -->\n' + ''.join(f'{ind}<include>{i}</include>\n' for i in inc) + ind + p[b:]
    open('pom.xml', 'w').write(p)
print(f'{len(inc)} files compile; written to target/fixpoint-included.txt')
