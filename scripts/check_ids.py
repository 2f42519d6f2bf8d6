"""Fails when a pinned id did not land on its resource (aapt2 ignores those silently)."""
import sys
final = {}
for line in open(sys.argv[2]):
    p = line.split()
    if p[0] == "int" and p[1] != "styleable":
        final[(p[1], p[2])] = int(p[3], 16)
bad = []
for line in open(sys.argv[1]):
    res, val = line.split(" = ")
    kind, name = res.split(":")[1].split("/")
    if final.get((kind, name.replace(".", "_"))) != int(val, 16):
        bad.append("%s/%s = %s (linked: %s)" % (kind, name, val.strip(), hex(final.get((kind, name.replace(".", "_")), 0))))
if bad:
    sys.exit("pinned ids missing or moved:\n  " + "\n  ".join(bad))
