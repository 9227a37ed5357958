package org.elvatro.mss.msau.sdk.model.crypto;

import asn1.Asn1InputStream;
import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1ObjectIdentifier;
import asn1.Asn1OctetString;
import asn1.Asn1Sequence;
import asn1.Asn1Set;
import asn1.AutoEkycProviderCallback;
import asn1.CryptoResult;
import asn1.DeleteKeyAuthObserver;
import asn1.DerSequence;
import asn1.TaggedPrimitive;

import x500.AttributeTypeAndValue;
import x500.RelativeDistinguishedName;
import x500.X500Name;

import style.UserOperationObserver;
import style.X500NameStyle;

import x509.AccessOids;
import x509.AuthorityKeyIdentifier;
import x509.CrlDistPoint;
import x509.DistributionPoint;
import x509.DistributionPointName;
import x509.GeneralName;
import x509.GeneralNames;
import x509.SubjectKeyIdentifier;
import x509.X509Extensions;

import cert.CertificateHolder;

import androidx.camera.core.impl.utils.executor.f;
import androidx.camera.extensions.internal.e_2;

import app.encoding.Base64Utils;

import io.sentry.internal.debugmeta.b_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import strings.ByteStrings;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.StringKey;
import org.elvatro.mss.msau.sdk.core.util.text.TextUtils;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.spongycastle.asn1.ASN1Encodable;

/**
 * Wraps one X.509 certificate together with the key ID it belongs to. Instances order by the
 * certificate's notBefore date, and the validation status is set from outside through the setter.
 */
public class CertInfo implements ICertInfo<CertInfo> {
    private final X509Certificate certificate;
    private final String keyID;
    private CertValidationStatus certValidationStatus;
    private String TAG = getClass().getName();

    public CertInfo(String keyID, X509Certificate certificate) {
        this.keyID = keyID;
        this.certificate = certificate;
    }

    /**
     * Decodes a Base64 DER certificate. Throws CertificateException when the bytes do not parse as
     * a certificate.
     */
    public CertInfo(String keyID, String base64Cert) throws CertificateException {
        this.keyID = keyID;
        byte[] encoded = Base64Utils.decode(base64Cert);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(encoded);
        CertificateFactory factory = CertificateFactory.getInstance("x509");
        this.certificate = (X509Certificate) factory.generateCertificate(inputStream);
    }

    /**
     * Returns the keyIdentifier field of the Authority Key Identifier extension, or null when that
     * field is absent. The issuer name and serial fields are parsed but not returned.
     */
    @Override
    public byte[] extractAki() throws CertificateEncodingException {
        DeleteKeyAuthObserver akiOctOct = DeleteKeyAuthObserver.getInstance(
                certificate.getExtensionValue(
                        X509Extensions.AUTHORITY_KEY_IDENTIFIER.id));

        Object extVal = akiOctOct.getOctets();
        AuthorityKeyIdentifier authorityKeyIdentifier;
        if (extVal instanceof AuthorityKeyIdentifier) {
            authorityKeyIdentifier = (AuthorityKeyIdentifier) extVal;
        } else if (extVal != null) {
            // The AKI body is a SEQUENCE of optional, implicitly tagged fields, so every field
            // starts as null and is filled only when its tag appears.
            Asn1Sequence seq = Asn1Sequence.getInstance(extVal);
            authorityKeyIdentifier = new AuthorityKeyIdentifier();
            authorityKeyIdentifier.keyIdentifier = null;
            authorityKeyIdentifier.authorityCertIssuer = null;
            authorityKeyIdentifier.authorityCertSerialNumber = null;
            Enumeration enumeration = seq.getObjects();
            while (enumeration.hasMoreElements()) {
                AutoEkycProviderCallback tagged = AutoEkycProviderCallback.getInstance(enumeration.nextElement());
                int tagNo = tagged.tagNo;
                // Tag 0 is keyIdentifier, tag 1 is authorityCertIssuer and tag 2 is
                // authorityCertSerialNumber. The false argument reads each one as implicit
                // tagging.
                if (tagNo == 0) {
                    authorityKeyIdentifier.keyIdentifier = DeleteKeyAuthObserver.getInstance(tagged, false);
                } else if (tagNo == 1) {
                    authorityKeyIdentifier.authorityCertIssuer = GeneralNames.getInstance(
                            Asn1Sequence.getInstance(tagged, false));
                } else if (tagNo == 2) {
                    authorityKeyIdentifier.authorityCertSerialNumber = Asn1Integer.getInstance(tagged, false);
                } else {
                    // Any tag other than 0 to 2 stops the parse instead of being skipped.
                    throw new IllegalArgumentException("illegal tag");
                }
            }
        } else {
            authorityKeyIdentifier = null;
        }
        DeleteKeyAuthObserver aki = authorityKeyIdentifier.keyIdentifier;
        return aki != null ? aki.getOctets() : null;
    }

    /**
     * Returns the key identifier bytes from the Subject Key Identifier extension.
     */
    public byte[] extractSki() throws CertificateEncodingException {
        DeleteKeyAuthObserver skiOct = DeleteKeyAuthObserver.getInstance(
                certificate.getExtensionValue(X509Extensions.SUBJECT_KEY_IDENTIFIER.id));
        Object o = skiOct.getOctets();
        SubjectKeyIdentifier ski;
        if (o instanceof SubjectKeyIdentifier) {
            ski = (SubjectKeyIdentifier) o;
        } else if (o != null) {
            // The extension body is itself an OCTET STRING, so one more unwrap is needed to reach
            // the raw identifier bytes.
            byte[] keyId = DeleteKeyAuthObserver.getInstance(o).getOctets();
            ski = new SubjectKeyIdentifier();
            ski.keyIdentifier = e_2.i(keyId);
        } else {
            ski = null;
        }
        return e_2.i(ski.keyIdentifier);
    }

    /**
     * Walks the CRL Distribution Points extension and gathers the URI names of every full-name
     * distribution point. Any failure while parsing is logged, never thrown.
     */
    public String getCRLUrl() {
        List<String> crlDistUrl = new ArrayList<>();
        try {
            // getExtensionValue returns the extension value wrapped in a DER OCTET STRING. The
            // first stream strips that wrapper and the second parses the CRLDistributionPoints
            // SEQUENCE inside it.
            byte[] crlDPExtData = certificate
                    .getExtensionValue(X509Extensions.CRL_DISTRIBUTION_POINTS.id);
            ByteArrayInputStream bIs = new ByteArrayInputStream(crlDPExtData);
            Asn1InputStream aIs = new Asn1InputStream(bIs);
            DeleteKeyAuthObserver oct = (Asn1OctetString) aIs.readObject();
            aIs.close();
            bIs = new ByteArrayInputStream(oct.value);
            aIs = new Asn1InputStream(bIs);
            Asn1Object asn1CrlDP = aIs.readObject();
            CrlDistPoint crlDistPoint = getStyle(asn1CrlDP);
            aIs.close();
            DistributionPoint[] dp = crlDistPoint.getDistributionPoints();
            // Distribution points without a name are skipped. Only full names, type 0, are read,
            // so names relative to the CRL issuer are ignored.
            for (DistributionPoint p : dp) {
                DistributionPointName dpn = p.name;
                if (dpn != null) {
                    // type 0 is a full name
                    if (dpn.type == 0) {
                        GeneralName[] genNames = GeneralNames.getInstance(dpn.value)
                                .names;
                        final int length = genNames.length;
                        final GeneralName[] dest = new GeneralName[length];
                        System.arraycopy(genNames, 0, dest, 0, genNames.length);
                        for (int j = 0; j < length; j++) {
                            GeneralName generalName = dest[j];
                            // tag 6 is a URI
                            if (generalName.tag == 6) {
                                CryptoResult derStr = CryptoResult
                                        .getInstance(generalName.value);
                                String stringName = ByteStrings.toStringValue(derStr.value);
                                crlDistUrl.add(stringName);
                            }
                        }
                    }
                }
            }

        } catch (Throwable ex) {
            Factory.getLogger().error(TAG, ex);
        }
        return null;
    }

    @Override
    public String getCertSerialNum() {
        return certificate.getSerialNumber().toString(16);
    }

    @Override
    public CertValidationStatus getCertValidationStatus() {
        return certValidationStatus;
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return certificate.getEncoded();
    }

    /**
     * Returns null after logging when the certificate cannot be encoded.
     */
    @Override
    public String getEncodedBase64() {
        try {
            return Base64Utils.encode(certificate.getEncoded());
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            return null;
        }
    }

    /**
     * Reads the first value of the first GIVEN_NAME entry in the subject. Only an encoding failure
     * yields null, so the subject must contain a given name.
     */
    @Override
    public String getGivenName() {
        String cn;
        X500Name x500name;
        try {
            x500name = X500Name.getInstance(new CertificateHolder(certificate)
                    .certificateStructure.tbsCertificate.subject);
            RelativeDistinguishedName cn0 = x500name.getRDNs(X500NameStyle.GIVEN_NAME)[0];
            ASN1Encodable value = cn0.getFirst().value;
            cn = f.e0(value);
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            cn = null;
        }
        return cn;
    }

    /**
     * Takes the CN from the subject, not from the issuer.
     */
    @Override
    public String getIssuedCN() {
        X500Principal principal = certificate.getSubjectX500Principal();
        // getName() gives the RFC 2253 string form, which getCNRdn splits back into entries.
        return getCN(principal.getName());
    }

    /**
     * Same lookup as getGivenName, but for the subject's SERIAL_NUMBER attribute.
     */
    public String getIssuedSerialNum() {
        String cn;
        X500Name x500name;
        try {
            x500name = X500Name.getInstance(new CertificateHolder(certificate)
                    .certificateStructure.tbsCertificate.subject);
            RelativeDistinguishedName cn0 = x500name.getRDNs(X500NameStyle.SERIAL_NUMBER)[0];
            ASN1Encodable value = cn0.getFirst().value;
            cn = f.e0(value);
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
     * Returns the URI of the first access description found in the extension that AccessOids.OCSP
     * names, or null when there is none or parsing fails.
     */
    public String getOCSPUrl() throws Exception {
        X509Certificate x509Cert = certificate;
        int i = 0;
        byte[] extentionValue = x509Cert.getExtensionValue(AccessOids.OCSP.id);
        String ocspUrl = null;
        try {

            // As in getCRLUrl, the extension value comes inside an OCTET STRING that must be
            // unwrapped before the SEQUENCE is parsed.
            DeleteKeyAuthObserver oct = (DeleteKeyAuthObserver) Asn1Object
                    .fromByteArray(extentionValue);

            Asn1Object asn1Object = Asn1Object
                    .fromByteArray(oct.getOctets());

            if (asn1Object instanceof DerSequence) {
                ASN1Encodable obj = null;

                Asn1Sequence aiaSeq = (DerSequence) asn1Object;

                // Takes the first entry that is itself a SEQUENCE, meaning the first
                // AccessDescription. Later descriptions are never looked at.
                for (i = 0; i < aiaSeq.elements.size(); i++) {
                    obj = aiaSeq.getObjectAt(i);
                    if (obj instanceof DerSequence) {
                        break;
                    }
                }

                if (!(obj instanceof DerSequence)) {
                    return null;
                }

                Asn1Sequence derSeq = (DerSequence) obj;

                // Within that description, the first tagged object is the accessLocation
                // GeneralName.
                for (i = 0; i < derSeq.elements.size(); i++) {
                    obj = derSeq.getObjectAt(i);
                    if (obj instanceof TaggedPrimitive) {
                        break;
                    }
                }
                if (!(obj instanceof TaggedPrimitive)) {
                    return null;
                }
                TaggedPrimitive tagObj = (TaggedPrimitive) obj;

                byte[] url = tagObj.getValue();

                // GeneralName tag 6 is uniformResourceIdentifier. Any other name form leaves the
                // result null.
                if (tagObj.tagNo == 6) {
                    // The byte at index 1 is read as the string length, and the text starts at
                    // index 2.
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

    /**
     * Same lookup as getGivenName, but for the SURNAME attribute.
     */
    @Override
    public String getSurName() {
        String cn;
        X500Name x500name;
        try {
            x500name = X500Name.getInstance(new CertificateHolder(certificate)
                    .certificateStructure.tbsCertificate.subject);
            RelativeDistinguishedName cn0 = x500name.getRDNs(X500NameStyle.SURNAME)[0];
            ASN1Encodable value = cn0.getFirst().value;
            cn = f.e0(value);
        } catch (CertificateEncodingException exception) {
            Factory.getLogger().error(TAG, exception);
            cn = null;
        }
        return cn;
    }

    /**
     * Formats notBefore as a Shamsi (Solar Hijri) date string through TextUtils.
     */
    @Override
    public String getValidateFromShamsi() {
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
        Date after0 = this.certificate.getNotBefore();
        Date after1 = o.certificate.getNotBefore();
        return after0.compareTo(after1);
    }

    /**
     * Returns the first value of the first CN entry. Throws if the name has no CN.
     */
    private String getCN(String certCN) {
        RelativeDistinguishedName cn = getCNRdn(certCN);
        ASN1Encodable atvValue = cn.getFirst().value;
        return f.e0(atvValue);
    }

    // Parses a distinguished name string and returns its first CN entry
    private RelativeDistinguishedName getCNRdn(final String srcName) {
        X500NameStyle style = X500Name.DEFAULT_STYLE;
        UserOperationObserver tokenizer = new UserOperationObserver(srcName, ',');
        b_2 builder = new b_2(4, false);
        builder.c = new Vector<>();
        builder.b = style;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // A '+' at index 0 does not count as a multi-valued separator, so that token is parsed
            // as a single attribute.
            if (token.indexOf('+') > 0) {
                // multi-valued entry
                UserOperationObserver plusTokenizer = new UserOperationObserver(token, '+');
                UserOperationObserver valueTokenizer = new UserOperationObserver(plusTokenizer.nextToken(), '=');
                String attr = valueTokenizer.nextToken();
                if (!valueTokenizer.hasMoreTokens()) {
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                String value = valueTokenizer.nextToken();
                Asn1ObjectIdentifier oid = style.attrNameToOid(attr.trim());
                // All the type=value parts of a multi-valued entry go into one RDN set. When
                // nothing follows the '+', the single part is added the normal way.
                if (plusTokenizer.hasMoreTokens()) {
                    Vector oids = new Vector<>();
                    Vector values = new Vector<>();
                    oids.addElement(oid);
                    values.addElement(f.d0(value));
                    while (plusTokenizer.hasMoreTokens()) {
                        UserOperationObserver nextTokenizer = new UserOperationObserver(plusTokenizer.nextToken(), '=');
                        String nextAttr = nextTokenizer.nextToken();
                        if (!nextTokenizer.hasMoreTokens()) {
                            throw new IllegalArgumentException("badly formatted directory string");
                        }
                        String nextValue = nextTokenizer.nextToken();
                        oids.addElement(style.attrNameToOid(nextAttr.trim()));
                        values.addElement(f.d0(nextValue));
                    }
                    int oidCount = oids.size();
                    Asn1ObjectIdentifier[] oidArray = new Asn1ObjectIdentifier[oidCount];
                    for (int j = 0; j != oidCount; j++) {
                        oidArray[j] = (Asn1ObjectIdentifier) oids.elementAt(j);
                    }
                    int valueCount = values.size();
                    String[] valueArray = new String[valueCount];
                    for (int j = 0; j != valueCount; j++) {
                        valueArray[j] = (String) values.elementAt(j);
                    }
                    ASN1Encodable[] encodables = new ASN1Encodable[valueCount];
                    for (int j = 0; j != valueCount; j++) {
                        // Each value is converted to ASN.1 by the style for its own attribute
                        // type.
                        encodables[j] = ((X500NameStyle) builder.b).stringToValue(oidArray[j], valueArray[j]);
                    }
                    AttributeTypeAndValue[] atvs = new AttributeTypeAndValue[oidCount];
                    for (int j = 0; j != oidCount; j++) {
                        AttributeTypeAndValue atv = new AttributeTypeAndValue();
                        atv.type = oidArray[j];
                        atv.value = encodables[j];
                        atvs[j] = atv;
                    }
                    Vector rdns = (Vector) builder.c;
                    RelativeDistinguishedName rdn = new RelativeDistinguishedName();
                    Asn1Set set = new Asn1Set(atvs, true, 0);
                    set.cachedLength = -1;
                    rdn.values = set;
                    rdns.addElement(rdn);
                    continue;
                }
                builder.f(oid, f.d0(value));
                continue;
            }
            UserOperationObserver valueTokenizer = new UserOperationObserver(token, '=');
            String attr = valueTokenizer.nextToken();
            if (!valueTokenizer.hasMoreTokens()) {
                throw new IllegalArgumentException("badly formatted directory string");
            }
            String value = valueTokenizer.nextToken();
            builder.f(style.attrNameToOid(attr.trim()), f.d0(value));
        }
        Vector rdns = (Vector) builder.c;
        int size = rdns.size();
        RelativeDistinguishedName[] rdnArray = new RelativeDistinguishedName[size];
        for (int j = 0; j != size; j++) {
            rdnArray[j] = (RelativeDistinguishedName) rdns.elementAt(j);
        }
        RelativeDistinguishedName[] src = new RelativeDistinguishedName[size];
        System.arraycopy(rdnArray, 0, src, 0, size);
        X500Name name = new X500Name(style, src);
        name.style = style;
        // Only the first CN entry is kept, and a name without any CN throws here.
        return name.getRDNs(X500NameStyle.CN)[0];
    }

    /**
     * Reads a CRLDistributionPoints SEQUENCE as a CrlDistPoint. A null input gives null.
     */
    private CrlDistPoint getStyle(Asn1Object obj) {
        CrlDistPoint dp = null;
        if (obj != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(obj);
            dp = new CrlDistPoint();
            dp.points = seq;
        }
        return dp;
    }

    /**
     * Certificate validation outcomes, each tied to the key of its display text.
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
            // The text is looked up on every call and not cached in the enum.
            return Factory.getInstance()
                    .createStringProducerInstance()
                    .getLocalString(UICertStatusTitleString);
        }
        //endregion
    }


}
