/*
 * Holds composable lambdas created once as object fields, so every caller passes the same instance
 * on each recomposition. HomeHeader uses profileIcon, and CommitmentsLazyColumn uses
 * listFooterSpacer.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import io.discipline.app.R

internal object HomeComposableSingletons {
  internal val profileIcon: @Composable BoxScope.() -> Unit = {
    Icon(Icons.Outlined.Person,
        "profile")
  }

  /**
   * Draws nothing, for slots that require some content.
   */
  internal val emptyContent: @Composable () -> Unit = {
  }

  internal val addIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Add,
        stringResource(R.string.home_add_icon))
  }

  /**
   * Padding of 40 dp on each side gives the otherwise empty Spacer an 80 dp height at the end of
   * the list.
   */
  internal val listFooterSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.padding(40.dp))
  }
}
