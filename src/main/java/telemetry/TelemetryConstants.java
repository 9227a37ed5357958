/*
 * Declares the client-telemetry Play services Feature at version 1, and an array that lists it as
 * the only telemetry feature.
 */
package telemetry;

import com.google.android.gms.common.Feature;

public abstract class TelemetryConstants {

    public final static Feature clientTelemetry=new Feature("CLIENT_TELEMETRY",1L);



    public final static Feature[] allTelemetry={
            clientTelemetry,
    };

}
