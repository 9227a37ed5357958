/*
 * Builds X.509 certificates in memory with Spongy Castle and checks what CertInfo reads from their
 * Base64 DER form: the subject and issuer names, the subject's serial-number attribute, the
 * certificate serial, the validity dates in Solar Hijri and the key identifiers. The first test
 * issues a user certificate from a separate CA key. The second makes a self-signed root with no
 * extensions, whose authority key identifier comes back null.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.X500NameBuilder;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

/** What the certificates screens show of a certificate: names, serials, validity, key ids. */
public class CertInfoTest {

    @Test
    public void readsTheFieldsOfAnIssuedCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The key size plays no part in what is checked below.
        generator.initialize(1024);
        KeyPair ca = generator.generateKeyPair();
        KeyPair user = generator.generateKeyPair();
        X500Name issuer = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, "Test CA").build();
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, "Ali Rezaei")
                .addRDN(BCStyle.GIVENNAME, "Ali").addRDN(BCStyle.SURNAME, "Rezaei")
                .addRDN(BCStyle.SERIALNUMBER, "0012345678").build();
        JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
        // GregorianCalendar months are 0-based, so the validity runs from 20 March 2024 to 20
        // March 2025.
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(0xBEEF),
                new GregorianCalendar(2024, 2, 20).getTime(), new GregorianCalendar(2025, 2, 20).getTime(),
                subject, user.getPublic())
                .addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(ca.getPublic()))
                .addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(user.getPublic()));
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));

        // CertInfo takes a key id and the certificate's DER encoding in standard Base64.
        CertInfo info = new CertInfo("key-1", Base64.getEncoder().encodeToString(certificate.getEncoded()));
        // getIssuedCN reads the subject's CN, and getIssuerCN reads the issuer's.
        assertEquals("Ali Rezaei", info.getIssuedCN());
        assertEquals("Test CA", info.getIssuerCN());
        assertEquals("Ali", info.getGivenName());
        assertEquals("Rezaei", info.getSurName());
        // getIssuedSerialNum is the subject's SERIALNUMBER attribute, while getCertSerialNum is
        // the certificate serial, and 0xBEEF shows as lowercase hex, "beef".
        assertEquals("0012345678", info.getIssuedSerialNum());
        assertEquals("beef", info.getCertSerialNum());
        // Only the first ten characters, the date, are compared. 20 March 2024 is 1403/01/01, and
        // 20 March 2025 is 30 Esfand, the last day of leap year 1403.
        assertEquals("1403/01/01", info.getValidateFromShamsi().substring(0, 10));
        assertEquals("1403/12/30", info.getValidateToShamsi().substring(0, 10));
        assertArrayEquals(utils.createAuthorityKeyIdentifier(ca.getPublic()).getKeyIdentifier(), info.extractAki());
        assertArrayEquals(utils.createSubjectKeyIdentifier(user.getPublic()).getKeyIdentifier(), info.extractSki());
    }

    @Test
    public void aCertificateWithoutAuthorityKeyIdentifierHasNone() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair root = generator.generateKeyPair();
        X500Name name = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, "Root CA").build();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new GregorianCalendar(2024, 2, 20).getTime(),
                        new GregorianCalendar(2034, 2, 20).getTime(), name, root.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(root.getPrivate())));

        // The root is built with no extensions at all, so extractAki has nothing to read and
        // returns null.
        assertNull(new CertInfo("key-2", Base64.getEncoder().encodeToString(certificate.getEncoded())).extractAki());
    }
}
