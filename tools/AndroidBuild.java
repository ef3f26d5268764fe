/*
 * Builds the Android side of the project from command-line settings: it unpacks library AARs,
 * merges their manifests into the app's, runs aapt2 to compile and link all resources, and writes
 * R.java sources plus a Robolectric config file. main drives everything in a fixed order.
 * frameworkAttrs must be loaded before any AAR is unpacked, because fixResource filters library
 * XML against it. Each unpack records the framework attributes it stripped from styleables in a
 * ".removed" file. After linking, restoreStyleables reads those files back and splices the
 * attributes into R.txt before writeR turns the symbols into Java.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (run by exec:exec in generate-sources, with the JDK's
 * single-file source launcher). It unzips the libraries' AARs, puts their classes on the class
 * path (target/classes, or target/test-classes for test-only AARs), merges the manifests, compiles
 * the app's and the libraries' resources with Debian's aapt2 and links them against Debian's
 * framework-res.apk, writes the R classes of the app and of every library package, and tells
 * Robolectric where the merged manifest and the resource package are (test_config.properties).
 *
 * framework-res.apk is Android 10 (API 29); newer libraries name a few newer framework
 * attributes. They are left out for aapt2 and put back into the R classes with the ids of the
 * android-all jar that Robolectric runs, so the libraries find them at run time. The libraries'
 * resources for API 30 and later, which name newer framework resources, are left out.
 */
public class AndroidBuild {
    /**
     * Settings parsed from "key=value" arguments, shared by every method that needs a path or tool
     * location.
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Names of every attr in the framework aapt links against; filled once in main and read by
     * fixResource and replaceUnknown.
     */
    static Set<String> frameworkAttrs;
    /** styleable name -> framework attr names removed for aapt */
    static Map<String, Set<String>> removedStyleableAttrs = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // The split is at the first '=', so a value may itself contain '='; an argument with
            // no '=' gives -1 here and substring throws.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        Path out = Paths.get(arg.get("out"));
        Path gen = Paths.get(arg.get("gen"));
        Files.createDirectories(out.resolve("aapt-r"));
        // This must run before unpack, because fixResource decides what to keep by looking names
        // up in frameworkAttrs.
        frameworkAttrs = frameworkAttrs(out);

        List<Path> libs = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // list returns the files sorted, so libs is in file-name order, and that order is also the
        // overlay order used at link time.
        for (Path aar : list(Paths.get(arg.get("aars")), ".aar")) {
            mainAars.add(aar.getFileName().toString());
            libs.add(unpack(aar, out.resolve("aar"), Paths.get(arg.get("classes"))));
        }
        // A test AAR with the same file name as a main one is skipped, so its classes are
        // extracted only once. Test AARs never join libs, so their resources and manifests are not
        // linked or merged.
        for (Path aar : list(Paths.get(arg.get("testAars")), ".aar")) {
            if (!mainAars.contains(aar.getFileName().toString())) {
                unpack(aar, out.resolve("aar-test"), Paths.get(arg.get("testClasses")));
            }
        }

        Path appRes = Paths.get(arg.get("res"));
        Path merged = out.resolve("AndroidManifest.xml");
        String appPackage = mergeManifests(Paths.get(arg.get("manifest")), libs, merged);

        // the libraries first, each an overlay on those before it, the app's resources last
        Path appFlat = out.resolve("app-res.zip");
        run(arg.get("aapt"), "compile", "--dir", appRes.toString(), "-o", appFlat.toString());
        // --auto-add-overlay lets an overlay add resources that earlier packages lack; with -R, a
        // later package overrides an earlier one, which is why the app comes last.
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "link", "--auto-add-overlay", "--warn-manifest-validation",
                "--manifest", merged.toString(), "-I", arg.get("framework"),
                "-o", out.resolve("resources.ap_").toString(), "--java", out.resolve("aapt-r").toString(),
                "--output-text-symbols", out.resolve("R.txt").toString()));
        for (Path lib : libs) {
            // An AAR without a res directory has no res.zip, so it contributes no overlay.
            if (Files.exists(lib.resolve("res.zip"))) {
                cmd.add("-R");
                cmd.add(lib.resolve("res.zip").toString());
            }
        }
        cmd.add("-R");
        cmd.add(appFlat.toString());
        Path assets = Paths.get(arg.get("assets"));
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        run(cmd.toArray(new String[0]));

        // Styleables are restored before any R class is written, so the app R and every library R
        // see the same restored ids and indexes.
        List<String> symbols = restoreStyleables(Files.readAllLines(out.resolve("R.txt")));
        // gen is wiped so that R classes of packages no longer present do not linger.
        deleteTree(gen);
        writeR(gen, appPackage, symbols, null, true);
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            Set<String> names = libSymbols.computeIfAbsent(pkg, k -> new HashSet<>());
            // A library's R.txt line such as "int attr foo 0x7f010000" yields the key "attr foo".
            // Only that name is kept, because the value written comes from the app's linked
            // symbols.
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ");
                if (f.length >= 3) names.add(f[1] + " " + f[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            // The app package was already written with every symbol; a library sharing that
            // package is skipped so that R is not overwritten with a subset.
            if (!e.getKey().equals(appPackage)) writeR(gen, e.getKey(), symbols, e.getValue(), false);
        }

        // Written under testClasses so the file is on the test class path, where Robolectric looks
        // it up by this resource path.
        Path config = Paths.get(arg.get("testClasses"), "com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * The child's output goes to this console through inheritIO. Any non-zero exit aborts the
     * build, and the message reads cmd[1], so cmd needs at least two elements.
     */
    static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException(cmd[0] + " " + cmd[1] + " failed");
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // A missing directory yields an empty list. An empty suffix matches every entry, files and
        // subdirectories alike.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** The attribute names of the framework aapt links against. */
    static Set<String> frameworkAttrs(Path out) throws Exception {
        // The dump runs only when this cache file is absent; later builds read the file instead.
        Path cache = out.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder(arg.get("aapt"), "dump", "resources", arg.get("framework"))
                    .redirectErrorStream(true).start();
            Set<String> names = new TreeSet<>();
            // For example, a line "resource 0x01010000 attr/foo" adds "foo".
            Pattern spec = Pattern.compile("resource 0x[0-9a-f]+ attr/(\\w+)");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    Matcher m = spec.matcher(line);
                    if (m.find()) names.add(m.group(1));
                }
            }
            p.waitFor();
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    /** Unzips an AAR once, rewrites its resources for aapt, and extracts its classes. */
    static Path unpack(Path aar, Path into, Path classes) throws IOException, InterruptedException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        // .done is written last, so an unpack cut short has no marker and is redone from an
        // emptied directory.
        Path done = dir.resolve(".done");
        if (!Files.exists(done)) {
            deleteTree(dir);
            unzip(aar, dir);
            // The map is cleared so that this AAR's .removed file lists only its own styleables.
            removedStyleableAttrs.clear();
            // resources for API 30 and later name framework resources that API 29's framework lacks
            for (Path res : list(dir.resolve("res"), "")) {
                // Only a trailing -vN qualifier counts: "values-v31" and "values-night-v30" are
                // deleted, while "values-v21" and "drawable" are kept.
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(res.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(res);
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                try (Stream<Path> s = Files.walk(dir.resolve("res"))) {
                    for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                        String text = Files.readString(f);
                        // Files under a directory whose name starts with "values" take the
                        // styleable and style path; layouts, drawables and the like lose unknown
                        // android: XML attributes instead.
                        String fixed = fixResource(text, f.getParent().getFileName().toString().startsWith("values"));
                        if (!fixed.equals(text)) Files.writeString(f, fixed);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                run(arg.get("aapt"), "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("res.zip").toString());
            }
            // Each line is "Styleable attr", the format restoreStyleables splits on a space; the
            // file is written even when empty.
            List<String> removed = new ArrayList<>();
            removedStyleableAttrs.forEach((styleable, attrs) -> attrs.forEach(a -> removed.add(styleable + " " + a)));
            Files.write(dir.resolve(".removed"), removed);
            Files.writeString(done, "");
        }
        // Classes are extracted on every run, even when .done exists; unzipClasses skips entries
        // already present with the same size.
        Files.createDirectories(classes);
        if (Files.exists(dir.resolve("classes.jar"))) unzipClasses(dir.resolve("classes.jar"), classes);
        for (Path jar : list(dir.resolve("libs"), ".jar")) unzipClasses(jar, classes);
        return dir;
    }

    /**
     * The declare-styleable start tag must carry only its name attribute to match; the lazy body
     * keeps neighbouring styleables apart.
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\"\\s*>(.*?)</declare-styleable>");
    /**
     * Only self-closing or empty-bodied android: attr declarations match; one with enum or flag
     * children is left as it is.
     */
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\b[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>\\s*</attr>)");
    /**
     * Leading whitespace is part of the match, so removing an item leaves no blank line.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("(?s)\\s*<item name=\"android:(\\w+)\"[^>]*>.*?</item>");
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    /**
     * Leaves out of a library resource file the framework attributes that API 29 lacks (a styleable's
     * are put back into R later), and the format of a framework attribute in a styleable.
     */
    static String fixResource(String text, boolean values) {
        if (values) {
            Matcher m = STYLEABLE.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String styleable = m.group(1);
                Matcher a = ANDROID_ATTR_DECL.matcher(m.group(2));
                StringBuilder body = new StringBuilder();
                while (a.find()) {
                    // A known framework attr is reduced to a bare reference, so a format given on
                    // it is dropped, e.g. <attr name="android:textColor" format="color"/> becomes
                    // <attr name="android:textColor"/>.
                    if (frameworkAttrs.contains(a.group(1))) {
                        a.appendReplacement(body, Matcher.quoteReplacement("<attr name=\"android:" + a.group(1) + "\"/>"));
                    } else {
                        // An attr missing from API 29 is removed and recorded under its styleable,
                        // so restoreStyleables can put it back.
                        removedStyleableAttrs.computeIfAbsent(styleable, k -> new TreeSet<>()).add(a.group(1));
                        a.appendReplacement(body, "");
                    }
                }
                a.appendTail(body);
                // The start tag is rebuilt without any whitespace that stood before '>'.
                m.appendReplacement(sb, Matcher.quoteReplacement(
                        "<declare-styleable name=\"" + styleable + "\">" + body + "</declare-styleable>"));
            }
            m.appendTail(sb);
            text = sb.toString();
            // After the styleables, style items naming unknown android: attributes are removed
            // from the whole file.
            text = replaceUnknown(ANDROID_ITEM, text);
        } else {
            text = replaceUnknown(ANDROID_XML_ATTR, text);
        }
        return text;
    }

    static String replaceUnknown(Pattern p, String text) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // A kept match is re-inserted through quoteReplacement, so any '$' or '\' in it stays
            // literal.
            m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Puts the framework attributes left out for aapt back into the styleables of R.txt. */
    static List<String> restoreStyleables(List<String> lines) throws Exception {
        Map<String, Set<String>> removed = new TreeMap<>();
        // Only main AARs under out/aar are read, matching the libraries that were linked.
        for (Path dir : list(Paths.get(arg.get("out")).resolve("aar"), "")) {
            Path file = dir.resolve(".removed");
            if (!Files.exists(file)) continue;
            for (String line : Files.readAllLines(file)) {
                String[] f = line.split(" ");
                removed.computeIfAbsent(f[0], k -> new TreeSet<>()).add(f[1]);
            }
        }
        // With nothing removed, R.txt passes through unchanged and android-all is never loaded.
        if (removed.isEmpty()) return lines;
        Class<?> attr;
        // A null parent loader keeps lookups to the android-all jar and the bootstrap classes, so
        // android.R$attr comes from that jar.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            attr = loader.loadClass("android.R$attr");
        }
        Map<String, List<String>> names = new HashMap<>();
        Map<String, List<Long>> arrays = new HashMap<>();
        List<String> rest = new ArrayList<>();
        for (String line : lines) {
            // The limit of 4 keeps an array's whole "{ 0x..., 0x... }" text in f[3]; index lines
            // look like "int styleable Foo_bar 1".
            String[] f = line.split(" ", 4);
            if (f[0].equals("int[]") && f[1].equals("styleable") && removed.containsKey(f[2])) {
                List<Long> values = new ArrayList<>();
                for (String v : f[3].replaceAll("[{}\\s]", "").split(",")) {
                    if (!v.isEmpty()) values.add(Long.decode(v));
                }
                arrays.put(f[2], values);
            } else if (f[0].equals("int") && f[1].equals("styleable") && owner(f[2], removed) != null) {
                String s = owner(f[2], removed);
                // For owner "Foo", the line "int styleable Foo_android_color 2" is stored as
                // "android_color 2".
                names.computeIfAbsent(s, k -> new ArrayList<>()).add(f[2].substring(s.length() + 1) + " " + f[3]);
            } else {
                rest.add(line);
            }
        }
        for (Map.Entry<String, List<Long>> e : arrays.entrySet()) {
            String s = e.getKey();
            List<Map.Entry<Long, String>> entries = new ArrayList<>();
            for (String n : names.getOrDefault(s, List.of())) {
                String[] f = n.split(" ");
                // The stored index is turned back into the attr id it pointed at in the old array.
                entries.add(Map.entry(e.getValue().get(Integer.parseInt(f[1])), f[0]));
            }
            for (String a : removed.get(s)) {
                // The id comes from android-all's static field; getField throws if that jar lacks
                // the attr.
                entries.add(Map.entry((long) attr.getField(a).getInt(null), "android_" + a));
            }
            // Sorting by id and then renumbering rebuilds array and indexes together. For example,
            // { 0x01010034, 0x7f040001 } with a restored id 0x01010600 becomes { 0x01010034,
            // 0x01010600, 0x7f040001 }, and the index of the 0x7f040001 entry moves from 1 to 2.
            entries.sort(Map.Entry.comparingByKey());
            // Rebuilt lines are appended in R.txt's own format; their place in the list does not
            // matter because writeR groups lines by type.
            rest.add("int[] styleable " + s + " { " + entries.stream()
                    .map(x -> String.format("0x%08x", x.getKey())).collect(Collectors.joining(", ")) + " }");
            for (int i = 0; i < entries.size(); i++) {
                rest.add("int styleable " + s + "_" + entries.get(i).getValue() + " " + i);
            }
        }
        return rest;
    }

    static String owner(String field, Map<String, Set<String>> removed) {
        String best = null;
        for (String s : removed.keySet()) {
            // The longest matching prefix wins, so with styleables "Foo" and "Foo_Bar", the field
            // "Foo_Bar_x" belongs to "Foo_Bar".
            if (field.startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
        }
        return best;
    }

    /** Writes R.java of a package: every symbol (the app, final) or the library's own (not final). */
    static void writeR(Path gen, String pkg, List<String> symbols, Set<String> only, boolean app) throws IOException {
        // Using a TreeMap emits the nested classes in type-name order.
        Map<String, StringBuilder> types = new TreeMap<>();
        String mod = app ? "public static final " : "public static ";
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            // Lines with fewer than four fields carry no value and are skipped.
            if (f.length < 4) continue;
            // For a library, only the "type name" keys listed in its own R.txt are written, still
            // with the app's values.
            if (only != null && !only.contains(f[1] + " " + f[2])) continue;
            StringBuilder sb = types.computeIfAbsent(f[1], k -> new StringBuilder());
            if (f[0].equals("int[]")) {
                // f[3] is R.txt's "{ ... }" text, which is also a valid Java array initializer in
                // a field declaration.
                sb.append("    ").append(mod).append("int[] ").append(f[2]).append(" = ")
                        .append(f[3]).append(";\n");
            } else {
                sb.append("    ").append(mod).append("int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Only the first package attribute in the file counts; null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Group 1 is the tag, group 2 its attributes, and group 4 the body, which is null when the
     * element is self-closing. The \1 backreference makes an element end at the first closing tag
     * of the same name.
     */
    static final Pattern COMPONENT = Pattern.compile(
            "(?s)<(activity|activity-alias|service|receiver|provider|uses-library)\\b([^>]*?)(/>|>(.*?)</\\1>)");
    static final Pattern NAME = Pattern.compile("android:name=\"([^\"]+)\"");

    /**
     * Merges the libraries' manifests into the app's: their permissions, queries and components
     * (a component named twice gets the children of both), with ${applicationId} filled in and
     * the tools: attributes dropped.
     */
    static String mergeManifests(Path appManifest, List<Path> libs, Path merged) throws IOException {
        String app = Files.readString(appManifest);
        String appPackage = manifestPackage(appManifest);
        // Keyed by "tag name", or "meta " plus the element text; the LinkedHashMap keeps
        // first-seen order for the output.
        Map<String, String[]> components = new LinkedHashMap<>();
        Set<String> permissions = new LinkedHashSet<>();
        StringBuilder queries = new StringBuilder();
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // Comments are stripped so that commented-out elements are not merged, and tools:
            // attributes and their namespace are dropped so the merged manifest does not rely on
            // that namespace.
            String text = Files.readString(m).replace("${applicationId}", appPackage)
                    .replaceAll("\\s+tools:\\w+=\"[^\"]*\"", "").replaceAll("\\s+xmlns:tools=\"[^\"]*\"", "")
                    .replaceAll("(?s)<!--.*?-->", "");
            Matcher p = Pattern.compile("<uses-permission(-sdk-23)?\\b[^>]*?/>").matcher(text);
            while (p.find()) permissions.add(p.group().replaceAll("\\s+", " "));
            Matcher q = Pattern.compile("(?s)<queries>(.*?)</queries>").matcher(text);
            while (q.find()) queries.append(q.group(1));
            Matcher libApplication = Pattern.compile("(?s)<application\\b[^>]*?(/>|>(.*?)</application>)").matcher(text);
            // A library with no application element, or a self-closing one, still contributes its
            // permissions and queries.
            if (!libApplication.find() || libApplication.group(2) == null) continue;
            Matcher c = COMPONENT.matcher(libApplication.group(2));
            while (c.find()) {
                Matcher n = NAME.matcher(c.group(2));
                if (!n.find()) continue;
                String key = c.group(1) + " " + n.group(1);
                String body = c.group(4) == null ? "" : c.group(4);
                String[] old = components.get(key);
                // For a duplicate, the first library's attributes are kept and the bodies are
                // concatenated.
                components.put(key, new String[] {c.group(1), old == null ? c.group(2) : old[1],
                        old == null ? body : old[2] + body});
            }
            // Components are cut out first, so only meta-data placed directly under application is
            // collected; identical elements share a key and appear once.
            Matcher meta = Pattern.compile("(?s)<meta-data\\b[^>]*?/>").matcher(libApplication.group(2).replaceAll(
                    "(?s)<(activity|activity-alias|service|receiver|provider)\\b.*?(/>|</\\1>)", ""));
            while (meta.find()) components.put("meta " + meta.group(), new String[] {null, meta.group(), null});
        }
        StringBuilder add = new StringBuilder();
        for (String[] c : components.values()) {
            if (c[0] == null) {
                add.append("    ").append(c[1]).append("\n");
                continue;
            }
            Matcher n = NAME.matcher(c[1]);
            // This find always succeeds, because a component key is only created after NAME
            // matched.
            n.find();
            // A component is skipped when its name appears anywhere in the app manifest as
            // android:name.
            if (app.contains("android:name=\"" + n.group(1) + "\"")) continue;
            add.append("    <").append(c[0]).append(c[1]).append(c[2].isBlank() ? "/>\n" : ">" + c[2] + "</" + c[0] + ">\n");
        }
        String perms = permissions.stream().filter(x -> {
            Matcher n = NAME.matcher(x);
            // A permission is dropped when its name appears quoted anywhere in the app manifest.
            return n.find() && !app.contains("\"" + n.group(1) + "\"");
        }).map(x -> "  " + x + "\n").collect(Collectors.joining());
        // Components go before the first closing application tag; permissions and the merged
        // queries go before the first opening one.
        String result = app.replaceFirst("</application>", Matcher.quoteReplacement(add + "  </application>"))
                .replaceFirst("<application\\b", Matcher.quoteReplacement(perms + (queries.length() > 0
                        ? "  <queries>" + queries + "</queries>\n" : "") + "  <application"));
        Files.writeString(merged, result);
        return appPackage;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside dir is skipped.
                if (!f.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    Files.createDirectories(f.getParent());
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Jar manifests are skipped, since every jar would write to the same path.
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
                Path f = dir.resolve(e.getName()).normalize();
                // An existing file of the same size counts as unchanged; when the stream leaves
                // the entry's size unknown (-1), it never matches, so the entry is copied.
                if (!f.startsWith(dir) || (Files.exists(f) && Files.size(f) == e.getSize())) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their directories, which must be empty before
            // Files.delete can remove them.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
