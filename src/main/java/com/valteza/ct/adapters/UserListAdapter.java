/*
 * Binds each online user in a live room to one RecyclerView row, with data binding for the row's
 * icons and click handlers for its control, audio, video and message buttons. Button taps check
 * the current user's role through LiveRoomUserManager. When the tap is allowed, the new state goes
 * to the LiveModel given by setLiveModel, which must be set before any control or audio tap.
 * Static binding adapters turn OnlineUser's integer states into drawables. A DialogPlus list lets
 * a user with several video sources toggle each source separately.
 */
package com.valteza.ct.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.valteza.beans.OnlineUser;
import com.valteza.ct.BR;
import com.valteza.ct.R;
import com.valteza.ct.bus.LocalOnUserListSpaceClicked;
import com.valteza.ct.databinding.PhoneItemUserListBinding;
import com.valteza.ct.managers.LiveRoomUserManager;
import com.valteza.ct.ui.activity.PhoneLiveChatDialogStyleActivity;
import com.valteza.ct.utils.DisplayUtil;
import com.valteza.ct.utils.ToastUtils;
import com.valteza.ct.viewModel.LiveModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserListAdapter extends ViewBindingBaseAdapater<OnlineUser, PhoneItemUserListBinding> {
    /**
     * Receives every state change from the row buttons; stays null until setLiveModel is called.
     */
    private LiveModel model;


    @Override
    protected void onBindViewHolder(@NonNull ViewBindingBaseViewHolder<PhoneItemUserListBinding> holder, OnlineUser onlineUser, int position) {

        // Listeners are set again on each bind and capture that bind's OnlineUser, so a recycled
        // row acts on the user bound to it most recently.
        holder.viewBinding.ivControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // role 2 = assistant, 0 = teacher; others may only change themselves
                int userRole = LiveRoomUserManager.getInstance().getmCurrentUser().role;
                // A tap is refused only when all three tests hold, so a user's own row always
                // passes this check whatever the role.
                if (userRole != 2 && LiveRoomUserManager.getInstance().getmCurrentUser().role != 0 && onlineUser.id != LiveRoomUserManager.getInstance().getCurrentUserId()) {
                    ToastUtils.showToast(holder.itemView.getContext(), R.string.tips_no_permited);
                    return;
                }

                // On the user's own row any nonzero state becomes 0 and 0 becomes 2; on another
                // row only 2 becomes 0 and any other value becomes 2. Example: a waiting state of
                // 1 turns into 0 on one's own row but into 2 on someone else's.
                if (onlineUser.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                    model.setUserControl(onlineUser.id, onlineUser.controlState != 0 ?
                            0 : 2);
                } else {
                    model.setUserControl(onlineUser.id, onlineUser.controlState == 2 ?
                            0 : 2);
                }
            }
        });

        holder.viewBinding.ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userRole = LiveRoomUserManager.getInstance().getmCurrentUser().role;
                // Same permission rule as the control button.
                if (userRole != 2 && LiveRoomUserManager.getInstance().getmCurrentUser().role != 0 && onlineUser.id != LiveRoomUserManager.getInstance().getCurrentUserId()) {
                    ToastUtils.showToast(holder.itemView.getContext(), R.string.tips_no_permited);
                    return;
                }
                // Same toggle rule, applied to speekState: a disabled value of -1 becomes 0 on
                // one's own row and 2 on another user's row.
                if (onlineUser.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
                    model.setUserSpeakState(onlineUser.id, onlineUser.speekState != 0 ?
                            0 : 2);
                } else {
                    model.setUserSpeakState(onlineUser.id, onlineUser.speekState == 2 ?
                            0 : 2);
                }
            }
        });

        holder.viewBinding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no source list there is nothing to toggle, so only an error toast is shown.
                if (onlineUser.Videossids == null) {
                    ToastUtils.showToast(holder.itemView.getContext(), R.string.start_video_stream_error);
                    return;
                }

                // Exactly one source toggles directly and needs role 2 or 0 even on one's own row.
                // Any other size, including an empty list, opens the picker dialog.
                if (onlineUser.Videossids.size() == 1) {
                    int userRole = LiveRoomUserManager.getInstance().getmCurrentUser().role;
                    if (userRole != 2 && userRole != 0) { // 只有老师和助教可以操作
                        ToastUtils.showToast(holder.itemView.getContext(), R.string.tips_no_permited);
                        return;
                    }
                    int ssid = onlineUser.Videossids.get(0);
                    // The map holds a broadcast flag per source id, and the request sends its
                    // negation.
                    boolean isBroadCast = onlineUser.videoBroadCastStateMap.get(ssid);
                    model.setVideoBroadCastState(onlineUser.id, onlineUser.Videossids.get(0), !isBroadCast);
                } else {
                    showUserVideoListDialog(view, onlineUser);
                }
            }
        });


        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
        // icon shows.
        if (onlineUser.id == LiveRoomUserManager.getInstance().getCurrentUserId()) {
            holder.viewBinding.ivMsgTarget.setVisibility(View.INVISIBLE);
        } else {
            holder.viewBinding.ivMsgTarget.setVisibility(View.VISIBLE);
        }
        holder.viewBinding.ivMsgTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneLiveChatDialogStyleActivity.showChatDialog(view.getContext(), onlineUser.id);
            }
        });

        // Set after the base class installs its row listener, so it replaces that one: a tap on
        // the row posts this event instead of reaching onItemClicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LocalOnUserListSpaceClicked());
            }
        });


        // executePendingBindings applies the new user in this bind pass instead of on the next
        // frame, so a recycled row never briefly shows the previous user's icons.
        holder.viewBinding.setVariable(BR.user, onlineUser);
        holder.viewBinding.executePendingBindings();
    }

    @NonNull
    @Override
    public ViewBindingBaseViewHolder<PhoneItemUserListBinding> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        PhoneItemUserListBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.phone_item_user_list, viewGroup, false);
        ViewBindingBaseViewHolder holder = new ViewBindingBaseViewHolder(viewBinding);
        return holder;
    }

    @Override
    public void append(OnlineUser onlineUser) {
        notifyItemInserted(mDatas.size() - 1);
    }

    @Override
    public void append(OnlineUser onlineUser, int position) {
        notifyItemInserted(position);
    }

    @Override
    public void replaceAll(List<OnlineUser> datas) {
        mDatas = datas;
    }

    @Override
    public void remove(int position) {
        if (position >= 0) notifyItemRemoved(position);
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void update(OnlineUser onlineUser, int position) {
        notifyItemChanged(position, System.currentTimeMillis());
    }


    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. Returns
     * null if the chain ends first, for example when it ends at an application context.
     */
    public static Activity getActivityFromView(View view) {
        Activity activity = null;
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return activity;
    }

    /**
     * Lists every video source of one user in a centred dialog; tapping a row flips that source's
     * broadcast flag.
     */
    private void showUserVideoListDialog(final View view, final OnlineUser onlineUser) {
        DialogPlus dialog = DialogPlus.newDialog(getActivityFromView(view))
                .setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // The row count is read from Videossids on each call, so rows line up with
                        // the list's current contents.
                        return onlineUser.Videossids.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return onlineUser.Videossids.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View rowView, ViewGroup viewGroup) {
                        View convertView = rowView;
                        final OnlineUser user = onlineUser;

                        if (convertView == null) {
                            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                            convertView = inflater.inflate(R.layout.item_video_state, viewGroup, false);
                        }

                        TextView videoDeviceNameTv = (TextView) convertView.findViewById(R.id.videoDeviceNameTv);
                        // Rows are labelled by a fixed prefix and a 1-based index: index 0 shows
                        // as source 1.
                        videoDeviceNameTv.setText("视频源" + (i + 1));

                        ImageView videoStateIv = (ImageView) convertView.findViewById(R.id.videoStateIv);
                        int ssid = user.Videossids.get(i);
                        // The icon reflects the flag stored for this source id in
                        // videoBroadCastStateMap.
                        boolean isVideoBroadCast = onlineUser.videoBroadCastStateMap.get(ssid);
                        videoStateIv.setImageResource(isVideoBroadCast ? R.drawable.phone_ic_video_broadcast : R.drawable.phone_ic_video_none);

                        return convertView;

                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        final LiveModel liveModel = model;
                        final OnlineUser user = onlineUser;
                        // The tapped position indexes Videossids directly, in the same order the
                        // rows were built.
                        int ssid = user.Videossids.get(position);
                        boolean isVidoBroadcast = user.videoBroadCastStateMap.get(ssid);

                        // A refused tap returns before dismiss, so the dialog stays open.
                        if (LiveRoomUserManager.getInstance().getmCurrentUser().role != 2 && LiveRoomUserManager.getInstance().getmCurrentUser().role != 0) {
                            ToastUtils.showToast(view.getContext(), R.string.tips_no_permited);
                            return;
                        }

                        // Without a model nothing is sent, but the dialog is still dismissed.
                        if (liveModel != null)
                            liveModel.setVideoBroadCastState(user.id, ssid, !isVidoBroadcast);

                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentWidth(DisplayUtil.dip2px(view.getContext(), 300.0F))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        dialog.show();
    }

    /**
     * Maps 0 to no control, 1 to waiting and 2 to controlled. Any other value leaves resId at 0,
     * which clears the image.
     */
    @BindingAdapter("controlState")
    public static void setControlState(ImageView imageView, int state) {
        int resId = 0;
        switch (state) {
            case 0:
                resId = R.drawable.phone_ic_control_none;
                break;
            case 1:
                resId = R.drawable.phone_control_waiting;
                break;
            case 2:
                resId = R.drawable.phone_control_controled;
                break;
        }

        imageView.setImageResource(resId);
    }

    /**
     * Maps -1 to disabled, 0 to none, 1 to waiting and 2 to speaking; other values clear the
     * image.
     */
    @BindingAdapter("speakState")
    public static void setSpeakState(ImageView imageView, int state) {
        int resId = 0;
        switch (state) {
            case 0:
                resId = R.drawable.phone_ic_speak_none;
                break;
            case -1:
                resId = R.drawable.phone_ic_speak_disable;
                break;
            case 2:
                resId = R.drawable.phone_ic_speaking;
                break;
            case 1:
                resId = R.drawable.phone_ic_speak_waiting;
                break;
        }

        imageView.setImageResource(resId);
    }


    /**
     * Maps client types 0 to 4 to their drawables; an unlisted value clears the icon.
     */
    @BindingAdapter("accessType")
    public static void setAccessType(ImageView imageView, int accessType) {
        int resId = 0;
        switch (accessType) {
            case 1:
                resId = R.drawable.ic_client_type_terminal;
                break;
            case 0:
                resId = R.drawable.ic_client_type_pc;
                break;
            case 2:
                resId = R.drawable.ic_client_type_pad;
                break;
            case 3:
                resId = R.drawable.ic_client_type_phone;
                break;
            case 4:
                resId = R.drawable.ic_client_type_explore;
                break;
        }
        imageView.setImageResource(resId);
    }

    /**
     * Role 0 shows the teacher image and role 2 the assistant image, the same two roles the button
     * handlers allow.
     */
    @BindingAdapter("roleType")
    public static void setRoleType(ImageView imageView, int roleType) {
        int resId = 0;
        switch (roleType) {
            case 1:
                resId = R.drawable.phone_img_role_student;
                break;
            case 0:
                resId = R.drawable.phone_img_role_teacher;
                break;
            case 4:
                resId = R.drawable.phone_img_role_recorder;
                break;
            case 2:
                resId = R.drawable.phone_img_role_assistant;
                break;
            case 3:
                resId = R.drawable.phone_img__role_terminal;
                break;
        }
        imageView.setImageResource(resId);
    }

    /**
     * There is no case for 2, so 2 clears the image just as any unlisted value does.
     */
    @BindingAdapter("videoState")
    public static void setVideoState(ImageView imageView, int videoState) {
        int resId = 0;
        switch (videoState) {
            case 0:
                resId = R.drawable.phone_ic_video_none;
                break;
            case 1:
                resId = R.drawable.phone_ic_video_broadcast;
                break;
            case 3:
                resId = R.drawable.phone_ic_video_disabled;
                break;
            case 4:
                resId = R.drawable.phone_ic_video_multi;
                break;
        }
        imageView.setImageResource(resId);
    }

    /**
     * Call this before any button is tapped; the control and audio handlers use model without a
     * null check.
     */
    public void setLiveModel(LiveModel liveModel) {
        this.model = liveModel;
    }
}
