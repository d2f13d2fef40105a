/*
 * Routes the app's analytics through the GrowingIO SDK. startGrowingIO hands the SDK one
 * Configuration at start-up, and every other method acts on GrowingIO.getInstance() or on its
 * static view helpers. The track*Tab methods turn a tab id, and sometimes a buyer or seller role,
 * into an AliasName page name. Only when a case matched do they name and register the fragment
 * through trackFragmentWithName. The detail and page trackers name the whole Activity with
 * setPageName instead. setUserInfo and clearUserId attach or drop the logged-in user's identity.
 */
package com.telmenex.mobile.framework.utility;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;

import java.util.List;

public class AnalyticsHelper {
  public static void startGrowingIO(Application application,
                             final String fromStore,
                             final boolean debugMode,
                             final String htDeviceId) {
    // The chained setters build a single Configuration, so the debug flag, device id and store
    // channel are supplied only here, at start-up.
    GrowingIO.startWithConfiguration(application, new Configuration()
        .useID()
        .trackAllFragments()
        .setDebugMode(debugMode)
        .setDeviceId(htDeviceId)
        .setChannel(fromStore));
  }

  /**
   * Forwards a coordinate pair to the SDK; clearLocation below removes it again.
   */
  public static void setLocation(double latitude,
                          double longitude) {
    GrowingIO.getInstance().setGeoLocation(latitude, longitude);
  }

  public static void clearLocation() {
    GrowingIO.getInstance().clearGeoLocation();
  }

  public static void trackFragment(Activity activity,
                             Fragment fragment) {
    GrowingIO.getInstance().trackFragment(activity, fragment);
  }
  public static void setPageName(Activity activity,String name){
    GrowingIO.getInstance().setPageName(activity,name);
  }

  public static void setFragmentPageName(Fragment fragment , String pageName) {
    GrowingIO.getInstance().setPageName(fragment,pageName);
  }

  /**
   * Shared end point of all four tab trackers: the fragment is given its page name before
   * trackFragment registers it with the Activity.
   */
  public static void trackFragmentWithName(Activity activity,
                                    Fragment fragment,
                                    String name) {
    AnalyticsHelper.setFragmentPageName(fragment, name);
    AnalyticsHelper.trackFragment(activity, fragment);
  }

  public static void trackWarehouseFeeTab(Activity activity,
                                   Fragment fragment,
                                   String role,
                                   int tabID) {
    // fromId turns the raw tab index into a status. A status outside the five cases below,
    // including null, leaves analyticsName empty.
    WarehouseFeeStatus status = WarehouseFeeStatus.fromId(tabID);

    String analyticsName = "";
    // Only the exact, case-sensitive string "buyer" selects buyer pages. Any other role, such as
    // "Buyer" or "seller", gets the seller page, and a null role throws NullPointerException.
    boolean isBuyer = role.equals("buyer");
    if (status == WarehouseFeeStatus.All) {
      if (isBuyer) {
        analyticsName = AliasName.WarehouseBuyerAllFragment.getName();
      } else {
        analyticsName = AliasName.WarehouseSellerAllFragment.getName();
      }
    } else if (status == WarehouseFeeStatus.Unpaid) {
      if (isBuyer) {
        analyticsName = AliasName.WarehouseBuyerUnpaidFragment.getName();
      } else {
        analyticsName = AliasName.WarehouseSellerUnpaidFragment.getName();
      }
    } else if (status == WarehouseFeeStatus.Paided) {
      if (isBuyer) {
        analyticsName = AliasName.WarehouseBuyerPaidedFragment.getName();
      } else {
        analyticsName = AliasName.WarehouseSellerPaidedFragment.getName();
      }
    } else if (status == WarehouseFeeStatus.Billed) {
      if (isBuyer) {
        analyticsName = AliasName.WarehouseBuyerBilledFragment.getName();
      } else {
        analyticsName = AliasName.WarehouseSellerBilledFragment.getName();
      }
    } else if (status == WarehouseFeeStatus.Checking) {
      if (isBuyer) {
        analyticsName = AliasName.WarehouseBuyerCheckingFragment.getName();
      } else {
        analyticsName = AliasName.WarehouseSellerCheckingFragment.getName();
      }
    }

    // The empty string marks that no case matched, so an unknown tab is skipped rather than
    // tracked under a blank name.
    if (!analyticsName.isEmpty()) {
      trackFragmentWithName(activity, fragment, analyticsName);
    }
  }

  //手续费
  public static void trackServiceFeeTab(Activity activity,
                                 Fragment fragment,
                                 int tabID) {
    // There is no role split here, unlike warehouse fees; only the four statuses below produce a
    // name.
    ServiceFeeStatus status = ServiceFeeStatus.fromId(tabID);

    String analyticsName = "";
    if (status == ServiceFeeStatus.All) {
      analyticsName = AliasName.ServiceFeeAllFragment.getName();

    } else if (status == ServiceFeeStatus.Unpaid) {
      analyticsName = AliasName.ServiceFeeUnpaidFragment.getName();

    } else if (status == ServiceFeeStatus.Paided) {
      analyticsName = AliasName.ServiceFeePaidedFragment.getName();

    } else if (status == ServiceFeeStatus.Billed) {
      analyticsName = AliasName.ServiceFeeBilledFragment.getName();

    }

    if (!analyticsName.isEmpty()) {
      trackFragmentWithName(activity, fragment, analyticsName);
    }
  }

  public static void trackDeliveryTab(Activity activity,
                               Fragment fragment,
                               int tabID) {
    // Three statuses are mapped, and WaitingConfirm is reported under the Entrusted alias.
    DeliveryStatus status = DeliveryStatus.fromId(tabID);

    String analyticsName = "";
    if (status == DeliveryStatus.All) {
      analyticsName = AliasName.DeliveryAllFragment.getName();

    } else if (status == DeliveryStatus.Unentrust) {
      analyticsName = AliasName.DeliveryUnentrustFragment.getName();

    } else if (status == DeliveryStatus.WaitingConfirm) {
      analyticsName = AliasName.DeliveryEntrustedFragment.getName();

    }

    if (!analyticsName.isEmpty()) {
      trackFragmentWithName(activity, fragment, analyticsName);
    }
  }

  public static void trackOrderTab(Activity activity,
                            Fragment fragment,
                            boolean isPurchase,
                            int status) {
    DeliveryStatus.fromId(status);
    // The raw status is compared with OrderStatus tab ids. Purchase orders recognise the All and
    // Unexcuted tabs, and sales orders recognise All, LoansNotPaid and BuyerUnPaid. Any other id
    // tracks nothing.
    String analyticsName = "";
    if (isPurchase) {
      if(status == OrderStatus.TAB_All.getId()) {
        analyticsName = AliasName.OrderAllFragment.getName();
      } else if(status == OrderStatus.TAB_Unexcuted.getId()) {
        analyticsName = AliasName.OrderUnpaidFragment.getName();
      }
    } else {
      if(status == OrderStatus.TAB_All.getId()) {
        analyticsName = AliasName.SalesOrderAllFragment.getName();
      } else if(status == OrderStatus.TAB_LoansNotPaid.getId()) {
        analyticsName = AliasName.SalesOrderLoansNotPaidFragment.getName();
      } else if(status == OrderStatus.TAB_BuyerUnPaid.getId()) {
        analyticsName = AliasName.SalesOrderUnpaidFragment.getName();
      }
    }
    if (!analyticsName.isEmpty()) {
      trackFragmentWithName(activity, fragment, analyticsName);
    }
  }

  public static void trackBulletinDetail(Activity activity,
                                  String role,
                                  int type) {
    String analyticsName = "";
    boolean isBuyer = role.equals("buyer");
    // Types 0 and 2 ignore the role, and types 1 and 3 split buyer and seller pages. Any other
    // type leaves the Activity unnamed.
    if (type == 0) {
      //委托类型
      analyticsName = AliasName.BulletinDetailConsignmentPage.getName();

    } else if (type == 1) {
      //货款结算
      if (isBuyer) {
        analyticsName = AliasName.BulletinDetailBuyerBillingPage.getName();
      } else {
        analyticsName = AliasName.BulletinDetailSellerBillingPage.getName();
      }

    } else if (type == 2) {
      //提货通知
      analyticsName = AliasName.BulletinDetailPickPage.getName();

    } else if (type == 3) {
      //退款通知
      if (isBuyer) {
        analyticsName = AliasName.BulletinDetailBuyerRefundPage.getName();
      } else {
        analyticsName = AliasName.BulletinDetailSellerRefundPage.getName();
      }
    }

    if (!analyticsName.isEmpty()) {
      AnalyticsHelper.setPageName(activity, analyticsName);
    }
  }

  public static void trackStatistics(Activity activity,
                              String role) {
    String analyticsName = "";
    boolean isBuyer = role.equals("buyer");
    // Both branches yield a name, so unlike the tab trackers no empty check is needed before
    // naming the page.
    if (isBuyer) {
      analyticsName = AliasName.StatisticsBuyerPage.getName();
    } else {
      analyticsName = AliasName.StatisticsSellerPage.getName();

    }

    AnalyticsHelper.setPageName(activity, analyticsName);
  }

  public static void trackComments(Activity activity, int type) {
    String analyticsName = "";
    // Types 1 to 4, 6 and 7 have their own pages. Type 5, 0, negatives and anything above 7 all
    // fall through to the Others page.
    if (type == 1) {
      analyticsName = AliasName.CommentsCrashedPage.getName();

    } else if (type == 2) {
      analyticsName = AliasName.CommentsAccountSecurityPage.getName();

    } else if (type == 3) {
      analyticsName = AliasName.CommentsFunctionAddPage.getName();

    } else if (type == 4) {
      analyticsName = AliasName.CommentsPageOptimizationPage.getName();

    } else if (type == 6){//仓单费
      analyticsName = AliasName.WarehouseFeeComments.getName();
    }else if(type==7){
      analyticsName=AliasName.CommentsBillCancelPage.getName();
    }
    else {
      analyticsName = AliasName.CommentsOthersPage.getName();

    }

    AnalyticsHelper.setPageName(activity, analyticsName);
  }

  public static void trackRiskDetail(Activity activity,
                              String role,
                              int type) {
    String analyticsName = "";
    boolean isBuyer = role.equals("buyer");
    // Type 1 depends on the role, while types 0 and 2 do not. Any other type sets no page name.
    if (type == 1) {
      if (isBuyer) {
        analyticsName = AliasName.RiskDetailBillBuyerPage.getName();
      } else {
        analyticsName = AliasName.RiskDetailBillSellerPage.getName();
      }

    } else if (type == 2) {
      analyticsName = AliasName.RiskDetailCollectionPage.getName();

    } else if (type == 0) {
      analyticsName = AliasName.RiskDetailPickPage.getName();

    }

    if (!analyticsName.isEmpty()) {
      AnalyticsHelper.setPageName(activity, analyticsName);
    }
  }

  public static void trackOnlinePay(Activity activity,
                             String type) {
    String analyticsName = "";
    // The payment type is matched exactly against three codes, and any other code goes to the
    // Others page. A null type throws NullPointerException.
    if (type.equals("C41")) {
      analyticsName = AliasName.OnlinePayWareFeePage.getName();

    } else if (type.equals("C23")) {
      analyticsName = AliasName.OnlinePayThawFeeFeePage.getName();

    } else if (type.equals("C11")) {
      analyticsName = AliasName.OnlinePayPurchaseFeePage.getName();

    } else {
      analyticsName = AliasName.OnlineOthersFeePage.getName();

    }

    AnalyticsHelper.setPageName(activity, analyticsName);
  }


  public static void trackBanner(View view, List contents) {
    GrowingIO.getInstance().trackBanner(view, contents);
  }

  public static void trackEditText(EditText editText) {
    GrowingIO.getInstance().trackEditText(editText);
  }

  public static void setViewId(View view, String id) {
    GrowingIO.setViewID(view, id);
  }

  public static void setViewContent(View view, String content) {
    GrowingIO.setViewContent(view, content);
  }

  public static void setUserInfo(User user) {
    // A null user is ignored, and no SDK call is made.
    if(user!=null){
      GrowingIO growingIO = GrowingIO.getInstance();
      // String.format with "%s" turns the id into text whatever its type, giving "null" for a null
      // id. The same text serves as both the SDK user id and the user_id variable.
      growingIO.setUserId(String.format("%s", user.getUserId()));
      growingIO.setPeopleVariable("user_id", String.format("%s", user.getUserId()));
      growingIO.setPeopleVariable("user_name", user.getUserName());
      growingIO.setPeopleVariable("company_code", user.getCompanyCode());
      growingIO.setPeopleVariable("company_name", user.getCompanyName());
      growingIO.setPeopleVariable("mobile", user.getMobile());
    }
  }

  /**
   * Calls only clearUserId; it does not reset the people variables that setUserInfo set.
   */
  public static void clearUserId() {
    GrowingIO.getInstance().clearUserId();
  }


}
