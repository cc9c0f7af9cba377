package work.constraints

import logging.Logger

/**
 * Tag used for [Logger].
 */
val LOG_TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
