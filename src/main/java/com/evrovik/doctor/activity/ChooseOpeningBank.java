/*
 * Bank picker. BankListPresenter loads the banks, and the ChooseBankListModel it posts on EventBus
 * arrives in onEventMainThread. Each bank is tagged with its first pinyin letter, the list is
 * sorted with BankComparator and kept as bankList. filterBanks then shows the banks matching the
 * search box. Typing refilters from bankList, and tapping a row returns its name in the "bank"
 * extra with result code 1.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.BankListAdapter;
import com.evrovik.doctor.mode.BankData;
import com.evrovik.doctor.mode.ChooseBankListModel;
import com.evrovik.doctor.task.BankListPresenter;
import com.evrovik.doctor.util.BankComparator;
import com.evrovik.doctor.util.PinyinHelper;
import com.evrovik.doctor.widget.ClearEditText;
import com.evrovik.doctor.widget.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ChooseOpeningBank extends BaseActivity {

	private HeaderView headerView;
	private ClearEditText searchEdit;
	private PullToRefreshListView listView;

	private BankListAdapter adapter;
	private BankListPresenter presenter;
	/**
	 * The full sorted list from the last successful load. filterBanks always starts from it.
	 */
	private List<BankData> bankList = new ArrayList<BankData>();
	private PinyinHelper pinyinHelper;
	private BankComparator comparator;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_opening_bank;
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		pinyinHelper = PinyinHelper.getInstance();
		comparator = new BankComparator();
		adapter = new BankListAdapter(this, bankList);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView)findViewById(R.id.hv_chooseBank);
		searchEdit = (ClearEditText)findViewById(R.id.cet_key);
		listView = (PullToRefreshListView)findViewById(R.id.chooseBankListView);
		listView.prepareRefresh();
		listView.setRefreshing(true);
		listView.setAdapter(adapter);
		loadBankList();
	}

	@Override
	protected void initListener() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter(){
            @Override
            public void onBackClick() {
                finish();
            }
        });

		listView.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the refresh header row, so 1 maps to the first bank.
                String bankName = adapter.getItem(position - 1).getBankname();
                Intent data = new Intent();
                data.putExtra("bank", bankName);
                setResult(1, data);
                finish();
            }
        });

		searchEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                filterBanks(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

		listView.setOnRefreshListener(new OnRefreshListener2(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadBankList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });
	}

	/**
	 * A bank matches when its name contains the key or its pinyin starts with the key, compared
	 * without any case change. For key "zh", a name whose pinyin begins "zh" is kept.
	 */
	private void filterBanks(String key) {
		List<BankData> filterList = new ArrayList<BankData>();
		if (TextUtils.isEmpty(key)) {
			// The empty-key result is bankList itself, not a copy, so the sort below reorders
			// bankList in place.
			filterList = bankList;
		} else {
			filterList.clear();
			for (BankData b : bankList) {
				String name = b.getBankname();
				if (name.indexOf(key.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(key.toString())) {
					filterList.add(b);
				}
			}
		}

		Collections.sort(filterList, comparator);
		adapter.setList(filterList);
	}

	/** 获取银行列表*/
	final void loadBankList() {
		presenter = new BankListPresenter(this);
		presenter.execute();
	}

	public void onEventMainThread(ChooseBankListModel model) {
		if (!model.isSuccess) {
			// A failed load keeps the current list and filter.
			listView.completeRefresh(false);
			return;
		}
		listView.completeRefresh(true);
		for (int i = 0; i < model.chooseBankList.size(); i++) {
			BankData bank = model.chooseBankList.get(i);
			// The first pinyin character is upper-cased. A result from A to Z becomes the bank's
			// sort letter, and anything else is tagged "#".
			String pinyin = pinyinHelper.toPinyin(bank.getBankname()).substring(0, 1).toUpperCase();
			if (pinyin.matches("[A-Z]")) {
				bank.setSortLetters(pinyin.toUpperCase());
			} else {
				bank.setSortLetters("#");
			}
		}
		// Sorted before being stored. Refiltering with the current search text keeps the user's
		// filter across a reload.
		Collections.sort(model.chooseBankList,comparator);
		bankList = model.chooseBankList;
		filterBanks(searchEdit.getText().toString());
	}
}
