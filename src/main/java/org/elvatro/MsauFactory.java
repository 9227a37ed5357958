/*
 * Builds the Android UI utility, string producer and AndroidDeviceContext once in the constructor
 * and hands out those same objects from each create*Instance method the Factory base class
 * declares. It also holds the EkycSessionHolder, which PermissionDialog reaches by casting
 * Factory.getInstance() to this type.
 */
package org.elvatro;

import android.content.Context;

import org.elvatro.mss.msau.sdk.android.AndroidStringProducer;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IDeviceContext;
import org.elvatro.mss.msau.sdk.context.IStringProducer;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class MsauFactory extends Factory {
    public static final int FLAG_DEFAULT = 0;
    public final AndroidUIUtil uiUtil;
    public final AndroidStringProducer stringProducer;
    public final EkycSessionHolder sessionHolder;
    public final AndroidDeviceContext deviceContext;

    public MsauFactory(Context context, EkycSessionHolder sessionHolder) throws MSAUSDKException {
        super();
        this.uiUtil = new AndroidUIUtil(context);
        this.sessionHolder = sessionHolder;
        this.deviceContext = new AndroidDeviceContext(context);
        this.stringProducer = new AndroidStringProducer(context);
        // Registration comes after every field is set, so if AndroidDeviceContext throws for a
        // missing or malformed config file, this factory is never registered.
        registerFactory(this);
    }

    @Override
    public final IDeviceContext createDeviceContextInstance() {
        return this.deviceContext;
    }

    @Override
    public final IStringProducer createStringProducerInstance() {
        return this.stringProducer;
    }

    @Override
    public final IUIUtil createUIUtilInstance() {
        return this.uiUtil;
    }
}
