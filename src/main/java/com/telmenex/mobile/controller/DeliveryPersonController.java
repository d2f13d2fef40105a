/*
 * Sends pick-up person requests for a delivery batch and passes the replies back to a
 * ProviderControllerListener. Each public request method builds OkGo HttpParams and posts them to
 * a URL from the application's dataHelper, tagged with one of the key fields. onResult compares
 * that tag to choose how to parse the reply and which listener callback to fire. Unsuccessful
 * replies go to onFailed and transport errors go to onCommonFaied. The class is a lazily created
 * singleton, and each getInstance call rebinds the context and replaces the shared listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.ProviderControllerListener;
import com.telmenex.mobile.entity.order.ContactList;
import com.telmenex.mobile.entity.order.DefaultPickerBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class DeliveryPersonController extends NetworkPresenter {
    /**
     * Each key tags one kind of request. onResult matches the returned tag against these strings,
     * so two requests that share a key are handled alike.
     */
    private final String contactInfoKey = "getContactInfo";
    private final String assignPersonKey = "assignDeliveryPerson";
    private final String assignPersonModifyKey = "assignDeliveryPersonModify";
    private final String modifyPersonKey = "modifyDeliveryPersonModify";
    private final String changePersonKey = "apiChangePerson";
    private final String deleteContactKey = "deleteContactInfo";
    private final String defaultPickerKey = "getDefaultPicker";
    private final String settledPickerKey = "getSettledPicker";
    /**
     * Replaced on every getInstance call, so a reply goes to whichever listener was bound last,
     * even if its request was started under an earlier one.
     */
    private ProviderControllerListener listener;

    /**
     * 获取最近或者默认的提货人信息
     */
    public void loadSettledPicker(String batchCode) {
        // Sends only the batch code, without a token. The reply is parsed into a DefaultPickerBean
        // and reaches onDefaultPickerSuccess, just as the reply to loadDefaultPicker does, so the
        // listener cannot tell the two apart.
        HttpParams params = new HttpParams();

        params.put("print_batch_code", batchCode);
        requestPost(SHGTApplication.getInstance().dataHelper.settledPickerUrl, params, settledPickerKey);
    }



    /**
     * 查询所有提货人信息
     */
    public void loadContactInfo() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());

        // The reply is wrapped in a ContactList and handed to onContactInfo.
        requestPost(SHGTApplication.getInstance().dataHelper.contactInfoUrl, params, contactInfoKey);
    }

    /**
     * 获取默认的提货人信息
     */
    public void loadDefaultPicker(String batchCode) {
        // Sends the same payload as loadSettledPicker, but to a different URL and under a
        // different tag.
        HttpParams params = new HttpParams();

        params.put("print_batch_code", batchCode);
        requestPost(SHGTApplication.getInstance().dataHelper.defaultPickerUrl, params, defaultPickerKey);
    }




    /**
     * 删除提货人信息
     */
    public void deleteContact(String id) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("id", id);

        // On success the listener receives a fixed confirmation text, not text from the server.
        requestPost(SHGTApplication.getInstance().dataHelper.removeContactUrl, params, deleteContactKey);
    }

    /**
     * 指定提货人信息
     */
    public void assignDeliveryPerson(String printCode, String name, String id, String tel, String carID, String PickType, boolean saveContact, int saveContactType) {
        // id, tel and carID must not be null, because equals is called on them. An empty string
        // leaves that field out of the request, while name and PickType are always sent.
        // saveContact is sent as 1 or 0, and saveContactType is sent as fee_settle_flag.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("print_batch_code", printCode);
        params.put("person_name", name);
        if (!id.equals("")) {
            params.put("person_id", id);
        }
        if (!tel.equals("")) {
            params.put("person_phone", tel);
        }
        if (!carID.equals("")) {
            params.put("person_car", carID);
        }
        params.put("delivery_type", PickType);
        params.put("save_contact", saveContact ? 1 : 0);
        params.put("fee_settle_flag", saveContactType);
        requestPost(SHGTApplication.getInstance().dataHelper.assignDeliveryPersonUrl, params, assignPersonKey);
    }

    /**
     * 修改提货人信息
     * 已安排的提货批次修改提货人信息
     */
    public void modifyDeliveryPerson(String printCode, String name, String id, String tel, String carID, String PickType, boolean saveContact, int feetype, String id_old) {
        // Differs from assignDeliveryPerson in its URL, its tag and the extra appoint_picker_id
        // taken from id_old. The same empty-string rule applies to id, tel and carID, and success
        // does not set the home tab refresh flag.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("print_batch_code", printCode);
        params.put("person_name", name);
        if (!id.equals("")) {
            params.put("person_id", id);
        }
        if (!tel.equals("")) {
            params.put("person_phone", tel);
        }
        if (!carID.equals("")) {
            params.put("person_car", carID);
        }
        params.put("delivery_type", PickType);
        params.put("save_contact", saveContact ? 1 : 0);
        params.put("fee_settle_flag", feetype);
        params.put("appoint_picker_id", id_old);
        requestPost(SHGTApplication.getInstance().dataHelper.modifyDeliveryPersonUrl, params, modifyPersonKey);
    }

    /**
     * 修改提货人信息
     */
    public void changeDeliveryPerson(String printCode, String name, String id, String tel, String carID, String PickType, boolean saveContact, int feettypeFlag, String createFlagID) {
        // Unlike modifyDeliveryPerson, the batch code goes under batch_code rather than
        // print_batch_code, and a successful reply reaches onSuccess with an empty message.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("batch_code", printCode);
        params.put("person_name", name);
        if (!id.equals("")) {
            params.put("person_id", id);
        }
        if (!tel.equals("")) {
            params.put("person_phone", tel);
        }
        if (!carID.equals("")) {
            params.put("person_car", carID);
        }
        params.put("delivery_type", PickType);
        params.put("save_contact", saveContact ? 1 : 0);
        params.put("fee_settle_flag", feettypeFlag);
        params.put("appoint_picker_id", createFlagID);
        requestPost(SHGTApplication.getInstance().dataHelper.changePersonUrl, params, changePersonKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        // A successful reply whose tag matches no branch is dropped without any callback.
        if (result.isSuccess()) {
            if (key.equals(contactInfoKey)) {
                JSONObject data = result.getJson();
                ContactList contactList = new ContactList(data);
                listener.onContactInfo(contactList);
            } else if (key.equals(assignPersonKey)) {
                // Only a successful assignment sets this flag. Modify and change replies leave it
                // as it is.
                SHGTApplication.getInstance().setRefreshHomeTab(true);
                String message = "成功指定提货人!";
                listener.onSuccess(message);
            } else if (key.equals(modifyPersonKey)) {
                String message = "成功修改提货人!";
                listener.onSuccess(message);
            } else if (key.equals(changePersonKey)) {
                listener.onSuccess("");
            } else if (key.equals(deleteContactKey)) {
                String message = "成功删除提货人!";
                listener.onSuccess(message);
            } else if (key.equals(defaultPickerKey)) {
                JSONObject data = result.getJson();
                DefaultPickerBean defaultPickerBean = new DefaultPickerBean(data);
                listener.onDefaultPickerSuccess(defaultPickerBean);
            }
            else if (key.equals(settledPickerKey)) {
                JSONObject data = result.getJson();
                DefaultPickerBean defaultPickerBean = new DefaultPickerBean(data);
                listener.onDefaultPickerSuccess(defaultPickerBean);
            }
        } else {
            listener.onFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        // Transport errors skip the tag dispatch, and every request kind shares onCommonFaied.
        listener.onCommonFaied(result.getMessage());
    }

    private DeliveryPersonController() {
    }

    private static class SingletonHolder {
        final static DeliveryPersonController instance = new DeliveryPersonController();
    }

    /**
     * The holder class creates the single instance on first use. Each call binds the given context
     * and replaces the listener before returning the same object.
     */
    public static DeliveryPersonController getInstance(Context context, ProviderControllerListener listener) {
        SingletonHolder.instance.bindContext(context);
        SingletonHolder.instance.listener = listener;
        return SingletonHolder.instance;
    }
}
