package ch.beekeeper.sdk.core.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class SchedulerProvider @Inject constructor() {

    open fun io(): Scheduler = Schedulers.io()

    open fun computation(): Scheduler = Schedulers.computation()

    open fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
