package com.telmenex.mobile.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DateTimeActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.settings.frame.OrderFrame;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.framework.SHGTApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the order tests: sign-in with the status names the tabs load at start, the rows of
 * the shown order list, dialogs, toasts and intents passed on as the system passes them (parcelled).
 */
abstract class OrderTestCase extends AppTestCase {

    /** Signs the user in; the tabs the app starts with load the order status names once. */
    protected static void startAs(String user) {
        signIn(user);
        if (OrderStateListSingleton.getInstance() != null) {
            return;
        }
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return OrderStateListSingleton.getInstance() != null;
            }
        });
        nextStartedActivity();
    }

    /** 我的 采购订单: the list as SettingsFrame opens it on the given status tab. */
    protected static OrderActivity openPurchaseOrders(int tab) {
        Intent intent = new Intent(SHGTApplication.getInstance(), OrderActivity.class);
        intent.putExtra("ordertype", tab);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** 我的 销售订单: the list as SettingsFrame opens it on the given status tab. */
    protected static SalesOrderActivity openSalesOrders(int tab) {
        Intent intent = new Intent(SHGTApplication.getInstance(), SalesOrderActivity.class);
        intent.putExtra("intent_saleordertype", tab);
        return Robolectric.buildActivity(SalesOrderActivity.class, intent).setup().get();
    }

    /** A row tapped in a list opens the detail; the detail as it opens. */
    protected static OrderDetailActivity openDetail(FragmentActivity list, String orderCode) {
        tap(row(list, orderCode), orderCode);
        return Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
    }

    /** Taps a day of this month in the calendar (days off this month's page are not looked at). */
    protected static void tapDay(DateTimeActivity calendar, int day) {
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
        ViewGroup pager = (ViewGroup) calendar.findViewById(R.id.calendarCardPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(month)) {
                find(pager.getChildAt(i), String.valueOf(day)).performClick();
                return;
            }
        }
        throw new AssertionError("no page for " + month);
    }

    /** The last day of this month, the date the tests move a payment deadline to. */
    protected static String lastDayOfMonth() {
        Calendar now = Calendar.getInstance();
        return String.format(Locale.US, "%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The intent after a trip through a parcel, as another activity receives it. */
    protected static Intent relay(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(SHGTApplication.getInstance().getClassLoader());
        return copy;
    }

    /** The next activity the app started, checked to be of the given class. */
    protected static Intent started(Class<?> screen) {
        Intent intent = nextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return relay(intent);
    }

    /** The order list of the page the user sees. */
    protected static ListView shownList(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFrame && fragment.getUserVisibleHint() && fragment.getView() != null) {
                View list = fragment.getView().findViewById(R.id.lv_orders);
                if (list != null) {
                    return ((PullToRefreshListView) list).getRefreshableView();
                }
            }
        }
        return null;
    }

    /** Every row of the list as its adapter builds it (the screen shows only a few). */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<View>();
        Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    protected static List<String> rowTexts(FragmentActivity activity) {
        List<String> out = new ArrayList<String>();
        for (View row : rows(shownList(activity))) {
            out.addAll(texts(row));
        }
        return out;
    }

    /** Waits until the shown list has a row with this text (an order code, a message). */
    protected static void waitForRow(final FragmentActivity activity, final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rowTexts(activity).contains(text);
            }
        });
    }

    protected static View row(FragmentActivity activity, String text) {
        for (View row : rows(shownList(activity))) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Taps the visible view showing this text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest showing dialog with this text. */
    protected static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for a dialog showing this text and answers it with the given button. */
    protected static void answer(final String message, String button) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogWith(message) != null;
            }
        });
        tap(dialogWith(message).getWindow().getDecorView(), button);
    }

    /** The text of the latest toast, also of the app's own toasts with a view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).toString();
    }

    protected static void waitForToast(final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return toast() != null && toast().contains(text);
            }
        });
    }

    /** The result an activity set when it finished, handed to the screen that started it. */
    protected static void returnResult(Activity from, Activity to, Intent startedWith) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(startedWith, shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent() == null ? null : relay(shadowOf(from).getResultIntent()));
    }

    /** Today as yyyy-MM-dd, the app's date text. */
    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
