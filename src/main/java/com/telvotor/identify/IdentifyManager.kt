package com.telvotor.identify

/**
 * AppInitializer under the name the OAID result handler uses.
 */
typealias IdentifyManager = AppInitializer
