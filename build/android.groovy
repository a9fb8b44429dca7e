// Android build steps Maven has no plugin for, run by gmavenplus in generate-sources:
// 1. walks the AAR closure of ${android.libraries} with Maven's resolver (POMs of AARs name their
//    AAR dependencies without a type, so Maven's own resolution can't), the highest version winning,
//    and unpacks their classes into target/classes (test-scope AARs into target/test-classes);
// 2. compiles and links the libraries' and the app's resources with aapt2, keeping the ids of the
//    checked-in R.java, and generates the libraries' R classes;
// 3. writes the test_config.properties Robolectric loads the app from.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion

def base = project.basedir
def target = new File(project.build.directory)
def work = new File(target, 'android')
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)
def generated = new File(target, 'generated-sources/r')
project.addCompileSourceRoot(generated.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def lifecycle = project.properties['android.lifecycle.version']

def unzip = { File zip, File dest ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory && (!it.name.startsWith('META-INF/') || it.name.endsWith('.kotlin_module')) }.each { e ->
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}
def resolve = { String coords -> system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(coords), repos, null)).artifact.file }

// Walk the closure: group:artifact -> [version, packaging, dependencies]
def found = [:] as LinkedHashMap
def queue = project.properties['android.libraries'].trim().split(/\s+/) as List
while (queue) {
    def (g, a, v) = queue.remove(0).split(':')
    if (g.startsWith('org.jetbrains.kotlin')) continue
    if (g == 'androidx.lifecycle') v = lifecycle
    def known = found["$g:$a"]
    if (known && new ComparableVersion(known.version) >= new ComparableVersion(v)) continue
    def descriptor = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null))
    def packaging = new groovy.xml.XmlSlurper().parse(resolve("$g:$a:pom:$v")).packaging.text() ?: 'jar'
    def deps = descriptor.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }
    found["$g:$a"] = [version: v, packaging: packaging, deps: deps.collect { "${it.artifact.groupId}:${it.artifact.artifactId}" }]
    deps.each { queue << "${it.artifact.groupId}:${it.artifact.artifactId}:${it.artifact.version}" }
}

// Order the libraries so each comes after its dependencies (aapt2 overlays later ones on earlier ones)
def ordered = [] as LinkedHashSet
def visit
visit = { String ga -> if (found[ga] && !(ga in ordered)) { found[ga].deps.each { visit(it) }; ordered << ga } }
found.keySet().each { visit(it) }

def stamp = new File(work, 'libraries.txt')
def listing = ordered.collect { "$it:${found[it].version}:${found[it].packaging}" }.join('\n')
def unpacked = new File(work, 'aars')
if (!stamp.exists() || stamp.text != listing) {
    work.deleteDir()
    ordered.each { ga ->
        def lib = found[ga]
        def file = resolve("$ga:${lib.packaging == 'aar' ? 'aar' : 'jar'}:${lib.version}")
        if (lib.packaging == 'aar') {
            def dir = new File(unpacked, ga.replace(':', '_'))
            unzip(file, dir)
            new File(dir, 'classes.jar').with { if (it.exists()) unzip(it, classes) }
            new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { unzip(it, classes) }
        } else {
            unzip(file, classes)
        }
    }
    // AARs that test dependencies bring (androidx.test:monitor): Maven resolves them, but puts no AAR on a class path
    project.artifacts.findAll { it.type == 'aar' }.each { aar ->
        def dir = new File(unpacked, "test_${aar.artifactId}")
        unzip(aar.file, dir)
        unzip(new File(dir, 'classes.jar'), testClasses)
    }
    stamp.text = listing
}

// Ids pinned to those of the checked-in R.java
def rJava = new File(base, 'src/main/java/com/priretor/driverapp/R.java').text
def ids = new StringBuilder()
rJava.split(/public static final class /).drop(1).each { block ->
    def type = block.takeWhile { it != ' ' }
    if (type == 'styleable') return
    (block =~ /int (\w+)=(0x[0-9a-f]+);/).each { _, name, id ->
        ids << "com.priretor.driverapp:$type/${type == 'style' ? name.replace('_', '.') : name} = $id\n"
    }
}
def stableIds = new File(work, 'stable-ids.txt')
stableIds.text = ids.toString()

// Compile and link the resources, libraries first, the app last
def aapt2 = { List args ->
    def process = (['aapt2'] + args).execute()
    def err = new StringBuffer()
    process.consumeProcessOutput(err, err)
    if (process.waitFor() != 0) throw new RuntimeException("aapt2 ${args[0]} failed:\n$err")
}
def flats = []
def packages = []
ordered.each { ga ->
    def dir = new File(unpacked, ga.replace(':', '_'))
    if (!dir.exists()) return
    packages << new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    def res = new File(dir, 'res')
    if (res.exists() && res.list()) {
        def flat = new File(work, "${dir.name}.zip")
        if (!flat.exists()) aapt2(['compile', '--dir', res.path, '-o', flat.path])
        flats << flat
    }
}
def appFlat = new File(work, 'app.zip')
appFlat.delete()
aapt2(['compile', '--dir', new File(base, 'src/main/res').path, '-o', appFlat.path])
flats << appFlat

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(work, 'resources.ap_')
generated.deleteDir()
generated.mkdirs()
def link = ['link', '-I', project.properties['android.framework'], '--manifest', manifest.path,
            '--auto-add-overlay', '--no-version-vectors', '--stable-ids', stableIds.path,
            '-o', apk.path, '--java', generated.path, '--output-text-symbols', new File(work, 'R.txt').path,
            '--extra-packages', packages.unique().join(':')]
flats.each { link += ['-R', it.path] }
aapt2(link)
// The app keeps its checked-in R.java
new File(generated, 'com/priretor/driverapp/R.java').delete()

def config = new File(classes, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_custom_package=com.priretor.driverapp
"""
