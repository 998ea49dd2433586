/*
 * Play services client for the client telemetry service. The base GmsClient is given service id
 * 270, the config and both listeners, and the overrides supply the feature set, request extras,
 * interface descriptor, start action, minimum APK version and dynamic lookup flag that the base
 * client reads when it binds. Binders coming back from the service are wrapped in a
 * TelemetryServiceProxy by createServiceInterface.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.Objects;

public final class TelemetryClient extends com.google.android.gms.common.internal.GmsClient
{
    public final ClientOptions clientOptions;

    public TelemetryClient(final Context context, final Looper looper, final ClientConfig clientConfig, final ClientOptions clientOptions, final ConnectionListener connectionListener, final ConnectionListener failureListener) {
        super(context, looper, 270, clientConfig, connectionListener, failureListener);
        this.clientOptions = clientOptions;
    }

    // Features the service has to support.
    @Override
    public final ApiFeature[] getApiFeatures() {
        return FeatureSets.TELEMETRY;
    }

    // Extra arguments for the service request.
    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // Throws NullPointerException when no ClientOptions were passed; the options add nothing
        // to the request, which always gets an empty bundle.
        Objects.requireNonNull(this.clientOptions);
        return new Bundle();
    }

    // Service interface descriptor.
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    // Action used to start the service.
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    // Wraps the binder in the telemetry service interface.
    @Override
    public final IInterface createServiceInterface(final IBinder binder) {
        // A null binder yields a null interface.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A binder in the same process returns its local object, which is reused when it is
        // already a TelemetryServiceProxy; otherwise a new proxy wraps the remote binder under the
        // same descriptor.
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return queryLocalInterface;
        }
        return new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    // Minimum APK version of the service.
    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        // Returns true so the base client uses dynamic lookup.
        return true;
    }
}
