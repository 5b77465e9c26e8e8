/*
 * Injector contract in which a Builder takes the Application and builds an injector that attaches
 * a Base.
 */
package app.di

import android.app.Application
import ir.mimelin.android.Base

internal interface BaseInjector {

    fun attach(base: Base)

    interface Builder {
        fun setApplication(application: Application): Builder
        fun build(): BaseInjector
    }

}
