"""Writes each AAR's own R class from its R.txt, with the final ids of the app's link."""
import glob, os, re, sys
aars, final_txt, out = sys.argv[1:4]
final = {}
for line in open(final_txt):
    p = line.split(None, 3)
    final[(p[1], p[2])] = (p[0], p[3].strip())
for rtxt in glob.glob(os.path.join(aars, "*", "R.txt")):
    manifest = open(os.path.join(os.path.dirname(rtxt), "AndroidManifest.xml")).read()
    pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    path = os.path.join(out, *pkg.split("."), "R.java")
    if pkg in ("com.telvotor.identify", "com.tools.pay", "com.pay.common", "com.umeng.umzid") or os.path.exists(path):
        continue
    classes = {}
    for line in open(rtxt):
        p = line.split(None, 3)
        # core's android:lStar became a local attr (patch_aar_res.py): its index keeps the old field name
        key = (p[1], p[2]) if len(p) < 3 or (p[1], p[2]) in final else (p[1], p[2].replace("_android_lStar", "_lStar"))
        if len(p) == 4 and key in final:
            jtype, value = final[key]
            classes.setdefault(p[1], []).append("public static %s %s = %s;" % (jtype, p[2], value.replace("{", "new int[] {") if jtype == "int[]" else value))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\npublic final class R {\n" % pkg)
        for kind, fields in classes.items():
            f.write("public static final class %s {\n%s\n}\n" % (kind, "\n".join(fields)))
        f.write("}\n")
