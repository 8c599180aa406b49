/*
 * Two separate EventBus instances, so a subscriber must register on each bus it wants to hear
 * from.
 */
package com.minetra.dailypunch.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 目标变化的事件总线：TargetUpdate 发送修改后的目标，TargetDel 发送被删除的目标
 */
public class AllEvent {
    public static final EventBus TargetUpdate = new EventBus();
    public static final EventBus TargetDel = new EventBus();
}
