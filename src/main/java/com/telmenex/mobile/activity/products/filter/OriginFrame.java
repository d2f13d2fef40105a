/*
 * Shows the manufacturer choices for a product filter as a sectioned grid and hands back the one
 * the user confirms. initBody reads the incoming FiltrateBean and then posts a data request
 * through the handler. ProductFilterController answers through onLinkageLoaded, which stores the
 * ProductLinkageList and posts MSG_SHOW_DATA. updateViews then builds a hot group plus one group
 * per pinyin initial, marks the preselected manufacturer and sets up the side bar. Side-bar
 * touches and the preselection both reach scrollToSection through MSG_SCROLL_SECTION, and
 * ScrollListener finishes jumps whose target was not yet laid out; confirm turns the selected item
 * into a ManufacturerName, and back dispatches an empty filter.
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
import com.telmenex.mobile.entity.product.FiltrateVerietyBean;
import com.telmenex.mobile.entity.product.ManufacturerName;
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

/**
 * Serves as its own action-bar listener and as the ProductNameControllerListener that receives
 * onLinkageLoaded, onLoadFailed and onCommonFaied from ProductFilterController.
 */
public class OriginFrame extends BaseFilterFrame implements
		FilterActionBar.OnLeftButtonClickListener,FilterActionBar.OnRightTextClickListener,ProductNameControllerListener {

    private RecyclerView recyclerView;
    private SingleFilterAdapter groupAdapter;
    protected RelativeLayout actionBarTitleLayout;
    private SideBar sideBar;
    private TextView dialogText;
    /**
     * Sorted pinyin initials that have at least one manufacturer; set by buildGroupsByInitial and
     * used both as the side-bar letters and by getSectionPosition.
     */
    private String[] sectionKeys;
    /**
     * After updateViews this holds the hot group at index 0 followed by the letter groups; it is
     * the list the adapter is built from and the one collectSelection scans.
     */
    private ArrayList<GroupItem> groupList;
    private ArrayList<GroupItem> hotGroupList;
    private IFilterListener filterListener;
    private ProductLinkageList linkageList;
    /**
     * Built again by collectSelection on each confirm; it stays a bare new ManufacturerName when
     * no adapter exists yet.
     */
    private ManufacturerName selectedManufacturer;

    private FiltrateBean filtrateBean;

    /**
     * The three message codes only need to differ from each other so handleMessage can route them.
     */
    private final int MSG_SHOW_DATA = 0x0110;
    private final int MSG_REQUEST_DATA = 0x11;
    private final int MSG_SCROLL_SECTION = 0x0111;

    /**
     * Empty-string defaults keep the values passed to requestProducts non-null when the arguments
     * lack a field.
     */
    private String manufacturerName = "";
    private String manufacturerCode = "";
    private String storeCode = "";
    private String varietyCode = "";
    private String shopSignCode = "";
    /**
     * Initial letter to scroll to; set by a side-bar touch or by selectCurrentManufacturer, and
     * read by scrollToSection.
     */
    private String currentSection;
    GridLayoutManager gridLayoutManager;
    /**
     * Number of grid columns; how many of them header rows span is decided by
     * SectionSpanSizeLookup.
     */
    private final int spanCount = 3;
    /**
     * Maps each initial to its items; rebuilt by every buildGroupsByInitial call and read by
     * getSectionPosition for the item counts.
     */
    Map<String,ArrayList<ItemBean>> pinyinGroups;
    /**
     * Set by scrollToPosition when the target lies below the visible rows; ScrollListener clears
     * it and uses targetPosition on the next scroll callback.
     */
    private boolean scrollPending = false;
    private int targetPosition = 0;


    @Override
    protected void initBody(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.frame_origin, container);
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.SearchOriginFragment.getName());
        // Views come first so the side bar and recycler exist. Arguments are parsed before
        // loadDataIfNeeded because the posted MSG_REQUEST_DATA reads storeCode, varietyCode and
        // shopSignCode when it is handled.
        initViews();
        initArguments();
        loadDataIfNeeded();
    }

    @Override
    protected void initActionBar(FilterActionBar mActionBar) {
        mActionBar.setTitle(getString(R.string.filter_storage));
        mActionBar.setLeftButton(R.drawable.btn_back_grey,this);
        mActionBar.setRightText(R.string.btn_confirmposition_name, this);
    }
    private void initArguments(){
        Bundle args = getArguments();
        if (args != null){
            filtrateBean = args.getParcelable("FILTER_ORIGIN_BEAN");
        }
        // Only the first entry of each list is used; a missing or empty list leaves the
        // empty-string default in place.
        if (filtrateBean != null && filtrateBean.getManufacturerNameList() !=null && filtrateBean.getManufacturerNameList().size() >0) {
            manufacturerName  = filtrateBean.getManufacturerNameList().get(0).getName();
            manufacturerCode = filtrateBean.getManufacturerNameList().get(0).getCode();
        }
        if(filtrateBean != null){
            storeCode = filtrateBean.getStoreCode();
        }
        if(filtrateBean != null && filtrateBean.getFiltrateShopSignList()!=null && filtrateBean.getFiltrateShopSignList().size()>0){
            shopSignCode = filtrateBean.getFiltrateShopSignList().get(0).getCode();
        }
        if (filtrateBean !=null && filtrateBean.getFiltrateVerietyBeanList() !=null &&filtrateBean.getFiltrateVerietyBeanList().size()>0){
            varietyCode = filtrateBean.getFiltrateVerietyBeanList().get(0).getCode();
        }

    }

    private void initViews(){
        actionBarTitleLayout = (RelativeLayout) rootView.findViewById(R.id.filter_action_bar_title);
        sideBar = (SideBar) rootView.findViewById(R.id.sidebar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Used until the first load; updateViews then replaces it with its own GridLayoutManager.
        gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new ScrollListener());

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchLetterListener() {

            @Override
            public void onTouchingLetterChanged(String head) {
                currentSection = head;
                // Goes through the handler, the same route updateViews uses for the preselected
                // section.
                handler.sendEmptyMessage(MSG_SCROLL_SECTION);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the frame; the loading, showing and
     * scrolling steps are each posted here as messages and run in order.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_DATA:
                    // Only store, variety and shop sign narrow the search; the other filters are
                    // passed empty and the two trailing flags as "0".
                    requestProducts(storeCode, varietyCode, shopSignCode, "", "", "", "", "", "", "","","0","0");
                    break;
                case MSG_SHOW_DATA:
                    updateViews();
                    break;
                case MSG_SCROLL_SECTION:
                    scrollToSection();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

    protected void updateViews() {

        // The frame may be detached by the time MSG_SHOW_DATA is handled, and the adapter and
        // layout manager below need the Activity.
        if(getActivity() == null){
            return;
        }
        groupList = buildGroupsByInitial(linkageList.getManufacturer());
        hotGroupList = buildHotGroups(linkageList.getHotManufacturer());

        // Marks a preselection only when the incoming bean carries a non-empty code. This runs
        // before the hot group is prepended, so the groupList loops in selectCurrentManufacturer
        // see only letter groups.
        if(filtrateBean != null && filtrateBean.getManufacturerNameList() !=null && filtrateBean.getManufacturerNameList().size() >0){
            if(filtrateBean.getManufacturerNameList().get(0).getCode() !=null &&
                    !filtrateBean.getManufacturerNameList().get(0).getCode().equals("") ){

                selectCurrentManufacturer();
            }
        }
        // Because the hot group sits at index 0, scrollToSection adds the hot group's rows to
        // every section index.
        groupList.addAll(0,hotGroupList);

        // Adapter, grid manager and span lookup are created only on the first load; the lookup
        // gets both adapter and manager so it can size rows across the 3 columns.
        if(groupAdapter == null) {
            groupAdapter = new SingleFilterAdapter(getActivity(), groupList);
            recyclerView.setAdapter(groupAdapter);
            gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            SectionSpanSizeLookup lookup = new SectionSpanSizeLookup(groupAdapter,gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(lookup);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // With no letter groups the side bar is hidden and nothing is scrolled. Otherwise a scroll
        // is posted, which does nothing unless a preselection or a touch has set currentSection.
        if(sectionKeys!= null && sectionKeys.length>0) {
            sideBar.setArrays(sectionKeys);
            if(sideBar.getVisibility() !=View.VISIBLE){
                sideBar.setVisibility(View.VISIBLE);
            }
            handler.sendEmptyMessage(MSG_SCROLL_SECTION);
        }else{
            if(sideBar.getVisibility() !=View.GONE){
                sideBar.setVisibility(View.GONE);
            }
        }

        if (filterListener != null) {
            filterListener.onDataLoaded();
        }
    }

    private ArrayList<GroupItem> buildHotGroups(ArrayList<ManufacturerName> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<GroupItem>();
        ArrayList<ItemBean> itemDatas = new ArrayList<ItemBean>();

        for (ManufacturerName item : lists) {
            ItemBean bean= new ItemBean(item.getCode(), item.getName());
            itemDatas.add(bean);
        }
        // All hot manufacturers form a single group with id "-1"; it has no letter key, so it
        // never appears in sectionKeys.
        GroupItem gItem = new GroupItem("-1","热门产地", itemDatas);
        mGroupList.add(gItem);
        return mGroupList;
    }

    private ArrayList<GroupItem> buildGroupsByInitial(ArrayList<ManufacturerName> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<GroupItem>();
        pinyinGroups = new HashMap<String,ArrayList<ItemBean>>();

        for (ManufacturerName item : lists) {
            // The key is the upper-cased first pinyin head letter of the name; for example, head
            // letters "bj" put the item under "B".
            String upper= PinyinUtils.getPinyinHeadLetters(item.getName()).substring(0,1).toUpperCase();
            ItemBean bean= new ItemBean(item.getCode(), item.getName());
            if (!pinyinGroups.containsKey(upper)){
                ArrayList<ItemBean> itemDatas = new ArrayList<ItemBean>();
                itemDatas.add(bean);
                pinyinGroups.put(upper,itemDatas);
            } else {
                pinyinGroups.get(upper).add(bean);
            }
        }

        // HashMap keys come in no fixed order, so they are copied out and sorted with
        // StringComparator; groups are then added in that order, each using the letter as both id
        // and title.
        sectionKeys = pinyinGroups.keySet().toArray(new String[pinyinGroups.keySet().size()]);
        Arrays.sort(sectionKeys,new StringComparator());
        for (String key:sectionKeys){
            GroupItem gItem = new GroupItem(key,key, pinyinGroups.get(key));
            mGroupList.add(gItem);
        }

        return mGroupList;
    }

    // Marks the preselected manufacturer in both lists and moves it to the front of its group
    public void selectCurrentManufacturer() {
        // Does nothing until a linkage list with at least one manufacturer has loaded.
        if(linkageList!=null && linkageList.getManufacturer() !=null && linkageList.getManufacturer().size()>0){

            // Matching hot items are selected first. The letter-group pass below unselects them
            // again when the code also appears there, so only one selection shows.
            for(GroupItem groupItem : hotGroupList){
                for(ItemBean item : groupItem.getList() ){
                    if(item.getCode().equals(manufacturerCode)){

                        item.setSelected(true);
                    }
                }
            }
            for(GroupItem groupItem : hotGroupList){
                for(int i=0;i<groupItem.getList().size(); i++){
                    if(groupItem.getList().get(i).getCode().equals(manufacturerCode)){

                        // add(0, x) shifts the match from i to i+1, and remove(i+1) drops that old
                        // slot. Example: [a, b, c] with c at i=2 becomes [c, a, b, c], then [c, a,
                        // b].
                        groupItem.getList().add(0,groupItem.getList().get(i));
                        groupItem.getList().remove(i+1);
                    }
                }
            }
            for(GroupItem groupItem : groupList){
                for(ItemBean item : groupItem.getList() ){
                    if(item.getCode().equals(manufacturerCode)){

                        item.setSelected(true);
                        // Stores the match's initial so the scroll posted by updateViews opens its
                        // section.
                        currentSection = PinyinUtils.getPinyinHeadLetters(item.getName()).substring(0,1).toUpperCase();
                        for(GroupItem hotGroupItem : hotGroupList){
                            for(ItemBean hotItem : hotGroupItem.getList() ){
                                if(hotItem.getCode().equals(manufacturerCode)){
                                    hotItem.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
            for(GroupItem groupItem : groupList){
                for(int i=0;i<groupItem.getList().size(); i++){
                    if(groupItem.getList().get(i).getCode().equals(manufacturerCode)){

                        groupItem.getList().add(0,groupItem.getList().get(i));
                        groupItem.getList().remove(i+1);
                    }
                }
            }
        }
    }

    public void setFilterListener(IFilterListener listener) {
        filterListener = listener;
    }

    public ProductLinkageList getLinkageList() {
        return linkageList;
    }

    /**
     * Rebuilds selectedManufacturer from the item flags in groupList, including the hot group.
     * When several items are selected, the last one in list order decides the result.
     */
    private void collectSelection() {
        selectedManufacturer  = new ManufacturerName();

        if(groupAdapter==null){
            return;
        }else {
            if (groupAdapter.getSelectedCount() > 0) {
                if (groupList != null && groupList.size() > 0) {
                    for (int i = 0; i < groupList.size(); i++) {
                        for (ItemBean item : groupList.get(i).getList()) {
                            if (item.isSelected()) {
                                String selectedMatufacturer = item.getName();
                                String selectedCode = item.getCode();
                                // A selected item that matches the incoming manufacturerCode keeps
                                // the incoming name; any other selected item is copied as it
                                // appears in the list.
                                if (manufacturerCode != null &&! manufacturerCode.equals("")) {
                                    if (manufacturerCode.equals(item.getCode())) {
                                        if (item.getCode().equals(manufacturerCode)) {
                                            selectedManufacturer.setCode(manufacturerCode);
                                            selectedManufacturer.setName(manufacturerName);
                                        }
                                    } else {
                                        selectedManufacturer = new ManufacturerName();
                                        selectedManufacturer.setName(selectedMatufacturer);
                                        selectedManufacturer.setCode(selectedCode);
                                    }
                                } else {
                                    selectedManufacturer = new ManufacturerName();
                                    selectedManufacturer.setName(selectedMatufacturer);
                                    selectedManufacturer.setCode(selectedCode);
                                }
                            }
                        }
                    }
                }
            }else{
                // No selection also clears the incoming preselection, so confirming sends a
                // manufacturer with an empty code and name.
                manufacturerCode="";
                manufacturerName="";
                selectedManufacturer.setName(manufacturerName);
                selectedManufacturer.setCode(manufacturerCode);
            }
        }
    }

    private void scrollToSection() {
        // Skips the jump when there are no letter groups or no current section, for example before
        // any touch when there is no preselection.
        if (sectionKeys != null && sectionKeys.length > 0) {
            if (currentSection != null && !currentSection.isEmpty()) {
                // Target row = rows before the section + hotNum. Each group counts as its items
                // plus two. Example: 3 hot items give hotNum 5; sections A (4 items) and B (2
                // items) before C give count 6+4=10, index 10, target 15.
                int hotNum = linkageList.getHotManufacturer().size()+2;
                targetPosition = getSectionPosition(currentSection)+hotNum;
                scrollToPosition(targetPosition);
            }
        }
    }

    private int getSectionPosition(String key) {
        int count = 0;
        StringComparator comparator = new StringComparator();

        // Walks all of sectionKeys instead of stopping at key, so the sum depends only on the
        // comparison and not on the order of the array.
        for (String ikey:sectionKeys) {
            // Counts only sections that StringComparator places before key. For the first section
            // the count stays 0, so the index is 0.
            if (comparator.compareStrings(key,ikey) > 0) {
                count += pinyinGroups.get(ikey).size() + 2;
            }
        }
        return count;
    }

    /**
     * Three cases, decided by comparing position with firstItem and lastItem; in the middle case
     * the child index is position minus firstItem. In the last case scrollToPosition only brings
     * the row into view, and scrollPending lets ScrollListener align it once it is laid out.
     */
    private void scrollToPosition(int position) {
        // The visible range decides whether the target row can be reached by an offset scroll or
        // needs a jump first.
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // Child views are indexed from the first visible row, so the target is child position
            // - firstItem; scrolling by its top moves it to the top edge. Example: with first row
            // 10 and target 13, child 3 is used.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
            scrollPending = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void requestProducts(String shop,  String productCode , String shopSign, String manufacturer,String storageSite,String quality, String thick, String width, String weight,String light,String jewel, String flagZhibaoshu, String flagYijia) {
        if (getActivity() != null) {
            // The loading indicator is hidden again in onLinkageLoaded, onLoadFailed or
            // onCommonFaied.
            showLoading();
            ProductFilterController.getInstance(getActivity(), this).searchFilters( shop,  productCode ,  shopSign,  manufacturer, storageSite, quality,  thick,  width,  weight,light, jewel, flagZhibaoshu, flagYijia);
        }
    }

    @Override
    public void onLinkageLoaded(ProductLinkageList lists) {
        hideLoading();
        // Stored before posting so updateViews, run later by the handler, reads the new list, and
        // loadDataIfNeeded will not request it again.
        linkageList = lists;
        handler.sendEmptyMessage(MSG_SHOW_DATA);
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        hideLoading();
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    public void loadDataIfNeeded() {
        if (linkageList == null) {
            handler.sendEmptyMessage(MSG_REQUEST_DATA);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops view and data references, then cancels the OkGo requests tagged with this frame.
        clearReferences();
        OkGo.getInstance().cancelTag(this);
    }

    private void clearReferences(){
        actionBarTitleLayout = null;
        sideBar = null;
        dialogText = null;
        sectionKeys = null;
        groupList = null;
        hotGroupList = null;
        filterListener = null;
        linkageList = null;
        selectedManufacturer = null;
        manufacturerName = null;
        manufacturerCode = null;
        storeCode = null;
        varietyCode = null;
        shopSignCode = null;
        filtrateBean = null;
        recyclerView = null;
        gridLayoutManager = null;
        pinyinGroups = null;
        groupAdapter = null;
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
    }

    @Override
    public void onLeftClick() {
        dispatchEmptyFilter();
    }

    @Override
    public void onRightClick() {
        // The selection is worked out at confirm time from the item flags, not tracked while the
        // user taps.
        collectSelection();
        Bundle bundle = new Bundle();
        bundle.putString("FILTER_TYPE", "ORIGIN");
        // The result reuses the argument key but carries a ManufacturerName rather than a
        // FiltrateBean.
        bundle.putParcelable("FILTER_ORIGIN_BEAN", selectedManufacturer);
        dispatchFilterResult(bundle);
    }

    // Finishes a section jump once the target row has been laid out
    class ScrollListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if(scrollPending){
                // The flag is cleared before scrollBy, which causes another onScrolled call, so
                // the correction runs only once per jump.
                scrollPending=false;
                int position = targetPosition - gridLayoutManager.findFirstVisibleItemPosition();
                // Skips the correction when the target row is still not among the laid-out
                // children.
                if(position>=0 && position<recyclerView.getChildCount()){
                    int top = recyclerView.getChildAt(position).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }

    }
}
