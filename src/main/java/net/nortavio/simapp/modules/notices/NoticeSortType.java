/*
 * Lists the notice sort orders, each holding a string resource id for its label;
 * NoticeListFragment stores them by ordinal, so declaration order matters.
 */
package net.nortavio.simapp.modules.notices;

import nl.simgroep.SIMApp.Dronten.R;

public enum NoticeSortType {
    Date(R.string.notices_sorttype_date),
    Type(R.string.notices_sorttype_type),
    Title(R.string.notices_sorttype_title),
    Location(R.string.notices_sorttype_location);

    public int stringResId;

    NoticeSortType(int stringResId) {
        this.stringResId = stringResId;
    }
}
