/*
 * Shows the shop signs from a product filter search as a three-column grid with one section per
 * upper-cased first character of each sign's code, plus a side letter bar for jumping between
 * sections, and returns the chosen sign as a filter result. Setup reads the incoming FiltrateBean
 * for the preselected sign, the store code and the variety code, then posts a load. The
 * onLinkageLoaded callback stores the list and posts a refresh, which builds the sections, marks
 * the preselected sign and posts a scroll to it. ScrollRestorer finishes off-screen scrolls
 * through the shared pendingScroll and targetPosition fields.
 */
package com.telmenex.mobile.activity.products.filter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.filter.group.SingleFilterAdapter;
import com.telmenex.mobile.controller.ProductFilterController;
import com.telmenex.mobile.controller.listenter.IFilterListener;
import com.telmenex.mobile.controller.listenter.ProductNameControllerListener;
import com.telmenex.mobile.entity.product.FiltrateBean;
import com.telmenex.mobile.entity.product.ProductLinkageList;
import com.telmenex.mobile.entity.product.ShopSign;
import com.telmenex.mobile.entity.product.filter.GroupItem;
import com.telmenex.mobile.entity.product.filter.ItemBean;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PinyinUtils;
import com.telmenex.mobile.libs.usercontrols.grid.SectionSpanSizeLookup;
import com.telmenex.mobile.usercontrols.sortlist.SideBar;
import com.telmenex.mobile.usercontrols.sortlist.StringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GradeFrame extends BaseFilterFrame implements FilterActionBar.OnLeftButtonClickListener, FilterActionBar.OnRightTextClickListener, ProductNameControllerListener {
    /**
     * Maps each section key to the items whose code falls under it; every buildGroups call
     * rebuilds it, and sectionIndex reads it to size each section.
     */
    Map<String, ArrayList<ItemBean>> groupedItems;
    GridLayoutManager layoutManager;
    protected RelativeLayout titleLayout;
    private SideBar sideBar;
    private TextView dialogText;
    private String shopName;
    private String shopCode;
    private String storeCode;
    private String varietyCode;
    /**
     * Keys of groupedItems sorted with StringComparator; this order is used by the grid sections,
     * the side bar and sectionIndex.
     */
    private String[] sectionKeys;
    private ArrayList<GroupItem> groupList;
    private IFilterListener filterListener;
    private ProductLinkageList linkageList;
    private ShopSign selectedSign;
    private FiltrateBean filtrateBean;
    private RecyclerView recyclerView;
    private SingleFilterAdapter adapter;
    /**
     * Section key to scroll to, set from the preselected sign or a side bar touch;
     * scrollToCurrentKey uses the first section key when it is null.
     */
    private String currentKey;
    /**
     * Message codes routed by the handler below; they only need to differ from each other.
     */
    private final int MSG_REFRESH = 0x110;
    private final int MSG_LOAD = 0x11;
    private final int MSG_SCROLL = 0x111;
    /**
     * Column count passed to both the adapter and the GridLayoutManager so the two agree.
     */
    private final int SPAN_COUNT = 3;
    /**
     * Set when the target header lay below the visible rows; ScrollRestorer clears it on the next
     * scroll event and finishes aligning targetPosition.
     */
    private boolean pendingScroll = false;
    private int targetPosition = 0;

    /**
     * Runs the load, refresh and scroll steps on the looper of the thread that created the frame;
     * posting instead of calling directly lets each step run after the current callback or touch
     * event returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    refreshGroups();
                    break;
                case MSG_LOAD:
                    // Only the store and variety codes narrow the search; every other filter is
                    // sent empty and both trailing flags as "0".
                    loadGrades(storeCode, varietyCode, "", "", "", "", "", "", "", "", "", "0", "0");
                    break;
                case MSG_SCROLL:
                    scrollToCurrentKey();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Empty defaults keep the load request from sending null codes when the arguments carry no
     * bean or empty lists.
     */
    public GradeFrame() {
        shopName = "";
        shopCode = "";
        storeCode = "";
        varietyCode = "";
    }

    @Override
    protected void initBody(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.fragment_grade, container);
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.SearchGradeFragment.getName());
        bindViews();
        // Arguments must be read before loadIfNeeded so the posted load sees storeCode and
        // varietyCode.
        loadArguments();
        loadIfNeeded();
    }

    @Override
    protected void initActionBar(FilterActionBar mActionBar) {
        mActionBar.setTitle(getString(R.string.filter_grade_title));
        mActionBar.setLeftButton(R.drawable.btn_back_grey, this);
        mActionBar.setRightText(R.string.btn_confirmposition_name, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Only the first shop sign and the first variety in the bean are used; a missing bundle or
     * bean leaves the constructor's empty defaults in place.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null)
            filtrateBean = args.getParcelable("FILTER_GRADE_BEAN");
        if (filtrateBean != null && filtrateBean.getFiltrateShopSignList() != null
                && filtrateBean.getFiltrateShopSignList().size() > 0) {
            shopName = filtrateBean.getFiltrateShopSignList().get(0).getName();
            shopCode = filtrateBean.getFiltrateShopSignList().get(0).getCode();
        }
        if (filtrateBean != null)
            storeCode = filtrateBean.getStoreCode();
        if (filtrateBean != null && filtrateBean.getFiltrateVerietyBeanList() != null
                && filtrateBean.getFiltrateVerietyBeanList().size() > 0) {
            varietyCode = filtrateBean.getFiltrateVerietyBeanList().get(0).getCode();
        }

    }

    public void loadGrades(String shop,
                           String productCode,
                           String shopSign, String manufacturer,
                           String storageSite, String quality,
                           String thick, String width, String weight,
                           String light, String jewel, String flagZhibaoshu,
                           String flagYijia) {
        // Skipped while the frame is detached; otherwise shows a spinner that onLinkageLoaded,
        // onLoadFailed or onCommonFaied hides.
        if (getActivity() != null) {
            showLoading();
            ProductFilterController.getInstance(getActivity(), this).searchFilters(shop, productCode, shopSign, manufacturer, storageSite, quality, thick, width, weight, light, jewel, flagZhibaoshu, flagYijia);
        }
    }

    protected void refreshGroups() {
        if (getActivity() != null) {
            // Relies on onLinkageLoaded having set linkageList before MSG_REFRESH arrives.
            groupList = buildGroups(linkageList.getShopSign());
			/*preselected sign */
            if (filtrateBean != null && filtrateBean.getFiltrateShopSignList() != null
                    && filtrateBean.getFiltrateShopSignList().size() > 0
                    && filtrateBean.getFiltrateShopSignList().get(0).getCode() != null
                    && !filtrateBean.getFiltrateShopSignList().get(0).getCode().equals("")) {
                preselectShopSign();
            }

            // The adapter and grid layout are built only on the first refresh; the new
            // GridLayoutManager replaces the one taken from the layout in bindViews.
            if (adapter == null) {
                adapter = new SingleFilterAdapter(getActivity(), groupList, SPAN_COUNT);
                recyclerView.setAdapter(adapter);
                layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                SectionSpanSizeLookup lookup = new SectionSpanSizeLookup(adapter, layoutManager);
                layoutManager.setSpanSizeLookup(lookup);
                recyclerView.setLayoutManager(layoutManager);
            }

            if (sectionKeys != null && sectionKeys.length > 0) {
                sideBar.setArrays(sectionKeys);
                if (sideBar.getVisibility() != View.VISIBLE) {
                    sideBar.setVisibility(View.VISIBLE);
                }
                // Posted, so the scroll runs after this refresh has returned.
                handler.sendEmptyMessage(MSG_SCROLL);
            } else {
                if (sideBar.getVisibility() != View.GONE) {
                    sideBar.setVisibility(View.GONE);
                }
            }

            if (filterListener != null) {
                filterListener.onDataLoaded();
            }
        }
    }

    /**
     * Marks every item whose code equals shopCode and moves it to the front of its section.
     * currentKey is derived with the same letter-or-"#" rule that buildGroups uses, so the later
     * scroll lands on that item's section.
     */
    public void preselectShopSign() {
        if (linkageList != null && linkageList.getShopSign() != null && linkageList.getShopSign().size() > 0) {
			/* first, mark the previously chosen sign as selected and remember its section key */
            for (GroupItem groupItem : groupList) {
                for (ItemBean item : groupItem.getList()) {
                    if (item.getCode().equals(shopCode)) {
                        item.setSelected(true);
                        String upper = PinyinUtils.firstCharUpper(item.getCode());
                        currentKey = PinyinUtils.startsWithLetter(upper) ? upper : "#";
                    }
                }
            }
			/* second, move the chosen item to the front of its group */
            for (GroupItem groupItem : groupList) {
                for (int i = 0; i < groupItem.getList().size(); i++) {
                    if (groupItem.getList().get(i).getCode().equals(shopCode)) {
                        // Inserting at 0 shifts the match to i + 1, so removing i + 1 drops the
                        // old copy. Example: [a, b, X, c] with i = 2 becomes [X, a, b, X, c], then
                        // [X, a, b, c].
                        groupItem.getList().add(0, groupItem.getList().get(i));
                        groupItem.getList().remove(i + 1);
                    }
                }
            }
        }
    }

    private void bindViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.filter_action_bar_title);
        sideBar = (SideBar) rootView.findViewById(R.id.sidebar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        // Hidden until refreshGroups knows there are sections to index.
        sideBar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Taken from the layout so scrollToIndex has a manager before the first refresh;
        // refreshGroups replaces it later.
        layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new ScrollRestorer());
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchLetterListener() {

            @Override
            public void onTouchingLetterChanged(String head) {
                currentKey = head;
                // The touch only records the key; the posted message performs the scroll.
                handler.sendEmptyMessage(MSG_SCROLL);
            }
        });
    }

    private void scrollToCurrentKey() {
        if (sectionKeys != null && sectionKeys.length > 0) {
            if (currentKey == null) {
                currentKey = sectionKeys[0];
            }
            targetPosition = sectionIndex(currentKey);
            scrollToIndex(targetPosition);
        }
    }

    /**
     * Flattened position of the section header for key: every section that StringComparator ranks
     * before key adds its item count plus two rows (header and footer). Example: sections A with
     * 3 items and B with 4, key "C": (3+2)+(4+2) = 11, so the result is 11. When no section ranks
     * before key, the result is 0.
     */
    private int sectionIndex(String key) {
        int count = 0;
        StringComparator comparator = new StringComparator();
        for (String ikey : sectionKeys) {
            if (comparator.compareStrings(key, ikey) > 0) {
                // Every key in sectionKeys came from groupedItems, so this lookup always finds a
                // list.
                count += groupedItems.get(ikey).size() + 2;
            }
        }
        return count;
    }

    /**
     * scroll to index of position
     *
     * @param position
     */
    private void scrollToIndex(int position) {
        // The scroll strategy depends on where the header sits relative to the rows now on screen.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // At or above the first visible row, scrollToPosition brings the header to the top edge.
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // Below the visible rows, scrollToPosition only scrolls until the header comes into
            // view, so pendingScroll asks ScrollRestorer to align it after the scroll.
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    public void setFilterListener(IFilterListener listener) {
        this.filterListener = listener;
    }

    public ProductLinkageList getLinkageList() {
        return linkageList;
    }

    /**
     * Groups signs by the upper-cased first character of their code; codes that do not start with
     * a letter, or whose lookup throws, go under "#".
     */
    private ArrayList<GroupItem> buildGroups(ArrayList<ShopSign> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<>();
        groupedItems = new HashMap<>();
        for (ShopSign item : lists) {
            String upper = "#";
            // If the lookup throws, upper keeps "#", so the sign falls into the "#" branch below.
            try {
                upper = PinyinUtils.firstCharUpper(item.getCode());
            } catch (Exception e) {

            }
            if (PinyinUtils.startsWithLetter(upper)) {
                ItemBean bean = new ItemBean(item.getCode(), item.getName());
                if (!groupedItems.containsKey(upper)) {
                    ArrayList<ItemBean> itemDatas = new ArrayList<>();
                    itemDatas.add(bean);
                    groupedItems.put(upper, itemDatas);
                } else {
                    groupedItems.get(upper).add(bean);
                }
            } else {
                upper = "#";
                ItemBean bean = new ItemBean(item.getCode(), item.getName());
                if (!groupedItems.containsKey(upper)) {
                    ArrayList<ItemBean> itemDatas = new ArrayList<>();
                    itemDatas.add(bean);
                    groupedItems.put(upper, itemDatas);
                } else {
                    groupedItems.get(upper).add(bean);
                }
            }
        }
        sectionKeys = groupedItems.keySet().toArray(
                new String[groupedItems.keySet().size()]);
        // Uses the same StringComparator as sectionIndex, which keeps the section order and the
        // scroll offsets in step.
        Arrays.sort(sectionKeys, new StringComparator());
        for (String key : sectionKeys) {
            GroupItem gItem = new GroupItem(key, key, groupedItems.get(key));
            mGroupList.add(gItem);
        }
        return mGroupList;
    }

    /**
     * Builds selectedSign from the items flagged as selected. When several are flagged, the last
     * one in section order wins because each match overwrites the sign. With no selection, the
     * stored shop name and code are cleared and the sign is left empty; with no adapter, the sign
     * is a fresh ShopSign with nothing set.
     */
    private void buildSelection() {
        selectedSign = new ShopSign();
        if (adapter != null) {
            if (adapter.getSelectedCount() > 0) {
                for (int i = 0; i < groupList.size(); i++) {
                    for (ItemBean item : groupList.get(i).getList()) {
                        if (item.isSelected()) {
                            String selectedName = item.getName();
                            String selectedCode = item.getCode();
                            // Keeps the stored shopName and shopCode only when shopCode is
                            // non-empty and equals both the item's name and its code.
                            if (shopCode != null && !shopCode.equals("") && shopCode.equals(item.getName()) && item.getCode().equals(shopCode)) {
                                selectedSign.setName(shopName);
                                selectedSign.setCode(shopCode);
                            } else {
                                selectedSign = new ShopSign();
                                selectedSign.setName(selectedName);
                                selectedSign.setCode(selectedCode);
                            }
                        }
                    }
                }
            } else {
                shopName = "";
                shopCode = "";
                selectedSign.setName(shopName);
                selectedSign.setCode(shopCode);
            }
        }
    }

    @Override
    public void onLinkageLoaded(ProductLinkageList lists) {
        hideLoading();
        linkageList = lists;
		/*fetch formatted datas /construct the group datas*/
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        hideLoading();
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Unlike onLoadFailed, this only hides the spinner and shows no message.
        hideLoading();
    }

    /**
     * Called from initBody; a frame that already holds a result does not search again.
     */
    public void loadIfNeeded() {
        if (linkageList == null) {
            handler.sendEmptyMessage(MSG_LOAD);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearState();
        // Cancels OkGo requests tagged with this frame so that requests still running are dropped.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Drops the view and data references held by the frame once it is destroyed.
     */
    private void clearState() {
        titleLayout = null;
        sideBar = null;
        dialogText = null;
        sectionKeys = null;
        groupList = null;
        filterListener = null;
        linkageList = null;
        shopName = null;
        shopCode = null;
        storeCode = null;
        varietyCode = null;
        selectedSign = null;
        filtrateBean = null;
        recyclerView = null;
        groupedItems = null;
        layoutManager = null;
        adapter = null;
    }

    @Override
    public void onLeftClick() {
        // The back button returns an empty filter without building a selection.
        dispatchEmptyFilter();
    }

    @Override
    public void onRightClick() {
        // selectedSign must be built before the bundle is assembled; the bundle reuses the
        // "FILTER_GRADE_BEAN" key that loadArguments reads, this time holding a ShopSign.
        buildSelection();
        Bundle bundle = new Bundle();
        bundle.putString("FILTER_TYPE", "GRADE");
        bundle.putParcelable("FILTER_GRADE_BEAN", selectedSign);
        dispatchFilterResult(bundle);
    }

    /**
     * Second half of an off-screen scroll: on the first scroll event after scrollToIndex set
     * pendingScroll, it finds the target header among the attached children and scrolls by its top
     * so the header aligns with the top edge.
     */
    class ScrollRestorer extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                pendingScroll = false;
                int childIndex = targetPosition - layoutManager.findFirstVisibleItemPosition();
                // If the target is still outside the attached children, the alignment is skipped
                // and the flag stays cleared.
                if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(childIndex).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    }
}
