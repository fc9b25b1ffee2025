/*
 * Sorts notice types alphabetically by name for the notices filter; the adapter and fragment it
 * holds play no part in the comparison.
 */
package net.nortavio.simapp.fragments;

import java.util.Comparator;

import net.nortavio.simapp.modules.notices.model.receive.NoticeType;

final class NoticeTitleComparator implements Comparator {

    final NoticesFragment.FilterAdapter adapter;
    final NoticesFragment fragment;

    NoticeTitleComparator(NoticesFragment.FilterAdapter adapter, NoticesFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public int compare(Object value1, Object value2) {
        NoticeType o1 = (NoticeType) value1;
        NoticeType o2 = (NoticeType) value2;
        // Case is ignored, so "bin" sorts before "Road"; both arguments must be NoticeType, or the
        // casts throw.
        return o1.getName().compareToIgnoreCase(o2.getName());
    }

}
