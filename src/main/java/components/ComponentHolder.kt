package components

import dagger.hilt.internal.GeneratedComponentManager

/**
 * What Hilt's generated bases implement: the owner hands out its component. The hand-copied bases
 * (app.classify.*Base*) build theirs with Hilt's component managers, which find the parent component
 * through this interface (application → activity → fragment).
 */
interface ComponentHolder : GeneratedComponentManager<Any>
