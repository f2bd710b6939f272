// Stand-in for LitePal 2.0's model base class org.litepal.crud.LitePalSupport: save() and clearSavedState(), stored by DataHandler.
package org.litepal.crud;

/**
 * Base of the stored models. baseObjId is the row id once the model has been saved or loaded.
 */
public class LitePalSupport {

    long baseObjId;

    /**
     * Inserts the model as a new row, or updates its row when it was saved or loaded before.
     * The new row's id is copied into an int/long field named id. Returns false when the write
     * fails.
     */
    public boolean save() {
        return DataHandler.save(this);
    }

    /**
     * Forgets the row this model was saved to, so the next save() inserts a new row.
     */
    public void clearSavedState() {
        baseObjId = 0;
    }
}
