// Stand-in for the Alibaba IM SDK (not served): the conversation list of one kit, built in code.
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TBConversationFragment extends Fragment {
    private final List<YWConversation> items = new ArrayList<YWConversation>();
    private BaseAdapter adapter;
    private YWIMKit kit;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refreshAdapter();
        }
    };

    private YWIMKit kit() {
        if (kit == null) {
            Bundle a = getArguments();
            kit = YWAPI.getIMKitInstance(a.getString(ChattingActivity.EXTRA_KIT_USER), a.getString(ChattingActivity.EXTRA_APP_KEY));
        }
        return kit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context ctx = getActivity();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        IMConversationListUI ui = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
        View title = ui == null ? null : ui.getCustomConversationListTitle(this);
        if (title != null) {
            root.addView(title);
        }
        TextView empty = new TextView(ctx);
        empty.setGravity(Gravity.CENTER);
        empty.setText(ui == null ? "" : ui.getCustomEmptyViewText());
        ListView list = new ListView(ctx);
        adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position); }
            public long getItemId(int position) { return position; }

            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    int size = (int) (48 * ctx.getResources().getDisplayMetrics().density);
                    LinearLayout l = new LinearLayout(ctx);
                    l.setGravity(Gravity.CENTER_VERTICAL);
                    l.addView(new ImageView(ctx), size, size);
                    TextView t = new TextView(ctx);
                    t.setPadding(size / 4, size / 4, size / 4, size / 4);
                    l.addView(t);
                    row = l;
                }
                YWConversation c = items.get(position);
                IYWContact contact = kit().getContactService().getContactProfileInfo(c.getConversationId(), kit().getAppKey());
                ImageView img = (ImageView) ((ViewGroup) row).getChildAt(0);
                if (TextUtils.isEmpty(contact.getAvatarPath())) {
                    img.setImageDrawable(null);
                } else {
                    Glide.with(ctx.getApplicationContext()).load(contact.getAvatarPath()).into(img);
                }
                ((TextView) ((ViewGroup) row).getChildAt(1)).setText(contact.getShowName() + "\n" + c.getLastestMessage().getContent());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(kit().getChattingActivityIntent(items.get(position).getConversationId(), kit().getAppKey()));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        kit().getContactService().addProfileUpdateListener(refresher);
        refreshAdapter();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshAdapter();
        }
    }

    @Override
    public void onDestroyView() {
        kit().getContactService().removeProfileUpdateListener(refresher);
        adapter = null;
        super.onDestroyView();
    }

    /**
     * The list is rebuilt from this process's in-memory conversations. It is refreshed on create,
     * resume, unhide and profile updates, but not when a new message arrives.
     */
    public void refreshAdapter() {
        items.clear();
        items.addAll(kit().getConversationService().getConversationList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
