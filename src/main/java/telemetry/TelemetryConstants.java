package telemetry;

import feature.TelemetryType;

public abstract class TelemetryConstants {

    public final static TelemetryType clientTelemetry=new TelemetryType("CLIENT_TELEMETRY",1L);



    /**
     * A type declared above is left out of this list unless it is added here too.
     */
    public final static TelemetryType[] allTelemetry={
            clientTelemetry,
    };

}
