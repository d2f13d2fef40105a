/*
 * Shows the user's shopping cart as expandable groups of goods, or an empty placeholder when the
 * cart has no groups. refreshCart asks CartController for the cart, and the reply arrives in
 * onShopCartChanged. That method stores the cart, queues pruning of chats whose pack ids left the
 * cart, rebuilds the list and closes any pull-to-refresh header. Check state lives in two parallel
 * holders, dataHolder and viewHolder, which every check callback and the check-all box update
 * together. Negotiating and deleting each go through a controller request whose reply posts a
 * handler message: opening CartChatActivity or reloading the cart.
 */
package com.telmenex.mobile.activity.tabs.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.cart.CartChatActivity;
import com.telmenex.mobile.adapter.order.NoOrderAdapter;
import com.telmenex.mobile.adapter.products.CartExpandableListAdapter;
import com.telmenex.mobile.controller.CartController;
import com.telmenex.mobile.controller.NegotiatingController;
import com.telmenex.mobile.controller.ProductController;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.controller.listenter.NegotiatingControllerListener;
import com.telmenex.mobile.controller.listenter.ProductControllerListener;
import com.telmenex.mobile.controller.listenter.cart.ICartListener;
import com.telmenex.mobile.controller.listenter.cart.OnChildClickListener;
import com.telmenex.mobile.controller.listenter.cart.OnGroupClickListener;
import com.telmenex.mobile.entity.negotiating.NegotiatingBean;
import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.entity.product.GroupShopCart;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.entity.product.StorageList;
import com.telmenex.mobile.entity.product.cart.CartDataHolder;
import com.telmenex.mobile.entity.product.cart.CartViewHolder;
import com.telmenex.mobile.entity.product.cart.GoodsBeanView;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.sql.YjChatDao;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.widget.CartTipDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment passes itself as the callback to CartController, ProductController,
 * NegotiatingController and the cart adapter, so it implements each of their listener interfaces.
 */
public class ShopCartFrame
        extends BaseFrame
        implements View.OnClickListener,
        IEmptyListener,
        NegotiatingControllerListener,
        ProductControllerListener,
        ICartListener,
        OnChildClickListener,
        OnGroupClickListener{

    /**
     * Slash-separated form of the class name, e.g.
     * "com/telmenex/mobile/activity/tabs/frame/ShopCartFrame".
     */
    static String classPath = ShopCartFrame.class.getName().replace('.', '/');

    private TextView titleView;
    private TextView rightActionView;

    /**
     * Flipped by editClickListener and reported to the adapter through isEditing; while true, the
     * bottom bar with check-all and delete is visible.
     */
    private boolean editMode;

    private RelativeLayout checkAllLayout;
    private CheckBox checkAllBox;
    private TextView deleteView;

    private LinearLayout fullCartLayout;
    private LinearLayout emptyCartLayout;
    private PullToRefreshExpandableListView expandableRefreshView;
    private ExpandableListView expandableListView;
    private PullToRefreshListView listRefreshView;
    private ListView listView;
    private NoOrderAdapter emptyAdapter;
    private CartExpandableListAdapter cartAdapter;
    /**
     * Set in startNegotiate and read later by openChat, so it carries the chosen goods across the
     * asynchronous negotiating request.
     */
    private ArrayList<GoodsBeanForShopCart> selectedGoods;

    /**
     * Seeded from the application-wide cached cart in initViews and replaced on every reply in
     * onShopCartChanged; refreshContent and saveCartPackIds treat null as an empty cart.
     */
    private ShopCart shopCart;
    /**
     * True only when a pull gesture started the reload, so onShopCartChanged knows it must close
     * the refresh headers.
     */
    private boolean isRefreshing;
    /**
     * Message codes for handler; posting them instead of calling directly defers the work to a
     * later turn of the looper that handler is bound to.
     */
    private final int msgRefresh = 16;
    private final int msgOpenChat = 17;
    private final int msgSavePack = 18;
    /**
     * Both holders are replaced with fresh instances in showFullCart on every reload, so
     * selections never survive a refreshed cart.
     */
    private CartDataHolder dataHolder = new CartDataHolder();
    private CartViewHolder viewHolder = new CartViewHolder();
    /**
     * Working copy of the cart's groups handed to dataHolder; it is cleared and refilled in place,
     * never reassigned.
     */
    private ArrayList<GroupShopCart> groupList = new ArrayList<GroupShopCart>();
    /**
     * Taken from the cart on each reply; it is shown in the title and blocks deletion while it is
     * 0.
     */
    private int shoppingCount = 0;
    private NegotiatingBean negotiatingBean;

    private YjChatDao chatDao;
    /**
     * Creates the DAO lazily on first use, bound to the activity the fragment is attached to at
     * that moment.
     */
    public YjChatDao getChatDao() {
        if(chatDao == null){
            chatDao = new YjChatDao(this.getActivity());
        }
        return chatDao;
    }

    /**
     * Shows the loading indicator and asks for the cart; the reply comes back in
     * onShopCartChanged, and a failure comes back in onCommonFaied.
     */
    protected void refreshCart() {
        showLoading();
        CartController.getInstance(getActivity(), this).requestShoppingCart();
    }

    @Override
    public void onShopCartChanged(ShopCart cart) {
        shopCart = cart;

        // Posted rather than called, so chat pruning runs after this method returns, reading
        // whatever shopCart holds at that time.
        handler.sendEmptyMessage(msgSavePack);

        // Must be set before refreshContent, because showFullCart writes this count into the
        // title.
        shoppingCount = shopCart.getShoppingCount();

        refreshContent();
        SHGTApplication.setShopCart(shopCart);
        // Clears the check-all box after every reload, whatever was selected before.
        checkAllBox.setChecked(false);
        if (isRefreshing) {
            // Both headers are closed, since a pull on either list sets isRefreshing.
            expandableRefreshView.onRefreshComplete();
            listRefreshView.onRefreshComplete();
            isRefreshing = false;
        }
        tabFrameListener.hideLoading();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // codes other than the three known ones fall through to the superclass without action.
            switch (msg.what) {
                case msgRefresh:
                    refreshCart();
                    break;

                case msgOpenChat:
                    openChat();
                    break;

                case msgSavePack:
                    saveCartPackIds();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_new_cart, container, false);
    }

    @Override
    protected void initViews() {
        // The application-wide cached cart gives a count before the network reply; initCartViews
        // must run before refreshCart's reply, because onShopCartChanged touches checkAllBox and
        // both lists.
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.ShopCartFragment.getName());
        SHGTApplication.getInstance().shouldShowLoading = true;
        this.shopCart = SHGTApplication.getShopCart();
        shoppingCount = shopCart.getShoppingCount();
        initCartViews();
        refreshCart();
    }
    @Override
    public void onResume() {
        super.onResume();
        checkPendingRefresh();
    }

    /**
     * Another screen can set the application-wide flag to ask for a reload; the flag is cleared
     * after the request, so each flag triggers exactly one reload.
     */
    private void checkPendingRefresh(){
        if(SHGTApplication.getInstance().getRefreshShopCart()){
            tabFrameListener.showLoading();
            refreshCart();
            SHGTApplication.getInstance().setRefreshShopCart(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers the fragment being shown again after a hide, where onResume is not called.
        if(!hidden){
            SHGTApplication.getInstance().shouldShowLoading = true;
            checkPendingRefresh();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Gathers the distinct pack ids of every good in every group as string keys and hands them to
     * the DAO, so chats for packs no longer in the cart can be deleted; a null or empty cart
     * yields an empty map, which is still passed on.
     */
    private void saveCartPackIds(){
        HashMap<String, String> currentLists = new HashMap<String, String>();
        if(shopCart != null){
            ArrayList<GroupShopCart> groupList = shopCart.getGroupList();
            if(groupList != null && groupList.size() > 0){
                ArrayList<GoodsBeanForShopCart> beanList;
                String packId;
                for(GroupShopCart groupItem : groupList){
                    beanList = groupItem.getGoodsList();
                    if(beanList != null && beanList.size() > 0){
                        for(GoodsBeanForShopCart item : beanList){
                            // Formatting with %s turns the id into a string whatever its type,
                            // e.g. 123 becomes "123"; the containsKey check keeps one entry per
                            // id.
                            packId = String.format("%s", item.getPackId());
                            if(!currentLists.containsKey(packId)){
                                currentLists.put(packId, packId);
                            }
                        }
                    }
                }
            }
        }

        getChatDao().deleteChatsNotIn(currentLists);
    }

    @Override
    protected void setupActionBar(){
        LinearLayout actionbar_back = (LinearLayout) rootView.findViewById(R.id.actionbar_back);
        ImageButton button = (ImageButton) rootView.findViewById(R.id.actionbar_iv_back);
        titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
        rightActionView = (TextView) rootView.findViewById(R.id.actionbar_right);

        // Hides the back control because the cart is a tab root; the title starts at a count of 0
        // until refreshContent sets the real count.
        actionbar_back.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("购物车(0)");
        rightActionView.setVisibility(View.VISIBLE);
        rightActionView.setText("编辑");
        rightActionView.setOnClickListener(editClickListener);
    }

    /**
     * Two pull-to-refresh lists share the screen: listRefreshView carries the empty-cart
     * placeholder and expandableRefreshView the cart groups, and pulling either reloads the cart.
     * groupList is still empty here, so the expand loop does nothing, and this first adapter is
     * replaced by showFullCart once data arrives.
     */
    private void initCartViews() {
        //底部
        checkAllLayout = (RelativeLayout) rootView.findViewById(R.id.rl_checkall);
        deleteView = (TextView) rootView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        checkAllBox = (CheckBox) rootView.findViewById(R.id.cb_checkall);
        checkAllBox.setOnClickListener(this);

        fullCartLayout = (LinearLayout) rootView.findViewById(R.id.ll_full_cart);
        emptyCartLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_cart);

        listRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.lv_cart);
        listRefreshView.setMode(Mode.PULL_FROM_START);
        listRefreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多");
        updateRefreshLabel(2);
        listRefreshView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                updateRefreshLabel(2);
                // With PULL_FROM_START only the header can appear, but isRefreshing is set before
                // the request so the reply knows to close it.
                if (refreshView.isHeaderShown()) {
                    isRefreshing = true;
                    refreshCart();
                }
            }
        });
        listView = listRefreshView.getRefreshableView();

        expandableRefreshView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.prelv_cart);
        expandableRefreshView.setMode(Mode.PULL_FROM_START);
        expandableRefreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载更多");
        updateRefreshLabel(1);
        expandableRefreshView.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

                updateRefreshLabel(1);
                if (refreshView.isHeaderShown()) {
                    isRefreshing = true;
                    refreshCart();
                }
            }
        });
        expandableListView = expandableRefreshView.getRefreshableView();
        // The same fragment is passed as the cart, child-click and group-click listener, together
        // with the shared holders the adapter reads check state from.
        cartAdapter = new CartExpandableListAdapter(getActivity(), this, this, this, dataHolder, viewHolder);
        expandableListView.setAdapter(cartAdapter);
        //展开
        for (int i = 0; groupList != null && i < groupList.size(); i++) {
            expandableListView.expandGroup(i);
        }
        setupGroupClick(expandableListView);

        refreshContent();
    }

    /**
     * Returning true consumes every group-header click, so the list never collapses a group;
     * combined with expanding every group after each rebuild, all groups stay open. The VdsAgent
     * calls report the click to the analytics SDK.
     */
    private void setupGroupClick(ExpandableListView listView) {
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
    }

    /**
     * Stamps the current date and time, with abbreviated fields, as the last-updated label: type 1
     * labels the expandable list, type 2 the plain list, and any other value changes nothing.
     */
    private void updateRefreshLabel(int type) {
        String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        if (type == 1) {
            expandableRefreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        } else if (type == 2) {
            listRefreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        }
    }

    @Override
    public void onEmpty() {
        // Called when the user acts on the empty state; it moves the tab host to the tab keyed
        // "Main_Category".
        showCategoryTab();
    }

    public void showCategoryTab() {
        tabFrameListener.switchToTab("Main_Category");
    }

    /**
     * The full view needs at least one group; a null cart, a null group list or an empty group
     * list all show the empty state.
     */
    public void refreshContent() {
        if (this.shopCart != null && this.shopCart.getGroupList() != null
                && this.shopCart.getGroupList().size() > 0) {
            showFullCart();
        } else {
            showEmptyCart();
        }
    }


    @Override
    public void onCartChanged() {
        // Posts a reload instead of running it inline, so a controller or adapter callback
        // finishes before the list is rebuilt.
        handler.sendEmptyMessage(msgRefresh);
    }

    private void showEmptyCart() {
        titleView.setText("购物车(0)");
        // The adapter is built once and reused, so this one-item list only matters the first time;
        // the title is reset to 0 whatever shoppingCount holds.
        ArrayList<String> lists = new ArrayList<String>();
        lists.add("购物车空空如也");
        if (emptyAdapter == null) {
            emptyAdapter = new NoOrderAdapter(getActivity(), this, lists, R.layout.frame_empty);
        }
        listView.setAdapter(emptyAdapter);
        fullCartLayout.setVisibility(View.GONE);
        emptyCartLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Each call copies the groups and builds new holders and a new adapter, discarding earlier
     * check state and cached row views; a new adapter starts with groups collapsed, hence the
     * expand loop.
     */
    private void showFullCart() {
        titleView.setText("购物车(" + shoppingCount + ")");

        emptyCartLayout.setVisibility(View.GONE);
        fullCartLayout.setVisibility(View.VISIBLE);
        if (groupList != null) {
            groupList.clear();
            groupList.addAll(this.shopCart.getGroupList());

            // The new holders go into the fields before the adapter is built, so the check
            // callbacks and the adapter share the same instances.
            dataHolder = new CartDataHolder();
            viewHolder = new CartViewHolder();
            dataHolder.setContentData(groupList);
            cartAdapter = new CartExpandableListAdapter(getActivity(), this, this, this, dataHolder, viewHolder);
            expandableListView.setAdapter(cartAdapter);
            for (int i = 0; groupList != null && i < groupList.size(); i++) {
                expandableListView.expandGroup(i);
            }
        }

    }

    public TextView getTitleView() {
        return titleView;
    }

    public int getShoppingCount() {
        return shoppingCount;
    }

    public void setShoppingCount(int shoppingCount) {
        // Only the field changes; the title shows the new value on the next showFullCart.
        this.shoppingCount = shoppingCount;
    }

    /**
     * Only expandableRefreshView is tested. initCartViews assigns listRefreshView just before it,
     * so both are set together.
     */
    @Override
    public void onCommonFaied(String errorMsg) {
        tabFrameListener.hideLoading();
        // Both headers are closed even when no pull started the request, which leaves them idle
        // after any failure.
        if (expandableRefreshView != null) {
            listRefreshView.onRefreshComplete();
            expandableRefreshView.onRefreshComplete();
        }
    }

    // ----编辑状态
    View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The branch reads the old state and the flag flips afterwards: the first tap shows
            // the bar and switches the label to its done text, and the next tap reverses both.
            if (!editMode) {
                checkAllLayout.setVisibility(View.VISIBLE);
                rightActionView.setText("完成");
            } else {
                checkAllLayout.setVisibility(View.GONE);
                rightActionView.setText("编辑");
            }
            editMode = !editMode;
        }
    };

    // ---选中状态监听----
    @Override
    public void onGroupChecked(int groupPosition) {
        // Both holders are updated with the same call so data and views agree; check-all turns on
        // only once everything is checked.
        dataHolder.setGroupChecked(groupPosition);
        viewHolder.setGroupChecked(groupPosition);

        if (viewHolder.isAllGroupandChildChecked()) {
            checkAllBox.setChecked(true);
        }

        updateNegotiateButton(groupPosition);
    }

    @Override
    public void onGroupUnchecked(int groupPosition) {
        // Any uncheck clears the check-all box, since the whole cart can no longer be selected.
        dataHolder.setGroupUnChecked(groupPosition);
        viewHolder.setGroupUnChecked(groupPosition);

        checkAllBox.setChecked(false);
        updateNegotiateButton(groupPosition);
    }

    @Override
    public void onChildSelected(int groupPosition, int childPosition) {
        // Same pattern as for groups: update both holders, then set check-all only if every group
        // and child is checked.
        dataHolder.setChildChecked(groupPosition, childPosition);
        viewHolder.setChildChecked(groupPosition, childPosition);

        if (viewHolder.isAllGroupandChildChecked()) {
            checkAllBox.setChecked(true);
        }

        updateNegotiateButton(groupPosition);
    }

    @Override
    public void onChildUnchecked(int groupPosition, int childPosition) {
        dataHolder.setChildUnChecked(groupPosition, childPosition);
        viewHolder.setChildUnChecked(groupPosition, childPosition);

        checkAllBox.setChecked(false);
        // Every selection change re-evaluates that group's negotiate button.
        updateNegotiateButton(groupPosition);
    }

    @SuppressLint("NewApi")
    private void updateNegotiateButton(final int groupPosition) {
        // The button is read from the group's last child row, e.g. index 2 for a group of three
        // rows. It only changes while visible: if every checked good in the group cannot be
        // bargained, it is greyed out with no listener; otherwise it is coloured and opens
        // negotiation.
        GoodsBeanView bean = viewHolder.getChildView(groupPosition,
                viewHolder.getChildViewMap(groupPosition).size() - 1);
        if (bean.getNegotiatePriceBtn().getVisibility() == View.VISIBLE) {
            if (dataHolder.isCheckedGroupAllCannotBargainingGoods(groupPosition)) {
                bean.getNegotiatePriceIv().setImageDrawable(getResources().getDrawable(R.drawable.btn_unnegotiateprice));
                bean.getNegotiatePriceTv().setTextColor(getResources().getColor(R.color.gray));
                bean.getNegotiatePriceBtn().setOnClickListener(null);
            } else {
                bean.getNegotiatePriceIv().setImageDrawable(getResources().getDrawable(R.drawable.btn_negotiateprice));
                bean.getNegotiatePriceTv().setTextColor(getResources().getColor(R.color.tip_content_color));
                bean.getNegotiatePriceBtn().setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View arg0) {
                        VdsAgent.onClick(this, arg0);
                        onNegotiateClick(groupPosition);
                    }
                });
            }
        }
    }

    @Override
    public void onNegotiateClick(final int groupPosition) {
        // Zero checked goods gives a toast. If the checked goods include some that cannot be
        // bargained, a notice is shown first and negotiation starts on dismissal with only the
        // bargainable ones; otherwise it starts at once.
        int count = dataHolder.getGroupCheckedDataList(groupPosition).size();

        if (count == 0) {
            DialogUtils.showToast(getActivity(), getResources().getString(R.string.cart_tip_no_choice));
        } else {
            if (dataHolder.isCheckedGroupContainsCannotBargainingGoods(groupPosition)) {
                DialogUtils.showMessageWithButtonListener(getActivity(), getResources().getString(R.string.yj_checked_tip), "知道了",
                        new DialogInterface.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                startNegotiate(dataHolder.getCheckedGroupCanBargainingGoodsList(groupPosition));
                            }
                        });
            } else {
                startNegotiate(dataHolder.getCheckedGroupCanBargainingGoodsList(groupPosition));
            }
        }
    }

    private void startNegotiate(ArrayList<GoodsBeanForShopCart> goods) {
        // Stored before the request so openChat, reached only after the asynchronous reply, sends
        // the same goods.
        selectedGoods = goods;
        tabFrameListener.showLoading();
        requestPrice(goods);
    }

    private void openChat() {
        // Passes the negotiated goods under "shoppackages" and the reply bean under
        // "negotiatingbean"; the Context branch routes the launch through the analytics agent only
        // when the object itself is a Context.
        Intent intent = new Intent(this.getActivity(), CartChatActivity.class);
        intent.putParcelableArrayListExtra("shoppackages", selectedGoods);
        intent.putExtra("negotiatingbean", negotiatingBean);
        if (!((Object) this instanceof Context)) {
            this.startActivity(intent);
        } else {
            VdsAgent.startActivity((Context) (Object) this, intent);
        }
    }

    /**
     * Uses the first good's provider code, joins the pack ids with commas and sums the amounts:
     * ids 11 and 12 with amounts 2.5 and 3 send "11,12" and 5.5. The trailing comma is cut by
     * substring, and an empty or null list sends two empty strings and 0.0. The reply arrives in
     * onNegotiatingResult or onFailed.
     */
    private void requestPrice(ArrayList<GoodsBeanForShopCart> goodsList) {
        String providerCode = "";
        String packids = "";
        StringBuilder builder = new StringBuilder();
        double price = 0.0;
        if (goodsList != null && goodsList.size() > 0) {
            providerCode = goodsList.get(0).getProviderCode();
            for (GoodsBeanForShopCart goods : goodsList) {
                builder.append(String.format("%s,", goods.getPackId()));
                price += goods.getAmount();
            }
            packids = builder.substring(0, builder.length() - 1);
        }
        NegotiatingController.getInstance(getActivity(), this).requestGroupNumber(providerCode, packids, price);
    }

    // ---编辑状态监听----
    @Override
    public boolean isEditing() {
        return editMode;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The click has already toggled the box, so its new state is applied to every group
            // and child in both holders.
            case R.id.cb_checkall:// 全部选中
                if (checkAllBox.isChecked()) {
                    dataHolder.setAllGroupAndChildChecked();
                    viewHolder.setAllGroupAndChildChecked();
                } else {
                    dataHolder.setAllGroupAndChildUnChecked();
                    viewHolder.setAllGroupAndChildUnChecked();
                }
                break;
            case R.id.tv_delete:// 删除
                // Deleting needs a non-empty cart and at least one checked id, and each failed
                // check shows a toast and returns.
                if (shoppingCount == 0) {
                    DialogUtils.showToast(getActivity(), "购物车为空");
                    return;
                }
                // Captured as a final value before the dialog, so the confirm callback deletes the
                // selection made when delete was tapped.
                final String ids = dataHolder.getCheckedTotalIds();

                if (ids.equals("")) {
                    DialogUtils.showToast(getActivity(), getResources().getString(R.string.cart_tip_no_choice));
                    return;
                }
                DialogUtils.showConfirmMessage(getActivity(), "是否删除所选资源？",

                        new DialogInterface.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                // The delete type is read again at confirm time; type 1 sends no
                                // ids or cart types, while any other type sends the checked ids
                                // with their cart types.
                                if (dataHolder.getDeleteAllType() == 1) {
                                    // 一键清空购物车
                                    deleteCarts("", 1, "");
                                } else {
                                    deleteCarts(ids, dataHolder.getDeleteAllType(), dataHolder.getCheckedCartTypes());
                                }
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        });
                break;

            default:
                break;
        }
    }

    private void deleteCarts(String ids, int type, String cartTypes) {
        // The reply arrives in onDeleteResult on success or onFailed otherwise.
        tabFrameListener.showLoading();
        ProductController.getInstance(getActivity(), this).moveFromCart(ids, type, cartTypes);
    }

    @Override
    public void onDeleteResult(String message) {
        tabFrameListener.hideLoading();
        // Reloads only when the message exactly equals the success text; any other message just
        // hides the loader.
        if (message.equals("删除成功！")) {
            onCartChanged();
        }
    }

    @Override
    public void onFailed(String message) {
        tabFrameListener.hideLoading();
        // One specific message text, compared exactly, gets the dedicated CartTipDialog; every
        // other failure goes to a plain message dialog.
        if (message.equals("非交易时间，不能议价！")) {
            CartTipDialog dialog = new CartTipDialog(this.getActivity(), message);
            dialog.showTip();
        } else {
            DialogUtils.showMessageOnly(this.getActivity(), message);
        }
    }

    /**
     * Callbacks of ProductControllerListener that this screen does not act on are left with empty
     * bodies.
     */
    @Override
    public void onManufacturerListLoaded(ManufacturerList manufacturerList) {

    }

    @Override
    public void onSearchResult(MainSearchBeanList mainSearchBeanList) {

    }

    @Override
    public void onDetailLoaded(DetailBean detailBean) {

    }

    @Override
    public void onAddCartSuccess(String updateResult) {

    }

    @Override
    public void onStorageList(StorageList storageList) {

    }

    @Override
    public void onSaveSearchSuccess(String updateResult) {

    }

    @Override
    public void onQuickSearchLoaded(QuickSearchBeanList quickSearchBeanList) {

    }

    @Override
    public void onInfoReceived(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selection in both holders and the check-all box when the fragment is
        // destroyed.
        dataHolder.setAllGroupAndChildUnChecked();
        viewHolder.setAllGroupAndChildUnChecked();
        checkAllBox.setChecked(false);
    }

    @Override
    public void onNegotiatingResult(NegotiatingBean negotiatingBean) {
        // Stored before posting msgOpenChat so that openChat, run from the handler, reads this
        // reply.
        this.negotiatingBean = negotiatingBean;
        handler.sendEmptyMessage(msgOpenChat);
        tabFrameListener.hideLoading();
    }

    @Override
    public void showLoading() {
        // Both loading methods delegate to the tab host; refreshCart reaches them through this
        // method.
        tabFrameListener.showLoading();
    }

    @Override
    public void hideLoading() {
        tabFrameListener.hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
