package state

/** The identify result status under this package's name: the one enum status.ClassifyStatus. */
typealias ClassifyStatus = status.ClassifyStatus
