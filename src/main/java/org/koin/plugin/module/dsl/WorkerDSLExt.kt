package org.koin.plugin.module.dsl

import androidx.work.ListenableWorker
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.KoinDslMarker
import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL

/**
 * Placeholder body that throws NotImplementedError when called; the build is expected to swap
 * these calls out through the Koin compiler plugin.
 */
@KoinDslMarker
inline fun <reified T : ListenableWorker> Module.worker(): KoinDefinition<T> =
    TODO("The Koin Compiler plugin is missing. Please fix your setup to use 'io.insert-koin.compiler.plugin' Koin Gradle Plugin.")

@KoinDslMarker
inline fun <reified T : ListenableWorker> ScopeDSL.worker(): KoinDefinition<T> =
    TODO("The Koin Compiler plugin is missing. Please fix your setup to use 'io.insert-koin.compiler.plugin' Koin Gradle Plugin.")
