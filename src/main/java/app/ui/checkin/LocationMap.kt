/*
 * Shows a static map image of the commitment's location, with a red marker at the centre and the
 * check-in radius drawn as a filled gray outline. Tapping the image opens the location in a maps
 * app. The image URL is built once and then loaded through a Coil request that caches under that
 * URL.
 */
package app.ui.checkin

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.android.gms.maps.model.LatLng
import io.discipline.app.R
import io.discipline.app.data.model.VisitLocationConfiguration
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun LocationMap(
    geoConfig: VisitLocationConfiguration,
    modifier: Modifier = Modifier,
    height: Int = 300
) {
    val context = LocalContext.current
    val displayMetrics = remember {
        context.resources.displayMetrics
    }
    val density = displayMetrics.density
    // The width is the screen width less 40 dp. For example, 1080 px at density 2.75 gives 1080 -
    // 110 = 970 px, and the default height gives 300 * 2.75 = 825 px.
    val width = (displayMetrics.widthPixels - 40 * density).toInt()

    // This remember has no key, so the URL and its outline are computed on first composition and
    // kept afterwards.
    val mapUrl = remember {
        // Approximate the check-in radius as a polygon with a point every 5 degrees
        val circlePoints = ArrayList<LatLng>()
        val latRad = Math.toRadians(geoConfig.latitude)
        val lngRad = Math.toRadians(geoConfig.longitude)
        // Dividing the radius in meters by the Earth's equatorial radius gives the arc in radians;
        // for example, 100 m is about 1.57e-5 rad.
        val angularDistance = geoConfig.radiusMeters / 6378137
        for (bearing in 0 until 360 step 5) {
            val bearingRad = Math.toRadians(bearing.toDouble())
            // These are the great-circle destination formulas. Each bearing from 0 to 355 yields
            // one of 72 points at that arc from the centre, so bearing 0 lands due north, at about
            // the latitude plus the arc.
            val pointLat = asin(
                sin(latRad) * cos(angularDistance) + cos(latRad) * sin(angularDistance) * cos(bearingRad)
            )
            val pointLng = lngRad + atan2(
                sin(bearingRad) * sin(angularDistance) * cos(latRad),
                cos(angularDistance) - sin(latRad) * sin(pointLat)
            )
            circlePoints.add(LatLng(Math.toDegrees(pointLat), Math.toDegrees(pointLng)))
        }

        StringBuilder()
            .append("https://maps.googleapis.com/maps/api/staticmap?center=")
            .append("${geoConfig.latitude},${geoConfig.longitude}")
            .append("&zoom=18")
            .append("&style=feature:poi|visibility:off")
            .append("&markers=color:red|${geoConfig.latitude},${geoConfig.longitude}")
            .append("&key=YOUR_MAPS_API_KEY")
            .append("&size=${width}x${(height * density).toInt()}")
            .append("&path=color:gray|weight:3|fillcolor:gray")
            .append("|").append(
                circlePoints.joinToString("|") {
                    "${it.latitude},${it.longitude}"
                }
            ).toString()
    }
    val launchMap = {
        val mapIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse(
                "http://maps.google.com/maps?q=" + geoConfig.latitude + "," + geoConfig.longitude
            )
        )
        context.startActivity(mapIntent)
    }
    // Using the URL as both cache keys lets the same location reuse the cached image.
    val mapRequest = remember(mapUrl) {
        ImageRequest.Builder(context)
            .data(mapUrl)
            .diskCacheKey(mapUrl)
            .memoryCacheKey(mapUrl)
            .build()
    }

    Image(
        painter = rememberAsyncImagePainter(mapRequest),
        contentDescription = stringResource(R.string.location_map),
        modifier = modifier.clickable(onClick = launchMap),
        contentScale = ContentScale.Crop
    )
}
