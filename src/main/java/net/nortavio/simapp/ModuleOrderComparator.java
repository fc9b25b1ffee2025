/*
 * Comparator that orders ModuleInfo objects by the resident value of their initial score, lowest
 * first. The stored application is not used in compare.
 */
package net.nortavio.simapp;

import java.util.Comparator;

import net.nortavio.simapp.model.recieve.ModuleInfo;

public final class ModuleOrderComparator implements Comparator {
    final SIMApplication application;

    public ModuleOrderComparator(final SIMApplication application) {
        super();

        this.application = application;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final ModuleInfo moduleLeft = (ModuleInfo) lhs;
        final ModuleInfo moduleRight = (ModuleInfo) rhs;
        final int scoreLeft = moduleLeft.getInitialScore().resident;
        final int scoreRight = moduleRight.getInitialScore().resident;

        // A negative result puts lhs first: scores 3 and 5 give -2, so the module scoring 3 sorts
        // ahead.
        return scoreLeft - scoreRight;
    }
}
