/*
 * Builds a use case configuration whose options are all set once in an instance initializer and
 * then returned by o, with P reporting the METERING_REPEATING type.
 */
package androidx.camera.camera2.internal;

import android.graphics.ImageFormat;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.H0_2;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.internal.TargetConfig;

import java.util.UUID;

public final class i0_2 implements UseCaseConfig {
    public final c0_2 a;

    {
        c0_2 mutableConfig = c0_2.l();
        final N_2 optionValue = new N_2();
        mutableConfig.h0(UseCaseConfig.k0, optionValue);


        Integer num = Integer.valueOf(ImageFormat.PRIVATE);

        mutableConfig.h0(ImageInputConfig.T, num);

        mutableConfig.h0(TargetConfig.v0, j0.class);

        // A random UUID suffix gives every instance a distinct target name even though all share
        // the j0 class prefix.
        String str = j0.class.getCanonicalName() + "-" + UUID.randomUUID();

        mutableConfig.h0(TargetConfig.u0, str);

        this.a = mutableConfig;
    }

    @Override
    public final H0_2 P() {
        return H0_2.METERING_REPEATING;
    }

    @Override
    public final Config o() {
        return this.a;
    }
}
