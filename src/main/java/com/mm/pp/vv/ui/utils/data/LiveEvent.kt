package com.mm.pp.vv.ui.utils.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData for one-off events: an observer given to observe(owner, ...) gets only the
 * values set after it started observing, not the last value from before, which LiveData would
 * replay to every new observer.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    private var setCount = 0

    override fun setValue(value: T?) {
        setCount++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val countAtStart = setCount
        super.observe(owner, Observer { value ->
            if (setCount > countAtStart) {
                observer.onChanged(value)
            }
        })
    }
}
