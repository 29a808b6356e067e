/*
 * Form for adding a supporter's delivery address: name, phone, province, city and street detail.
 * Province and city spinners are filled from the region_conf table of a local SQLite file,
 * city.db. loadData fills the province spinner, and choosing a province reloads the city spinner
 * with rows whose pid matches that province's id. Save runs validateInput and then posts the five
 * fields to "user/addaddress". The shared cityDb handle is opened before each query group and
 * closed after it.
 */
package com.obnolix.zhongchou.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.CityDatabase;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.AddressIDString;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSupporterAddress extends BaseActivity {
	/**
	 * Set only when the launching intent carries a "loadingDate" extra; the back button reads it.
	 */
	String loadingDateValue;
	Spinner citySpinner;
	Spinner provinceSpinner;
	EditText nameEdit;
	EditText telEdit;
	EditText detailEdit;
	private View backView;
	private TextView saveText;
	/**
	 * Reopened and closed around each use, so it is closed between the initial province load and
	 * each province selection.
	 */
	private SQLiteDatabase cityDb;
	private ArrayList<String> cityNames;
	private ArrayList<String> provinceNames;
	private CityDatabase cityDbHelper;
	private ArrayAdapter<CharSequence> provinceAdapter = null;

	@Override
	protected void initLayout() {
		setContentView(R.layout.add_address_activity);
	}
	
	@Override
	protected void initViews() {
		citySpinner = (Spinner) findViewById(R.id.add_address_city_name_text);
		provinceSpinner = (Spinner)findViewById(R.id.add_address_province_name_text);
		
		nameEdit = (EditText)findViewById(R.id.add_address_name_edit);
		telEdit = (EditText)findViewById(R.id.add_address_tel_edit);
		detailEdit = (EditText)findViewById(R.id.add_address_detail_edit);
		backView = findViewById(R.id.back_iv);
		saveText = (TextView) findViewById(R.id.save_text);
	}
	
	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
		saveText.setOnClickListener(this);
	}
	
	@Override
	protected void loadData() {
		// The helper is opened and closed before the file at CityDatabase.dataDir/city.db is
		// opened directly with openOrCreateDatabase; later queries use that direct handle.
		cityDbHelper = new CityDatabase(this);
		cityDbHelper.open();
		cityDbHelper.close();
		cityDb = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dataDir
				+ "/" + "city.db", null);
		provinceNames = loadProvinces();
		provinceAdapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item,
				(ArrayList) provinceNames);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		// Closing here is possible because the listener below opens its own handle before querying
		// cities.
		cityDb.close();
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectedListener());
		Bundle extras = getIntent().getExtras();
		if (extras.getString("loadingDate") != null) {
			loadingDateValue = extras.getString("loadingDate");
		}
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			// Only the exact value "loadingDate" turns AppConfig.loggingEnabled on before the
			// screen finishes; any other value or null just finishes.
			if (null != loadingDateValue
					&& loadingDateValue.equals("loadingDate")) {
				AppConfig.loggingEnabled = true;
			} 
			finish();
			break;
		case R.id.save_text:
			if(validateInput()){
				submitAddress();
			}
			break;
		}
	}
	
	/**
	 * Never assigned in this class, so each failed check in validateInput returns false through
	 * it.
	 */
	private boolean inputValid = false;
	
	private boolean validateInput(){
		if(AppUtils.isBlank(nameEdit.getText().toString())){
			showToast(R.string.collect_info_notnull);
			return inputValid;
		}
		// Checks only that the text has exactly 11 characters, not that they are digits. For
		// example, a 10-character entry is rejected and any 11 characters pass.
		if(telEdit.getText().length() != 11){
			showToast(R.string.please_phone);
			return inputValid;
		}
		if(AppUtils.isBlank(detailEdit.getText().toString())){
			showToast(R.string.notnull_detail_info);
			return inputValid;
		}
		return true;
	}
	
	// Fills the city spinner with the cities of the selected province
	private class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Finds the region_conf row whose name equals the chosen province and uses its id as
			// the parent id for the city query.
			String province = provinceNames.get(position);
			cityDb = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dataDir
					+ "/" + "city.db", null);
			Cursor cursor = cityDb.rawQuery(
					"SELECT * FROM region_conf where name =?",
					new String[] { province });
			// Moves to the first matching row; if several rows share the name, only the first
			// one's id is used.
			cursor.moveToNext();
			Integer id2 = cursor.getInt(cursor.getColumnIndex("id"));
			cityNames = loadCities(id2);
			ArrayAdapter<CharSequence> cityAdapter = new ArrayAdapter<CharSequence>(
					AddSupporterAddress.this,
					android.R.layout.simple_spinner_item,
					(ArrayList) cityNames);
			cityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(cityAdapter);
			cursor.close();
			cityDb.close();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * Selects names of rows with region_level '2', in cursor order, into a list sized to the row
	 * count. It returns null only if the cursor is null, and an empty list when there are no rows.
	 */
	public ArrayList<String> loadProvinces() {
		Cursor cursor = cityDb
				.rawQuery(
						"select name from region_conf where region_level == '2'",
						null);
		ArrayList<String> provinces = null;
		if (cursor != null) {
			int results = cursor.getCount();
			provinces = new ArrayList<String>(results);
			if (cursor.moveToFirst()) {
				do {
					provinces
							.add(cursor.getString(cursor.getColumnIndex("name")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return provinces;
	}

	/**
	 * Returns the names of rows whose pid equals parentId, built into the query text. The list is
	 * empty when there are none and null only for a null cursor.
	 */
	public final ArrayList<String> loadCities(Integer parentId) {
		Cursor cursor = cityDb.rawQuery(
				"SELECT name FROM region_conf where pid = " + parentId, null);
		ArrayList<String> cities = null;
		if (cursor != null) {
			int results = cursor.getCount();
			cities = new ArrayList<String>(results);
			if (cursor.moveToFirst()) {
				do {
					cities.add(cursor.getString(cursor.getColumnIndex("name")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return cities;
	}
	
	
	/**
	 * Sends the two spinners' selected items as text, so both spinners must have a selection when
	 * this runs. The reply is parsed into AddressIDString, and a loading dialog is shown before
	 * sending.
	 */
	private void submitAddress() {
		LoadingDialogUtil.showLoading(context);
		RequestVo request = new RequestVo();
		request.requestUrl = "user/addaddress";
		request.context = context;
		request.requestDataMap = new HashMap<String, String>();
		request.requestDataMap.put("person", nameEdit.getText().toString());
		request.requestDataMap.put("telephone", telEdit.getText().toString());
		request.requestDataMap.put("province", provinceSpinner.getSelectedItem().toString());
		request.requestDataMap.put("city", citySpinner.getSelectedItem().toString());
		request.requestDataMap.put("address", detailEdit.getText().toString());
		request.obj = AddressIDString.class;
		NetRequest.submitTask(request, new AddSupporterAddressCallback(AddSupporterAddress.this), "post");
	}

}
