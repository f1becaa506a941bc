package cn.raltevo.user.adapter;

import android.content.Context;

import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.ChatFriendEntity;

/** Group rows: group avatar and name, as contact rows are. Holds the caller's list. */
public class GroupAdapter extends ChatFriendAdapter {

    public GroupAdapter(Context context, List<ChatFriendEntity> list) {
        super(context, list, Url.IMAGE_ROOT_GROUP, R.mipmap.logo_default_qun);
    }
}
