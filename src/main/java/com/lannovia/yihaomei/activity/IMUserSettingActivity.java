/*
 * Shows per-contact chat settings for the IM user whose id comes in the "user_id" extra: message
 * reminders on or off, blacklisting, and clearing the chat history. initIntent gets the contact
 * manager, the contact profile and the conversation, and reads the current reminder flag and
 * blocked state. initView draws both switches from those two values. Each click calls an
 * asynchronous IM SDK method, and that method's callback updates the stored state, the switch
 * image and a toast only when it succeeds.
 */
package com.lannovia.yihaomei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.ToastUtil;

public class IMUserSettingActivity extends BaseActivity {
	public static final String USERID_KEY = "user_id";
	private String userId = "";
	@BindView(R.id.img_black_switch)
	ImageView imgBlackSwitch;
	@BindView(R.id.receive_msg_remind_switch)
	ImageView receiveMsgRemindSwitch;
	@BindView(R.id.receive_msg_remind_layout)
	RelativeLayout receiveMsgRemindLayout;
	@BindView(R.id.clear_msg_record)
	RelativeLayout clearMsgRecord;
	@BindView(R.id.rl_operate_black)
	RelativeLayout rlOperateBlack;
	private YWContactManager contactManager;
	private IYWContact contact;
	/**
	 * Any value other than 1 counts as "not muted" in initView and in the callback, so a flag of 0
	 * is drawn the same way as 2.
	 */
	private int msgRecFlag=2;// 消息免打扰标记 1为开启 2为关
	private boolean isBlocked=false;

	@Override
	protected void initIntent() {
		userId = getIntent().getStringExtra(USERID_KEY);
		contactManager = (YWContactManager) IMKitManager.getInstance()
				.getIMKit().getContactService();
		// The profile lookup can return null, and setMsgRecType then does nothing.
		contact = contactManager.getContactProfileInfo(userId,
				"YOUR_APP_KEY");
		conversationService = IMKitManager.getInstance().getIMKit()
				.getConversationService();
		// The conversation is only used by the clear-history confirmation to delete its messages.
		conversation = conversationService.getConversationByUserId(userId);
		if (null != contactManager) {
			msgRecFlag = contactManager.getMsgRecFlagForContact(userId,
					"YOUR_APP_KEY");
			isBlocked = contactManager.isBlackContact(userId, "YOUR_APP_KEY");
		}

	}

	@Override
	protected void initPresenter() {

	}

	@Override
	protected void initView() {

		// The switch shows whether reminders are on, which is the inverse of the mute flag: a flag
		// of 2 draws on_switch and a flag of 1 draws off_switch.
		if (msgRecFlag != 1) {
			receiveMsgRemindSwitch.setImageResource(R.drawable.on_switch);
		} else {
			receiveMsgRemindSwitch.setImageResource(R.drawable.off_switch);
		}
		
		if (isBlocked) {
			imgBlackSwitch.setImageResource(R.drawable.on_switch);
		} else {
			imgBlackSwitch.setImageResource(R.drawable.off_switch);
		}


	}

	/**
	 * Asks the SDK for the opposite of the current flag: a flag of 2 sends 1 and a flag of 1 sends
	 * 2. The result is not written here; MsgRecFlagCallback reads it back after the SDK confirms
	 * it.
	 */
	private void setMsgRecType() {
		if (contact == null) {
			return;
		}
		
		if(msgRecFlag!=1)
			contactManager.setContactMsgRecType(contact, 1, 10,new MsgRecFlagCallback());

		else
			contactManager.setContactMsgRecType(contact, 2, 10,new MsgRecFlagCallback());
		

	}

	/**
	 * On success, the flag is read again from the contact manager instead of being assumed, so the
	 * UI follows whatever value the SDK stored.
	 */
	class MsgRecFlagCallback implements IWxCallback{

		@Override
		public void onSuccess(Object... arg0) {

			if (contact != null) {
				msgRecFlag = contactManager
						.getMsgRecFlagForContact(contact);

			} else {

				msgRecFlag = contactManager.getMsgRecFlagForContact(userId,
						"YOUR_APP_KEY");
			}
			// The view and toast changes are posted through handler, so they run on that handler's
			// looper and not on the thread the SDK calls back on.
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (msgRecFlag != 1) {
						receiveMsgRemindSwitch.setImageResource(R.drawable.on_switch);
						ToastUtil.showToast(IMUserSettingActivity.this,
								"聊天信息会出现在通知栏");
					} else {
						receiveMsgRemindSwitch.setImageResource(R.drawable.off_switch);
						ToastUtil.showToast(IMUserSettingActivity.this,
								"聊天信息不会出现在通知栏");
					}
				}
			});

		
		
		}

		/**
		 * When the request fails, msgRecFlag and the switch image keep their old values.
		 */
		@Override
		public void onError(int error, String description) {
			
		}
		
		@Override
		public void onProgress(int p) {
			
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_setting;
	}

	@Override
	public void initInjector() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	protected boolean showCommentHeader() {
		return true;
	}

	@Override
	protected String getUiTitle() {
		return "聊天设置";
	}

	@Override
	protected void loadData() {

	}

	private IYWConversationService conversationService;
	private YWConversation conversation;
	
	@OnClick({ R.id.receive_msg_remind_switch, R.id.clear_msg_record,
			R.id.img_black_switch,})
	protected void onClickView(View v) {
		switch (v.getId()) {
		case R.id.img_black_switch:
			// isBlocked changes only in onSuccess, so a failed request leaves both the flag and
			// the switch image as they were and shows a retry toast.
			if (isBlocked) {
				contactManager.removeBlackContact(userId,
						"YOUR_APP_KEY", new IWxCallback() {

							@Override
							public void onSuccess(Object... arg0) {
								isBlocked = false;

								imgBlackSwitch.setImageResource(R.drawable.off_switch);
								ToastUtil.showToast(IMUserSettingActivity.this,
										"设置为接收该用户消息");
							}

							@Override
							public void onError(int errCode,
									String description) {
								ToastUtil.showToast(IMUserSettingActivity.this,
										"设置失败，请重试");
							}

							@Override
							public void onProgress(int progress) {

							}
						});
			} else {
				contactManager.addBlackContact(userId,
						"YOUR_APP_KEY", new IWxCallback() {

							@Override
							public void onSuccess(Object... arg0) {
								isBlocked = true;

								imgBlackSwitch.setImageResource(R.drawable.on_switch);
								ToastUtil.showToast(IMUserSettingActivity.this,
										"不再接收该用户消息");
							}

							@Override
							public void onError(int errCode,
									String description) {
								ToastUtil.showToast(IMUserSettingActivity.this,
										"设置失败，请重试");
							}

							@Override
							public void onProgress(int progress) {

							}
						});
			}

			break;
		case R.id.receive_msg_remind_switch:
			setMsgRecType();

			break;
		// The history is deleted only after the user confirms in the dialog; cancelling does
		// nothing.
		case R.id.clear_msg_record:
			DialogUtil.showConfirmDialog(IMUserSettingActivity.this,
					"你确定要清空聊天消息吗？", "清空", "取消", new DialogUtil.DialogConfirmClickListener() {
						@Override
						public void onConfirmClick() {
							conversation.getMessageLoader()
							.deleteAllMessage();
							ToastUtil.showToast(IMUserSettingActivity.this, "聊天记录已经清空");

						}
						@Override
						public void onCancelClick() {
						}
					});
			break;
		}

	}

}
