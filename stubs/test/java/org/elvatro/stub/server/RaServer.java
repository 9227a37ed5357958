/*
 * Local stand-in for the tests and the example host: the RA (RAService, base URL .../RA/V2/) with
 * its V3 payment API (RAPaymentService, the same URL with V3). It stands in for the billing
 * service too, so a user stays unpaid until a test calls markPaid (the payment link leads
 * nowhere), and a ticket is good only if a test made it with createTicket. The issue-certificate
 * transaction runs the real steps over the gateway stand-in: GENERATE_KEY_PAIR on the user's
 * phone, SIGN of a PKCS#10 request built here for that key, an X.509 certificate from this
 * server's own spongycastle CA, IMPORT_CERT; the status call reports each step.
 */
package org.elvatro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.pkcs.CertificationRequestInfo;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.X500NameBuilder;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

import static org.elvatro.stub.server.LocalServers.body;
import static org.elvatro.stub.server.LocalServers.error;
import static org.elvatro.stub.server.LocalServers.json;
import static org.elvatro.stub.server.LocalServers.string;

public final class RaServer extends LocalServers.Server {

    /** The product the V2 payment calls are about. */
    public static final String CERT_PRODUCT = "CERT_ISSUE";
    private static final long CERT_PRICE = 1_000_000L;
    private static final long OTHER_PRICE = 500_000L;
    private static final int DEVICE_WAIT_SECONDS = 150;

    private final AuthServer auth;
    private final GatewayServer gateway;
    private final EkycServer ekyc;
    private final KeyPair caKeys;
    private final X509Certificate caCert;
    private long nextSerial = 2;
    private long nextOrderId = 1000;
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "ra-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Order> orders = new ArrayList<>();
    private final Set<String> tickets = ConcurrentHashMap.newKeySet();
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final Map<String, List<X509Certificate>> certificates = new ConcurrentHashMap<>(); // by uuid

    private static final class Order {
        final long id;
        final String uuid;
        final String productId;
        String trackingCode; // set once paid
        String consumedAs;   // the productId of the consume call, once consumed

        Order(long id, String uuid, String productId) {
            this.id = id;
            this.uuid = uuid;
            this.productId = productId;
        }
    }

    private static final class Transaction {
        final String id;
        final String uuid;
        volatile IssueCertInProgressStep step = IssueCertInProgressStep.INITIAL;
        volatile ErrorCode errorCode = ErrorCode.RA_ISSUE_IN_PROGRESS;

        Transaction(String id, String uuid) {
            this.id = id;
            this.uuid = uuid;
        }
    }

    RaServer(AuthServer auth, GatewayServer gateway, EkycServer ekyc) {
        this.auth = auth;
        this.gateway = gateway;
        this.ekyc = ekyc;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            caKeys = generator.generateKeyPair();
            X500Name name = new X500Name("CN=Local Stand-in CA, O=Elvatro Test, C=IR");
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                    new Date(now - 86400000L), new Date(now + 3650L * 86400000L), name, caKeys.getPublic());
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
            builder.addExtension(Extension.subjectKeyIdentifier, false,
                    new JcaX509ExtensionUtils().createSubjectKeyIdentifier(caKeys.getPublic()));
            caCert = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String url() {
        return super.url() + "RA/V2/";
    }

    @Override
    void stop() throws IOException {
        executor.shutdownNow();
        super.stop();
    }

    // ---- for tests and the other stand-ins ----

    /** The billing service's word that the user paid for productId; returns the payment tracking code. */
    public synchronized String markPaid(String uuid, String productId) {
        Order order = openOrder(uuid, productId, true);
        if (order.trackingCode == null) {
            order.trackingCode = "PAY-" + order.id;
        }
        return order.trackingCode;
    }

    /** markPaid for the certificate (the V2 calls' product). */
    public String markPaid(String uuid) {
        return markPaid(uuid, CERT_PRODUCT);
    }

    /** Makes a ticket code that the next useTicket accepts once. */
    public void createTicket(String ticketCode) {
        tickets.add(ticketCode);
    }

    public X509Certificate caCertificate() {
        return caCert;
    }

    /** A certificate for the key from this CA, e.g. an expired one for the VA. */
    public synchronized X509Certificate issueCertificate(PublicKey key, X500Name subject, Date notBefore, Date notAfter)
            throws Exception {
        JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caCert, BigInteger.valueOf(nextSerial++),
                notBefore, notAfter, subject, key);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        builder.addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(caKeys.getPublic()));
        builder.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(key));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    boolean hasCertificate(String uuid) {
        return certificates.containsKey(uuid);
    }

    // ---- HTTP ----

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) throws Exception {
        String uuid = auth.uuidOf(request.getHeader("Authorization"));
        if (uuid == null) {
            return LocalServers.unauthorized();
        }
        String[] s = path.split("/");
        if (s.length < 3 || !s[0].equals("RA")) {
            return LocalServers.notFound();
        }
        String call = method + " " + path.substring(6);
        if (s[1].equals("V2")) {
            if (call.equals("GET payment/status/" + s[s.length - 1]) && s.length == 5) {
                return s[4].equals(uuid) ? paymentStatusV2(uuid) : error(403, ErrorCode.RA_WRONG_PARAM, "not your payment");
            } else if (call.equals("POST payment/buy")) {
                return buy(uuid, CERT_PRODUCT);
            } else if (call.equals("POST payment/ticket")) {
                return useTicket(uuid, CERT_PRODUCT, string(body(request), "ticketCode"));
            } else if (call.equals("POST cert/issue")) {
                return issueCert(uuid, body(request));
            } else if (call.startsWith("GET cert/issue/status/") && s.length == 6) {
                Transaction tx = transactions.get(s[5]);
                if (tx == null || !tx.uuid.equals(uuid)) {
                    return error(404, ErrorCode.RA_WRONG_PARAM, "no such transaction");
                }
                IssueCertTransactionRes res = new IssueCertTransactionRes();
                res.setLastIssueCertInProgressStatus(tx.step);
                res.setTransactionErrorCode(tx.errorCode.getCodeValue());
                return json(res);
            } else if (call.equals("GET registration-offices")) {
                return json(offices());
            } else if (call.equals("GET service-providers")) {
                return json(serviceProviders());
            }
        } else if (s[1].equals("V3")) {
            if (call.startsWith("GET payment/status/") && s.length == 5) {
                return paymentStatusV3(uuid, s[4]);
            } else if (call.equals("POST payment/consume")) {
                JsonObject req = body(request);
                return consume(uuid, req.has("orderId") ? req.get("orderId").getAsLong() : -1, string(req, "productId"));
            } else if (call.equals("POST payment/consume/status")) {
                return consumedItems(uuid, string(body(request), "productId"));
            } else if (call.startsWith("POST payment/buy/") && s.length == 5) {
                return buy(uuid, s[4]);
            } else if (call.startsWith("POST payment/ticket/") && s.length == 5) {
                return useTicket(uuid, s[4], string(body(request), "ticketCode"));
            }
        }
        return LocalServers.notFound();
    }

    // ---- payment ----

    /** The user's latest order of the product not yet consumed, made when asked and there is none. */
    private synchronized Order openOrder(String uuid, String productId, boolean create) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.uuid.equals(uuid) && order.productId.equals(productId) && order.consumedAs == null) {
                return order;
            }
        }
        if (!create) {
            return null;
        }
        Order order = new Order(nextOrderId++, uuid, productId);
        orders.add(order);
        return order;
    }

    private static long price(String productId) {
        return CERT_PRODUCT.equals(productId) ? CERT_PRICE : OTHER_PRICE;
    }

    private synchronized MockResponse paymentStatusV2(String uuid) {
        Order order = openOrder(uuid, CERT_PRODUCT, false);
        boolean paid = order != null && order.trackingCode != null;
        JsonObject reply = new JsonObject();
        reply.addProperty("paid", paid);
        reply.addProperty("toBeResumedTransactionId", paid ? failedTransaction(uuid) : null);
        reply.addProperty("paymentTrackingCode", paid ? order.trackingCode : null);
        JsonArray items = new JsonArray();
        if (!paid) {
            JsonObject item = new JsonObject();
            item.addProperty("name", "Certificate issuance");
            item.addProperty("value", CERT_PRICE);
            items.add(item);
        }
        reply.add("paymentItems", items);
        reply.addProperty("paymentAmount", paid ? 0 : CERT_PRICE);
        return json(reply);
    }

    private synchronized MockResponse paymentStatusV3(String uuid, String productId) {
        Order order = openOrder(uuid, productId, false);
        boolean paid = order != null && order.trackingCode != null;
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", order == null ? null : order.id);
        reply.addProperty("toBeResumedTransactionId", paid ? failedTransaction(uuid) : null);
        reply.addProperty("paymentTrackingCode", paid ? order.trackingCode : null);
        reply.add("paymentItems", items(productId));
        return json(reply);
    }

    private static JsonArray items(String productId) {
        JsonObject item = new JsonObject();
        item.addProperty("faName", CERT_PRODUCT.equals(productId) ? "Certificate issuance" : "Service fee (" + productId + ")");
        item.addProperty("amount", price(productId));
        item.addProperty("orderItemType", productId);
        JsonArray items = new JsonArray();
        items.add(item);
        return items;
    }

    private MockResponse buy(String uuid, String productId) {
        Order order = openOrder(uuid, productId, true);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", order.id);
        reply.addProperty("paymentLink", super.url() + "RA/pay/" + order.id);
        return json(reply);
    }

    private synchronized MockResponse useTicket(String uuid, String productId, String ticketCode) {
        if (ticketCode == null || !tickets.remove(ticketCode)) {
            return error(400, ErrorCode.PAYMENT_TICKET_NOT_FOUND, "ticket not found");
        }
        Order order = openOrder(uuid, productId, true);
        if (order.trackingCode == null) {
            order.trackingCode = "TICKET-" + order.id;
        }
        return json(new JsonObject());
    }

    private synchronized MockResponse consume(String uuid, long orderId, String productId) {
        for (Order order : orders) {
            if (order.id == orderId && order.uuid.equals(uuid)) {
                if (order.trackingCode == null) {
                    return error(400, ErrorCode.RA_PAYMENT_REQUIRED, "order is not paid");
                } else if (order.consumedAs != null) {
                    return error(400, ErrorCode.RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE, "payment already used");
                }
                order.consumedAs = String.valueOf(productId);
                JsonObject reply = new JsonObject();
                reply.addProperty("errorCode", ErrorCode.OK.getCodeValue());
                return json(reply);
            }
        }
        return error(400, ErrorCode.RA_WRONG_PARAM, "no such order");
    }

    private synchronized MockResponse consumedItems(String uuid, String productId) {
        JsonArray items = new JsonArray();
        for (Order order : orders) {
            if (order.uuid.equals(uuid) && order.consumedAs != null
                    && (order.consumedAs.equals(productId) || order.productId.equals(productId))) {
                items.addAll(items(order.productId));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("paymentItems", items);
        return json(reply);
    }

    private String failedTransaction(String uuid) {
        for (Transaction tx : transactions.values()) {
            if (tx.uuid.equals(uuid) && tx.errorCode != ErrorCode.OK && tx.errorCode != ErrorCode.RA_ISSUE_IN_PROGRESS) {
                return tx.id;
            }
        }
        return null;
    }

    // ---- certificate issuance ----

    private synchronized MockResponse issueCert(String uuid, JsonObject req) {
        String first = string(req, "firstNameLatin");
        String last = string(req, "lastNameLatin");
        String nationalId = string(req, "nationalId");
        if (first == null || last == null || nationalId == null) {
            return error(400, ErrorCode.RA_MISSING_PARAM, "nationalId, firstNameLatin and lastNameLatin are required");
        } else if (!nationalId.matches("[0-9]{10}") || !uuid.equals(string(req, "mssUserId"))) {
            return error(400, ErrorCode.RA_WRONG_PARAM, "bad nationalId or mssUserId");
        }
        String ekycCode = string(req, "ekycTrackingCode");
        if (ekycCode != null && !ekyc.isTrackingCode(uuid, ekycCode)) {
            return error(400, ErrorCode.RA_INVALID_EKYC_TRACKING_CODE, "unknown eKYC tracking code");
        }
        for (Transaction tx : transactions.values()) {
            if (tx.uuid.equals(uuid) && tx.errorCode == ErrorCode.RA_ISSUE_IN_PROGRESS) {
                return issueCertReply(tx.id);
            }
        }
        Order paid = null;
        String trackingCode = string(req, "paymentTrackingCode");
        for (Order order : orders) {
            boolean open = order.productId.equals(CERT_PRODUCT) && order.consumedAs == null;
            if (order.uuid.equals(uuid) && order.trackingCode != null && (open || order.trackingCode.equals(trackingCode))) {
                paid = order;
            }
        }
        if (paid == null) {
            return error(400, ErrorCode.RA_PAYMENT_REQUIRED, "payment required");
        }
        String resumed = string(req, "issueTransactionId");
        Transaction old = resumed == null ? null : transactions.get(resumed);
        Transaction tx = new Transaction(old != null && old.uuid.equals(uuid) ? old.id : UUID.randomUUID().toString(), uuid);
        transactions.put(tx.id, tx);
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.CN, first + " " + last)
                .addRDN(BCStyle.GIVENNAME, first)
                .addRDN(BCStyle.SURNAME, last)
                .addRDN(BCStyle.SERIALNUMBER, nationalId)
                .addRDN(BCStyle.C, "IR")
                .build();
        Order order = paid;
        executor.execute(() -> runIssue(tx, subject, order));
        return issueCertReply(tx.id);
    }

    private static MockResponse issueCertReply(String transactionId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("transactionId", transactionId);
        return json(reply);
    }

    /** The steps; a step the phone refuses ends the transaction with the phone's error code. */
    private void runIssue(Transaction tx, X500Name subject, Order order) {
        try {
            tx.step = IssueCertInProgressStep.PAYMENT_DONE;
            String msisdn = auth.phoneOf(tx.uuid);
            JsonObject generated = device(tx, gateway.generateKeyPair(tx.uuid, msisdn, KeyType.RSA_2048,
                    "Create the key of your signing certificate"));
            if (generated == null) {
                return;
            }
            byte[] signedMessageId = Base64.getDecoder().decode(string(generated, "signedMessageId"));
            if (!auth.checkUserMac(tx.uuid, string(generated, "messageId").getBytes(), signedMessageId)) {
                tx.errorCode = ErrorCode.SIGNATURE_PROBLEM;
                return;
            }
            int keyId = generated.get("keyId").getAsInt();
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(string(generated, "publicKeyEncodedBase64"))));
            tx.step = IssueCertInProgressStep.KEY_GENERATED;

            CertificationRequestInfo info = new CertificationRequestInfo(subject,
                    SubjectPublicKeyInfo.getInstance(key.getEncoded()), new DERSet());
            JsonObject signed = device(tx, gateway.sign(tx.uuid, keyId, Base64.getEncoder().encodeToString(info.getEncoded()),
                    SignMechanism.SHA256_RSA_PKCS1, ContentType.TEXT_UTF8,
                    "Sign the certificate request for " + subject, SocketSignReq.RequestMode.REAL_TIME));
            if (signed == null) {
                return;
            }
            PKCS10CertificationRequest csr = new PKCS10CertificationRequest(new CertificationRequest(info,
                    new DefaultSignatureAlgorithmIdentifierFinder().find("SHA256withRSA"),
                    new DERBitString(Base64.getDecoder().decode(string(signed, "sign")))));
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(key))) {
                tx.errorCode = ErrorCode.SIGNATURE_PROBLEM;
                return;
            }
            tx.step = IssueCertInProgressStep.CSR_SIGNED;

            long now = System.currentTimeMillis();
            X509Certificate cert = issueCertificate(key, csr.getSubject(), new Date(now - 60000L), new Date(now + 365L * 86400000L));
            tx.step = IssueCertInProgressStep.CERT_CREATED;

            if (device(tx, gateway.importCert(tx.uuid, keyId, Base64.getEncoder().encodeToString(cert.getEncoded()),
                    Base64.getEncoder().encodeToString(caCert.getEncoded()))) == null) {
                return;
            }
            tx.step = IssueCertInProgressStep.CERT_IMPORTED;
            certificates.computeIfAbsent(tx.uuid, k -> new ArrayList<>()).add(cert);
            synchronized (this) {
                if (order.consumedAs == null) {
                    order.consumedAs = CERT_PRODUCT;
                }
            }
            tx.step = IssueCertInProgressStep.FINISHED;
            tx.errorCode = ErrorCode.OK;
        } catch (Exception e) {
            tx.errorCode = ErrorCode.RA_INTERNAL_ERROR;
        }
    }

    /** The phone's successful reply, or null after recording its error (or TIMEOUT) on the transaction. */
    private static JsonObject device(Transaction tx, CompletableFuture<JsonObject> request) throws InterruptedException {
        JsonObject reply;
        try {
            reply = request.get(DEVICE_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (TimeoutException | ExecutionException e) {
            tx.errorCode = ErrorCode.TIMEOUT;
            return null;
        }
        if (reply.has("success") && reply.get("success").getAsBoolean()) {
            return reply;
        }
        ErrorCode code = reply.has("errorCode") ? ErrorCode.findByCodeValue(reply.get("errorCode").getAsInt()) : null;
        tx.errorCode = code == null || code == ErrorCode.OK || code == ErrorCode.RA_ISSUE_IN_PROGRESS ? ErrorCode.RA_INTERNAL_ERROR : code;
        return null;
    }

    // ---- lists ----

    private static JsonArray offices() {
        String[][] rows = {
                {"Tehran", "Tehran", "No. 12, Vanak Sq.", "R. Ahmadi", "02188001122", "35.7575", "51.4100"},
                {"Isfahan", "Isfahan", "No. 4, Chaharbagh St.", "M. Karimi", "03132210033", "32.6546", "51.6680"},
                {"Khorasan Razavi", "Mashhad", "No. 31, Ahmadabad Blvd.", "S. Hosseini", "05138440055", "36.2970", "59.5810"}};
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            JsonObject office = new JsonObject();
            office.addProperty("province", row[0]);
            office.addProperty("city", row[1]);
            office.addProperty("address", row[2]);
            office.addProperty("managerName", row[3]);
            office.addProperty("phoneNum", row[4]);
            office.addProperty("latitude", row[5]);
            office.addProperty("longitude", row[6]);
            list.add(office);
        }
        return list;
    }

    private JsonObject serviceProviders() {
        JsonObject kyc = new JsonObject();
        kyc.addProperty("name", "Local eKYC stand-in");
        kyc.addProperty("canBeResolved", true);
        kyc.addProperty("resolveUrl", ekyc.url());
        JsonObject sim = new JsonObject();
        sim.addProperty("name", "Local SIM registry stand-in");
        sim.addProperty("canBeResolved", false);
        sim.add("resolveUrl", null);
        JsonObject reply = new JsonObject();
        reply.add("kycServiceProvider", kyc);
        reply.add("simPossessionServiceProvider", sim);
        return reply;
    }
}
