// Stand-in for the driver backend: command-line launcher (args: [port, default 443] [data file]).
package stubserver

import java.io.File

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 443
    val data = args.getOrNull(1)?.let { StubData.load(File(it)) } ?: StubData.load()
    val server = StubServer(data).start(port)
    // Files a client JVM in another process needs to reach this server by its https names.
    val dir = File(System.getProperty("java.io.tmpdir"), "stubserver").apply { mkdirs() }
    val trust = StubTls.writeTrustStore(File(dir, "truststore.p12"))
    val hosts = StubTls.writeHostsFile(File(dir, "hosts"))
    println("Driver backend stand-in at ${server.companyUrl} (companies: ${server.state.companies.joinToString { it.name }})")
    println("Client JVM flags: -Djdk.net.hosts.file=${hosts.absolutePath} -Djavax.net.ssl.trustStore=${trust.absolutePath}" +
        " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=${StubTls.TRUST_PASSWORD}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
