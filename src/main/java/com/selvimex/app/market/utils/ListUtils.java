package com.selvimex.app.market.utils;

import java.util.List;

public class ListUtils {

    /**
     * list是否为空
     * @param beans 其列表
     * @return true为空，false为非空
     */
    public static boolean isEmpty(final List beans) {
        // A null list counts as empty.
        return (beans == null || beans.size() == 0);
    }


}
