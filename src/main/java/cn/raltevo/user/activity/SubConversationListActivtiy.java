/*
 * Hosts the chat conversation list layout and sets its title from the type query parameter in the
 * launching intent's data URI. On each resume it passes any pending not-in-group id on as an event
 * and clears it.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

// 聊天会话列表
public class SubConversationListActivtiy extends FragmentActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subconversationlist);
        // 设置标题
        Intent intent=getIntent();
        // No data URI or no type parameter means no title is set at all.
        if(intent.getData()!=null){
            String type=intent.getData().getQueryParameter("type");
            if(type!=null){
                if (type.equals("group")){
                    new TitleUtils(SubConversationListActivtiy.this,"群组");
                }else if (type.equals("private")){
                    new TitleUtils(SubConversationListActivtiy.this,"聊天");
                }else if (type.equals("discussion")){
                    new TitleUtils(SubConversationListActivtiy.this,"讨论组");
                }else if (type.equals("system")){
                    new TitleUtils(SubConversationListActivtiy.this,"系统消息");
                }else {
                    new TitleUtils(SubConversationListActivtiy.this,"聊天");
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is reset to an empty string after sending, so each pending id produces one event
        // even across repeated resumes.
        if (!StringUtils.isEmpty(Constant.NOT_IN_GROUP_ID)) {
            EventFactory.sendNotInGroup(Constant.NOT_IN_GROUP_ID);
            Constant.NOT_IN_GROUP_ID="";
        }
    }
}
