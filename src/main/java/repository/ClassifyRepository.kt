package repository

/** The identify API under this package's name: the one interface app.api.ClassifyRepository. */
typealias ClassifyRepository = app.api.ClassifyRepository
