/*
 * Negotiates the price of two checked cart packs in CartChatActivity. negotiate sets up the cart
 * and returns the chat's intent; send types a price on the chat's keypad; bid also advances time
 * so the seller's reply arrives. messages and last read the chat list. The tests cover a counter
 * bid that ends in an order to pay, and a refused price and a rejected offer whose effects remain
 * when the chat is rebuilt from the same intent. They also cover leaving the chat while a reply is
 * still pending.
 */
package com.telmenex.mobile.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.products.cart.CardDetailActivity;
import com.telmenex.mobile.activity.products.cart.CartChatActivity;
import com.telmenex.mobile.activity.products.cart.ChatTipActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.product.cart.GoodsBeanView;
import com.telmenex.mobile.usercontrols.chats.YJMessage;
import com.telmenex.mobile.usercontrols.chats.YJMessageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class NegotiationTest extends TradeTestCase {

    /** 议价 on the checked packs 10001 and 10025 of the cart; the chat's intent. */
    private static Intent negotiate() throws Exception {
        signIn("buyer01");
        putInCart("10001", "10025", "10015");
        MainTabActivity main = openCart("购物车(3)");
        View root = main.getWindow().getDecorView();
        // Both P2001 packs are checked and 10015 is left out, which gives the 件数：2件 shown in the
        // chat.
        rowOf(root, "1.50*1000*C", GoodsBeanView.class).getSelectChild().performClick();
        rowOf(root, "8.00*1000*C", GoodsBeanView.class).getSelectChild().performClick();
        tap(root, "议价");
        // Only the intent is returned, so a test can build the chat from it more than once.
        return awaitStarted(CartChatActivity.class);
    }

    /** Clears the input with the chat keypad's 删除 key, types the price and presses 完成. */
    private static void send(CartChatActivity chat, String price) throws Exception {
        // The EditText and the keypad are both searched inside messageInputToolBox; the input is
        // clicked and focused before keys are pressed, as a user's tap would do.
        EditText input = firstOfType(chat.findViewById(R.id.messageInputToolBox), EditText.class);
        input.performClick();
        input.requestFocus();
        KeyboardView keypad = firstOfType(chat.findViewById(R.id.messageInputToolBox), KeyboardView.class);
        press(keypad, -5);
        press(keypad, digitsThenDone(price));
    }

    /** Sends the price and lets the seller's reply come. */
    private static void bid(CartChatActivity chat, String price) throws Exception {
        send(chat, price);
        // The 300 ms advance lets the seller's reply be posted. send alone leaves the reply
        // pending, which leavingRightAfterABidEndsTheChatQuietly relies on.
        advance(300);
    }

    private static List<YJMessage> messages(CartChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.messageListview);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so YJMessageAdapter and its
        // data are reached through getWrappedAdapter.
        return ((YJMessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getData();
    }

    private static String last(CartChatActivity chat) {
        List<YJMessage> messages = messages(chat);
        // Assumes the list is not empty; the chats here start with one message.
        return messages.get(messages.size() - 1).getContent().toString();
    }

    @Test
    public void counterPriceWithinTheAverageBecomesAnOrderToPay() throws Exception {
        final CartChatActivity chat = Robolectric.buildActivity(CartChatActivity.class, negotiate()).setup().get();
        advance(100);
        List<String> shown = texts(chat);
        // This is the weight-weighted average of the two packs: (3790 x 15.124 + 4300 x 18.243) /
        // (15.124 + 18.243) = 135,764.86 / 33.367 ≈ 4,068.84.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("品名：热轧卷板", "件数：2件", "均价：4,068.84元/吨")));

        // btnDetail lists both packs in CardDetailActivity and tvTip opens ChatTipActivity; the
        // chat stays open for the bids that follow.
        chat.findViewById(R.id.btnDetail).performClick();
        CardDetailActivity details = Robolectric.buildActivity(CardDetailActivity.class, awaitStarted(CardDetailActivity.class)).setup().get();
        waitForText(details.getWindow().getDecorView(), "8.00*1000*C");
        assertTrue(texts(details).contains("1.50*1000*C"));
        chat.findViewById(R.id.tvTip).performClick();
        assertEquals(ChatTipActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // 4200 is above the 4,068.84 average and draws a reply that counts the bids left; 4000,
        // below it, ends in an order.
        bid(chat, "4200");
        assertTrue(last(chat), last(chat).endsWith("您还有 2次出价机会。"));
        Thread.sleep(1000); // bids are kept by the second
        bid(chat, "4000");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return last(chat).startsWith("下单成功！");
            }
        });
        // 立即付款 is a ClickableSpan inside the last message, so the span is found by its text and
        // clicked directly; that starts payment and finishes the chat.
        Spanned success = messages(chat).get(messages(chat).size() - 1).getContent();
        for (ClickableSpan link : success.getSpans(0, success.length(), ClickableSpan.class)) {
            if (success.subSequence(success.getSpanStart(link), success.getSpanEnd(link)).toString().equals("立即付款")) {
                link.onClick(chat.findViewById(R.id.messageListview));
            }
        }
        assertEquals(OnlinePayActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void historySurvivesReopeningAndPricesOutOfRangeAreRefused() throws Exception {
        Intent intent = negotiate();
        ActivityController<CartChatActivity> first = Robolectric.buildActivity(CartChatActivity.class, intent).setup();
        // A price of 0 adds no message, so the list still holds only its first entry.
        bid(first.get(), "0");
        assertEquals(1, messages(first.get()).size());
        bid(first.get(), "4200");
        assertTrue(last(first.get()).endsWith("您还有 2次出价机会。"));
        // The chat is destroyed and rebuilt from the same intent to check that the bid and the
        // reply show again, at index 1 and last.
        first.pause().stop().destroy();

        final CartChatActivity chat = Robolectric.buildActivity(CartChatActivity.class, intent).setup().get();
        assertEquals("我的出价：4200元/吨", messages(chat).get(1).getContent().toString());
        assertTrue(last(chat).endsWith("您还有 2次出价机会。"));
        Thread.sleep(1000); // bids are kept by the second
        // The seller refuses 3000. After that a new bid adds no message, in this chat and in one
        // rebuilt later.
        bid(chat, "3000");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return last(chat).equals("下单失败：卖家未接受该报价");
            }
        });
        int count = messages(chat).size();
        bid(chat, "4000");
        assertEquals(count, messages(chat).size());

        CartChatActivity reopened = Robolectric.buildActivity(CartChatActivity.class, intent).setup().get();
        assertEquals("下单失败：卖家未接受该报价", last(reopened));
        bid(reopened, "4000");
        assertEquals("下单失败：卖家未接受该报价", last(reopened));
    }

    @Test
    public void leavingRightAfterABidEndsTheChatQuietly() throws Exception {
        ActivityController<CartChatActivity> chat = Robolectric.buildActivity(CartChatActivity.class, negotiate()).setup();
        // send without advance: the reply is still pending when the chat is destroyed, and
        // advancing afterwards must not revive the chat or fail the test.
        send(chat.get(), "4200");
        assertEquals("我的出价：4200元/吨", last(chat.get()));
        chat.pause().stop().destroy();
        advance(300);
        assertTrue(chat.get().isDestroyed());
    }
}
