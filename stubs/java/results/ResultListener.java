package results;

/**
 * Stand-in for androidx.loader's Loader.OnLoadCompleteListener as inlined into telemetry.LatchHandler.
 * Only the members the glue classes use.
 */
public interface ResultListener {
    void onResult(Object result);
}
