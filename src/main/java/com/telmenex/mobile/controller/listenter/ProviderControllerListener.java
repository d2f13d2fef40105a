/*
 * Callbacks for plain success and failure messages, a DefaultPickerBean with the default picker's
 * details, and a ContactList.
 */
package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.order.ContactList;
import com.telmenex.mobile.entity.order.DefaultPickerBean;

public interface ProviderControllerListener extends ICommonListener {
    void onFailed(String msg);
    void onSuccess(String msg);

    /**
     * 获取默认签收人信息与默认签收人,相关联系信息
     * @param defaultPickerBean
     */
    void onDefaultPickerSuccess(DefaultPickerBean defaultPickerBean);
    void onContactInfo(ContactList contactList);
}
