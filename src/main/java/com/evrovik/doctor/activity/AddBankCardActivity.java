/*
 * Collects a card's opening bank, branch and number, and submits them through AddBankCardTask. The
 * bank field is filled from ChooseOpeningBank's result. The task's outcome arrives as an
 * AddBankCardModel on the EventBus, which is registered in initData and unregistered in onDestroy.
 * onDestroy also cancels a running task, and a success closes the screen.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.AddBankCardModel;
import com.evrovik.doctor.request.AddBankCardTask;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * Form to bind a bank card, opened by PaymentAccountActivity once the login password was checked:
 * the opening bank is picked in ChooseOpeningBank, then the branch and card number are typed. A
 * bound card closes the form, which makes PaymentAccountActivity reload its list.
 */
public class AddBankCardActivity extends BaseActivity {

	/**
	 * The request code that onActivityResult matches to recognise ChooseOpeningBank's answer.
	 */
	private static final int REQUEST_CHOOSE_BANK = 1;

	private TextView bankView;
	private EditText subBankEdit;
	private EditText cardNumberEdit;
	private AddBankCardTask addBankCardTask;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_bank_card;
	}

	@Override
	protected void initData() {
		// Registration has to be in place before a task runs, or its AddBankCardModel reply never
		// reaches onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initViews() {
		bankView = (TextView) findViewById(R.id.tv_openingBank);
		subBankEdit = (EditText) findViewById(R.id.et_subBank);
		cardNumberEdit = (EditText) findViewById(R.id.et_cardNumber);
	}

	@Override
	protected void initListeners() {
		((HeaderView) findViewById(R.id.hv_addBankCard)).setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		bankView.setOnClickListener(this);
		findViewById(R.id.btn_submitCard).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_openingBank:
				startActivityForResult(new Intent(this, ChooseOpeningBank.class), REQUEST_CHOOSE_BANK);
				break;
			case R.id.btn_submitCard:
				String bank = bankView.getText().toString();
				String number = cardNumberEdit.getText().toString().trim();
				// Only the bank and the number are required; the branch may be empty. The number
				// is trimmed, so an entry of only spaces counts as empty.
				if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(number)) {
					Toast.makeText(this, R.string.income_card_incomplete, Toast.LENGTH_SHORT).show();
					return;
				}
				// Kept in a field so that onDestroy can cancel it.
				addBankCardTask = new AddBankCardTask(this, bank, subBankEdit.getText().toString().trim(), number);
				addBankCardTask.execute();
				break;
		}
	}

	/** ChooseOpeningBank answers with result code 1 and the bank name under "bank". */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 marks a chosen bank. Any other code, or no data, leaves the field as it
		// was.
		if (requestCode == REQUEST_CHOOSE_BANK && resultCode == 1 && data != null) {
			bankView.setText(data.getStringExtra("bank"));
		}
	}

	public void onEventMainThread(AddBankCardModel model) {
		// A message from the server is shown on success or failure when present, but only a
		// success closes the form.
		if (!TextUtils.isEmpty(model.msg)) {
			Toast.makeText(this, model.msg, Toast.LENGTH_SHORT).show();
		}
		if (model.isSuccess) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps a late reply from reaching this finished screen.
		EventBus.getDefault().unregister(this);
		if (addBankCardTask != null) {
			addBankCardTask.cancel();
		}
	}
}
