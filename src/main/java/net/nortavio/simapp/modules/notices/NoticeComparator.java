/*
 * Orders notices for a NoticeListFragment by that fragment's current sort type, which is read
 * again on every comparison, so a later change to sortType or userLocation affects the next sort.
 * Title and Date put notices that lack the key after those that have it, and Type sorts by type
 * name and then by title text.
 */
package net.nortavio.simapp.modules.notices;

import java.util.Comparator;

import net.nortavio.simapp.modules.notices.model.receive.Notice;

final class NoticeComparator implements Comparator<Notice> {
    final NoticeListFragment fragment;

    NoticeComparator(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Notice a, Notice b) {
        // With no sort type every pair compares equal, so sorting leaves the list in its current
        // order.
        if (fragment.sortType == null) {
            return 0;
        }

        switch (fragment.sortType) {
            case Title:
                boolean aHasTitle = a.getTitle() != null && a.getTitle().trim().length() != 0;
                boolean bHasTitle = b.getTitle() != null && b.getTitle().trim().length() != 0;
                // A blank or null title counts as missing; a titled notice sorts before an
                // untitled one, and two untitled notices tie.
                if (!aHasTitle && !bHasTitle) {
                    return 0;
                } else if (!bHasTitle) {
                    return Integer.MIN_VALUE;
                } else if (!aHasTitle) {
                    return Integer.MAX_VALUE;
                }
                return a.getTitle().compareToIgnoreCase(b.getTitle());

            case Type:
                return (a.getType().getName() + a.getTitle())
                        .compareToIgnoreCase(
                                b.getType().getName() + b.getTitle()
                        );

            case Location:
                if (fragment.userLocation == null) {
                    return 0;
                }
                // Only the sign of the distance difference is kept, so this returns -1, 0 or 1;
                // for example, distances of 120.7 and 80.2 give 1, placing the nearer notice
                // first. Without a user location all notices tie.
                return (int) Math.round(Math.signum
                        (a.distanceFrom(fragment.userLocation) - b.distanceFrom
                                (fragment.userLocation)));

            case Date:
                if (a.getStartDate() == null && b.getStartDate() == null) {
                    return 0;
                } else if (b.getStartDate() == null) {
                    return Integer.MIN_VALUE;
                } else if (a.getStartDate() == null) {
                    return Integer.MAX_VALUE;
                }
                // b is compared to a, so later start dates come first; notices without a start
                // date go last.
                return b.getStartDate().compareTo(a.getStartDate());

        }
        return 0;
    }
}
