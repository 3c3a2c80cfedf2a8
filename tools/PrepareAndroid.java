/*
 * Prepares an Android app build with only the JDK and aapt. main reads the AAR lists and calls
 * unpack for each AAR; unpack uses unjar for the jars, and unjar uses mapClassNames for one
 * library. For app AARs only, unpack fills the resDirs and libRtxt maps, which feed the aapt
 * command and writeLibraryRs. The order of steps is fixed: aapt needs every res directory gathered
 * first, and writeLibraryRs reads the R.txt that the aapt run writes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources): what the Android Gradle plugin
 * would do for this app, with the JDK alone.
 * <ol>
 * <li>unpacks the classes of the AARs Maven resolved (target/aars-app.txt, target/aars-test.txt)
 *     into target/classes and target/test-classes; class names of the old support library in
 *     rxlifecycle-components are mapped to their AndroidX names, as Jetifier does;</li>
 * <li>runs Debian's aapt over src/main/res and the AARs' res: R for the app, resources.ap_;</li>
 * <li>writes an R class for each AAR package, with the app's ids;</li>
 * <li>writes Robolectric's test_config.properties;</li>
 * <li>lays target/src: links to src/main/java and the stand-ins under stubs/ (not stubs/server),
 *     less the files of the pom's exclusion list.</li>
 * </ol>
 * Arguments: basedir, build directory, aapt, framework-res.apk, the exclusion list (paths,
 * white space apart).
 */
public class PrepareAndroid {
    /**
     * Also used to skip an AAR whose manifest declares this same package, so no second R class is
     * written over the app's.
     */
    static final String APP_PACKAGE = "com.example.splan";
    /**
     * Pairs are applied in order with plain String.replace on every UTF-8 constant, so they also
     * match inside descriptors such as Landroid/support/v4/app/Fragment; but never dotted names.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        String aapt = args[2];
        String framework = args[3];
        Set<String> excluded = new HashSet<>();
        if (args.length > 4) excluded.addAll(Arrays.asList(args[4].trim().split("\\s+")));
        // A blank fifth argument splits to one empty string, which is removed here.
        excluded.remove("");

        List<Path> appAars = readList(target.resolve("aars-app.txt"));
        List<Path> testAars = readList(target.resolve("aars-test.txt"));
        Map<Path, Path> resDirs = new LinkedHashMap<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        // App AARs pass both maps so their res and R.txt reach aapt; test AARs pass null and only
        // get their classes extracted.
        for (Path aar : appAars) unpack(aar, target.resolve("classes"), target, resDirs, libRtxt);
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), target, null, null);

        Path gen = target.resolve("generated-sources/aapt");
        Path apkDir = target.resolve("aapt");
        Files.createDirectories(gen);
        Files.createDirectories(apkDir);
        // -m makes aapt create package directories under the -J output, and --auto-add-overlay
        // lets library res add resources the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework));
        Path res = base.resolve("src/main/res");
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        // Library res directories follow the app's, in the order of aars-app.txt, because the map
        // keeps insertion order.
        for (Path r : resDirs.keySet()) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // --output-text-symbols puts R.txt in apkDir, where writeLibraryRs reads it.
        cmd.addAll(List.of("-J", gen.toString(), "-F", apkDir.resolve("resources.ap_").toString(),
                "--output-text-symbols", apkDir.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any R class or test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeLibraryRs(apkDir.resolve("R.txt"), libRtxt, gen);

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apkDir.resolve("resources.ap_")
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");

        laySources(base, target.resolve("src"), excluded);
    }

    static List<Path> readList(Path f) throws IOException {
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        // A missing or blank list file yields no AARs; entries are separated by the platform path
        // separator.
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unpacks one AAR once: its jars into classesOut, its res and R.txt under target/aar/. */
    static void unpack(Path aar, Path classesOut, Path target, Map<Path, Path> resDirs,
                       Map<String, Path> libRtxt) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The stamp is named per output directory, so an AAR in both lists is extracted into each.
        // Once stamped, the zip is not read again, so a changed AAR with the same file name keeps
        // its old contents until target is cleaned.
        Path stamp = dir.resolve(".unpacked-" + classesOut.getFileName());
        boolean jetify = name.startsWith("rxlifecycle-components");
        if (!Files.exists(stamp)) {
            Files.createDirectories(dir);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and jars under libs/ go to classesOut; res, R.txt and the
                    // manifest are copied under dir; other entries are skipped.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classesOut, jetify); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            // Created only after the whole zip was read, so an exception midway leaves no stamp
            // and the next run unpacks again.
            Files.createFile(stamp);
        }
        // Reached even when unpacking was skipped, so the maps are rebuilt on every run from the
        // files already in dir.
        if (resDirs == null) return;
        Path res = dir.resolve("res");
        // Key and value are the same path: the map acts as an ordered set.
        if (Files.isDirectory(res)) resDirs.put(res, res);
        Path rtxt = dir.resolve("R.txt");
        Path manifest = dir.resolve("AndroidManifest.xml");
        // An empty R.txt means the library defines no resources, so no R class is made for it.
        if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // Only the first package="..." in the manifest counts, and putIfAbsent keeps the first
            // AAR seen for a package.
            if (m.find() && !m.group(1).equals(APP_PACKAGE)) libRtxt.putIfAbsent(m.group(1), rtxt);
        }
    }

    static void unjar(InputStream jar, Path out, boolean jetify) throws IOException {
        // Left unclosed, because closing it would close the entry stream that the caller's try
        // already closes.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // META-INF entries are dropped; a later entry with the same name overwrites the file.
            if (e.isDirectory() || n.startsWith("META-INF/")) continue;
            byte[] bytes = zin.readAllBytes();
            if (jetify && n.endsWith(".class")) bytes = mapClassNames(bytes);
            Path f = out.resolve(n);
            Files.createDirectories(f.getParent());
            Files.write(f, bytes);
        }
    }

    /** Rewrites the CONSTANT_Utf8 entries of a class file with the support-to-AndroidX map. */
    static byte[] mapClassNames(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream bout = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(bout);
        // Magic number, then minor and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices run from 1 to count-1, and long and double take two slots, hence the extra
        // i++ for tags 5 and 6.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the class file's modified UTF-8 with a two-byte
                    // length, which is recomputed, e.g. android/support/v4/app/ (23 chars) becomes
                    // androidx/fragment/app/ (22).
                    String s = in.readUTF();
                    for (String[] m : SUPPORT_TO_ANDROIDX) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                    break;
                }
                // Tags carrying one two-byte index; 15 adds a kind byte; the four-byte group
                // covers numbers, member refs, NameAndType and dynamic entries. An unknown tag
                // throws rather than writing a corrupt class.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to constants by index, and the indices are unchanged,
        // so the rest is copied byte for byte.
        out.write(in.readAllBytes());
        return bout.toByteArray();
    }

    /** One R class per library package: the symbols of its R.txt with the app's values. */
    static void writeLibraryRs(Path appRtxt, Map<String, Path> libs, Path gen) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRtxt)) {
            String[] parts = line.split(" ", 4);
            // aapt lines read "type class name value", e.g. "int string app_name 0x7f0b0001" maps
            // "string app_name" to "int 0x7f0b0001"; the limit of 4 keeps an int[] value such as
            // "{ 0x1, 0x2 }" whole.
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            // Sorted by resource type so the nested classes come out in a stable order; fields
            // keep the library R.txt order.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3) continue;
                String v = values.get(parts[1] + " " + parts[2]);
                // The library's own values are discarded, and symbols missing from the app's R.txt
                // are left out.
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                String javaType = tv[0].equals("int[]") ? "int[]" : "int";
                // Prefixing "new int[] " turns "{ 0x7f010001, 0x7f010002 }" into a valid array
                // initializer.
                String value = tv[0].equals("int[]") ? "new int[] " + tv[1] : tv[1];
                types.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("    public static ").append(javaType).append(' ').append(parts[2])
                        .append(" = ").append(value).append(";\n");
            }
            // Fields are not final, so javac does not inline their values into code that reads
            // them.
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("  }\n");
            }
            src.append("}\n");
            Path f = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src.toString(), StandardCharsets.UTF_8);
        }
    }

    /** target/src: a link for each source file of src/main/java and stubs/ (but stubs/server). */
    static void laySources(Path base, Path out, Set<String> excluded) throws IOException {
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                // Reverse order lists children before their parents, so each directory is empty
                // when it is deleted; walk does not follow links, so only the links are removed.
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
            }
        }
        // src/main/java comes first, then the stubs subdirectories in sorted name order.
        List<Path> roots = new ArrayList<>(List.of(base.resolve("src/main/java")));
        Path stubs = base.resolve("stubs");
        if (Files.isDirectory(stubs)) {
            try (Stream<Path> s = Files.list(stubs)) {
                s.filter(Files::isDirectory).filter(d -> !d.getFileName().toString().equals("server"))
                        .sorted().forEach(roots::add);
            }
        }
        for (Path root : roots) {
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Exclusions match this root-relative path with forward slashes, e.g.
                    // com/example/splan/Foo.java, whichever root holds the file.
                    String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
                    if (excluded.contains(rel)) continue;
                    Path link = out.resolve(rel);
                    Files.createDirectories(link.getParent());
                    // Absolute targets keep each link valid from its own place; a relative path
                    // found in two roots makes this call throw, stopping the build.
                    Files.createSymbolicLink(link, f.toAbsolutePath());
                }
            }
        }
    }
}
