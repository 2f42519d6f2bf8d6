"""Prints aapt2 --stable-ids lines for every id in com/mimelio/measure/R.java (styles by their resource names)."""
import glob, re
from xml.etree import ElementTree

styles = {}
for f in glob.glob("src/main/res/values*/*.xml"):
    for e in ElementTree.parse(f).getroot():
        if e.tag == "style":
            styles[e.get("name").replace(".", "_")] = e.get("name")
kind = None
for line in open("src/main/java/com/mimelio/measure/R.java"):
    m = re.search(r"class (\w+) \{", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        name = styles.get(m.group(1), m.group(1)) if kind == "style" else m.group(1)
        print("com.mimelio.measure:%s/%s = 0x%08x" % (kind, name, int(m.group(2))))
