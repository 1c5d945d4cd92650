import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (generate-sources): unpacks each AAR's classes into the output folder, copies the
 * sources that are in the build (all of src/main/java and stubs/ but the paths of
 * out-of-build.txt), and compiles and links the resources with aapt2, writing the R classes and
 * the linked package that Robolectric reads through com/android/tools/test_config.properties.
 *
 * Arguments: the project folder, the build folder.
 */
public class Prepare {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path out = Path.of(args[1]).toAbsolutePath();
        Path classes = out.resolve("classes");
        Path unpacked = out.resolve("aar-res");
        Files.createDirectories(classes);
        List<String> packages = new ArrayList<>();
        List<Path> flats = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(out.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            Path stamp = unpacked.resolve(name + ".done");
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(dir);
                unpackAar(aar, dir, classes);
                // resources that need the navigation library (not served) stay out of the link
                if (Files.isDirectory(dir.resolve("res")) && !Files.isDirectory(dir.resolve("res/navigation"))) {
                    run("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("res.zip").toString());
                }
                Files.writeString(stamp, "");
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
                if (m.find() && Files.exists(dir.resolve("res.zip"))) {
                    packages.add(m.group(1));
                }
            }
            if (Files.exists(dir.resolve("res.zip"))) {
                flats.add(dir.resolve("res.zip"));
            }
        }
        copySources(base, out.resolve("generated-sources/app"));
        linkResources(base, out, packages, flats);
    }

    private static void unpackAar(Path aar, Path dir, Path classes) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzip(zip, classes);
                } else if (!e.isDirectory() && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
                    Path target = dir.resolve(n);
                    Files.createDirectories(target.getParent());
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void unzip(InputStream in, Path into) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // the .kotlin_module files let Kotlin find the top-level functions of the KTX libraries
            if (e.isDirectory() || !(n.endsWith(".class") || n.endsWith(".kotlin_module")) || n.endsWith("module-info.class")) {
                continue;
            }
            Path target = into.resolve(n);
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void copySources(Path base, Path into) throws IOException {
        Set<String> out = new HashSet<>();
        for (String line : Files.readAllLines(base.resolve("out-of-build.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                out.add(line.trim());
            }
        }
        deleteTree(into);
        for (String root : List.of("src/main/java", "stubs")) {
            Path from = base.resolve(root);
            if (!Files.isDirectory(from)) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> s = Files.walk(from)) {
                files = s.filter(Files::isRegularFile).toList();
            }
            for (Path f : files) {
                String rel = base.relativize(f).toString().replace('\\', '/');
                if (out.contains(rel) || !(rel.endsWith(".kt") || rel.endsWith(".java"))) {
                    continue;
                }
                Path target = into.resolve(from.relativize(f).toString());
                Files.createDirectories(target.getParent());
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void linkResources(Path base, Path out, List<String> packages, List<Path> flats) throws Exception {
        Path appFlat = out.resolve("app-res.zip");
        Files.deleteIfExists(appFlat);
        Path res = base.resolve("src/main/res");
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", out.resolve("resources.ap_").toString(),
                "-I", out.resolve("platform/android-link.jar").toString(),
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--java", out.resolve("generated-sources/r").toString(),
                "--auto-add-overlay", "--no-version-vectors"));
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        for (Path f : flats) {
            cmd.add("-R");
            cmd.add(f.toString());
        }
        if (Files.isDirectory(res)) {
            run("aapt2", "compile", "--dir", res.toString(), "-o", appFlat.toString());
            cmd.add("-R");
            cmd.add(appFlat.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        deleteTree(out.resolve("generated-sources/r"));
        Files.createDirectories(out.resolve("generated-sources/r"));
        run(cmd.toArray(new String[0]));
        Path config = out.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, String.join("\n",
                "android_resource_apk=" + out.resolve("resources.ap_"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_merged_assets=" + base.resolve("src/main/assets"),
                "android_custom_package=face.yoga.exercise.massage.skincare", ""));
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(p);
                }
            }
        }
    }
}
