/*
 * Wraps one X.509 certificate, built either from an already parsed certificate or from Base64 DER,
 * together with the key id it is filed under, and reads fields out of it on demand. Extension
 * readers unwrap the OCTET STRING that getExtensionValue returns and parse the inner DER with
 * Spongy Castle types. Name getters go either through the subject X500Name or through the string
 * form of a principal. Most failures are logged through the Factory logger and turned into null.
 * The validation status is held apart from the certificate: it is null until
 * setCertValidationStatus is called and is never derived here.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.DERSequence;

import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;

import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;

import org.spongycastle.asn1.x509.AccessDescription;
import org.spongycastle.asn1.x509.AuthorityKeyIdentifier;
import org.spongycastle.asn1.x509.CRLDistPoint;
import org.spongycastle.asn1.x509.DistributionPoint;
import org.spongycastle.asn1.x509.DistributionPointName;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.SubjectKeyIdentifier;

import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;

import app.encoding.Base64Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.spongycastle.asn1.ASN1Encodable;

public class CertInfo implements ICertInfo<CertInfo> {
    private final X509Certificate certificate;
    private final String keyID;
    private CertValidationStatus certValidationStatus;
    /**
     * Logging tag taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getName();

    public CertInfo(String keyID, X509Certificate certificate) {
        this.keyID = keyID;
        this.certificate = certificate;
    }

    /**
     * Decodes the Base64 text to DER bytes and lets the platform X.509 CertificateFactory parse
     * them. Malformed certificate data surfaces as CertificateException from generateCertificate,
     * so no object is built.
     */
    public CertInfo(String keyID, String base64Cert) throws CertificateException {
        this.keyID = keyID;
        byte[] encoded = Base64Utils.decode(base64Cert);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(encoded);
        CertificateFactory factory = CertificateFactory.getInstance("x509");
        this.certificate = (X509Certificate) factory.generateCertificate(inputStream);
    }

    @Override
    public byte[] extractAki() throws CertificateEncodingException {
        // getExtensionValue returns the extension still wrapped in a DER OCTET STRING, or null
        // when the extension is absent. getInstance passes that null through, and the check below
        // turns it into a null result.
        ASN1OctetString akiOctOct = ASN1OctetString.getInstance(
                certificate.getExtensionValue(
                        Extension.authorityKeyIdentifier.getId()));
        if (akiOctOct == null) {
            return null;
        }

        // The AKI body is a SEQUENCE of optional, implicitly tagged fields: tag 0 is
        // keyIdentifier, tag 1 authorityCertIssuer and tag 2 authorityCertSerialNumber. Any other
        // tag stops the parse instead of being skipped.
        AuthorityKeyIdentifier authorityKeyIdentifier = AuthorityKeyIdentifier.getInstance(akiOctOct.getOctets());
        // Null when the AKI names only an issuer and serial number and carries no key identifier
        // field.
        return authorityKeyIdentifier.getKeyIdentifier();
    }

    public byte[] extractSki() throws CertificateEncodingException {
        // Uses the same unwrapping as extractAki but has no null check, so the certificate is
        // expected to carry the subject key identifier extension.
        ASN1OctetString skiOct = ASN1OctetString.getInstance(
                certificate.getExtensionValue(Extension.subjectKeyIdentifier.getId()));
        return SubjectKeyIdentifier.getInstance(skiOct.getOctets()).getKeyIdentifier();
    }

    /**
     * Returns the first URI found across all distribution points, in certificate order, or null
     * when there is none. Every failure is caught as Throwable, logged, and also gives null. This
     * includes a certificate without the extension, because the null value fails as soon as the
     * byte stream is built.
     */
    public String getCRLUrl() {
        List<String> crlDistUrl = new ArrayList<>();
        try {
            byte[] crlDPExtData = certificate
                    .getExtensionValue(Extension.cRLDistributionPoints.getId());
            ByteArrayInputStream bIs = new ByteArrayInputStream(crlDPExtData);
            ASN1InputStream aIs = new ASN1InputStream(bIs);
            // The first read only strips the OCTET STRING wrapper. The second read parses its
            // contents as the CRLDistributionPoints SEQUENCE.
            ASN1OctetString oct = (ASN1OctetString) aIs.readObject();
            aIs.close();
            bIs = new ByteArrayInputStream(oct.getOctets());
            aIs = new ASN1InputStream(bIs);
            ASN1Primitive asn1CrlDP = aIs.readObject();
            CRLDistPoint crlDistPoint = getStyle(asn1CrlDP);
            aIs.close();
            DistributionPoint[] dp = crlDistPoint.getDistributionPoints();
            for (DistributionPoint p : dp) {
                DistributionPointName dpn = p.getDistributionPoint();
                // Points that carry no name, or only a name relative to the CRL issuer (type 1),
                // add nothing to the list.
                if (dpn != null) {
                    // type 0 is a full name
                    if (dpn.getType() == 0) {
                        GeneralName[] genNames = GeneralNames.getInstance(dpn.getName())
                                .getNames();
                        final int length = genNames.length;
                        final GeneralName[] dest = new GeneralName[length];
                        System.arraycopy(genNames, 0, dest, 0, genNames.length);
                        for (int j = 0; j < length; j++) {
                            GeneralName generalName = dest[j];
                            // tag 6 is a URI
                            if (generalName.getTagNo() == 6) {
                                DERIA5String derStr = DERIA5String
                                        .getInstance(generalName.getName());
                                String stringName = derStr.getString();
                                crlDistUrl.add(stringName);
                            }
                        }
                    }
                }
            }

        } catch (Throwable ex) {
            Factory.getLogger().error(TAG, ex);
        }
        return crlDistUrl.isEmpty() ? null : crlDistUrl.get(0);
    }

    @Override
    public String getCertSerialNum() {
        // Renders the BigInteger in lowercase hex without leading zeros; for example, serial 4096
        // gives "1000".
        return certificate.getSerialNumber().toString(16);
    }

    @Override
    public CertValidationStatus getCertValidationStatus() {
        return certValidationStatus;
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return certificate.getEncoded();
    }

    @Override
    public String getEncodedBase64() {
        // Gives null when the certificate cannot be re-encoded, after logging the error.
        try {
            return Base64Utils.encode(certificate.getEncoded());
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            return null;
        }
    }

    @Override
    public String getGivenName() {
        // Takes the first GIVENNAME RDN of the subject and renders its first value as text with
        // IETFUtils. Only CertificateEncodingException becomes null. A subject without a given
        // name makes the [0] index throw out of the method.
        String cn;
        X500Name x500name;
        try {
            x500name = new JcaX509CertificateHolder(certificate).getSubject();
            RDN cn0 = x500name.getRDNs(BCStyle.GIVENNAME)[0];
            ASN1Encodable value = cn0.getFirst().getValue();
            cn = IETFUtils.valueToString(value);
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            cn = null;
        }
        return cn;
    }

    @Override
    public String getIssuedCN() {
        // Reads the CN of the subject, not the issuer, parsed from the principal's RFC 2253 string
        // form.
        X500Principal principal = certificate.getSubjectX500Principal();
        return getCN(principal.getName());
    }

    /**
     * Performs the same lookup as getGivenName, but for the subject SERIALNUMBER name attribute.
     * That attribute is separate from the certificate serial that getCertSerialNum returns.
     */
    public String getIssuedSerialNum() {
        String cn;
        X500Name x500name;
        try {
            x500name = new JcaX509CertificateHolder(certificate).getSubject();
            RDN cn0 = x500name.getRDNs(BCStyle.SERIALNUMBER)[0];
            ASN1Encodable value = cn0.getFirst().getValue();
            cn = IETFUtils.valueToString(value);
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            cn = null;
        }
        return cn;
    }

    @Override
    public String getIssuerCN() {
        X500Principal principal = certificate.getIssuerX500Principal();
        return getCN(principal.getName());
    }

    @Override
    public String getKeyID() {
        return keyID;
    }

    /**
     * Despite the throws clause, every exception inside the try is caught and logged, so the
     * caller gets either the URL or null. An absent extension hands null to fromByteArray, which
     * fails and also ends in null.
     */
    public String getOCSPUrl() throws Exception {
        X509Certificate x509Cert = certificate;
        int i = 0;
        byte[] extentionValue = x509Cert.getExtensionValue(Extension.authorityInfoAccess.getId());
        String ocspUrl = null;
        try {

            ASN1OctetString oct = (ASN1OctetString) ASN1Primitive
                    .fromByteArray(extentionValue);

            ASN1Primitive asn1Object = ASN1Primitive
                    .fromByteArray(oct.getOctets());

            // Only a DERSequence is searched; any other parsed form skips the lookup and returns
            // null.
            if (asn1Object instanceof DERSequence) {
                ASN1Encodable obj = null;

                ASN1Sequence aiaSeq = (DERSequence) asn1Object;

                // Takes the first entry that is itself a SEQUENCE, meaning an
                // AccessDescription, whose access method is OCSP.
                for (i = 0; i < aiaSeq.size(); i++) {
                    obj = aiaSeq.getObjectAt(i);
                    if (obj instanceof DERSequence && AccessDescription.id_ad_ocsp
                            .equals(((DERSequence) obj).getObjectAt(0))) {
                        break;
                    }
                    // Cleared on each miss, so a loop that ends without a match leaves null and
                    // returns below.
                    obj = null;
                }

                if (!(obj instanceof DERSequence)) {
                    return null;
                }

                ASN1Sequence derSeq = (DERSequence) obj;

                // An AccessDescription holds accessMethod and then accessLocation. The first
                // tagged element is taken as the location GeneralName.
                for (i = 0; i < derSeq.size(); i++) {
                    obj = derSeq.getObjectAt(i);
                    if (obj instanceof ASN1TaggedObject) {
                        break;
                    }
                }
                if (!(obj instanceof ASN1TaggedObject)) {
                    return null;
                }
                ASN1TaggedObject tagObj = (ASN1TaggedObject) obj;

                byte[] url = tagObj.getEncoded();

                // Only a URI location (tag 6) is read. The encoded bytes are treated as one
                // identifier byte, one length byte, and then the text. For example, a length byte
                // of 15 yields the following 15 bytes as the URL.
                if (tagObj.getTagNo() == 6) {
                    int length = url[1];
                    ocspUrl = new String(url, 2, length);
                }
            }
        } catch (IOException exception) {
            Factory.getLogger().error(TAG, exception);
        } catch (Exception exception) {
            Factory.getLogger().error(TAG, exception);
        }

        return ocspUrl;
    }

    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }

    @Override
    public String getSurName() {
        String cn;
        X500Name x500name;
        try {
            x500name = new JcaX509CertificateHolder(certificate).getSubject();
            RDN cn0 = x500name.getRDNs(BCStyle.SURNAME)[0];
            ASN1Encodable value = cn0.getFirst().getValue();
            cn = IETFUtils.valueToString(value);
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            cn = null;
        }
        return cn;
    }

    @Override
    public String getValidateFromShamsi() {
        // The validity start and end dates are both passed to TextUtils for Shamsi formatting.
        Date date = certificate.getNotBefore();
        return TextUtils.getInstance().getShamsiDateString(date);
    }

    @Override
    public String getValidateToShamsi() {
        Date date = certificate.getNotAfter();
        return TextUtils.getInstance().getShamsiDateString(date);
    }

    public void setCertValidationStatus(CertValidationStatus certValidationStatus) {
        this.certValidationStatus = certValidationStatus;
    }

    @Override
    public int compareTo(final CertInfo o) {
        // Orders certificates by validity start, so sorting puts the earliest notBefore first.
        // Equal start dates compare as 0.
        Date after0 = this.certificate.getNotBefore();
        Date after1 = o.certificate.getNotBefore();
        return after0.compareTo(after1);
    }

    private String getCN(String certCN) {
        // Expects a distinguished name with at least one CN. The first value of the first CN RDN
        // is rendered as text with IETFUtils.
        RDN cn = getCNRdn(certCN);
        ASN1Encodable atvValue = cn.getFirst().getValue();
        return IETFUtils.valueToString(atvValue);
    }

    // Parses a distinguished name string and returns its first CN entry
    private RDN getCNRdn(final String srcName) {
        return new X500Name(srcName).getRDNs(BCStyle.CN)[0];
    }

    /**
     * Reads a CRLDistributionPoints SEQUENCE as a CRLDistPoint. A null input gives null.
     */
    private CRLDistPoint getStyle(ASN1Primitive obj) {
        CRLDistPoint dp = null;
        if (obj != null) {
            dp = CRLDistPoint.getInstance(obj);
        }
        return dp;
    }

    /**
     * Outcome of a validity check made elsewhere. Each value is bound to the StringKey of its UI
     * title.
     */
    public enum CertValidationStatus {
        NOT_YET_VALID(StringKey.msau_cert_validation_status_not_yet_valid),
        EXPIRED(StringKey.msau_cert_validation_status_expired),
        REVOKED(StringKey.msau_cert_validation_status_revoked),
        GOOD(StringKey.msau_cert_validation_status_valid),
        SUSPENDED(StringKey.msau_cert_validation_status_suspend),
        UNKNOWN(StringKey.msau_cert_validation_status_unknown);
        //region private fields
        private final StringKey UICertStatusTitleString;
        //endregion
        //region Constructor
        CertValidationStatus(StringKey UIStringToSet) {
            UICertStatusTitleString = UIStringToSet;
        }
        //endregion
        //region public methods

        public String getUIString() {
            // Resolves the text on every call through a new string producer from the Factory, so
            // the enum caches nothing.
            return Factory.getInstance()
                    .createStringProducerInstance()
                    .getLocalString(UICertStatusTitleString);
        }
        //endregion
    }


}
