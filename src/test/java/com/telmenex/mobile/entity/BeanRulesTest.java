/*
 * Pins down how the entity beans read a parsed fastjson object. Covered are MessageBean's text,
 * number and date getters, ChartPickBean's date labels in its two modes, and the null handling of
 * QuickSearchBeanList, MainSearchFiltersBean and ProductLinkageList. Each bean is built straight
 * from a JSON literal, so no screen or backend call is involved.
 */
package com.telmenex.mobile.entity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.bulletin.ChartPickBean;
import com.telmenex.mobile.entity.product.MainSearchFiltersBean;
import com.telmenex.mobile.entity.product.ProductLinkageList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.settings.MessageBean;

import com.telmenex.mobile.AppTestCase;

import org.junit.Test;

/**
 * How the beans read a server answer (BaseJsonBean's getters) and turn its dates into labels
 * (DateUtils2), as the message list and the pick chart show them.
 */
public class BeanRulesTest extends AppTestCase {

    @Test
    public void missingAndNullKeysReadAsEmptyAndNumbersKeepTheirText() {
        // id is a JSON number and category_id a string, yet the getters give the text "4001" and
        // the int 3. The null content reads as "", and the absent unread count reads as 0.
        MessageBean bean = new MessageBean(JSON.parseObject(
                "{\"id\":4001,\"category_id\":\"3\",\"content\":null,\"create_time\":\"2024-06-20 10:15:05\"}"));
        assertEquals("4001", bean.getId());
        assertEquals(3, bean.getCategoryId());
        assertEquals("", bean.getContent());
        assertEquals(0, bean.getUnreadCount());
        // The shown time drops the seconds: "2024-06-20 10:15:05" becomes "2024-06-20 10:15".
        assertEquals("2024-06-20 10:15", bean.getShowDateTime());
    }

    @Test
    public void textWhereANumberBelongsStopsTheReadingThere() {
        // With category_id "three", the category reads 0. Content "x" and the date are present
        // here, but they read null and "", unlike the missing-key case above, where content read
        // "".
        MessageBean bean = new MessageBean(JSON.parseObject(
                "{\"id\":\"9\",\"category_id\":\"three\",\"content\":\"x\",\"create_time\":\"2024-06-20 10:15:05\"}"));
        assertEquals("9", bean.getId());
        assertEquals(0, bean.getCategoryId());
        assertEquals(null, bean.getContent());
        assertEquals("", bean.getShowDate());
    }

    @Test
    public void chartDatesBecomeDayOrMonthLabels() {
        JSONObject day = JSON.parseObject("{\"date_time\":\"2024-06-05\",\"total_weight\":12.5}");
        // Mode 0 gives a day label, so "2024-06-05" becomes "2024/06/05".
        assertEquals("2024/06/05", new ChartPickBean(day).getDateTime(0));
        // Mode 1 takes a month and labels it with day 01, so "2024-06" becomes "2024/06/01".
        assertEquals("2024/06/01", new ChartPickBean(JSON.parseObject("{\"date_time\":\"2024-06\"}")).getDateTime(1));
        // Text that is not a date yields "" instead of throwing.
        assertEquals("", new ChartPickBean(JSON.parseObject("{\"date_time\":\"June\"}")).getDateTime(0));
    }

    @Test
    public void nullListsInTheFilterAnswersReadAsEmpty() {
        // The null element of data is dropped, leaving one entry. Inside filters, null lists and
        // the list [null] all read as empty lists.
        QuickSearchBeanList saved = new QuickSearchBeanList(JSON.parseObject("{\"data\":[null,{\"labels\":\"Q235B\","
                + "\"filters\":{\"shop_sign\":null,\"light\":[null],\"jewel\":null,\"weight\":null}}]}"));
        assertEquals(1, saved.getData().size());
        MainSearchFiltersBean filters = saved.getData().get(0).getFilters();
        assertEquals(0, filters.getShopSignList().size());
        assertEquals(0, filters.getFiltrateLightBeanList().size());
        assertEquals(0, filters.getFiltrateJewelBeanList().size());

        // The manufacturer list [null, {...}] keeps only its one real entry.
        ProductLinkageList options = new ProductLinkageList(JSON.parseObject(
                "{\"data\":{\"shop_sign\":null,\"manufacturer\":[null,{\"code\":\"M1\",\"name\":\"江海钢厂\"}]}}"));
        assertEquals(0, options.getShopSign().size());
        assertEquals(1, options.getManufacturer().size());
        // Even with data null, getWarehouse returns an empty list, so callers can take its size
        // directly.
        assertEquals(0, new ProductLinkageList(JSON.parseObject("{\"data\":null}")).getWarehouse().size());
    }
}
