/*
 * Screen for choosing one account from a list passed in the "accountList" argument, then handing
 * the matching AccountBean to ResetLoginPwdActivity. loadAccounts pads the list with two blank
 * entries at each end. As a result, in the bottom popup list, whichever account sits in the third
 * visible row becomes the highlighted candidate, and onScrolled records it in selectedAccount.
 * Confirming in the popup copies that name to accountText and enables the next button. Next looks
 * the name up among the real entries only and posts the matching bean to the activity's handler.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.app.Fragment;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.ResetLoginPwdActivity;
import com.telmenex.mobile.entity.settings.AccountBean;

import java.util.ArrayList;
import java.util.List;

/***
 *  选择账号页面，选中的账号发送给ResetLoginPwdActivity
 *
 */
@Instrumented
public class FgSelectAccount extends Fragment implements View.OnClickListener{

    private Button nextButton;
    private RelativeLayout selectAccountLayout;
    private TextView accountText;
    PopupWindow popupWindow;
    private RecyclerView recyclerView;
    /**
     * After loadAccounts, index 0, index 1 and the last two indices are blank padding; real
     * accounts run from index 2 to size-3.
     */
    private List<AccountBean> accounts;
    //保存当前选中是哪一个账号
    private String selectedAccount = "";
    /**
     * For example, ["a","b"] becomes ["","","a","b","",""], with one blank bean instance inserted
     * four times. A missing key leaves an empty list. A present but empty list gets no padding and
     * stays empty, which keeps the popup from opening.
     */
    public void loadAccounts(){
        Bundle bundle = getArguments(); //获取传入的账号列表
        this.accounts = new ArrayList<>();
        if(bundle.containsKey("accountList")){
            this.accounts = bundle.getParcelableArrayList("accountList");
            if(accounts.size() == 0){

            }else{
                AccountBean accountBean = new AccountBean();
                accountBean.setUser_name("");
                accounts.add(0, accountBean);
                accounts.add(0, accountBean);
                accounts.add(accounts.size(), accountBean);
                accounts.add(accounts.size(), accountBean);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before any click handling, since onClick and the adapter read accounts.
        loadAccounts();
        View view = inflater.inflate(R.layout.fragment_select_account, container, false);
        nextButton = (Button) view.findViewById(R.id.btn_nextStep);
        accountText = (TextView) view.findViewById(R.id.tv_account);
        selectAccountLayout = (RelativeLayout) view.findViewById(R.id.rela_select_account);
        selectAccountLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Stays disabled until a choice is confirmed in the popup.
        nextButton.setEnabled(false);
        initPopup();
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.rela_select_account:
                // The popup opens only when it has been built and the account list is not empty.
                if(popupWindow != null && accounts.size() != 0){
                    // 弹出账号选择框
                    PopupWindow window = popupWindow;
                    View rootView = getView();
                    if (!(window instanceof PopupWindow)) {
                        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        VdsAgent.showAtLocation(window, rootView, Gravity.BOTTOM, 0, 0);
                    }
                    if (recyclerView != null) {
                        // Asks the list to bring position 2, the first real account, into view.
                        recyclerView.scrollToPosition(2);
                    }
                }
                break;
            case R.id.btn_nextStep:
                String account = accountText.getText().toString();
                // The loop skips the two padding entries at each end. For size 6, only i = 2 and 3
                // are checked. The first name match is sent and the loop stops, so with duplicate
                // names the lower index wins; a blank or unknown name sends nothing.
                for(int i=2;i<accounts.size()-2;i++){
                    if(account.equals(accounts.get(i).getUser_name())){
                        AccountBean accountBean = accounts.get(i);
                        //将用户选择的账号传递给ResetLoginPwdActivity
                        sendSelectedAccount(accountBean);
                        break;
                    }
                }
                break;
            case R.id.tv_cancel:
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_sure:
                if(popupWindow != null){
                    popupWindow.dismiss();
                    // Copies whatever onScrolled last recorded, which stays "" if no scroll has
                    // been reported yet; in that case next finds no match.
                    accountText.setText(selectedAccount);
                    nextButton.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 保存用户选中的账号传递到ResetLoginPwdActivity
     * @param account 选中的账号
     */
    private void sendSelectedAccount(AccountBean account){
        // The host must be ResetLoginPwdActivity. The message carries MSG_SHOW_RESET as its code
        // and the chosen bean as obj.
        ResetLoginPwdActivity resetLoginPwdActivity = (ResetLoginPwdActivity) getActivity();
        Message msg = resetLoginPwdActivity.handler.obtainMessage(ResetLoginPwdActivity.MSG_SHOW_RESET);
        msg.obj = account;
        resetLoginPwdActivity.handler.sendMessage(msg);
    }
    private void initPopup(){
        // The popup covers the full screen; the translucent background set at the end dims the
        // page behind the bottom list.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_bottom_list, null, false);
        TextView tv_cancel = (TextView) bottomView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) bottomView.findViewById(R.id.tv_sure);
        recyclerView = (RecyclerView) bottomView.findViewById(R.id.recyclerView);
        // Both popup buttons go to this fragment's onClick, where tv_cancel only closes the popup
        // and tv_sure also applies the selection.
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        popupWindow.setContentView(bottomView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Styles the first five attached rows like a wheel: 13, 14, 16, 14 and 13 sp, with
                // the middle row in black. That third row's text becomes selectedAccount. The two
                // blank rows at each end let the first and last real account reach the middle. For
                // example, in ["","","a","b","",""] scrolled to the top, the rows are "", "", a,
                // b, "", so "a" is selected.
                TextView text0 = (TextView) recyclerView.getChildAt(0).findViewById(R.id.text);
                text0.setTextSize(13);
                text0.setTextColor(getResources().getColor(R.color.gray));
                TextView text1 = (TextView) recyclerView.getChildAt(1).findViewById(R.id.text);
                text1.setTextSize(14);
                text1.setTextColor(getResources().getColor(R.color.lightgray_color));
                TextView text2 = (TextView) recyclerView.getChildAt(2).findViewById(R.id.text);
                selectedAccount = text2.getText().toString();
                text2.setTextSize(16);
                text2.setTextColor(getResources().getColor(R.color.black));
                TextView text3 = (TextView) recyclerView.getChildAt(3).findViewById(R.id.text);
                text3.setTextSize(14);
                text3.setTextColor(getResources().getColor(R.color.lightgray_color));
                TextView text4 = (TextView) recyclerView.getChildAt(4).findViewById(R.id.text);
                text4.setTextSize(13);
                text4.setTextColor(getResources().getColor(R.color.gray));
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Fills the whole list canvas with the line color before rows are drawn; the
                // 2-pixel bottom offsets below leave gaps where this color shows as divider lines.
                c.drawColor(getResources().getColor(R.color.line_color2));
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                TextView textView = (TextView) view.findViewById(R.id.text);
                // A divider goes under every non-blank row and under position 1, the blank just
                // above the first account. For ["","","a","b","",""], lines appear under positions
                // 1, 2 and 3.
                if(!textView.getText().equals("")||position == 1)
                    outRect.bottom = 2;
            }
        });
        recyclerView.setAdapter(new AccountAdapter());

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent));
    }

    /***
     * 账号列表适配器
     */
    class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Built when the adapter is created in initPopup, so the fragment's activity must already
         * be attached.
         */
        LayoutInflater inflater = LayoutInflater.from(FgSelectAccount.this.getActivity());

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AccountAdapter.AccountViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public AccountViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.center_text, parent, false);
            AccountViewHolder accountViewHolder = new AccountViewHolder(view);
            return accountViewHolder;
        }

        public void bindHolder(AccountViewHolder holder, int position){
            // Padding entries bind an empty name, which is how getItemOffsets tells them apart
            // from real accounts.
            String accountName = accounts.get(position).getUser_name();
            holder.label.setText(accountName);
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }

        class AccountViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public AccountViewHolder(View itemView){
                super(itemView);
                this.label = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    /**
     * This lifecycle callback and the three that follow pass the event to VdsAgent after the
     * normal fragment handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
