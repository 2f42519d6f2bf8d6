package app.wiring

/**
 * The OAID result handler AppInitializer starts: ResultCallbackHandler under the name it uses.
 */
typealias InitCallback = ResultCallbackHandler
