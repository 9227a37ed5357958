/*
 * First stage of the sign flow: fetches a fresh TBS from the DSS wrapper server. It sends the
 * user's stored physical signature image together with the signature square and PDF view size
 * taken from a PdfHumanSignatureSpec, and returns the Base64 TBS from the response body. It
 * returns null when no TBS is required, when the spec is of another type, or when any exception
 * occurs.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import java.util.function.Supplier;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.ConfigurationManager;
import org.elvatro.mss.msau.sdk.network.NetworkCommunicator;
import org.elvatro.mss.msau.sdk.network.dto.dss.GetTbsDto;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.service.DssWrapperService;
import org.elvatro.mss.msau.sdk.ui.PdfHumanSignatureSpec;

public final class TbsFetchSupplier implements Supplier {
    public final SignRequestObserver owner;
    public final SocketSignReq request;
    public final Object humanSpec;

    public TbsFetchSupplier(SignRequestObserver owner, SocketSignReq request, Object humanSpec) {

        this.owner = owner;
        this.request = request;
        this.humanSpec = humanSpec;
    }

    @Override
    public final Object get() {
        Object humanSignatureSpec = this.humanSpec;
        SignRequestObserver signRequestObserver = this.owner;

        String tbsBase64 = null;
        // This is the same condition SignCompletionFunction checks; when it is false, no request
        // is made and null flows on.
        if ((ConfigurationManager.getInstance().getRemoteConfiguration().getSdkConfig().getHandwrittenSignatureMandatory() || request.getPhysicalSignImageLocation() != null)) {
            try {
                // Any other spec type, including null, skips the fetch.
                if (humanSignatureSpec instanceof PdfHumanSignatureSpec) {
                    GetTbsDto getTbsDto = new GetTbsDto();
                    // The signature image comes from user preferences, not from the spec.
                    getTbsDto.setHumanSignaturePngBase64(signRequestObserver.provider.userPreference.getPhysicalSignatureBase64BmpImage());
                    getTbsDto.setHumanSignatureSquarePositionX(((PdfHumanSignatureSpec) humanSignatureSpec).getSquareX());
                    getTbsDto.setHumanSignatureSquarePositionY(((PdfHumanSignatureSpec) humanSignatureSpec).getSquareY());
                    getTbsDto.setHumanSignatureSquareHeight(((PdfHumanSignatureSpec) humanSignatureSpec).getSquareHeight());
                    getTbsDto.setHumanSignatureSquareWidth(((PdfHumanSignatureSpec) humanSignatureSpec).getSquareWidth());
                    getTbsDto.setPdfViewWidth(((PdfHumanSignatureSpec) humanSignatureSpec).getPdfViewWidth());
                    getTbsDto.setPdfViewHeight(((PdfHumanSignatureSpec) humanSignatureSpec).getPdfViewHeight());

                    // Create an instance of NetworkCommunicator and create the service
                    NetworkCommunicator.MSAUServer dssWrapperServer = NetworkCommunicator.MSAUServer.DSS_WRAPPER;
                    NetworkCommunicator communicator = new NetworkCommunicator(dssWrapperServer);
                    DssWrapperService dssWrapperService = (DssWrapperService) communicator.createService(DssWrapperService.class);

                    // Every occurrence of "download" in the display message becomes "tbs" before
                    // it is appended to the base URL, e.g. "/doc/download/5" becomes "/doc/tbs/5".
                    String downloadUrl = dssWrapperServer.getBaseUrl() + request.getDisplayMessage().replace("download", "tbs");

                    // execute() blocks this worker thread until the response arrives, and a null
                    // body gives a null TBS.
                    tbsBase64 = (String) dssWrapperService.getNewTbs(downloadUrl, getTbsDto).execute().body();
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so the next stage sees null instead of an
                // exception.
                Factory.getLogger().error("getNewTbsError", e);
            }
        }
        return tbsBase64;
    }
}
