package app.notinstall

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.discipline.app.R
import io.discipline.app.data.model.AppPackage
import java.io.File

/** Composable for showing the list of apps to choose from. */
@Composable
fun AppListContent(
    dimmedState: State<Boolean>,
    apps: List<AppPackage>,
    context: Context
) {
  // The row scrolls horizontally so that any number of icons fit. While dimmed, the whole row is
  // drawn at 0.7 alpha.
  Row(
      modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 36.dp)
          .horizontalScroll(rememberScrollState())
          .alpha(
              if (dimmedState.value) 0.7f
              else 1.0f),
      verticalAlignment = Alignment.CenterVertically) {
        for (selectedApp in apps) {
          // iconUri is loaded as a local file: an absolute path for a search result, or a name in
          // filesDir once saved. The circle placeholder shows while the image loads, and the image
          // then crossfades in over 100 ms.
          val imageRequest =
              ImageRequest.Builder(context)
                  .data(File(selectedApp.iconUri).takeIf { it.isAbsolute } ?: File(context.filesDir, selectedApp.iconUri))
                  .crossfade(100)
                  .placeholder(R.drawable.circle_icon)
                  .build()
          AsyncImage(
              model = imageRequest,
              contentDescription = stringResource(R.string.commitment_item_app_icon),
              modifier = Modifier.size(36.dp).clip(CircleShape),
          )
          // A single app also shows its name next to the icon
          if (apps.size == 1) {
            // This spacer separates the icon from the name shown beside it.
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = selectedApp.name,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.body1)
          }
          // A trailing gap follows every icon, including the last one.
          Spacer(modifier = Modifier.width(10.dp))
        }
      }
}
