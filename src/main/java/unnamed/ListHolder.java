/*
 * Holds two object lists. Passing another holder copies both of its lists into new ArrayLists, so
 * later adds or removes on either holder do not affect the other, although the elements are
 * shared. Passing null starts both lists empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ListHolder {

    public List<Object> primaryItems;
    public List<Object> secondaryItems;

    public ListHolder(ListHolder listHolder) {
        if (listHolder == null) {
            this.primaryItems = new ArrayList<>();
            this.secondaryItems = new ArrayList<>();
        } else {
            this.primaryItems = new ArrayList<>(listHolder.primaryItems);
            this.secondaryItems = new ArrayList<>(listHolder.secondaryItems);
        }
    }

}
