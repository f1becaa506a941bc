/*
 * Extends the chat library's conversation fragment in two ways: a flag, set through newFragment,
 * that hides the input extension once the view exists, and a click handler that opens location
 * messages in ShowMessageMapActivity.
 */
package cn.raltevo.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.raltevo.user.activity.ShowMessageMapActivity;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

/**
 * The chat view of ConversationActivity. It hides the input bar when asked (the service account,
 * a gagged group) and opens a tapped location message on the map.
 */
public class ConversationFragmentEx extends ConversationFragment {

    private static final String HIDE_EXTENSION = "hide_extension";

    /**
     * The flag travels in the arguments bundle, so it survives the fragment being recreated; a
     * plain constructor leaves the input bar shown.
     */
    public static ConversationFragmentEx newFragment(boolean hideExtension) {
        ConversationFragmentEx fragment = new ConversationFragmentEx();
        Bundle args = new Bundle();
        args.putBoolean(HIDE_EXTENSION, hideExtension);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs super to have built the layout first, and relies on that layout holding a view
        // tagged rc_extension.
        if (getArguments() != null && getArguments().getBoolean(HIDE_EXTENSION)) {
            view.findViewWithTag("rc_extension").setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMessageItemClick(View view, Message message) {
        // Other message types do nothing on click, because super is not called.
        if (message.getContent() instanceof LocationMessage) {
            LocationMessage location = (LocationMessage) message.getContent();
            Bundle bundle = new Bundle();
            bundle.putDouble("lon", location.getLng());
            bundle.putDouble("lat", location.getLat());
            bundle.putString("place", location.getPoi());
            Intent intent = new Intent(getActivity(), ShowMessageMapActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
