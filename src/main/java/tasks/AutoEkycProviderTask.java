package tasks;

import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;

/**
 * Task run by ThreadBridgeMsau.runAsync: asks the eKYC server for the automatic provider and
 * hands the result to the consumer it is given. kind 2 is the only kind in use.
 */
public final class AutoEkycProviderTask implements Consumer {
    public final int kind;

    public AutoEkycProviderTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object whenCompleted) {
        RAEkycProvider.runAutoEkycProviderTask((Consumer) whenCompleted);
    }
}
