package com.tl.xchicx.network;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.xccxaTgG;
import kotlinx.coroutines.xccxknft;

/**
 * 全局请求作用域绑定类
 * 所有继承该 ViewModel 均自动携带协程管理
 */
public class ScopeViewModel extends ViewModel {
    private xccxaTgG scope;
    private xccxknft job;

    @Override
    protected void onCleared() {
        super.onCleared();
        // ViewModel 销毁时取消任务
        xccxknft job = this.job;
        if (job != null) {
            xccxknft.xccxAQSa.xccxA7PXt(job, null, 1, null);
        }
    }

    public final xccxaTgG getScope() {
        return scope;
    }

    /**
     * The scope and job are supplied by callers. This class never creates either one.
     */
    public final void setScope(xccxaTgG mainScope) {
        this.scope = mainScope;
    }

    public final void setJob(xccxknft job1) {
        this.job = job1;
    }
}
