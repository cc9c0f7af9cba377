/*
 * Handles a binder call reporting a polygon click and passes it to the overlay that owns that
 * polygon. Transaction 1 reads the polygon delegate, wraps it, searches the map controller's
 * registry for a PolygonOverlay whose polygon equals the wrapper, and invokes that overlay's
 * onPolygonClick.
 */
package app.maps.listener

import android.os.Parcel
import android.os.RemoteException
import mapoverlay.MapHolder
import mapoverlay.PolygonOverlay
import mapsclient.PolygonClickHolder
import mapsinternal.BinderBase
import mapsinternal.IPolygonDelegate
import mapsinternal.PolygonDelegateProxy
import mapsinternal.SafeParcel
import mapsmodel.PolygonClickWrapper

public abstract class OnPolygonClickStub : BinderBase("com.google.android.gms.maps.internal.IOnPolygonClickListener") {
    @Throws(RemoteException::class)
    override fun onTransact(transactionId: Int, data: Parcel, reply: Parcel): Boolean {
        when (transactionId) {
            1 -> {
                // A null binder gives a null delegate; a local IPolygonDelegate is used as is, and
                // any other binder is wrapped in a proxy.
                val delegate = data.readStrongBinder().let { it ->
                    if (it == null) null else (it.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate") as? IPolygonDelegate)
                        ?: PolygonDelegateProxy(it)
                }

                SafeParcel.validate(data)
                val polygon = PolygonClickWrapper(delegate)
                // Casting fails with ClassCastException unless this stub is a PolygonClickHolder
                // whose host is a MapHolder.
                val registry = ((this as PolygonClickHolder).host as MapHolder).controller.registry
                // The overlay that holds the clicked polygon gets the click.
                val match = registry.firstOrNull { it is PolygonOverlay && it.polygon == polygon }
                (match as? PolygonOverlay)?.onPolygonClick?.invoke(polygon)
                reply.writeNoException()
                return true
            }
        }
        // Any transaction code other than 1 is not handled here.
        return false
    }
}
