"""Prepares a copy of a library's res/ for Debian's aapt v1 (framework API 29).
- folders for newer API levels are left out;
- android: attributes that the framework does not have are left out, and for a styleable entry
  left out the name pair "<styleable> <attr>" is appended to <root>/../dropped-styleables.txt, so
  that scripts/aapt.sh can keep the R field (pointing at the styleable's own attr of that name);
- an android: attribute redeclared with a format in a styleable loses the format;
- <macro> values are put in place of their @macro/ references;
- a percentage <dimen> becomes a fraction item, the <id> shorthand an <item type="id">;
- every @+id in the library is declared up front, since aapt v1 takes no forward @id reference.
The app's own res is not touched."""
import os, re, subprocess, sys

root = sys.argv[1]
known = set(subprocess.run(
    "aapt d resources /usr/share/android-framework-res/framework-res.apk | grep -o 'android:attr/[A-Za-z0-9_]*'",
    shell=True, capture_output=True, text=True).stdout.replace('android:attr/', '').split())
new = lambda n: n not in known
files = []
for d in os.listdir(root):
    path = os.path.join(root, d)
    m = re.search(r'-v(\d+)', d)
    if m and int(m.group(1)) > 29:
        os.system(f'rm -rf "{path}"')
        continue
    files += [os.path.join(path, f) for f in os.listdir(path) if f.endswith('.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for s in text.values():
    for name, value in re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', s):
        macros[name] = value.strip()
for _ in range(5):
    macros = {k: re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
ids, dropped = set(), []

def styleable(m):
    body = m.group(2)
    for a in re.findall(r'<attr name="android:(\w+)"', body):
        if new(a):
            dropped.append(f'{m.group(1)} {a}')
    body = re.sub(r'<attr name="android:(\w+)"[^>]*/>', lambda x: '' if new(x.group(1)) else f'<attr name="android:{x.group(1)}"/>', body)
    return f'<declare-styleable name="{m.group(1)}">{body}</declare-styleable>'

for f, s in text.items():
    t = re.sub(r'<macro\b[^>]*/>|<macro\b.*?</macro>', '', s, flags=re.S)
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<attr format="([^"]*)" name="(android:\w+)"', r'<attr name="\2" format="\1"', t)
    t = re.sub(r'<declare-styleable name="([^"]*)">(.*?)</declare-styleable>', styleable, t, flags=re.S)
    t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if new(m.group(1)) else m.group(0), t)
    t = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: '' if new(m.group(1)) else m.group(0), t)
    t = re.sub(r'<dimen name="([^"]*)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item name="\1" type="id"/>', t)
    ids.update(re.findall(r'@\+id/([\w.]+)', t))
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
if ids:
    os.makedirs(os.path.join(root, 'values'), exist_ok=True)
    with open(os.path.join(root, 'values', 'aapt_forward_ids.xml'), 'w') as out:
        out.write('<resources>\n' + ''.join(f'<item name="{i}" type="id"/>\n' for i in sorted(ids)) + '</resources>\n')
with open(os.path.join(root, '..', 'dropped-styleables.txt'), 'a') as out:
    out.write(''.join(d + '\n' for d in dropped))
