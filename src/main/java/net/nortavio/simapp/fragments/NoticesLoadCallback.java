/*
 * Handles the result of the notices request. On success the response is cast to NoticeResponse and
 * its notices are passed to NoticesFragment.fillFragment.
 */
package net.nortavio.simapp.fragments;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.modules.notices.connection.NoticeConnection;
import net.nortavio.simapp.modules.notices.model.receive.NoticeResponse;

final class NoticesLoadCallback implements NoticeConnection.NoticeCallback {

    final NoticesFragment fragment;

    NoticesLoadCallback(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        NoticeResponse response = (NoticeResponse) result;
        NoticesFragment.fillFragment(fragment, response.getNotices());
    }

    /**
     * The failure carries no cause, so the only response is to switch to the error view.
     */
    @Override
    public void onError() {
        // Show the error view
        fragment.setState(SIMFragment.ViewState.ERROR);
    }

}
