// Stand-in for the Alibaba IM SDK (not served): the place an advice class is bound to.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
