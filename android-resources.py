#!/usr/bin/env python3
"""Build step for Maven: puts the classes of every AAR in target/aar on the class path
(target/classes), links src/main/res and the AARs' res/ with Debian's aapt into
target/resources.ap_, writes the libraries' R classes with aapt's ids into
target/generated-sources/r, and tells Robolectric where the .ap_ is.
The project's own R classes are committed and never generated here."""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
target = os.path.abspath(sys.argv[1])
base = os.path.dirname(os.path.abspath(__file__))
classes, unpacked = os.path.join(target, "classes"), os.path.join(target, "aar-unpacked")
gen_r, scratch = os.path.join(target, "generated-sources", "r"), os.path.join(target, "aapt")
manifest, apk = os.path.join(base, "src", "main", "AndroidManifest.xml"), os.path.join(target, "resources.ap_")
for d in (unpacked, gen_r, scratch):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(scratch)


def rewrite(path, values):
    """aapt v1 cannot read some forms that newer AARs use."""
    with open(path, encoding="utf-8") as f:
        text = f.read()
    if values:
        text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", text)
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    else:
        text = text.replace('"@id/', '"@+id/')
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


libraries = []  # (package, names from its R.txt)
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        for xml in glob.glob(os.path.join(res, "*", "*.xml")):
            rewrite(xml, os.path.basename(os.path.dirname(xml)).startswith("values"))
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt):
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        with open(rtxt, encoding="utf-8") as f:
            names = {tuple(line.split()[1:3]) for line in f if line.strip()}
        libraries.append((package, names))

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(base, "src", "main", "res")]
for res in sorted(glob.glob(os.path.join(unpacked, "*", "res"))):
    command += ["-S", res]
command += ["-F", apk, "-J", scratch,
            "--custom-package", "aapt.throwaway", "--output-text-symbols", scratch]
subprocess.run(command, check=True)

symbols = {}  # (type, name) -> (java type, value)
with open(os.path.join(scratch, "R.txt"), encoding="utf-8") as f:
    for line in f:
        java_type, kind, name, value = line.strip().split(" ", 3)
        symbols[(kind, name)] = (java_type, value)

merged = {}
for package, names in libraries:
    merged.setdefault(package, set()).update(names)
for package, names in merged.items():
    kinds = {}
    for kind, name in sorted(names):
        if (kind, name) in symbols:
            kinds.setdefault(kind, []).append((name,) + symbols[(kind, name)])
    folder = os.path.join(gen_r, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in kinds.items():
            f.write("  public static final class %s {\n" % kind)
            for name, java_type, value in fields:
                if java_type == "int[]":
                    value = "new int[] " + value
                f.write("    public static final %s %s = %s;\n" % (java_type, name, value))
            f.write("  }\n")
        f.write("}\n")

config = os.path.join(classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n" % (apk, manifest))
