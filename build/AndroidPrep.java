// Build step run by Maven (exec-maven-plugin) before compiling: Maven cannot open AARs, and the app
// has no Android Gradle plugin. This step
//  1. copies the first-commit sources that are in the build (all of src/main/java but the paths that
//     build/out-of-build.txt names) to target/main-src, where kotlinc and javac read them;
//  2. unpacks the classes of every AAR into the output folders;
//  3. copies each AAR's res, rewritten where Debian's aapt (aapt1) rejects newer resource syntax;
//  4. runs aapt: the resources apk that Robolectric reads, R.java for the app, and R.java for each
//     library package with the ids of the same table.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Runs as one main call. The arguments go into a, and then main handles the sources, the AAR
 * classes and resources, aapt and the library R classes in that order.
 */
public class AndroidPrep {
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Splits at the first '=', so "res=x=y" stores res with value "x=y". An argument without
        // '=' throws StringIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path work = Paths.get(a.get("work")), gen = Paths.get(a.get("gen"));
        copySources();
        List<String> aars = readList(a.get("aarList")), testAars = readList(a.get("testAarList"));
        // Both trees are emptied first, so resources or R classes of an AAR that is no longer
        // listed do not survive a rerun.
        deleteTree(work.resolve("lib-res"));
        deleteTree(gen);
        Files.createDirectories(gen);
        List<Path> libRes = new ArrayList<>(), libAssets = new ArrayList<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        int n = 0;
        for (String aar : aars) {
            // The two-digit index keeps AARs with the same file name apart. For example, the third
            // AAR, foo.aar, unpacks to lib-res/02-foo.aar.
            Path dir = work.resolve("lib-res").resolve(String.format("%02d-%s", n++, Paths.get(aar).getFileName()));
            String pkg = unpack(aar, Paths.get(a.get("classes")), dir);
            if (Files.isDirectory(dir.resolve("res"))) { rewriteRes(dir.resolve("res")); libRes.add(dir.resolve("res")); }
            if (Files.isDirectory(dir.resolve("assets"))) libAssets.add(dir.resolve("assets"));
            // putIfAbsent keeps the R.txt of the first AAR that declares a given package. An AAR
            // without a package or without an R.txt gets no library R class.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) libRtxt.putIfAbsent(pkg, dir.resolve("R.txt"));
        }
        // With no resource folder, unpack takes only the jars, so test AARs add classes and
        // nothing else.
        for (String aar : testAars) unpack(aar, Paths.get(a.get("testClasses")), null);
        // -m with -J writes the app's R.java under gen, in the folders of the --custom-package
        // name. --output-text-symbols writes the R.txt read below into work.
        List<String> cmd = new ArrayList<>(List.of(a.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--max-res-version", "30", "-M", a.get("manifest"), "-I", a.get("framework"),
                "-J", gen.toString(), "-F", a.get("apk"), "--custom-package", a.get("package"),
                "--output-text-symbols", work.toString(), "-S", a.get("res")));
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        for (Path p : libAssets) { cmd.add("-A"); cmd.add(p.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed");
        Map<String, String> table = new HashMap<>();
        // Lines read "javaType resType name value", so "int string ok 0x7f0b0002" is keyed "string
        // ok". The limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole, and
        // a line with fewer than four fields throws.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            table.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
            // The app's package is skipped because aapt already wrote its R.java at the path
            // writeLibR would use.
            if (e.getKey().equals(a.get("package"))) continue;
            writeLibR(e.getKey(), e.getValue(), table, gen);
        }
    }

    /**
     * Copies each regular file under sources to the same relative path in sourcesOut, unless that
     * path starts with a rule.
     */
    static void copySources() throws IOException {
        Path src = Paths.get(a.get("sources")), out = Paths.get(a.get("sourcesOut"));
        List<String> rules = new ArrayList<>();
        for (String l : Files.readAllLines(Paths.get(a.get("outOfBuild")))) {
            l = l.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            // Blank and # lines are skipped. A rule without the "taltelin/" start is placed under
            // "taltelin/mpresssure/", so "foo" becomes "taltelin/mpresssure/foo" and, as a plain
            // prefix, also excludes "foobar/X.kt".
            rules.add(l.startsWith("taltelin/") ? l : "taltelin/mpresssure/" + l);
        }
        deleteTree(out);
        try (var s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (!Files.isRegularFile(f)) continue;
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (rules.stream().anyMatch(rel::startsWith)) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<String> readList(String f) throws IOException {
        String s = Files.readString(Paths.get(f)).trim();
        // The whole file is trimmed, so an empty or blank file gives an empty list. Entries are
        // split on the platform path separator but are not trimmed one by one.
        return s.isEmpty() ? List.of() : Arrays.asList(s.split(File.pathSeparator));
    }

    // Unpacks an AAR: its jars into classesDir, its res/, assets/ and R.txt into resDir; returns its package.
    static String unpack(String aar, Path classesDir, Path resDir) throws IOException {
        String pkg = null;
        try (ZipFile z = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(z.getInputStream(e), classesDir);
                } else if (resDir != null && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt"))) {
                    Path t = resDir.resolve(n);
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                } else if (n.equals("AndroidManifest.xml")) {
                    // Reads the package with a regex over the manifest's text, not an XML parse.
                    // The first package="..." found wins; with no match, pkg stays null.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes()));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return pkg;
    }

    static void unjar(InputStream jar, Path dir) throws IOException {
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each jar has its own copies of these, and they would overwrite one another in the
            // shared folder.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")) continue;
            Path t = dir.resolve(n);
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // The library XML that aapt1 rejects, rewritten (see the README).
    static void rewriteRes(Path res) throws IOException {
        // Two passes over one file list. The first gathers the macros of the whole tree, so a file
        // may use a macro that another file defines.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            s = macro.matcher(s).replaceAll("");
            // Up to three rounds, so a macro whose value is another @macro reference resolves to
            // three levels. Each match includes the closing quote or '<', so "@macro/a" never
            // matches inside "@macro/ab". For example, text="@macro/title" with title defined as
            // @string/app becomes text="@string/app".
            for (int i = 0; i < 3 && s.contains("@macro/"); i++)
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            if (values) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Drops format from an attr that names an android: attribute: here when format
                // follows the name, and on the next line when it comes before it.
                s = s.replaceAll("(<attr[^>]*name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")", "$1$2");
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            } else {
                // Outside values, each "@id/ becomes "@+id/, so the id is created even if no file
                // declares it.
                s = s.replace("\"@id/", "\"@+id/");
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    // R for a library package: the symbols of its R.txt, with the ids of the app's table.
    static void writeLibR(String pkg, Path rtxt, Map<String, String> table, Path gen) throws IOException {
        // TreeMap orders the nested classes by resource type, so the output is the same on each
        // run.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // The number comes from the app's table, not from the library's R.txt. A symbol absent
            // from that table is dropped.
            String v = table.get(f[1] + " " + f[2]);
            if (v == null) continue;
            // int fields are final and int[] fields are not; array values get "new int[]" in
            // front. For example, "int[] styleable Bar { 0x7f010001 }" gives "public static int[]
            // Bar = new int[]{ 0x7f010001 };".
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append(f[0].equals("int") ? "    public static final " : "    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? "new int[]" + v : v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts every path before its parent folder, so folders are empty when
        // deleted. A file that cannot be deleted is left in place.
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }
}
