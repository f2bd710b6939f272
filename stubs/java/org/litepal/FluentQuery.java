// Stand-in for LitePal 2.0's FluentQuery: the where(...).find(Class) chain, run by crud.DataHandler.
package org.litepal;

import org.litepal.crud.DataHandler;

import java.util.List;

/**
 * A query built by {@link LitePal#where(String...)}.
 */
public class FluentQuery {

    String[] mConditions;

    FluentQuery() {
    }

    /**
     * The rows of modelClass's table matching the where conditions, in id order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, mConditions);
    }
}
