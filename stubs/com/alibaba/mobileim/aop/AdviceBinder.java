// Stand-in for the Alibaba IM SDK (not served): advice classes bound per pointcut, built through their public (Pointcut) constructor.
package com.alibaba.mobileim.aop;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> ADVICES = new EnumMap<PointCutEnum, Object>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        BOUND.put(pointcut, adviceClass);
        ADVICES.remove(pointcut);
    }

    /** 绑定类的实例，未绑定时为 null */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getAdvice(PointCutEnum pointcut) {
        Object advice = ADVICES.get(pointcut);
        Class<?> cls = BOUND.get(pointcut);
        if (advice == null && cls != null) {
            try {
                Constructor<?> c = cls.getConstructor(Pointcut.class);
                advice = c.newInstance(pointcut);
                ADVICES.put(pointcut, advice);
            } catch (Exception e) {
                throw new IllegalStateException("advice " + cls, e);
            }
        }
        return (T) advice;
    }
}
