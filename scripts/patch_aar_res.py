"""Patches a served AAR's resources for Debian's aapt2 2.19: inlines <macro>s, makes core's android:lStar local."""
import glob, re, sys
res = sys.argv[1]
files = glob.glob(res + "/**/*.xml", recursive=True)
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[m.group(1)] = m.group(2).strip()
for f in files:
    s = open(f, encoding="utf-8").read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
    t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
    t = t.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
    if t != s:
        open(f, "w", encoding="utf-8").write(t)
