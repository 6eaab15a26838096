package com.valteza.ct.inter;

public interface IBackPress {

    /**
     * 处理返回键事件的对象返回true，否则返回false
     *
     * @return true 事件已经处理，false 事件没有处理，应该调用上级对象进行处理
     */
    boolean onSubBackPressed();
}
