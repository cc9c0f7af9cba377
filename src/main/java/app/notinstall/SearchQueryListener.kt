package app.notinstall

import kotlinx.coroutines.Job

/** Lambda listener that forwards app search text changes to the given query handler. */
class SearchQueryListener(private val onQueryChanged: (String) -> Job) {
  /**
   * Each read builds a new lambda, and the Job returned by the handler is dropped.
   */
  val invoke: (String) -> Unit
    get() {
      return { newQuery -> onQueryChanged(newQuery) }
    }
}
