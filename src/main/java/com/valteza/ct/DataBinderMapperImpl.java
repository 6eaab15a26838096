/*
 * Turns a layout's root view into its typed binding object, and translates between layout tags,
 * layout resource ids and bindable variable names. A layout resource id is first reduced to a
 * small local number (1 to 28) through INTERNAL_LAYOUT_ID_LOOKUP. The switch on that number then
 * checks the root view's tag and constructs the matching BindingImpl class. getLayoutId goes the
 * other way, from a tag string back to a resource id, and convertBrIdToString maps the numbers
 * declared in BR back to their names. The local constants, the resource-to-local map, the switch
 * cases and the tag map must all list the same layouts, so a new layout needs an entry in each.
 */
package com.valteza.ct;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.valteza.ct.databinding.ActivityFileIntentChooseBindingImpl;
import com.valteza.ct.databinding.ActivityPhoneVliveLandScapeBindingImpl;
import com.valteza.ct.databinding.ActivityPickFileSourceBindingImpl;
import com.valteza.ct.databinding.PhoneActivityAboutUsBindingImpl;
import com.valteza.ct.databinding.PhoneActivityAccountInfoBindingImpl;
import com.valteza.ct.databinding.PhoneActivityFtpListBindingImpl;
import com.valteza.ct.databinding.PhoneActivityIpLayoutBindingImpl;
import com.valteza.ct.databinding.PhoneActivityLiveBindingImpl;
import com.valteza.ct.databinding.PhoneActivityLiveBullinBindingImpl;
import com.valteza.ct.databinding.PhoneActivityLiveChatBindingImpl;
import com.valteza.ct.databinding.PhoneActivityMsgCenterBindingImpl;
import com.valteza.ct.databinding.PhoneActivityPhoneFeedbackBindingImpl;
import com.valteza.ct.databinding.PhoneActivityPhoneLoginBindingImpl;
import com.valteza.ct.databinding.PhoneActivityPhoneRoomsBindingImpl;
import com.valteza.ct.databinding.PhoneActivityRoomLayoutChangeBindingImpl;
import com.valteza.ct.databinding.PhoneActivitySysSettingBindingImpl;
import com.valteza.ct.databinding.PhoneActivityUpdateNickNameBindingImpl;
import com.valteza.ct.databinding.PhoneActivityUpdatePwdBindingImpl;
import com.valteza.ct.databinding.PhoneActivityUploadFileBindingImpl;
import com.valteza.ct.databinding.PhoneIncludeToolbarWithBackBindingImpl;
import com.valteza.ct.databinding.PhoneItemChatListBindingImpl;
import com.valteza.ct.databinding.PhoneItemFtpFileBindingImpl;
import com.valteza.ct.databinding.PhoneItemMsgCenterBindingImpl;
import com.valteza.ct.databinding.PhoneItemPdfListBindingImpl;
import com.valteza.ct.databinding.PhoneItemRoomListBindingImpl;
import com.valteza.ct.databinding.PhoneItemUserListBindingImpl;
import com.valteza.ct.databinding.PhoneVideoUploadSetBindingImpl;
import com.valteza.ct.databinding.PhoneViewChatInputTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper: the library asks these overrides for
 * bindings, layout ids and variable names, and collectDependencies chains to the base adapters
 * mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder reads 0 as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYFILEINTENTCHOOSE = 1;

  private static final int LAYOUT_ACTIVITYPHONEVLIVELANDSCAPE = 2;

  private static final int LAYOUT_ACTIVITYPICKFILESOURCE = 3;

  private static final int LAYOUT_PHONEACTIVITYABOUTUS = 4;

  private static final int LAYOUT_PHONEACTIVITYACCOUNTINFO = 5;

  private static final int LAYOUT_PHONEACTIVITYFTPLIST = 6;

  private static final int LAYOUT_PHONEACTIVITYIPLAYOUT = 7;

  private static final int LAYOUT_PHONEACTIVITYLIVE = 8;

  private static final int LAYOUT_PHONEACTIVITYLIVEBULLIN = 9;

  private static final int LAYOUT_PHONEACTIVITYLIVECHAT = 10;

  private static final int LAYOUT_PHONEACTIVITYMSGCENTER = 11;

  private static final int LAYOUT_PHONEACTIVITYPHONEFEEDBACK = 12;

  private static final int LAYOUT_PHONEACTIVITYPHONELOGIN = 13;

  private static final int LAYOUT_PHONEACTIVITYPHONEROOMS = 14;

  private static final int LAYOUT_PHONEACTIVITYROOMLAYOUTCHANGE = 15;

  private static final int LAYOUT_PHONEACTIVITYSYSSETTING = 16;

  private static final int LAYOUT_PHONEACTIVITYUPDATENICKNAME = 17;

  private static final int LAYOUT_PHONEACTIVITYUPDATEPWD = 18;

  private static final int LAYOUT_PHONEACTIVITYUPLOADFILE = 19;

  private static final int LAYOUT_PHONEINCLUDETOOLBARWITHBACK = 20;

  private static final int LAYOUT_PHONEITEMCHATLIST = 21;

  private static final int LAYOUT_PHONEITEMFTPFILE = 22;

  private static final int LAYOUT_PHONEITEMMSGCENTER = 23;

  private static final int LAYOUT_PHONEITEMPDFLIST = 24;

  private static final int LAYOUT_PHONEITEMROOMLIST = 25;

  private static final int LAYOUT_PHONEITEMUSERLIST = 26;

  private static final int LAYOUT_PHONEVIDEOUPLOADSET = 27;

  private static final int LAYOUT_PHONEVIEWCHATINPUTTEXT = 28;

  /**
   * Maps each layout resource id to its local number; 28 is the initial capacity and equals the
   * number of layouts put below. SparseIntArray keeps its int keys unboxed, so a lookup does not
   * allocate.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each put pairs one R.layout id with one LAYOUT_ constant; a layout left out here makes both
    // getDataBinder overloads return null for it, even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.activity_file_intent_choose, LAYOUT_ACTIVITYFILEINTENTCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.activity_phone_vlive_land_scape, LAYOUT_ACTIVITYPHONEVLIVELANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.activity_pick_file_source, LAYOUT_ACTIVITYPICKFILESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_about_us, LAYOUT_PHONEACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_account_info, LAYOUT_PHONEACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_ftp_list, LAYOUT_PHONEACTIVITYFTPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_ip_layout, LAYOUT_PHONEACTIVITYIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_live, LAYOUT_PHONEACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_live_bullin, LAYOUT_PHONEACTIVITYLIVEBULLIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_live_chat, LAYOUT_PHONEACTIVITYLIVECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_msg_center, LAYOUT_PHONEACTIVITYMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_phone_feedback, LAYOUT_PHONEACTIVITYPHONEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_phone_login, LAYOUT_PHONEACTIVITYPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_phone_rooms, LAYOUT_PHONEACTIVITYPHONEROOMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_room_layout_change, LAYOUT_PHONEACTIVITYROOMLAYOUTCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_sys_setting, LAYOUT_PHONEACTIVITYSYSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_update_nick_name, LAYOUT_PHONEACTIVITYUPDATENICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_update_pwd, LAYOUT_PHONEACTIVITYUPDATEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_activity_upload_file, LAYOUT_PHONEACTIVITYUPLOADFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_include_toolbar_with_back, LAYOUT_PHONEINCLUDETOOLBARWITHBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_item_chat_list, LAYOUT_PHONEITEMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_item_ftp_file, LAYOUT_PHONEITEMFTPFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_item_msg_center, LAYOUT_PHONEITEMMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_item_pdf_list, LAYOUT_PHONEITEMPDFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_item_room_list, LAYOUT_PHONEITEMROOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_item_user_list, LAYOUT_PHONEITEMUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_video_upload_set, LAYOUT_PHONEVIDEOUPLOADSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valteza.ct.R.layout.phone_view_chat_input_text, LAYOUT_PHONEVIEWCHATINPUTTEXT);
  }

  /**
   * Builds the binding for a single root view. The resource id becomes a local number, the local
   * number picks a switch case, and the root view's tag must equal the string expected for that
   * layout before the matching BindingImpl is built from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id comes back as 0, for example a layout this mapper has no entry for,
    // which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so untagged views of other layouts
      // never reach the exception below.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to its expected tag, so this
      // fails with an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the one accepted string, return a new
      // binding on a match, and otherwise throw with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILEINTENTCHOOSE: {
          // Example: activity_file_intent_choose has local number 1, and its root tag must be
          // exactly layout/activity_file_intent_choose_0; the literal's equals rejects any other
          // string and any tag object that is not a String.
          if ("layout/activity_file_intent_choose_0".equals(tag)) {
            return new ActivityFileIntentChooseBindingImpl(component, view);
          }
          // Reached when the layout id matched but the tag did not, meaning the view passed in and
          // the layout id disagree.
          throw new IllegalArgumentException("The tag for activity_file_intent_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONEVLIVELANDSCAPE: {
          if ("layout/activity_phone_vlive_land_scape_0".equals(tag)) {
            return new ActivityPhoneVliveLandScapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_vlive_land_scape is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKFILESOURCE: {
          if ("layout/activity_pick_file_source_0".equals(tag)) {
            return new ActivityPickFileSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_file_source is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYABOUTUS: {
          if ("layout/phone_activity_about_us_0".equals(tag)) {
            return new PhoneActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYACCOUNTINFO: {
          if ("layout/phone_activity_account_info_0".equals(tag)) {
            return new PhoneActivityAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYFTPLIST: {
          if ("layout/phone_activity_ftp_list_0".equals(tag)) {
            return new PhoneActivityFtpListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_ftp_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYIPLAYOUT: {
          if ("layout/phone_activity_ip_layout_0".equals(tag)) {
            return new PhoneActivityIpLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_ip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYLIVE: {
          if ("layout/phone_activity_live_0".equals(tag)) {
            return new PhoneActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_live is invalid. Received: " + tag);
        }
        // Layout names such as phone_activity_live_bullin are used exactly as spelled; the tag
        // string, the message and the resource name must match character for character.
        case  LAYOUT_PHONEACTIVITYLIVEBULLIN: {
          if ("layout/phone_activity_live_bullin_0".equals(tag)) {
            return new PhoneActivityLiveBullinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_live_bullin is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYLIVECHAT: {
          if ("layout/phone_activity_live_chat_0".equals(tag)) {
            return new PhoneActivityLiveChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_live_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYMSGCENTER: {
          if ("layout/phone_activity_msg_center_0".equals(tag)) {
            return new PhoneActivityMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYPHONEFEEDBACK: {
          if ("layout/phone_activity_phone_feedback_0".equals(tag)) {
            return new PhoneActivityPhoneFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_phone_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYPHONELOGIN: {
          if ("layout/phone_activity_phone_login_0".equals(tag)) {
            return new PhoneActivityPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_phone_login is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYPHONEROOMS: {
          if ("layout/phone_activity_phone_rooms_0".equals(tag)) {
            return new PhoneActivityPhoneRoomsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_phone_rooms is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYROOMLAYOUTCHANGE: {
          if ("layout/phone_activity_room_layout_change_0".equals(tag)) {
            return new PhoneActivityRoomLayoutChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_room_layout_change is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYSYSSETTING: {
          if ("layout/phone_activity_sys_setting_0".equals(tag)) {
            return new PhoneActivitySysSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_sys_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYUPDATENICKNAME: {
          if ("layout/phone_activity_update_nick_name_0".equals(tag)) {
            return new PhoneActivityUpdateNickNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_update_nick_name is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYUPDATEPWD: {
          if ("layout/phone_activity_update_pwd_0".equals(tag)) {
            return new PhoneActivityUpdatePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_update_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEACTIVITYUPLOADFILE: {
          if ("layout/phone_activity_upload_file_0".equals(tag)) {
            return new PhoneActivityUploadFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_activity_upload_file is invalid. Received: " + tag);
        }
        // phone_include_toolbar_with_back is the only layout that both overloads handle; it is
        // also the only case in the View[] overload below.
        case  LAYOUT_PHONEINCLUDETOOLBARWITHBACK: {
          if ("layout/phone_include_toolbar_with_back_0".equals(tag)) {
            // Unlike the other cases, this binding's constructor takes a View array, so the single
            // root view is wrapped in a one-element array; the View[] overload passes its own
            // array straight through.
            return new PhoneIncludeToolbarWithBackBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for phone_include_toolbar_with_back is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEITEMCHATLIST: {
          if ("layout/phone_item_chat_list_0".equals(tag)) {
            return new PhoneItemChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_item_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEITEMFTPFILE: {
          if ("layout/phone_item_ftp_file_0".equals(tag)) {
            return new PhoneItemFtpFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_item_ftp_file is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEITEMMSGCENTER: {
          if ("layout/phone_item_msg_center_0".equals(tag)) {
            return new PhoneItemMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_item_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEITEMPDFLIST: {
          if ("layout/phone_item_pdf_list_0".equals(tag)) {
            return new PhoneItemPdfListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_item_pdf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEITEMROOMLIST: {
          if ("layout/phone_item_room_list_0".equals(tag)) {
            return new PhoneItemRoomListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_item_room_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEITEMUSERLIST: {
          if ("layout/phone_item_user_list_0".equals(tag)) {
            return new PhoneItemUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_item_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEVIDEOUPLOADSET: {
          if ("layout/phone_video_upload_set_0".equals(tag)) {
            return new PhoneVideoUploadSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_video_upload_set is invalid. Received: " + tag);
        }
        // Last entry, local number 28; another layout would need the next number, a put in the
        // static block, a case here in the same form and a tag in InnerLayoutIdLookup.
        case  LAYOUT_PHONEVIEWCHATINPUTTEXT: {
          if ("layout/phone_view_chat_input_text_0".equals(tag)) {
            return new PhoneViewChatInputTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_view_chat_input_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown resource ids and for any known local number without a case; the caller
    // gets null rather than an exception.
    return null;
  }

  /**
   * Overload for several root views at once. Of the known layouts, only the toolbar include is
   * recognised here; every other one falls through the switch to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below: a null or empty array returns null before any lookup, so no
    // index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-local mapping as the single-view overload, so an unknown id again yields 0
    // and then null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are handed to the binding
      // without a tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PHONEINCLUDETOOLBARWITHBACK: {
          if ("layout/phone_include_toolbar_with_back_0".equals(tag)) {
            return new PhoneIncludeToolbarWithBackBindingImpl(component, views);
          }
          // Thrown when views[0] carries any tag other than the toolbar include's.
          throw new IllegalArgumentException("The tag for phone_include_toolbar_with_back is invalid. Received: " + tag);
        }
      }
    }
    // Covers unknown ids and known layouts other than the toolbar include.
    return null;
  }

  /**
   * Reverse of the tag check: turns a root-view tag string into its R.layout id, or 0 when the tag
   * is null or not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unlisted tag, and the null check avoids a
    // NullPointerException on unboxing. For example, layout/phone_item_pdf_list_0 returns
    // R.layout.phone_item_pdf_list, while an unlisted string such as layout/other_0 returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable number from BR to its name, for example 4 to presenter and 14 to liveHandler;
   * a number with no entry gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult; here that is only the data binding library's base adapters
   * mapper, in a list sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance and a new list are created on every call, so callers do not share
    // them.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its sKeys table is built only when convertBrIdToString first reads it,
   * because Java initialises a class on its first static field access.
   */
  private static class InnerBrLookup {
    /**
     * An initial capacity of 16 covers the 15 names put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // The numbers and names here must match the constants in BR; changing one without the other
      // makes convertBrIdToString report the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "msg");
      sKeys.put(2, "liveChatPresenter");
      sKeys.put(3, "handler");
      sKeys.put(4, "presenter");
      sKeys.put(5, "pdfbean");
      sKeys.put(6, "roomInfo");
      sKeys.put(7, "uploadPresenter");
      sKeys.put(8, "itemData");
      sKeys.put(9, "liveBullinPresenter");
      sKeys.put(10, "loginModel");
      sKeys.put(11, "livePresenter");
      sKeys.put(12, "doc");
      sKeys.put(13, "user");
      sKeys.put(14, "liveHandler");
    }
  }

  /**
   * Second lazy holder, built on the first getLayoutId call; it holds the inverse of the tag
   * checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // The keys are the same tag strings the switch cases accept, so any tag that getDataBinder
      // accepts resolves here to that layout's R.layout id.
      sKeys.put("layout/activity_file_intent_choose_0", com.valteza.ct.R.layout.activity_file_intent_choose);
      sKeys.put("layout/activity_phone_vlive_land_scape_0", com.valteza.ct.R.layout.activity_phone_vlive_land_scape);
      sKeys.put("layout/activity_pick_file_source_0", com.valteza.ct.R.layout.activity_pick_file_source);
      sKeys.put("layout/phone_activity_about_us_0", com.valteza.ct.R.layout.phone_activity_about_us);
      sKeys.put("layout/phone_activity_account_info_0", com.valteza.ct.R.layout.phone_activity_account_info);
      sKeys.put("layout/phone_activity_ftp_list_0", com.valteza.ct.R.layout.phone_activity_ftp_list);
      sKeys.put("layout/phone_activity_ip_layout_0", com.valteza.ct.R.layout.phone_activity_ip_layout);
      sKeys.put("layout/phone_activity_live_0", com.valteza.ct.R.layout.phone_activity_live);
      sKeys.put("layout/phone_activity_live_bullin_0", com.valteza.ct.R.layout.phone_activity_live_bullin);
      sKeys.put("layout/phone_activity_live_chat_0", com.valteza.ct.R.layout.phone_activity_live_chat);
      sKeys.put("layout/phone_activity_msg_center_0", com.valteza.ct.R.layout.phone_activity_msg_center);
      sKeys.put("layout/phone_activity_phone_feedback_0", com.valteza.ct.R.layout.phone_activity_phone_feedback);
      sKeys.put("layout/phone_activity_phone_login_0", com.valteza.ct.R.layout.phone_activity_phone_login);
      sKeys.put("layout/phone_activity_phone_rooms_0", com.valteza.ct.R.layout.phone_activity_phone_rooms);
      sKeys.put("layout/phone_activity_room_layout_change_0", com.valteza.ct.R.layout.phone_activity_room_layout_change);
      sKeys.put("layout/phone_activity_sys_setting_0", com.valteza.ct.R.layout.phone_activity_sys_setting);
      sKeys.put("layout/phone_activity_update_nick_name_0", com.valteza.ct.R.layout.phone_activity_update_nick_name);
      sKeys.put("layout/phone_activity_update_pwd_0", com.valteza.ct.R.layout.phone_activity_update_pwd);
      sKeys.put("layout/phone_activity_upload_file_0", com.valteza.ct.R.layout.phone_activity_upload_file);
      sKeys.put("layout/phone_include_toolbar_with_back_0", com.valteza.ct.R.layout.phone_include_toolbar_with_back);
      sKeys.put("layout/phone_item_chat_list_0", com.valteza.ct.R.layout.phone_item_chat_list);
      sKeys.put("layout/phone_item_ftp_file_0", com.valteza.ct.R.layout.phone_item_ftp_file);
      sKeys.put("layout/phone_item_msg_center_0", com.valteza.ct.R.layout.phone_item_msg_center);
      sKeys.put("layout/phone_item_pdf_list_0", com.valteza.ct.R.layout.phone_item_pdf_list);
      sKeys.put("layout/phone_item_room_list_0", com.valteza.ct.R.layout.phone_item_room_list);
      sKeys.put("layout/phone_item_user_list_0", com.valteza.ct.R.layout.phone_item_user_list);
      sKeys.put("layout/phone_video_upload_set_0", com.valteza.ct.R.layout.phone_video_upload_set);
      sKeys.put("layout/phone_view_chat_input_text_0", com.valteza.ct.R.layout.phone_view_chat_input_text);
    }
  }
}
