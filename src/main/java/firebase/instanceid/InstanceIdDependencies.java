/*
 * Bundles what an instance-id component uses: the app, package metadata, two b_2 providers,
 * settings, and a c_2 built from the app's field a after calling a() on it.
 */
package firebase.instanceid;

import i8.c_2;

import tb.e_2;

import ud.b_2;

public final class InstanceIdDependencies {
    public final e_2 app;
    public final PackageMetadata metadata;
    public final c_2 storage;
    public final b_2<ce.g_2> userAgentProvider;
    public final b_2<rd.f_2> heartbeatProvider;
    public final vd.d_2 settings;

    public InstanceIdDependencies(e_2 firebaseApp, PackageMetadata packageMetadata, b_2<ce.g_2> userAgentProvider, b_2<rd.f_2> heartbeatProvider, vd.d_2 settings) {
        // Touches a static field of c_2 before the instance is created.
        int rpcField = c_2.h;
        firebaseApp.a();
        // The storage is created in the constructor, not passed in, so each instance gets its own.
        c_2 storage = new c_2(firebaseApp.a);
        this.app = firebaseApp;
        this.metadata = packageMetadata;
        this.storage = storage;
        this.userAgentProvider = userAgentProvider;
        this.heartbeatProvider = heartbeatProvider;
        this.settings = settings;
    }
}
