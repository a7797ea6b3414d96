/*
 * ViewModel base holding a coroutine scope and a job. Both start null and change only through the
 * setters; clearing the ViewModel cancels the stored job but leaves the scope alone.
 */
package com.tl.xchicx.network;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * 全局请求作用域绑定类
 * 所有继承该 ViewModel 均自动携带协程管理
 */
public class ScopeViewModel extends ViewModel {
    private CoroutineScope scope;
    private Job job;

    @Override
    protected void onCleared() {
        super.onCleared();
        // ViewModel 销毁时取消任务
        Job job = this.job;
        if (job != null) {
            // A null cause cancels with the default CancellationException, which also cancels the
            // job's children.
            job.cancel(null);
        }
    }

    public final CoroutineScope getScope() {
        return scope;
    }

    public final void setScope(CoroutineScope mainScope) {
        this.scope = mainScope;
    }

    public final Job getJob() {
        return job;
    }

    public final void setJob(Job job) {
        this.job = job;
    }
}
