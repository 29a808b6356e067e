/*
 * Edits or deletes one saved delivery address that is passed in through Intent extras.
 * processLogic calls showAddressInfo, which writes into the edit fields, so findViews must have
 * run before it. Province and city spinners are filled from the local SQLite file city.db under
 * CityDatabase.dataDir. Provinces are the region_conf rows with region_level '2', and picking a
 * province loads the rows whose pid is that province's id. The finish button validates the input
 * and then POSTs to user/modaddress. The delete button POSTs to user/deladdress, and each request
 * is handled by its own callback.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.CityDatabase;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class EditSupporterAddress extends BaseActivity {
	/**
	 * Only the exact value "hasnotDelete" hides the delete button. Null or any other value shows
	 * it.
	 */
	String hasDelete;
	private TextView titleView;
	private View backView;
	EditText nameEdit;
	EditText phoneEdit;
	EditText mobileEdit;
	Spinner citySpinner;
	Spinner provinceSpinner;
	EditText detailEdit;
	private TextView saveText;
	private Button deleteButton;
	private Intent intent;
	private String addressId;
	private String name;
	private String telephone;
	private String address;
	private String province;
	private String city;
	private String postcode;
	private ArrayAdapter<String> adapter = null;
	/**
	 * This class never sets it to true, so validateInput returns false through it for every failed
	 * check.
	 */
	private boolean valid =false;
	private CityDatabase regionHelper;
	private SQLiteDatabase database;
	private ArrayList<String> provinces;
	private ArrayList<String> cities;
	/**
	 * Index in provinces of the passed province name. It stays 0 when nothing matches.
	 */
	private int selectedProvinceIndex;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.edit_address_activity);
	}

	protected void showAddressInfo() {
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras. Each key that is absent comes back as null.
		addressId = bundle.getString("addressID");
		name = bundle.getString("name");
		telephone = bundle.getString("telephone");
		address = bundle.getString("address");
		province = bundle.getString("province");
		city = bundle.getString("city");
		postcode = bundle.getString("postcode");
		hasDelete = bundle.getString("hasDelete");
		
		nameEdit.setText(name);
		phoneEdit.setText(telephone);
		detailEdit.setText(address);
		// The postcode extra fills mobileEdit. saveAddress does not send this field.
		mobileEdit.setText(postcode);
		if(hasDelete != null && "hasnotDelete".equals(hasDelete)){
			deleteButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		citySpinner = (Spinner) findViewById(R.id.edit_address_city_name_text);
		provinceSpinner = (Spinner) findViewById(R.id.edit_address_province_name_text);
		nameEdit = (EditText)findViewById(R.id.edit_person_name);
		phoneEdit = (EditText)findViewById(R.id.edit_person_tel);
		mobileEdit = (EditText)findViewById(R.id.edit_person_mobile);
		detailEdit = (EditText)findViewById(R.id.edit_person_detailaddress);
		saveText = (TextView) findViewById(R.id.func_text);
		deleteButton = (Button) findViewById(R.id.edit_delete);
		titleView.setText(R.string.delivery_address);
		saveText.setText(R.string.finish);
		saveText.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListeners() {
		backView.setOnClickListener(this);
		saveText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		this.showAddressInfo();
		
		regionHelper = new CityDatabase(this);
		regionHelper.open();
		regionHelper.close();
		database = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dataDir
				+ "/" + "city.db", null);
		// loadProvinces queries the database field, so the file must be opened just above.
		provinces = loadProvinces();
		
		int provinceSize = provinces.size();
		for (int i = 0; i < provinceSize; i++) {
			// The loop has no break, so the last match wins. With no match the first province is
			// selected.
			if(province.equals(provinces.get(i))){
				selectedProvinceIndex = i;
			}
		}
		adapter = new ArrayAdapter<String>(EditSupporterAddress.this,
				android.R.layout.simple_spinner_item, provinces);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(adapter);
		provinceSpinner.setSelection(selectedProvinceIndex);
		// The file is closed here, and ProvinceSelectedListener reopens it on every selection. The
		// spinner reports its initial selection through that listener, and that call fills the
		// city spinner.
		database.close();
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectedListener());
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.func_text:
			if(this.validateInput()){
				this.saveAddress();
			}
			break;
		case R.id.edit_delete:
			this.deleteAddress();
			break;
		}
	}

	/**
	 * Stops at the first failing check and shows a toast for it. The name must be non-blank, the
	 * phone must be exactly 11 characters and the detail address must be non-blank. For example,
	 * the 10-character phone "1381234567" fails the second check.
	 */
	private boolean validateInput() {
		String name = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String address = detailEdit.getText().toString();
		if(AppUtils.isBlank(name)){
			this.showToast(R.string.collect_info_notnull);
			return valid;
		}else if(phone.length() != 11){
			this.showToast(R.string.please_phone);
			return valid;
		}else if(AppUtils.isBlank(address)){
			this.showToast(R.string.notnull_detail_info);
			return valid;
		}else{
			return true;
		}
	}

	private class ProvinceSelectedListener implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String provinceName = provinces.get(position);
			database = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dataDir
					+ "/" + "city.db", null);

			// Finds the province row by name and takes the id column of the first row. loadCities
			// then lists the rows whose pid equals that id.
			Cursor cursor = database.rawQuery(
					"SELECT * FROM region_conf where name =?",
					new String[] { provinceName });
			cursor.moveToNext();
			Integer provinceId = cursor.getInt(cursor.getColumnIndex("id"));
			cities = loadCities(provinceId);
			int selectedCityIndex = 0;
			int citySize = cities.size();
			// Starts at 1 because index 0 is already the default. The last matching city wins.
			for (int i = 1; i < citySize; i++) {
				if(city.equals(cities.get(i))){
					selectedCityIndex = i;
				}
				
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					EditSupporterAddress.this,
					android.R.layout.simple_spinner_item, cities);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(adapter);
			citySpinner.setSelection(selectedCityIndex);
			cursor.close();
			database.close();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Sizes the list to the row count and returns an empty list when no row matches. It returns
	 * null only if rawQuery gives no cursor.
	 */
	public ArrayList<String> loadProvinces() {
		Cursor cursor = database
				.rawQuery(
						"select name from region_conf where region_level == '2'",
						null);
		ArrayList<String> provinces = null;
		if (cursor != null) { 
			int countCursor = cursor.getCount();
			provinces = new ArrayList<String>(countCursor);
			if (cursor.moveToFirst()){
				do{
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					provinces.add(name);
				} while (cursor.moveToNext());
			} 
			cursor.close();
		}
		return provinces;
	}

	/**
	 * The id comes from Cursor.getInt above, so the text added to the SQL is always digits.
	 */
	public final ArrayList<String> loadCities(Integer provinceId) {
		Cursor cursor = database.rawQuery(
				"SELECT name FROM region_conf where pid = " + provinceId, null);

		ArrayList<String> cities = null;
		if (cursor != null) {
			int countCursor = cursor.getCount();
			cities = new ArrayList<String>(countCursor);
			if (cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					cities.add(name);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return cities;
	}
	
	private void deleteAddress(){
		LoadingDialogUtil.showLoading(activity);
		RequestVo request = new RequestVo();
		request.requestUrl = "user/deladdress";
		request.context = activity;
		request.requestDataMap = new HashMap<>();
		request.requestDataMap.put("addressID", addressId);
		NetRequest.submitTask(request, new DeleteAddressCallback(this), "post");
	}
	
	/**
	 * Sends the text of the selected spinner items for province and city, together with the edited
	 * name, phone and detail address.
	 */
	private void saveAddress(){
		LoadingDialogUtil.showLoading(activity);
		RequestVo request = new RequestVo();
		request.requestUrl = "user/modaddress";
		request.context = activity;
		request.requestDataMap = new HashMap<>();
		request.requestDataMap.put("addressID", addressId);
		request.requestDataMap.put("person", nameEdit.getText().toString());
		request.requestDataMap.put("telephone", phoneEdit.getText().toString());
		request.requestDataMap.put("province" ,provinceSpinner.getSelectedItem().toString());
		request.requestDataMap.put("city" ,citySpinner.getSelectedItem().toString());
		request.requestDataMap.put("address", detailEdit.getText().toString());
		NetRequest.submitTask(request, new SaveAddressCallback(this), "post");
	}
}
