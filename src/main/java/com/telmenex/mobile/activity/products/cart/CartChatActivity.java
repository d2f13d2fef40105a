/*
 * Runs a price-negotiation chat for the packages the user brought from the cart, and turns an
 * accepted price into an order. A typed price is echoed into the list, then compared with the
 * negotiating bean's weighted price a moment later. Each answer is saved through the chat DAO
 * under a key built from the sorted pack ids, and an accepted price is passed to
 * OrderCreateController. Each step runs on the handler: onSend posts a reply, replyToUser may post
 * a submit, and the controller callbacks post the success or failure step. The count of tries left
 * and the latest price are shared by the replay of saved chats and the live replies, so saved
 * chats use up tries when the screen is reopened.
 */
package com.telmenex.mobile.activity.products.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.controller.OrderCreateController;
import com.telmenex.mobile.controller.listenter.IClickableListener;
import com.telmenex.mobile.controller.listenter.OrderControllerListener;
import com.telmenex.mobile.entity.negotiating.NegotiatingBean;
import com.telmenex.mobile.entity.order.CreateOrderBean;
import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.entity.product.YJChat;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.sql.YjChatDao;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DateUtils2;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.ListenerClickableSpan;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.chats.MessageInputNumberToolBox;
import com.telmenex.mobile.usercontrols.chats.YJMessage;
import com.telmenex.mobile.usercontrols.chats.YJMessageAdapter;
import com.telmenex.mobile.usercontrols.chats.listener.ISenderListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Gets controller results through the OrderControllerListener methods and taps on the links inside
 * chat messages through IClickableListener; both kinds of callback lead into the same chat list.
 */
public class CartChatActivity extends BaseActivity implements IClickableListener, OrderControllerListener {

    private MessageInputNumberToolBox inputToolBox;
    private ListView messageListView;
    private YJMessageAdapter messageAdapter;
    private TextView tipView;

    // detail items
    private TextView productNameView;
    private TextView totalPiecesView;
    private TextView totalWeightView;
    private TextView totalAmountView;
    private TextView unitPriceView;

    /**
     * Latest price typed or restored from history. submitOrder, replyToUser and the reply builders
     * all parse it with Double.parseDouble, so it must hold a number whenever they run.
     */
    private String inputPrice;
    /**
     * Starts at 3. It goes down once for each saved chat replayed in showChatMessages and once for
     * each live reply in replyToUser. Its value of 3 also tells showChatMessages that it is on the
     * first saved chat.
     */
    private int remainingTries = 3;
    /**
     * Filled by initMessageTexts with three texts for a rejected price; randomMessageIndex(false)
     * picks one of them.
     */
    private ArrayList<String> failedMessages;
    /**
     * Seven texts for an accepted price, picked at random by randomMessageIndex(true).
     */
    private ArrayList<String> successMessages;
    /**
     * Saved chats for the current package key, oldest first, as returned by queryChatsAsc.
     */
    private ArrayList<YJChat> chatHistory;
    private YjChatDao chatDao;
    /**
     * Set by onOrderCreated and read when the success message is built and when the pay link is
     * tapped.
     */
    private CreateOrderBean order;
    /**
     * Error text from onRequestFailed, put into the order-failed message.
     */
    private String failureMessage;


    /**
     * The handler switches on these message codes, so they must stay distinct from one another.
     */
    private final int replyWhat = 0x10;
    private final int submitWhat = 0x11;
    private final int detailWhat = 0x12;
    private final int failedWhat = 0x13;
    private final int successWhat = 0x14;

    /**
     * Read from the intent extras; it may be null, and the detail header and package key then fall
     * back to zero values and an empty key.
     */
    private ArrayList<GoodsBeanForShopCart> cartPackages = null;
    /**
     * May be null; replyToUser then rejects every price, so no order is ever submitted.
     */
    private NegotiatingBean negotiatingBean = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_cartchat);

        AnalyticsHelper.setPageName(this, AliasName.CartChatPage.getName());

        // Order matters here: initInputToolBox sets inputToolBox before initMessageList calls
        // setTopListView on it. initMessageList creates the header views that updateOrderDetail
        // fills, and loadIntentData needs both of them.
        initActionBar();
        initInputToolBox();
        initMessageList();
        loadIntentData();
    }

    @Override
    protected void onDestroy(){
        // Drops pending reply, submit or result messages, such as the 300 ms delayed reply, so
        // none of them runs after releaseViews has nulled the fields they use.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroy();
        // Cancels pending OkGo requests registered under this activity as their tag.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * After this runs, any handler step or callback would find null views and lists, which is why
     * onDestroy clears the handler queue first.
     */
    private void releaseViews(){
        this.inputToolBox = null;
        this.messageListView = null;
        this.messageAdapter = null;
        this.tipView = null;

        this.productNameView = null;
        this.totalPiecesView = null;
        this.totalWeightView = null;
        this.totalAmountView = null;
        this.unitPriceView = null;

        this.failedMessages = null;
        this.successMessages = null;
        this.chatHistory = null;
        this.cartPackages = null;
        this.negotiatingBean = null;
        this.chatDao = null;
        this.order = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // While the custom number keyboard is open, the first back press only hides it and
            // skips super.onKeyDown, so the activity does not run its default back handling.
            if(inputToolBox.isCustomKeyboardVisible()) {
                inputToolBox.hideCustomKeyboard();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One listener is shared by the back layout and the back image button; both just finish the
     * activity.
     */
    View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    private void initActionBar() {
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_title.setText(getResources().getString(R.string.yj_page_title));

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);

    }

    /**
     * Creates the DAO on first use. After releaseViews has nulled it, a later call would create a
     * new one.
     */
    public YjChatDao getChatDao(){
        if(chatDao == null){
            chatDao = new YjChatDao(this);
        }
        return chatDao;
    }

    /**
     * Must run before any message builder, because randomMessageIndex sizes its range from these
     * lists and the builders index into them.
     */
    private void initMessageTexts(){
        failedMessages = new ArrayList<>();
        successMessages = new ArrayList<>();

        // 初始化failed message
        failedMessages.add(getResources().getString(R.string.yj_failed_msg1));
        failedMessages.add(getResources().getString(R.string.yj_failed_msg2));
        failedMessages.add(getResources().getString(R.string.yj_failed_msg3));

        // 初始化success message
        successMessages.add(getResources().getString(R.string.yj_success_msg1));
        successMessages.add(getResources().getString(R.string.yj_success_msg2));
        successMessages.add(getResources().getString(R.string.yj_success_msg3));
        successMessages.add(getResources().getString(R.string.yj_success_msg4));
        successMessages.add(getResources().getString(R.string.yj_success_msg5));
        successMessages.add(getResources().getString(R.string.yj_success_msg6));
        successMessages.add(getResources().getString(R.string.yj_success_msg7));

    }

    @SuppressLint("ShowToast")
    private void initInputToolBox() {
        initMessageTexts();
        this.inputToolBox = (MessageInputNumberToolBox)findViewById(R.id.messageInputToolBox);
        // senderListener is a field initializer, so it is already set by the time onCreate reaches
        // this line.
        inputToolBox.setSenderListener(senderListener);
        tipView = (TextView) findViewById(R.id.tvTip);
        tipView.setText(getString(R.string.yj_tip_title));
        // Tapping the tip text opens ChatTipActivity.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent i = new Intent(CartChatActivity.this, ChatTipActivity.class);
                CartChatActivity activity = CartChatActivity.this;
                if (!(activity instanceof Context)) {
                    activity.startActivity(i);
                } else {
                    VdsAgent.startActivity(activity, i);
                }
            }
        });

    }

    private void loadIntentData(){
        // Both extras come from the starting intent under these keys, and either may be absent.
        cartPackages = getIntent().getParcelableArrayListExtra("shoppackages");
        negotiatingBean = (NegotiatingBean) getIntent().getParcelableExtra("negotiatingbean");

        // Posted rather than called directly, so updateOrderDetail runs on a later pass of the
        // main looper, after onCreate has returned.
        handler.sendEmptyMessage(detailWhat);
        // History must be loaded before showChatMessages, which reads chatHistory.
        loadChatHistory();
        showChatMessages();
    }


    /**
     * Sums pieces, weight and weight times price over all packages. For example, items of weight 2
     * at price 10 and weight 3 at price 20 give a weight of 5, an amount of 2*10 + 3*20 = 80 and a
     * unit price of 80 / 5 = 16. The product name comes from the first item, with a suffix added
     * when more than one distinct product type name appears.
     */
    private void updateOrderDetail(){
        String productNameStr = "";
        int totalPieces = 0;
        double totalWeight = 0;
        BigDecimal totalAmount = new BigDecimal(0);
        if(cartPackages != null && cartPackages.size() > 0){
            productNameStr = getString(R.string.yj_detail_line1,cartPackages.get(0).getProductTypeName());

            // Used only as a set of distinct product type names; its size decides whether the
            // suffix is added.
            HashMap<String, String> currentProducts = new HashMap<>();

            for(GoodsBeanForShopCart item : cartPackages){
                totalPieces +=item.getPiece();
                totalWeight +=  item.getWeight();
                // new BigDecimal(double) keeps the exact binary value of each double, and the sum
                // is converted back with doubleValue for display.
                BigDecimal itemPrice = new BigDecimal(item.getWeight()).multiply(new BigDecimal(item.getPrice()));
                totalAmount = totalAmount.add(itemPrice);
                if (!currentProducts.containsKey(item.getProductTypeName())) {
                    currentProducts.put(item.getProductTypeName(), item.getProductTypeName());
                }
            }

            if (currentProducts.size() > 1) {
                productNameStr = productNameStr.concat(getResources().getString(R.string.yj_detail_ect));
            }
        }
         // A total weight of zero, including the case of no packages, gives a unit price of 0
         // instead of dividing by zero.
         double unitPrice = totalWeight == 0 ? 0 : totalAmount.doubleValue()/totalWeight;
         String totalPiecesStr = getString(R.string.yj_detail_line2_piece, totalPieces);
         String totalWeightStr = getString(R.string.yj_detail_line2_weight, PriceFormatter.formatWeight(totalWeight));
         String totalAmountStr = getString(R.string.yj_detail_line3_amount, PriceFormatter.formatMoney(totalAmount.doubleValue()));
         String unitPriceStr = getString(R.string.yj_detail_line3_unitprice, PriceFormatter.formatMoney(unitPrice));

        productNameView.setText(productNameStr);
        totalPiecesView.setText(totalPiecesStr);
        totalWeightView.setText(totalWeightStr);
        totalAmountView.setText(totalAmountStr);
        unitPriceView.setText(unitPriceStr);
    }

    /**
     * 生成本次订单的key
     */
    private String buildPackageKey(){
        // Sorting makes the key independent of package order. For example, pack ids "b12" and "a7"
        // give "a7,b12" either way, so the same set of packages finds the same saved chats.
        String key = "";
        if(cartPackages != null && cartPackages.size() > 0) {
            StringBuilder keyBuilder = new StringBuilder();
            List<String> packIdLists = new ArrayList<>();
            for (GoodsBeanForShopCart item : cartPackages) {
                packIdLists.add(item.getPackId());
            }
            Collections.sort(packIdLists);
            for(String packId : packIdLists){
                keyBuilder.append(String.format("%s,",packId));
            }

            // Drops the trailing comma left by the last append.
            key = keyBuilder.substring(0,keyBuilder.length() - 1);
        }
        return key;
    }

    private void loadChatHistory(){
        chatHistory = getChatDao().queryChatsAsc(buildPackageKey());
    }

    /**
     * Input is blocked once the latest saved chat has status 1 (price accepted, order pending) or
     * 2 (order failed). No saved chat, or a latest status of -99 (price rejected), lets the user
     * send.
     */
    private boolean canSendMessage(){
        boolean isContinue = true;
        YJChat chat = getChatDao().getLatestChat(buildPackageKey());
        if(chat != null){
            if(chat.getStatus() >= 1){
                isContinue = false;
            }
        }
        return isContinue;
    }

    private ISenderListener senderListener = new ISenderListener() {
        @Override
        public void onSend(String content) {
            // The field is cleared before the checks, so blank or blocked input also disappears.
            inputToolBox.clearMessageEditText();

            // Blank input, or a price sent after the chat has reached an accepted or failed state,
            // is ignored without any reply.
            if(!content.trim().equals("") && canSendMessage()){
                inputPrice = content;


                // With no tries left, the input is neither echoed nor answered.
                if (remainingTries > 0) {
                    // 发送的订单信息
                    SpannableString enterMsgStr = null;
                    String enterMsg = getResources().getString(R.string.yj_chat_input_msg, content);
                    enterMsgStr = new SpannableString(enterMsg);
                    YJMessage sendMessage = new YJMessage(0, 1, "me", "", "customer", "", enterMsgStr, true, true, new Date());
                    messageAdapter.add(sendMessage);
                    // getCount includes the header row, so count minus one selects the message
                    // just added.
                    messageListView.setSelection(messageListView.getCount() - 1);

                    // 处理回复信息
                    Message handlerMsg = new Message();
                    handlerMsg.what = replyWhat;
                    // The reply step runs 300 ms later, so the echo appears on screen before the
                    // answer.
                    handler.sendMessageDelayed(handlerMsg,300);
                }
            }
        }
    };


    private void initDetailHeader(){
        // Inflated with no parent and then attached as the list header, which carries the order
        // summary and the detail button.
        View view = LayoutInflater.from(this).inflate(R.layout.from_cartchat_detail, null);

        Button btnDetail = (Button)view.findViewById(R.id.btnDetail);
        productNameView = (TextView)view.findViewById(R.id.tvProductName);
        totalPiecesView = (TextView)view.findViewById(R.id.tvTotalPieces);
        totalWeightView = (TextView)view.findViewById(R.id.tvTotalWeight);
        totalAmountView = (TextView)view.findViewById(R.id.tvTotalAmount);
        unitPriceView = (TextView)view.findViewById(R.id.tvUnitPrice);

        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the same package list on to CardDetailActivity under the same extra key.
                Intent mIntent = new Intent(CartChatActivity.this, CardDetailActivity.class);
                mIntent.putParcelableArrayListExtra("shoppackages", cartPackages);
                CartChatActivity activity = CartChatActivity.this;
                if (!(activity instanceof Context)) {
                    activity.startActivity(mIntent);
                } else {
                    VdsAgent.startActivity(activity, mIntent);
                }
            }
        });

        // Runs from onCreate before showChatMessages calls setAdapter; older Android versions
        // require header views to be added before the adapter is set.
        messageListView.addHeaderView(view);
    }

    private void initMessageList() {
        messageListView = (ListView)findViewById(R.id.messageListview);
        // Gives the input box a reference to the list above it.
        inputToolBox.setTopListView(messageListView);

        initDetailHeader();

        // Any touch on the list hides the number keyboard. Returning false lets the list still
        // scroll and handle taps.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputToolBox.hideCustomKeyboard();
                return false;
            }
        });
    }

    /**
     * 根据时间顺序，显示消息
     */
    private void showChatMessages(){
        // Example: with saved chats of status -99 then 1, the first gets the welcome (built with
        // 3), its echo and a rejected reply (2 left). The second gets its echo, an accepted reply
        // and the pending-order links, leaving remainingTries at 1.
        List<YJMessage> messages = new ArrayList<>();
        if(chatHistory != null && chatHistory.size() > 0){
            for(YJChat chat : chatHistory){
                // 发送的订单信息
                SpannableString enterMsgStr = null;
                String enterMsg = getResources().getString(R.string.yj_chat_input_msg, chat.getContent());
                enterMsgStr = new SpannableString(enterMsg);
                Date date = null;
                try {
                    // If the stored date cannot be parsed, the current time is used so the message
                    // still shows.
                    date = DateUtils2.parseDateTime(chat.getCreateDate());
                }catch(ParseException e){
                    e.printStackTrace();
                    date = new Date();
                }

                // Only the first saved chat gets the welcome before it. It is dated 3 seconds
                // earlier so it sits before that chat in time.
                if(remainingTries == 3){
                    SpannableString welcomeMsg = null;
                    welcomeMsg = buildWelcomeMessage();
                    YJMessage message = new YJMessage(0, 1, "me", "", "customer", "", welcomeMsg, false, true, new Date(date.getTime() - 3000));
                    messages.add(message);
                }
                YJMessage message = new YJMessage(0, 1, "me", "", "customer", "", enterMsgStr, true, true, date);
                messages.add(message);

                // Each saved chat counts as one used try, matching the decrement that replyToUser
                // made when the chat was first sent.
                remainingTries--;

                SpannableString replayMsg = null;

                // -99 is the status replyToUser saves for a rejected price; the reply says either
                // how many tries remain or that none do.
                if(chat.getStatus() == -99){
                    if (remainingTries > 0) {
                        replayMsg = buildFailedMessage();
                    }else{
                        replayMsg = buildFailedEndMessage();
                    }
                }else{
                    // Set before buildReplyMessage because that builder parses inputPrice.
                    inputPrice = chat.getContent();
                    boolean isContinuePlace = false;
                    if(chat.getStatus() == 1){
                         isContinuePlace = true;
                    }
                    replayMsg = buildReplyMessage(isContinuePlace);

                }

                // The reply is dated one second after the saved chat so it follows the echo.
                YJMessage reMessage = new YJMessage(0, 1, "me", "", "customer", "", replayMsg, false, true, new Date(date.getTime() + 1000));
                messages.add(reMessage);

                // Status 2 is saved by showOrderFailed together with the failure text, which is
                // shown again here with the chat's update date.
                if(chat.getStatus() == 2){
                    SpannableString placeReplayMsg = new SpannableString(chat.getDesc());
                    Date updateDate = null;
                    try{
                        updateDate = DateUtils2.parseDateTime(chat.getUpdateDate());
                    }catch(ParseException e){
                        e.printStackTrace();
                        updateDate = new Date();
                    }

                    YJMessage placedfailedMessage = new YJMessage(0, 1, "me", "", "customer", "", placeReplayMsg, false, true,updateDate);
                    messages.add(placedfailedMessage);
                }else if(chat.getStatus() == 1) {
                    inputPrice = chat.getContent();
                    // 正在生成订单
                    SpannableString waitingStr = buildReplaceOrderMessage();
                    YJMessage waitingMessage = new YJMessage(0, 1, "me", "", "customer", "", waitingStr, false, true, new Date());
                    messages.add(waitingMessage);
                }
            }
        }else{

            // With no history, a single welcome is shown, built with the untouched count of 3.
            SpannableString welcomeMsg = null;
            welcomeMsg = buildWelcomeMessage();
            YJMessage message = new YJMessage(0, 1, "me", "", "customer", "", welcomeMsg, false, true, new Date());
            messages.add(message);
        }

        // The adapter is created once and keeps this list. Later messages are added to its data
        // through its add method, which also tells the list.
        if (messageAdapter == null) {
            messageAdapter = new YJMessageAdapter(this, messages);
            messageListView.setAdapter(messageAdapter);
        }
        // Needed on the first call as well as later ones, since the list passed in may have been
        // filled after other changes.
        messageAdapter.notifyDataSetChanged();

        scrollToBottom();
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Posted to the list so the selection runs after it has laid out the new rows.
        messageListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                messageListView.setSelection(messageAdapter.getCount() - 1);
            }
        });
    }

    /**
     * 提交订单
     */
    private void submitOrder(){
        // Marks the shopping cart for refresh, since placing an order changes its contents.
        SHGTApplication.getInstance().setRefreshShopCart(true);
        Double mDiscountPrice = Double.parseDouble(inputPrice.trim());
        // Reached only after replyToUser accepted a price, which requires a non-null
        // negotiatingBean, or on a resubmit from onOrderWaiting.
        OrderCreateController.getInstance(this, this).createOrder(negotiatingBean.getGroupNum(), mDiscountPrice);
    }

    private void showOrderSuccess(){
        SpannableString successMsg = buildOrderSuccessMessage();
        YJMessage successOrderMsg = new YJMessage(0, 1, "me", "", "customer", "", successMsg, false, true, new Date());
        messageAdapter.add(successOrderMsg);
        messageListView.setSelection(messageListView.getCount() - 1);
        // Deleting every chat for this key lets the next visit start again from the welcome with
        // three tries.
        getChatDao().deleteChat(buildPackageKey());
    }

    private void showOrderFailed(){
        // 如果下单失败，更新数据库中的信息
        SpannableString failedMsg = buildOrderFailedMessage();
        YJMessage failedOrderMsg = new YJMessage(0, 1, "me", "", "customer", "", failedMsg, false, true, new Date());
        messageAdapter.add(failedOrderMsg);
        messageListView.setSelection(messageListView.getCount() - 1);
        // 状态更新为2
        getChatDao().updateChatStatus(buildPackageKey(), failedMsg.toString(), 2);
    }

    /**
     * 回复订单处理
     */
    private void replyToUser(){
        SpannableString replayMsg = null;

        if (inputPrice != null && !inputPrice.equals("")) {
            // The try is counted before the check. For example, with 1 try left, a rejected price
            // leaves 0 and produces the final failure message.
            remainingTries--;
            Double mDiscountPrice = Double.parseDouble(inputPrice.trim());

            if (remainingTries >= 0) {
                // A price above the weighted price is rejected. For example, with a weighted price
                // of 100, "95" or "100" is accepted and "101" is rejected.
                if (negotiatingBean == null || mDiscountPrice > negotiatingBean.getWeightedPrice()) {

                    if (remainingTries > 0) {
                        replayMsg = buildFailedMessage();
                    } else {
                        replayMsg = buildFailedEndMessage();
                    }
                    // 保存状态
                    getChatDao().insertChat(buildPackageKey(), inputPrice, -99);
                }else{
                    // 回复消息
                    replayMsg = buildReplyMessage(false);
                    // 保存状态
                    getChatDao().insertChat(buildPackageKey(), inputPrice, 1);

                    // 生成下单
                    handler.sendEmptyMessage(submitWhat);
                }
            } else {
                // Below zero tries, only the final message is shown and nothing is saved.
                replayMsg = buildFailedEndMessage();
            }
        }

        // 生成消息
        YJMessage reMessage = new YJMessage(0, 1, "me", "", "customer", "", replayMsg, false, true, new Date());
        messageAdapter.add(reMessage);
        messageListView.setSelection(messageListView.getCount() - 1);
    }

    /**
     * 随机数字，在成功/失败的次数中
     */
    private int randomMessageIndex(boolean isSuccess){
        // Returns an index in [0, size) of the chosen list, so the size must be above zero; a new
        // Random is made on each call.
        int count = failedMessages.size();
        if(isSuccess){
            count = successMessages.size();
        }
        Random random = new Random();
        return random.nextInt(count);
    }


    /**
     * 初始化消息，创建方法
     */
    private SpannableString buildWelcomeMessage(){
        SpannableString welcomeMsg = null;
        // Puts the current remainingTries into the text, then colors the two characters just
        // before the last occurrence of the number marker text.
        String msg1 = getResources().getString(R.string.yj_chat_msg1, remainingTries);
        String findNumberMsg = getResources().getString(R.string.yj_msg_numberPosition);

        int numberPosition = msg1.lastIndexOf(findNumberMsg);


        welcomeMsg = new SpannableString(msg1);
        welcomeMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6630B")), numberPosition - 2,numberPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return welcomeMsg;
    }

    /**
     * 创建等待下单方法
     */
    private SpannableString buildContinueOrderWaitingMessage(){
        // Used by onOrderWaiting. It picks a random success text, formats the price with
        // formatLargeAmount, and colors from the end of the start marker to the end of the end
        // marker.
        Double mDiscountPrice = Double.parseDouble(inputPrice.trim());
        SpannableString msgStr = null;
        String findStartMsg = getResources().getString(R.string.yj_msg_startPosition);
        String findEndMsg = getResources().getString(R.string.yj_msg_endPosition);
        String successMsg = getResources().getString(R.string.yj_chat_continue_order_waiting, successMessages.get(randomMessageIndex(true)), PriceFormatter.formatLargeAmount(mDiscountPrice));
        int startPosition = successMsg.lastIndexOf(findStartMsg) + findStartMsg.length();
        int endPoisition = successMsg.lastIndexOf(findEndMsg) + findEndMsg.length();

        msgStr = new SpannableString(successMsg);
        msgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6630B")), startPosition,endPoisition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return msgStr;
    }


    /**
     * 回复用户消息方法
     * @param isContinuePlace 是否正在等待下单
     */
    private SpannableString buildReplyMessage(boolean isContinuePlace){
        Double mDiscountPrice = Double.parseDouble(inputPrice.trim());

        SpannableString msgStr = null;

        String findStartMsg = getResources().getString(R.string.yj_msg_startPosition);
        String findEndMsg = getResources().getString(R.string.yj_msg_endPosition);
        String successMsg = "";
        if(isContinuePlace) {
            successMsg = getResources().getString(R.string.yj_chat_order_waiting2, successMessages.get(randomMessageIndex(true)), PriceFormatter.formatLargeAmount(mDiscountPrice));
        }else{
            successMsg = getResources().getString(R.string.yj_chat_order_waiting, successMessages.get(randomMessageIndex(true)), PriceFormatter.formatLargeAmount(mDiscountPrice));
        }
        // Example: if the start marker ends at index 10 and the end marker is found at index 20
        // with length 2, the colored range is 10 to 22.
        int startPosition = successMsg.lastIndexOf(findStartMsg) + findStartMsg.length();
        int endPoisition = successMsg.lastIndexOf(findEndMsg) + findEndMsg.length();

        msgStr = new SpannableString(successMsg);
        msgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6630B")), startPosition,endPoisition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return msgStr;
    }

    private SpannableString buildFailedMessage(){
        SpannableString msgStr = null;
        // Uses remainingTries after replyToUser or showChatMessages has already decremented it, so
        // the text shows the tries still left.
        String maxMsg = getResources().getString(R.string.yj_chat_failed_msg, failedMessages.get(randomMessageIndex(false)), remainingTries);
        String findNumberMsg = getResources().getString(R.string.yj_msg_numberPosition);

        int numberPosition = maxMsg.lastIndexOf(findNumberMsg);


        msgStr = new SpannableString(maxMsg);
        msgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6630B")), numberPosition - 2, numberPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return msgStr;
    }


    private SpannableString buildFailedEndMessage(){
        SpannableString msgStr = null;
        // Takes no count argument; it still colors the two characters before the last number
        // marker.
        String maxMsg = getResources().getString(R.string.yj_chat_failed_end_msg);

        String findNumberMsg = getResources().getString(R.string.yj_msg_numberPosition);

        int numberPosition = maxMsg.lastIndexOf(findNumberMsg);

        msgStr = new SpannableString(maxMsg);
        msgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6630B")),
                numberPosition - 2, numberPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return msgStr;
    }

    private SpannableString buildOrderFailedMessage(){
        // The error text from onRequestFailed is put into the message unchanged.
        String failedMsg = getResources().getString(R.string.yj_chat_orderfailed_msg, failureMessage);
        SpannableString failedMsgStr = new SpannableString(failedMsg);
        return failedMsgStr;
    }

    private SpannableString buildOrderSuccessMessage(){
        SpannableString successMsgStr = null;
        String findDateMsg = getResources().getString(R.string.yj_msg_datePosition);
        String successMsg = "";

        // Payable orders get the text with the pay deadline, which is taken from the order's
        // end-pay time.
        if(order.isCanPay()){
            String endPayTime = DateUtils2.getCurrentDateString();
            if(order != null){
                endPayTime = order.getEndPayTime();
            }

            successMsg = getResources().getString(R.string.yj_chat_ordersuccessful_msg, endPayTime);
            int datePosition = successMsg.lastIndexOf(findDateMsg) + findDateMsg.length();

            successMsgStr = new SpannableString(successMsg);
            // Colors a fixed 20 characters starting right after the date marker.
            successMsgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4A90E2")),
                    datePosition, datePosition + 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }else{
            successMsg = getResources().getString(R.string.yj_chat_ordersuccessful2_msg);
            successMsgStr = new SpannableString(successMsg);
        }

        // 设置超链接
        String shopBtnMessage = getResources().getString(R.string.yj_chat_btn_shop_msg);
        int shopBtnPosition = successMsg.lastIndexOf(shopBtnMessage);
        // The last argument tells the listener which link was tapped: 0 is used for the shop link,
        // 1 for pay and 2 for continue.
        ListenerClickableSpan shopClick = new ListenerClickableSpan(this, this, 0);
        successMsgStr.setSpan(shopClick, shopBtnPosition, shopBtnPosition+shopBtnMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if(order.isCanPay()) {
            String payBtnMessage = getResources().getString(R.string.yj_chat_btn_pay_msg);
            int payBtnPosition = successMsg.lastIndexOf(payBtnMessage);
            ListenerClickableSpan payClick = new ListenerClickableSpan(this, this, 1);
            successMsgStr.setSpan(payClick, payBtnPosition, payBtnPosition + payBtnMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The separator line is colored only in the payable version of the message.
            applyLineColor(successMsg, successMsgStr);
        }

        return successMsgStr;
    }

    /**
     * Builds the pending-order message shown for a saved chat with status 1, with continue and
     * shop links.
     */
    private SpannableString buildReplaceOrderMessage(){
        String msg = getResources().getString(R.string.yj_chat_replaceorder_msg);
        SpannableString msgStr = new SpannableString(msg);

        String continueBtnMessage = getResources().getString(R.string.yj_chat_btn_continue_order_msg);
        String shopBtnMessage = getResources().getString(R.string.yj_chat_btn_shop_msg);

        int continueBtnPosition = msg.lastIndexOf(continueBtnMessage);
        int shopBtnPosition = msg.lastIndexOf(shopBtnMessage);

        ListenerClickableSpan continueClick = new ListenerClickableSpan(this, this, 2);
        ListenerClickableSpan shopClick = new ListenerClickableSpan(this, this, 0);

        msgStr.setSpan(continueClick, continueBtnPosition, continueBtnPosition+continueBtnMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msgStr.setSpan(shopClick, shopBtnPosition, shopBtnPosition+shopBtnMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        applyLineColor(msg, msgStr);

        return msgStr;
    }

    private void applyLineColor(String msg, SpannableString msgStr){
        String lineMsg = getResources().getString(R.string.spec_line);
        // Colors the last occurrence of the separator text in a light tone.
        int linePosition = msg.lastIndexOf(lineMsg);
        msgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD5D5D5")), linePosition,linePosition+lineMsg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Runs every chat step on the thread that created the activity, so controller callbacks that
     * post here change the list in the same order they were posted.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case replyWhat:
                    replyToUser();
                    break;
                case submitWhat:
                    submitOrder();
                    break;
                case detailWhat:
                    updateOrderDetail();
                    break;
                case failedWhat:
                    showOrderFailed();
                    break;
                case successWhat:
                    showOrderSuccess();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


    /**
     * A general failure only hides the loading indicator; the chat gets no message and the saved
     * status stays as it was.
     */
    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
    }

    @Override
    public void onOrderCreated(CreateOrderBean order) {
        SHGTApplication.getInstance().setRefreshShopCart(true);
        // The order is stored before successWhat is posted, because showOrderSuccess and the pay
        // link read it.
        this.order = order;
        handler.sendEmptyMessage(successWhat);
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        SHGTApplication.getInstance().setRefreshShopCart(true);
        // Stored before failedWhat is posted, because showOrderFailed builds its text from it.
        failureMessage = errorMsg;
        handler.sendEmptyMessage(failedWhat);
    }

    @Override
    public void onOrderWaiting() {
        // Shows a waiting message, then posts submitWhat at once, which calls createOrder again
        // with the same inputPrice.
        SpannableString waitingMsg = buildContinueOrderWaitingMessage();
        YJMessage waitingOrderMsg = new YJMessage(0, 1, "me", "", "customer", "", waitingMsg, false, true, new Date());
        messageAdapter.add(waitingOrderMsg);
        messageListView.setSelection(messageListView.getCount() - 1);
        handler.sendEmptyMessage(submitWhat);
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onPayRequested() {
        // Opens the payment screen for the created order's id with an amount of 0.0, then closes
        // the chat.
        IntentUtils.startPayActivity(this, OnlinePayActivity.class, order.getOrderId(), 0.0);
        finish();
    }
}
