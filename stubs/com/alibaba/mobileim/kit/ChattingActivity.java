// Stand-in for the Alibaba IM SDK (not served): the chatting screen with one contact, built in code; messages stay in memory.
package com.alibaba.mobileim.kit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class ChattingActivity extends Activity {
    public static final String EXTRA_KIT_USER = "yw_kit_user";
    public static final String EXTRA_APP_KEY = "yw_app_key";
    public static final String EXTRA_CONTACT = "yw_contact";

    private YWIMKit kit;
    private YWConversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText input;
    private TextView title;
    private YWSDKGlobalConfig config;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.getIMKitInstance(getIntent().getStringExtra(EXTRA_KIT_USER), getIntent().getStringExtra(EXTRA_APP_KEY));
        conversation = kit.getConversationService().getConversationByUserId(getIntent().getStringExtra(EXTRA_CONTACT));
        config = AdviceBinder.getAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 标题栏：返回、对方名字、定制类给的右侧按钮
        LinearLayout titleBar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("<");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back);
        title = new TextView(this);
        title.setPadding(0, 24, 0, 24);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        IMChattingPageUI ui = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        View right = ui == null ? null : ui.getCustomTitleRightView(this, conversation);
        if (right != null) {
            titleBar.addView(right);
        }
        root.addView(titleBar);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString().trim());
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        if (config != null && config.enableConversationDraft()) {
            input.setText(conversation.getDraft());
        }
        // Apart from this profile listener, the list is redrawn only on resume and after a send.
        // It does not redraw when the peer's kit delivers a message, because this screen registers
        // no P2P listener.
        kit.getContactService().addProfileUpdateListener(refresher);
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        YWMessage msg = new YWMessage(kit.getUserId(), text);
        // The message is stored only in this process's memory and no server is contacted, so only
        // a kit created in the same process can get it.
        conversation.getMessageLoader().addMessage(msg);
        // 同一进程内对方的 kit 收到消息，除非对方把我拉黑
        YWIMKit peer = YWAPI.getIMKitInstance(conversation.getConversationId(), kit.getAppKey());
        if (peer != kit && !peer.getContactService().isBlackContact(kit.getUserId(), kit.getAppKey())) {
            peer.getConversationService().deliver(peer.getContactService().getContactProfileInfo(kit.getUserId(), kit.getAppKey()), msg);
        }
        input.setText("");
        refresh();
    }

    private void refresh() {
        YWContactManager contacts = kit.getContactService();
        String name = contacts.getContactProfileInfo(conversation.getConversationId(), kit.getAppKey()).getShowName();
        title.setText(name);
        adapter.clear();
        for (YWMessage m : conversation.getMessageLoader().getLoadedMessages()) {
            adapter.add((kit.getUserId().equals(m.getAuthorUserId()) ? "我" : name) + ": " + m.getContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onPause() {
        if (config != null && config.enableConversationDraft()) {
            conversation.setDraft(input.getText().toString());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        kit.getContactService().removeProfileUpdateListener(refresher);
        super.onDestroy();
    }
}
