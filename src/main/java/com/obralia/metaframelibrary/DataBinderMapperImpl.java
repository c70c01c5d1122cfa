/*
 * Resolves data-binding objects for this module's layouts. A layout resource id is turned into a
 * small local id through INTERNAL_LAYOUT_ID_LOOKUP, then the switch in getDataBinder checks the
 * root view's tag and builds the matching binding class. getLayoutId runs the reverse path, from a
 * tag string back to the resource id. All tables are static and filled once by static
 * initializers, so the instance methods keep no state of their own. Layout ids this module does
 * not know yield null or 0, and collectDependencies supplies the base-adapters mapper as a further
 * mapper.
 */
package com.obralia.metaframelibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obralia.metaframelibrary.databinding.ActivityEditItemPhotoSBinding;
import com.obralia.metaframelibrary.databinding.ActivityEditPhotoSBinding;
import com.obralia.metaframelibrary.databinding.ActivityPhotoAlbumSdkBinding;
import com.obralia.metaframelibrary.databinding.ActivityPhotoWallBinding;
import com.obralia.metaframelibrary.databinding.ActivityPicturePreviewSBinding;
import com.obralia.metaframelibrary.databinding.ActivitySendPreViewBinding2;
import com.obralia.metaframelibrary.databinding.ActivityVideoEditSBinding;
import com.obralia.metaframelibrary.databinding.ActivityWifiPaiRingBinding;
import com.obralia.metaframelibrary.databinding.DialogBottomLoadingBinding;
import com.obralia.metaframelibrary.databinding.DialogCustomBinding;
import com.obralia.metaframelibrary.databinding.DialogEnterWifiIpLayoutBinding;
import com.obralia.metaframelibrary.databinding.DialogNebulaPermissionBinding;
import com.obralia.metaframelibrary.databinding.DialogSendPhotoBinding;
import com.obralia.metaframelibrary.databinding.FragmentAllItemBinding;
import com.obralia.metaframelibrary.databinding.FragmentAllPictureSdkBinding;
import com.obralia.metaframelibrary.databinding.FragmentDayBinding;
import com.obralia.metaframelibrary.databinding.FragmentFindSdkBinding;
import com.obralia.metaframelibrary.databinding.FragmentFindSecondarySBinding;
import com.obralia.metaframelibrary.databinding.FragmentFindTertiarySBinding;
import com.obralia.metaframelibrary.databinding.FragmentSearchSdkBinding;
import com.obralia.metaframelibrary.databinding.FragmentVideoBinding;
import com.obralia.metaframelibrary.databinding.LayoutEditVideoDialogBinding;
import com.obralia.metaframelibrary.databinding.LayoutNamePeopleSBinding;
import com.obralia.metaframelibrary.databinding.LayoutProgressDialogSBinding;
import com.obralia.metaframelibrary.databinding.LayoutVerifyDialogBinding;
import com.obralia.metaframelibrary.databinding.LayoutVideoEditTitleBarSBinding;
import com.obralia.metaframelibrary.databinding.SmartAnaylzSwitchLayoutSBinding;
import com.obralia.metaframelibrary.databinding.SnackBarLayoutBinding;
import com.obralia.metaframelibrary.databinding.TopFlSLayoutBinding;
import com.obralia.metaframelibrary.databinding.TopSLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 30 layouts appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
 * Adding or removing a layout without touching all four leaves one lookup direction broken.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 through 30 with no gaps. 0 stays unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads a result of 0 as a layout this module
   * does not handle.
   */
  private static final int LAYOUT_ACTIVITYEDITITEMPHOTOS = 1;

  private static final int LAYOUT_ACTIVITYEDITPHOTOS = 2;

  private static final int LAYOUT_ACTIVITYPHOTOALBUMSDK = 3;

  private static final int LAYOUT_ACTIVITYPHOTOWALL = 4;

  private static final int LAYOUT_ACTIVITYPICTUREPREVIEWS = 5;

  private static final int LAYOUT_ACTIVITYSENDPREVIEW = 6;

  private static final int LAYOUT_ACTIVITYVIDEOEDITS = 7;

  private static final int LAYOUT_ACTIVITYWIFIPAIRING = 8;

  private static final int LAYOUT_DIALOGBOTTOMLOADING = 9;

  private static final int LAYOUT_DIALOGCUSTOM = 10;

  private static final int LAYOUT_DIALOGENTERWIFIIPLAYOUT = 11;

  private static final int LAYOUT_DIALOGNEBULAPERMISSION = 12;

  private static final int LAYOUT_DIALOGSENDPHOTO = 13;

  private static final int LAYOUT_FRAGMENTALLITEM = 14;

  private static final int LAYOUT_FRAGMENTALLPICTURESDK = 15;

  private static final int LAYOUT_FRAGMENTDAY = 16;

  private static final int LAYOUT_FRAGMENTFINDSDK = 17;

  private static final int LAYOUT_FRAGMENTFINDSECONDARYS = 18;

  private static final int LAYOUT_FRAGMENTFINDTERTIARYS = 19;

  private static final int LAYOUT_FRAGMENTSEARCHSDK = 20;

  private static final int LAYOUT_FRAGMENTVIDEO = 21;

  private static final int LAYOUT_LAYOUTEDITVIDEODIALOG = 22;

  private static final int LAYOUT_LAYOUTNAMEPEOPLES = 23;

  private static final int LAYOUT_LAYOUTPROGRESSDIALOGS = 24;

  private static final int LAYOUT_LAYOUTVERIFYDIALOG = 25;

  private static final int LAYOUT_LAYOUTVIDEOEDITTITLEBARS = 26;

  private static final int LAYOUT_SMARTANAYLZSWITCHLAYOUTS = 27;

  private static final int LAYOUT_SNACKBARLAYOUT = 28;

  private static final int LAYOUT_TOPFLSLAYOUT = 29;

  private static final int LAYOUT_TOPSLAYOUT = 30;

  /**
   * Maps R.layout resource ids, which are large arbitrary ints, to the dense local ids above so
   * getDataBinder can switch on them. The initial capacity of 30 matches the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once, when the class is initialized. A resource id put twice would keep only the last
    // local id, so each layout must be listed exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_item_photo_s, LAYOUT_ACTIVITYEDITITEMPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_photo_s, LAYOUT_ACTIVITYEDITPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_album_sdk, LAYOUT_ACTIVITYPHOTOALBUMSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_wall, LAYOUT_ACTIVITYPHOTOWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_preview_s, LAYOUT_ACTIVITYPICTUREPREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_pre_view, LAYOUT_ACTIVITYSENDPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_edit_s, LAYOUT_ACTIVITYVIDEOEDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_pai_ring, LAYOUT_ACTIVITYWIFIPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_loading, LAYOUT_DIALOGBOTTOMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enter_wifi_ip_layout, LAYOUT_DIALOGENTERWIFIIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nebula_permission, LAYOUT_DIALOGNEBULAPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_send_photo, LAYOUT_DIALOGSENDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_item, LAYOUT_FRAGMENTALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_picture_sdk, LAYOUT_FRAGMENTALLPICTURESDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day, LAYOUT_FRAGMENTDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_sdk, LAYOUT_FRAGMENTFINDSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_secon_dary_s, LAYOUT_FRAGMENTFINDSECONDARYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_tertiary_s, LAYOUT_FRAGMENTFINDTERTIARYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_sdk, LAYOUT_FRAGMENTSEARCHSDK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_video_dialog, LAYOUT_LAYOUTEDITVIDEODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_name_people_s, LAYOUT_LAYOUTNAMEPEOPLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_progress_dialog_s, LAYOUT_LAYOUTPROGRESSDIALOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_verify_dialog, LAYOUT_LAYOUTVERIFYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_edit_title_bar_s, LAYOUT_LAYOUTVIDEOEDITTITLEBARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_anaylz_switch_layout_s, LAYOUT_SMARTANAYLZSWITCHLAYOUTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snack_bar_layout, LAYOUT_SNACKBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_fl_s_layout, LAYOUT_TOPFLSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_s_layout, LAYOUT_TOPSLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id, for example one from another module, gives the SparseIntArray default
    // of 0. That skips the whole block and ends in the null return at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout variant was inflated. Without a tag no binding
      // class can be chosen, so a known layout with an untagged root fails fast with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag against the exact string "layout/<layout name>_0". For
      // activity_photo_wall, the root must carry "layout/activity_photo_wall_0". Any other value
      // throws IllegalArgumentException naming the layout and the received tag, even when the
      // layout id is right. The cases cover local ids 1 to 30, which are the only values the
      // lookup can yield here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITITEMPHOTOS: {
          // equals is called on the literal, so a tag that is not a String fails the comparison
          // instead of throwing.
          if ("layout/activity_edit_item_photo_s_0".equals(tag)) {
            // A new binding object is built on every call; this mapper caches nothing between
            // calls.
            return new ActivityEditItemPhotoSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_item_photo_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPHOTOS: {
          if ("layout/activity_edit_photo_s_0".equals(tag)) {
            return new ActivityEditPhotoSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_photo_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOALBUMSDK: {
          if ("layout/activity_photo_album_sdk_0".equals(tag)) {
            return new ActivityPhotoAlbumSdkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_album_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOWALL: {
          if ("layout/activity_photo_wall_0".equals(tag)) {
            return new ActivityPhotoWallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTUREPREVIEWS: {
          if ("layout/activity_picture_preview_s_0".equals(tag)) {
            return new ActivityPicturePreviewSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_preview_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDPREVIEW: {
          if ("layout/activity_send_pre_view_0".equals(tag)) {
            return new ActivitySendPreViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_pre_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOEDITS: {
          if ("layout/activity_video_edit_s_0".equals(tag)) {
            return new ActivityVideoEditSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_edit_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFIPAIRING: {
          if ("layout/activity_wifi_pai_ring_0".equals(tag)) {
            return new ActivityWifiPaiRingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_pai_ring is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMLOADING: {
          if ("layout/dialog_bottom_loading_0".equals(tag)) {
            return new DialogBottomLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENTERWIFIIPLAYOUT: {
          if ("layout/dialog_enter_wifi_ip_layout_0".equals(tag)) {
            return new DialogEnterWifiIpLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_enter_wifi_ip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEBULAPERMISSION: {
          if ("layout/dialog_nebula_permission_0".equals(tag)) {
            return new DialogNebulaPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nebula_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSENDPHOTO: {
          if ("layout/dialog_send_photo_0".equals(tag)) {
            return new DialogSendPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLITEM: {
          if ("layout/fragment_all_item_0".equals(tag)) {
            return new FragmentAllItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLPICTURESDK: {
          if ("layout/fragment_all_picture_sdk_0".equals(tag)) {
            return new FragmentAllPictureSdkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_picture_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAY: {
          if ("layout/fragment_day_0".equals(tag)) {
            return new FragmentDayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDSDK: {
          if ("layout/fragment_find_sdk_0".equals(tag)) {
            return new FragmentFindSdkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDSECONDARYS: {
          // The tag follows the layout file name fragment_find_secon_dary_s, which is spelled
          // differently from the binding class FragmentFindSecondarySBinding. The tag must match
          // the layout name, not the class name.
          if ("layout/fragment_find_secon_dary_s_0".equals(tag)) {
            return new FragmentFindSecondarySBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_secon_dary_s is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINDTERTIARYS: {
          if ("layout/fragment_find_tertiary_s_0".equals(tag)) {
            return new FragmentFindTertiarySBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_tertiary_s is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHSDK: {
          if ("layout/fragment_search_sdk_0".equals(tag)) {
            return new FragmentSearchSdkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITVIDEODIALOG: {
          if ("layout/layout_edit_video_dialog_0".equals(tag)) {
            return new LayoutEditVideoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_video_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAMEPEOPLES: {
          if ("layout/layout_name_people_s_0".equals(tag)) {
            return new LayoutNamePeopleSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_name_people_s is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESSDIALOGS: {
          if ("layout/layout_progress_dialog_s_0".equals(tag)) {
            return new LayoutProgressDialogSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress_dialog_s is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVERIFYDIALOG: {
          if ("layout/layout_verify_dialog_0".equals(tag)) {
            return new LayoutVerifyDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_verify_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOEDITTITLEBARS: {
          if ("layout/layout_video_edit_title_bar_s_0".equals(tag)) {
            return new LayoutVideoEditTitleBarSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_edit_title_bar_s is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTANAYLZSWITCHLAYOUTS: {
          if ("layout/smart_anaylz_switch_layout_s_0".equals(tag)) {
            return new SmartAnaylzSwitchLayoutSBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_anaylz_switch_layout_s is invalid. Received: " + tag);
        }
        case  LAYOUT_SNACKBARLAYOUT: {
          if ("layout/snack_bar_layout_0".equals(tag)) {
            return new SnackBarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for snack_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPFLSLAYOUT: {
          if ("layout/top_fl_s_layout_0".equals(tag)) {
            return new TopFlSLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for top_fl_s_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPSLAYOUT: {
          if ("layout/top_s_layout_0".equals(tag)) {
            return new TopSLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for top_s_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of this module's 30 layouts. The null result tells the
    // data-binding library that this mapper does not handle the id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers cannot tell the
    // two cases apart.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check in getDataBinder. "layout/dialog_custom_0" yields
    // R.layout.dialog_custom, while a tag without the _0 suffix, or from another module, gets null
    // from the map and 0 as the result. The first call here is also what triggers building the
    // InnerLayoutIdLookup map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] below
    // exists.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws,
      // but a tagged one still falls through to null, because no layout here is built from several
      // root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns the SparseArray default of null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single dependency. A fresh base-adapters mapper from the
    // data-binding library is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only on first access, that is, the first
   * convertBrIdToString call. Until then its table is never built.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the name data binding uses for a change that covers every property.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings tested in getDataBinder's switch, and values are the R.layout
     * ids, so the two tables must stay in step. This holder is likewise initialized only when
     * getLayoutId first reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // A repeated key would overwrite the earlier value, so each tag must appear once.
      sKeys.put("layout/activity_edit_item_photo_s_0", R.layout.activity_edit_item_photo_s);
      sKeys.put("layout/activity_edit_photo_s_0", R.layout.activity_edit_photo_s);
      sKeys.put("layout/activity_photo_album_sdk_0", R.layout.activity_photo_album_sdk);
      sKeys.put("layout/activity_photo_wall_0", R.layout.activity_photo_wall);
      sKeys.put("layout/activity_picture_preview_s_0", R.layout.activity_picture_preview_s);
      sKeys.put("layout/activity_send_pre_view_0", R.layout.activity_send_pre_view);
      sKeys.put("layout/activity_video_edit_s_0", R.layout.activity_video_edit_s);
      sKeys.put("layout/activity_wifi_pai_ring_0", R.layout.activity_wifi_pai_ring);
      sKeys.put("layout/dialog_bottom_loading_0", R.layout.dialog_bottom_loading);
      sKeys.put("layout/dialog_custom_0", R.layout.dialog_custom);
      sKeys.put("layout/dialog_enter_wifi_ip_layout_0", R.layout.dialog_enter_wifi_ip_layout);
      sKeys.put("layout/dialog_nebula_permission_0", R.layout.dialog_nebula_permission);
      sKeys.put("layout/dialog_send_photo_0", R.layout.dialog_send_photo);
      sKeys.put("layout/fragment_all_item_0", R.layout.fragment_all_item);
      sKeys.put("layout/fragment_all_picture_sdk_0", R.layout.fragment_all_picture_sdk);
      sKeys.put("layout/fragment_day_0", R.layout.fragment_day);
      sKeys.put("layout/fragment_find_sdk_0", R.layout.fragment_find_sdk);
      sKeys.put("layout/fragment_find_secon_dary_s_0", R.layout.fragment_find_secon_dary_s);
      sKeys.put("layout/fragment_find_tertiary_s_0", R.layout.fragment_find_tertiary_s);
      sKeys.put("layout/fragment_search_sdk_0", R.layout.fragment_search_sdk);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/layout_edit_video_dialog_0", R.layout.layout_edit_video_dialog);
      sKeys.put("layout/layout_name_people_s_0", R.layout.layout_name_people_s);
      sKeys.put("layout/layout_progress_dialog_s_0", R.layout.layout_progress_dialog_s);
      sKeys.put("layout/layout_verify_dialog_0", R.layout.layout_verify_dialog);
      sKeys.put("layout/layout_video_edit_title_bar_s_0", R.layout.layout_video_edit_title_bar_s);
      sKeys.put("layout/smart_anaylz_switch_layout_s_0", R.layout.smart_anaylz_switch_layout_s);
      sKeys.put("layout/snack_bar_layout_0", R.layout.snack_bar_layout);
      sKeys.put("layout/top_fl_s_layout_0", R.layout.top_fl_s_layout);
      sKeys.put("layout/top_s_layout_0", R.layout.top_s_layout);
    }
  }
}
