/*
 * Handles the binder call for a polyline click and sends it to the overlay holding that polyline.
 * Transaction 1 turns the incoming binder into a delegate and wraps it. It then looks up the first
 * PolylineOverlay in the controller's registry whose polyline equals the wrapper and invokes its
 * onPolylineClick.
 */
package app.maps.listener

import android.os.Parcel
import android.os.RemoteException
import mapoverlay.MapHolder
import mapoverlay.PolylineOverlay
import mapsclient.PolylineClickHolder
import mapsinternal.BinderBase
import mapsinternal.IPolylineDelegate
import mapsinternal.PolylineDelegateProxy
import mapsinternal.SafeParcel
import mapsmodel.PolylineClickWrapper

public abstract class OnPolylineClickStub : BinderBase("com.google.android.gms.maps.internal.IOnPolylineClickListener") {
    @Throws(RemoteException::class)
    override fun onTransact(transactionId: Int, data: Parcel, reply: Parcel): Boolean {
        when (transactionId) {
            1 -> {
                // No binder yields a null delegate, a local IPolylineDelegate is taken directly,
                // and a remote binder gets a proxy.
                val delegate = data.readStrongBinder().let { it ->
                    if (it == null) null else (it.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate") as? IPolylineDelegate)
                        ?: PolylineDelegateProxy(it)
                }
                SafeParcel.validate(data)
                val polyline = PolylineClickWrapper(delegate)
                // Throws ClassCastException if this stub is not a PolylineClickHolder or its host
                // is not a MapHolder.
                val registry = ((this as PolylineClickHolder).host as MapHolder).controller.registry
                // The overlay that holds the clicked polyline gets the click.
                val match = registry.firstOrNull { it is PolylineOverlay && it.polyline == polyline }
                (match as? PolylineOverlay)?.onPolylineClick?.invoke(polyline)
                reply.writeNoException()
                return true
            }
        }
        return false
    }
}
