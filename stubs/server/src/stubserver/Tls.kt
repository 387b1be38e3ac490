// Stand-in for the driver backend: its test certificate, JVM-wide trust of it, the hosts file and generated PNG images.
package stubserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.security.KeyStore
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/** One certificate authority and one server certificate per JVM, shared by every StubServer and by [installTrust]. */
object StubTls {
    const val TRUST_PASSWORD = "changeit"
    val HOST_NAMES = listOf("server-info.example", "server-list.example", "localhost")

    val ca: HeldCertificate by lazy {
        HeldCertificate.Builder().certificateAuthority(0).commonName("Driver backend stand-in test CA").build()
    }
    val server: HeldCertificate by lazy {
        HeldCertificate.Builder().commonName("localhost")
            .apply { HOST_NAMES.forEach { addSubjectAlternativeName(it) } }
            .addSubjectAlternativeName("127.0.0.1")
            .signedBy(ca).build()
    }
    val serverCertificates: HandshakeCertificates by lazy {
        HandshakeCertificates.Builder().heldCertificate(server, ca.certificate).build()
    }
    /** For clients that take explicit TLS settings (OkHttpClient.Builder.sslSocketFactory). */
    val clientCertificates: HandshakeCertificates by lazy {
        HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate).build()
    }

    /** A PKCS12 trust store holding the CA, password [TRUST_PASSWORD]. */
    fun writeTrustStore(file: File): File {
        val ks = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        ks.setCertificateEntry("stubserver-ca", ca.certificate)
        file.outputStream().use { ks.store(it, TRUST_PASSWORD.toCharArray()) }
        return file
    }

    /** A file for -Djdk.net.hosts.file: localhost and the lookup host names all on 127.0.0.1. */
    fun writeHostsFile(file: File): File = file.apply { writeText("127.0.0.1 localhost server-info.example server-list.example\n") }

    @Volatile private var installed: File? = null

    @Synchronized fun installTrust(): File = installed ?: run {
        val file = writeTrustStore(File.createTempFile("stubserver-trust", ".p12").apply { deleteOnExit() })
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD)
        val ctx = SSLContext.getInstance("TLS").apply { init(null, arrayOf(clientCertificates.trustManager), null) }
        SSLContext.setDefault(ctx)
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.socketFactory)
        installed = file
        file
    }
}

/**
 * Makes this JVM's default trust accept the stand-in's certificate (and only it): writes a PKCS12 trust store
 * and points javax.net.ssl.trustStore/-Type/-Password at it, so a plain OkHttpClient() built afterwards
 * trusts the server; also sets the default SSLContext. Idempotent; returns the trust store file.
 */
fun installTrust(): File = StubTls.installTrust()

/** A small PNG (a two-colour checker whose colours come from [seed]) written without AWT. */
fun pngImage(seed: String, size: Int = 64): ByteArray {
    val h = seed.hashCode()
    val c1 = intArrayOf(64 + (h and 0x7f), 64 + (h shr 8 and 0x7f), 64 + (h shr 16 and 0x7f))
    val c2 = c1.map { 255 - it / 2 }
    val raw = ByteArrayOutputStream()
    for (y in 0 until size) {
        raw.write(0)
        for (x in 0 until size) (if ((x / 8 + y / 8) % 2 == 0) c1.toList() else c2).forEach { raw.write(it) }
    }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size)
        val tb = type.toByteArray() + body
        data.write(tb)
        data.writeInt(CRC32().apply { update(tb) }.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    val ihdr = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }
    chunk("IHDR", ihdr.toByteArray())
    chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(raw.toByteArray()) } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
