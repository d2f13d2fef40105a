/*
 * Builds each screen from the intent the previous one started. openAssignForm creates a bill and
 * reaches ProviderActivity prefilled with the default picker 周师傅; openContacts opens
 * SelectConsigneeActivity and keeps its intent; fill writes all four fields at once. The tests
 * assign a picker, change it and read it back on the bill's detail. They also pick and delete a
 * saved contact, and submit one bad field at a time to read each refusal.
 */
package com.telmenex.mobile.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.DeliveryDetailActivity;
import com.telmenex.mobile.activity.settings.ProviderActivity;
import com.telmenex.mobile.activity.settings.SelectConsigneeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pickup persons of a lading bill: assign with a settle option, saved contacts, the form's checks. */
public class PickerTest extends ScreenTestCase {

    private static final String WAREHOUSE = "仓库：苏州吴中钢材库";

    /** A new bill's 确认提货人, settled on the platform, up to the form filled with the default picker. */
    private static ProviderActivity openAssignForm() {
        signIn("buyer01");
        createBill("10008", 10, 13.295);
        DeliveryActivity list = openBills(WAREHOUSE);
        // 确认提货人 is tapped inside the warehouse row found by rowOf, and 请通过平台结算 is chosen in the
        // dialog it opens.
        tap(rowOf(list.getWindow().getDecorView(), WAREHOUSE), "确认提货人");
        tap(latestDialog(), "请通过平台结算");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertStarted(ProviderActivity.class, intent);
        final ProviderActivity form = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The form is returned only after the default picker's name has loaded into
                // et_providername.
                return "周师傅".equals(field(form, R.id.et_providername));
            }
        });
        return form;
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * All four fields are set on each call, so a test that breaks one field restates the others;
     * an empty string clears a field.
     */
    private static void fill(Activity activity, String name, String identity, String mobile, String car) {
        ((EditText) activity.findViewById(R.id.et_providername)).setText(name);
        ((EditText) activity.findViewById(R.id.et_provider_identity)).setText(identity);
        ((EditText) activity.findViewById(R.id.et_provider_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_provider_car_name)).setText(car);
    }

    /**
     * openContacts sets this and savedContactFillsTheFormAndCanBeDeleted reads it. receiveResult
     * matches the result to the form's request through this exact intent, so openContacts must run
     * first.
     */
    private static Intent contactsIntent;

    /** 选择提货人 on the form: the saved contacts, once the given text is shown. */
    private static SelectConsigneeActivity openContacts(Activity form, final String shown) {
        form.findViewById(R.id.ll_provider_select).performClick();
        contactsIntent = shadowOf(form).getNextStartedActivity();
        assertStarted(SelectConsigneeActivity.class, contactsIntent);
        final SelectConsigneeActivity contacts = Robolectric.buildActivity(SelectConsigneeActivity.class, contactsIntent).setup().get();
        waitForText(contacts, shown);
        return contacts;
    }

    @Test
    public void assignSavesThePickerOnTheBill() {
        final ProviderActivity form = openAssignForm();
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("确认提货人", "平台代提", "身份证验证")));
        fill(form, "钱师傅", "320506198503152011", "13900000013", "苏E11111");
        ((CheckBox) form.findViewById(R.id.cb_defaultperson)).setChecked(true);
        // cb_defaultperson is checked before confirming, and afterwards the new picker 钱师傅 is
        // listed among the saved contacts.
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return form.isFinishing();
            }
        });
        assertEquals("成功指定提货人!", toastText());

        openContacts(form, "提货人：钱师傅");

        // 修改提货人 loads the bill's picker; the changed plate shows in the bill's detail.
        DeliveryActivity list = openBills(WAREHOUSE);
        View row = rowOf(list.getWindow().getDecorView(), WAREHOUSE);
        assertTrue(texts(row).contains("已指定提货人"));
        // The row now reads 已指定提货人 and offers 修改提货人, which opens the same form loaded with the
        // bill's picker.
        tap(row, "修改提货人");
        final ProviderActivity modify = Robolectric.buildActivity(ProviderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "钱师傅".equals(field(modify, R.id.et_providername));
            }
        });
        // Only the plate is changed; the other loaded values are submitted as they are, and the
        // detail shows them with the new plate.
        assertEquals("320506198503152011", field(modify, R.id.et_provider_identity));
        ((EditText) modify.findViewById(R.id.et_provider_car_name)).setText("苏E22222");
        modify.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return modify.isFinishing();
            }
        });
        assertEquals("成功修改提货人!", toastText());
        list = openBills(WAREHOUSE);
        tap(list.getWindow().getDecorView(), WAREHOUSE);
        final DeliveryDetailActivity detail = Robolectric.buildActivity(DeliveryDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitForText(detail, "车牌号 : 苏E22222");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("提货人 : 钱师傅", "电话号码 : 13900000013", "平台代提")));
    }

    @Test
    public void savedContactFillsTheFormAndCanBeDeleted() {
        ProviderActivity form = openAssignForm();
        // The form is emptied first, so the values checked below can only come from the picked
        // contact.
        fill(form, "", "", "", "");
        SelectConsigneeActivity contacts = openContacts(form, "提货人：周师傅");
        rowOf(contacts.getWindow().getDecorView(), "提货人：周师傅").findViewById(R.id.cb_select).performClick();
        // advance(0) runs the tasks the tap already posted before actionbar_sure reads the
        // selection.
        advance(0);
        contacts.findViewById(R.id.actionbar_sure).performClick();
        assertTrue(contacts.isFinishing());
        // The two activities were built apart, so the contacts screen's result is handed to the
        // form here by hand.
        shadowOf(form).receiveResult(contactsIntent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("周师傅", field(form, R.id.et_providername));
        assertEquals("31010119800101123X", field(form, R.id.et_provider_identity));
        assertEquals("13900000011", field(form, R.id.et_provider_mobile));
        assertEquals("沪A12345", field(form, R.id.et_provider_car_name));

        final SelectConsigneeActivity again = openContacts(form, "提货人：周师傅");
        rowOf(again.getWindow().getDecorView(), "提货人：周师傅").findViewById(R.id.iv_delete).performClick();
        assertTrue(texts(latestDialog()).contains("是否删除提货人：周师傅"));
        tap(latestDialog(), "确定");
        waitForText(again, "暂无数据");
        assertEquals("成功删除提货人!", toastText());
        // With no contact left, actionbar_sure is hidden.
        assertFalse(again.findViewById(R.id.actionbar_sure).isShown());
    }

    /**
     * The expected message is also the assertion text, so a failure names the refusal that did not
     * show.
     */
    private static void submitShows(Activity form, String message) {
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(message, texts(latestDialog()).contains(message));
    }

    @Test
    public void formRefusesMissingOrInvalidEntries() {
        final ProviderActivity form = openAssignForm();
        // Each fill breaks one field against the accepted 钱师傅, 320506198503152011, 13900000013,
        // 苏E11111. The cases are an empty name, a 10-digit mobile, a 17-digit ID, the date
        // 19850230 (a day February lacks), a last character changed from 1 to 2, and an empty
        // plate.
        fill(form, "", "320506198503152011", "13900000013", "苏E11111");
        submitShows(form, "请输入提货人");
        fill(form, "钱师傅", "320506198503152011", "1390000001", "苏E11111");
        submitShows(form, "请输入有效的手机号");
        fill(form, "钱师傅", "32050619850315201", "13900000013", "苏E11111");
        submitShows(form, "身份证号码应为18位");
        fill(form, "钱师傅", "320506198502302014", "13900000013", "苏E11111");
        submitShows(form, "身份证号码的出生日期无效");
        fill(form, "钱师傅", "320506198503152012", "13900000013", "苏E11111");
        submitShows(form, "身份证号码校验位不正确");
        fill(form, "钱师傅", "320506198503152011", "13900000013", "");
        submitShows(form, "请输入车牌号");

        // Checked by mobile instead, the ID row is gone and its number is not looked at.
        form.findViewById(R.id.ib_transfer_identity).performClick();
        // After the switch the label reads 手机号验证, and the ID refused above for its check character
        // goes through.
        assertTrue(texts(form).contains("手机号验证"));
        fill(form, "钱师傅", "320506198503152012", "13900000013", "苏E11111");
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return form.isFinishing();
            }
        });
        // The assignment succeeds with the same toast as in assignSavesThePickerOnTheBill.
        assertEquals("成功指定提货人!", toastText());
    }
}
