// Stand-in for RongCloud IMKit (io.rong.imkit), not the real SDK. The conversations of the one type
// named by the hosting activity's rong://pkg/subconversationlist?type=.. URI.
package io.rong.imkit.fragment;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected boolean includes(Conversation c) {
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        return type == null || type.equals(c.getConversationType().getName());
    }

    @Override
    protected boolean aggregated(Conversation.ConversationType type) {
        return false;
    }
}
