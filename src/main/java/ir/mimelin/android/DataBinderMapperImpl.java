/*
 * Connects Android data binding to this app's layouts in both directions. A layout resource id
 * goes through layoutIds to a local number, getDataBinder() checks the root view's tag, and one of
 * two creator methods compares the tag with an exact string and constructs the binding class
 * paired with that number. getLayoutId() goes the other way, from a tag string back to the
 * resource id, through a separate map. All lookup tables are static and filled in static
 * initializers, so no call order is needed, and the methods here only read them.
 */
package ir.mimelin.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.ActivityAddIdBinding;
import app.databinding.ItemArrowsBindingImpl;
import app.databinding.FragmentContainerBindingImpl;
import app.databinding.DualListBinding;
import app.databinding.HeaderBinding;
import app.databinding.VideoPlayerBindingImpl;
import app.databinding.TwoPanelBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.ToolbarListBindingImpl;
import app.databinding.ActivityWalletBinding;
import app.databinding.DialogChangeUserRoleBinding;
import app.databinding.ButtonRowBindingImpl;
import app.databinding.DialogNoInternetConnectionBinding;
import app.databinding.DialogPostUpdateMessageBinding;
import app.databinding.RecyclerBindingImpl;
import app.databinding.DualButtonBindingImpl;
import app.databinding.ConstraintSubmitBinding;
import app.databinding.ChipSliderScreenBinding;
import app.databinding.TransactionDetailBindingImpl;
import app.databinding.ActionRowBindingImpl;
import app.databinding.SearchFormBindingImpl;
import app.databinding.PasswordFormBindingImpl;
import app.databinding.ListBindingImpl;
import app.databinding.FragmentCarBodyOffersBinding;
import app.databinding.InsuranceDetailBindingImpl;
import app.databinding.FieldInputBindingImpl;
import app.databinding.FragmentCharityRecurrentBinding;
import app.databinding.RadioSettingsBindingImpl;
import app.databinding.SettingsScrollBindingImpl;
import app.databinding.TextInputFormBindingImpl;
import app.databinding.RadioScreenBinding;
import app.databinding.FormBindingImpl;
import app.databinding.CardDetailsBindingImpl;
import app.databinding.AddressFormBindingImpl;
import app.databinding.ContentListBindingImpl;
import app.databinding.ButtonListBindingImpl;
import app.databinding.FragmentOrderReviewBinding;
import app.databinding.RadioChoiceBindingImpl;
import app.databinding.SpannableFormBindingImpl;
import app.databinding.FragmentProfileBinding;
import app.databinding.ListItemsBindingImpl;
import app.databinding.ChipButtonBindingImpl;
import app.databinding.ConstraintTitleBinding;
import app.databinding.CardFormBinding;
import app.databinding.StatusBindingImpl;
import app.databinding.IconTextBindingImpl;
import app.databinding.ItemCardBindingImpl;
import app.databinding.DetailBindingImpl;
import app.databinding.ItemCarInsuranceOfferBinding;
import app.databinding.ItemUploadFileBinding;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.RgOperatorListBinding;
import app.databinding.RowDebitcardBinding;
import app.databinding.MotionToolbarBindingImpl;
import app.databinding.ConstraintFramesBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to binding objects. layoutIds turns each R.layout id into a local
 * number from 1 to 55. getDataBinder() uses that number to pick the binding class and to check the root view's
 * tag before building it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and run without gaps. SparseIntArray.get returns 0 for a missing key,
   * so 0 must stay unused; it is how both getDataBinder methods tell an unknown layout from one of these.
   */
  private static final int LAYOUT_ACTIVITYADDID = 1;
  /**
   * Numbers follow the alphabetical order of the layout names, and the put calls, the switch cases
   * and InnerLayoutIdLookup list the layouts in that same order, so the four lists can be compared
   * line by line when a layout is added or removed.
   */
  private static final int LAYOUT_ACTIVITYBIMEBAZAAR = 2;
  private static final int LAYOUT_ACTIVITYCARSERVICES = 3;
  private static final int LAYOUT_ACTIVITYCONTACTRESULT = 4;
  private static final int LAYOUT_ACTIVITYESTERDAD = 5;
  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 6;
  private static final int LAYOUT_ACTIVITYSHOP = 7;
  private static final int LAYOUT_ACTIVITYSUBCATEGORIES = 8;
  private static final int LAYOUT_ACTIVITYUSERINCOMEINFO = 9;
  private static final int LAYOUT_ACTIVITYWALLET = 10;
  private static final int LAYOUT_DIALOGCHANGEUSERROLE = 11;
  private static final int LAYOUT_DIALOGCHOOSEIMAGEAPP = 12;
  private static final int LAYOUT_DIALOGNOINTERNETCONNECTION = 13;
  private static final int LAYOUT_DIALOGPOSTUPDATEMESSAGE = 14;
  private static final int LAYOUT_DIALOGSELECTSHEBA = 15;
  private static final int LAYOUT_DIALOGUPDATE = 16;
  /**
   * 17 opens the fragment_ layouts, which take 17 to 44; the activity_ layouts take 1 to 10 and
   * the dialog_ layouts 11 to 16.
   */
  private static final int LAYOUT_FRAGMENTADDCREDIT = 17;
  private static final int LAYOUT_FRAGMENTBIMEBAZAARFILTER = 18;
  private static final int LAYOUT_FRAGMENTBIMEBAZAARFINALIZE = 19;
  private static final int LAYOUT_FRAGMENTBIMEBAZAARSTART = 20;
  private static final int LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS = 21;
  private static final int LAYOUT_FRAGMENTCARACCESSORIESVALUE = 22;
  private static final int LAYOUT_FRAGMENTCARACCIDENTSRESULT = 23;
  private static final int LAYOUT_FRAGMENTCARBODYOFFERS = 24;
  private static final int LAYOUT_FRAGMENTCARBODYREVIEW = 25;
  private static final int LAYOUT_FRAGMENTCARVALUE = 26;
  private static final int LAYOUT_FRAGMENTCHARITYRECURRENT = 27;
  private static final int LAYOUT_FRAGMENTDAMAGECOUNT = 28;
  private static final int LAYOUT_FRAGMENTDELIVERYTIME = 29;
  private static final int LAYOUT_FRAGMENTDEVLIVERYOPTION = 30;
  private static final int LAYOUT_FRAGMENTHADINSURANCE = 31;
  private static final int LAYOUT_FRAGMENTINSURANCEUSERINFO = 32;
  private static final int LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE = 33;
  private static final int LAYOUT_FRAGMENTMONEYTRANSFERINITIATE = 34;
  private static final int LAYOUT_FRAGMENTMYCARDS = 35;
  private static final int LAYOUT_FRAGMENTMYIDS = 36;
  private static final int LAYOUT_FRAGMENTORDERREVIEW = 37;
  private static final int LAYOUT_FRAGMENTOWNERCHANGE = 38;
  private static final int LAYOUT_FRAGMENTPREREGISTER = 39;
  private static final int LAYOUT_FRAGMENTPROFILE = 40;
  private static final int LAYOUT_FRAGMENTREASONOFREFUND = 41;
  private static final int LAYOUT_FRAGMENTSELECTFROMCHIPS = 42;
  private static final int LAYOUT_FRAGMENTSELECTFROMLIST = 43;
  private static final int LAYOUT_FRAGMENTWITHDRAWAL = 44;
  /**
   * 45 to 50 are the item_ layouts; all of them still fall inside the first group of 50.
   */
  private static final int LAYOUT_ITEMARROWBUTTON = 45;
  private static final int LAYOUT_ITEMBANKCOVER = 46;
  private static final int LAYOUT_ITEMCARACCIDENTSVENESH = 47;
  private static final int LAYOUT_ITEMCARBODYOFFER = 48;
  private static final int LAYOUT_ITEMCARINSURANCEOFFER = 49;
  /**
   * 50 is the last number handled by createBindingsGroupOne; see the split in getDataBinder().
   */
  private static final int LAYOUT_ITEMUPLOADFILE = 50;
  /**
   * 51 is the first number sent to createBindingsGroupTwo, since (51 - 1) / 50 = 1 in
   * getDataBinder().
   */
  private static final int LAYOUT_MAINTOOLBAR = 51;
  /**
   * In the single-View path (52 - 1) / 50 = 1 sends rg_operator_list to createBindingsGroupTwo,
   * whose switch has no case for 52, so that path returns null for it; only getDataBinder(View[])
   * builds RgOperatorListBinding.
   */
  private static final int LAYOUT_RGOPERATORLIST = 52;
  private static final int LAYOUT_ROWDEBITCARD = 53;
  private static final int LAYOUT_VIEWTABEDACTIVITY = 54;
  /**
   * 55 is the highest number. The group switch has cases 0 and 1, which cover numbers 1 to 100; a
   * number of 101 would give (101 - 1) / 50 = 2 and fall through to the null return.
   */
  private static final int LAYOUT_VIEWTABEDFRAGMENT = 55;

  /**
   * Keyed by R.layout id, valued by local number. The initial capacity 55 matches the number of
   * put calls below, and being static the one table is shared by every instance and caller.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(55);

  static {
    // Each put links an R.layout id to its local number. A layout that has a constant and a case
    // but no put here is never found, and getDataBinder() returns null for it.
    layoutIds.put(R.layout.activity_add_id, LAYOUT_ACTIVITYADDID);
    // R.layout values are resource ids, not consecutive numbers from 1, so the switches work on
    // the local numbers this table yields instead of on the ids themselves.
    layoutIds.put(R.layout.activity_bime_bazaar, LAYOUT_ACTIVITYBIMEBAZAAR);
    layoutIds.put(R.layout.activity_car_services, LAYOUT_ACTIVITYCARSERVICES);
    layoutIds.put(R.layout.activity_contact_result, LAYOUT_ACTIVITYCONTACTRESULT);
    layoutIds.put(R.layout.activity_esterdad, LAYOUT_ACTIVITYESTERDAD);
    layoutIds.put(R.layout.activity_full_screen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    layoutIds.put(R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
    layoutIds.put(R.layout.activity_subcategories, LAYOUT_ACTIVITYSUBCATEGORIES);
    layoutIds.put(R.layout.activity_user_income_info, LAYOUT_ACTIVITYUSERINCOMEINFO);
    layoutIds.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    layoutIds.put(R.layout.dialog_change_user_role, LAYOUT_DIALOGCHANGEUSERROLE);
    layoutIds.put(R.layout.dialog_choose_image_app, LAYOUT_DIALOGCHOOSEIMAGEAPP);
    layoutIds.put(R.layout.dialog_no_internet_connection, LAYOUT_DIALOGNOINTERNETCONNECTION);
    layoutIds.put(R.layout.dialog_post_update_message, LAYOUT_DIALOGPOSTUPDATEMESSAGE);
    layoutIds.put(R.layout.dialog_select_sheba, LAYOUT_DIALOGSELECTSHEBA);
    layoutIds.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    layoutIds.put(R.layout.fragment_add_credit, LAYOUT_FRAGMENTADDCREDIT);
    layoutIds.put(R.layout.fragment_bime_bazaar_filter, LAYOUT_FRAGMENTBIMEBAZAARFILTER);
    layoutIds.put(R.layout.fragment_bime_bazaar_finalize, LAYOUT_FRAGMENTBIMEBAZAARFINALIZE);
    layoutIds.put(R.layout.fragment_bime_bazaar_start, LAYOUT_FRAGMENTBIMEBAZAARSTART);
    layoutIds.put(R.layout.fragment_bime_bazaar_user_documents, LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS);
    layoutIds.put(R.layout.fragment_car_accessories_value, LAYOUT_FRAGMENTCARACCESSORIESVALUE);
    layoutIds.put(R.layout.fragment_car_accidents_result, LAYOUT_FRAGMENTCARACCIDENTSRESULT);
    layoutIds.put(R.layout.fragment_car_body_offers, LAYOUT_FRAGMENTCARBODYOFFERS);
    layoutIds.put(R.layout.fragment_car_body_review, LAYOUT_FRAGMENTCARBODYREVIEW);
    layoutIds.put(R.layout.fragment_car_value, LAYOUT_FRAGMENTCARVALUE);
    layoutIds.put(R.layout.fragment_charity_recurrent, LAYOUT_FRAGMENTCHARITYRECURRENT);
    layoutIds.put(R.layout.fragment_damage_count, LAYOUT_FRAGMENTDAMAGECOUNT);
    layoutIds.put(R.layout.fragment_delivery_time, LAYOUT_FRAGMENTDELIVERYTIME);
    layoutIds.put(R.layout.fragment_devlivery_option, LAYOUT_FRAGMENTDEVLIVERYOPTION);
    layoutIds.put(R.layout.fragment_had_insurance, LAYOUT_FRAGMENTHADINSURANCE);
    layoutIds.put(R.layout.fragment_insurance_user_info, LAYOUT_FRAGMENTINSURANCEUSERINFO);
    layoutIds.put(R.layout.fragment_money_transfer_finalize, LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE);
    layoutIds.put(R.layout.fragment_money_transfer_initiate, LAYOUT_FRAGMENTMONEYTRANSFERINITIATE);
    layoutIds.put(R.layout.fragment_my_cards, LAYOUT_FRAGMENTMYCARDS);
    layoutIds.put(R.layout.fragment_my_ids, LAYOUT_FRAGMENTMYIDS);
    layoutIds.put(R.layout.fragment_order_review, LAYOUT_FRAGMENTORDERREVIEW);
    layoutIds.put(R.layout.fragment_owner_change, LAYOUT_FRAGMENTOWNERCHANGE);
    layoutIds.put(R.layout.fragment_pre_register, LAYOUT_FRAGMENTPREREGISTER);
    layoutIds.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIds.put(R.layout.fragment_reason_of_refund, LAYOUT_FRAGMENTREASONOFREFUND);
    layoutIds.put(R.layout.fragment_select_from_chips, LAYOUT_FRAGMENTSELECTFROMCHIPS);
    layoutIds.put(R.layout.fragment_select_from_list, LAYOUT_FRAGMENTSELECTFROMLIST);
    layoutIds.put(R.layout.fragment_withdrawal, LAYOUT_FRAGMENTWITHDRAWAL);
    layoutIds.put(R.layout.item_arrow_button, LAYOUT_ITEMARROWBUTTON);
    layoutIds.put(R.layout.item_bank_cover, LAYOUT_ITEMBANKCOVER);
    layoutIds.put(R.layout.item_car_accidents_venesh, LAYOUT_ITEMCARACCIDENTSVENESH);
    layoutIds.put(R.layout.item_car_body_offer, LAYOUT_ITEMCARBODYOFFER);
    layoutIds.put(R.layout.item_car_insurance_offer, LAYOUT_ITEMCARINSURANCEOFFER);
    layoutIds.put(R.layout.item_upload_file, LAYOUT_ITEMUPLOADFILE);
    layoutIds.put(R.layout.main_toolbar, LAYOUT_MAINTOOLBAR);
    // rg_operator_list is registered like the others, so both getDataBinder variants find its
    // number 52; what each variant does with that number differs.
    layoutIds.put(R.layout.rg_operator_list, LAYOUT_RGOPERATORLIST);
    layoutIds.put(R.layout.row_debitcard, LAYOUT_ROWDEBITCARD);
    layoutIds.put(R.layout.view_tabed_activity, LAYOUT_VIEWTABEDACTIVITY);
    // Last of the 55 puts. A new layout needs its own constant, a put here, a case in the method
    // for its group and an entry in InnerLayoutIdLookup, or one of the lookups will not know it.
    layoutIds.put(R.layout.view_tabed_fragment, LAYOUT_VIEWTABEDFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; its capacity 1 fits the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The baseAdapters mapper from the androidx data binding library is the only dependency this
    // mapper reports.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding for one root view. Trace for fragment_profile: layoutIds gives 40, the
   * root's tag must be non-null, (40 - 1) / 50 = 0 selects createBindingsGroupOne, and case 40
   * builds FragmentProfileBinding when the tag equals "layout/fragment_profile_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's own tag is read. The null check runs before the group is chosen, so a
      // known layout whose root carries no tag fails here whichever group it belongs to.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a wrong tag raises
        // IllegalArgumentException in the creator methods, so a handler for the latter does not
        // catch this case.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per method
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50 land here: 1 gives 0 / 50 = 0 and 50 gives 49 / 50 = 0.
        case 0:
        {
          return createBindingsGroupOne(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100 land here; only 51 to 55 are in use.
        case 1:
        {
          return createBindingsGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for an id not put in layoutIds or a quotient other than 0 or 1; a null from a
    // creator method is already returned from inside the switch.
    return null;
  }

  /**
   * Variant taking several root views (a merge layout's). Only the first view's tag is checked;
   * rg_operator_list is bound, every other layout ends in null or in the missing-tag exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and empty checks come first, so views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view variant; an unknown id gives 0 and goes straight to the null
    // return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A null first tag throws even for layouts that have no case below, because the check runs
        // before the switch could return null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch runs on the local number itself, without the (n - 1) / 50 split used for single
      // views.
      switch(localizedLayoutId) {
        case  LAYOUT_RGOPERATORLIST: {
          if ("layout/rg_operator_list_0".equals(tag)) {
            // The whole array goes to the binding constructor, not just the first view.
            return new RgOperatorListBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for rg_operator_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Builds the binding for local numbers 1 to 50. It is public and does not check tag for null
   * itself; a null tag passed by another caller makes equals return false, so the matching case
   * throws with "Received: null" rather than a NullPointerException.
   */
  public final ViewDataBinding createBindingsGroupOne(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Every case follows one pattern: compare the tag with the exact string for that layout, build
    // one binding class on a match, otherwise throw. No binding class appears in two cases across
    // this mapper, so each class is built for one layout only.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYADDID: {
        // The literal is on the left, so equals runs on a known String; tag is already non-null
        // after the check in getDataBinder().
        if ("layout/activity_add_id_0".equals(tag)) {
          return new ActivityAddIdBinding(component, view);
        }
        // Any non-null tag other than the exact string, for example the tag of a different layout,
        // ends here; the message shows the received value through string concatenation.
        throw new IllegalArgumentException("The tag for activity_add_id is invalid. Received: " + tag);
      }
      // The class built is fixed by this case, not derived from the layout name:
      // activity_bime_bazaar gets ItemArrowsBindingImpl, so renaming a binding class means editing
      // its case here.
      case  LAYOUT_ACTIVITYBIMEBAZAAR: {
        if ("layout/activity_bime_bazaar_0".equals(tag)) {
          return new ItemArrowsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bime_bazaar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARSERVICES: {
        if ("layout/activity_car_services_0".equals(tag)) {
          return new FragmentContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_services is invalid. Received: " + tag);
      }
      // Classes with and without the Impl suffix are constructed the same way, from the component
      // and the root view.
      case  LAYOUT_ACTIVITYCONTACTRESULT: {
        if ("layout/activity_contact_result_0".equals(tag)) {
          return new DualListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_result is invalid. Received: " + tag);
      }
      // If activity_esterdad's root carried "layout/activity_shop_0", this case would throw rather
      // than build TwoPanelBindingImpl: the tag must match the layout asked for, not merely any
      // known layout.
      case  LAYOUT_ACTIVITYESTERDAD: {
        if ("layout/activity_esterdad_0".equals(tag)) {
          return new HeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_esterdad is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
        if ("layout/activity_full_screen_video_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_full_screen_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOP: {
        if ("layout/activity_shop_0".equals(tag)) {
          return new TwoPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBCATEGORIES: {
        if ("layout/activity_subcategories_0".equals(tag)) {
          return new ListScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subcategories is invalid. Received: " + tag);
      }
      // A mismatch between an activity layout and its root tag shows up here as
      // IllegalArgumentException, never as a null binding.
      case  LAYOUT_ACTIVITYUSERINCOMEINFO: {
        if ("layout/activity_user_income_info_0".equals(tag)) {
          return new ToolbarListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_income_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLET: {
        if ("layout/activity_wallet_0".equals(tag)) {
          return new ActivityWalletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEUSERROLE: {
        if ("layout/dialog_change_user_role_0".equals(tag)) {
          return new DialogChangeUserRoleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_user_role is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSEIMAGEAPP: {
        if ("layout/dialog_choose_image_app_0".equals(tag)) {
          return new ButtonRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_image_app is invalid. Received: " + tag);
      }
      // The comparison is String.equals, so a tag differing only in letter case or by extra
      // whitespace fails just like an unrelated tag.
      case  LAYOUT_DIALOGNOINTERNETCONNECTION: {
        if ("layout/dialog_no_internet_connection_0".equals(tag)) {
          return new DialogNoInternetConnectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_internet_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPOSTUPDATEMESSAGE: {
        if ("layout/dialog_post_update_message_0".equals(tag)) {
          return new DialogPostUpdateMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_post_update_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTSHEBA: {
        if ("layout/dialog_select_sheba_0".equals(tag)) {
          return new RecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_sheba is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATE: {
        if ("layout/dialog_update_0".equals(tag)) {
          return new DualButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDCREDIT: {
        if ("layout/fragment_add_credit_0".equals(tag)) {
          return new ConstraintSubmitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_credit is invalid. Received: " + tag);
      }
      // The four bime_bazaar fragment layouts take 18 to 21, and each builds a different class,
      // from ChipSliderScreenBinding at 18 to SearchFormBindingImpl at 21.
      case  LAYOUT_FRAGMENTBIMEBAZAARFILTER: {
        if ("layout/fragment_bime_bazaar_filter_0".equals(tag)) {
          return new ChipSliderScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARFINALIZE: {
        if ("layout/fragment_bime_bazaar_finalize_0".equals(tag)) {
          return new TransactionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_finalize is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARSTART: {
        if ("layout/fragment_bime_bazaar_start_0".equals(tag)) {
          return new ActionRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_start is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS: {
        if ("layout/fragment_bime_bazaar_user_documents_0".equals(tag)) {
          return new SearchFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_user_documents is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARACCESSORIESVALUE: {
        if ("layout/fragment_car_accessories_value_0".equals(tag)) {
          return new PasswordFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_accessories_value is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARACCIDENTSRESULT: {
        if ("layout/fragment_car_accidents_result_0".equals(tag)) {
          return new ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_accidents_result is invalid. Received: " + tag);
      }
      // Neighbouring layouts get unrelated classes: local 24 builds FragmentCarBodyOffersBinding
      // while local 25 builds InsuranceDetailBindingImpl, so the class for a layout can only be
      // read from its case.
      case  LAYOUT_FRAGMENTCARBODYOFFERS: {
        if ("layout/fragment_car_body_offers_0".equals(tag)) {
          return new FragmentCarBodyOffersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_body_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARBODYREVIEW: {
        if ("layout/fragment_car_body_review_0".equals(tag)) {
          return new InsuranceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_body_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARVALUE: {
        if ("layout/fragment_car_value_0".equals(tag)) {
          return new FieldInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_value is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHARITYRECURRENT: {
        if ("layout/fragment_charity_recurrent_0".equals(tag)) {
          return new FragmentCharityRecurrentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_charity_recurrent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAMAGECOUNT: {
        if ("layout/fragment_damage_count_0".equals(tag)) {
          return new RadioSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_damage_count is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDELIVERYTIME: {
        if ("layout/fragment_delivery_time_0".equals(tag)) {
          return new SettingsScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVLIVERYOPTION: {
        if ("layout/fragment_devlivery_option_0".equals(tag)) {
          return new TextInputFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devlivery_option is invalid. Received: " + tag);
      }
      // RadioScreenBinding here and RadioSettingsBindingImpl at local 28 are separate classes;
      // each layout's root must carry its own tag for its own class to be built.
      case  LAYOUT_FRAGMENTHADINSURANCE: {
        if ("layout/fragment_had_insurance_0".equals(tag)) {
          return new RadioScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_had_insurance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSURANCEUSERINFO: {
        if ("layout/fragment_insurance_user_info_0".equals(tag)) {
          return new FormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_insurance_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE: {
        if ("layout/fragment_money_transfer_finalize_0".equals(tag)) {
          return new CardDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_money_transfer_finalize is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONEYTRANSFERINITIATE: {
        if ("layout/fragment_money_transfer_initiate_0".equals(tag)) {
          return new AddressFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_money_transfer_initiate is invalid. Received: " + tag);
      }
      // Trace for fragment_my_cards: layoutIds gives 35, (35 - 1) / 50 = 0, and this case compares
      // the tag with "layout/fragment_my_cards_0" before building ContentListBindingImpl.
      case  LAYOUT_FRAGMENTMYCARDS: {
        if ("layout/fragment_my_cards_0".equals(tag)) {
          return new ContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYIDS: {
        if ("layout/fragment_my_ids_0".equals(tag)) {
          return new ButtonListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_ids is invalid. Received: " + tag);
      }
      // A root inflated from another layout but passed with fragment_order_review's id fails here,
      // because its tag names the other layout.
      case  LAYOUT_FRAGMENTORDERREVIEW: {
        if ("layout/fragment_order_review_0".equals(tag)) {
          return new FragmentOrderReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOWNERCHANGE: {
        if ("layout/fragment_owner_change_0".equals(tag)) {
          return new RadioChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_owner_change is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREREGISTER: {
        if ("layout/fragment_pre_register_0".equals(tag)) {
          return new SpannableFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pre_register is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREASONOFREFUND: {
        if ("layout/fragment_reason_of_refund_0".equals(tag)) {
          return new ListItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reason_of_refund is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTFROMCHIPS: {
        if ("layout/fragment_select_from_chips_0".equals(tag)) {
          return new ChipButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_from_chips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTFROMLIST: {
        if ("layout/fragment_select_from_list_0".equals(tag)) {
          return new ConstraintTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_from_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHDRAWAL: {
        if ("layout/fragment_withdrawal_0".equals(tag)) {
          return new CardFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARROWBUTTON: {
        if ("layout/item_arrow_button_0".equals(tag)) {
          return new StatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_arrow_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANKCOVER: {
        if ("layout/item_bank_cover_0".equals(tag)) {
          return new IconTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARACCIDENTSVENESH: {
        if ("layout/item_car_accidents_venesh_0".equals(tag)) {
          return new ItemCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_accidents_venesh is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARBODYOFFER: {
        if ("layout/item_car_body_offer_0".equals(tag)) {
          return new DetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_body_offer is invalid. Received: " + tag);
      }
      // item_car_insurance_offer (49) and item_car_body_offer (48) are separate cases with
      // separate classes; neither falls back to the other.
      case  LAYOUT_ITEMCARINSURANCEOFFER: {
        if ("layout/item_car_insurance_offer_0".equals(tag)) {
          return new ItemCarInsuranceOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_insurance_offer is invalid. Received: " + tag);
      }
      // Local 50, the last case in this method, since (50 - 1) / 50 = 0. A case for 51 or more
      // placed in this switch would never be reached from getDataBinder().
      case  LAYOUT_ITEMUPLOADFILE: {
        if ("layout/item_upload_file_0".equals(tag)) {
          return new ItemUploadFileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upload_file is invalid. Received: " + tag);
      }
    }
    // Only reached by a number with no case here. Every number from 1 to 50 has one, so a new
    // layout in this range needs its own case or getDataBinder() returns null.
    return null;
  }

  /**
   * Handles local numbers 51 to 55. A case placed here for a number of 50 or less would never run,
   * because getDataBinder() sends those to createBindingsGroupOne.
   */
  public final ViewDataBinding createBindingsGroupTwo(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Cases here are 51, 53, 54 and 55; no binding is built in this method for 52.
    switch(localizedLayoutId) {
      case  LAYOUT_MAINTOOLBAR: {
        if ("layout/main_toolbar_0".equals(tag)) {
          return new ProfileHeaderBindingImpl(component, view);
        }
        // Same failure rule as the first group: a non-matching tag throws instead of returning
        // null, so only a number without a case yields null from this method.
        throw new IllegalArgumentException("The tag for main_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDEBITCARD: {
        if ("layout/row_debitcard_0".equals(tag)) {
          return new RowDebitcardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_debitcard is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTABEDACTIVITY: {
        if ("layout/view_tabed_activity_0".equals(tag)) {
          return new MotionToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tabed_activity is invalid. Received: " + tag);
      }
      // Local 55, the highest number: (55 - 1) / 50 = 1 keeps it in this method.
      case  LAYOUT_VIEWTABEDFRAGMENT: {
        if ("layout/view_tabed_fragment_0".equals(tag)) {
          return new ConstraintFramesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tabed_fragment is invalid. Received: " + tag);
      }
    }
    // Returned for 52 and for any other number without a case here.
    return null;
  }

  /**
   * Only BR id 0 has a name, "_all"; SparseArray.get returns null for any other id, and that null
   * is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. Example: "layout/fragment_my_ids_0"
   * gives R.layout.fragment_my_ids, while an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here before the map is touched means a null tag never triggers initialization of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed before unboxing: returning a null Integer as int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class is initialized by the JVM on first access to its static field, so this
   * table is built only when convertBrIdToString() is first called.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId(), built on first use like InnerBrLookup.
   * Its keys are the same literals the creator methods compare, so a tag literal changed in a case
   * but not here leaves the two lookups disagreeing about that tag.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(55);

    static {
      // Each value is the full R.layout id, not the local number, so a getLayoutId() result can be
      // passed back into layoutIds or getDataBinder().
      sKeys.put("layout/activity_add_id_0", ir.mimelin.android.R.layout.activity_add_id);
      sKeys.put("layout/activity_bime_bazaar_0", ir.mimelin.android.R.layout.activity_bime_bazaar);
      sKeys.put("layout/activity_car_services_0", ir.mimelin.android.R.layout.activity_car_services);
      sKeys.put("layout/activity_contact_result_0", ir.mimelin.android.R.layout.activity_contact_result);
      sKeys.put("layout/activity_esterdad_0", ir.mimelin.android.R.layout.activity_esterdad);
      sKeys.put("layout/activity_full_screen_video_0", ir.mimelin.android.R.layout.activity_full_screen_video);
      sKeys.put("layout/activity_shop_0", ir.mimelin.android.R.layout.activity_shop);
      sKeys.put("layout/activity_subcategories_0", ir.mimelin.android.R.layout.activity_subcategories);
      sKeys.put("layout/activity_user_income_info_0", ir.mimelin.android.R.layout.activity_user_income_info);
      sKeys.put("layout/activity_wallet_0", ir.mimelin.android.R.layout.activity_wallet);
      sKeys.put("layout/dialog_change_user_role_0", ir.mimelin.android.R.layout.dialog_change_user_role);
      sKeys.put("layout/dialog_choose_image_app_0", ir.mimelin.android.R.layout.dialog_choose_image_app);
      sKeys.put("layout/dialog_no_internet_connection_0", ir.mimelin.android.R.layout.dialog_no_internet_connection);
      sKeys.put("layout/dialog_post_update_message_0", ir.mimelin.android.R.layout.dialog_post_update_message);
      sKeys.put("layout/dialog_select_sheba_0", ir.mimelin.android.R.layout.dialog_select_sheba);
      sKeys.put("layout/dialog_update_0", ir.mimelin.android.R.layout.dialog_update);
      sKeys.put("layout/fragment_add_credit_0", ir.mimelin.android.R.layout.fragment_add_credit);
      sKeys.put("layout/fragment_bime_bazaar_filter_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_filter);
      sKeys.put("layout/fragment_bime_bazaar_finalize_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_finalize);
      sKeys.put("layout/fragment_bime_bazaar_start_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_start);
      sKeys.put("layout/fragment_bime_bazaar_user_documents_0", ir.mimelin.android.R.layout.fragment_bime_bazaar_user_documents);
      sKeys.put("layout/fragment_car_accessories_value_0", ir.mimelin.android.R.layout.fragment_car_accessories_value);
      sKeys.put("layout/fragment_car_accidents_result_0", ir.mimelin.android.R.layout.fragment_car_accidents_result);
      sKeys.put("layout/fragment_car_body_offers_0", ir.mimelin.android.R.layout.fragment_car_body_offers);
      sKeys.put("layout/fragment_car_body_review_0", ir.mimelin.android.R.layout.fragment_car_body_review);
      sKeys.put("layout/fragment_car_value_0", ir.mimelin.android.R.layout.fragment_car_value);
      sKeys.put("layout/fragment_charity_recurrent_0", ir.mimelin.android.R.layout.fragment_charity_recurrent);
      sKeys.put("layout/fragment_damage_count_0", ir.mimelin.android.R.layout.fragment_damage_count);
      sKeys.put("layout/fragment_delivery_time_0", ir.mimelin.android.R.layout.fragment_delivery_time);
      sKeys.put("layout/fragment_devlivery_option_0", ir.mimelin.android.R.layout.fragment_devlivery_option);
      sKeys.put("layout/fragment_had_insurance_0", ir.mimelin.android.R.layout.fragment_had_insurance);
      sKeys.put("layout/fragment_insurance_user_info_0", ir.mimelin.android.R.layout.fragment_insurance_user_info);
      sKeys.put("layout/fragment_money_transfer_finalize_0", ir.mimelin.android.R.layout.fragment_money_transfer_finalize);
      sKeys.put("layout/fragment_money_transfer_initiate_0", ir.mimelin.android.R.layout.fragment_money_transfer_initiate);
      sKeys.put("layout/fragment_my_cards_0", ir.mimelin.android.R.layout.fragment_my_cards);
      sKeys.put("layout/fragment_my_ids_0", ir.mimelin.android.R.layout.fragment_my_ids);
      sKeys.put("layout/fragment_order_review_0", ir.mimelin.android.R.layout.fragment_order_review);
      sKeys.put("layout/fragment_owner_change_0", ir.mimelin.android.R.layout.fragment_owner_change);
      sKeys.put("layout/fragment_pre_register_0", ir.mimelin.android.R.layout.fragment_pre_register);
      sKeys.put("layout/fragment_profile_0", ir.mimelin.android.R.layout.fragment_profile);
      sKeys.put("layout/fragment_reason_of_refund_0", ir.mimelin.android.R.layout.fragment_reason_of_refund);
      sKeys.put("layout/fragment_select_from_chips_0", ir.mimelin.android.R.layout.fragment_select_from_chips);
      sKeys.put("layout/fragment_select_from_list_0", ir.mimelin.android.R.layout.fragment_select_from_list);
      sKeys.put("layout/fragment_withdrawal_0", ir.mimelin.android.R.layout.fragment_withdrawal);
      sKeys.put("layout/item_arrow_button_0", ir.mimelin.android.R.layout.item_arrow_button);
      sKeys.put("layout/item_bank_cover_0", ir.mimelin.android.R.layout.item_bank_cover);
      sKeys.put("layout/item_car_accidents_venesh_0", ir.mimelin.android.R.layout.item_car_accidents_venesh);
      sKeys.put("layout/item_car_body_offer_0", ir.mimelin.android.R.layout.item_car_body_offer);
      sKeys.put("layout/item_car_insurance_offer_0", ir.mimelin.android.R.layout.item_car_insurance_offer);
      sKeys.put("layout/item_upload_file_0", ir.mimelin.android.R.layout.item_upload_file);
      sKeys.put("layout/main_toolbar_0", ir.mimelin.android.R.layout.main_toolbar);
      // rg_operator_list's tag is listed too, so getLayoutId() resolves it even though only the
      // View[] variant builds its binding.
      sKeys.put("layout/rg_operator_list_0", ir.mimelin.android.R.layout.rg_operator_list);
      sKeys.put("layout/row_debitcard_0", ir.mimelin.android.R.layout.row_debitcard);
      sKeys.put("layout/view_tabed_activity_0", ir.mimelin.android.R.layout.view_tabed_activity);
      // The 55th entry, one per local number; the map holds exactly the tags accepted by the two
      // creator methods and the View[] variant, 50 plus 4 plus 1.
      sKeys.put("layout/view_tabed_fragment_0", ir.mimelin.android.R.layout.view_tabed_fragment);
    }
  }
}
