/*
 * Runs the shop search screen. Past search terms are read from a local RecordsDao and shown newest
 * first, and a search starts either by pressing Enter in the text box or by tapping a past term.
 * Each search opens a loading dialog and asks ISearchShopAPresenter for shops in the user's city,
 * and the presenter answers through response with a type code. On success the result string is
 * posted on EventBus and the screen closes. On no result the history list is swapped for a no-data
 * panel until the box is emptied again.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.SearchRecordsAdapter;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.PuEveEntity;
import com.example.dc.zupubao.presenter.impl.SearchShopAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.ISearchShopAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.util.sqllite.RecordsDao;
import com.example.dc.zupubao.view.inter.ISearchShopAView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchShopActivity extends BaseActivity implements View.OnClickListener, ISearchShopAView {
    @BindView(R.id.et_activity_head_serch)
    EditText et_activity_head_serch;
    @BindView(R.id.rl_activity_search_shop_clear_et)
    RelativeLayout rl_activity_search_shop_clear_et;
    @BindView(R.id.rl_fragment_home_search_phone)
    RelativeLayout rl_fragment_home_search_phone;
    @BindView(R.id.rl_activity_search_shop_history_text)
    RelativeLayout rl_activity_search_shop_history_text;
    @BindView(R.id.rl_activity_search_shop_clear_all)
    RelativeLayout rl_activity_search_shop_clear_all;
    @BindView(R.id.lv_activity_search_shop_history)
    ListView lv_activity_search_shop_history;
    @BindView(R.id.cl_app_no_data_all)
    ConstraintLayout cl_app_no_data_all;
    @BindView(R.id.tv_app_no_data_line1)
    TextView tv_app_no_data_line1;

    private SearchRecordsAdapter recordsAdapter;
    private RecordsDao recordsDao;
    /**
     * Holds the same terms as tempList in reverse order. This exact list object is handed to the
     * adapter, so it is only cleared and refilled in place, never replaced.
     */
    private List<String> searchRecordsList;
    /**
     * Holds the terms in stored order, with the latest search appended at the end. reversedList
     * derives the displayed list from it.
     */
    private List<String> tempList;

    /**
     * Paging is fixed: every search asks for page "1" with a size of "3", passed as strings to the
     * presenter.
     */
    private String pageSize = "3";
    private String pageNum = "1";


    private ISearchShopAPresenter mISearchShopAPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void initEvent() {
        mISearchShopAPresenter = new SearchShopAPresenterImpl(this);

        rl_activity_search_shop_clear_all.setOnClickListener(this);
        rl_activity_search_shop_clear_et.setOnClickListener(this);

        recordsDao = new RecordsDao(this);
        searchRecordsList = new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.addAll(recordsDao.getRecordsList());
        reversedList();
        checkRecordsSize();
        bindAdapter();

        // initListener runs after bindAdapter because its listeners call
        // recordsAdapter.notifyDataSetChanged, which needs the adapter to exist.
        initListener();
    }

    /**
     * Holds the loading dialog of the latest search so response can close it.
     */
    Dialog mDialog ;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        rl_fragment_home_search_phone.setOnClickListener(this);


        et_activity_head_serch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down half of an Enter press counts, so one press starts one search
                // rather than two.
                if (i == KeyEvent.KEYCODE_ENTER&&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);


                    if (et_activity_head_serch.getText().toString().length() > 0) {

                        String text = et_activity_head_serch.getText().toString();
                        recordsDao.addRecords(text);
                        // Remove then add moves a repeated term to the end instead of duplicating
                        // it. For example, with tempList [a, b, c], searching a gives [b, c, a],
                        // which is shown as a, c, b.
                        tempList.remove(text);
                        tempList.add(text);
                        reversedList();
                        checkRecordsSize();
                        recordsAdapter.notifyDataSetChanged();

                        getShopList(text);
                    } else {
                        Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });

        et_activity_head_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only when the box holds nothing but whitespace, such as after the clear
                // button empties it. The list is then reloaded from querySimlarRecord with the
                // current text, and the history views are shown again, undoing the no-result
                // layout.
                if (editable.toString().trim().length() == 0) {
                    String text = et_activity_head_serch.getText().toString();
                    tempList.clear();
                    tempList.addAll(recordsDao.querySimlarRecord(text));
                    reversedList();
                    checkRecordsSize();
                    recordsAdapter.notifyDataSetChanged();

                    lv_activity_search_shop_history.setVisibility(View.VISIBLE);
                    rl_activity_search_shop_history_text.setVisibility(View.VISIBLE);
                    cl_app_no_data_all.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getShopList(String text) {
        // The dialog is created before the request so that response can close it when the answer
        // arrives.
        mDialog = DialogUtil.createLoadingDialog(mContext,"加载中...");
        // The city id comes from the saved user address. The result comes back through response
        // rather than as a return value.
        mISearchShopAPresenter.getShopList(Tool.getUserAddress(mContext).getCityId(),pageSize,pageNum,text);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fragment_home_search_phone://返回
                finish();
                break;
            case R.id.rl_activity_search_shop_clear_et://清空输入框
                et_activity_head_serch.setText("");
                break;
            // Clears memory and storage together: tempList is emptied, the shown list is rebuilt
            // empty from it, all stored records are deleted, and the header is hidden.
            case R.id.rl_activity_search_shop_clear_all://清除所有
                tempList.clear();
                reversedList();
                recordsDao.deleteAllRecords();
                recordsAdapter.notifyDataSetChanged();
                rl_activity_search_shop_history_text.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds searchRecordsList as tempList back to front, so [a, b, c] becomes [c, b, a] and the
     * newest term is at the top.
     */
    private void reversedList() {
        searchRecordsList.clear();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
    }

    /**
     * The history header is shown only when there is at least one term to list.
     */
    private void checkRecordsSize() {
        if (searchRecordsList.size() == 0) {
            rl_activity_search_shop_history_text.setVisibility(View.GONE);
        } else {
            rl_activity_search_shop_history_text.setVisibility(View.VISIBLE);
        }
    }

    private void bindAdapter() {
        recordsAdapter = new SearchRecordsAdapter(this, searchRecordsList);
        lv_activity_search_shop_history.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemMainListner(new SearchRecordsAdapter.OnItemMainListner() {
            @Override
            public void onCall(View v, int position) {
                // Puts the tapped term in the box with the cursor at its end. Non-empty text skips
                // the reload branch in afterTextChanged.
                et_activity_head_serch.setText(searchRecordsList.get(position));
                et_activity_head_serch.setSelection(et_activity_head_serch.length());
                recordsDao.addRecords(searchRecordsList.get(position));
                reversedList();
                checkRecordsSize();


                getShopList(searchRecordsList.get(position));
            }
        });
        recordsAdapter.setOnItemDelListner(new SearchRecordsAdapter.OnItemDelListner() {
            @Override
            public void onCall(View v, int position) {
                recordsDao.delete(searchRecordsList.get(position));
                // tempList is trimmed by value and searchRecordsList by index, so both lists lose
                // the same term without a full rebuild.
                tempList.remove(searchRecordsList.get(position));
                searchRecordsList.remove(position);
                recordsAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public <T> T request(int type) {
        return null;
    }

    /**
     * The presenter's type code picks the outcome. data is cast to String where it is posted or
     * shown, so the presenter must send a String for those codes.
     */
    @Override
    public <T> void response(T data, int type) {
        switch (type){
            case 2://搜索成功
                if (mDialog != null) {
                    DialogUtil.closeDialog(mDialog);
                }
                cl_app_no_data_all.setVisibility(View.GONE);
                // Two events go out on the default EventBus before this screen finishes: the
                // Integer 1, and a PuEveEntity carrying the result string.
                EventBus.getDefault().post(1);
                EventBus.getDefault().post(new PuEveEntity(1,(String) data));
                finish();
                break;
            // No result keeps the screen open and swaps the history list for the no-data panel.
            // Clearing the box restores the list.
            case 1://搜索无结果
                if (mDialog != null) {
                    DialogUtil.closeDialog(mDialog);
                }
                lv_activity_search_shop_history.setVisibility(View.GONE);
                cl_app_no_data_all.setVisibility(View.VISIBLE);
                rl_activity_search_shop_history_text.setVisibility(View.GONE);
                tv_app_no_data_line1.setText("您搜索的内容不存在~");
                break;
            // Codes 1022 and 102 are handled alike: close the dialog and show the message text
            // from data.
            case 1022:
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 102:
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            // Opens LoginActivity while leaving this screen on the back stack.
            case 202://跳转登录
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
