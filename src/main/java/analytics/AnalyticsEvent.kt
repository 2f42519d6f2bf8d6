package analytics

/**
 * One event parameter: [category] is the parameter name, [action] its value.
 */
data class AnalyticsEvent(val category: String, val action: String)
